/*
 * Tracks one pointer. pressAt records where a press began and arms a one-shot tap flag, moveTo
 * follows the drag, and release ends it. The tap tests clear the flag when they match, so one
 * press can trigger at most one tap target. The other queries only read the stored points.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class PointerInput {
   private static int pressX;
   private static int pressY;
   private static int curX;
   private static int curY;
   /**
    * Set by pressAt and cleared only by a matching tap test, so a tap no test matched stays
    * pending even after release.
    */
   private static boolean pressed = false;
   /**
    * True from pressAt or moveTo until release. GameMain polls it to steer the player by the drag
    * point.
    */
   private static boolean active = false;

   /**
    * Tests the press point, not the current drag point. A miss leaves the tap pending for later
    * checks.
    */
   public static boolean isTapInCircle(int x, int y, int radius, int anchor) {
      if (pressed && RandomUtil.isWithinRadius(pressX, pressY, x, y, radius, anchor)) {
         pressed = false;
         return true;
      } else {
         return false;
      }
   }

   /**
    * Neither requires nor consumes a pending tap.
    */
   public static boolean isInQuad(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
      return RandomUtil.isBetweenLines(pressX, pressY, x1, y1, x2, y2, x3, y3, x4, y4);
   }

   public static boolean isTapOnImage(int x, int y, Image image, int anchor) {
      if (pressed && RandomUtil.isInRectAnchored(pressX, pressY, x, y, image.getWidth(), image.getHeight(), anchor)) {
         pressed = false;
         return true;
      } else {
         return false;
      }
   }

   // Compares the press point with the current drag point for the given direction code.
   public static boolean checkDirection(int dir) {
      if (!active) {
         return false;
      }
      switch (dir) {
         case 1: return pressY > curY;
         case 2: return pressY < curY;
         case 4: return pressX > curX;
         case 5: return pressX > curX && pressY > curY;
         case 6: return pressY < curY && pressX > curX;
         case 8: return pressX < curX;
         case 9: return pressY > curY && pressX < curX;
         case 10: return pressX < curX && pressY < curY;
         default: return false;
      }
   }

   public static void pressAt(int x, int y) {
      pressed = true;
      active = true;
      pressX = curX = x;
      pressY = curY = y;
   }

   public static void moveTo(int x, int y) {
      active = true;
      curX = x;
      curY = y;
   }

   /**
    * The release coordinates are ignored.
    */
   public static void release(int x, int y) {
      active = false;
   }

   public static boolean isActive() {
      return active;
   }

   public static int getCurX() {
      return curX;
   }

   public static int getCurY() {
      return curY;
   }
}
