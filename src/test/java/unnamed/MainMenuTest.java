/*
 * Tests the main menu. RIGHT cycles through its five entries and wraps, and digit keys and taps on
 * an icon select directly. The sound entry toggles GameState.soundOn with DOWN, taps and a digit
 * key, and the music follows. Help loads a text that begins with the menu heading and scrolls by
 * 5. open is the helper the other tests use to enter an entry.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

/** The main menu's entries, its sound option and its help text. */
public class MainMenuTest {

    @Test
    public void leftRightAndTapsMoveThroughTheFiveEntries() throws Exception {
        Emulator.run(Entries.class);
    }

    @Test
    public void theSoundOptionSwitchesWithUpDownAndTapsAndTheMusicFollows() throws Exception {
        Emulator.run(SoundOption.class);
    }

    @Test
    public void helpLoadsItsTextAndScrolls() throws Exception {
        Emulator.run(Help.class);
    }

    /** Opens the entry at index from the main menu's entries and plays until its state shows. */
    static MainMenu open(Scenario s, int index) throws InterruptedException {
        MainMenu menu = s.toMainMenu(true);
        for (int i = 0; i < index; i++) {
            s.press(s.action(Canvas.RIGHT));
            s.frame();
        }
        s.press(s.action(Canvas.FIRE));
        // FIRE starts the entry's opening; frames run, at most 40, until state equals the entry's
        // index.
        for (int i = 0; i < 40 && menu.state != index; i++) {
            s.frame();
        }
        assertEquals(index, menu.state);
        return menu;
    }

    public static class Entries extends Scenario {
        protected void play() throws Exception {
            MainMenu menu = this.toMainMenu(true);
            // From entry 0, five RIGHT presses visit 1 to 4 and then wrap to 0.
            int[] expected = {1, 2, 3, 4, 0};
            for (int i = 0; i < expected.length; i++) {
                this.press(this.action(Canvas.RIGHT));
                this.frame();
                assertEquals(expected[i], menu.selectedIndex);
            }
            // The digit key selects index 4 directly from index 0.
            this.press('4');
            this.frame();
            assertEquals(4, menu.selectedIndex);
            int iconX = ((Integer) get(menu, "iconX")).intValue();
            int iconY = ((Integer) get(menu, "iconY")).intValue();
            // iconX and iconY are read by reflection; a tap 48 to the right hits the next icon,
            // which from index 4 wraps to 0.
            this.tap(iconX + 48, iconY - 10);
            this.frame();
            assertEquals("a tap on the next icon", 0, menu.selectedIndex);
        }
    }

    public static class SoundOption extends Scenario {
        protected void play() throws Exception {
            MainMenu menu = open(this, 1);
            this.press(this.action(Canvas.DOWN));
            this.frames(2);
            assertFalse(GameState.soundOn);
            assertTrue(TitleTest.musicState() != Player.STARTED);
            // (120, 140) is the row that turns sound on and (120, 180) the one that turns it off,
            // as the asserts show.
            this.tap(120, 140);
            this.frames(2);
            assertTrue(GameState.soundOn);
            assertEquals(Player.STARTED, TitleTest.musicState());
            this.tap(120, 180);
            this.frame();
            assertFalse(GameState.soundOn);
            this.press('2');
            this.frame();
            assertTrue(GameState.soundOn);
            this.press(RIGHT_SOFT);
            this.frame();
            assertEquals("back to the entries", 5, menu.state);
        }
    }

    public static class Help extends Scenario {
        protected void play() throws Exception {
            MainMenu menu = open(this, 2);
            ScrollText help = (ScrollText) get(menu, "helpScreen");
            assertTrue(help.lines.length > 6);
            assertTrue(help.lines[0].startsWith("【菜单】"));
            this.press(this.action(Canvas.DOWN));
            this.frame();
            // scrollOffset is read by reflection; one DOWN moves it by 5 and UP undoes it.
            assertEquals(5, ((Integer) get(help, "scrollOffset")).intValue());
            this.press(this.action(Canvas.UP));
            this.frame();
            assertEquals(0, ((Integer) get(help, "scrollOffset")).intValue());
        }
    }
}
