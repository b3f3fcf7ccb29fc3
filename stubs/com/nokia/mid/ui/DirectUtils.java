/*
 * Stand-in for the Nokia UI API's com.nokia.mid.ui.DirectUtils, which no registry serves:
 * hands out a DirectGraphics that does its mirroring with MIDP 2.0's drawRegion transforms.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class DirectUtils {

    public static DirectGraphics getDirectGraphics(final Graphics g) {
        return new DirectGraphics() {
            public void drawImage(Image image, int x, int y, int anchor, int manipulation) {
                int transform = Sprite.TRANS_NONE;
                if (manipulation == 8192) {
                    transform = Sprite.TRANS_MIRROR;
                } else if (manipulation == 16384) {
                    transform = Sprite.TRANS_MIRROR_ROT180;
                }
                g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor);
            }
        };
    }
}
