/*
 * Drives whole races inside the emulator and checks what leaving the result screen writes to
 * GameState and SaveData. startArea sets the globals an area choice sets, and raceToResult plays a
 * race from its start scene through RaceTest.finish to the PlayScene result. Each scenario then
 * leaves the result by a key or a tap, waits for the next screen and asserts which areas and
 * tracks are locked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The race's result, the area's second race, and the next area unlocked when both were won. */
public class ResultTest {

    @Test
    public void twoWonRacesOfAnAreaOpenTheNextAreaAndItsTracks() throws Exception {
        Emulator.run(TwoWins.class);
    }

    @Test
    public void aLostSecondRaceOpensNothing() throws Exception {
        Emulator.run(LostSecond.class);
    }

    /** Races the track from the shop (or directly) to the result, with enemiesBefore enemies ahead. */
    static PlayScene raceToResult(Scenario s, GameMain game, int enemiesBefore) throws InterruptedException {
        // Fails with an AssertionError unless the race reaches its scene 1 within 80 frames.
        s.untilRaceScene(1, 80);
        RaceTest.finish(s, game, enemiesBefore);
        PlayScene result = (PlayScene) s.until(PlayScene.class, 100);
        // One extra frame lets the result scene update and paint once before the caller presses a
        // key or taps.
        s.frame();
        return result;
    }

    /** The area choice's start of an area, as AreaSelectScreen sets it. */
    static void startArea(int area) {
        GameState.mode = 1;
        GameState.area = area;
        GameState.raceCount = 0;
        GameState.rankSum = 0;
    }

    public static class TwoWins extends Scenario {
        protected void play() throws Exception {
            startArea(0);
            // Track 0 with board 0 and 4 enemies, none of them ahead of the player at the finish.
            raceToResult(this, this.race(0, 0, 4), 0);
            this.press(this.action(Canvas.FIRE));
            ShopScreen shop = (ShopScreen) this.until(ShopScreen.class, 100);
            assertEquals("the area's second track", 1, GameState.track);
            assertEquals(1, GameState.raceCount);
            // Waits for state 6, the same state ShopTest's scenarios wait for before they press
            // keys in the shop.
            while (shop.state != 6) {
                this.frame();
            }
            this.press(this.action(Canvas.FIRE));
            raceToResult(this, (GameMain) this.until(GameMain.class, 400), 0);
            // (20, 310) lies near the bottom-left corner of the 240x320 screen.
            this.tap(20, 310);
            this.until(AreaSelectScreen.class, 100);
            // Two wins in area index 0 open area index 1 and its tracks 2 and 3, while area index
            // 2 stays locked.
            assertFalse("area 2 is open", SaveData.areaLocked[1]);
            assertFalse(SaveData.trackLocked[2]);
            assertFalse(SaveData.trackLocked[3]);
            assertTrue(SaveData.areaLocked[2]);
        }
    }

    public static class LostSecond extends Scenario {
        protected void play() throws Exception {
            startArea(1);
            // Starts the area as if one race were already run with rank 1, so the race below is
            // the area's second.
            GameState.raceCount = 1;
            GameState.rankSum = 1;
            // With all 4 enemies ahead, the player finishes fifth, so rankSum goes from 1 to 1 + 5
            // = 6, as asserted below.
            raceToResult(this, this.race(3, 0, 4), 4);
            this.press(LEFT_SOFT);
            this.until(AreaSelectScreen.class, 100);
            assertEquals(6, GameState.rankSum);
            assertTrue("area 3 stays locked", SaveData.areaLocked[2]);
            assertTrue(SaveData.trackLocked[4]);
        }
    }
}
