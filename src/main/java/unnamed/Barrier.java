/*
 * Builds a level's obstacles from the rows of LevelData, loads each obstacle's image by its type,
 * and tests whether the player's position falls inside an obstacle's box. createBarriers is the
 * entry point. Each constructor loads the image before setupBounds reads its size, so those two
 * steps must stay in that order. Drawing subtracts the GameMain camera offsets from the stored
 * world position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Barrier extends Sprite {
	private Barrier(final ImageCache imageCache, final int x, final int y,
	    final int barrierType) {
		super(x, y, barrierType);
		loadImage(imageCache, barrierType);
		setupBounds(barrierType);
	}

	/**
	 * For types 11, 12, 13 and 15 the hit box is the image's rectangle at (x, y), and the margins
	 * are set to the image size; any other type leaves these fields unset here.
	 */
	private void setupBounds(final int barrierType) {
		switch (barrierType) {
		case 11:
			marginLeft = image.getWidth();
			marginTop = image.getHeight();
			hitLeft = x;
			hitRight = x + image.getWidth();
			hitTop = y;
			hitBottom = y + image.getHeight();
			break;
		case 12:
			marginLeft = image.getWidth();
			marginTop = image.getHeight();
			hitLeft = x;
			hitRight = x + image.getWidth();
			hitTop = y;
			hitBottom = y + image.getHeight();
			break;
		case 13:
			marginLeft = image.getWidth();
			marginTop = image.getHeight();
			hitLeft = x;
			hitRight = x + image.getWidth();
			hitTop = y;
			hitBottom = y + image.getHeight();
			break;
		case 15:
			marginLeft = image.getWidth();
			marginTop = image.getHeight();
			hitLeft = x;
			hitRight = x + image.getWidth();
			hitTop = y;
			hitBottom = y + image.getHeight();
			break;
		}
	}
	public final void drawBarrier(final Graphics g) {
		g.drawImage(image, x - GameMain.cameraX, y - GameMain.cameraY,
				Graphics.TOP | Graphics.LEFT);
	}
	/**
	 * Returns true only when the player is neither paused nor shielded and its posX and depth fall
	 * in (hitLeft, hitRight] by (hitTop, hitBottom]; with hitLeft 10 and hitRight 40, a posX of 10
	 * misses and a posX of 40 hits.
	 */
	public final boolean checkHit(final Snake player) {
		if (player.pauseState != 0) {
			return false;
		}
		if (player.pauseState == 2) {
			return false;
		}
		if (player.shielded) {
			return false;
		}
		if (player.posX <= hitLeft) {
			return false;
		}
		if (player.posX > hitRight) {
			return false;
		}
		if (player.depth <= hitTop) {
			return false;
		}
		if (player.depth > hitBottom) {
			return false;
		}
		return true;
	}
	private void loadImage(final ImageCache imageCache, final int barrierType) {
		// For example, type 12 resolves to /game/barrier12.png.
		image = imageCache.getImage(new StringBuffer().append("/game/barrier").append(barrierType).append(".png").toString());
	}

	public static Barrier[] createBarriers(final ImageCache imageCache,
	    final int levelIndex) {
		// Creates one barrier per row of the level's table, where each row holds x, y and type in
		// that order.
		final Barrier[] barriers = new Barrier[LevelData.barriers[levelIndex].length];
		for (int boxIndex = 0; boxIndex < barriers.length; ++boxIndex) {
			barriers[boxIndex] = new Barrier(imageCache,
			    LevelData.barriers[levelIndex][boxIndex][0], LevelData.barriers[levelIndex][boxIndex][1], LevelData.barriers[levelIndex][boxIndex][2]);
		}
		return barriers;
	}
}
