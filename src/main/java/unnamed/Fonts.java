/*
 * Exposes the small plain system font and the pixel heights of the small and large plain system
 * fonts for layout code. The heights are read once, in the static initializer, when the class is
 * first loaded, so they stay fixed for the whole run.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class Fonts
{

    public static Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final int smallFontHeight;
    public static final int largeFontHeight;

    /**
     * Runs once on class load; the final heights must be assigned here.
     */
    static
    {
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
        Font font1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        smallFontHeight = font1.getHeight();
        font1.charWidth('\u56fd');
        
        Font font3 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        font3.getHeight();
        font3.charWidth('\u56fd');
        
        Font font2 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
        largeFontHeight = font2.getHeight();
        font2.charWidth('\u56fd');
    }
    
}
