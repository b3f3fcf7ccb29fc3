/*
 * Runs the MoreGames scenario inside the emulator and then checks that the MIDlet has quit. It
 * also checks that the emulator reported a message containing the expected URL, polling up to 40
 * times every 50 ms because the message may arrive after the scenario returns.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** About: its text loads; "more games" opens the publisher's page and quits. */
public class AboutTest {

    @Test
    public void aboutNamesTheGameAndMoreGamesOpensThePageAndQuits() throws Exception {
        Emulator.run(MoreGames.class);
        assertFalse("the MIDlet has quit", Emulator.running());
        for (int i = 0; i < 40 && Emulator.messages.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertTrue(Emulator.messages.toString().indexOf("http://www.publisher.example") >= 0);
    }

    public static class MoreGames extends Scenario {
        protected void play() throws Exception {
            MainMenu menu = MainMenuTest.open(this, 3);
            ScrollText about = (ScrollText) get(menu, "aboutScreen");
            assertTrue(about.lines[0].startsWith("滑雪II"));
            // On the about screen, left soft is the more-games action.
            this.press(LEFT_SOFT);
            this.frame();
        }
    }
}
