/*
 * Fixed screen-coordinate tables: areaPositions holds the five area centers as (x, y), and
 * stepX/stepY hold a four-step, one-pixel jiggle. buttonPositions lists ten points in two columns,
 * at x 50 and 120, with rows 50 px apart.
 */
package unnamed;

public final class Layout {
   public static final int[] bounceY = new int[]{0, -4, 2, 0};
   public static final int[] stepX = new int[]{-1, 0, 1, 0};
   public static final int[] stepY = new int[]{-1, 0, 1, 0};
   public static final int[] offsetX = new int[]{-1, 0, 1, 0};
   public static final int[] offsetY = new int[]{-1, 0, 1, 0};
   public static final int[][] areaPositions = new int[][]{{60, 70}, {80, 122}, {120, 160}, {150, 210}, {180, 250}};
   public static final int[][] buttonPositions = new int[][]{{50, 80}, {120, 80}, {50, 130}, {120, 130}, {50, 180}, {120, 180}, {50, 230}, {120, 230}, {50, 280}, {120, 280}};
   public static final int[][] coverOffsets = new int[][]{{0, 3}, {2, 0}, {4, 0}};
}
