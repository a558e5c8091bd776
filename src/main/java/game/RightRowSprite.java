package game;

import app.beam.Actor;
import app.beam.ImageIds;
import com.wt.shuiguo.MyActivity;

/**
 * Animated figure in a row of slots. `lives` holds the pose: 4 and 5 are held poses, 0 walks to
 * the slot, 6 is set by startExit and 7 by onFrame.
 */
public final class RightRowSprite extends Actor
{
    private int rowIndex; // slot in the row, counted from the right
    private int hintFrame; // current hint frame
    private int waitCounter; // frames spent on the last frame of a pose
    private boolean showHint; // show hint flag
    
    private int[] _weapon = {ImageIds.RIGHT_WALK_1, ImageIds.RIGHT_WALK_2, ImageIds.RIGHT_WALK_3, ImageIds.RIGHT_WALK_4, ImageIds.RIGHT_WALK_3, ImageIds.RIGHT_WALK_2, ImageIds.RIGHT_WALK_1};
    private int[] _cloud = {ImageIds.HINT_1, ImageIds.HINT_2, ImageIds.HINT_3};
    private int[] _explosion = {ImageIds.RIGHT_POSE_1, ImageIds.RIGHT_POSE_2, ImageIds.RIGHT_POSE_3, ImageIds.RIGHT_POSE_2, ImageIds.RIGHT_POSE_1};

    public RightRowSprite(int row, float y)
    {
        this.speedX = getBitmap(ImageIds.RIGHT_POSE_1).getWidth();
        this.speedY = getBitmap(ImageIds.RIGHT_POSE_1).getHeight();
        
        posX = halfMinSide - 110.0f * MyActivity.scaleX - row * (speedX + 15.0f * MyActivity.scaleX);
        this.posY = y;
        float startX = posX;
        rotation = y;
        this.rowIndex = row;
        
        this.pickNextPose();
    }

    private void pickNextPose()
    {
        waitCounter = 0;
        // Only two poses here, 4 and 5.
        switch(randomInt(2))
        {
        case 0: 
            setLives(4); 
            break;
        case 1: 
            setLives(5); 
            break;
        }
    }

    public final void moveToRow(int row)
    {
        this.rowIndex = row;
        setLives(0);
    }

    @Override
    public final void syncLastPosition()
    {
        switch(lives)
        {
        // Pose 5 plays the walk frames as a pose. It holds the last frame for 31 advances, about
        // 62 game frames, before picking again.
        case 5:
            if(GameScene.frameCounter % 2 == 0)
            {
                timer++;
                if(timer > _weapon.length - 1)
                {
                    timer = _weapon.length - 1;
                    waitCounter++;
                    if(waitCounter > 30)
                        pickNextPose();
                }
            }
            break;
        case 4:
            if(GameScene.frameCounter % 2 == 0)
            {
                timer++;
                if(timer > _explosion.length - 1)
                {
                    timer = _explosion.length - 1;
                    waitCounter++;
                    if(waitCounter > 30)
                        pickNextPose();
                }
            }
            break;
        // Walks 5 scaled units per call, cycling the seven walk frames. It snaps to the slot
        // computed from rowIndex once it passes it.
        case 0: // animate into position
            if(GameScene.frameCounter % 2 == 0)
            {
                timer++;
                timer %= _weapon.length;
            }
            
            posX += 5 * MyActivity.scaleX;
            // Same formula as the constructor, so the target follows moveToRow.
            float newPosX = halfMinSide - 110.0f * MyActivity.scaleX - rowIndex * (speedX + 15.0f * MyActivity.scaleX);
            if(posX > newPosX)
            {
                // Position sprite
                posX = newPosX;
                
                // Next animation
                timer = 0;
                pickNextPose();
            }
            break;
        }
    }
    
    @Override
    public final void onFrame()
    {
        setLives(7);
    }
    
    public final void draw()
    {
        switch(lives)
        {
        case 5:
        case 0: // animate into position
        case 6:
            drawImage(_weapon[timer], posX, posY, 36, 0);
            break;
        case 4:
            drawImage(_explosion[timer], posX, posY, 36, 0);
            break;
        // State 7 draws nothing and only advances the walk cycle.
        case 7:
            if(GameScene.frameCounter % 2 == 0)
            {
                timer++;
                timer %= _weapon.length;
            }
            break;
        }
        // Hint animation above the sprite
        if(showHint)
        {
            drawImage(_cloud[hintFrame], posX, posY - speedY, 33, 0);
            if(GameScene.frameCounter % 3 == 0)
            {
                hintFrame++;
                hintFrame %= _cloud.length;
            }
        }
    }

    public final void setShowHint(boolean flag)
    {
        showHint = flag;
    }

    /**
     * Every call after reaching the clamp at halfMinSide minus the width moves past it again. So
     * it keeps returning true and picking a new pose.
     */
    public final boolean moveAndCheckEnd()
    {
        if(GameScene.frameCounter % 2 == 0) 
        {
            this.timer++;
            this.timer %= _weapon.length;
        }
        
        posX += 5 * MyActivity.scaleX;
        if(posX > halfMinSide - speedX)
        {
            posX = halfMinSide - speedX;
            this.timer = 0;
            pickNextPose();
            return true;
        }
        return false;
    }

    public final void startExit()
    {
        setLives(6);
    }

}
