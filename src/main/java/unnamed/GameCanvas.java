/*
 * Drives the game from its own thread: each loop updates the current scene, repaints it and then
 * waits out the rest of a 50 ms frame. Key and pointer events only record state in KeyInput and
 * PointerInput, which scenes read on their next update. setScene swaps the scene used from the
 * next update and paint on. The constructor installs a SplashScreen as the first scene.
 */
package unnamed;

import bin.client.ClientMIDlet;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends FullCanvas implements Runnable {
   private Thread thread;
   private static BaseScene currentScene;
   private long frameStart;
   public static ClientMIDlet midlet;
   public static PointerInput touchInput;

   public GameCanvas(ClientMIDlet clientMidlet) {
      midlet = clientMidlet;
      setScene(new SplashScreen());
      touchInput = new PointerInput();
   }

   public final void paint(Graphics g) {
      g.setFont(Fonts.smallFont);
      currentScene.render(g);
      g.setColor(0);
      g.fillRect(240, 0, 0, 320);
      g.fillRect(0, 320, 240, 0);
   }

   public final void start() {
      this.thread = new Thread(this);
      this.thread.start();
   }

   public final void run() {
      Thread current = Thread.currentThread();

      // The loop lasts while this.thread still names the running thread; a second start call
      // replaces the field, so the older loop ends.
      while(current == this.thread) {
         try {
            this.frameStart = System.currentTimeMillis();
            this.updateFrame();
            // frameStart now holds the elapsed time: an 18 ms frame waits 32 ms, and one of 50 ms
            // or more only yields.
            this.frameStart = System.currentTimeMillis() - this.frameStart;
            // hold roughly 50 ms per frame
            if (this.frameStart < 50L) {
               synchronized(this) {
                  this.wait(50L - this.frameStart);
               }
            } else {
               Thread.yield();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   private void updateFrame() {
      currentScene.update();
      this.repaint();
      // serviceRepaints returns only after the pending paint has run, so a frame's update and
      // render do not overlap.
      this.serviceRepaints();
   }

   public static void setScene(BaseScene scene) {
      currentScene = scene;
   }

   public final void keyPressed(int keyCode) {
      int mask = KeyInput.keyMask(keyCode);
      // Both the raw key code's mask and its game action's mask are set, so scenes can test
      // either; pressedKeys then copies the whole held set.
      KeyInput.heldKeys |= mask;
      int gameAction;
      if ((gameAction = this.getGameAction(keyCode)) != 0) {
         int actionMask = KeyInput.keyMask(gameAction);
         KeyInput.heldKeys |= actionMask;
      }

      KeyInput.pressedKeys = KeyInput.heldKeys;
   }

   public final void keyReleased(int keyCode) {
      int mask = KeyInput.keyMask(keyCode);
      int gameAction;
      // Release clears both masks from heldKeys but leaves pressedKeys unchanged.
      KeyInput.heldKeys &= ~mask;
      if ((gameAction = this.getGameAction(keyCode)) != 0) {
         gameAction = KeyInput.keyMask(gameAction);
         KeyInput.heldKeys &= ~gameAction;
      }

   }

   public final void pointerDragged(int x, int y) {
      PointerInput.moveTo(x, y);
   }

   public final void pointerPressed(int x, int y) {
      PointerInput.pressAt(x, y);
   }

   public final void pointerReleased(int x, int y) {
      PointerInput.release(x, y);
   }

   public final void hideNotify() {
      // GameState.tick starts the music again once the canvas is shown and sound is on.
      GameState.sound.stop();
      GameMain.pushScene();
   }
}
