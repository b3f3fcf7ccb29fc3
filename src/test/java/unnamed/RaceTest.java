/*
 * Tests a race on track 0 in the emulator. After the countdown, keys and pointer drags set the
 * player's heading, the player moves down, and the enemies advance through their target points. A
 * crash on a barrier pauses the player, then respawns it shielded above the barrier. Crossing the
 * goal with one enemy already finished gives rank 2 and then the result scene. The minimap draws
 * the player's dot where Hud places it. Private fields are reached through Scenario.get, and
 * moveTo places the player directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The race, and the minimap over it. */
public class RaceTest {

    @Test
    public void theCountdownEndsTheRaceStartsAndKeysAndPointerSteer() throws Exception {
        Emulator.run(StartAndSteer.class);
    }

    @Test
    public void aCrashOnABarrierRespawnsTheRacer() throws Exception {
        Emulator.run(Crash.class);
    }

    @Test
    public void crossingTheGoalShowsTheRankThenTheResult() throws Exception {
        Emulator.run(Goal.class);
    }

    @Test
    public void theMinimapShowsThePlayerMovingDown() throws Exception {
        Emulator.run(Minimap.class);
    }

    public static class StartAndSteer extends Scenario {
        protected void play() throws Exception {
            GameMain game = this.race(0, 0, 4);
            Snake player = (Snake) get(game, "player");
            this.untilRaceScene(1, 80);
            assertTrue(((CountDown) get(game, "countDown")).finished);
            // The expected heading after each key in turn, so each step starts from the heading
            // the previous key left.
            int[] keys = {this.action(Canvas.LEFT), '6', this.action(Canvas.RIGHT), this.action(Canvas.DOWN)};
            int[] headings = {-1, 0, 1, 0};
            for (int i = 0; i < keys.length; i++) {
                this.press(keys[i]);
                this.frame();
                assertEquals(headings[i], player.heading);
            }
            // (20, 300) is the lower left of the 240x320 screen the emulator runs, below and left
            // of the player, so it turns left.
            this.canvas.pointerPressed(20, 300);
            this.frame();
            this.canvas.pointerReleased(20, 300);
            assertEquals("a drag to the lower left turns left", -1, player.heading);
            // The press is placed relative to the player on screen, world position minus camera,
            // 110 to the left and 20 down, which gives heading -2.
            this.canvas.pointerPressed(player.posX - GameMain.cameraX - 110, player.depth - GameMain.cameraY + 20);
            this.frame();
            this.canvas.pointerReleased(0, 0);
            assertEquals("a drag far to the left and a little down turns on to the left", -2, player.heading);
            int depth = player.depth;
            this.frames(20);
            assertTrue("the player goes down the slope", player.depth > depth + 50);
            SnowFlake enemy = ((SnowFlake[]) get(game, "enemies"))[0];
            this.frames(40);
            assertTrue("the enemies follow the track's points", enemy.targetIndex > 2);
            enemy.heading = 0;
            enemy.targetIndex = 0;
            // heading and targetIndex are reset first, so only the single point, 500 left and 50
            // below the enemy, decides the turn.
            enemy.follow(new int[][] {{enemy.posX - 500, enemy.depth + 50}});
            assertEquals("a point far to the left and a little down turns an enemy left", -1, enemy.heading);
        }
    }

    public static class Crash extends Scenario {
        protected void play() throws Exception {
            GameMain game = this.race(0, 0, 0);
            Snake player = (Snake) get(game, "player");
            this.untilRaceScene(1, 80);
            this.frames(10);
            Barrier barrier = ((Barrier[]) get(game, "barriers"))[0];
            // Placing the player at the barrier image's centre forces the collision on the next
            // frame.
            moveTo(player, barrier.x + barrier.image.getWidth() / 2, barrier.y + barrier.image.getHeight() / 2);
            this.frame();
            assertEquals("crashed", 2, player.pauseState);
            assertTrue(player.phase >= 54);
            // The respawn is awaited for at most 40 frames.
            for (int i = 0; i < 40 && player.pauseState != 0; i++) {
                this.frame();
            }
            assertEquals("respawned", 0, player.pauseState);
            assertTrue("and shielded for a while", player.shielded);
            // The respawn point has a smaller depth than the barrier, so the player is put back
            // above it.
            assertTrue(player.depth < barrier.y);
        }
    }

    /** Takes the player over the goal; the given number of enemies crossed it before. */
    static void finish(Scenario s, GameMain game, int enemiesBefore) {
        SnowFlake[] enemies = (SnowFlake[]) Scenario.get(game, "enemies");
        for (int i = 0; i < enemiesBefore; i++) {
            // Enemies marked finished before the player crosses are counted ahead of it: one gives
            // rank 2.
            enemies[i].finished = true;
        }
        // x 95 and one pixel above goalY, so the next frames carry the player over the goal before
        // race scene 4 is awaited.
        Scenario.moveTo((Snake) Scenario.get(game, "player"), 95, ((Integer) Scenario.get(game, "goalY")).intValue() - 1);
        s.untilRaceScene(4, 30);
    }

    public static class Goal extends Scenario {
        protected void play() throws Exception {
            GameMain game = this.race(0, 0, 4);
            this.untilRaceScene(1, 80);
            finish(this, game, 1);
            Snake player = (Snake) get(game, "player");
            assertEquals("你取得了第2名", 2, player.rank);
            this.frame();
            assertTrue("the player stops", player.finished);
            this.until(PlayScene.class, 100);
        }
    }

    public static class Minimap extends Scenario {
        protected void play() throws Exception {
            GameMain game = this.race(0, 0, 4);
            Snake player = (Snake) get(game, "player");
            this.untilRaceScene(1, 80);
            int[] origin = GameData.minimapOrigins[0];
            for (int i = 0; i < 2; i++) {
                this.frames(15);
                int[] pixel = new int[1];
                // Reads the pixel at offset -1 from the player's scaled point, which lies inside
                // the 4x4 square Hud draws from offset -2. It expects Hud's player colour 255 as
                // ARGB and checks twice, 15 frames apart, so the dot must follow the moving
                // player.
                this.shot.getRGB(pixel, 0, 1, origin[0] + player.posX / 50 - 1, origin[1] + player.depth / 50 - 1, 1, 1);
                assertEquals("the player's dot at " + player.depth, 0xff0000ff, pixel[0]);
            }
        }
    }
}
