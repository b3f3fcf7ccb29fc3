/*
 * Abstract base for objects placed in world coordinates, which are tested against the GameMain
 * camera for visibility on the 240×320 view. Subclasses decide collision with the snake through
 * checkHit.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public abstract class Sprite {
    public Image image;
    public int x;
    public int y;
    public int hitLeft;
    public int hitRight;
    public int type;
    public int hitBottom;
    public int hitTop;
    public int marginLeft;
    public int marginTop;

    public Sprite(int x, int y, int type) {
        this.x = x;
        this.y = y;
        this.type = type;
    }

    public abstract boolean checkHit(Snake snake);

    public final boolean isOffScreen() {
        // x plus marginLeft has to pass the left edge of the view, while a plain x beyond 240
        // counts as past the right edge; the vertical checks work the same way.
        if (this.x - GameMain.cameraX + this.marginLeft < 0) {
            return true;
        }
        if (this.x - GameMain.cameraX > 240) {
            return true;
        }
        if (this.y - GameMain.cameraY + this.marginTop < 0) {
            return true;
        }
        if (this.y - GameMain.cameraY > 320) {
            return true;
        }
        return false;
    }

    public final boolean isOffScreenWithMargin(int offsetX, int offsetY) {
        // The sign of offsetX picks the edge that is tested. With offsetX 40, the sprite counts as
        // off once x-cameraX+marginLeft reaches 200. With -40, it counts as off once x-cameraX is
        // 40 or less. Only the bottom edge is checked vertically.
        if ((offsetX >= 0) && (this.x - GameMain.cameraX + this.marginLeft >= 240 - offsetX)) {
            return true;
        }
        if ((offsetX < 0) && (this.x - GameMain.cameraX <= -offsetX)) {
            return true;
        }
        if (this.y - GameMain.cameraY + this.marginTop > 320 - offsetY) {
            return true;
        }
        return false;
    }
}
