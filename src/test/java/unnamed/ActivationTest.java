/*
 * Drives the activation prompts on the main menu through the emulator. Refused answers the two
 * prompts, then cancels the next request, and checks that the menu, the lock and the music stay as
 * they were. Paid lets SmsSender report success for four answers, then checks the unlock, the next
 * screen and the stored record. Both test methods share one emulator whose game statics persist,
 * and NAME_ASCENDING runs the refusal before the payment.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** "enter game" asks for the two-SMS activation; refused, the player stays in the menu. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ActivationTest {

    @Test
    public void refusedTheActivationLeavesThePlayerInTheMenu() throws Exception {
        Emulator.run(Refused.class);
    }

    @Test
    public void twoSentMessagesActivateTheGameAndItIsKept() throws Exception {
        Emulator.run(Paid.class);
    }

    public static class Refused extends Scenario {
        protected void play() throws Exception {
            MainMenu menu = this.toMainMenu(true);
            Thread answerer = this.answer(new int[] {Command.ITEM, Command.ITEM});
            this.press(LEFT_SOFT);
            this.frame();
            // Waits for the answering thread to give both answers before the second press.
            answerer.join();
            this.answer(new int[] {Command.CANCEL});
            this.press(LEFT_SOFT);
            this.frame();
            Thread.sleep(300);
            this.frames(10);
            assertEquals("still the main menu's entries", 0, menu.state);
            assertTrue(scene() == menu);
            assertFalse(PaymentManager.isUnlocked((byte) 0));
            assertEquals("the menu's music plays again", Player.STARTED, TitleTest.musicState());
        }
    }

    public static class Paid extends Scenario {
        protected void play() throws Exception {
            this.toMainMenu(true);
            SmsSender.setPaid(true);
            this.answer(new int[] {Command.ITEM, Command.ITEM, Command.ITEM, Command.ITEM});
            this.press(LEFT_SOFT);
            this.frame();
            // Paid sending is switched off again at once, so later scenarios see unpaid sends.
            SmsSender.setPaid(false);
            assertTrue(PaymentManager.isUnlocked((byte) 0));
            this.until(WoodBlockScreen.class, 100);
            RecordStore store = RecordStore.openRecordStore("9aiSkeeII", false);
            assertEquals("the activation is in the record store", 4, store.getRecord(1)[0]);
            store.closeRecordStore();
        }
    }
}
