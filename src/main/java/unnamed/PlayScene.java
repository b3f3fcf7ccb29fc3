/*
 * Shows the race result: the player's rank, a row with the player's time, and a row for each enemy
 * whose finished flag is set. One shared TimerDisplay draws every time and is moved down for each
 * row. On confirm it moves on; in area mode (GameState.mode 1) it also adds to rankSum and
 * raceCount in GameState, which decide between the area's second track and the area choice.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PlayScene extends MenuPanel {

    private TimerDisplay timer;
    private SkiPlayer player;
    private SnowFlake[] enemies;

    public PlayScene(TimerDisplay timer, SkiPlayer player, SnowFlake[] enemies) {
        this.timer = timer;
        this.player = player;
        this.enemies = enemies;
    }

    public final void init() {
        super.init();
        GameState.prepare(3);
    }

    // The result: the rank, the player's time and the time of each enemy that has finished.
    public final void render(Graphics g) {
        paintBackground(g);
        paintSun(g);
        g.setColor(16711680);
        g.drawString(new StringBuffer().append("你取得了第").append(this.player.rank).append("名").toString(), 120, 60, 33);
        // Only shown racers take a row number, so unfinished enemies leave no gaps.
        int row = 0;
        this.drawRow(g, "你", this.player.elapsed, row++);
        for (int i = 0; i < this.enemies.length; i++) {
            if (this.enemies[i].finished) {
                this.drawRow(g, new StringBuffer().append("对手").append(i + 1).toString(), this.enemies[i].elapsed, row++);
            }
        }
        drawButton(g, 11);
    }

    private void drawRow(Graphics g, String name, long time, int row) {
        // originY is overwritten before each draw, so after render it holds the last row's value;
        // row 2 sits at 100 + 2 * 30 = 200.
        this.timer.originY = 100 + row * 30;
        g.setColor(0);
        g.drawString(name, 4, this.timer.originY - Fonts.smallFontHeight / 2, 20);
        this.timer.drawTime(g, time);
    }

    public final void update() {
        GameState.tick();
        if (KeyInput.consumeKey(16384) || KeyInput.consumeKey(32768) || isButtonTouched(11)) {
            this.next();
        }
        KeyInput.clearKeys();
    }

    // The area mode counts the race: after the first the area's second track, after both the area choice.
    private void next() {
        GameState.transition(false, 3);
        if (GameState.mode != 1) {
            GameCanvas.setScene(new LoadingScreen(new ShopScreen()));
            return;
        }
        GameState.rankSum += this.player.rank;
        GameState.raceCount++;
        if (GameState.raceCount < 2) {
            // area * 2 + 1 is the area's second track; area 2 gives track 5.
            GameState.track = GameState.area * 2 + 1;
            GameCanvas.setScene(new LoadingScreen(new ShopScreen()));
            return;
        }
        // Unlocking needs a rankSum of exactly 2 over both races, for example ranks 1 and 1.
        if (GameState.rankSum == 2) {
            SaveData.unlockNext();
        }
        GameCanvas.setScene(new LoadingScreen(new AreaSelectScreen()));
    }
}
