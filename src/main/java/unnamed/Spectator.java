/*
 * Crowd entity placed from level data. createSpectators builds one per row of
 * LevelData.spectators[i], and each row gives x, y and a packed frame value. Each instance loads
 * its own spectators.anu data and SceneView. Positions are stored in world space and reported
 * relative to the camera.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Spectator implements Entity {
	private SpriteData data;
	public int x;
	public int y;
	public int frame;
	public int flip;
	
	public SpriteAnimator animation;
	
	public static Spectator[] createSpectators(SceneImageLoader loader, int i) {
		Spectator[] mySpectators = new Spectator[LevelData.spectators[i].length];
    	for(int count = 0; count < mySpectators.length; count++) {
			mySpectators[count] = new 
			Spectator(loader, LevelData.spectators[i][count][0],LevelData.spectators[i][count][1], LevelData.spectators[i][count][2]); 
    	}
    	return mySpectators;
	}
	
	private Spectator(SceneImageLoader loader,
			int x, int y, int frame) {
		loadData(loader);
		animation = new SceneView(data, this);
		this.x = x;
		this.y = y;
		setFrame(frame);
	}

	/**
	 * A load failure is printed, and data stays null for the SceneView.
	 */
	private void loadData(SceneImageLoader loader) {
		try {
			data = AnimationLoader.loadAnimation("/anu/spectators.anu", false, loader);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The value packs sequence and mirroring: 5 gives sequence 2 with flip 1. getType returns
	 * flip.
	 */
	private void setFrame(int value) {
		frame = value >> 1;
		flip = value % 2;
		animation.setSequence(frame);
		animation.loopFrame = 0;
	}
	
	public final void paint(Graphics g) {
		animation.drawAll(g);
	}

	public final void update() {
		animation.advance();                
	}

	public final void reset() {}

	/**
	 * Subtracting the camera position converts the world coordinate to screen space each time it
	 * is read.
	 */
	public final int getX() {
		return x - GameMain.cameraX;
	}

	public final int getY() {
		return y - GameMain.cameraY;
	}

	public final byte getType() {
		return (byte) flip;
	}
}
