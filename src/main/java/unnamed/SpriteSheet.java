package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Cuts one image into a grid of equal frames and draws a chosen frame. The constructor throws
 * IllegalArgumentException when the image sides aren't whole multiples of the frame size or when
 * the grid's cell count differs from totalFrames.
 */
public final class SpriteSheet
{
    
    private final Image sheetImage;
    
    public final short frameWidth, frameHeight;
    
    private final short framesPerRow;
    
    
    public SpriteSheet(Image img, int totalFrames, int frameWidthPx, int frameHeightPx)
    {
    
        if (img.getWidth() % frameWidthPx != 0)
        {
            System.out.println("[Width not match] Frame: " + frameWidthPx + " TOTAL: " + img.getWidth());
            throw new IllegalArgumentException();
        }
        if (img.getHeight() % frameHeightPx != 0)
        {
            System.out.println("[Height not match] Frame: " + frameHeightPx + " TOTAL: " + img.getHeight());
            throw new IllegalArgumentException();
        }

        int totalFramesPerRow = (img.getWidth() / frameWidthPx);
        if (totalFramesPerRow * (img.getHeight() / frameHeightPx) != totalFrames)
        {
            System.out.println("Illeagal frame Number.");
            throw new IllegalArgumentException();
        }
        
        
        this.sheetImage = img;
        this.frameWidth = (short) frameWidthPx;
        this.frameHeight = (short) frameHeightPx;
        this.framesPerRow = (short) totalFramesPerRow;
    }

    
    public final void drawFrame(Graphics g, int frameIndex, int x, int y, int anchor)
    {
        // Frames run left to right, then down: with 4 per row, frame 6 is column 2, row 1.
        g.drawRegion(this.sheetImage, (frameIndex % this.framesPerRow) * this.frameWidth, (frameIndex / this.framesPerRow) * this.frameHeight, this.frameWidth, this.frameHeight, 0, x, y, anchor);
    }
}
