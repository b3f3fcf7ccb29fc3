/*
 * Runs the area-selection menu as three states: 5 slides the five area images in, 6 lets keys and
 * taps pick an area, and 7 slides them out and then switches scene. update advances the current
 * state once per frame and render draws it. Both read the inherited state field, and frame,
 * frameCount, tick, selectedIndex and bounceStep carry the animation and the choice between them.
 * init must run first, since it sizes the arrays, loads the images and sets the starting frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AreaSelectScreen extends MenuPanel {
   public Image labelBackground;
   public Image selector;
   public Image[] areaImages;
   private int[] xs;
   private int[] ys;
   /**
    * Jiggle tables taken from Layout; bounceStep indexes both, and advanceOffset cycles it over
    * offsetX's length.
    */
   private int[] offsetY;
   private int[] offsetX;
   private int shiftX;
   private int shiftY;
   /**
    * Center of the label background, and also the line between the label's two strings.
    */
   private int baseX;
   private int baseY;
   private int count;

   public final void render(Graphics g) {
      switch(this.state) {
      case 5:
         this.paintEnter(g);
         return;
      case 6:
         this.paintSelect(g);
         return;
      case 7:
         this.paintExit(g);
      default:
      }
   }

   private void paintEnter(Graphics g) {
      this.paintBackground(g);
      this.drawRotating(g);
   }

   private void paintSelect(Graphics g) {
      this.paintBackground(g);
      this.drawBackground(g);
      this.drawAreas(g, selectedIndex);
      this.drawLocks(g);
      this.drawButton(g, 12);
      this.drawButton(g, 13);
      this.drawLabel(g, selectedIndex);
      g.drawImage(this.selector, 0, 0, 20);
   }

   private void paintExit(Graphics g) {
      this.paintBackground(g);
      this.drawRotating(g);
   }

   private void drawLabel(Graphics g, int index) {
      // The first string is bottom-anchored half a large-font height above baseY and the second is
      // top-anchored at baseY, so the pair stacks around the background's center.
      g.drawString(LevelTable.entries[index][0], this.baseX, this.baseY - Fonts.largeFontHeight / 2, 33);
      g.drawString(LevelTable.entries[index][1], this.baseX, this.baseY, 17);
   }

   private void drawBackground(Graphics g) {
      g.drawImage(this.labelBackground, this.baseX, this.baseY, 3);
   }

   private void drawLocks(Graphics g) {
      // Areas whose SaveData flag is set get the lock image drawn over them.
      for(int i = 0; i < this.count; ++i) {
         if (SaveData.areaLocked[i]) {
            g.drawImage(lock, this.xs[i], this.ys[i], 3);
         }
      }

   }

   private void drawAreas(Graphics g, int selected) {
      // Non-selected areas are drawn first, so the jiggling selected one ends up on top where
      // images overlap.
      for(int i = 0; i < this.areaImages.length; ++i) {
         if (i != selected) {
            g.drawImage(this.areaImages[i], this.xs[i], this.ys[i], 3);
         }
      }

      // the selected area jiggles by the current offset step
      g.drawImage(this.areaImages[selected], this.xs[selected] + this.offsetX[bounceStep], this.ys[selected] + this.offsetY[bounceStep], 3);
   }

   // areas slide in from / out to the sides as frame approaches frameCount
   private void drawRotating(Graphics g) {
      // Each image is offset by its shift times (frameCount - frame). With frameCount 5, frame -4
      // gives 9 steps (180 px horizontally), and frame 5 gives 0, the resting layout. Indices 0 to
      // 4 are hard-coded, so this needs exactly five area images.
      g.drawImage(this.areaImages[2], this.xs[2] - this.shiftX * (frameCount - frame), this.ys[2] + this.shiftY * (frameCount - frame), 3);
      g.drawImage(this.areaImages[0], this.xs[0] - this.shiftX * (frameCount - frame), this.ys[0] - this.shiftY * (frameCount - frame), 3);
      g.drawImage(this.areaImages[1], this.xs[1] + this.shiftX * (frameCount - frame), this.ys[1] - this.shiftY * (frameCount - frame), 3);
      g.drawImage(this.areaImages[3], this.xs[3], this.ys[3] + this.shiftY * (frameCount - frame), 3);
      g.drawImage(this.areaImages[4], this.xs[4] + this.shiftX * (frameCount - frame), this.ys[4] + this.shiftY * (frameCount - frame), 3);
      g.drawImage(this.selector, 0 - this.shiftX * (frameCount - frame), 0, 20);
   }

   public final void update() {
      GameState.tick();
      switch(this.state) {
      case 5:
         this.updateEnter();
         return;
      case 6:
         this.updateSelect();
         return;
      case 7:
         this.updateExit();
      default:
      }
   }

   private void updateEnter() {
      // Counts frame up to frameCount, then holds five more frames with tick before selection
      // starts; tick is reset so its next use starts from zero.
      if (frame < frameCount) {
         ++frame;
      } else if (tick < 5) {
         ++tick;
      } else {
         this.setState(6);
         tick = 0;
      }
   }

   private void updateSelect() {
      this.handleInput();
      this.advanceOffset();
      if (KeyInput.consumeKey(65536) || this.isButtonTouched(13)) {
         nextScene = 9;
         this.setState(7);
      }

      if (KeyInput.consumeKey(32768) || KeyInput.consumeKey(16384) || this.isButtonTouched(12)) {
         // A locked area ignores the confirm and the screen stays in selection.
         if (SaveData.areaLocked[selectedIndex]) {
            return;
         }

         nextScene = 10;
         this.setState(7);
      }

      KeyInput.clearKeys();
   }

   private void updateExit() {
      // Counts frame down from 5, where entry left it, to -10. That is 15 steps, so the slide-out
      // reaches 15 times shiftX, 300 px.
      if (frame > -10) {
         --frame;
      } else {
         switch(nextScene) {
         case 9:
            GameState.transition(false, 3);
            GameCanvas.setScene(new LoadingScreen(new WoodBlockScreen()));
            break;
         case 10:
            // Starting an area resets the race count and rank sum, and the first track is twice
            // the area index, so area 3 starts on track 6.
            GameState.area = selectedIndex;
            GameState.raceCount = 0;
            GameState.rankSum = 0;
            GameState.track = GameState.area * 2;
            GameState.transition(false, 3);
            GameCanvas.setScene(new LoadingScreen(new ShopScreen()));
         }

      }
   }

   private void advanceOffset() {
      if (bounceStep < this.offsetX.length - 1) {
         ++bounceStep;
      } else {
         bounceStep = 0;
      }

   }

   private void handleInput() {
      // Either of two key masks steps forward and wraps from the last area to 0; the next block
      // steps back and wraps from 0 to count - 1.
      if (KeyInput.consumeKey(2304) || KeyInput.consumeKey(8256)) {
         ++selectedIndex;
         if (selectedIndex >= this.count) {
            selectedIndex = 0;
         }
      }

      if (KeyInput.consumeKey(1028) || KeyInput.consumeKey(4112)) {
         --selectedIndex;
         if (selectedIndex < 0) {
            selectedIndex = this.count - 1;
         }
      }

      // A tap inside a circle of one third of an area image's height around its center selects
      // that area. Where circles overlap, the higher index wins because the loop keeps going.
      for(int i = 0; i < this.count; ++i) {
         if (PointerInput.isTapInCircle(this.xs[i], this.ys[i], this.areaImages[i].getHeight() / 3, 3)) {
            selectedIndex = i;
         }
      }

   }

   public final void init() {
      super.init();
      // count must be set before loadImages, which sizes areaImages from it.
      this.count = 5;
      this.loadImages();
      this.xs = new int[this.count];
      this.ys = new int[this.count];

      for(int i = 0; i < this.count; ++i) {
         this.xs[i] = Layout.areaPositions[i][0];
         this.ys[i] = Layout.areaPositions[i][1];
      }

      this.baseX = 70;
      this.baseY = 262;
      this.shiftX = 20;
      this.shiftY = 26;
      this.offsetX = Layout.stepX;
      this.offsetY = Layout.stepY;
      this.setState(5);
      frameCount = 5;
      frame = -4;
   }

   private void loadImages() {
      this.labelBackground = resources.getImage("/UI/bgWord.png");
      lock = resources.getImage("/UI/lock.png");
      this.selector = resources.getImage("/UI/titleAreaSelect.png");
      this.areaImages = new Image[this.count];

      for(int i = 0; i < this.areaImages.length; ++i) {
         this.areaImages[i] = resources.getImage(new StringBuffer().append("/UI/area").append(i).append(".png").toString());
      }

      // Loads the menu music unless it is already the loaded one.
      GameState.prepare(3);
   }
}
