/*
 * Abstract scene type whose subclasses supply setup, per-frame logic and drawing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class BaseScene
{
    public abstract void render(Graphics g);
    
    public abstract void update();
    
    public abstract void init();
}
