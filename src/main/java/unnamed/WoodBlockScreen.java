package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class WoodBlockScreen extends MenuPanel
{
    
    public Image bg2;
    public Image[] lb;
    public Image[] lb2;
    public int[] dy2;
    public int[] blockX;
    public int[] blockY;
    public int dx, dy;
    public int iconNum;
    public int[] nd;
    public int[][] bgDis;
    
    
    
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
        for (int i = 0; i < iconNum; i++) if (i != index) g.drawImage(lb[i], blockX[i], blockY[i], 0x2 | 0x1);
        g.drawImage(lb[index], blockX[index], blockY[index] + nd[bounceStep], 0x2 | 0x1);
        g.drawImage(lb2[index], blockX[index] + bgDis[index][0], blockY[index] + nd[bounceStep] + bgDis[index][1], 0x2 | 0x1);
    }
    
    private void drawSun(Graphics g)
    {
        g.drawImage(bg2, (dy2[0] - frameCount) * bg2.getWidth() / frameCount, 0, 0x10 | 0x04);
    }
    
    private void drawBlocks(Graphics g)
    {
        g.drawImage(bg2, (dy2[0] - frameCount) * bg2.getWidth() / frameCount, 0, 0x10 | 0x04);
        for (int i = 0; i < iconNum; i++)
            g.drawImage(lb[i], blockX[i] + (frameCount - dy2[i]) * dx, blockY[i] - (frameCount - dy2[i]) * dy, 0x2|0x1);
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
        for (int i = 0; i < dy2.length; i++)
        {
            if (i == 0)
            {
                if (dy2[i] < frameCount) dy2[i]++;
            }
            else
            {
                if (dy2[i - 1] > stagger && dy2[i] < frameCount) dy2[i]++;
            }
            if (dy2[dy2.length - 1] >= frameCount) setState(6);
        }
    }
    
    private void updateExit()
    {
        for (int i = dy2.length - 1; i >= 0; i--)
        {
            if (i == dy2.length - 1)
            {
                if (dy2[i] >= 0) dy2[i]--;
            }
            else
            {
                if (dy2[i + 1] < frameCount - stagger && dy2[i] >= 0) dy2[i]--;
            }
            if (dy2[0] < 0) goNextScene();   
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
        int equipButtonW = lb[0].getWidth();
        int equipButtonH = lb[0].getHeight();
        int[] equipButtonX = new int[blockX.length];
        int[] equipButtonY = new int[blockY.length];
        for (int i = 0; i < equipButtonX.length; i++)
        {
            equipButtonX[i] = blockX[i] - (equipButtonW >> 1);
            equipButtonY[i] = blockY[i] - (equipButtonH >> 1);
        }
        for (int i = 0; i < equipButtonX.length; i++)
        {
            if (PointerInput.isTapOnImage(equipButtonX[i], equipButtonY[i], lb[i], 0x10 | 0x04))
            {
                if (PointerInput.isInQuad((equipButtonX[i] + equipButtonW), equipButtonY[i], (equipButtonX[i]), (equipButtonY[i] + equipButtonH / 2), (equipButtonX[i] + equipButtonW), (equipButtonY[i] + equipButtonH * 3 / 5), (equipButtonX[i] + (equipButtonW / 8)), (equipButtonY[i] + equipButtonH)))
                {
                    resetButtonCount();
                    selectedIndex = i;
                }
            }
        }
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
        advanceBounce();
    }
    
    private void resetButtonCount()
    {
        bounceStep = 0;
    }   
    
    private void advanceBounce()
    {
        if (bounceStep < nd.length - 1) bounceStep++;
    }

    public final void init()
    {
        super.init();
        iconNum = 3;
        loadImages();
        dy = lb[0].getHeight() / 6;
        dx = lb[0].getWidth() / frameCount;
        dy2 = new int[iconNum];
        blockX = new int[iconNum];
        blockY = new int[iconNum];
        for (int i = 0; i < blockX.length; i++) blockX[i] = 240 - lb[i].getWidth() / 2;
        for (int i = 0; i < blockY.length; i++) blockY[i] = 160 + (i - 1) * lb[i].getHeight();
        nd = Layout.bounceX;
        bgDis = Layout.menuPositions;
        stagger = 3;
        setState(5);
    }
    
    private void loadImages()
    {
        bg2 = resources.loadImage("/UI/blackSide.png");
        lb = new Image[iconNum];
        lb2 = new Image[iconNum];
        for (int i = 0; i < iconNum; i++)
        {
            lb[i] = resources.loadImage("/UI/woodBlock" + i + ".png");
            lb2[i] = resources.loadImage("/UI/woodBlockCover" + i + ".png");
        }
        GameState.prepare(3);
    }
}
