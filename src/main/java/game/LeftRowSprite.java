/*
 * A queued figure whose x position is derived from its queue index, stepping right across the
 * screen. It cycles through randomly chosen held poses, walks to a new slot after setQueueIndex,
 * and walks to a fixed launcher position when walkToLauncher is called. tick and draw both read
 * the shared action and timer fields, and animation steps are paced by GameScene.frameCounter. An
 * optional jam overlay is drawn above the figure.
 */
package game;

import app.beam.Actor;
import app.beam.ImageIds;
import com.wt.shuiguo.MyActivity;

/**
 * Animated figure in a row of slots. `action` holds the pose state: 1, 4 and 5 are held poses, 0
 * walks right to the slot, 6 is set by startWalkToLauncher and 7 by onStageWon.
 */
public final class LeftRowSprite extends Actor
{
    private int queueIndex; // place in the queue, counted from the front
    private int jamFrame; // current jam overlay frame
    private int waitCounter; // frames spent on the last frame of a pose
    private boolean jammed; // jam overlay shown
    
    private int[] idleFramesA = {ImageIds.LEFT_POSE_A_1, ImageIds.LEFT_POSE_A_2, ImageIds.LEFT_POSE_A_3};
    /**
     * Plays the B frames out and then back in, 1-2-3-2-1.
     */
    private int[] idleFramesB = {ImageIds.LEFT_POSE_B_1, ImageIds.LEFT_POSE_B_2, ImageIds.LEFT_POSE_B_3, ImageIds.LEFT_POSE_B_2, ImageIds.LEFT_POSE_B_1};
    private int[] walkFrames = {ImageIds.LEFT_WALK_1, ImageIds.LEFT_WALK_2, ImageIds.LEFT_WALK_3, ImageIds.LEFT_WALK_4, ImageIds.LEFT_WALK_5, ImageIds.LEFT_WALK_2};
    private int[] jamFrames = {ImageIds.JAM_1, ImageIds.JAM_2, ImageIds.JAM_3};

    public LeftRowSprite(int queueIndex, float y)
    {
        // imageWidth and imageHeight hold this image's width and height. They are used for slot spacing and
        // for the hint offset.
        this.imageWidth = getBitmap(ImageIds.LEFT_POSE_B_1).getWidth();
        this.imageHeight = getBitmap(ImageIds.LEFT_POSE_B_1).getHeight();
        
        // Slot x counts left from halfMinSide: with scaleX 1 and an image width of 40, queue index
        // 2 gives halfMinSide - 110 - 2 * 55 = halfMinSide - 220, so index 0 is the rightmost
        // slot.
        posX = halfMinSide - 110.0f * MyActivity.scaleX - queueIndex * (imageWidth + 15.0f * MyActivity.scaleX);
        this.posY = y;
        rotation = y;
        this.queueIndex = queueIndex;
        
        this.pickNextPose();
    }

    private void pickNextPose()
    {
        // Only waitCounter is reset here, and each of poses 4, 5 and 1 has an equal chance of
        // being chosen.
        waitCounter = 0;
        switch(randomInt(3))
        {
        case 0: 
            setAction(4); 
            break;
        case 1: 
            setAction(5); 
            break;
        case 2: 
            setAction(1);
            break;
        }
    }

    public final void setQueueIndex(int queueIndex)
    {
        this.queueIndex = queueIndex;
        // Pose 0 makes tick walk the figure toward the slot for the new index.
        setAction(0);
    }

    @Override
    public final void tick()
    {
        switch(action)
        {
        case 1:
            // Frames advance only on even frameCounter values. Once the last frame is reached the
            // timer stays there, and waitCounter counts those even ticks, so after 31 of them a
            // new pose is picked.
            if(GameScene.frameCounter % 2 == 0) 
            {
                this.timer++;
                if(timer > idleFramesA.length - 1)
                {
                    timer = idleFramesA.length - 1;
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
                if(timer > idleFramesB.length - 1)
                {
                    timer = idleFramesB.length - 1;
                    waitCounter++;
                    if(waitCounter > 30)
                        pickNextPose();
                }
            }
            break;
            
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
            
        case 0: // animate into position
            if(GameScene.frameCounter % 2 == 0)
            {
                timer++;
                timer %= walkFrames.length;
            }
            
            // The figure moves 5 scaled units on every tick, even though its walk frame changes
            // only every second tick. If the slot lies to the left, the first tick snaps the
            // figure straight to it.
            posX += 5 * MyActivity.scaleX;
            // Same formula as the constructor, so the target follows the queueIndex set by
            // setQueueIndex.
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
        case 1:
            drawImage(idleFramesA[timer], posX, posY, 36, 0);
            break;
        case 4:
            drawImage(idleFramesB[timer], posX, posY, 36, 0);
            break;
        case 5:
        case 0: // animate into position
        case 6:
            drawImage(walkFrames[timer], posX, posY, 36, 0);
            break;
        case 7:
            // In pose 7 this only steps the walk timer; none of the cases above draws an image for
            // this pose.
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
            // The jam overlay is advanced by draw rather than tick, moving one frame on each call
            // where frameCounter is a multiple of 3 and wrapping after three frames.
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

    public final boolean walkToLauncher()
    {
        if(GameScene.frameCounter % 2 == 0) 
        {
            timer++;
            timer %= walkFrames.length;
        }
        
        posX += 5 * MyActivity.scaleX;
        // The target is one image width left of halfMinSide. On arrival pickNextPose changes the
        // action away from 6, and a later call still returns true because adding another 5 passes
        // the limit again.
        if(posX > halfMinSide - imageWidth)
        {
            posX = halfMinSide - imageWidth;
            timer = 0;
            pickNextPose();
            return true;
        }
        return false;
    }

    public final void startWalkToLauncher()
    {
        // tick has no case for pose 6, so in this pose the figure moves only when walkToLauncher
        // is called.
        setAction(6);
    }

}
