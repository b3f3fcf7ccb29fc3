/*
 * Tests the exit prompt opened from the main menu's fifth entry. In Cancel, FIRE picks the lower
 * slot, cancel, which returns the menu to state 5. Confirm taps the other slot and presses left
 * soft, after which the test method finds the MIDlet gone. Cancel runs first because the emulator
 * is shared and quitting ends it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Exit asks; cancel returns to the menu, confirm quits the MIDlet. */
public class ExitTest {

    @Test
    public void cancelReturnsToTheMenuAndConfirmQuits() throws Exception {
        Emulator.run(Cancel.class);
        assertTrue(Emulator.running());
        Emulator.run(Confirm.class);
        assertFalse("the MIDlet has quit", Emulator.running());
    }

    public static class Cancel extends Scenario {
        protected void play() throws Exception {
            MainMenu menu = MainMenuTest.open(this, 4);
            this.press(this.action(Canvas.FIRE));
            this.frame();
            assertEquals("cancel (the lower slot) is chosen first", 5, menu.state);
        }
    }

    public static class Confirm extends Scenario {
        protected void play() throws Exception {
            MainMenuTest.open(this, 4);
            this.tap(120, 150);
            this.frame();
            this.press(LEFT_SOFT);
            this.frame();
        }
    }
}
