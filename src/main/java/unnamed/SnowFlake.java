package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A Snake whose steering is driven by code: it aims at successive points of a path and jumps when
 * an obstacle lies just ahead. buildPath joins a track's segments into one absolute point list,
 * follow aims at the point at targetIndex, and steerToward moves targetIndex on once the racer is
 * within 60 units on both axes. Heading changes go through turnLeft and turnRight, one step per
 * call.
 */
public final class SnowFlake extends Snake
{
    public int targetIndex;
    
    /**
     * Sizes the array from all segment lengths first, then copies each segment's points shifted by
     * the sum of the earlier segments' offsets; if segment A has offset (10, 200), every point of
     * the next segment moves by (10, 200).
     */
    public static int[][] buildPath(int track)
    {
        int[][] path = null;
        int offsetX = 0;
        int offsetY = 0;
        int traceX;
        int traceY;
        int index = 0;
        int size = 0;
        for (int i = 0; i < LevelData.trackSegments[track].length; i++)
            size += LevelData.segmentPaths[LevelData.trackSegments[track][i]].length;
        path = new int[size][2];
        for (int i = 0; i < LevelData.trackSegments[track].length; i++)
        {
            for (int j = 0; j < LevelData.segmentPaths[LevelData.trackSegments[track][i]].length; j++)
            {
                traceX = LevelData.segmentPaths[LevelData.trackSegments[track][i]][j][0] + offsetX;
                traceY = LevelData.segmentPaths[LevelData.trackSegments[track][i]][j][1] + offsetY;
                path[index][0] = traceX;
                path[index][1] = traceY;
                index++;
            }
            offsetX += LevelData.segmentOffsets[LevelData.trackSegments[track][i]][0];
            offsetY += LevelData.segmentOffsets[LevelData.trackSegments[track][i]][1];
        }
        return path;
    }
    
    
    
    
    public SnowFlake(SceneImageLoader resources, int x, int y, int type)
    {
        // The animation is loaded in a static helper because super must be the first statement; a
        // load failure prints its stack trace and passes null on.
        super(loadAnimation(resources), x, y, type);
        loadSnowflakeImage(resources);
    }
    
    
    
    private static SpriteData loadAnimation(SceneImageLoader resources)
    {
        SpriteData animation = null;
        try
        {
            animation = AnimationLoader.loadAnimation("/anu/skee2.anu", false, resources);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return animation;
    }
    
    private void loadSnowflakeImage(SceneImageLoader resources)
    {
        Image snowflakeSheet = resources.assets.getImage("/game/snowFlake.png");
        // The snowflake sheet holds two frames side by side.
        effectSprite = new SpriteSheet(snowflakeSheet, 2, snowflakeSheet.getWidth() / 2, snowflakeSheet.getHeight());
    }
    
    
    /**
     * Uses depth as the forward axis; a target level with or behind the racer just turns by the
     * sign of deltaX, while otherwise deltaX * 100 / deltaY picks the turn, e.g. 30 across and 60
     * ahead gives 50.
     */
    private void steerToward(int targetX, int targetY)
    {
        int deltaX = targetX - posX;
        int deltaY = targetY - depth;
        
        if (deltaY <= 0)
        {
            if (deltaX >= 0) turnRight();
            if (deltaX < 0) turnLeft();
        }
        else
        {
            int turnThreshold = deltaX * 100 / deltaY;
            turnToward(turnThreshold);
        }
        if (Math.abs(deltaX) < 60 && Math.abs(deltaY) < 60) targetIndex++;
    }
    
    public final void follow(int[][] target)
    {
        if (finished) return;
        int jitter = 0;
        if (!RandomUtil.flags[2])
        {
            // nextInt can be negative, so jitter is -2 to 2, added to both coordinates.
            jitter = (RandomUtil.random.nextInt() % 3);
        }
        steerToward(target[targetIndex][0] + jitter, target[targetIndex][1] + jitter);
    }
    
    
    /**
     * Maps the slope to a wanted heading from -5 to 5 and turns only when the current heading is
     * more than one step off; for example rel 200 wants 3, so heading 1 turns right.
     */
    private void turnToward(int rel)
    {
        int offset = 0;
        if (rel > 400) offset = 5;
        else if (rel > 150) offset = 3;
        else if (rel > 75) offset = 2;
        else if (rel > 25) offset = 1;
        else if (rel > -25) offset = 0;
        else if (rel > -75) offset = -1;
        else if (rel > -150) offset = -2;
        else if (rel > -200) offset = -3;
        else offset = -5;

        if (offset > heading + 1) turnRight();
        if (offset < heading - 1) turnLeft();
    }

    
    /**
     * Probes one and two velocity steps ahead, jumping on the first hit, then restores the real
     * position; nothing happens while pauseState is nonzero.
     */
    public final void avoid(Sprite obstacle)
    {
        if (pauseState != 0) return;
        
        int x = posX;
        int y = depth;
        final int steps = 3;
        
        for (int i = 1; i < steps; i++)
        {
            posX += velocityX / 100;
            depth += velocityY / 100;
            if (obstacle.checkHit(this))
            {
                jump();
                break;
            }
        }
        posX = x;
        depth = y;   
    }
    
    
}
