/*
 * Plays and draws animation sequences described by a SpriteData. setSequence and setFrame choose a
 * sequence and frame, advance counts ticks against each frame's duration and steps through frames,
 * and drawAll runs the current frame's draw commands through drawElement into image or shape
 * drawing. The sequence, frame, tick and commandSet fields are shared state kept in step by
 * setSequence and setFrame. Subclasses position and mirror everything through getOffsetX,
 * getOffsetY and getFlip, and receive resetState when a non-looping sequence ends.
 */
package unnamed;

import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class SpriteAnimator {
    private SpriteData frameData;

    /**
     * Index into sequenceRanges pairs (first and last global frame, inclusive).
     */
    private int sequence;

    private int frame;

    /**
     * Frames in the current sequence: last - first + 1.
     */
    private int frameTotal;

    /**
     * Frame to go back to after the last one; a negative value stops and calls resetState instead.
     */
    public int loopFrame;

    /**
     * Ticks spent on the current frame, compared with frameTimes[globalFrame * 4 + 1].
     */
    private int tick;

    /**
     * Draw-command block of the current frame, read from frameTimes[globalFrame * 4].
     */
    private int commandSet;

    public SpriteAnimator(SpriteData data) {
        this.frameData = data;
    }

    /**
     * Sequence 3 reads sequenceRanges[6] and [7]; a range of 10 to 13 gives frameTotal 4.
     */
    public final void setSequence(int type) {
        this.sequence = type;
        int index = this.sequence << 1;
        this.frameTotal = this.frameData.sequenceRanges[index + 1] - this.frameData.sequenceRanges[index] + 1;
        setFrame(0);
    }

    /**
     * Turns the local frame into a global one (range start + frame), loads its command set and
     * restarts tick at 0.
     */
    public final void setFrame(int frameIndex) {
        this.frame = frameIndex;
        this.tick = 0;
        int index;
        index = this.frameData.sequenceRanges[this.sequence << 1];
        index += this.frame;
        this.commandSet = this.frameData.frameTimes[index << 2];
    }

    /**
     * Counts sequences, not frames: each sequence takes two entries in sequenceRanges.
     */
    public final int getFrameCount() {
        return this.frameData.sequenceRanges.length >>> 1;
    }

    /**
     * Stays on a frame while tick is below its duration. With duration 2, the frame set by
     * setSequence lasts three calls, and the call that leaves it bumps the new frame's tick to 1,
     * so later frames last two. At the end it jumps to loopFrame (frame = loopFrame - 1, then
     * setFrame(frame + 1)) or calls resetState when loopFrame is negative.
     */
    public final void advance() {
        int index;
        index = this.frameData.sequenceRanges[this.sequence << 1];
        index += this.frame;
        if (this.tick < this.frameData.frameTimes[(index << 2) + 1]) {
            this.tick++;
            return;
        }
        if (this.frame >= this.frameTotal - 1) {
            if (this.loopFrame < 0) {
                resetState();
                return;
            }
            this.frame = this.loopFrame - 1;
        }
        setFrame(this.frame + 1);
        this.tick++;
    }

    /**
     * Even types draw an image frame: bits 3-7 pick the image set and bits 1-2 the transform, so
     * 26 gives set 3, transform 1. Odd types index shape tables by key, five values per arc or
     * round rect (key * 5) and three per line or rect (key * 3). Types 3, 9 and 13 are the filled
     * forms, and other odd values draw nothing.
     */
    public final void drawElement(Graphics g, int param, int offset, int key, byte type) {
        if ((type & 0x1) == 0) {
            int setWithType;
            setWithType = (type & 0xF8) >> 3;
            byte transform;
            transform = (byte) (type & 0x7);
            transform = (byte) (transform >> 1);
            drawImageFrame(g, param, offset, (byte) setWithType, key, transform);
            return;
        }
        if (type == 1 || type == 3) {
            int off = key << 2;
            off += key;
            drawArcShape(g, param, offset, this.frameData.arcShapes[off], this.frameData.arcShapes[off + 1], this.frameData.arcShapes[off + 2], this.frameData.arcShapes[off + 3], this.frameData.arcShapes[off + 4], (type == 3));
            return;
        }
        if (type == 5) {
            int off = key << 1;
            off += key;
            drawLineShape(g, param, offset, this.frameData.lineShapes[off], this.frameData.lineShapes[off + 1], this.frameData.lineShapes[off + 2]);
            return;
        }
        if (type == 7 || type == 9) {
            int off = key << 1;
            off += key;
            drawRectShape(g, param, offset, this.frameData.rectShapes[off], this.frameData.rectShapes[off + 1], this.frameData.rectShapes[off + 2], (type == 9));
            return;
        }
        if (type == 11 || type == 13) {
            int off = key << 2;
            off += key;
            drawRoundRectShape(g, param, offset, this.frameData.roundRectShapes[off], this.frameData.roundRectShapes[off + 1], this.frameData.roundRectShapes[off + 2], this.frameData.roundRectShapes[off + 3], this.frameData.roundRectShapes[off + 4], (type == 13));
            return;
        }
    }

    /**
     * Walks commands from start up to but not including end, four shorts each: key, x, y, type.
     * The clip saved on entry is restored after every element because image frames narrow it with
     * clipRect.
     */
    public final void drawAll(Graphics g) {
        int cmd = this.frameData.frameCommandRanges[this.commandSet << 1];
        short end = this.frameData.frameCommandRanges[(this.commandSet << 1) + 1];
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        while (cmd < end) {
            short kind = this.frameData.drawCommands[cmd++];
            short x = this.frameData.drawCommands[cmd++];
            short y = this.frameData.drawCommands[cmd++];
            byte flags = (byte) this.frameData.drawCommands[cmd++];
            drawElement(g, x, y, kind, flags);
            g.setClip(clipX, clipY, clipWidth, clipHeight);
        }
    }

    /**
     * frameRects holds x, y, w, h per frame. The element's transform and the sprite's getFlip
     * combine: equal values cancel, a zero takes the other, and two different nonzero values print
     * a message and draw nothing. 1 mirrors X and 2 mirrors Y.
     */
    public final void drawImageFrame(Graphics g, int offsetX, int offsetY, byte setIndex, int frameIndex, byte transform) {
        int index = frameIndex << 2;
        int clipX = this.frameData.frameRects[index++];
        int clipY = this.frameData.frameRects[index++];
        short clipW = this.frameData.frameRects[index++];
        short clipH = this.frameData.frameRects[index];
        byte flipFlags = getFlip();
        byte flip;
        if (transform == flipFlags) {
            flip = 0;
        } else if (transform == 0 || flipFlags == 0) {
            flip = (byte) (transform + flipFlags);
        } else {
            System.out.println("FLIP H and FLIP V, cannot be used at a same time, use your own implementation");
            return;
        }
        // Mirrors the placement around the anchor using the sprite flip: x 5 with width 10 becomes
        // -15.
        if (flipFlags == 1) {
            offsetX = -offsetX - clipW;
        } else if (flipFlags == 2) {
            offsetY = -offsetY - clipH;
        }
        // Separate images per frame: the Vector holds one Image[][] per set, indexed from that
        // set's sequenceBase.
        if (this.frameData.useImages) {
            Image image = ((Image[][]) this.frameData.frameImages.elementAt(setIndex))[frameIndex - this.frameData.sequenceBase[setIndex]][0];
            int dx = offsetX + getOffsetX();
            int dy = offsetY + getOffsetY();
            if (flip == 0) {
                // Anchor 20 is TOP|LEFT; 8192 and 16384 are the DirectGraphics horizontal and
                // vertical flip values.
                g.drawImage(image, dx, dy, 20);
            } else if (flip == 1) {
                DirectUtils.getDirectGraphics(g).drawImage(image, dx, dy, 20, 8192);
            } else if (flip == 2) {
                DirectUtils.getDirectGraphics(g).drawImage(image, dx, dy, 20, 16384);
            }
        } else {
            // Single sheet: clips to the frame's w by h at the destination and draws the whole
            // sheet shifted so the frame's rectangle lands there. Flipping the sheet moves that
            // rectangle, so x becomes sheetWidth - w - x: width 100, x 10, w 20 gives 70.
            Image[] images = (Image[]) this.frameData.frameImages.elementAt(setIndex);
            if (flip == 1) {
                clipX = images[0].getWidth() - clipW - clipX;
            } else if (flip == 2) {
                clipY = images[0].getHeight() - clipH - clipY;
            }
            int dx = offsetX + getOffsetX();
            int dy = offsetY + getOffsetY();
            g.clipRect(dx, dy, clipW, clipH);
            if (flip == 0) {
                g.drawImage(images[0], dx - clipX, dy - clipY, 20);
            } else if (flip == 1) {
                DirectUtils.getDirectGraphics(g).drawImage(images[0], dx - clipX, dy - clipY, 20, 8192);
            } else if (flip == 2) {
                DirectUtils.getDirectGraphics(g).drawImage(images[0], dx - clipX, dy - clipY, 20, 16384);
            }
        }
    }

    /**
     * Mirrors by width or height around the anchor like image frames, then adds the subclass
     * offset; rects and round rects below do the same.
     */
    public final void drawArcShape(Graphics g, int offsetX, int offsetY, int width, int height, int startAngle, int arcAngle, int color, boolean filled) {
        byte flipFlags = getFlip();
        int dx;
        int dy;
        if (flipFlags == 1) {
            offsetX = -offsetX - width;
        } else if (flipFlags == 2) {
            offsetY = -offsetY - height;
        }
        dx = offsetX + getOffsetX();
        dy = offsetY + getOffsetY();
        g.setColor(color);
        if (filled) {
            g.fillArc(dx, dy, width, height, startAngle, arcAngle);
        } else {
            g.drawArc(dx, dy, width, height, startAngle, arcAngle);
        }
    }

    /**
     * A line has no size, so mirroring just negates both endpoints on the flipped axis.
     */
    public final void drawLineShape(Graphics g, int startX, int startY, int endX, int endY, int color) {
        byte flipFlags = getFlip();
        int x1;
        int y1;
        int x2;
        int y2;
        if (flipFlags == 1) {
            startX = -startX;
            endX = -endX;
        } else if (flipFlags == 2) {
            startY = -startY;
            endY = -endY;
        }
        x1 = startX + getOffsetX();
        x2 = endX + getOffsetX();
        y1 = startY + getOffsetY();
        y2 = endY + getOffsetY();
        g.setColor(color);
        g.drawLine(x1, y1, x2, y2);
    }

    public final void drawRectShape(Graphics g, int offsetX, int offsetY, int width, int height, int color, boolean filled) {
        g.setColor(color);
        byte flipFlags = getFlip();
        int dx;
        int dy;
        if (flipFlags == 1) {
            offsetX = -offsetX - width;
        } else if (flipFlags == 2) {
            offsetY = -offsetY - height;
        }
        dx = offsetX + getOffsetX();
        dy = offsetY + getOffsetY();
        if (filled) {
            g.fillRect(dx, dy, width, height);
        } else {
            g.drawRect(dx, dy, width, height);
        }
    }

    public final void drawRoundRectShape(Graphics g, int offsetX, int offsetY, int width, int height, int arcWidth, int arcHeight, int color, boolean filled) {
        byte flipFlags = getFlip();
        int dx;
        int dy;
        if (flipFlags == 1) {
            offsetX = -offsetX - width;
        } else if (flipFlags == 2) {
            offsetY = -offsetY - height;
        }
        dx = offsetX + getOffsetX();
        dy = offsetY + getOffsetY();
        g.setColor(color);
        if (filled) {
            g.fillRoundRect(dx, dy, width, height, arcWidth, arcHeight);
        } else {
            g.drawRoundRect(dx, dy, width, height, arcWidth, arcHeight);
        }
    }

    /**
     * Screen origin added to every element drawn.
     */
    public abstract int getOffsetX();

    public abstract int getOffsetY();

    /**
     * 1 mirrors horizontally, 2 vertically, 0 not at all.
     */
    public abstract byte getFlip();

    /**
     * Called by advance when a sequence with negative loopFrame reaches its last frame.
     */
    public abstract void resetState();
}
