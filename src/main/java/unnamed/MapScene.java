/*
 * Shows the track selection map and moves the inherited selectedIndex with keys or taps.
 * Confirming an unlocked track stores it in GameState.track and opens the shop behind a loading
 * screen. The back input returns to the WoodBlockScreen. render and update share selectedIndex, so
 * a tap seen in one update shows in the next render.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MapScene extends MenuPanel {

    private int count;

    public final void init() {
        super.init();
        // Ten tracks. The loops index Layout.buttonPositions and SaveData.trackLocked up to count,
        // so both need at least count entries, and count is also the modulus in moveSelection.
        this.count = 10;
        GameState.prepare(3);
    }

    // A button per track (a row per area), the lock on each locked one, the chosen one red.
    public final void render(Graphics g) {
        paintBackground(g);
        paintSun(g);
        for (int i = 0; i < this.count; i++) {
            int x = Layout.buttonPositions[i][0];
            int y = Layout.buttonPositions[i][1];
            g.setColor(i == selectedIndex ? 16711680 : 16777215);
            g.fillRect(x - 22, y - 15, 44, 30);
            g.setColor(0);
            g.drawRect(x - 22, y - 15, 44, 30);
            g.drawString(String.valueOf(i + 1), x, y - Fonts.smallFontHeight / 2, 17);
            if (SaveData.trackLocked[i]) {
                g.drawImage(lock, x, y, 3);
            }
        }
        // Tracks come in pairs per area, so selectedIndex / 2 picks the area's entry; index 5
        // shows entry 2. Both strings share one anchor point, one drawn above it and one below.
        g.drawString(LevelTable.entries[selectedIndex / 2][0], 195, 160, 33);
        g.drawString(LevelTable.entries[selectedIndex / 2][1], 195, 160, 17);
        drawButton(g, 12);
        drawButton(g, 13);
    }

    public final void update() {
        GameState.tick();
        if (KeyInput.consumeKey(4112)) {
            this.moveSelection(-1);
        }
        if (KeyInput.consumeKey(8256)) {
            this.moveSelection(1);
        }
        // A step of 2 skips one area's pair of tracks, reaching the same place in the neighbouring
        // area's row.
        if (KeyInput.consumeKey(1028)) {
            this.moveSelection(-2);
        }
        if (KeyInput.consumeKey(2304)) {
            this.moveSelection(2);
        }
        for (int i = 0; i < this.count; i++) {
            if (PointerInput.isTapInCircle(Layout.buttonPositions[i][0], Layout.buttonPositions[i][1], 20, 3)) {
                selectedIndex = i;
            }
        }
        // A locked selection ignores the confirm inputs; clearKeys below drops them either way.
        if ((KeyInput.consumeKey(32768) || KeyInput.consumeKey(16384) || isButtonTouched(12)) && !SaveData.trackLocked[selectedIndex]) {
            GameState.track = selectedIndex;
            GameState.transition(false, 3);
            GameCanvas.setScene(new LoadingScreen(new ShopScreen()));
        }
        if (KeyInput.consumeKey(65536) || isButtonTouched(13)) {
            GameState.transition(false, 3);
            GameCanvas.setScene(new LoadingScreen(new WoodBlockScreen()));
        }
        KeyInput.clearKeys();
    }

    private void moveSelection(int step) {
        // Adding count before the modulus keeps the result non-negative: from 0, a step of -2
        // gives (0 - 2 + 10) % 10 = 8. This holds for any step no smaller than -count.
        selectedIndex = (selectedIndex + step + this.count) % this.count;
    }
}
