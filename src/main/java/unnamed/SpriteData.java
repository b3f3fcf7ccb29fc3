/*
 * A plain holder of public fields for other code to fill; the constructor sets only the image
 * flag.
 */
package unnamed;

import java.util.Vector;

public final class SpriteData {
    public boolean useImages;
    /**
     * This Vector starts empty, but every array field stays null until something assigns it.
     */
    public Vector frameImages = new Vector();
    public short[] sequenceRanges;
    public short[] frameTimes;
    public short[] frameCommandRanges;
    public short[] drawCommands;
    public short[] frameRects;
    public int[] arcShapes;
    public int[] lineShapes;
    public int[] rectShapes;
    public int[] roundRectShapes;
    public short[] sequenceBase;

    public SpriteData(boolean useImages) {
        this.useImages = useImages;
    }
}
