/*
 * Drives an avalanche that chases the racer down set slopes of a track. Each zone from LevelData
 * is a triple of path indices, and the path's y values give the depths. canEnter must succeed
 * before update, isFinished or isExited are used, because it sets front and is the only check that
 * keeps zone inside zones. isExited moves on to the next zone. front is a world depth, and getY
 * turns it into a screen row by subtracting the camera.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SnowSlide implements Entity {

    private SpriteData data;
    public SpriteAnimator animation;
    private int[][] path;
    // per zone: the path indices where the slope starts, its foot, and where the track has left it
    private int[][] zones;
    private int zone;
    private int speed;
    private int distance;
    public int front;

    public static SnowSlide create(SceneImageLoader loader, int level, int[][] path) {
        return new SnowSlide(loader, LevelData.snowSlideZones[level], LevelData.snowSlideTimings[level], path);
    }

    private SnowSlide(SceneImageLoader loader, int[][] zones, int[] timings, int[][] path) {
        loadData(loader);
        this.animation = new SceneView(this.data, this);
        this.animation.setSequence(0);
        this.animation.loopFrame = 0;
        this.zones = zones;
        // update divides timings[0] by 100, so it is speed in hundredths per update; timings[1] is
        // how far behind the racer the front starts.
        this.speed = timings[0];
        this.distance = timings[1];
        this.path = path;
        this.zone = 0;
    }

    private void loadData(SceneImageLoader loader) {
        try {
            this.data = AnimationLoader.loadAnimation("/anu/snowSlide.anu", false, loader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The chase starts once the racer passes the top of the next slope.
    public final boolean canEnter(Snake racer) {
        // A zone index past the end means every slope has been used; otherwise the racer must be
        // strictly below the slope top's y.
        if (this.zone >= this.zones.length || racer.depth <= this.path[this.zones[this.zone][0]][1]) {
            return false;
        }
        this.front = racer.depth - this.distance;
        return true;
    }

    public final void update() {
        this.animation.advance();
        // Integer division: a speed of 850 adds 8 per update, and any speed under 100 adds
        // nothing.
        this.front += this.speed / 100;
        // Clamped at the slope's foot, the front waits there; the racer gets away only by passing
        // the exit depth that isExited checks.
        if (this.front > this.path[this.zones[this.zone][1]][1]) {
            this.front = this.path[this.zones[this.zone][1]][1];
        }
    }

    public final boolean isFinished(Snake racer) {
        // The racer is caught once the front reaches or passes its depth.
        return this.front >= racer.depth;
    }

    public final boolean isExited(Snake racer) {
        if (racer.depth <= this.path[this.zones[this.zone][2]][1]) {
            return false;
        }
        this.zone++;
        return true;
    }

    public final void render(Graphics g) {
        this.animation.drawAll(g);
    }

    public final void reset() {
    }

    public final int getX() {
        return 120;
    }

    public final int getY() {
        return this.front - GameMain.cameraY;
    }

    public final byte getType() {
        return 0;
    }
}
