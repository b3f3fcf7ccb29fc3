/*
 * Caches MIDP images by name, loading each from a resource path prefixed with "/image" on first
 * request and returning the stored instance on later requests.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class ImageCache extends Hashtable {
    public final Image getImage(String imgName) {
        if(containsKey(imgName)){
            return (Image) get(imgName);
        }else {
            // A name such as "/a.png" loads "/image/a.png", but the cache key stays the unprefixed
            // name.
            Image image = loadImage("/image"+imgName);
            put(imgName,image);
            return image;
        }
    }

    public static Image loadImage(String name) {
        try {
            return Image.createImage(name);
        } catch (IOException ex) {
            ex.printStackTrace();
            System.out.println(name+"异常，图片没有正确导入");
            return null;
        }
    }
}
