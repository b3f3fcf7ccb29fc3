/*
 * Turns text from a resource into width-limited lines, then draws them in a clipped window with a
 * proportional scrollbar. The constructor reads a count followed by that many tokens and wraps
 * each one into wrappedLines, which are then copied into the lines array. scroll changes
 * scrollOffset in pixels, and paint uses it to pick the first line and its pixel shift.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ScrollText {
    private int width;
    private int height;
    public String[] lines;
    public Vector wrappedLines;
    public ResourceTokenizer reader;
    private int scrollOffset;
    private int visibleLines;
    private int lineHeight;

    public ScrollText(int width, int height, String path) {
        this.width = width;
        this.height = height;
        this.lineHeight = Fonts.smallFont.getHeight();
        // Two extra lines cover the rows that are only partly visible at the top and bottom. A
        // height of 100 with 16-pixel lines gives 6+2 = 8.
        this.visibleLines = (height / this.lineHeight + 2);
        this.reader = new ResourceTokenizer(path);
        wrapText();
    }

    private void wrapText() {
        this.wrappedLines = new Vector();
        try {
            // The resource starts with a count of tokens; a count of zero or less leaves lines
            // empty.
            int i = this.reader.nextInt();
            while (i > 0) {
                wrapLine(this.reader.nextToken());
                i--;
            }
            this.lines = new String[this.wrappedLines.size()];
            for (i = 0; i < this.lines.length; i++) {
                this.lines[i] = ((String) this.wrappedLines.elementAt(i));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Splits the text into lines that fit the width, breaking also at newlines
    private void wrapLine(String text) {
        char[] chars = new char[text.length()];
        // i is where the current line starts and j is how many characters it holds so far.
        int i = 0;
        int j = 0;
        text.getChars(0, chars.length, chars, 0);
        for (int k = 0; k < chars.length; k++) {
            j++;
            // When the line becomes too wide, it keeps everything except the last character.
            // Decrementing k makes the loop process that character again as the first one of the
            // next line.
            if (Fonts.smallFont.charsWidth(chars, i, j) >= this.width) {
                String line = new String(chars, i, j - 1);
                i += j - 1;
                j = 0;
                this.wrappedLines.addElement(line);
                k--;
            } else if ((i + j < chars.length) && (chars[(i + j)] == '\n')) {
                String line = new String(chars, i, j);
                if (i + j == chars.length) {
                    System.out.println("it's never!!");
                    break;
                }
                i += j;
                j = 0;
                this.wrappedLines.addElement(line);
            }
        }
        // Whatever remains is always added, so empty text still produces one empty line.
        String line = new String(chars, i, j);
        this.wrappedLines.addElement(line);
    }

    public final void paint(Graphics g, int left, int top) {
        // The scrollbar appears only when the text is taller than the window. With height 100 and
        // 20 lines of 16 pixels (320 in total), the thumb is 10000/320 = 31 pixels tall. At offset
        // 110 of the maximum 220, its top is 110*69/220 = 34.
        if (this.lines.length * this.lineHeight - this.height > 0) {
            g.setColor(13158);
            g.fillRect(left + this.width + 4, top, 2, this.height);
            g.setColor(5961462);
            g.fillRect(left + this.width + 3, top + this.scrollOffset * (this.height - this.height * this.height / (this.lines.length * this.lineHeight)) / (this.lines.length * this.lineHeight - this.height), 4, this.height * this.height / (this.lines.length * this.lineHeight));
        }

        g.setColor(0);
        g.setClip(left, top, this.width, this.height);
        // i is the first line that is partly visible. Each line is shifted up by the part of
        // scrollOffset that falls inside that first line.
        int i = this.scrollOffset / this.lineHeight;
        for (int j = 0; j < this.visibleLines; j++) {
            if (j + i < this.lines.length) {
                g.drawString(this.lines[(j + i)], left, top - (this.scrollOffset - i * this.lineHeight) + j * this.lineHeight, 20);
            }
        }
        // The clip is reset to the full 240×320 screen.
        g.setClip(0, 0, 240, 320);
    }

    public final void scroll() {
        // Each press moves the text by 5 pixels, and the offset is clamped to zero at the top.
        if ((KeyInput.wasPressed(1028)) || (PointerInput.checkDirection(1))) {
            this.scrollOffset -= 5;
            if (this.scrollOffset <= 0) {
                this.scrollOffset = 0;
            }
        }
        if ((KeyInput.wasPressed(2304)) || (PointerInput.checkDirection(2))) {
            this.scrollOffset += 5;
            // The bottom limit is the total text height minus the window height. When the text
            // fits in the window, the offset stays at zero.
            if (this.lines.length * this.lineHeight - this.height > 0) {
                if (this.scrollOffset > this.lines.length * this.lineHeight - this.height) {
                    this.scrollOffset = (this.lines.length * this.lineHeight - this.height);
                }
            } else {
                this.scrollOffset = 0;
            }
        }
    }
}
