/*
 * Moves one racer and drives its sprite. Each update reads a turn column from the phase, advances
 * the renderer, records position, phase and heading into 15-slot histories, moves by a fixed-point
 * velocity and then settles the phase. Steering calls step heading between -4 and 4 and set a
 * target velocity, which approachTarget or applyTargetVelocity then feed into velocityX and
 * velocityY. Any nonzero pauseState (set by jump, startRespawn and reset) blocks turning, history
 * shifts and trail drawing. restoreState rewinds to the oldest history slot and sets a shield that
 * updateStateTimer clears on the 36th update after it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Snake extends Layer implements Entity {

    /**
     * Built in the constructor as a SceneView around this racer; phase numbers are passed to it
     * directly as sequence indices.
     */
    public SpriteAnimator renderer;

    public SpriteSheet effectSprite;

    /**
     * Velocity in hundredths of a pixel per update; move adds it to preciseX/preciseY and moves
     * posX/depth by the whole-pixel part.
     */
    public int velocityX, velocityY;

    /**
     * Velocity that the current heading asks for, set by setTargetVelocity; velocityX/velocityY
     * only reach it through approachTarget or applyTargetVelocity.
     */
    public int targetVelocityX;

    public int targetVelocityY;

    /**
     * Per-call correction used by steer, set to acceleration * 180 / 100 in integer maths, so
     * acceleration 10 gives 18.
     */
    public int turnRate;

    /**
     * Multiplier from racerStats column 0, applied to the direction table in setTargetVelocity.
     */
    public int speedScale;

    /**
     * Largest change per approachTarget call on each velocity axis; taken from racerStats column
     * 1.
     */
    public int acceleration;

    /**
     * Whole pixels moved by the last move call.
     */
    public int stepX, stepY;

    /**
     * Horizontal position in pixels; the inherited depth field serves as the vertical one, as move
     * and getY show.
     */
    public int posX;

    /**
     * Fixed-point copy of the position in hundredths of a pixel, seeded as posX * 100 by
     * resetState.
     */
    public int preciseX;

    public int preciseY;

    /**
     * Slot 0 holds the heading from the latest shiftHistory call and slot 14 the oldest; drawTrail
     * reads slot 1, drawEffect slot 2 and restoreState slot 14.
     */
    public int[] headingHistory = new int[15];

    /**
     * Phase samples kept in the same order as headingHistory; restoreState reads slot 14.
     */
    public int[] phaseHistory = new int[15];

    /**
     * Direction index from -4 to 4, kept in range by turnLeft and turnRight; 0 targets pure +Y
     * velocity and negative values give negative X (see setTargetVelocity).
     */
    public int heading;

    /**
     * 0 means normal; jump sets 1, startRespawn 2 and reset 3. Any nonzero value blocks turning,
     * history shifts, the trail and the effect.
     */
    public int pauseState = 0;

    /**
     * Animation sequence index. Below 45 it forms a 5-by-9 grid where phase % 9 is the turn column
     * and phase / 9 the row; jump moves it into 45-53 and startRespawn into 54-57.
     */
    public int phase;

    /**
     * showEffect latches in drawEffect and stays set for five drawEffect calls; finished stops
     * advanceTimer.
     */
    public boolean finished, showEffect;

    /**
     * Set by restoreState; while true, paint draws the body only when RandomUtil.flags[0] is set.
     */
    public boolean shielded;

    public boolean restarted;

    /**
     * stateTimer counts updates after restoreState up to 35; effectFrame counts drawEffect calls
     * while the effect shows.
     */
    public int stateTimer, effectFrame;

    /**
     * Only countRank changes this; it adds to whatever value is already here.
     */
    public int rank;

    /**
     * Budget for tryAction: 8 leaves none, and restoreState's 0 grants eight true results.
     */
    public int moveCount;

    /**
     * racerStats column 2; index into RandomUtil.flags that must be true for turnLeft or turnRight
     * to act.
     */
    public int collisionLayer;

    /**
     * Grows by 67 per advanceTimer call until finished is set.
     */
    public long elapsed;

    /**
     * Row of GameData.racerStats read by the constructor.
     */
    public int variant;

    public int snowmenHit;

    /**
     * Pixel positions sampled before each move, newest in slot 0; restoreState rewinds to slot 14.
     */
    public int[] trailX = new int[15];
    public int[] trailY = new int[15];

    /**
     * Reads speedScale, acceleration and collisionLayer from the racerStats row for type. The
     * renderer is created before resetState because applyPhase queries its sequence count.
     */
    public Snake(SpriteData data, int posX, int depth, int type) {
        this.renderer = new SceneView(data, this);
        this.posX = posX;
        this.depth = depth;
        this.variant = type;
        this.speedScale = GameData.racerStats[type][0];
        this.acceleration = GameData.racerStats[type][1];
        this.collisionLayer = GameData.racerStats[type][2];
        this.turnRate = this.acceleration * 180 / 100;
        resetState();
        this.elapsed = 0L;
    }

    /**
     * Fills every slot of each history with the start values, so neither restoreState nor
     * drawTrail can read stale samples. Phase 22 is row 2, column 4 (22 % 9), the middle column.
     */
    private void resetState() {
        this.trailX[0] = this.posX;
        this.trailY[0] = this.depth;
        for (int i = 0; i < this.trailX.length; i++) {
            this.trailX[i] = this.posX;
            this.trailY[i] = this.depth;
        }
        // Hundredths-of-a-pixel copy of the position that move works on.
        this.preciseX = this.posX * 100;
        this.preciseY = this.depth * 100;
        this.heading = 0;
        for (int j = 0; j < this.headingHistory.length; j++)
            this.headingHistory[j] = this.heading;
        // Heading 0 gives a target of X 0, Y 100 * speedScale, while the actual velocity starts at
        // zero just below.
        setTargetVelocity(this.heading);
        this.velocityX = 0;
        this.velocityY = 0;
        this.shielded = false;
        this.phase = 22;
        for (int k = 0; k < this.phaseHistory.length; k++)
            this.phaseHistory[k] = this.phase;
        applyPhase(this.phase);
        this.pauseState = 0;
        this.finished = false;
        // With 8 here, tryAction returns false until restoreState lowers moveCount.
        this.moveCount = 8;
        this.snowmenHit = 0;
        this.restarted = false;
    }

    /**
     * Rewinds to the state recorded 14 shifts ago (slot 14) and flattens every history onto it, so
     * the next trail draw joins no older points.
     */
    public final void restoreState() {
        this.posX = this.trailX[this.trailX.length - 1];
        this.depth = this.trailY[this.trailY.length - 1];
        for (int i = 0; i < this.trailX.length; i++) {
            this.trailX[i] = this.posX;
            this.trailY[i] = this.depth;
        }
        this.heading = this.headingHistory[this.headingHistory.length - 1];
        for (int i = 0; i < this.headingHistory.length; i++)
            this.headingHistory[i] = this.heading;
        this.velocityX = 0;
        this.velocityY = 0;
        setTargetVelocity(this.heading);
        this.phase = this.phaseHistory[this.phaseHistory.length - 1];
        // Jump-band phases drop two rows and keep their column: 49 becomes 31.
        if (this.phase > 44)
            this.phase -= 18;
        for (int i = 0; i < this.phaseHistory.length; i++)
            this.phaseHistory[i] = this.phase;
        applyPhase(this.phase);
        // moveCount 0 gives eight true tryAction calls; shielded with stateTimer 0 lasts until
        // updateStateTimer has counted to 35.
        this.pauseState = 0;
        this.moveCount = 0;
        this.shielded = true;
        this.restarted = true;
        this.stateTimer = 0;
    }

    /**
     * The effect is drawn whether or not the body is, and drawEffect itself returns while
     * pauseState is nonzero.
     */
    public final void paint(Graphics g) {
        if (!this.shielded || RandomUtil.flags[0])
            this.renderer.drawAll(g);
        drawEffect(g);
    }

    /**
     * Draws two lines from the previous sample (trailX[0], offset by the heading in
     * headingHistory[1]) to the current position (offset by heading). Each heading puts the two
     * ends on opposite sides: heading 0 offsets them by 4 px right and left, heading 2 by (3,-3)
     * and (-3,3). Every point is shifted into screen space by subtracting the camera.
     */
    public final void drawTrail(Graphics g) {
        if (this.pauseState != 0)
            return;
        int x1 = 0, y1 = 0, x2 = 0, y2 = 0;
        int x3 = 0, y3 = 0, x4 = 0, y4 = 0;
        switch (this.heading) {
            case -4:
                x1 = 0;
                y1 = 4;
                x2 = 0;
                y2 = -3;
                break;
            case -3:
                x1 = 1;
                y1 = 4;
                x2 = -1;
                y2 = -4;
                break;
            case -2:
                x1 = 3;
                y1 = 3;
                x2 = -3;
                y2 = -3;
                break;
            case -1:
                x1 = 4;
                y1 = 1;
                x2 = -4;
                y2 = -1;
                break;
            case 0:
                x1 = 4;
                y1 = 0;
                x2 = -4;
                y2 = 0;
                break;
            case 1:
                x1 = 4;
                y1 = -1;
                x2 = -4;
                y2 = 1;
                break;
            case 2:
                x1 = 3;
                y1 = -3;
                x2 = -3;
                y2 = 3;
                break;
            case 3:
                x1 = 1;
                y1 = -4;
                x2 = -1;
                y2 = 4;
                break;
            case 4:
                x1 = 0;
                y1 = -4;
                x2 = 0;
                y2 = 4;
                break;
        }
        switch (this.headingHistory[1]) {
            case -4:
                x3 = 0;
                y3 = 4;
                x4 = 0;
                y4 = -3;
                break;
            case -3:
                x3 = 1;
                y3 = 4;
                x4 = -1;
                y4 = -4;
                break;
            case -2:
                x3 = 3;
                y3 = 3;
                x4 = -3;
                y4 = -3;
                break;
            case -1:
                x3 = 4;
                y3 = 1;
                x4 = -4;
                y4 = -1;
                break;
            case 0:
                x3 = 4;
                y3 = 0;
                x4 = -4;
                y4 = 0;
                break;
            case 1:
                x3 = 4;
                y3 = -1;
                x4 = -4;
                y4 = 1;
                break;
            case 2:
                x3 = 3;
                y3 = -3;
                x4 = -3;
                y4 = 3;
                break;
            case 3:
                x3 = 1;
                y3 = -4;
                x4 = -1;
                y4 = 4;
                break;
            case 4:
                x3 = 0;
                y3 = -4;
                x4 = 0;
                y4 = 4;
                break;
        }
        g.setColor(12373196);
        g.drawLine(this.trailX[0] + x3 - GameMain.cameraX, this.trailY[0] + y3 - GameMain.cameraY, this.posX + x1 - GameMain.cameraX, this.depth + y1 - GameMain.cameraY);
        g.setColor(5596774);
        g.drawLine(this.trailX[0] + x4 - GameMain.cameraX, this.trailY[0] + y4 - GameMain.cameraY, this.posX + x2 - GameMain.cameraX, this.depth + y2 - GameMain.cameraY);
    }

    /**
     * Starts when heading differs by exactly 2 from the value two shifts back. It then shows
     * sprite frame 0 for two calls and frame 1 for three (effectFrame 0 to 4) before clearing. It
     * advances once per paint, not once per update.
     */
    public final void drawEffect(Graphics g) {
        if (this.pauseState != 0)
            return;
        if (Math.abs(this.heading - this.headingHistory[2]) == 2)
            this.showEffect = true;
        if (this.showEffect) {
            if (this.effectFrame < 2) {
                this.effectSprite.drawFrame(g, 0, this.posX - GameMain.cameraX, this.depth - GameMain.cameraY, 3);
                this.effectFrame++;
            } else {
                this.effectSprite.drawFrame(g, 1, this.posX - GameMain.cameraX, this.depth - GameMain.cameraY, 3);
                this.effectFrame++;
            }
            if (this.effectFrame > 4) {
                this.effectFrame = 0;
                this.showEffect = false;
            }
        }
    }

    /**
     * Order matters here. computeTurn reads the phase left by the previous update before
     * adjustPhase changes it. shiftHistory records the position before move, so trailX[0] holds
     * last update's position. prevTurn is saved last so adjustPhase compares against the previous
     * update's turn.
     */
    public final void update() {
        this.turn = computeTurn();
        this.renderer.advance();
        shiftHistory();
        move();
        adjustPhase();
        updateStateTimer();
        this.prevTurn = this.turn;
    }

    /**
     * stateTimer rises by one per update up to 35; from the 36th update after restoreState onward,
     * every update clears shielded.
     */
    private void updateStateTimer() {
        if (this.stateTimer < 35) {
            this.stateTimer++;
            return;
        }
        this.shielded = false;
    }

    public final void advanceTimer() {
        if (this.finished)
            return;
        this.elapsed += 67L;
    }

    /**
     * Shifts each history one slot toward index 14, dropping the oldest, and writes the current
     * value into slot 0. Nothing shifts while pauseState is nonzero, so slot 14 still holds a
     * sample from before a jump or respawn.
     */
    private void shiftHistory() {
        if (this.pauseState != 0)
            return;
        for (int i = 1; i < this.trailX.length; i++) {
            this.trailX[this.trailX.length - i] = this.trailX[this.trailX.length - i - 1];
            this.trailY[this.trailX.length - i] = this.trailY[this.trailX.length - i - 1];
        }
        this.trailX[0] = this.posX;
        this.trailY[0] = this.depth;
        for (int j = 1; j < this.phaseHistory.length; j++)
            this.phaseHistory[this.phaseHistory.length - j] = this.phaseHistory[this.phaseHistory.length - j - 1];
        this.phaseHistory[0] = this.phase;
        for (int k = 1; k < this.headingHistory.length; k++)
            this.headingHistory[this.headingHistory.length - k] = this.headingHistory[this.headingHistory.length - k - 1];
        this.headingHistory[0] = this.heading;
    }

    /**
     * Turn column (phase % 9) for this update and the previous one, or -1 in the respawn band;
     * adjustPhase compares them.
     */
    public int turn, prevTurn;

    /**
     * Leaves jump and respawn phases alone. While the turn column is unchanged, it moves the phase
     * one row toward row 2 (18-26) and keeps the column: 4 becomes 13 and then 22, and 31 becomes
     * 22. It ends with applyPhase, which restarts the sequence at frame 0 on every update with
     * phase up to 44.
     */
    private void adjustPhase() {
        if (this.phase > 44)
            return;
        if (this.turn != this.prevTurn) {
            // For any phase from 0 to 44, the -9 and +9 below cancel, so the value ends where it
            // began.
            if (this.turn < this.prevTurn) {
                if (this.phase >= 0)
                    this.phase -= 9;
                if (this.phase <= 44)
                    this.phase += 9;
            }
        } else {
            if (this.phase < 18)
                this.phase += 9;
            if (this.phase > 26)
                this.phase -= 9;
        }
        applyPhase(this.phase);
    }

    /**
     * Phases above 53 give -1. Otherwise it returns the column, for example 30 gives 3, and jump
     * phases 45-53 keep the column they had.
     */
    private int computeTurn() {
        if (this.phase > 53)
            return -1;
        return this.phase % 9;
    }

    /**
     * Moves the pixel position by the fixed-point change divided by 100, truncated toward zero.
     * velocityX 250 moves posX by 2 while preciseX grows by 250, and -150 moves it by -1.
     */
    private void move() {
        int oldPX = this.preciseX;
        int oldPY = this.preciseY;
        this.preciseX += this.velocityX;
        this.preciseY += this.velocityY;
        this.stepX = (this.preciseX - oldPX) / 100;
        this.stepY = (this.preciseY - oldPY) / 100;
        this.posX += this.stepX;
        this.depth += this.stepY;
    }

    public final void applyTargetVelocity() {
        this.velocityY = this.targetVelocityY;
        this.velocityX = this.targetVelocityX;
    }

    /**
     * Returns true while the budget lasts: after restoreState sets 0, the next eight calls return
     * true and the ninth returns false.
     */
    public final boolean tryAction() {
        if (this.moveCount < 8) {
            this.moveCount++;
            return true;
        }
        return false;
    }

    /**
     * On each axis it snaps to the target when within one acceleration step, otherwise it steps by
     * acceleration. From 0 to a target of 300 with acceleration 40 it goes 40, 80, ... 280, then
     * 300.
     */
    public final void approachTarget() {
        if (Math.abs(this.targetVelocityX - this.velocityX) < this.acceleration)
            this.velocityX = this.targetVelocityX;
        if (this.velocityX < this.targetVelocityX)
            this.velocityX += this.acceleration;
        if (this.velocityX > this.targetVelocityX)
            this.velocityX -= this.acceleration;
        if (Math.abs(this.targetVelocityY - this.velocityY) < this.acceleration)
            this.velocityY = this.targetVelocityY;
        if (this.velocityY < this.targetVelocityY)
            this.velocityY += this.acceleration;
        if (this.velocityY > this.targetVelocityY)
            this.velocityY -= this.acceleration;
    }

    /**
     * Pulls each velocity back inside plus or minus maxY/maxX, moving Y by turnRate and X by
     * acceleration + turnRate. With acceleration 10 (turnRate 18) and maxX 50, velocityX 100
     * becomes 72 and then 44. When the absolute velocity plus the limit is below turnRate, that
     * axis is set straight to +max.
     */
    public final void steer(int maxX, int maxY) {
        if (Math.abs(this.velocityY) + maxY < this.turnRate)
            this.velocityY = maxY;
        if (this.velocityY > maxY)
            this.velocityY -= this.turnRate;
        if (this.velocityY < -maxY)
            this.velocityY += this.turnRate;
        if (Math.abs(this.velocityX) + maxX < this.turnRate)
            this.velocityX = maxX;
        if (this.velocityX > maxX)
            this.velocityX -= this.acceleration + this.turnRate;
        if (this.velocityX < -maxX)
            this.velocityX += this.acceleration + this.turnRate;
    }

    /**
     * Takes one step toward heading 0, so at most one of the two turns fires. It does nothing
     * while turns are blocked.
     */
    public final void centerHeading() {
        if (this.heading > 0)
            turnLeft();
        if (this.heading < 0)
            turnRight();
    }

    /**
     * Takes a single step toward heading -2, the same way.
     */
    public final void alignLeftLimit() {
        if (this.heading > -2)
            turnLeft();
        if (this.heading < -2)
            turnRight();
    }

    /**
     * Takes a single step toward heading 2, the same way.
     */
    public final void alignRightLimit() {
        if (this.heading > 2)
            turnLeft();
        if (this.heading < 2)
            turnRight();
    }

    /**
     * Needs pauseState 0 and RandomUtil.flags[collisionLayer]. Unless the phase is already in
     * column 0, it moves one column left: below 36 by +8 (one row down), e.g. 22 becomes 30, and
     * in 37-44 by -1. heading stops at -4, but the target velocity is recomputed even at the
     * limit.
     */
    public final void turnLeft() {
        if (this.pauseState != 0)
            return;
        if (!RandomUtil.flags[this.collisionLayer])
            return;
        if (this.phase % 9 != 0) {
            if (this.phase < 36) {
                this.phase += 8;
            } else if (36 < this.phase && this.phase <= 44) {
                this.phase--;
            }
            applyPhase(this.phase);
        }
        if (this.heading > -4)
            this.heading--;
        setTargetVelocity(this.heading);
    }

    /**
     * Mirror of turnLeft toward column 8. Above 8 it subtracts 8 (one row up), e.g. 22 becomes 14;
     * in the first row it adds 1. heading stops at 4.
     */
    public final void turnRight() {
        if (this.pauseState != 0)
            return;
        if (!RandomUtil.flags[this.collisionLayer])
            return;
        if (this.phase % 9 != 8) {
            if (this.phase > 8) {
                this.phase -= 8;
            } else if (this.phase < 8) {
                this.phase++;
            }
            applyPhase(this.phase);
        }
        if (this.heading < 4)
            this.heading++;
        setTargetVelocity(this.heading);
    }

    /**
     * Sets pauseState 1, then adds whole rows until the phase lands in 45-53 with its column kept:
     * 22 becomes 31, 40, then 49.
     */
    public final void jump() {
        if (this.pauseState != 0)
            return;
        this.pauseState = 1;
        while (this.phase < 45)
            this.phase += 9;
        applyPhase(this.phase);
    }

    /**
     * Picks 56 or 57 at random when heading is 0 or more, else 54 or 55. Unlike jump, it does not
     * check pauseState first.
     */
    public final void startRespawn() {
        this.pauseState = 2;
        int rnd = Math.abs(RandomUtil.random.nextInt()) % 2;
        if (this.heading >= 0) {
            this.phase = 56 + rnd;
        } else {
            this.phase = 54 + rnd;
        }
        applyPhase(this.phase);
    }

    /**
     * Strictly greater: depth equal to y returns false.
     */
    public final boolean exceeds(int y) {
        if (this.depth > y)
            return true;
        return false;
    }

    /**
     * Adds one for each finished item plus one for this racer, on top of the existing rank; two
     * finished items add 3.
     */
    public final void countRank(SnowFlake[] items) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].finished)
                this.rank++;
        }
        this.rank++;
    }

    /**
     * Maps a heading to a direction scaled by speedScale, each (x, y) pair having length close to
     * 100. Heading 2 with speedScale 3 gives (240, 180), and negative headings mirror X. Values
     * outside -4 to 4 leave the targets unchanged.
     */
    private void setTargetVelocity(int direction) {
        int jitter = RandomUtil.random.nextInt() % 1;
        switch (direction) {
            case -4:
                this.targetVelocityX = -100 * this.speedScale + jitter;
                this.targetVelocityY = 0;
                break;
            case -3:
                this.targetVelocityX = -92 * this.speedScale + jitter;
                this.targetVelocityY = 37 * this.speedScale + jitter;
                return;
            case -2:
                this.targetVelocityX = -80 * this.speedScale + jitter;
                this.targetVelocityY = 60 * this.speedScale + jitter;
                return;
            case -1:
                this.targetVelocityX = -45 * this.speedScale + jitter;
                this.targetVelocityY = 90 * this.speedScale + jitter;
                return;
            case 0:
                this.targetVelocityX = 0;
                this.targetVelocityY = 100 * this.speedScale + jitter;
                return;
            case 1:
                this.targetVelocityX = 45 * this.speedScale + jitter;
                this.targetVelocityY = 90 * this.speedScale + jitter;
                return;
            case 2:
                this.targetVelocityX = 80 * this.speedScale + jitter;
                this.targetVelocityY = 60 * this.speedScale + jitter;
                return;
            case 3:
                this.targetVelocityX = 92 * this.speedScale + jitter;
                this.targetVelocityY = 37 * this.speedScale + jitter;
                return;
            case 4:
                this.targetVelocityX = 100 * this.speedScale + jitter;
                this.targetVelocityY = 0;
                return;
        }
    }

    /**
     * Ignores values outside the renderer's sequence count. The band is chosen from the field
     * phase, not the argument, so reset's call with 22 while phase is 54-57 gets loopFrame -1.
     * Rows below 45 loop back to frame 0; 45-57 get loopFrame -1, so SpriteAnimator calls
     * resetState at their last frame. Phases of 58 or more set nothing.
     */
    private void applyPhase(int phase) {
        if (phase >= this.renderer.getFrameCount() || phase < 0)
            return;
        if (this.phase < 45) {
            this.renderer.setSequence(phase);
            this.renderer.loopFrame = 0;
        } else if (this.phase < 54) {
            this.renderer.setSequence(phase);
            this.renderer.loopFrame = -1;
        } else if (this.phase < 58) {
            this.renderer.setSequence(phase);
            this.renderer.loopFrame = -1;
        }
    }

    /**
     * Ends a jump by clearing pauseState and lifting the phase two rows (49 becomes 31). In the
     * respawn band it sets pauseState 3, which still blocks turning and history, and shows
     * sequence 22 without changing phase.
     */
    public final void reset() {
        if (this.phase >= 45 && this.phase <= 53) {
            this.pauseState = 0;
            this.phase -= 18;
            applyPhase(this.phase);
        }
        if (this.phase >= 54 && this.phase <= 57) {
            this.pauseState = 3;
            applyPhase(22);
        }
    }

    /**
     * Screen coordinates: world position minus the camera offset.
     */
    public final int getX() {
        return this.posX - GameMain.cameraX;
    }

    public final int getY() {
        return this.depth - GameMain.cameraY;
    }

    public final byte getType() {
        return 0;
    }
}
