/*
 * Draws a millisecond count as MM:SS:cc with a ten-frame digit strip and a colon image. Each digit
 * is right-anchored at a fixed offset from the origin at (120, 20).
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TimerDisplay {

    public SpriteSheet digits;
    public Image colon;
    public int originX;
    public int originY;

    public TimerDisplay(ImageCache assets) {
        loadImages(assets);
        originX = 120;
        originY = 20;
    }

    /**
     * Negative times are clamped to 0. Example: 754321 ms gives tens of minutes 1, minutes 2, tens
     * of seconds 3, seconds 4, tenths 3 and hundredths 2, shown as 12:34:32. Tens of minutes wrap
     * modulo 10.
     */
    public final void drawTime(Graphics g, long time) {
        int digit1 = 0;
        if (time < 0) {
            time = 0;
        }
        digit1 = (int) (time / 600000); // tens of minutes
        int remaining = (int) (time % 600000);
        if (digit1 >= 10) {
            digit1 = digit1 % 10;
        }
        digits.drawFrame(g, digit1, originX - 44, originY, Graphics.VCENTER | Graphics.RIGHT);
        digit1 = remaining / 60000; // minutes
        remaining = remaining % 60000;
        digits.drawFrame(g, digit1, originX - 28, originY, Graphics.VCENTER | Graphics.RIGHT);
        digit1 = remaining / 10000; // tens of seconds
        remaining = remaining % 10000;
        g.drawImage(colon, originX - 19, originY - 1, Graphics.VCENTER | Graphics.RIGHT);
        digits.drawFrame(g, digit1, originX, originY, Graphics.VCENTER | Graphics.RIGHT);
        digit1 = remaining / 1000; // seconds
        remaining = remaining % 1000;
        digits.drawFrame(g, digit1, originX + 16, originY, Graphics.VCENTER | Graphics.RIGHT);
        digit1 = remaining / 100;
        remaining = remaining % 100;
        g.drawImage(colon, originX + 25, originY - 1, Graphics.VCENTER | Graphics.RIGHT);
        digits.drawFrame(g, digit1, originX + 44, originY, Graphics.VCENTER | Graphics.RIGHT);
        digit1 = remaining / 10;
        digits.drawFrame(g, digit1, originX + 60, originY, Graphics.VCENTER | Graphics.RIGHT);
    }

    private void loadImages(ImageCache assets) {
        Image img = assets.getImage("/game/timeNum.png");
        // The digit image stacks ten equal frames vertically, so the frame index equals the digit
        // value.
        digits = new SpriteSheet(img, 10, img.getWidth(), img.getHeight() / 10);
        colon = assets.getImage("/game/timeDot.png");
    }
}
