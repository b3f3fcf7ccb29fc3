/*
 * A Snake that loads its animation from /anu/skee.anu and uses a two-frame snowflake strip as its
 * effect sprite. Each update steers toward a target point by turning at most one step.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class SkiPlayer extends Snake {

	public SkiPlayer(final SceneImageLoader imageLoader, final int startX,
	    final int startY, final int board) {
		super(loadAnimation(imageLoader), startX, startY, board);
		loadFlakeImage(imageLoader);
	}

	/**
	 * On a load failure the stack trace is printed and null is passed to the superclass.
	 */
	private static SpriteData loadAnimation(
	    final SceneImageLoader imageLoader) {
		SpriteData animation = null;
		try {
			animation = AnimationLoader.loadAnimation("/anu/skee.anu", false, imageLoader);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return animation;
	}

	private void loadFlakeImage(final SceneImageLoader imageLoader) {
		final Image flakeAtlas = imageLoader.assets.getImage("/game/snowFlake.png");
		// Splits the atlas into two frames, each half its width.
		effectSprite = new SpriteSheet(flakeAtlas, 2, flakeAtlas.getWidth() / 2,
		    flakeAtlas.getHeight());
	}
	public final void update(final int targetX, final int targetY) {
		final int deltaX = targetX - posX;
		final int deltaY = targetY - depth;
		// A target level with or above the player gives no usable slope, so the player turns right
		// when the target is at or right of it and left otherwise.
		if (deltaY <= 0) {
			if (deltaX >= 0) {
				turnRight();
			}
			if (deltaX < 0) {
				turnLeft();
			}
		} else {
			// Horizontal offset per vertical distance, scaled by 100; for example, deltaX 30 and
			// deltaY 60 give 50.
			steer(100 * deltaX / deltaY);
		}
	}
	/**
	 * A ratio of 50 maps to heading 1; the heading moves one turn toward that value and stays put
	 * when it already matches.
	 */
	private void steer(final int ratio) {
		int desiredHeading = 0;
		if (ratio > 400) {
			desiredHeading = 5;
		} else if (ratio > 150) {
			desiredHeading = 3;
		} else if (ratio > 75) {
			desiredHeading = 2;
		} else if (ratio > 25) {
			desiredHeading = 1;
		} else if (ratio > -25) {
			desiredHeading = 0;
		} else if (ratio > -75) {
			desiredHeading = -1;
		} else if (ratio > -150) {
			desiredHeading = -2;
		} else if (ratio > -200) {
			desiredHeading = -3;
		} else {
			desiredHeading = -5;
		}
		if (desiredHeading > heading) {
			turnRight();
		}
		if (desiredHeading < heading) {
			turnLeft();
		}
	}
}
