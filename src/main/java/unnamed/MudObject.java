/*
 * Mud patches placed from a level table. Each patch loads the mud image, but only type 14 takes it
 * as its picture and gets a hit box the size of that image. checkHit reports an overlap only while
 * the snake's pauseState is 0.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MudObject extends Sprite {


    public Image image2;

    private MudObject(ImageCache cache, int x, int y, int type) {
        super(x, y, type);
        this.loadImage(cache);
        this.setup(type);
    }

    public final boolean checkHit(Snake snake) {
        // The box is half-open: it excludes its left and top edges and includes the right and
        // bottom.
        if ((snake.pauseState != 0)
                || (snake.pauseState == 2)
                || (snake.posX <= this.hitLeft)
                || (snake.posX > this.hitRight)
                || (snake.depth <= this.hitTop)
                || (snake.depth > this.hitBottom)) {
            return false;
        }

        return true;
    }

    public final void render(Graphics g) {
        g.drawImage(this.image, this.x - GameMain.cameraX, this.y - GameMain.cameraY, Graphics.TOP|Graphics.LEFT);
    }

    /**
     * Only type 14 is handled here; for any other type this method sets nothing.
     */
    private void setup(int modeId) {
        switch (modeId) {
            case 14:
                this.image = this.image2;
                this.marginLeft = this.image.getWidth();
                this.marginTop = this.image.getHeight();
                this.hitLeft = this.x;
                this.hitRight = this.x + this.image.getWidth();
                this.hitTop = this.y;
                this.hitBottom = this.y + this.image.getHeight();
        }
    }

    private void loadImage(ImageCache cache) {
        this.image2 = cache.getImage("/game/mud14.png");
    }

    /**
     * Creates one patch per entry of the level's table, each entry being x, y and type.
     */
    public static MudObject[] createObjects(ImageCache cache, int levelIndex) {
        MudObject[] objects = new MudObject[LevelData.mudPatches[levelIndex].length];

        for (int i = 0; i < objects.length; ++i) {
            objects[i] = new MudObject(cache, LevelData.mudPatches[levelIndex][i][0], LevelData.mudPatches[levelIndex][i][1], LevelData.mudPatches[levelIndex][i][2]);
        }

        return objects;
    }
}
