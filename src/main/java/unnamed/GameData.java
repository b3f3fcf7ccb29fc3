/*
 * Static lookup tables for races. GameMain reads enemyStartX by enemy index as each opponent's
 * starting x, and enemyTypes by track and then enemy index as the value passed to each opponent's
 * constructor.
 */
package unnamed;

public final class GameData {
   public static final int[][] minimapOrigins = new int[][]{
      {210, 223}, {192, 200}, {202, 227}, {167, 221},
      {200, 204}, {209, 227}, {202, 152}, {165, 144},
      {189, 141}, {173, 108}, {0, 0}
   };
   public static final int[][] racerStats = new int[][]{
      {8, 50, 5}, {9, 140, 5}, {10, 80, 5}, {11, 40, 5},
      {13, 100, 5}, {7, 50, 5}, {8, 120, 5}, {9, 80, 5}
   };
   public static final int[][] boardAbilities = new int[][]{
      {2, 3, 3}, {2, 2, 5}, {4, 3, 4}, {5, 5, 3}, {6, 4, 5}
   };
   public static final int[] enemyStartX = new int[]{55, 75, 115, 135};
   public static final int[] boardPrices = new int[]{0, 2000, 6800, 25000, 80000};
   /**
    * Indexed [track][enemy]. Each row has four entries, like enemyStartX, so no more than four
    * opponents can be built from these tables for a track.
    */
   public static final int[][] enemyTypes = new int[][]{
      {0, 5, 2, 5}, {0, 5, 2, 5}, {0, 5, 2, 5}, {0, 5, 2, 5},
      {0, 5, 2, 5}, {0, 1, 2, 1}, {0, 1, 2, 5}, {0, 1, 2, 5},
      {0, 1, 2, 2}, {0, 5, 2, 5}, {0, 0, 0, 0}
   };
}
