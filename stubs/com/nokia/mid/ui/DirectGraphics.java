/*
 * Stand-in for the Nokia UI API's com.nokia.mid.ui.DirectGraphics, which no registry serves:
 * only the drawImage with a manipulation that the game calls.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Unlike Nokia's interface, this one declares no FLIP or ROTATE constants and no other methods.
 */
public interface DirectGraphics {

    /** manipulation 8192 mirrors the image left-right, 16384 top-bottom, 0 draws it as it is */
    void drawImage(Image image, int x, int y, int anchor, int manipulation);
}
