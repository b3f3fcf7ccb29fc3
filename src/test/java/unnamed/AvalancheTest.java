/*
 * Tests the avalanche on track index 5 with two boards. chase races until race scene 2 and checks
 * that the slide started 500 behind a player just below the slope top. Board 0 is caught: the
 * front stops at the slope's foot and the shop follows. Board 4 passes the slope's exit, and the
 * race goes on in scene 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The avalanche on track 6 (index 5): it starts at the top of the slope and chases the player. */
public class AvalancheTest {

    @Test
    public void aSlowBoardIsCaughtTheGameIsOverAndTheShopFollows() throws Exception {
        Emulator.run(Caught.class);
    }

    @Test
    public void aFastBoardLeavesItBehindAndRacesOn() throws Exception {
        Emulator.run(Escape.class);
    }

    static int slopeY(int which) {
        // which picks an entry of the first zone's triple: 0 the top, 1 the foot, 2 the exit, each
        // a path index whose y is the depth.
        return SnowFlake.buildPath(5)[LevelData.snowSlideZones[5][0][which]][1];
    }

    /** Races straight down track 6 with the given board until the chase starts. */
    static SnowSlide chase(Scenario s, int board) throws InterruptedException {
        GameMain game = s.race(5, board, 0);
        s.untilRaceScene(1, 80);
        Snake player = (Snake) Scenario.get(game, "player");
        s.untilRaceScene(2, 200);
        // canEnter only fires once the player has passed the top, so the player must be within 20
        // below it.
        assertTrue("at the top of the slope", player.depth > slopeY(0) && player.depth < slopeY(0) + 20);
        SnowSlide slide = (SnowSlide) Scenario.get(game, "snowSlide");
        assertEquals("500 pixels behind", player.depth - 500, slide.front);
        return slide;
    }

    public static class Caught extends Scenario {
        protected void play() throws Exception {
            SnowSlide slide = chase(this, 0);
            this.untilRaceScene(3, 200);
            this.frames(40);
            assertEquals("it stops at the foot of the slope", slopeY(1), slide.front);
            this.until(ShopScreen.class, 100);
        }
    }

    public static class Escape extends Scenario {
        protected void play() throws Exception {
            chase(this, 4);
            this.untilRaceScene(1, 200);
            assertTrue("past the slope's end", ((Snake) get(scene(), "player")).depth > slopeY(2));
            this.frames(20);
            assertEquals("racing on", 1, GameMain.scene);
        }
    }
}
