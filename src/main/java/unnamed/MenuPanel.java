/*
 * Draws the shared menu chrome for a 240×320 screen and checks taps on its soft buttons. init
 * creates an ImageCache and loads every UI image into the fields, so it has to run before any
 * paint method or tap check that reads those images. drawButton and isButtonTouched use the same
 * numeric button ids and place each icon at the same bottom-corner or bottom-centre anchor.
 * paintOpenClose and paintOkCancel add a two-row chooser centred on the screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuPanel extends BaseScene {
    public Image iconOk;
    public Image iconMoreGame;
    public Image iconBack;
    public Image iconBuy;
    public Image iconEnter;
    public Image iconStart;
    public Image iconMenu;
    public Image menuChosen;
    public Image menuUnchosen;
    public Image openClose;
    public Image okCancel;
    public Image background;
    public Image sun;
    public Image lock;
    public int state;
    public int frame = 0;
    public int frameCount = 4;
    public int tick = 0;
    public int selectedIndex = 0;
    public int nextScene;
    public int bounceStep = 0;
    public int scrollX;
    public int stagger;
    /**
     * Chooses the highlighted row in paintOkCancel: true marks the upper row and false the lower
     * one.
     */
    public boolean selected;
    public ImageCache resources;

    public void render(Graphics g) {
    }

    public void paintBackground(Graphics g) {
        // Anchor 20 is TOP|LEFT, so the background's top-left corner sits at the screen origin.
        g.drawImage(background, 0, 0, 20);
    }

    public final void paintSun(Graphics g) {
        // Anchor 24 is TOP|RIGHT, so the image hangs from the top-right corner at x=240.
        g.drawImage(sun, 240, 0, 24);
    }

    public final void paintOpenClose(Graphics g) {
        drawButton(g, 11);
        drawButton(g, 13);
        // The two rows are pulled apart by a sixth of the highlight height. For a 60-pixel image,
        // i=10, so the upper row ends at y=150 and the lower row starts at y=170.
        int i = this.menuChosen.getHeight() / 6;
        g.drawImage(this.menuUnchosen, 120, 160 - i, 33);
        g.drawImage(this.menuUnchosen, 120, 160 + i, 17);
        // The highlight follows the global sound flag rather than a field of this panel.
        if (GameState.soundOn) {
            g.drawImage(this.menuChosen, 120, 160 - i, 33);
        } else {
            g.drawImage(this.menuChosen, 120, 160 + i, 17);
        }
        // Anchor 3 centres the label on (120,160), and it is drawn last so it sits on top of both
        // rows.
        g.drawImage(this.openClose, 120, 160, 3);
    }

    public final void paintOkCancel(Graphics g) {
        drawButton(g, 11);
        drawButton(g, 13);
        int i = this.menuChosen.getHeight() / 6;
        g.drawImage(this.menuUnchosen, 120, 160 - i, 33);
        g.drawImage(this.menuUnchosen, 120, 160 + i, 17);
        if (this.selected) {
            g.drawImage(this.menuChosen, 120, 160 - i, 33);
        } else {
            g.drawImage(this.menuChosen, 120, 160 + i, 17);
        }
        g.drawImage(this.okCancel, 120, 160, 3);
    }

    public static void drawBox(Graphics g, int w, int h, int fillColor, int borderColor) {
        g.setColor(fillColor);
        // The box is centred on the screen: w=100 and h=40 put its top-left corner at (70,140).
        // The outline from drawRect spans one pixel more than the fill in each direction.
        g.fillRect(120 - w / 2, 160 - h / 2, w, h);
        g.setColor(borderColor);
        g.drawRect(120 - w / 2, 160 - h / 2, w, h);
    }

    public final void drawButton(Graphics g, int button) {
        // Anchor 36 is BOTTOM|LEFT, 40 is BOTTOM|RIGHT and 33 is BOTTOM|HCENTER, which puts icons
        // in the bottom-left, bottom-right or bottom-centre of the screen. An id not listed draws
        // nothing.
        switch (button) {
            case 16:
                g.drawImage(this.iconMenu, 240, 320, 40);
                break;
            case 11:
                g.drawImage(this.iconOk, 0, 320, 36);
                break;
            case 12:
                g.drawImage(this.iconEnter, 0, 320, 36);
                break;
            case 14:
                g.drawImage(this.iconBuy, 0, 320, 36);
                break;
            case 15:
                g.drawImage(this.iconStart, 120, 320, 33);
                break;
            case 13:
                g.drawImage(this.iconBack, 240, 320, 40);
                break;
            case 19:
                g.drawImage(this.iconMoreGame, 0, 320, 36);
                break;
            case 17:
                // Text labels use whatever font and colour g currently holds.
                g.drawString("是", 0, 320, 36);
                break;
            case 18:
                g.drawString("否", 240, 320, 40);
        }
    }

    public final boolean isButtonTouched(int button) {
        // Each position and anchor must match drawButton so the tap area lines up with the drawn
        // icon. The text labels 17 and 18 borrow the bounds of the OK and back icons as their tap
        // areas, and an unknown id returns false.
        switch (button) {
            case 11:
                return PointerInput.isTapOnImage(0, 320, this.iconOk, 36);
            case 13:
                return PointerInput.isTapOnImage(240, 320, this.iconBack, 40);
            case 12:
                return PointerInput.isTapOnImage(0, 320, this.iconEnter, 36);
            case 15:
                return PointerInput.isTapOnImage(120, 320, this.iconStart, 33);
            case 16:
                return PointerInput.isTapOnImage(240, 320, this.iconMenu, 40);
            case 14:
                return PointerInput.isTapOnImage(0, 320, this.iconBuy, 36);
            case 19:
                return PointerInput.isTapOnImage(0, 320, this.iconOk, 36);
            case 17:
                return PointerInput.isTapOnImage(0, 320, this.iconOk, 36);
            case 18:
                return PointerInput.isTapOnImage(240, 320, this.iconBack, 40);
        }

        return false;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void update() {
    }

    public void init() {
        // Each call to init builds a fresh cache before the images are loaded.
        this.resources = new ImageCache();
        loadImages();
    }

    private void loadImages() {
        this.background = this.resources.getImage("/UI/bg.png");
        this.sun = this.resources.getImage("/UI/sun.png");
        this.lock = this.resources.getImage("/UI/lock.png");
        this.iconEnter = this.resources.getImage("/UI/iconEnter.png");
        this.iconOk = this.resources.getImage("/UI/iconOK.png");
        this.iconMoreGame = this.resources.getImage("/UI/iconMoreGame.png");
        this.iconBack = this.resources.getImage("/UI/iconBack.png");
        this.iconBuy = this.resources.getImage("/UI/iconBuy.png");
        this.iconStart = this.resources.getImage("/UI/iconStart.png");
        this.iconMenu = this.resources.getImage("/UI/iconMenu2.png");
        this.menuChosen = this.resources.getImage("/UI/G_menuChose.png");
        this.menuUnchosen = this.resources.getImage("/UI/G_menuUnChose.png");
        this.openClose = this.resources.getImage("/UI/G_openClose.png");
        this.okCancel = this.resources.getImage("/UI/G_okCancel.png");
    }
}
