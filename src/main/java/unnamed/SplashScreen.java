/*
 * Shows two logo images in turn, centred at (120, 160), then replaces itself with a TitleScreen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen
        extends MenuPanel {
    public void render(Graphics g) {
        g.drawImage(this.frames[this.frameIndex], 120, 160, 3);
    }

    /**
     * Because the test uses the old value of frame, frame reaches 10 before resetting, so each
     * logo stays for 11 updates. Keys are cleared on the switch so that presses made during the
     * logos do not reach the title.
     */
    public void update() {
        if (this.frame++ >= this.frameDelay) {
            this.frame = 0;
            if (++this.frameIndex >= this.logoCount) {
                GameCanvas.setScene(new TitleScreen());
                KeyInput.clearKeys();
            }
        }
    }

    private int frameDelay;

    private int logoCount;

    private int frameIndex;

    private Image[] frames;

    public SplashScreen() {
        init();
    }

    public void setState(int state) {
    }

    public void init() {
        super.init();
        this.frameDelay = 10;
        this.logoCount = 2;
        this.frames = new Image[this.logoCount];
        this.frames[0] = ImageCache.loadImage("/logo/9aiLogo.png");
        this.frames[1] = ImageCache.loadImage("/logo/logoMiremi.png");
    }
}
