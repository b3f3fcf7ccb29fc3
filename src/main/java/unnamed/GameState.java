package unnamed;

public final class GameState {
   public static int startCount = 2;
   public static int timeLimit = 7;
   public static int selectedIndex = 0;
   public static int moveCount = 0;
   public static int hitCount = 0;
   public static int bestScore;
   public static int maxSteps = 4;
}
