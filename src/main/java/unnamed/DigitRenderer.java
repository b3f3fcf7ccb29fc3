/*
 * Draws an integer's decimal digits from a horizontal strip of ten equal-width digit cells. It
 * clips to one cell per position and shifts the strip so that the wanted digit lands under the
 * clip. The caller's clip is saved first and restored at the end.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DigitRenderer {

	static {
		new Random();
	}

	public static void drawNumber(final Graphics g, final Image atlas,
	    final int value, final int x, final int y, final int anchor,
	        final int minDigits) {
		final int originalClipX = g.getClipX();
		final int originalClipY = g.getClipY();
		final int originalClipWidth = g.getClipWidth();
		final int originalClipHeight = g.getClipHeight();
		final String text = String.valueOf(value);
		final int textLength = text.length();
		final int digitCount =
		    textLength > minDigits ? textLength : minDigits;
		// leading positions beyond the text are drawn as zeros
		final int padding = digitCount - textLength;
		// The atlas holds 0 through 9 from left to right, so each cell is a tenth of its width.
		final int digitWidth = atlas.getWidth() / 10;
		final int digitHeight = atlas.getHeight();
		final int totalWidth = digitWidth * digitCount;
		final int totalHeight = digitHeight;
		// 0x0D keeps the LEFT, RIGHT and HCENTER bits, and 0x32 keeps TOP, BOTTOM and VCENTER;
		// LEFT and TOP leave the origin at (x, y).
		final int horizontalAnchor = anchor & 0x0D;
		final int verticalAnchor = anchor & 0x32;
		int originX = x;
		if (horizontalAnchor == Graphics.HCENTER) {
			originX = x - totalWidth / 2;
		} else if (horizontalAnchor == Graphics.RIGHT) {
			originX = x - totalWidth;
		}
		int originY = y;
		if (verticalAnchor == Graphics.VCENTER) {
			originY = y - totalHeight / 2;
		} else if (verticalAnchor == Graphics.BOTTOM) {
			originY = y - totalHeight;
		}
		int index = 0;
		while (index < digitCount) {
			// For value 7 with minDigits 3, the text is "7" and padding is 2, so the digits drawn
			// are 0, 0 and 7.
			final int digit = index < padding ? 0 : text.charAt(index - padding) - '0';
			g.setClip(originX + index * digitWidth, originY, digitWidth, digitHeight);
			// With digitWidth 8, index 2 and digit 7, the strip starts at originX - 40, which puts
			// cell 7 at originX + 16, exactly under the clip.
			g.drawImage(atlas, originX + (index - digit) * digitWidth,
			    originY, Graphics.TOP | Graphics.LEFT);
			++index;
		}
		g.setClip(originalClipX, originalClipY, originalClipWidth, originalClipHeight);
	}
}
