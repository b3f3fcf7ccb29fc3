/*
 * A screen-fixed entity at (120, 80) that plays sequence 0 of the countdown animation through a
 * SceneView. update advances it and paint draws it. reset only sets finished, which initAnimation
 * clears.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CountDown implements Entity {

    private SpriteData data;
    public SpriteAnimator animation;
    public boolean finished;

    public CountDown(SceneImageLoader loader) {
        loadData(loader);
        initAnimation();
    }

    public final void paint(Graphics g) {
        animation.drawAll(g);
    }

    public final void update() {
        animation.advance();
    }

    public final void reset() {
        finished = true;
    }

    public final int getX() {
        return 120;
    }

    public final int getY() {
        return 80;
    }

    public final byte getType() {
        return 0;
    }

    private void initAnimation() {
        animation = new SceneView(data, this);
        animation.setSequence(0);
        animation.loopFrame = -1;
        finished = false;
    }

    /**
     * Load errors are swallowed silently, leaving data null when the SceneView is built.
     */
    private void loadData(SceneImageLoader loader) {
        try {
            data = AnimationLoader.loadAnimation("/anu/countDown.anu", false, loader);
        } catch (Exception e) {
        }
    }
}
