/*
 * Hit tests for anchored circles, anchored rectangles and the band between two lines, taking
 * anchors as Graphics constants, plus a set of flags that switch on and off at different periods.
 */
package unnamed;

import java.util.Random;

public final class RandomUtil {
   public static boolean[] flags = new boolean[]{false, false, false, false, false, true};
   public static int[] counters = new int[]{0, 0, 0, 0, 0, 0};
   public static Random random = new Random(System.currentTimeMillis());

   // circle of the given radius placed at (x, y) by the anchor, tested against point (px, py)
   public static boolean isWithinRadius(int px, int py, int x, int y, int radius, int anchor) {
      int deltaX = 0;
      int deltaY = 0;
      int centerX = 0;
      int centerY = 0;
      // The anchor says where (x, y) sits on the circle's bounding box: 20, top-left, puts the
      // center at (x + radius, y + radius), and unlisted anchors do the same.
      switch(anchor) {
      case 3:
         centerX = x;
         centerY = y;
         break;
      case 6:
         centerX = x + radius;
         centerY = y;
         break;
      case 10:
         centerX = x - radius;
         centerY = y;
         break;
      case 17:
         centerX = x;
         centerY = y + radius;
         break;
      case 20:
         centerX = x + radius;
         centerY = y + radius;
         break;
      case 24:
         centerX = x - radius;
         centerY = y + radius;
         break;
      case 33:
         centerX = x;
         centerY = y - radius;
         break;
      case 36:
         centerX = x + radius;
         centerY = y - radius;
         break;
      case 40:
         centerX = x - radius;
         centerY = y - radius;
         break;
      default:
         centerX = x + radius;
         centerY = y + radius;
      }

      // The test is strict, so the rim counts as outside: center (100, 100), radius 10 and point
      // (106, 108) give 36 + 64 = 100, not below 100, so the result is false.
      if ((px - centerX) * (px - centerX) + (py - centerY) * (py - centerY) < radius * radius) {
         return true;
      } else {
         return false;
      }
   }

   public static boolean isInRectAnchored(int px, int py, int x, int y, int width, int height, int anchor) {
      // Turns the anchor point into a top-left corner, halving sizes with >> 1; unlisted anchors
      // hit nothing, unlike in the circle test.
      switch(anchor) {
      case 3:
         return inRect(px, py, x - (width >> 1), y - (height >> 1), width, height);
      case 6:
         return inRect(px, py, x, y - (height >> 1), width, height);
      case 10:
         return inRect(px, py, x - width, y - (height >> 1), width, height);
      case 17:
         return inRect(px, py, x - (width >> 1), y, width, height);
      case 20:
         return inRect(px, py, x, y, width, height);
      case 24:
         return inRect(px, py, x - width, y, width, height);
      case 33:
         return inRect(px, py, x - (width >> 1), y - height, width, height);
      case 36:
         return inRect(px, py, x, y - height, width, height);
      case 40:
         return inRect(px, py, x - width, y - height, width, height);
      default:
         return false;
      }
   }

   private static boolean inRect(int px, int py, int left, int top, int width, int height) {
      // Both edges are inclusive, so width 40 from left 100 accepts x from 100 to 140, which is 41
      // columns.
      if (px >= left && py >= top && px <= left + width && py <= top + height) {
         return true;
      } else {
         return false;
      }
   }

   // true when the point gives opposite signs for the two line equations, i.e. lies between the lines
   public static final boolean isBetweenLines(int px, int py, int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
      // Each line through its two points becomes A*x + B*y + C = 0, whose sign gives the point's
      // side; a point on either line counts. For lines y = 0 and y = 20 given left to right, py 5
      // yields -50 and 150, true, while py 30 yields -300 and -100, false.
      int lineA1 = y2 - y1;
      int lineB1 = x1 - x2;
      int lineC1 = -(lineA1 * x1 + lineB1 * y1);
      int lineA2 = y4 - y3;
      int lineB2 = x3 - x4;
      int lineC2 = -(lineA2 * x3 + lineB2 * y3);
      if (lineA1 * px + lineB1 * py + lineC1 >= 0 && lineA2 * px + lineB2 * py + lineC2 <= 0) {
         return true;
      } else {
         return lineA1 * px + lineB1 * py + lineC1 <= 0 && lineA2 * px + lineB2 * py + lineC2 >= 0;
      }
   }

   public static void updateFlags() {
      // Only the first five flags cycle. Flag i is true for i + 1 calls, then false for one, so
      // flag 0 alternates and flag 4 is true five calls out of every six.
      for(int i = 0; i < flags.length - 1; ++i) {
         if (counters[i] < i + 1) {
            ++counters[i];
            flags[i] = true;
         } else {
            counters[i] = 0;
            flags[i] = false;
         }
      }

   }
}
