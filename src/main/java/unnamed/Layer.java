/*
 * Base for drawable layers ordered by depth; isAtOrBelow is true only for another Layer with equal
 * or greater depth.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Layer {

    public int depth;

    public abstract void paint(Graphics g);

    public final boolean isAtOrBelow(Object o) {
        if ((o instanceof Layer)) {
            Layer l = (Layer) o;
            if (depth <= l.depth) {
                return true;
            }
            return false;
        }
        return false;
    }

}
