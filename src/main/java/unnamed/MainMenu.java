/*
 * Title menu driven by the inherited state field: 0 is the scrolling main menu, 1 options, 2 help,
 * 3 about, 4 the exit prompt, 5 slide-in and 7 slide-out. render and update switch on the same
 * value each frame. Confirming an entry on the main menu goes to slide-out, which then opens that
 * page or starts the game. Each page returns through slide-in with resetSlide, so the selection
 * falls back to entry 0. init must run before rendering because it loads the images and derives
 * the layout from their sizes.
 */
package unnamed;

import bin.client.ClientMIDlet;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainMenu extends MenuPanel {

    public Image scrollLayer0;
    public Image scrollLayer1;
    public Image scrollLayer2;
    public Image pointer;
    public Image icon;
    public Image[] titles;
    /**
     * slideFrame counts 0 to 4 for the title slide. hoverFrame counts 0 to 3 for the icon ease.
     * slideReverse records the opposite of the last move direction.
     */
    private int slideFrame;
    private int hoverFrame;
    private int iconX;
    private int iconY;
    private int titleStartX;
    private int titleY;
    private boolean slideReverse;
    private ScrollText helpScreen;
    private ScrollText aboutScreen;

    public final void render(Graphics g) {
        switch (state) {
            case 0:
                drawMainMenu(g);
                break;
            case 1:
                drawOptions(g);
                break;
            case 2:
                drawHelp(g);
                break;
            case 3:
                drawAbout(g);
                break;
            case 4:
                drawExitPrompt(g);
                break;
            case 5:
                drawSlideIn(g);
                break;
            case 7:
                drawSlideOut(g);
                break;
        }
    }

    private void drawSlideIn(Graphics g) {
        paintBackground(g);
        paintSun(g);
        drawSlidingLayers(g);
    }

    private void drawSlideOut(Graphics g) {
        paintBackground(g);
        paintSun(g);
        drawSlidingLayers(g);
    }

    private void drawMainMenu(Graphics g) {
        paintBackground(g);
        paintSun(g);
        drawScrollBackground(g);
        drawIcons(g);
        drawTitle(g);
        drawPointer(g);
    }

    private void drawOptions(Graphics g) {
        paintBackground(g);
        drawSelectedTitle(g);
        paintOpenClose(g);
    }

    private void drawHelp(Graphics g) {
        paintBackground(g);
        drawSelectedTitle(g);
        helpScreen.paint(g, 45, 80);
        drawButton(g, 11);
        drawButton(g, 13);
    }

    private void drawAbout(Graphics g) {
        paintBackground(g);
        drawSelectedTitle(g);
        aboutScreen.paint(g, 45, 80);
        drawButton(g, 19);
        drawButton(g, 13);
    }

    private void drawExitPrompt(Graphics g) {
        paintBackground(g);
        drawSelectedTitle(g);
        paintOkCancel(g);
    }

    private void drawTitle(Graphics g) {
        // The title's x falls from 240 toward titleStartX as slideFrame grows. With titleStartX 10
        // and a frameCount of 4, slideFrame 2 gives 240 - 2*230/4 = 125.
        g.drawImage(titles[selectedIndex], 240 - slideFrame * (240 - titleStartX) / frameCount, titleY, Graphics.BOTTOM | Graphics.LEFT);
    }

    private void drawSelectedTitle(Graphics g) {
        g.drawImage(titles[selectedIndex], 120, titles[selectedIndex].getHeight(), Graphics.HCENTER | Graphics.TOP);
    }

    private void drawPointer(Graphics g) {
        g.drawImage(pointer, iconX, iconY, Graphics.HCENTER | Graphics.TOP);
    }

    private void drawIcons(Graphics g) {
        if (slideReverse == true) {
            // Two copies of the icon strip, 240 apart, make it wrap. Each selection step shifts it
            // 48 px (240/5). The (hoverFrame - 3) term adds up to 36 px that eases to zero.
            // Example: moving forward to index 2 with hoverFrame 0 gives -96 + 36 = -60, settling
            // at -96.
            g.drawImage(icon, -selectedIndex * 240 / 5 + (hoverFrame - 3) * 240 / 20, iconY, Graphics.BOTTOM | Graphics.LEFT);
            g.drawImage(icon, 240 - (selectedIndex * 240 / 5) + (hoverFrame - 3) * 240 / 20, iconY, Graphics.BOTTOM | Graphics.LEFT);
        } else {
            g.drawImage(icon, -selectedIndex * 240 / 5 - (hoverFrame - 3) * 240 / 20, iconY, Graphics.BOTTOM | Graphics.LEFT);
            g.drawImage(icon, 240 - (selectedIndex * 240 / 5) - (hoverFrame - 3) * 240 / 20, iconY, Graphics.BOTTOM | Graphics.LEFT);
        }
    }

    private void drawScrollBackground(Graphics g) {
        // Two copies of layer 0 at scrollX and scrollX-240 tile the 240-wide screen while moving
        // right. Layer 2 scrolls the other way. scrollX advances here during painting, so the
        // speed follows render calls; it reaches 240 and then wraps to 0.
        g.drawImage(scrollLayer0, scrollX, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(scrollLayer0, scrollX - 240, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(scrollLayer1, 0, scrollLayer0.getHeight(), Graphics.TOP | Graphics.LEFT);
        g.drawImage(scrollLayer2, -scrollX, 320, Graphics.BOTTOM | Graphics.LEFT);
        g.drawImage(scrollLayer2, 240 - scrollX, 320, Graphics.BOTTOM | Graphics.LEFT);
        if (scrollX < 240) {
            scrollX++;
        } else {
            scrollX = 0;
        }
    }

    private void drawSlidingLayers(Graphics g) {
        // Layer 0 is anchored by its right edge and enters from the left, while the other layers
        // and the icon enter from the right. At frame == frameCount all of them are in place;
        // slide-out runs frame backward.
        g.drawImage(scrollLayer0, frame * 240 / frameCount, 0, Graphics.RIGHT | Graphics.TOP);
        g.drawImage(scrollLayer1, 240 - frame * 240 / frameCount, scrollLayer0.getHeight(), Graphics.TOP | Graphics.LEFT);
        g.drawImage(scrollLayer2, 240 - frame * 240 / frameCount, 320, Graphics.BOTTOM | Graphics.LEFT);
        g.drawImage(icon, 240 - frame * 240 / frameCount, iconY, Graphics.BOTTOM | Graphics.LEFT);
    }

    /**
     * GameState.tick runs every update, before the state handler.
     */
    public final void update() {
        GameState.tick();
        switch(state) {
            case 0:
                updateMenu();
                break;
            case 1:
                updateOptions();
                break;
            case 2:
                updateHelp();
                break;
            case 3:
                updateAbout();
                break;
            case 4:
                updateExitPrompt();
                break;
            case 5:
                updateSlideIn();
                break;
            case 7:
                updateSlideOut();
                break;
        }
    }

    // Slides the layers in, then waits a few ticks before showing the menu.
    private void updateSlideIn() {
        if (frame < frameCount) {
            frame++;
        } else {
            if (tick < 4) {
                tick++;
            } else {
                tick = 0;
                setState(0);
            }
        }
    }

    /**
     * Counts frame down to -1, then waits through tick 0 to 4 before acting on selectedIndex. Keys
     * are cleared afterward so the confirming press does not reach the next state.
     */
    private void updateSlideOut() {
        if (frame >= 0) {
            frame--;
        } else {
            if (tick < 4) {
                tick++;
            } else {
                tick = 0;
                switch (selectedIndex) {
                    case 0:
                        // Entry 0 leaves the menu entirely, showing a LoadingScreen that wraps the
                        // game scene.
                        GameState.transition(false, 3);
                        GameCanvas.setScene(new LoadingScreen(new WoodBlockScreen()));
                        break;
                    case 1:
                        setState(1);
                        break;
                    case 2:
                        setState(2);
                        break;
                    case 3:
                        setState(3);
                        break;
                    case 4:
                        setState(4);
                        break;
                }
                KeyInput.clearKeys();
            }
        }
    }

    /**
     * Taps map to icon positions 48 px apart: iconX confirms, +48 moves forward once, +96 twice,
     * +144 back twice and +192 back once. Each tap zone is a circle of half the icon height.
     */
    private void updateMenu() {
        advanceSlide();
        advanceHover();
        if (KeyInput.consumeKey(8256) || PointerInput.isTapInCircle(iconX + 48, iconY, icon.getHeight() >> 1, Graphics.BOTTOM | Graphics.HCENTER)) {
            moveSelection(true);

        }
        if (KeyInput.consumeKey(4112) || PointerInput.isTapInCircle(iconX + 192, iconY, icon.getHeight() >> 1, Graphics.BOTTOM | Graphics.HCENTER)) {
            moveSelection(false);
        }
        if (KeyInput.consumeKey(32768) || KeyInput.consumeKey(16384) || PointerInput.isTapInCircle(iconX, iconY, icon.getHeight() >> 1, Graphics.BOTTOM | Graphics.HCENTER)) {
            if (selectedIndex == 0) {
                // Entry 0 proceeds only if it is already unlocked or a payment request succeeds;
                // otherwise the menu stays put.
                if (PaymentManager.isUnlocked((byte) 0) || PaymentManager.requestPayment((byte) 0)) {
                    setState(7);
                }
            } else {
                setState(7);
            }
        }
        if (PointerInput.isTapInCircle(iconX + 96, iconY, icon.getHeight() >> 1, Graphics.BOTTOM | Graphics.HCENTER)) {
            moveSelection(true);
            moveSelection(true);
        }
        if (PointerInput.isTapInCircle(iconX + 144, iconY, icon.getHeight() >> 1, Graphics.BOTTOM | Graphics.HCENTER)) {
            moveSelection(false);
            moveSelection(false);
        }
    }

    private void updateOptions() {
        // Sound toggling is delegated to GameState on every update; any back or confirm key, or
        // either button, returns through slide-in.
        GameState.handleSoundOption(menuUnchosen);
        if (KeyInput.consumeKey(16384) || KeyInput.consumeKey(32768) || KeyInput.consumeKey(65536)) {
            setState(5);
            resetSlide();
        }
        if(isButtonTouched(11) || isButtonTouched(13)) {
        	setState(5);
            resetSlide();
        }
    }

    private void updateHelp() {
        helpScreen.scroll();
        if (KeyInput.consumeKey(16384) || KeyInput.consumeKey(32768) || KeyInput.consumeKey(65536) || isButtonTouched(11) || isButtonTouched(13)) {
            setState(5);
            resetSlide();
        }
    }

    private void updateAbout() {
        aboutScreen.scroll();
        if (KeyInput.consumeKey(16384) || KeyInput.consumeKey(65536) || isButtonTouched(13)) {
            setState(5);
            resetSlide();
        }
        // Opens the publisher page through the platform and then quits; if no handler is found,
        // the error is printed and the about page stays.
        if(KeyInput.consumeKey(32768) || isButtonTouched(19)) {
        	try {
				ClientMIDlet.instance.platformRequest("http://www.publisher.example");
				GameCanvas.midlet.quitApp();
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}
        }
    }

    /**
     * selected set to true means quit. Two key masks toggle it, and taps above or below the screen
     * centre, offset by a sixth of the button height, set it directly.
     */
    private void updateExitPrompt() {
        if (KeyInput.consumeKey(16384) || KeyInput.consumeKey(32768) || isButtonTouched(11)) {
            if (selected == true) {
                GameCanvas.midlet.quitApp();
            } else {
                setState(5);
                resetSlide();
            }
        }
        if(KeyInput.consumeKey(65536) || isButtonTouched(13)) {
        	setState(5);
            resetSlide();
        }
        if (KeyInput.consumeKey(1028) || KeyInput.consumeKey(2304)) {
            selected = !selected;
        }
        int spacing = menuUnchosen.getHeight() / 6;
        if(PointerInput.isTapOnImage(120, 160 - spacing, menuUnchosen, Graphics.BOTTOM | Graphics.HCENTER)) {
        	selected = true;
        }
        if(PointerInput.isTapOnImage(120, 160 + spacing, menuUnchosen, Graphics.TOP | Graphics.HCENTER)) {
        	selected = false;
        }
    }

    /**
     * Wraps the index within 0 to 4. It restarts the slide and hover counters so the title and
     * icons animate from the new selection.
     */
    private void moveSelection(boolean direction) {
        if (direction == true) {
            selectedIndex += 1;
            if (selectedIndex > 4) {
                selectedIndex = 0;
            }
        } else {
            selectedIndex -= 1;
            if (selectedIndex < 0) {
                selectedIndex = 4;
            }
        }
        slideFrame = 0;
        hoverFrame = 0;
        slideReverse = !direction;
    }

    private void advanceSlide() {
        if (slideFrame < 4) {
            slideFrame++;
        }
    }

    private void advanceHover() {
        if (hoverFrame < 3) {
            hoverFrame++;
        }
    }

    /**
     * The assets must load before the layout math, since positions come from image sizes. frame -1
     * starts the slide-in from off-screen. iconY leaves room for the pointer at the bottom of a
     * 320-high screen, and titleY stacks the title above the icons.
     */
    public final void init() {
        super.init();
        loadAssets();
        setState(5);
        frame = -1;
        iconX = icon.getWidth() / 10;
        iconY = 320 - pointer.getHeight();
        titleStartX = iconX;
        titleY = iconY - icon.getHeight() - titles[0].getHeight();
        resetSlide();
    }

    /**
     * hoverFrame 3 makes the icon offset (hoverFrame - 3) zero, so the icons start at rest.
     * Selection returns to entry 0.
     */
    private void resetSlide() {
        slideFrame = 0;
        scrollX = 0;
        selectedIndex = 0;
        hoverFrame = 3;
    }

    private void loadAssets() {
        titles = new Image[5];
        scrollLayer0 = resources.getImage("/UI/bgScrollMenu0.png");
        scrollLayer1 = resources.getImage("/UI/bgScrollMenu1.png");
        scrollLayer2 = resources.getImage("/UI/bgScrollMenu2.png");

        pointer = resources.getImage("/UI/pointerMenu.png");

        icon = resources.getImage("/UI/iconMenu.png");

        titles[0] = resources.getImage("/UI/titleEnterGame.png");
        titles[1] = resources.getImage("/UI/titleOption.png");
        titles[2] = resources.getImage("/UI/titleHelp.png");
        titles[3] = resources.getImage("/UI/titleAbout.png");
        titles[4] = resources.getImage("/UI/titleExit.png");

        helpScreen = new ScrollText(150, 160, "/text/help.txt");
        aboutScreen = new ScrollText(150, 160, "/text/about.txt");

        GameState.prepare(3);
    }
}
