package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Mode selection scene showing three blocks, run as three states on the inherited state field: 5
 * slides the sidebar and blocks in, 6 takes key and tap input, and 7 slides them out before
 * changing scene. Confirming sets GameState.mode and enemyCount from the selected block and loads
 * that mode's next screen, while going back loads MainMenu. The selected block bounces through the
 * Layout.bounceY offsets indexed by bounceStep, which restarts on every selection change.
 */
public final class WoodBlockScreen extends MenuPanel
{
    
    public Image sideBar;
    public Image[] blocks;
    public Image[] blockCovers;
    /**
     * Per-block slide progress, from 0 up to frameCount on entry and down to -1 on exit.
     */
    public int[] slide;
    public int[] blockX;
    public int[] blockY;
    /**
     * Per-frame slide step: dx is about a block width spread over frameCount frames, dy a sixth of
     * a block height per frame.
     */
    public int dx, dy;
    public int iconNum;
    public int[] bounce;
    /**
     * Per-block x and y offsets of the cover image from the block centre.
     */
    public int[][] coverOffsets;
    
    
    
    public final void render(Graphics g)
    {
        switch (this.state)
        {
            case 5:
                paintEnter(g);
                break;
            case 6:
                paintSelect(g);
                break;
            case 7:
                paintExit(g);
                break;
        }
    }
    
    private void paintEnter(Graphics g)
    {
        paintBackground(g);
        paintSun(g);
        drawBlocks(g);
    }
    
    private void paintSelect(Graphics g)
    {
        paintBackground(g);
        paintSun(g);
        drawSun(g);
        drawSelectBlock(g, selectedIndex);
        drawButton(g, 12);
        drawButton(g, 13);
    }
    
    private void paintExit(Graphics g)
    {
        paintBackground(g);
        paintSun(g);
        drawBlocks(g);
    }
    
    
    private void drawSelectBlock(Graphics g, int index)
    {
        for (int i = 0; i < iconNum; i++) if (i != index) g.drawImage(blocks[i], blockX[i], blockY[i], Graphics.VCENTER | Graphics.HCENTER);
        // Only the selected block takes the bounce offset, and its cover follows it with the same
        // offset.
        g.drawImage(blocks[index], blockX[index], blockY[index] + bounce[bounceStep], Graphics.VCENTER | Graphics.HCENTER);
        g.drawImage(blockCovers[index], blockX[index] + coverOffsets[index][0], blockY[index] + bounce[bounceStep] + coverOffsets[index][1], Graphics.VCENTER | Graphics.HCENTER);
    }
    
    private void drawSun(Graphics g)
    {
        // x runs from minus the sidebar width at slide 0 to 0 at frameCount, so it slides in from
        // the left.
        g.drawImage(sideBar, (slide[0] - frameCount) * sideBar.getWidth() / frameCount, 0, Graphics.TOP | Graphics.LEFT);
    }
    
    private void drawBlocks(Graphics g)
    {
        g.drawImage(sideBar, (slide[0] - frameCount) * sideBar.getWidth() / frameCount, 0, Graphics.TOP | Graphics.LEFT);
        // Each block starts frameCount * dx to the right and frameCount * dy above its resting
        // place and closes in as slide rises; with dx 12 and frameCount 10, slide 4 leaves it 72
        // pixels right.
        for (int i = 0; i < iconNum; i++)
            g.drawImage(blocks[i], blockX[i] + (frameCount - slide[i]) * dx, blockY[i] - (frameCount - slide[i]) * dy, Graphics.VCENTER | Graphics.HCENTER);
    }

    public final void update()
    {
        GameState.tick();
        switch (this.state)
        {
            case 5:
                updateEnter();
                break;
            case 6:
                handleInput();
                break;
            case 7:
                updateExit();
                break;
        }
    }
    
    
    private void updateEnter()
    {
        for (int i = 0; i < slide.length; i++)
        {
            if (i == 0)
            {
                if (slide[i] < frameCount) slide[i]++;
            }
            else
            {
                // stagger is 3, so each block starts four frames behind the one before it.
                if (slide[i - 1] > stagger && slide[i] < frameCount) slide[i]++;
            }
            // Select state begins only once the last block is fully in.
            if (slide[slide.length - 1] >= frameCount) setState(6);
        }
    }
    
    private void updateExit()
    {
        // Runs from the last block back so the blocks leave in reverse order, each following once
        // the next drops under frameCount - stagger.
        for (int i = slide.length - 1; i >= 0; i--)
        {
            if (i == slide.length - 1)
            {
                if (slide[i] >= 0) slide[i]--;
            }
            else
            {
                if (slide[i + 1] < frameCount - stagger && slide[i] >= 0) slide[i]--;
            }
            // Leaves once the first block, the last to move, reaches -1.
            if (slide[0] < 0) goNextScene();   
        }
    }
    
    
    private void goNextScene()
    {
        switch (this.nextScene)
        {
            case 9:
                GameState.transition(false, 3);
                GameCanvas.setScene(new LoadingScreen(new MainMenu()));
                break;
            case 10:
                // selectedIndex picks the mode; mode 1 starts with four enemies, the others with
                // none.
                switch(selectedIndex)
                {
                    case 0:
                        GameState.mode = 0;
                        GameState.enemyCount = 0;
                        GameState.transition(false, 3);
                        GameCanvas.setScene(new LoadingScreen(new MapScene()));
                        break;
                    case 1:
                        GameState.mode = 1;
                        GameState.enemyCount = 4;
                        GameState.transition(false, 3);
                        GameCanvas.setScene(new LoadingScreen(new AreaSelectScreen()));
                        break;
                    case 2:
                        GameState.mode = 2;
                        GameState.enemyCount = 0;
                        // Mode 2 goes to the shop with track index 10, the last entry in
                        // SaveData.trackLocked.
                        GameState.track = 10;
                        GameState.transition(false, 3);
                        GameCanvas.setScene(new LoadingScreen(new ShopScreen()));
                        break;
                }
                break;
        }
    }
    
    
    private void handleInput()
    {
        if (KeyInput.consumeKey(2304))
        {
            resetButtonCount();
            selectedIndex++;
            if (selectedIndex >= iconNum) selectedIndex = 0;
        }
        if (KeyInput.consumeKey(1028))
        {
            resetButtonCount();
            selectedIndex--;
            if (selectedIndex < 0) selectedIndex = (iconNum - 1);
        }
        // Every block's hit box is built from the first block's size, centred on that block's
        // position; a 120 by 80 block centred at (180, 160) gets top-left (120, 120).
        int equipButtonW = blocks[0].getWidth();
        int equipButtonH = blocks[0].getHeight();
        int[] equipButtonX = new int[blockX.length];
        int[] equipButtonY = new int[blockY.length];
        for (int i = 0; i < equipButtonX.length; i++)
        {
            equipButtonX[i] = blockX[i] - (equipButtonW >> 1);
            equipButtonY[i] = blockY[i] - (equipButtonH >> 1);
        }
        for (int i = 0; i < equipButtonX.length; i++)
        {
            if (PointerInput.isTapOnImage(equipButtonX[i], equipButtonY[i], blocks[i], Graphics.TOP | Graphics.LEFT))
            {
                // Besides the bounding box, the tap must fall inside the quadrilateral given by
                // these eight coordinates, all fractions of the box size.
                if (PointerInput.isInQuad((equipButtonX[i] + equipButtonW), equipButtonY[i], (equipButtonX[i]), (equipButtonY[i] + equipButtonH / 2), (equipButtonX[i] + equipButtonW), (equipButtonY[i] + equipButtonH * 3 / 5), (equipButtonX[i] + (equipButtonW / 8)), (equipButtonY[i] + equipButtonH)))
                {
                    resetButtonCount();
                    selectedIndex = i;
                }
            }
        }
        // Button 12 and keys 16384 and 32768 confirm; button 13 and key 65536 go back.
        if (isButtonTouched(12))
        {
            nextScene = 10;
            setState(7);
        }
        if (isButtonTouched(13))
        {
            nextScene = 9;
            setState(7);
        }
        if (KeyInput.consumeKey(16384))
        {
            nextScene = 10;
            setState(7);
        }
        if (KeyInput.consumeKey(32768))
        {
            nextScene = 10;
            setState(7);
        }
        if (KeyInput.consumeKey(65536))
        {
            nextScene = 9;
            setState(7);
        }
        KeyInput.clearKeys();
        // One bounce step per frame of the select state, holding at the last offset.
        advanceBounce();
    }
    
    private void resetButtonCount()
    {
        bounceStep = 0;
    }   
    
    private void advanceBounce()
    {
        if (bounceStep < bounce.length - 1) bounceStep++;
    }

    public final void init()
    {
        super.init();
        iconNum = 3;
        loadImages();
        // Uses frameCount, so it comes after super.init, and after loadImages because it needs the
        // block sizes.
        dy = blocks[0].getHeight() / 6;
        dx = blocks[0].getWidth() / frameCount;
        slide = new int[iconNum];
        blockX = new int[iconNum];
        blockY = new int[iconNum];
        // Centre-anchored, so each block's right edge meets x 240; a 120-wide block is centred at
        // 180.
        for (int i = 0; i < blockX.length; i++) blockX[i] = 240 - blocks[i].getWidth() / 2;
        // The middle block is centred on y 160 with the others one block height above and below;
        // with height 80 they sit at 80, 160 and 240.
        for (int i = 0; i < blockY.length; i++) blockY[i] = 160 + (i - 1) * blocks[i].getHeight();
        bounce = Layout.bounceY;
        coverOffsets = Layout.coverOffsets;
        stagger = 3;
        setState(5);
    }
    
    private void loadImages()
    {
        sideBar = resources.loadImage("/UI/blackSide.png");
        blocks = new Image[iconNum];
        blockCovers = new Image[iconNum];
        for (int i = 0; i < iconNum; i++)
        {
            blocks[i] = resources.loadImage("/UI/woodBlock" + i + ".png");
            blockCovers[i] = resources.loadImage("/UI/woodBlockCover" + i + ".png");
        }
        GameState.prepare(3);
    }
}
