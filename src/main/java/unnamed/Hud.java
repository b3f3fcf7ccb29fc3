/*
 * Draws the race minimap from the live player, enemies and path it was given. The path is drawn as
 * joined segments, each enemy as a small square, and the player as a larger square drawn last so
 * it stays on top.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Hud {

    private SkiPlayer player;
    private SnowFlake[] enemies;
    private int[][] path;

    public Hud(ImageCache resources, SkiPlayer player, SnowFlake[] enemies, int[][] path) {
        this.player = player;
        this.enemies = enemies;
        this.path = path;
    }

    // The minimap: the world's (0, 0) at GameData.minimapOrigins of the track, at 1/50 scale.
    public final void render(Graphics g) {
        int originX = GameData.minimapOrigins[GameState.track][0];
        int originY = GameData.minimapOrigins[GameState.track][1];
        g.setColor(5596774);
        for (int i = 1; i < this.path.length; i++) {
            // Integer division truncates, so a path point at (125, 260) lands at the origin plus
            // (2, 5).
            g.drawLine(originX + this.path[i - 1][0] / 50, originY + this.path[i - 1][1] / 50, originX + this.path[i][0] / 50, originY + this.path[i][1] / 50);
        }
        g.setColor(16711680);
        for (int i = 0; i < this.enemies.length; i++) {
            // The -1 offset centres each 3-wide square on its scaled point; the player's -2 offset
            // does the same for its 4-wide square.
            g.fillRect(originX + this.enemies[i].posX / 50 - 1, originY + this.enemies[i].depth / 50 - 1, 3, 3);
        }
        g.setColor(255);
        g.fillRect(originX + this.player.posX / 50 - 2, originY + this.player.depth / 50 - 2, 4, 4);
    }
}
