package game;

import app.beam.Actor;
import app.beam.ImageIds;
import com.wt.shuiguo.MyActivity;

/**
 * Animated figure in a row of slots. `lives` holds the pose state: 1, 4 and 5 are held poses, 0
 * walks right to the slot, 6 is set by startExit and 7 by onFrame.
 */
public final class LeftRowSprite extends Actor
{
    private int rowIndex; // slot in the row, counted from the right
    private int hintFrame; // current hint frame
    private int waitCounter; // frames spent on the last frame of a pose
    private boolean showHint; // show hint flag
    
    private int[] _weapon = {ImageIds.LEFT_POSE_A_1, ImageIds.LEFT_POSE_A_2, ImageIds.LEFT_POSE_A_3};
    private int[] _projectile = {ImageIds.LEFT_POSE_B_1, ImageIds.LEFT_POSE_B_2, ImageIds.LEFT_POSE_B_3, ImageIds.LEFT_POSE_B_2, ImageIds.LEFT_POSE_B_1};
    private int[] _explosion = {ImageIds.LEFT_WALK_1, ImageIds.LEFT_WALK_2, ImageIds.LEFT_WALK_3, ImageIds.LEFT_WALK_4, ImageIds.LEFT_WALK_5, ImageIds.LEFT_WALK_2};
    private int[] _cloud = {ImageIds.HINT_1, ImageIds.HINT_2, ImageIds.HINT_3};

    public LeftRowSprite(int row, float y)
    {
        // speedX and speedY hold this image's width and height. They are used for slot spacing and
        // for the hint offset.
        this.speedX = getBitmap(ImageIds.LEFT_POSE_B_1).getWidth();
        this.speedY = getBitmap(ImageIds.LEFT_POSE_B_1).getHeight();
        
        // Slot 0 sits 110 scaled units left of halfMinSide, and each further slot is one width
        // plus 15 scaled units further left. With scaleX 1 and width 60, row 2 lands at
        // halfMinSide - 110 - 150.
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
        // waitCounter is reset so every new pose holds its last frame for the full wait.
        switch(randomInt(3))
        {
        case 0: 
            setLives(4); 
            break;
        case 1: 
            setLives(5); 
            break;
        case 2: 
            setLives(1);
            break;
        }
    }

    /**
     * Walking only moves right. If the new slot lies left of the current x, the sprite snaps there
     * on the next update.
     */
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
        case 1:
            // Frames advance on every other game frame. After the last frame, waitCounter must
            // exceed 30, which takes 31 advances or about 62 game frames, before another pose is
            // picked.
            if(GameScene.frameCounter % 2 == 0) 
            {
                this.timer++;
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
                if(timer > _projectile.length - 1)
                {
                    timer = _projectile.length - 1;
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
                if(timer > _explosion.length - 1)
                {
                    timer = _explosion.length - 1;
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
                timer %= _explosion.length;
            }
            
            posX += 5 * MyActivity.scaleX;
            // Same formula as the constructor, so the target follows the rowIndex set by
            // moveToRow.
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
        case 1:
            drawImage(_weapon[timer], posX, posY, 36, 0);
            break;
        case 4:
            drawImage(_projectile[timer], posX, posY, 36, 0);
            break;
        case 5:
        case 0: // animate into position
        case 6:
            drawImage(_explosion[timer], posX, posY, 36, 0);
            break;
        // State 7 draws nothing. It only keeps the walk cycle ticking.
        case 7:
            if(GameScene.frameCounter % 2 == 0)
            {
                timer++;
                timer %= _explosion.length;
            }
            break;
        }
        // Hint animation above the sprite
        if(showHint)
        {
            // The hint is drawn one sprite height above and steps every third frame, wrapping over
            // its three images.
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
     * Walks right until x passes halfMinSide minus the width, then clamps. From then on every call
     * moves past the limit again, so each call returns true and picks a new pose.
     */
    public final boolean moveAndCheckEnd()
    {
        if(GameScene.frameCounter % 2 == 0) 
        {
            timer++;
            timer %= _explosion.length;
        }
        
        posX += 5 * MyActivity.scaleX;
        if(posX > halfMinSide - speedX)
        {
            posX = halfMinSide - speedX;
            timer = 0;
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
