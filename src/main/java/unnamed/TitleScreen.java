/*
 * Runs the title sequence as three states. State 0 asks about sound, answered by key or touch
 * button; state 1 slides in the title art until any input; state 2 holds briefly, then loads saved
 * data and replaces this scene with a LoadingScreen for MainMenu. update drives the states and the
 * frame counter. render draws the matching layout, placing images from frame relative to
 * frameCount.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TitleScreen
        extends MenuPanel {
    /**
     * Positions move linearly with frame. With frameCount 10 the shadow moves 12 px right and 16
     * px up per frame, reaching (120, 160) at frame 10, while the title image's left edge comes in
     * from x 320 to 0. In the shadow terms the division happens before the multiply.
     */
    public void render(Graphics g) {
        switch (this.state) {
            case 0:
                g.setColor(0);
                g.fillRect(0, 0, 240, 320);
                g.setColor(268435455);
                g.drawString("是否开启声音", 120, 160, 33);
                drawButton(g, 17);
                drawButton(g, 18);
                return;
            case 1:
                paintBackground(g);
                paintSun(g);
                g.drawImage(this.playerShadow, 240 / (this.frameCount * 2) * this.frame, 320 - 320 / (this.frameCount * 2) * this.frame, 3);
                g.drawImage(this.bgTitle, (this.frame - 1) * 320 / this.frameCount, 160, 10);
                g.drawImage(this.titleImage, 320 - this.frame * 320 / this.frameCount, 160, 6);
                // The prompt is drawn only in alternate 300 ms windows of the system clock.
                if (System.currentTimeMillis() / 300L % 2L == 0L) {
                    g.setColor(16711680);
                    g.drawString("按任意键进入游戏", 120, 256, 17);
                }
                return;
            case 2:
                g.drawImage(this.bgBlur, 0, 0, 20);
                g.drawImage(this.playerShadow, 240 / (this.frameCount * 2) * this.frame, 320 - 320 / (this.frameCount * 2) * this.frame, 3);
                g.drawImage(this.bgTitle, (this.frame - 1) * 320 / this.frameCount, 160, 10);
                g.drawImage(this.titleImage, 320 - this.frame * 320 / this.frameCount, 160, 6);
                return;
        }
    }

    public Image bgBlur;

    public Image bgTitle, titleImage;

    public Image playerShadow;

    public void update() {
        GameState.tick();
        switch (this.state) {
            case 0:
                // Either the keys or touch buttons 17 and 18 set the sound choice and move to
                // state 1.
                if (KeyInput.consumeKey(49152)) {
                    GameState.soundOn = true;
                    setState(1);
                }
                if (KeyInput.consumeKey(65536)) {
                    GameState.soundOn = false;
                    setState(1);
                }
                if (isButtonTouched(17)) {
                    GameState.soundOn = true;
                    setState(1);
                }
                if (isButtonTouched(18)) {
                    GameState.soundOn = false;
                    setState(1);
                }
                break;
            case 1:
                slideIn();
                if (KeyInput.hasInput())
                    setState(2);
                if (PointerInput.isActive())
                    setState(2);
                break;
            case 2:
                if (isTimeUp()) {
                    SaveData.load();
                    GameState.music = 3;
                    GameCanvas.setScene(new LoadingScreen(new MainMenu()));
                }
                break;
        }
        // Keys are cleared every update so input does not carry into the next one.
        KeyInput.clearKeys();
    }

    /**
     * Clearing keys while the slide runs means hasInput in the same update sees nothing, so key
     * input cannot skip the slide before it finishes.
     */
    private void slideIn() {
        if (this.frame < this.frameCount) {
            this.frame++;
            KeyInput.clearKeys();
        }
    }

    /**
     * Advances frame and returns true once it passes three times frameCount.
     */
    private boolean isTimeUp() {
        this.frame++;
        if (this.frame > this.frameCount * 3)
            return true;
        return false;
    }

    public void init() {
        super.init();
        loadAssets();
        this.frame = -8;
        setState(0);
    }

    private void loadAssets() {
        this.bgBlur = ImageCache.loadImage("/UI/bgBlur.png");
        this.bgTitle = ImageCache.loadImage("/UI/bgTitle.png");
        this.titleImage = ImageCache.loadImage("/UI/title.png");
        this.playerShadow = ImageCache.loadImage("/UI/playerShadow.png");
        GameState.sound.load("/sound/menu.mid", 50);
    }

    public TitleScreen() {
        init();
    }
}
