/*
 * Tests the in-race menu on track 0. Right soft pauses into GameMain scene 6, which freezes depth
 * and elapsed time, and FIRE returns to scene 1. Hiding the canvas behind another Displayable also
 * pauses the race and stops the music; showing it again restarts the music, and the menu's sound
 * option toggles GameState.soundOn. The last entry leaves for MainMenu and swaps the race music,
 * 4, for the menus' music, 3.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Test;

import bin.client.ClientMIDlet;

/** The in-race menu pauses the race; the music follows the race. */
public class InRaceMenuTest {

    @Test
    public void theMenuKeyPausesAndContinueResumes() throws Exception {
        Emulator.run(PauseAndContinue.class);
    }

    @Test
    public void hidingTheGamePausesItAndTheSoundOptionWorksThere() throws Exception {
        Emulator.run(HideAndSound.class);
    }

    @Test
    public void theLastEntryLeavesTheRaceAndItsMusicForTheMainMenus() throws Exception {
        Emulator.run(BackToMainMenu.class);
    }

    /**
     * After race scene 1 is reached, five frames let the player move, so depth is already changing
     * when a scenario pauses.
     */
    static Snake raceOn(Scenario s) throws InterruptedException {
        GameMain game = s.race(0, 0, 0);
        s.untilRaceScene(1, 80);
        s.frames(5);
        return (Snake) Scenario.get(game, "player");
    }

    public static class PauseAndContinue extends Scenario {
        protected void play() throws Exception {
            Snake player = raceOn(this);
            this.press(RIGHT_SOFT);
            this.frame();
            assertEquals(6, GameMain.scene);
            // Snapshot before ten paused frames; any change would mean the race kept running.
            int depth = player.depth;
            long time = player.elapsed;
            this.frames(10);
            assertEquals("paused", depth, player.depth);
            assertEquals(time, player.elapsed);
            this.press(this.action(Canvas.FIRE));
            this.frame();
            assertEquals(1, GameMain.scene);
            this.frames(5);
            assertTrue(player.depth > depth);
        }
    }

    public static class HideAndSound extends Scenario {
        protected void play() throws Exception {
            GameState.soundOn = true;
            raceOn(this);
            assertEquals(Player.STARTED, TitleTest.musicState());
            // A blank Form hides the canvas; the sleep gives the display change time to take
            // effect before frames run.
            ClientMIDlet.display.setCurrent(new Form(""));
            Thread.sleep(300);
            this.frames(2);
            assertEquals(6, GameMain.scene);
            assertTrue(TitleTest.musicState() != Player.STARTED);
            ClientMIDlet.display.setCurrent(this.canvas);
            Thread.sleep(300);
            this.frames(2);
            assertEquals("shown again, the music plays again", Player.STARTED, TitleTest.musicState());
            // DOWN and FIRE open the sound option; DOWN there turns sound off, and a tap at (120,
            // 140) turns it back on, as in the main menu.
            this.press(this.action(Canvas.DOWN));
            this.frame();
            this.press(this.action(Canvas.FIRE));
            this.frame();
            this.press(this.action(Canvas.DOWN));
            this.frames(2);
            assertFalse(GameState.soundOn);
            this.tap(120, 140);
            this.frames(2);
            assertTrue(GameState.soundOn);
            assertEquals(Player.STARTED, TitleTest.musicState());
        }
    }

    public static class BackToMainMenu extends Scenario {
        protected void play() throws Exception {
            raceOn(this);
            assertEquals("the race's music", 4, GameState.music);
            this.press(RIGHT_SOFT);
            this.frame();
            // UP reaches the last entry, the one that leaves the race.
            this.press(this.action(Canvas.UP));
            this.frame();
            this.press(this.action(Canvas.FIRE));
            this.until(MainMenu.class, 100);
            assertEquals("the menus' music", 3, GameState.music);
        }
    }
}
