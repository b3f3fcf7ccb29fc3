/*
 * Tests the three choice screens. The mode screen's entries lead to the map, the area choice and
 * the shop, each setting GameState.mode and enemyCount. The area screen refuses a locked area and
 * opens area 0's first track. The map selects by tap, refuses locked track 4 and enters track 2.
 * Every screen is shown through show, which waits for the panel's input-ready state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The mode choice, the area choice and the map's track choice. */
public class ChoiceScreensTest {

    @Test
    public void eachModeReachesItsScreenAndBackReturnsToTheMainMenu() throws Exception {
        Emulator.run(Modes.class);
    }

    @Test
    public void anOpenAreaLeadsToTheShopWithItsFirstTrackALockedOneCannotBeEntered() throws Exception {
        Emulator.run(Areas.class);
    }

    @Test
    public void theMapEntersOpenTracksOnlyAndGoesBackToTheModes() throws Exception {
        Emulator.run(Tracks.class);
    }

    /** Shows the scene the way the game does, behind a LoadingScreen, and plays until it takes input. */
    static MenuPanel show(Scenario s, MenuPanel panel, int readyState) throws InterruptedException {
        GameCanvas.setScene(new LoadingScreen(panel));
        s.until(panel.getClass(), 100);
        // Once the panel is the scene, frames run, at most 100, until its state equals readyState;
        // the assert then fails with the state it stopped in.
        for (int i = 0; i < 100 && panel.state != readyState; i++) {
            s.frame();
        }
        assertEquals(readyState, panel.state);
        return panel;
    }

    public static class Modes extends Scenario {
        protected void play() throws Exception {
            Class[] screens = {MapScene.class, AreaSelectScreen.class, ShopScreen.class};
            // For each mode, the expected GameState.mode and enemyCount; only mode 1, the areas,
            // has 4 enemies.
            int[][] states = {{0, 0}, {1, 4}, {2, 0}};
            for (int mode = 0; mode < 3; mode++) {
                show(this, new WoodBlockScreen(), 6);
                // Each DOWN moves one entry, so mode i needs i presses from the first entry.
                for (int i = 0; i < mode; i++) {
                    this.press(this.action(Canvas.DOWN));
                    this.frame();
                }
                this.press(this.action(Canvas.FIRE));
                this.until(screens[mode], 100);
                assertEquals(states[mode][0], GameState.mode);
                assertEquals("enemies", states[mode][1], GameState.enemyCount);
            }
            // The free run, the last mode chosen, leaves track 10, one past the map's tracks 0 to
            // 9.
            assertEquals("the free run's track", 10, GameState.track);
            show(this, new WoodBlockScreen(), 6);
            this.press(RIGHT_SOFT);
            this.until(MainMenu.class, 100);
        }
    }

    public static class Areas extends Scenario {
        protected void play() throws Exception {
            AreaSelectScreen areas = (AreaSelectScreen) show(this, new AreaSelectScreen(), 6);
            // RIGHT moves to area 1, which is locked here, so FIRE leaves the same screen in state
            // 6.
            this.press(this.action(Canvas.RIGHT));
            this.frame();
            this.press(this.action(Canvas.FIRE));
            this.frames(20);
            assertSame("area 1 is locked", areas, scene());
            assertEquals(6, areas.state);
            this.press(this.action(Canvas.LEFT));
            this.frame();
            this.press(LEFT_SOFT);
            this.until(ShopScreen.class, 100);
            assertEquals(0, GameState.area);
            assertEquals(0, GameState.track);
        }
    }

    public static class Tracks extends Scenario {
        protected void play() throws Exception {
            MapScene map = new MapScene();
            show(this, map, 0);
            // The tap at (120, 130) is expected to fall within the 20-pixel circle MapScene tests
            // around track 4's button.
            this.tap(120, 130);
            this.frame();
            assertEquals("a tap on track 4", 3, map.selectedIndex);
            this.press(this.action(Canvas.FIRE));
            this.frames(5);
            assertSame("track 4 is locked", map, scene());
            // UP moves the selection from index 3 to index 1, which is open.
            this.press(this.action(Canvas.UP));
            this.frame();
            this.press(LEFT_SOFT);
            this.until(ShopScreen.class, 100);
            assertEquals("track 2 is open", 1, GameState.track);
            show(this, new MapScene(), 0);
            this.press(RIGHT_SOFT);
            this.until(WoodBlockScreen.class, 100);
        }
    }
}
