/*
 * Shows a background with an animated "please wait" line while a worker thread runs the parent
 * scene's init. Each update checks whether loading has finished and, once it has, makes the parent
 * the current scene again.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoadingScreen extends BaseScene implements Runnable {
   public int frame = 0;
   public Image backgroundImage;
   public boolean loading;
   private BaseScene parent;
   public Thread thread = null;
   public Image sunImage;

   public LoadingScreen(BaseScene parent) {
      this.parent = parent;
      this.loading = true;
      this.frame = 0;
      // The screen's own images load synchronously first, so render has them before the worker
      // starts.
      this.init();
      this.startThread();
   }

   private void startThread() {
      this.thread = new Thread(this);
      this.thread.start();
   }

   // loads the parent scene's resources in the background
   public final void run() {
      this.thread = null;
      this.parent.init();
      // Cleared only after parent.init returns; update reads it to switch scenes.
      this.loading = false;
   }

   public final void render(Graphics g) {
      g.drawImage(this.backgroundImage, 0, 0, 20);
      g.drawImage(this.sunImage, 240, 0, 24);
      g.setColor(16777215);
      // frame runs 0..15, and each quarter of that range shows one more dot; e.g. frame 9 gives
      // 9>>2 = 2, two dots.
      switch(this.frame >> 2) {
         case 0:
            g.drawString("请稍等", 0, 320, 36);
            return;
         case 1:
            g.drawString("请稍等.", 0, 320, 36);
            return;
         case 2:
            g.drawString("请稍等..", 0, 320, 36);
            return;
         case 3:
            g.drawString("请稍等...", 0, 320, 36);
            break;
      }

   }

   public final void update() {
      ++this.frame;
      this.frame %= 16;
      if (!this.loading) {
         GameCanvas.setScene(this.parent);
         this.thread = null;
      }

   }

   public final void init() {
      ImageCache cache = new ImageCache();
      this.backgroundImage = cache.getImage("/UI/bg.png");
      this.sunImage = cache.getImage("/UI/sun.png");
   }
}
