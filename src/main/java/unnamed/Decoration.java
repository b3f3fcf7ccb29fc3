/*
 * Builds and handles the static scenery of a level. A factory lays out each track segment's
 * objects at cumulative positions. Each object loads its image by type and then sets a hit box,
 * either from that image or from fixed insets. The game draws each object relative to the camera
 * and asks whether the snake's position collides with it. Type 0 is a two-frame snow tree drawn
 * with a randomly chosen frame that never collides; types 2 to 7 are slanted borders that also
 * test a diagonal band inside their box.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Decoration extends Sprite {

    /**
     * Frame index, 0 or 1, of the snow-tree sheet shown by a type 0 decoration.
     */
    public int variant;
    public SpriteSheet sprite;

    private Decoration(ImageCache cache, int x, int y, int type) {
        super(x, y, type);
        // The image must be loaded before setBounds, which reads its size.
        this.loadImage(cache, type);
        this.setBounds(type);
    }

    /**
     * Hit boxes are in world coordinates, so they depend on x and y having been set by the
     * superclass constructor.
     */
    private void setBounds(int type) {
        switch (type) {
            case 0:
                // The sheet holds two frames side by side, so half the image width is one frame's
                // width.
                this.marginLeft = this.image.getWidth() >> 1;
                this.marginTop = this.image.getHeight();
                this.variant = Math.abs(RandomUtil.random.nextInt() % 2);
                // Collapses the box to a single point; checkHit never tests type 0 anyway.
                this.hitLeft = this.hitRight = this.x;
                this.hitTop = this.hitBottom = this.y;
                break;

            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                this.marginLeft = this.image.getWidth();
                this.marginTop = this.image.getHeight();
                this.hitLeft = this.x;
                this.hitRight = this.x + this.image.getWidth();
                this.hitTop = this.y;
                this.hitBottom = this.y + this.image.getHeight();
                break;
            case 8:
                this.marginLeft = this.image.getWidth();
                this.marginTop = this.image.getHeight();
                // Fixed insets from the top-left corner; e.g. at x=100, y=200 the box spans x 109
                // to 148 and y 224 to 278.
                this.hitLeft = this.x + 9;
                this.hitRight = this.x + 48;
                this.hitTop = this.y + 24;
                this.hitBottom = this.y + 78;
                break;
            case 9:
                this.marginLeft = this.image.getWidth();
                this.marginTop = this.image.getHeight();
                this.hitLeft = this.x + 9;
                this.hitRight = this.x + 36;
                this.hitTop = this.y + 24;
                this.hitBottom = this.y + 75;
                break;
            case 10:
                this.marginLeft = this.image.getWidth();
                this.marginTop = this.image.getHeight();
                this.hitLeft = this.x + 19;
                this.hitRight = this.x + 48;
                this.hitTop = this.y + 23;
                this.hitBottom = this.y + 78;
                break;
            case 30:
                this.marginLeft = this.image.getWidth();
                this.marginTop = this.image.getHeight();
                this.hitLeft = this.hitRight = this.x;
                this.hitTop = this.hitBottom = this.y;
        }

    }

    /**
     * Anchor 20 is TOP|LEFT, so x and y are the top-left corner, moved into screen space by
     * subtracting the camera.
     */
    public final void render(Graphics g) {
        switch (this.type) {
            case 0:
                this.sprite.drawFrame(g, this.variant, this.x - GameMain.cameraX, this.y - GameMain.cameraY, 20);
                return;
            default:
                g.drawImage(this.image, this.x - GameMain.cameraX, this.y - GameMain.cameraY, 20);
        }
    }

    /**
     * Returns true when the snake's position, posX across and depth down, collides; a snake in
     * pauseState 2 or 3 never collides.
     */
    public final boolean checkHit(Snake snake) {
        // Position relative to the top-left corner, used by the band tests below.
        int relX = snake.posX - this.x;
        int relY = snake.depth - this.y;
        if (snake.pauseState == 3) {
            return false;
        }

        if (snake.pauseState == 2) {
            return false;
        }

        // slanted borders: besides the bounding box, the position must lie between two parallel lines
        switch (this.type) {
            case 0:
                return false;
            case 1:
            case 8:
            case 9:
            case 10:
                return this.inBounds(snake);
            // Hits only when relX + 5*relY lies within 35..150; e.g. relX=10, relY=10 gives 60, a
            // hit, while relX=0, relY=5 gives 25, a miss.
            case 2:
                if (this.inBounds(snake)) {
                    if (relX + 5 * relY < 35) {
                        return false;
                    }

                    if (relX + 5 * relY > 150) {
                        return false;
                    }
                } else {
                    return false;
                }
                break;
            case 3:
                if (this.inBounds(snake)) {
                    if (16 * relX + 25 * relY < 400) {
                        return false;
                    }

                    if (16 * relX + 25 * relY > 1000) {
                        return false;
                    }
                } else {
                    return false;
                }
                break;
            case 4:
                if (this.inBounds(snake)) {
                    if (18 * relX + 12 * relY < 216) {
                        return false;
                    }

                    if (18 * relX + 12 * relY > 504) {
                        return false;
                    }
                } else {
                    return false;
                }
                break;
            // The band tilts the other way here: relX - 5*relY must stay within -115..0; e.g.
            // relX=5, relY=10 gives -45, a hit.
            case 5:
                if (this.inBounds(snake)) {
                    if (relX - 5 * relY > 0) {
                        return false;
                    }

                    if (relX - 5 * relY < -115) {
                        return false;
                    }
                } else {
                    return false;
                }
                break;
            case 6:
                if (this.inBounds(snake)) {
                    if (16 * relX - 27 * relY > 0) {
                        return false;
                    }

                    if (16 * relX - 27 * relY < -621) {
                        return false;
                    }
                } else {
                    return false;
                }
                break;
            case 7:
                if (this.inBounds(snake)) {
                    if (13 * relX - 18 * relY > 0) {
                        return false;
                    }

                    if (13 * relX - 18 * relY < -432) {
                        return false;
                    }
                } else {
                    return false;
                }
                break;
            case 30:
                return false;
            default:
                break;
        }

        return true;
    }

    /**
     * The box is half-open: the left and top edges are excluded and the right and bottom included,
     * so a zero-size box, as set for types 0 and 30, never matches.
     */
    private boolean inBounds(Snake snake) {
        if (snake.posX <= this.hitLeft) {
            return false;
        }

        if (snake.posX > this.hitRight) {
            return false;
        }

        if (snake.depth <= this.hitTop) {
            return false;
        }
        if (snake.depth > this.hitBottom) {
            return false;
        }
        return true;
    }

    /**
     * Type 0 splits the snow-tree image into two half-width frames; every other type loads its own
     * border image, e.g. type 3 reads /game/border3.png.
     */
    private void loadImage(ImageCache cache, int type) {

        switch (type) {
            case 0:
                this.image = cache.getImage("/game/snowTree.png");
                this.sprite = new SpriteSheet(this.image, 2, this.image.getWidth() / 2, this.image.getHeight());
                return;
            default:
                this.image = cache.getImage("/game/border" + type + ".png");
        }
    }

    /**
     * Returns one decoration per scenery entry of every segment listed for the level, in segment
     * order.
     */
    public static Decoration[] createScenery(ImageCache cache, int levelIndex) {
        int objectCount;
        objectCount = 0;
        // The first pass only counts entries, so the array can be sized exactly.
        for (int i = 0; i < LevelData.trackSegments[levelIndex].length; ++i) {
            objectCount += LevelData.segmentScenery[LevelData.trackSegments[levelIndex][i]].length;
        }
        Decoration[] decorations = new Decoration[objectCount];

        int totalX = 0;
        int totalY = 0;
        objectCount = 0;
        for (int i = 0; i < LevelData.trackSegments[levelIndex].length; ++i) {
            for (int j = 0; j < LevelData.segmentScenery[LevelData.trackSegments[levelIndex][i]].length; ++j) {
                // nextInt() % 2 is -1, 0 or 1, so each object is jittered by up to one pixel in
                // each direction.
                int randomOffsetX = RandomUtil.random.nextInt() % 2;
                int randomOffsetY = RandomUtil.random.nextInt() % 2;
                // Each entry holds a segment-local x, y and type; the running totals place it
                // after all earlier segments.
                decorations[objectCount] = new Decoration(cache, LevelData.segmentScenery[LevelData.trackSegments[levelIndex][i]][j][0] + totalX + randomOffsetX, LevelData.segmentScenery[LevelData.trackSegments[levelIndex][i]][j][1] + totalY + randomOffsetY, LevelData.segmentScenery[LevelData.trackSegments[levelIndex][i]][j][2]);
                ++objectCount;
            }

            // Offsets are added after the segment's objects, so the first segment starts at 0,0;
            // e.g. offsets (0,300) then (50,300) put the third segment at 50,600.
            totalX += LevelData.segmentOffsets[LevelData.trackSegments[levelIndex][i]][0];
            totalY += LevelData.segmentOffsets[LevelData.trackSegments[levelIndex][i]][1];
        }

        return decorations;
    }
}
