package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Barrier extends Sprite {
	private Barrier(final ImageCache imageCache, final int x, final int y,
	    final int barrierType) {
		super(x, y, barrierType);
		loadImage(imageCache, barrierType);
		setupBounds(barrierType);
	}

	private void setupBounds(final int barrierType) {
		switch (barrierType) {
		case 11:
			marginLeft = image.getWidth();
			marginTop = image.getHeight();
			width = x;
			height = x + image.getWidth();
			speed = y;
			frame = y + image.getHeight();
			break;
		case 12:
			marginLeft = image.getWidth();
			marginTop = image.getHeight();
			width = x;
			height = x + image.getWidth();
			speed = y;
			frame = y + image.getHeight();
			break;
		case 13:
			marginLeft = image.getWidth();
			marginTop = image.getHeight();
			width = x;
			height = x + image.getWidth();
			speed = y;
			frame = y + image.getHeight();
			break;
		case 15:
			marginLeft = image.getWidth();
			marginTop = image.getHeight();
			width = x;
			height = x + image.getWidth();
			speed = y;
			frame = y + image.getHeight();
			break;
		}
	}
	public final void drawBarrier(final Graphics manager) {
		manager.drawImage(image, x - GameMain.cameraX, y - GameMain.cameraY,
				Graphics.TOP | Graphics.LEFT);
	}
	public final boolean checkHit(final Snake player) {
		if (player.pauseState != 0) {
			return false;
		}
		if (player.pauseState == 2) {
			return false;
		}
		if (player.powered) {
			return false;
		}
		if (player.posX <= width) {
			return false;
		}
		if (player.posX > height) {
			return false;
		}
		if (player.depth <= speed) {
			return false;
		}
		if (player.depth > frame) {
			return false;
		}
		return true;
	}
	private void loadImage(final ImageCache imageCache, final int barrierType) {
		image = imageCache.getImage(new StringBuffer().append("/game/barrier").append(barrierType).append(".png").toString());
	}

	public static Barrier[] createBarriers(final ImageCache imageCache,
	    final int levelIndex) {
		final Barrier[] barriers = new Barrier[LevelData.barriers[levelIndex].length];
		for (int boxIndex = 0; boxIndex < barriers.length; ++boxIndex) {
			barriers[boxIndex] = new Barrier(imageCache,
			    LevelData.barriers[levelIndex][boxIndex][0], LevelData.barriers[levelIndex][boxIndex][1], LevelData.barriers[levelIndex][boxIndex][2]);
		}
		return barriers;
	}
}
