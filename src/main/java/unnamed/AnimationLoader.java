/*
 * Parses a binary animation resource into a SpriteData, reading its sections in a fixed order:
 * sequence ranges, timing records, command groups, frame rectangles with their images, four shape
 * tables and alignment points. Each section starts with a count, read as a byte or a short, that
 * sizes a flat array with a fixed number of slots per record. The SceneImageLoader supplies
 * images: in working mode an empty slot array per frame, otherwise one array per sequence, looked
 * up by path and sequence index. The data fields are assigned only after every section is read.
 */
package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public final class AnimationLoader {

    /**
     * il must be non-null. Any read error propagates after the stream is closed.
     */
    public static SpriteData loadAnimation(String path, boolean wrkingMode, SceneImageLoader il) throws Exception {
        if (il == null) {
            throw new IllegalArgumentException("Image Loader cannot be null");
        }
        SpriteData spriteData = new SpriteData(wrkingMode);
        // The path is resolved as a classpath resource, so it must be absolute, for example
        // "/anu/countDown.anu".
        DataInputStream is = new DataInputStream(new String().getClass().getResourceAsStream(path));
        try {
            short majorVersion = is.readShort();
            String version = is.readUTF();
            // A byte count of pairs, doubled by the shift for two shorts per pair; for example, a
            // count of 3 gives 6 entries.
            short[] tempSlots = new short[is.readByte() << 1];
            for (int i = 0; i < tempSlots.length >> 1; i++) {
                tempSlots[2 * i] = is.readShort();
                tempSlots[2 * i + 1] = is.readShort();
            }
            // Four slots per record. The second is read as a single byte but stored in a short
            // slot.
            short[] animFrameLinks = new short[is.readShort() * 4];
            for (int i = 0; i < animFrameLinks.length >> 2; i++) {
                animFrameLinks[4 * i] = is.readShort();
                animFrameLinks[4 * i + 1] = is.readByte();
                animFrameLinks[4 * i + 2] = is.readShort();
                animFrameLinks[4 * i + 3] = is.readShort();
            }
            // The command array is sized by one total read up front, so it must hold four slots
            // for every record in every group below.
            short[] collisionLinks = new short[is.readShort()];
            short index = 0;
            // Each group stores its first and last index into collisionLinks. Two records in the
            // first group give start 0 and end 7, and the next group starts at 8. An empty group
            // gets end equal to start minus one.
            short[] collisionDescriptors = new short[is.readShort() << 1];
            for (int i = 0; i < collisionDescriptors.length >> 1; i++) {
                collisionDescriptors[2 * i] = index;
                short collCount = is.readShort();
                for (int j = 0; j < collCount; j++) {
                    collisionLinks[index++] = is.readShort();
                    collisionLinks[index++] = is.readShort();
                    collisionLinks[index++] = is.readShort();
                    collisionLinks[index++] = is.readByte();
                }
                collisionDescriptors[2 * i + 1] = (short) (index - 1);
            }
            // frameLinks holds four shorts per frame across all sequences. animData, sized by a
            // byte count, stores the index of each sequence's first frame, counted in frames,
            // while animIndex counts shorts.
            short[] frameLinks = new short[is.readShort() << 2];
            short[] animData = new short[is.readByte()];
            short frmIndex = 0;
            short animIndex = 0;
            for (int i = 0; i < animData.length; i++) {
                animData[i] = frmIndex;
                short frmLength = is.readShort();
                Image[][] srcArr;
                // srcArr is filled and kept only in working mode; otherwise the loader's
                // per-sequence array replaces it.
                srcArr = new Image[frmLength][];
                for (int j = 0; j < frmLength; j++) {
                    frameLinks[animIndex++] = is.readShort();
                    frameLinks[animIndex++] = is.readShort();
                    frameLinks[animIndex++] = is.readShort();
                    frameLinks[animIndex++] = is.readShort();
                    if (wrkingMode) {
                        srcArr[j] = il.newImageArray();
                    }
                }
                frmIndex += frmLength;
                if (wrkingMode) {
                    spriteData.frameImages.addElement(srcArr);
                } else {
                    spriteData.frameImages.addElement(il.loadImages(path, i));
                }
            }
            // Five ints per record: four values read as shorts, then a full int.
            int[] frameLinksA = new int[is.readShort() * 5];
            for (int i = 0; i < frameLinksA.length / 5; i++) {
                frameLinksA[5 * i] = is.readShort();
                frameLinksA[5 * i + 1] = is.readShort();
                frameLinksA[5 * i + 2] = is.readShort();
                frameLinksA[5 * i + 3] = is.readShort();
                frameLinksA[5 * i + 4] = is.readInt();
            }
            // Three ints per record: two shorts and an int; the next table uses the same layout.
            int[] frameLinksB = new int[is.readShort() * 3];
            for (int i = 0; i < frameLinksB.length / 3; i++) {
                frameLinksB[3 * i] = is.readShort();
                frameLinksB[3 * i + 1] = is.readShort();
                frameLinksB[3 * i + 2] = is.readInt();
            }
            int[] frameLinksC = new int[is.readShort() * 3];
            for (int i = 0; i < frameLinksC.length / 3; i++) {
                frameLinksC[3 * i] = is.readShort();
                frameLinksC[3 * i + 1] = is.readShort();
                frameLinksC[3 * i + 2] = is.readInt();
            }
            int[] frameLinksD = new int[is.readShort() * 5];
            for (int i = 0; i < frameLinksD.length / 5; i++) {
                frameLinksD[5 * i] = is.readShort();
                frameLinksD[5 * i + 1] = is.readShort();
                frameLinksD[5 * i + 2] = is.readShort();
                frameLinksD[5 * i + 3] = is.readShort();
                frameLinksD[5 * i + 4] = is.readInt();
            }
            short[] alignCoords = new short[is.readShort() << 1];
            for (int i = 0; i < alignCoords.length >> 1; i++) {
                alignCoords[2 * i] = is.readShort();
                alignCoords[2 * i + 1] = is.readShort();
            }
            spriteData.sequenceRanges = tempSlots;
            spriteData.frameTimes = animFrameLinks;
            spriteData.frameCommandRanges = collisionDescriptors;
            spriteData.drawCommands = collisionLinks;
            spriteData.frameRects = frameLinks;
            spriteData.arcShapes = frameLinksA;
            spriteData.lineShapes = frameLinksB;
            spriteData.rectShapes = frameLinksC;
            spriteData.roundRectShapes = frameLinksD;
            spriteData.sequenceBase = animData;
        } catch (Exception e) {
            throw e;
        } finally {
            is.close();
        }
        return spriteData;
    }
}
