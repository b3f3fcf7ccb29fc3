/*
 * Maps an animation path and sequence index to images from the shared ImageCache for
 * AnimationLoader. Each call returns a new three-slot array with at most slot 0 filled. Unknown
 * paths or indices leave every slot null.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class SceneImageLoader {

    public ImageCache assets;

    public SceneImageLoader(ImageCache assets) {
        this.assets = assets;
    }

    public final Image[] loadImages(String name, int i) {
        Image[] toRet = new Image[3];
        if (name.equals("/anu/skee.anu")) {
            if (i == 0) {
                toRet[0] = assets.getImage("/motion/athletes.png");
            } else if (i == 1) {
                // The player's board image is chosen by GameState.board, while skee2's board is
                // always file 0.
                toRet[0] = assets.getImage("/motion/board" + GameState.board + ".png");
            }
        }
        if (name.equals("/anu/skee2.anu")) {
            if (i == 0) {
                toRet[0] = assets.getImage("/motion/enemy.png");
            } else if (i == 1) {
                toRet[0] = assets.getImage("/motion/board" + 0 + ".png");
            }
        }
        if (name.equals("/anu/snowSlide.anu")) {
            if (i == 0) {
                toRet[0] = assets.getImage("/motion/snowSlide.png");
            } else if (i == 1) {
                toRet[0] = assets.getImage("/motion/snowShadow.png");
            }
        }
        if (name.equals("/anu/countDown.anu")) {
            if (i == 0) {
                toRet[0] = assets.getImage("/motion/countDown.png");
            }
        }
        if(name.equals("/anu/spectators.anu")) {
        	if(i == 0) {
        		toRet[0] = assets.getImage("/motion/spectators.png");
        	}
        }
        return toRet;
    }

    /**
     * Gives the same three-slot shape as loadImages, left empty for working-mode frames.
     */
    public final Image[] newImageArray() {
        return new Image[3];
    }
}
