package game;

import app.beam.Actor;
import app.beam.ImageIds;
import com.wt.shuiguo.MyActivity;

/**
 * Monster drawn by enemyType, with damage frames and a short horizontal shake when hit.
 */
public final class MonsterSprite extends Actor
{
    private byte enemyType; // selects the image to draw
    private boolean destroyed; // is dead
    private int damageFrame; // current frame in damageFrames
    private int[] damageFrames = { ImageIds.MONSTER_DAMAGE_1, ImageIds.MONSTER_DAMAGE_2, ImageIds.MONSTER_DAMAGE_3 }; // damage overlay frames
    
    private float shakeX; // horizontal shake offset
    private float shakeY; // cleared together with shakeX
    private int shakeTimer; // shake timer
    private boolean shakeBack; // shake direction flag

    public MonsterSprite(byte enemyType, float x, float y, float hitRadius, int health)
    {
        this.enemyType = enemyType;
        posX = x;
        posY = y;
        // height holds current health, maxHealth the starting health, and hitRadius the hit radius.
        height = health;
        maxHealth = health;
        this.hitRadius = hitRadius;
    }

    @Override
    public final void draw()
    {
        switch(enemyType)
        {
        case 0:
            drawImage(ImageIds.MONSTER_0, posX + shakeX, posY + 0.0F, 33, 0);
            break;
        case 1:
        case 51:
            drawImage(ImageIds.MONSTER_1, posX + shakeX, posY + 0.0F, 33, 0);
            break;
        case 2: 
        case 52:
            drawImage(ImageIds.MONSTER_2, posX + shakeX, posY + 0.0F, 33, 0);
            break;
        case 3:
            drawImage(ImageIds.MONSTER_3, posX + shakeX, posY + 0.0F, 33, 0);
            break;
        case 5:
            drawImage(ImageIds.MONSTER_5, posX + shakeX, posY + 0.0F, 33, 0);
            break;
        case 6:
            drawImage(ImageIds.MONSTER_6, posX + shakeX, posY + 0.0F, 33, 0);
            break;
        case 7:
            drawImage(ImageIds.MONSTER_7, posX + shakeX, posY + 0.0F, 33, 0);
            break;
        case 8:
            drawImage(ImageIds.MONSTER_8, posX + shakeX, posY + 0.0F, 33, 0);
            break;
        case 50:
            drawImage(ImageIds.MONSTER_0, posX + shakeX, posY + 0.0F, 33, 0);
            // Only enemyType 50 draws the damage overlay on top of its image.
            drawImage(damageFrames[damageFrame], posX + shakeX, posY + 0.0F, 36, 0);
            break;
        }
    }

    public final void takeDamage(int damage)
    {
        // Every hit restarts the six-tick shake.
        shakeTimer = 6;
        height -= damage;
        // Starting from 90, health at 60 or less shows frame 1 and at 30 or less shows frame 2.
        if(height <= maxHealth / 3.0F)
            damageFrame = 2;
        else if(height <= maxHealth - maxHealth / 3.0F)
            damageFrame = 1;
        
        // This is not guarded by destroyed. Every call that leaves health at or below zero spawns both
        // particles again.
        if(height <= 0)
        {
            destroyed = true;
            GameScene.addParticle((byte)10, posX, posY);
            GameScene.addParticle((byte)6, posX, posY);
        }
    }
    
    public final boolean isHitBy(float enemyX, float enemyY, float enemyRadius)
    {
        // A hit needs the circles to overlap and the projectile to be above the centre, with a
        // smaller y.
        return Math.hypot(enemyX - posX, enemyY - posY) < hitRadius + enemyRadius && enemyY < posY;
    }

    @Override
    public final void tick()
    {
        if(shakeTimer > 0)
        {
            shakeTimer--;
            if(shakeTimer == 0)
            {
                shakeX = 0.0f;
                shakeY = 0.0f;
            }
            
            // The offset swings one scaled unit per tick and reverses once it passes plus or minus
            // one scaled unit.
            else if(!shakeBack)
            {
                shakeX -= 1.0f * MyActivity.scaleX;
                if(shakeX < -(1.0f * MyActivity.scaleX))
                    shakeBack = true;
            } 
            
            else 
            {
                shakeX += 1.0f * MyActivity.scaleX;
                if(shakeX > 1.0f * MyActivity.scaleX)
                    shakeBack = false;
            }
        }
    }

    public final boolean isDestroyed()
    {
        return destroyed;
    }

}
