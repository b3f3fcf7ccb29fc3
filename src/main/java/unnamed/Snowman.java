/*
 * Builds a level's snowman obstacles: createAll makes one per LevelData row, and each stays idle
 * until onHit finds the snake inside its box. paint then plays a burst and leaves it in a spent
 * pose. State 0 is idle, 1 is bursting and 2 is spent. isOffScreen lets callers skip snowmen
 * outside the 240 by 320 view.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Snowman extends Layer {
   public SpriteSheet idleSprite;
   public SpriteSheet burstSprite;
   public int centerX;
   public int state;
   public int frame;
   public int frameCount;
   public int minX;
   public int maxX;
   public int minY;
   public int maxY;

   /**
    * Private, so instances come only from createAll.
    */
   private Snowman(ImageCache cache, int centerX, int depth) {
      this.centerX = centerX;
      this.depth = depth;
      this.loadImages(cache);
      this.resetState();
   }

   private void resetState() {
      this.state = 0;
      this.frame = 0;
      this.frameCount = 3;
      // The hit box spans 20 px either side of centerX and the 30 px above depth, which is the
      // drawn bottom edge.
      this.minX = this.centerX - 20;
      this.maxX = this.centerX + 20;
      this.minY = this.depth - 30;
      this.maxY = this.depth + 0;
   }

   public final void paint(Graphics g) {
      switch(this.state) {
      case 0:
         this.idleSprite.drawFrame(g, 0, this.centerX - GameMain.cameraX, this.depth - GameMain.cameraY, 33);
         return;
      case 1:
         // frame / frameCount maps frames 0 to 5 onto sprite frames 0,0,0,1,1,1, and advanceFrame
         // runs here, so the burst advances once per paint.
         this.idleSprite.drawFrame(g, this.frame / this.frameCount, this.centerX - GameMain.cameraX, this.depth - GameMain.cameraY, 33);
         this.burstSprite.drawFrame(g, this.frame / this.frameCount, this.centerX - GameMain.cameraX, this.depth - GameMain.cameraY, 33);
         this.advanceFrame();
         return;
      case 2:
         this.idleSprite.drawFrame(g, 1, this.centerX - GameMain.cameraX, this.depth - GameMain.cameraY, 33);
      default:
      }
   }

   private void loadImages(ImageCache cache) {
      Image manImage = cache.getImage("/game/snowMan.png");
      Image burstImage = cache.getImage("/game/snowBurst.png");
      this.idleSprite = new SpriteSheet(manImage, 2, manImage.getWidth() / 2, manImage.getHeight());
      this.burstSprite = new SpriteSheet(burstImage, 2, burstImage.getWidth() / 2, burstImage.getHeight());
   }

   private void advanceFrame() {
      // Stops after frame 5 (2 * 3 - 1) and moves to the spent state, which draws idle frame 1
      // only.
      if (this.frame < 2 * this.frameCount - 1) {
         ++this.frame;
      } else {
         this.state = 2;
      }

   }

   public final void onHit(Snake snake) {
      if (this.state == 0) {
         // The bounds are strict, and only an idle snowman can be hit, so each one counts once
         // toward snowmenHit.
         if (snake.posX > this.minX && snake.posX < this.maxX && snake.depth > this.minY && snake.depth < this.maxY) {
            this.state = 1;
            ++snake.snowmenHit;
         }

      }
   }

   public final boolean isOffScreen() {
      // Checks against the view after subtracting the camera. Since depth is the drawn bottom,
      // depth above the view, or depth minus a frame height below it, counts as off.
      if (this.centerX - GameMain.cameraX + this.idleSprite.frameWidth < 0) {
         return true;
      } else if (this.centerX - GameMain.cameraX - this.idleSprite.frameWidth > 240) {
         return true;
      } else if (this.depth - GameMain.cameraY < 0) {
         return true;
      } else {
         return this.depth - GameMain.cameraY - this.idleSprite.frameHeight > 320;
      }
   }

   public static Snowman[] createAll(ImageCache cache, int level) {
      // LevelData.snowmen[level] holds one (centerX, depth) row per snowman; with no rows, the
      // array comes back empty.
      Snowman[] snowmen = new Snowman[LevelData.snowmen[level].length];

      for(int i = 0; i < snowmen.length; ++i) {
         snowmen[i] = new Snowman(cache, LevelData.snowmen[level][i][0], LevelData.snowmen[level][i][1]);
      }

      return snowmen;
   }
}
