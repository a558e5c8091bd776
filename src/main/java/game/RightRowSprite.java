package game;

import app.beam.Actor;
import app.beam.ImageIds;
import com.wt.shuiguo.MyActivity;

/**
 * Animated figure in a row of slots. `action` holds the pose: 4 and 5 are held poses, 0 walks to
 * the slot, 6 is set by startWalkToLauncher and 7 by onStageWon.
 */
public final class RightRowSprite extends Actor
{
    private int queueIndex; // place in the queue, counted from the front
    private int jamFrame; // current jam overlay frame
    private int waitCounter; // frames spent on the last frame of a pose
    private boolean jammed; // jam overlay shown
    
    private int[] walkFrames = {ImageIds.RIGHT_WALK_1, ImageIds.RIGHT_WALK_2, ImageIds.RIGHT_WALK_3, ImageIds.RIGHT_WALK_4, ImageIds.RIGHT_WALK_3, ImageIds.RIGHT_WALK_2, ImageIds.RIGHT_WALK_1};
    private int[] jamFrames = {ImageIds.JAM_1, ImageIds.JAM_2, ImageIds.JAM_3};
    private int[] idleFrames = {ImageIds.RIGHT_POSE_1, ImageIds.RIGHT_POSE_2, ImageIds.RIGHT_POSE_3, ImageIds.RIGHT_POSE_2, ImageIds.RIGHT_POSE_1};

    public RightRowSprite(int queueIndex, float y)
    {
        this.imageWidth = getBitmap(ImageIds.RIGHT_POSE_1).getWidth();
        this.imageHeight = getBitmap(ImageIds.RIGHT_POSE_1).getHeight();
        
        posX = halfMinSide - 110.0f * MyActivity.scaleX - queueIndex * (imageWidth + 15.0f * MyActivity.scaleX);
        this.posY = y;
        rotation = y;
        this.queueIndex = queueIndex;
        
        this.pickNextPose();
    }

    private void pickNextPose()
    {
        waitCounter = 0;
        // Only two poses here, 4 and 5.
        switch(randomInt(2))
        {
        case 0: 
            setAction(4); 
            break;
        case 1: 
            setAction(5); 
            break;
        }
    }

    public final void setQueueIndex(int queueIndex)
    {
        this.queueIndex = queueIndex;
        setAction(0);
    }

    @Override
    public final void tick()
    {
        switch(action)
        {
        // Pose 5 plays the walk frames as a pose. It holds the last frame for 31 advances, about
        // 62 game frames, before picking again.
        case 5:
            if(GameScene.frameCounter % 2 == 0)
            {
                timer++;
                if(timer > walkFrames.length - 1)
                {
                    timer = walkFrames.length - 1;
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
                if(timer > idleFrames.length - 1)
                {
                    timer = idleFrames.length - 1;
                    waitCounter++;
                    if(waitCounter > 30)
                        pickNextPose();
                }
            }
            break;
        // Walks 5 scaled units per call, cycling the seven walk frames. It snaps to the slot
        // computed from queueIndex once it passes it.
        case 0: // animate into position
            if(GameScene.frameCounter % 2 == 0)
            {
                timer++;
                timer %= walkFrames.length;
            }
            
            posX += 5 * MyActivity.scaleX;
            // Same formula as the constructor, so the target follows setQueueIndex.
            float slotX = halfMinSide - 110.0f * MyActivity.scaleX - queueIndex * (imageWidth + 15.0f * MyActivity.scaleX);
            if(posX > slotX)
            {
                // Position sprite
                posX = slotX;
                
                // Next animation
                timer = 0;
                pickNextPose();
            }
            break;
        }
    }
    
    @Override
    public final void onStageWon()
    {
        setAction(7);
    }
    
    public final void draw()
    {
        switch(action)
        {
        case 5:
        case 0: // animate into position
        case 6:
            drawImage(walkFrames[timer], posX, posY, 36, 0);
            break;
        case 4:
            drawImage(idleFrames[timer], posX, posY, 36, 0);
            break;
        // State 7 draws nothing and only advances the walk cycle.
        case 7:
            if(GameScene.frameCounter % 2 == 0)
            {
                timer++;
                timer %= walkFrames.length;
            }
            break;
        }
        // Hint animation above the sprite
        if(jammed)
        {
            drawImage(jamFrames[jamFrame], posX, posY - imageHeight, 33, 0);
            if(GameScene.frameCounter % 3 == 0)
            {
                jamFrame++;
                jamFrame %= jamFrames.length;
            }
        }
    }

    public final void setJammed(boolean jammed)
    {
        this.jammed = jammed;
    }

    /**
     * Every call after reaching the clamp at halfMinSide minus the width moves past it again. So
     * it keeps returning true and picking a new pose.
     */
    public final boolean walkToLauncher()
    {
        if(GameScene.frameCounter % 2 == 0) 
        {
            this.timer++;
            this.timer %= walkFrames.length;
        }
        
        posX += 5 * MyActivity.scaleX;
        if(posX > halfMinSide - imageWidth)
        {
            posX = halfMinSide - imageWidth;
            this.timer = 0;
            pickNextPose();
            return true;
        }
        return false;
    }

    public final void startWalkToLauncher()
    {
        setAction(6);
    }

}
