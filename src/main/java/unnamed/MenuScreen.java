/*
 * Pause menu that GameMain drives while in scene 6. The inherited state field picks what is drawn
 * and how input is handled: 0 is the five-entry list, 1 runs GameState.handleSoundOption, 2
 * scrolls help text and 3 scrolls about text. Confirming entry 0 resumes the race through
 * GameMain.popScene, and entry 4 leaves for the main menu through a loading screen. Any other
 * entry opens its page, and any confirm or back input returns from that page to the list.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen extends MenuPanel {
   public Image menuImage;
   private ScrollText helpPage;
   private ScrollText aboutPage;
   private GameMain gameScene;

   public MenuScreen(GameMain gameScene) {
      // MenuPanel is set up first. loadImages then replaces its background and clears sun and
      // lock.
      super.init();
      this.gameScene = gameScene;
      this.loadImages();
      this.loadTexts();
   }

   public final void render(Graphics g) {
      // State 4 draws the same list as state 0, and update has no case for it.
      switch(super.state) {
         case 0:
            this.renderButtons(g);
            return;
         case 1:
            this.paintOpenClose(g);
            return;
         case 2:
            g.drawImage(super.background, 120, 160, 3);
            this.helpPage.paint(g, 45, 80);
            this.drawButton(g, 11);
            this.drawButton(g, 13);
            return;
         case 3:
            g.drawImage(super.background, 120, 160, 3);
            this.aboutPage.paint(g, 45, 80);
            this.drawButton(g, 11);
            this.drawButton(g, 13);
            return;
         case 4:
            this.renderButtons(g);
         default:
      }
   }

   public final void update() {
      switch(super.state) {
         case 0:
            // 65536 is the key-code -7 mask. That key or button 13 resumes the race.
            if (KeyInput.consumeKey(65536) || this.isButtonTouched(13)) {
               GameMain.popScene();
            }

            // 1028 is UP|NUM2. Moving up from entry 0 wraps to 4.
            if (KeyInput.consumeKey(1028)) {
               --super.selectedIndex;
               if (super.selectedIndex < 0) {
                  super.selectedIndex = 4;
               }
            }

            // 2304 is DOWN|NUM8. Moving down from entry 4 wraps to 0.
            if (KeyInput.consumeKey(2304)) {
               ++super.selectedIndex;
               if (super.selectedIndex >= 5) {
                  super.selectedIndex = 0;
               }
            }

            // Confirming entry 2, for example, sets state 2 and shows help. Entry 0 sets state 0
            // and also pops back to the race, and entry 4 leaves state unchanged but swaps the
            // whole scene.
            if (KeyInput.consumeKey(32768) || KeyInput.consumeKey(16384) || this.isButtonTouched(11)) {
               if (super.selectedIndex == 4) {
                  GameState.transition(true, 4);
                  GameCanvas.setScene(new LoadingScreen(new MainMenu()));
               } else {
                  super.state = super.selectedIndex;
               }

               if (super.selectedIndex == 0) {
                  GameMain.popScene();
               }
            }

            // Row centres start 7 px below the top of the centred menu image and are spaced by the
            // highlight height plus 5. With a 200 px menu image and 30 px highlight, rows sit at y
            // = 67, 102, 137, 172 and 207.
            int top = 160 - this.menuImage.getHeight() / 2 + 7;
            int step = super.menuChosen.getHeight() + 5;

            // Tapping a menu entry selects it.
            for(int i = 0; i < 5; ++i) {
               // The hit box is the unselected row image centred at each row (anchor 3 is
               // HCENTER|VCENTER). A tap only selects, and confirming still needs a key or button
               // 11.
               if (PointerInput.isTapOnImage(120, top + i * step, super.menuUnchosen, 3)) {
                  super.selectedIndex = i;
               }
            }
            break;
         case 1:
            GameState.handleSoundOption(super.menuUnchosen);
            // Any confirm or back key, or either button, returns to the list.
            if (KeyInput.consumeKey(16384) || KeyInput.consumeKey(32768) || KeyInput.consumeKey(65536) || this.isButtonTouched(11) || this.isButtonTouched(13)) {
               super.state = 0;
            }
            break;
         case 2:
            this.helpPage.scroll();
            if (KeyInput.consumeKey(65536) || KeyInput.consumeKey(32768) || KeyInput.consumeKey(16384) || this.isButtonTouched(11) || this.isButtonTouched(13)) {
               super.state = 0;
            }
            break;
         case 3:
            this.aboutPage.scroll();
            if (KeyInput.consumeKey(65536) || KeyInput.consumeKey(32768) || KeyInput.consumeKey(16384) || this.isButtonTouched(11) || this.isButtonTouched(13)) {
               super.state = 0;
            }
      }

   }

   /**
    * Draws the rows and highlight first, then the menu image last, centred on the screen over
    * them. Row positions use the same formula as update so taps line up with what is drawn.
    */
   private void renderButtons(Graphics g) {
      this.drawButton(g, 11);
      this.drawButton(g, 13);
      int top = 160 - this.menuImage.getHeight() / 2 + 7;
      int step = super.menuChosen.getHeight() + 5;

      for(int i = 0; i < 5; ++i) {
         g.drawImage(super.menuUnchosen, 120, top + i * step, 3);
      }

      g.drawImage(super.menuChosen, 120, top + super.selectedIndex * step, 3);
      g.drawImage(this.menuImage, 120, 160, 3);
   }

   private void loadTexts() {
      // Both text pages are built from resource files when the menu is created.
      this.helpPage = new ScrollText(150, 160, "/text/help.txt");
      this.aboutPage = new ScrollText(150, 160, "/text/about.txt");
   }

   private void loadImages() {
      this.menuImage = resources.getImage("/UI/G_menu.png");
      super.background = null;
      super.background = resources.getImage("/UI/G_menuBg.png");
      super.sun = null;
      super.lock = null;
   }
}
