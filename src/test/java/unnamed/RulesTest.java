/*
 * Checks the rules the game rests on. RingList must order Layers by depth, RandomUtil must
 * hit-test anchored rectangles, circles and strips, and PointerInput must hold tap and drag state.
 * The text checks run inside the emulator because they read resources: ResourceTokenizer splits
 * tokens and ScrollText wraps lines. PointerInput is static, so its test releases the pointer at
 * the end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.EOFException;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

/** The rules the game rests on: draw order, hit areas, the text files' tokens and wrapping. */
public class RulesTest {

    static Layer layer(int depth) {
        // An anonymous Layer with an empty paint, so only its depth matters to the queue.
        Layer layer = new Layer() {
            public void paint(Graphics g) {
            }
        };
        layer.depth = depth;
        return layer;
    }

    @Test
    public void theRenderQueueKeepsTheRacersInDepthOrderNewerFirstAmongEquals() {
        RingList queue = new RingList();
        Layer far = layer(30);
        Layer near = layer(10);
        Layer middle = layer(20);
        Layer sameDepth = layer(20);
        queue.insert(far);
        queue.insert(near);
        queue.insert(middle);
        queue.insert(sameDepth);
        // Rewinds so the polls below read from the head of the queue.
        queue.rewind();
        // Ascending depth, and sameDepth, inserted after middle at the same depth 20, comes out
        // before it.
        Object[] expected = {near, sameDepth, middle, far};
        assertEquals(4, queue.size);
        for (int i = 0; i < expected.length; i++) {
            assertSame(expected[i], queue.poll());
        }
        queue.clear();
        assertEquals(0, queue.size);
    }

    @Test
    public void anchoredRectanglesCirclesAndQuadsContainTheRightPoints() {
        // With HCENTER | VCENTER at (120, 160), the 40x20 box spans x 100 to 140, so x 141 on the
        // next line is outside.
        assertTrue("centre", RandomUtil.isInRectAnchored(120, 160, 120, 160, 40, 20, Graphics.HCENTER | Graphics.VCENTER));
        assertFalse(RandomUtil.isInRectAnchored(141, 160, 120, 160, 40, 20, Graphics.HCENTER | Graphics.VCENTER));
        // With BOTTOM | LEFT at (0, 320), the 48x24 box spans y 296 to 320, so y 310 is inside and
        // y 290 is not.
        assertTrue("bottom left", RandomUtil.isInRectAnchored(5, 310, 0, 320, 48, 24, Graphics.BOTTOM | Graphics.LEFT));
        assertFalse(RandomUtil.isInRectAnchored(5, 290, 0, 320, 48, 24, Graphics.BOTTOM | Graphics.LEFT));
        // With BOTTOM | RIGHT at (240, 320), the box spans x 192 to 240, so x 235 is inside and x
        // 180 is not.
        assertTrue("bottom right", RandomUtil.isInRectAnchored(235, 310, 240, 320, 48, 24, Graphics.BOTTOM | Graphics.RIGHT));
        assertFalse(RandomUtil.isInRectAnchored(180, 310, 240, 320, 48, 24, Graphics.BOTTOM | Graphics.RIGHT));
        // Anchor 0 matches none of the combinations, and the answer is false.
        assertFalse("an anchor it does not know", RandomUtil.isInRectAnchored(0, 0, 0, 0, 10, 10, 0));

        // A radius-10 circle anchored at its bottom centre (100, 100) has its centre at (100, 90).
        // (100, 85) is 5 away from it, and (100, 101) is 11 away.
        assertTrue("a circle above its bottom centre", RandomUtil.isWithinRadius(100, 85, 100, 100, 10, Graphics.BOTTOM | Graphics.HCENTER));
        assertFalse(RandomUtil.isWithinRadius(100, 101, 100, 100, 10, Graphics.BOTTOM | Graphics.HCENTER));

        // The lines y = 0 and y = 100 hold (50, 50) between them but not (50, 150).
        assertTrue("between two parallel lines", RandomUtil.isBetweenLines(50, 50, 0, 0, 100, 0, 0, 100, 100, 100));
        assertFalse(RandomUtil.isBetweenLines(50, 150, 0, 0, 100, 0, 0, 100, 100, 100));
    }

    @Test
    public void aTapIsTakenOnceAndADragKeepsItsDirection() {
        PointerInput.pressAt(120, 150);
        assertFalse(PointerInput.isTapInCircle(20, 20, 10, Graphics.HCENTER | Graphics.VCENTER));
        // The bottom-centre anchor at (120, 160) puts the circle's centre at (120, 140), 10 from
        // the press at (120, 150).
        assertTrue(PointerInput.isTapInCircle(120, 160, 20, Graphics.BOTTOM | Graphics.HCENTER));
        // The same query now fails: a tap answers true once.
        assertFalse("taken", PointerInput.isTapInCircle(120, 160, 20, Graphics.BOTTOM | Graphics.HCENTER));
        // Moving from (120, 150) to (100, 200) goes 50 down and 20 left, so directions 2 and 4
        // hold and 1 does not.
        PointerInput.moveTo(100, 200);
        assertTrue("down", PointerInput.checkDirection(2));
        assertTrue("left", PointerInput.checkDirection(4));
        assertFalse("up", PointerInput.checkDirection(1));
        PointerInput.release(100, 200);
        assertFalse(PointerInput.isActive());
        assertFalse(PointerInput.checkDirection(2));
    }

    @Test
    public void theTextFilesTokensAndTheirWrapping() throws Exception {
        Emulator.run(Text.class);
    }

    public static class Text extends Scenario {
        protected void play() throws Exception {
            ResourceTokenizer tokens = new ResourceTokenizer("/text/tokens.txt");
            assertEquals(3, tokens.nextInt());
            assertEquals("alpha", tokens.nextToken());
            assertEquals("beta", tokens.nextToken());
            assertEquals("a line feed stays in the token", "gamma\ndelta", tokens.nextToken());
            // nextToken past the last token must throw EOFException; reaching the AssertionError
            // means it returned instead.
            try {
                tokens.nextToken();
                throw new AssertionError("read past the end");
            } catch (EOFException expected) {
            }

            // Wraps the file into lines narrower than 60 pixels in a 60x40 ScrollText.
            ScrollText text = new ScrollText(60, 40, "/text/wrap.txt");
            StringBuffer joined = new StringBuffer();
            // Every line but the last two comes from the long W token, and joining them gives back
            // the token with no character lost or added.
            for (int i = 0; i < text.lines.length - 2; i++) {
                assertTrue(Fonts.smallFont.stringWidth(text.lines[i]) < 60);
                joined.append(text.lines[i]);
            }
            assertTrue("the long token is wrapped", text.lines.length > 3);
            assertEquals("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW", joined.toString());
            assertEquals("ab", text.lines[text.lines.length - 2]);
            // The line feed starts a new line and stays as that line's first character.
            assertEquals("a new line at the line feed", "\ncd", text.lines[text.lines.length - 1]);
        }
    }
}
