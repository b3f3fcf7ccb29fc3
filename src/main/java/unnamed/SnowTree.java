/*
 * A snow-tree obstacle. A factory places trees from level data, and checkTrigger sends an
 * unshielded snake back to respawn whenever its position is inside the tree's box; the first hit
 * starts a burst animation. state is 0 for an intact tree, 1 while the burst plays and 2 once it
 * has played. The animation advances inside paint, one step per call.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SnowTree extends Layer {
    public int hitRight;
    public int hitLeft;
    public int x;
    public int state;
    public SpriteSheet burstSprite;
    public int hitTop;
    public int frame;
    public int hitBottom;
    public int frameCount;
    public SpriteSheet treeSprite;

    /**
     * x and depth mark the bottom centre of the tree, as the drawing anchor shows.
     */
    private SnowTree(ImageCache cache, int x, int y) {
        this.x = x;
        this.depth = y;
        this.loadSprites(cache);
        this.reset();
    }

    private void reset() {
        this.state = 0;
        this.frame = 0;
        // Each of the two sheet frames stays on screen for three paint calls.
        this.frameCount = 3;
        // A box 30 wide and 20 tall, centred on x and resting on the base line.
        this.hitLeft = x - 15;
        this.hitRight = x + 15;
        this.hitTop = depth - 20;
        this.hitBottom = depth + 0;
    }

    public final void paint(Graphics g) {
        switch (state) {
            case 0:
                this.treeSprite.drawFrame(g, 0, x - GameMain.cameraX, depth - GameMain.cameraY, Graphics.BOTTOM | Graphics.HCENTER);
                return;
            case 1:
                // frame/3 picks sheet frame 0 for frames 0..2 and sheet frame 1 for frames 3..5.
                this.treeSprite.drawFrame(g, this.frame / this.frameCount, this.x - GameMain.cameraX, this.depth - GameMain.cameraY, Graphics.BOTTOM | Graphics.HCENTER);
                this.burstSprite.drawFrame(g, this.frame / this.frameCount, this.x - GameMain.cameraX, this.depth - GameMain.cameraY, Graphics.BOTTOM | Graphics.HCENTER);
                this.advanceFrame();
                return;
            case 2:
                this.treeSprite.drawFrame(g, 1, this.x - GameMain.cameraX, this.depth - GameMain.cameraY, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }

    private void loadSprites(ImageCache cache) {
        Image treeImage = cache.getImage("/game/snowTree.png");
        Image burstImage = cache.getImage("/game/snowBurst.png");
        this.treeSprite = new SpriteSheet(treeImage, 2, treeImage.getWidth() >> 1, treeImage.getHeight());
        this.burstSprite = new SpriteSheet(burstImage, 2, burstImage.getWidth() >> 1, burstImage.getHeight());
    }

    private void advanceFrame() {
        // With frameCount 3 the limit is 5: frame climbs to 5, then the next call sets state 2,
        // which shows frame 1 from then on.
        if (this.frame < (this.frameCount << 1) - 1) {
            ++this.frame;
        } else {
            this.state = 2;
        }
    }

    public final void checkTrigger(Snake snake) {
        if (snake.pauseState == 2) {
            return;
        }
        if (snake.pauseState == 3) {
            return;
        }
        if (snake.shielded) {
            return;
        }
        // Edges are excluded on all sides; a tree that has already burst still sends the snake
        // back.
        if (!(snake.posX <= this.hitLeft) &&
                !(snake.posX >= this.hitRight) &&
                !(snake.depth <= this.hitTop) &&
                !(snake.depth >= this.hitBottom)) {
            if (this.state == 0) {
                this.state = 1;
            }
            snake.startRespawn();
        }
    }

    /**
     * Assumes a 240 by 320 screen and pads the left and right checks by one frame width; a tree
     * whose base is above the top edge counts as off screen.
     */
    public final boolean isOffScreen() {
        if (this.x - GameMain.cameraX + this.treeSprite.frameWidth < 0) {
            return true;
        } else if (this.x - GameMain.cameraX - this.treeSprite.frameWidth > 240) {
            return true;
        } else if (this.depth - GameMain.cameraY < 0) {
            return true;
        } else if (this.depth - GameMain.cameraY - this.treeSprite.frameHeight > 320) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Creates one tree per level entry, each entry holding x and the base y.
     */
    public static SnowTree[] createSnowTrees(ImageCache cache, int levelIndex) {
        SnowTree[] trees = new SnowTree[LevelData.snowTrees[levelIndex].length];

        for (int i = 0; i < trees.length; ++i) {
            trees[i] = new SnowTree(cache, LevelData.snowTrees[levelIndex][i][0], LevelData.snowTrees[levelIndex][i][1]);
        }
        return trees;
    }
}
