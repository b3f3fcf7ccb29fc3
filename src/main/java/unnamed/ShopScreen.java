/*
 * Board shop scene run as three states on the inherited state field: 5 slides the sidebar and
 * board icons in, 6 takes input while the selected board is shown, and 7 slides the icons out
 * before changing scene. update runs the state's logic once per frame after GameState.tick, and
 * render draws the matching picture. The chosen board's artwork, price, ability pips and lock
 * marker come from selectedIndex, the GameData tables and the SaveData flags; buying goes through
 * SaveData.spendCoins and a paid top-up through PaymentManager. On leaving, nextScene 10 loads
 * GameMain with the chosen board, while 9 returns to the screen for the current GameState.mode.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ShopScreen extends MenuPanel
{

    private Image coinDigits;
    private Image moneyDigits;
    public Image bg;
    public Image sideBar;
    public Image abilityBg;
    public Image ability;
    public Image bgRDown;
    public Image shadow;
    public Image unlockPos, buyPos;
    public Image[] boardIcons;
    public Image[] boardImages;
    /**
     * Sidebar slide counter, running from 0 to 2 * frameCount during entry and back down on exit.
     */
    private int dy;
    /**
     * Per-icon slide progress: frameCount means fully shown, and on exit it runs down to -3.
     */
    private int[] listPos;
    private int iconX, iconY;
    private int bgX, bgY;
    private int abY, abX, abW, abH;
    /**
     * Number of rows the 320-pixel height is split into; icon i sits on row i + 2.
     */
    private int listDiv;
    private int iconNum;
    private int abilityNum;
    /**
     * Pips currently drawn per ability, grown one per frame toward the board's value so the bars
     * animate.
     */
    private int[] abN;
    private int moneyX, moneyY;
    /**
     * Set by a failed purchase; drawNeedCoin shows the warning and clears it after its timer runs
     * out.
     */
    private boolean isNotEnough;
    private int timer;
    
    
    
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
        drawPanel(g);
        drawIcon(g);
    }
    
    private void paintSelect(Graphics g)
    {
        paintBackground(g);
        drawPanel(g);
        drawIcon(g);
        drawAbility(g);
        drawPointer(g);
        drawLocks(g);
        drawMoneyNum(g);
        drawNeedCoin(g);
        drawButton(g, 14);
        drawButton(g, 15);
        drawButton(g, 13);
        g.setColor(0x00ff0000);
        // Fixed prompt drawn right-aligned against x 240 on every select frame.
        g.drawString("#键购买钱币", 480 / 2, 0, Graphics.TOP | Graphics.RIGHT);
    }
    
    private void paintExit(Graphics g)
    {
        paintBackground(g);
        drawPanel(g);
        drawIcon(g);
    }
    
    
    private void drawNeedCoin(Graphics g)
    {
        if (!isNotEnough) return;
        drawBox(g, g.getFont().stringWidth("金币不够") + 4, g.getFont().getHeight() + 4, 0x00555555, 0);
        g.setColor(0x00ff0000);
        // Adding baseline minus half the height centres the text vertically on y 160; with height
        // 20 and baseline 16 the baseline lands at 166, spanning 150 to 170.
        g.drawString("金币不够", 240 / 2, 160 + (g.getFont().getBaselinePosition() - g.getFont().getHeight() / 2), Graphics.HCENTER | Graphics.BASELINE);
        // timer is checked at 0 through 11 before clearing, so the warning shows for 12 frames.
        if (timer++ > 10)
        {
            isNotEnough = false;
            timer = 0;
        }
    }
    
    private void drawPointer(Graphics g)
    {
        // The icon is right-anchored at its own width so it sits flush with the left edge, and the
        // buy or equip marker is left-anchored at the same x just beside it; row y is (index + 2)
        // * 40, so index 0 sits at 80.
        g.drawImage(boardIcons[selectedIndex], boardIcons[selectedIndex].getWidth(), (selectedIndex + 2) * 320 / listDiv, Graphics.RIGHT | Graphics.VCENTER);
        g.drawImage(SaveData.boardLocked[selectedIndex] ? buyPos : unlockPos, boardIcons[selectedIndex].getWidth(), (selectedIndex + 2) * 320 / listDiv, Graphics.LEFT | Graphics.VCENTER);
    }
    
    private void drawAbility(Graphics g)
    {
        g.drawImage(abilityBg, abX, abY, Graphics.TOP | Graphics.RIGHT);
        // Row i holds ability i, stepping down by abH; pip j sits at abX + abW * (j + 1), to the
        // right of the right-anchored background.
        for (int i = 0; i < abilityNum; i++)
            for (int j = 0; j < abN[i]; j++)
                g.drawImage(ability, abX + abW * (j + 1), abY + i * abH, Graphics.HCENTER | Graphics.TOP);
    }
    
    private void drawPanel(Graphics g)
    {
        drawBg(g);
        g.drawImage(shadow, iconX, iconY, Graphics.TOP | Graphics.LEFT);
        g.drawImage(boardImages[selectedIndex], bgX, bgY, Graphics.VCENTER | Graphics.HCENTER);
        g.drawImage(bgRDown, 240, 320, Graphics.BOTTOM | Graphics.RIGHT);
    }
    
    private void drawBg(Graphics g)
    {
        // Draws the strip in two slices to wrap it: with width 200 and scrollX 50, columns 50 to
        // 199 go at iconX and columns 0 to 49 follow at iconX + 150. scrollBackground wraps
        // scrollX to 1, not 0, keeping the second slice non-empty.
        g.drawRegion(bg, scrollX, 0, bg.getWidth() - scrollX, bg.getHeight(), 0, iconX, iconY, Graphics.LEFT | Graphics.TOP);
        g.drawRegion(bg, 0, 0, scrollX, bg.getHeight(), 0, iconX - scrollX + bg.getWidth(), iconY, Graphics.TOP | Graphics.LEFT);
    }
    
    private void drawIcon(Graphics g)
    {
        // y runs from 320 at dy 0 to 0 at dy 2 * frameCount, so the sidebar rises from the bottom;
        // with frameCount 10 and dy 10 it sits at 160.
        g.drawImage(sideBar, 0, (frameCount * 2 - dy) * 320 / (frameCount * 2), Graphics.TOP | Graphics.LEFT);
        // Icon x grows with listPos while right-anchored, so each icon slides in from the left;
        // with width 60 and frameCount 10 a fully shown icon ends at x 54.
        for (int i = 0; i < boardIcons.length; i++)
            g.drawImage(boardIcons[i], listPos[i] * boardIcons[i].getWidth() / (frameCount + 1), (i + 2) * 320 / listDiv, Graphics.RIGHT | Graphics.VCENTER);
    }
    
    private void drawMoneyNum(Graphics g)
    {
        // Balance first, then the selected board's price two digit-heights lower.
        DigitRenderer.drawNumber(g, coinDigits, SaveData.coins, moneyX, moneyY, Graphics.TOP | Graphics.LEFT, 1);
        DigitRenderer.drawNumber(g, moneyDigits, GameData.boardPrices[selectedIndex], moneyX, moneyY + 2 * coinDigits.getHeight(), Graphics.TOP | Graphics.LEFT, 1);
    }
    
    private void drawLocks(Graphics g)
    {
        // Same rows as the list because listDiv is 8; the lock sits over the left half of each
        // icon.
        for (int i = 0; i < iconNum; i++)
            if (SaveData.boardLocked[i]) g.drawImage(lock, boardIcons[i].getWidth() / 2, (i + 2) * 320 / 8, Graphics.RIGHT | Graphics.VCENTER);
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
                updateSelect();
                break;
            case 7:
                updateExit();
                break;
        }
    }
    
    
    private void updateEnter()
    {
        scrollBackground();
        // Sidebar rises over twice as many frames as one icon takes.
        if (dy < frameCount * 2) dy++;
        for (int i = 0; i < listPos.length; i++)
        {
            if (i == 0)
            {
                if (listPos[i] < frameCount) listPos[i]++;
            }
            else
            {
                // Each icon waits until the one above passes stagger (2), so it starts three
                // frames behind it.
                if (listPos[i - 1] > stagger && listPos[i] < frameCount) listPos[i]++;
            }
        }
        
        // Select state begins only once the last icon is fully in.
        if (listPos[listPos.length - 1] >= frameCount)
        {
            setState(6);  
        }
    }
    
    private void updateSelect()
    {
        handleInput();
        scrollBackground();
        growAbilityBars();
    }
    
    private void updateExit()
    {
        scrollBackground();
        // Runs bottom-up so the last icon leaves first and each earlier one follows once the one
        // below it drops under frameCount - stagger.
        for (int i = listPos.length - 1; i >= 0; i--)
        {
            if (i == listPos.length - 1)
            {
                if (listPos[i] >= 0) listPos[i]--;
            }
            else
            {
                if (listPos[i + 1] < frameCount - stagger && listPos[i] >= -2) listPos[i]--;
            }
        }
        // The sidebar starts retracting once the third icon is under way; with frameCount 10 and
        // stagger 2 that is when it drops below 8.
        if (listPos[2] < frameCount - stagger && dy > 0) dy--;
        // Leaves only after the first icon, the last to move, has reached -3.
        if (listPos[0] < -2) goNextScene();
        
    }
    
    
    private void goNextScene()
    {
        // nextScene 8 leaves the screen in place.
        switch (this.nextScene)
        {
            case 8:
                break;
            // Stores the chosen board before loading the game scene.
            case 10:
                GameState.board = selectedIndex;
                GameState.transition(true, 3);
                GameCanvas.setScene(new LoadingScreen(new GameMain()));
                break;
            // Goes back to the menu for the current mode, matching the three modes WoodBlockScreen
            // sets.
            case 9:
                switch (GameState.mode)
                {
                    case 0:
                        GameState.transition(false, 3);
                        GameCanvas.setScene(new LoadingScreen(new MapScene()));
                        break;
                    case 1:
                        GameState.transition(false, 3);
                        GameCanvas.setScene(new LoadingScreen(new AreaSelectScreen()));
                        break;
                    case 2:
                        GameState.transition(false, 3);
                        GameCanvas.setScene(new LoadingScreen(new WoodBlockScreen()));
                        break;
                }
                break;
        }
    }
    
    // Grows the ability bars one step toward the selected board's values.
    private void growAbilityBars()
    {
        for (int i = 0; i < abN.length; i++)
        {
            if (abN[i] < GameData.boardAbilities[selectedIndex][i]) abN[i]++;
        }
    }
    
    /**
     * Clearing the pips on every selection change makes the bars regrow from zero for the new
     * board.
     */
    private void resetAbilityNum()
    {
        for (int i = 0; i < abN.length; i++)
            abN[i] = 0;
    }
    
    // Scrolls the background strip.
    private void scrollBackground()
    {
        // Cycles scrollX through 1 to width - 1 for drawBg's wrap.
        if (scrollX < bg.getWidth() - 1)
            scrollX++;
        else
            scrollX = 1;
    }
    
    private void handleInput()
    {
        // Buys the selected board or raises the warning; an owned board returns true and shows
        // nothing.
        if (KeyInput.consumeKey(32768) || isButtonTouched(14))
        {
            if (!SaveData.spendCoins(selectedIndex)) isNotEnough = true;
        }
        if (KeyInput.consumeKey(65536) || isButtonTouched(13))
        {
            nextScene = 9;
            setState(7);
        }
        if (KeyInput.consumeKey(16384) || isButtonTouched(15))
        {
            // Only an unlocked board can be taken into the game.
            if (SaveData.boardLocked[selectedIndex]) return;
            nextScene = 10;
            setState(7);
        }
        // Key 2304 steps forward and key 1028 back, both wrapping: with iconNum 5, index 4 goes to
        // 0 and 0 goes to 4.
        if (KeyInput.consumeKey(2304))
        {
            selectedIndex++;
            resetAbilityNum();
            if (selectedIndex >= iconNum) selectedIndex = 0;
        }
        if (KeyInput.consumeKey(1028))
        {
            resetAbilityNum();
            selectedIndex--;
            if (selectedIndex < 0) selectedIndex = (iconNum - 1);
        }
        // Hit-tests each icon at the same spot drawIcon uses, so a tap selects the board under it.
        for (int i = 0; i < iconNum; i++)
        {
            if (PointerInput.isTapOnImage(listPos[i] * boardIcons[i].getWidth() / (frameCount + 1), (i + 2) * 320 / listDiv,  boardIcons[i], Graphics.RIGHT | Graphics.VCENTER))
            {
                selectedIndex = i;
                resetAbilityNum();
            }
        }
        
        // Only a successful payment request adds coins, and addCoins saves at once.
        if (KeyInput.consumeKey(524288))
        {
            if (PaymentManager.requestPayment((byte) 1))
            {
                SaveData.addCoins(20000);
            }
        }
        // Drops any keys not handled this frame so they don't carry over.
        KeyInput.clearKeys();
    }
    
    
    public final void init()
    {
        // iconNum is set before loadImages because the image arrays are sized from it, and abW and
        // abH are taken after it because they need the loaded pip image.
        super.init();
        iconNum = 5;
        abilityNum = 3;
        loadImages();
        iconX = 100;
        iconY = 87;
        bgX = 120;
        bgY = 207;
        listPos = new int[iconNum];
        abN = new int[abilityNum];
        abX = 137;
        abY = 20;
        abW = ability.getWidth() + 1;
        abH = ability.getHeight() + 11;
        moneyX = 7;
        moneyY = 10;
        stagger = 2;
        listDiv = 8;
        
        setState(5);
    }
    
    
    private void loadImages()
    {
        coinDigits = resources.loadImage("/UI/moneyNum.png");
        moneyDigits = resources.loadImage("/UI/moneyNum2.png");
        unlockPos = resources.loadImage("/UI/pointerEquip.png");
        buyPos = resources.loadImage("/UI/pointerBuy.png");
        bg = resources.loadImage("/UI/bgScrollPlayer.png");
        abilityBg = resources.loadImage("/UI/abilityThree.png");
        ability = resources.loadImage("/UI/ability.png");
        shadow = resources.loadImage("/UI/whiteShadow.png");
        bgRDown = resources.loadImage("/UI/rightDownRing.png");
        sideBar = resources.loadImage("/UI/blackSide2.png");
        boardIcons = new Image[iconNum];
        boardImages = new Image[iconNum];
        
        for (int i = 0; i < boardImages.length; i++)
        {
            boardImages[i] = resources.loadImage("/UI/board" + i + ".png");
            boardIcons[i] = resources.loadImage("/UI/boardH" + i + ".png");
        }
        GameState.prepare(3);
    }
}
