package unnamed;

import bin.client.ClientMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * All state is static and shared by every scene.
 */
public final class GameState {
   public static int board = 2;
   public static int track = 7;
   public static int area = 0;
   public static int raceCount = 0;
   public static int rankSum = 0;
   public static int mode;
   public static int enemyCount = 4;
   public static MusicPlayer sound = new MusicPlayer();
   public static boolean soundOn = false;
   // the music loaded now: 3 the menus', 4 the race's, 0 none
   public static int music = 0;

   // Entering a screen: loads its music unless it is the one loaded already.
   public static void prepare(int music) {
      if (GameState.music == music) {
         return;
      }
      sound.close();
      sound.load(music == 4 ? "/sound/game.mid" : "/sound/menu.mid", 50);
      GameState.music = music;
   }

   // Leaving a screen: with end the music ends, so that the next screen loads its own.
   public static void transition(boolean end, int music) {
      // With end false nothing changes, so the current music carries into the next screen.
      if (end && GameState.music == music) {
         sound.close();
         GameState.music = 0;
      }
   }

   // Each frame: the loaded music plays while the sound is on and the game's canvas is shown;
   // hiding the canvas stops the player itself, so it is started again once the canvas shows again.
   public static void tick() {
      boolean on = soundOn && ClientMIDlet.gameCanvas.isShown();
      // play or stop is called only when the wanted state differs from the player's.
      if (on != sound.isPlaying()) {
         if (on) {
            sound.play();
         } else {
            sound.stop();
         }
      }
   }

   // The sound option's input: up/down switch it, a tap on the upper slot turns it on, on the lower off.
   public static void handleSoundOption(Image slot) {
      // Either key toggles. Taps are read afterwards, so a tap in the same frame decides.
      if (KeyInput.consumeKey(1028) || KeyInput.consumeKey(2304)) {
         soundOn = !soundOn;
      }
      // A 60 px slot gives spacing 10: the upper slot's bottom sits at 150 and the lower slot's
      // top at 170.
      int spacing = slot.getHeight() / 6;
      if (PointerInput.isTapOnImage(120, 160 - spacing, slot, Graphics.BOTTOM | Graphics.HCENTER)) {
         soundOn = true;
      }
      if (PointerInput.isTapOnImage(120, 160 + spacing, slot, Graphics.TOP | Graphics.HCENTER)) {
         soundOn = false;
      }
   }
}
