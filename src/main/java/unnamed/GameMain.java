/*
 * Runs one race, with a static scene number choosing which update and render routine runs each
 * frame: 0 countdown, 1 racing, 2 snow slide, 3 game over, 4 result, 6 pause menu. update handles
 * input, collisions, racers and the camera. The render routines draw the scrolling track through
 * two off-screen buffers, then sprites, spectators, HUD and timer, and most end with
 * checkTransitions, which changes the scene. init must run first, since it builds every object
 * these routines read from GameState.track and the player's board. Scenes 3 and 4 hand control to
 * a loading screen once their frame counter passes 60.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameMain extends BaseScene {
   /**
    * Read by both update and render. It is static so pushScene and popScene can switch to and from
    * the menu from other classes, such as MenuScreen.
    */
   public static int scene = 0;
   /**
    * Scene to return to when the menu closes. Each pushScene overwrites it, so only one level of
    * menu can be undone.
    */
   public static int savedScene;
   /**
    * World coordinates of the screen's top-left corner. handleInput adds them to pointer positions
    * to turn screen points into world points.
    */
   public static int cameraX;
   public static int cameraY;
   /**
    * Two full-screen buffers drawn into by turns. Each frame draws into bufferIndex and copies the
    * other buffer in, shifted by the player's step, so the track scrolls without redrawing every
    * item.
    */
   private Graphics[] bufferGraphics = new Graphics[2];
   private Image[] bufferImages = new Image[2];
   /**
    * Buffer drawn this frame. The racing, slide, game-over and result renderers flip it after
    * renderWorld, so the next frame copies from the buffer just drawn.
    */
   private int bufferIndex;
   /**
    * Cleared and refilled every frame by renderSortedSprites.
    */
   private RingList renderQueue;
   private SkiPlayer player;
   private SnowFlake[] enemies;
   private Snowman[] snowMen;
   private SnowTree[] snowTrees;
   /**
    * Waypoints from SnowFlake.buildPath. Enemies follow it, the HUD and snow slide receive it, and
    * goalY comes from its second-to-last entry.
    */
   private int[][] path;
   private Decoration[] borders;
   private Barrier[] barriers;
   private MudObject[] mudPatches;
   private Spectator[] spectators;
   private SnowSlide snowSlide;
   private Hud hud;
   private CountDown countDown;
   private TimerDisplay timer;
   private MenuScreen menu;
   /**
    * Per-track flag from LevelData. When it is false, the slide object is still built, but scene 1
    * never moves to scene 2.
    */
   private boolean snowSlideEnabled;
   /**
    * Incremented only in updateGameOver and updateResult. Once it passes 60, checkTransitions
    * leaves the race.
    */
   private int frameCount;
   /**
    * Counts the first 35 countdown updates, during which all keys are cleared every frame.
    */
   private int introFrames;
   /**
    * The racer crossing it is checked by exceeds. Once past it, the player goes to the result
    * scene, and any racer is frozen by checkFinish.
    */
   private int goalY;
   private ImageCache resources;
   public SceneImageLoader assets;
   /**
    * Radius in pixels of the centre-screen tap area that triggers a jump. initGame sets it to 20.
    */
   private int tapRadius;

   /**
    * Scene 5 and unknown values draw nothing. Scene 6 redraws the race behind the menu without
    * flipping buffers or checking transitions.
    */
   public final void render(Graphics g) {
      switch (scene) {
         case 0:
            this.renderIntro(g);
            return;
         case 1:
            this.renderLevel(g);
            return;
         case 2:
            this.renderSnowSlide(g);
            return;
         case 3:
            this.renderGameOver(g);
            return;
         case 4:
            this.renderResult(g);
            return;
         case 5:
         default:
            break;
         case 6:
            this.renderMenuScene(g);
      }

   }

   private void renderIntro(Graphics g) {
      // Shows buffer 0 as initBuffers painted it, unscrolled, because nothing moves during the
      // countdown. Anchor 20 is TOP|LEFT.
      g.drawImage(this.bufferImages[0], 0, 0, 20);
      this.renderSortedSprites(g);
      this.renderSpectators(g);
      this.renderHud(g);
      this.countDown.paint(g);
      this.renderTimer(g);
      // Transitions are checked after drawing, so a scene change takes effect from the next
      // update.
      this.checkTransitions();
   }

   private void renderLevel(Graphics g) {
      this.renderWorld(g);
      this.renderSortedSprites(g);
      // The flip must come after renderWorld, which used the other buffer as its copy source.
      this.bufferIndex = otherBuffer(this.bufferIndex);
      this.renderSpectators(g);
      this.renderHud(g);
      this.renderTimer(g);
      this.renderOverlay(g);
      this.checkTransitions();
   }

   private void renderSnowSlide(Graphics g) {
      this.renderWorld(g);
      this.renderSortedSprites(g);
      this.renderSpectators(g);
      this.snowSlide.render(g);
      this.bufferIndex = otherBuffer(this.bufferIndex);
      this.renderHud(g);
      this.renderTimer(g);
      this.renderOverlay(g);
      this.checkTransitions();
   }

   private void renderGameOver(Graphics g) {
      this.renderWorld(g);
      this.renderSortedSprites(g);
      this.renderSpectators(g);
      this.snowSlide.render(g);
      this.bufferIndex = otherBuffer(this.bufferIndex);
      this.renderTimer(g);
      // 16711680 is 0xFF0000, pure red.
      g.setColor(16711680);
      // Anchor 33 is HCENTER|BOTTOM, so the text sits centred with its baseline area at the screen
      // centre (120, 160).
      g.drawString("游戏结束",120,160,33);
      this.checkTransitions();
   }

   private void renderResult(Graphics g) {
      this.renderWorld(g);
      this.renderSortedSprites(g);
      this.renderSpectators(g);
      this.bufferIndex = otherBuffer(this.bufferIndex);
      g.setColor(16711680);
      // Shows the rank computed by countRank when the player crossed goalY.
      g.drawString(new StringBuffer().append("你取得了第").append(this.player.rank).append("名").toString(),120,160, 33);
      this.renderHud(g);
      this.renderTimer(g);
      this.checkTransitions();
   }

   /**
    * Draws the race with no buffer flip and no timer advance outside scenes 1 and 2, so the track
    * stays frozen behind the menu.
    */
   private void renderMenuScene(Graphics g) {
      this.renderWorld(g);
      this.renderSortedSprites(g);
      this.renderTimer(g);
      this.renderHud(g);
      this.menu.render(g);
   }

   /**
    * Several checks can succeed in one frame. The one setting the scene last wins: in scene 1,
    * reaching the goal beats entering the slide, and in scene 2, finishing beats exiting.
    */
   private void checkTransitions() {
      switch (scene) {
         case 0:
            if (this.countDown.finished) {
               // 17412 is 16384|1024|4, the FIRE, UP and NUM2 bits from KeyInput.keyMask. A press
               // held at the moment the countdown ends gives the player a boosted start.
               if (KeyInput.consumeKey(17412)) {
                  this.player.applyTargetVelocity();
                  this.player.jump();
               }

               for (int i = 0; i < this.enemies.length; ++i) {
                  // nextInt can be negative, so % 2 yields -1, 0 or 1. Each enemy jumps only on 0,
                  // about half the time.
                  if (RandomUtil.random.nextInt() % 2 == 0) {
                     this.enemies[i].jump();
                  }
               }

               setScene(1);
            }
            break;
         case 1:
            if (this.snowSlideEnabled && this.snowSlide.canEnter(this.player)) {
               setScene(2);
            }

            if (this.player.exceeds(this.goalY)) {
               this.player.countRank(this.enemies);
               setScene(4);
            }
            break;
         case 2:
            if (this.snowSlide.isExited(this.player)) {
               setScene(1);
            }

            if (this.snowSlide.isFinished(this.player)) {
               setScene(3);
            }
            break;
         case 3:
            // Reached only from scene 2, so this is the failed-slide exit to the shop after a
            // little over 60 updates.
            if (this.frameCount > 60) {
               GameState.transition(true, 4);
               GameCanvas.setScene(new LoadingScreen(new ShopScreen()));
               KeyInput.clearKeys();
            }
            break;
         case 4:
            if (this.frameCount > 60) {
               GameState.transition(true, 4);
               // The timer, player and enemies are handed to the next scene, which carries the
               // race state onward.
               GameCanvas.setScene(new LoadingScreen(new PlayScene(this.timer, this.player, this.enemies)));
               KeyInput.clearKeys();
            }
         case 5:
         default:
            break;
      }

   }

   // Swaps between the two off-screen buffers (0 <-> 1).
   private static int otherBuffer(int index) {
      // Values other than 0 or 1 return -1.
      if (index == 1) {
         return 0;
      } else {
         return index == 0 ? 1 : -1;
      }
   }

   /**
    * Besides drawing, this advances the player's and enemies' race timers, but only in scenes 1
    * and 2, once per painted frame. The time is drawn before the advance, so the display lags by
    * one tick.
    */
   private void renderTimer(Graphics g) {
      this.timer.drawTime(g, this.player.elapsed);
      if (scene == 1 || scene == 2) {
         this.player.advanceTimer();

         for (int i = 0; i < this.enemies.length; ++i) {
            this.enemies[i].advanceTimer();
         }
      }

   }

   private void renderOverlay(Graphics g) {
      this.menu.drawButton(g, 16);
   }

   private void renderHud(Graphics g) {
      // initHud(false) leaves the HUD null.
      if (this.hud == null) {
         return;
      }

      this.hud.render(g);
   }

   /**
    * Clears the current buffer to white (16777215 is 0xFFFFFF), paints qualifying track items,
    * then copies the previous buffer over them. Mutable images are opaque, so the new items show
    * only in the strip the shift uncovers. For example, with step (0, 4), the old frame lands at y
    * = -4 and only the bottom 4 rows keep what was just drawn. Trails are added last, then the
    * buffer goes to the screen.
    */
   private void renderWorld(Graphics g) {
      this.bufferGraphics[this.bufferIndex].setColor(16777215);
      this.bufferGraphics[this.bufferIndex].fillRect(0, 0, 240, 320);

      for (int i = 0; i < this.borders.length; ++i) {
         // An item is drawn only when it is not off screen and isOffScreenWithMargin accepts it
         // for this step.
         if (!this.borders[i].isOffScreen() && this.borders[i].isOffScreenWithMargin(this.player.stepX, this.player.stepY)) {
            this.borders[i].render(this.bufferGraphics[this.bufferIndex]);
         }
      }

      for (int i = 0; i < this.barriers.length; ++i) {
         if (this.barriers[i] != null && !this.barriers[i].isOffScreen() && this.barriers[i].isOffScreenWithMargin(this.player.stepX, this.player.stepY)) {
            this.barriers[i].drawBarrier(this.bufferGraphics[this.bufferIndex]);
         }
      }

      for (int i = 0; i < this.mudPatches.length; ++i) {
         if (this.mudPatches[i] != null && !this.mudPatches[i].isOffScreen() && this.mudPatches[i].isOffScreenWithMargin(this.player.stepX, this.player.stepY)) {
            this.mudPatches[i].render(this.bufferGraphics[this.bufferIndex]);
         }
      }

      // Copy the previous frame shifted by the player's step to scroll the track.
      this.bufferGraphics[this.bufferIndex].drawImage(this.bufferImages[otherBuffer(this.bufferIndex)], -this.player.stepX, -this.player.stepY, 20);
      // Trails are drawn into the buffer rather than the screen, so they stay on the track and
      // scroll with it in later frames.
      this.player.drawTrail(this.bufferGraphics[this.bufferIndex]);

      for (int i = 0; i < this.enemies.length; ++i) {
         this.enemies[i].drawTrail(this.bufferGraphics[this.bufferIndex]);
      }

      g.drawImage(this.bufferImages[this.bufferIndex], 0, 0, 20);
   }

   /**
    * Rebuilds the draw list each frame. The player and every enemy always go in, while snowmen and
    * trees go in only when on screen. Paint order is whatever order RingList yields after rewind.
    */
   private void renderSortedSprites(Graphics g) {
      this.renderQueue.clear();
      this.renderQueue.insert(this.player);

      int i;
      for (i = 0; i < this.enemies.length; ++i) {
         this.renderQueue.insert(this.enemies[i]);
      }

      for (i = 0; i < this.snowMen.length; ++i) {
         if (!this.snowMen[i].isOffScreen()) {
            this.renderQueue.insert(this.snowMen[i]);
         }
      }

      for (i = 0; i < this.snowTrees.length; ++i) {
         if (!this.snowTrees[i].isOffScreen()) {
            this.renderQueue.insert(this.snowTrees[i]);
         }
      }

      this.renderQueue.rewind();

      for (i = 0; i < this.renderQueue.size; ++i) {
         ((Layer) this.renderQueue.poll()).paint(g);
      }

   }

   /**
    * Painted after the sprites, so spectators appear on top of racers.
    */
   private void renderSpectators(Graphics g) {
      for (int i = 0; i < this.spectators.length; ++i) {
         this.spectators[i].paint(g);
      }

   }

   /**
    * GameState.tick runs before and RandomUtil.updateFlags after the scene's update, whatever the
    * scene, menu included.
    */
   public final void update() {
      GameState.tick();
      switch (scene) {
         case 0:
            this.updateIntro();
            break;
         case 1:
            this.updateLevel();
            break;
         case 2:
            this.updateSnowSlide();
            break;
         case 3:
            this.updateGameOver();
            break;
         case 4:
            this.updateResult();
            break;
         case 5:
         default:
            break;
         case 6:
            this.updateMenu();
      }

      RandomUtil.updateFlags();
   }

   private void updateIntro() {
      this.countDown.update();
      this.updateSpectators();
      // Clearing keys here keeps early presses from reaching the start-jump check, which runs once
      // the countdown finishes.
      if (this.introFrames < 35) {
         ++this.introFrames;
         KeyInput.clearKeys();
      }

   }

   /**
    * Camera goes last, so it moves by the step this frame's player update produced, the same step
    * renderWorld scrolls by.
    */
   private void updateLevel() {
      this.handleInput();
      this.updateCollisions();
      this.updatePlayer();
      this.updateEnemies();
      this.updateCamera();
   }

   /**
    * Unlike updateLevel, the slide updates first and collisions are checked after the camera
    * moves.
    */
   private void updateSnowSlide() {
      this.snowSlide.update();
      this.handleInput();
      this.updatePlayer();
      this.updateEnemies();
      this.updateCamera();
      this.updateCollisions();
   }

   private void updateGameOver() {
      for (int i = 0; i < this.enemies.length; ++i) {
         // Only enemies behind the player get their depth forced to the minimum. This must run
         // before the player's own depth is overwritten, or no enemy would compare less than
         // Integer.MIN_VALUE.
         if (this.enemies[i].depth < this.player.depth) {
            this.enemies[i].depth = Integer.MIN_VALUE;
         }
      }

      this.player.depth = Integer.MIN_VALUE;
      this.snowSlide.update();
      this.updatePlayer();
      this.updateEnemies();
      // Steering is zeroed after the player update, so the player stays stopped from then on.
      this.player.steer(0, 0);
      this.updateCamera();
      ++this.frameCount;
   }

   /**
    * Only the player's steering input and pointer target are processed. Horizontal velocity is
    * zeroed so the player runs straight on past the goal. Snowmen and trees still react, but
    * borders, barriers and mud are ignored.
    */
   private void updateResult() {
      this.handleInput();
      this.player.velocityX = 0;
      this.player.update();
      this.checkFinish(this.player);
      this.updateEnemies();
      this.updateCamera();

      int i;
      int j;
      for (i = 0; i < this.snowMen.length; ++i) {
         this.snowMen[i].onHit(this.player);

         for (j = 0; j < this.enemies.length; ++j) {
            this.snowMen[i].onHit(this.enemies[j]);
         }
      }

      for (i = 0; i < this.snowTrees.length; ++i) {
         this.snowTrees[i].checkTrigger(this.player);

         for (j = 0; j < this.enemies.length; ++j) {
            this.snowTrees[i].checkTrigger(this.enemies[j]);
         }
      }

      ++this.frameCount;
   }

   private void updateMenu() {
      this.menu.update();
   }

   private void updateSpectators() {
      for (int i = 0; i < this.spectators.length; ++i) {
         this.spectators[i].update();
      }

   }

   private void updateEnemies() {
      for (int i = 0; i < this.enemies.length; ++i) {
         // When tryAction reports no action, the enemy steers toward its target instead.
         if (!this.enemies[i].tryAction()) {
            this.enemies[i].approachTarget();
         }

         this.checkFinish(this.enemies[i]);
         // Every enemy's rank is recounted against the full enemy list each frame.
         this.enemies[i].countRank(this.enemies);
         this.enemies[i].update();
         this.enemies[i].follow(this.path);
         // pauseState 2 holds the enemy stopped on every frame it lasts. State 3 restores it
         // through restoreState.
         if (this.enemies[i].pauseState == 2) {
            this.enemies[i].steer(0, 0);
         }

         if (this.enemies[i].pauseState == 3) {
            this.enemies[i].restoreState();
         }
      }

   }

   private void updatePlayer() {
      if (!this.player.tryAction()) {
         this.player.approachTarget();
      }

      this.player.update();
      if (this.player.pauseState == 2) {
         this.player.steer(0, 0);
      }

      // restoreState can move the player, so the camera is re-centred and the buffers repainted
      // instead of scrolled.
      if (this.player.pauseState == 3) {
         this.player.restoreState();
         this.resetCamera();
      }

   }

   /**
    * Runs every frame for a racer past goalY, so it keeps turning left and stopped. finished also
    * makes handleInput ignore the player's controls.
    */
   private void checkFinish(Snake racer) {
      if (!racer.exceeds(this.goalY)) {
         return;
      }

      racer.finished = true;
      racer.turnLeft();
      racer.steer(0, 0);
   }

   /**
    * Player checks skip off-screen items, but enemy checks cover every item, since enemies can be
    * off screen. A racer overlapping several mud patches gets steer(150, 150) once per patch.
    */
   private void updateCollisions() {
      int i;
      int j;
      for (i = 0; i < this.borders.length; ++i) {
         if (!this.borders[i].isOffScreen() && this.borders[i].checkHit(this.player)) {
            this.player.startRespawn();
         }
      }

      for (i = 0; i < this.borders.length; ++i) {
         for (j = 0; j < this.enemies.length; ++j) {
            if (this.borders[i].checkHit(this.enemies[j])) {
               this.enemies[j].startRespawn();
            }
         }
      }

      for (i = 0; i < this.barriers.length; ++i) {
         if (!this.barriers[i].isOffScreen() && this.barriers[i].checkHit(this.player)) {
            this.player.startRespawn();
         }
      }

      for (i = 0; i < this.barriers.length; ++i) {
         for (j = 0; j < this.enemies.length; ++j) {
            if (this.barriers[i].checkHit(this.enemies[j])) {
               this.enemies[j].startRespawn();
            }

            // Each enemy is given every barrier to avoid each frame, hit or not.
            this.enemies[j].avoid(this.barriers[i]);
         }
      }

      for (i = 0; i < this.mudPatches.length; ++i) {
         if (!this.mudPatches[i].isOffScreen() && this.mudPatches[i].checkHit(this.player)) {
            this.player.steer(150, 150);
         }
      }

      for (i = 0; i < this.mudPatches.length; ++i) {
         for (j = 0; j < this.enemies.length; ++j) {
            if (this.mudPatches[i].checkHit(this.enemies[j])) {
               this.enemies[j].steer(150, 150);
            }
         }
      }

      for (i = 0; i < this.snowMen.length; ++i) {
         this.snowMen[i].onHit(this.player);

         for (j = 0; j < this.enemies.length; ++j) {
            this.snowMen[i].onHit(this.enemies[j]);
         }
      }

      for (i = 0; i < this.snowTrees.length; ++i) {
         this.snowTrees[i].checkTrigger(this.player);

         for (j = 0; j < this.enemies.length; ++j) {
            this.snowTrees[i].checkTrigger(this.enemies[j]);
         }
      }

   }

   /**
    * Matches renderWorld, which shifts the previous buffer by the same step.
    */
   private void updateCamera() {
      cameraX = cameraX + this.player.stepX;
      cameraY = cameraY + this.player.stepY;
   }

   private static void setScene(int newScene) {
      scene = newScene;
   }

   public static void pushScene() {
      savedScene = scene;
      scene = 6;
   }

   public static void popScene() {
      scene = savedScene;
   }

   /**
    * 4112 is LEFT|NUM4, 8256 is RIGHT|NUM6 and 2304 is DOWN|NUM8. Holding left with down calls
    * alignLeftLimit, and down alone centres the heading. wasPressed clears the one-shot bit but
    * still reports held keys, so steering repeats every frame while held.
    */
   private void handleInput() {
      if (this.player.finished) {
         return;
      }

      if (KeyInput.wasPressed(4112)) {
         if (KeyInput.wasPressed(2304)) {
            this.player.alignLeftLimit();
         } else {
            this.player.turnLeft();
         }
      } else if (KeyInput.wasPressed(8256)) {
         if (KeyInput.wasPressed(2304)) {
            this.player.alignRightLimit();
         } else {
            this.player.turnRight();
         }
      } else if (KeyInput.wasPressed(2304)) {
         if (KeyInput.wasPressed(4112)) {
            this.player.alignLeftLimit();
         } else if (KeyInput.wasPressed(8256)) {
            this.player.alignRightLimit();
         } else {
            this.player.centerHeading();
         }
      }

      // The jump works by key or by a tap within tapRadius of the screen centre. Both are
      // one-shot, so holding a key does not re-jump.
      if (KeyInput.consumeKey(17412) || PointerInput.isTapInCircle(120, 160, tapRadius, 33)) {
         this.player.jump();
      }

      // 65536 is the mask for key code -7 in KeyInput.keyMask. It opens the menu, as does the
      // on-screen button 16.
      if (KeyInput.consumeKey(65536) || this.menu.isButtonTouched(16)) {
         pushScene();
      }

      if (PointerInput.isActive()) {
         // Screen coordinates plus the camera give a world point for the player to use.
         this.player.update(PointerInput.getCurX() + cameraX, PointerInput.getCurY() + cameraY);
      }

   }

   /**
    * The order matters. Track items must exist before initBuffers paints them, the path before the
    * snow slide, HUD and initGame (goalY), and the player before the enemies' HUD, syncCamera and
    * the buffers.
    */
   public final void init() {
      this.initResources();
      this.initBorders(true);
      this.initBarriers(true);
      this.initMud(true);
      this.initSnowMen(true);
      this.initSnowTrees(true);
      this.initSpectators(true);
      this.initPath();
      this.initSnowSlide(true);
      this.initPlayer();
      this.initEnemies(true);
      this.syncCamera();
      this.initBuffers(true);
      this.initHud(true);
      this.initTimer(true);
      this.initGame();
      System.out.println("初始化完");
   }

   private void initResources() {
      this.resources = new ImageCache();
      this.assets = new SceneImageLoader(this.resources);
      GameState.prepare(4);
      System.out.println("initRes()");
   }

   /**
    * The enabled branch returns before the log line, so the line prints only when borders are
    * disabled.
    */
   private void initBorders(boolean enabled) {
      if (enabled) {
         this.borders = Decoration.createScenery(this.resources, GameState.track);
         return;
      } else {
         this.borders = new Decoration[0];
      }

      System.out.println("initBorder()");
   }

   private void initBarriers(boolean enabled) {
      if (enabled) {
         this.barriers = Barrier.createBarriers(this.resources, GameState.track);
      } else {
         this.barriers = new Barrier[0];
      }

      System.out.println("initBarrier()");
   }

   private void initMud(boolean enabled) {
      if (enabled) {
         this.mudPatches = MudObject.createObjects(this.resources, GameState.track);
      } else {
         this.mudPatches = new MudObject[0];
      }

      System.out.println("initMud()");
   }

   private void initSnowMen(boolean enabled) {
      if (enabled) {
         this.snowMen = Snowman.createAll(this.resources, GameState.track);
      } else {
         this.snowMen = new Snowman[0];
      }

      System.out.println("initSnowMan()");
   }

   private void initSnowTrees(boolean enabled) {
      if (enabled) {
         this.snowTrees = SnowTree.createSnowTrees(this.resources, GameState.track);
      } else {
         this.snowTrees = new SnowTree[0];
      }

      System.out.println("initSnowTree()");
   }

   private void initSpectators(boolean enabled) {
      if (enabled) {
         this.spectators = Spectator.createSpectators(this.assets, GameState.track);
      } else {
         this.spectators = new Spectator[0];
      }

      System.out.println("initSpectators()");
   }

   private void initPath() {
      this.path = SnowFlake.buildPath(GameState.track);
      System.out.println("initPath()");
   }

   private void initSnowSlide(boolean enabled) {
      if (enabled) {
         this.snowSlideEnabled = LevelData.hasSnowSlide[GameState.track];
         this.snowSlide = SnowSlide.create(this.assets, GameState.track, this.path);
      } else {
         this.snowSlideEnabled = false;
         this.snowSlide = null;
      }

      System.out.println("initSnowSlide()");
   }

   private void initPlayer() {
      // The player is built at (95, 180) with the board from GameState.
      this.player = new SkiPlayer(this.assets, 95, 180, GameState.board);
      System.out.println("initPlayer()");
   }

   private void initEnemies(boolean enabled) {
      if (enabled) {
         // The enemy count comes from GameState.enemyCount, and each index reads the four-entry
         // tables in GameData, so the count must not exceed 4.
         this.enemies = new SnowFlake[GameState.enemyCount];

         for (int i = 0; i < this.enemies.length; ++i) {
            this.enemies[i] = new SnowFlake(this.assets, GameData.enemyStartX[i], 180, GameData.enemyTypes[GameState.track][i]);
         }
      } else {
         this.enemies = new SnowFlake[0];
      }

      System.out.println("initEnemy()");
   }

   private void initHud(boolean enabled) {
      if (enabled) {
         this.hud = new Hud(this.resources, this.player, this.enemies, this.path);
      } else {
         this.hud = null;
      }

   }

   private void initTimer(boolean enabled) {
      if (enabled) {
         this.timer = new TimerDisplay(this.resources);
      } else {
         this.timer = null;
      }

   }

   // Centers the camera on the player (screen is 240x320).
   private void syncCamera() {
      // For example, a player at posX 95 and depth 180 gives a camera of (-25, 20).
      cameraX = this.player.posX - 120;
      cameraY = this.player.depth - 160;
   }

   /**
    * Images are created only when enabled. Both buffers are always cleared to white, and on-screen
    * track items are painted into buffer 0 only. bufferIndex is then set to 1, so the next
    * renderWorld draws into buffer 1 and copies buffer 0.
    */
   private void initBuffers(boolean enabled) {
      int i;
      if (enabled) {
         for (i = 0; i < this.bufferImages.length; ++i) {
            this.bufferImages[i] = Image.createImage(240, 320);
            this.bufferGraphics[i] = this.bufferImages[i].getGraphics();
         }
      }

      for (i = 0; i < 2; ++i) {
         this.bufferGraphics[i].setColor(16777215);
         this.bufferGraphics[i].fillRect(0, 0, 240, 320);
      }

      for (i = 0; i < this.borders.length; ++i) {
         if (!this.borders[i].isOffScreen()) {
            this.borders[i].render(this.bufferGraphics[0]);
         }
      }

      for (i = 0; i < this.barriers.length; ++i) {
         if (!this.barriers[i].isOffScreen()) {
            this.barriers[i].drawBarrier(this.bufferGraphics[0]);
         }
      }

      for (i = 0; i < this.mudPatches.length; ++i) {
         if (!this.mudPatches[i].isOffScreen()) {
            this.mudPatches[i].render(this.bufferGraphics[0]);
         }
      }

      this.bufferIndex = 1;
      System.out.println("initBuff()");
   }

   private void initGame() {
      setScene(0);
      this.renderQueue = new RingList();
      this.countDown = new CountDown(this.assets);
      // Index length - 2 is the second-to-last waypoint; [1] is the element exceeds is tested
      // against.
      this.goalY = this.path[this.path.length - 2][1];
      this.menu = new MenuScreen(this);
      System.out.println("initGame()");
      this.tapRadius = 20;
   }

   /**
    * During the snow slide the camera keeps its position, but the buffers are always repainted.
    */
   private void resetCamera() {
      if (scene != 2) {
         this.syncCamera();
      }

      this.initBuffers(false);
   }
}
