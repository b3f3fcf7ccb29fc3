/*
 * Leaves the game thread running and only watches it. The test samples the SplashScreen's
 * frameIndex every 50 ms up to 100 times, then requires that frame 1 was seen and that the title
 * shows its sound question in state 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The MIDlet opens, shows the two logos, then the title's sound question. */
public class StartTest {

    @Test
    public void showsTheLogosThenTheSoundQuestion() throws Exception {
        Emulator.run(LogosThenTitle.class);
    }

    public static class LogosThenTitle extends Scenario {
        /**
         * True skips stopping the game thread and clearing keys, so the game's own loop moves the
         * scenes and the test sleeps instead of calling frame.
         */
        protected boolean keepsGameThread() {
            return true;
        }

        protected void play() throws Exception {
            boolean sawSecondLogo = false;
            for (int i = 0; i < 100 && scene() instanceof SplashScreen; i++) {
                // The |= keeps the flag once any sample saw frame 1.
                sawSecondLogo |= ((Integer) get(scene(), "frameIndex")).intValue() == 1;
                Thread.sleep(50);
            }
            assertTrue("the second logo was shown", sawSecondLogo);
            assertTrue(scene() instanceof TitleScreen);
            assertEquals("the sound question", 0, ((TitleScreen) scene()).state);
        }
    }
}
