/*
 * Answers the title's sound question both ways through toMainMenu. The tests then check
 * GameState's sound flags and the state of the music Player, read by reflection from
 * GameState.sound's private player field.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

/** The title's sound question, "press any key", the saved data. */
public class TitleTest {

    @Test
    public void yesPlaysTheMenuMusicAndTheSavedGameIsLoaded() throws Exception {
        Emulator.run(Yes.class);
    }

    @Test
    public void noLeavesTheMusicStopped() throws Exception {
        Emulator.run(No.class);
    }

    static int musicState() {
        return ((Player) Scenario.get(GameState.sound, "player")).getState();
    }

    public static class Yes extends Scenario {
        protected void play() throws Exception {
            SaveData.addCoins(1000);
            // Zeroes the coins in memory, so the asserted 2500 can only come from the record the
            // title loads.
            SaveData.coins = 0;
            this.toMainMenu(true);
            assertTrue(GameState.soundOn);
            assertEquals(3, GameState.music);
            assertEquals(Player.STARTED, musicState());
            assertEquals("the saved coins are back", 2500, SaveData.coins);
        }
    }

    public static class No extends Scenario {
        protected void play() throws Exception {
            // Starts from a fresh title rather than whatever scene is current.
            GameCanvas.setScene(new TitleScreen());
            this.toMainMenu(false);
            assertFalse(GameState.soundOn);
            // Any Player state other than STARTED passes.
            assertTrue(musicState() != Player.STARTED);
        }
    }
}
