/*
 * Opens ShopScreen through ChoiceScreensTest.show, waiting for state 6, and drives it by keys. The
 * scenarios buy a board first with too few and then with enough coins, press '#' with both payment
 * forms answered, and start a race with an unlocked board.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.junit.Test;

/** The board shop. */
public class ShopTest {

    @Test
    public void buyingCostsThePriceAndTooFewCoinsBuyNothing() throws Exception {
        Emulator.run(Buy.class);
    }

    @Test
    public void hashWithTheSmsRefusedAddsNoCoins() throws Exception {
        Emulator.run(CoinsBySms.class);
    }

    @Test
    public void startBeginsTheRaceWithTheChosenBoard() throws Exception {
        Emulator.run(Start.class);
    }

    public static class Buy extends Scenario {
        protected void play() throws Exception {
            SaveData.coins = 1500;
            ShopScreen shop = (ShopScreen) ChoiceScreensTest.show(this, new ShopScreen(), 6);
            // DOWN moves the choice to board index 1, the board the asserts below check.
            this.press(this.action(Canvas.DOWN));
            this.frame();
            this.press(LEFT_SOFT);
            this.frame();
            // With 1500 coins the purchase is refused: the flag is set and neither the coins nor
            // the lock change.
            assertTrue("金币不够", ((Boolean) get(shop, "isNotEnough")).booleanValue());
            assertEquals(1500, SaveData.coins);
            assertTrue("board 2 still locked", SaveData.boardLocked[1]);
            SaveData.coins = 2500;
            this.press(LEFT_SOFT);
            this.frame();
            // 2500 minus the price leaves 500, so board index 1 costs 2000.
            assertEquals(500, SaveData.coins);
            assertFalse("board 2 bought", SaveData.boardLocked[1]);
        }
    }

    public static class CoinsBySms extends Scenario {
        protected void play() throws Exception {
            SaveData.coins = 1500;
            ChoiceScreensTest.show(this, new ShopScreen(), 6);
            // Starts answering before the key press, since the payment forms appear while the game
            // waits.
            this.answer(new int[] {Command.ITEM, Command.ITEM});
            // SmsSender.send answers 0 unless setPaid(true) was called, which this scenario never
            // does, so the coins stay at 1500.
            this.press('#');
            this.frame();
            assertEquals(1500, SaveData.coins);
        }
    }

    public static class Start extends Scenario {
        protected void play() throws Exception {
            // Unlocks board index 2 in memory only, for the start below.
            SaveData.boardLocked[2] = false;
            ShopScreen shop = (ShopScreen) ChoiceScreensTest.show(this, new ShopScreen(), 6);
            this.press(this.action(Canvas.UP));
            this.frame();
            this.press(this.action(Canvas.FIRE));
            this.frames(3);
            // FIRE on a locked board leaves the shop in state 6 even after 3 frames.
            assertEquals("board 5 is locked: no start", 6, shop.state);
            // Two more UPs go from board index 4 to 3 to 2.
            for (int i = 0; i < 2; i++) {
                this.press(this.action(Canvas.UP));
                this.frame();
            }
            this.press(this.action(Canvas.FIRE));
            this.until(GameMain.class, 200);
            assertEquals(2, GameState.board);
            // The race's player Snake takes the chosen board as its variant.
            assertEquals(2, ((Snake) get(scene(), "player")).variant);
        }
    }
}
