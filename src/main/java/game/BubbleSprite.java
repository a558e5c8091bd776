/*
 * A bubble image drawn at a fixed position that reports its y for timed-sprite ordering, never
 * reports itself dead, and offers a circle hit test against other objects. Its hit circle is sized
 * from the bubble image height, which is read once in the constructor.
 */
package game;

import app.beam.ImageIds;
import app.beam.TimedSprite;
import com.wt.bitmap.ImageRenderer;

public final class BubbleSprite extends ImageRenderer
    implements TimedSprite
{

    private float x;
    public float y;
    private float imageHeight;
    /**
     * Set to 30% of the bubble image height, so a 40-pixel-tall image gives a radius of 12.
     */
    private float hitRadius;
    
    public BubbleSprite(float x, float y)
    {
        this.x = x;
        this.y = y;
        getBitmap(ImageIds.BUBBLE).getWidth();
        imageHeight = getBitmap(ImageIds.BUBBLE).getHeight();
        hitRadius = imageHeight * 0.3F;
    }

    @Override
    public final void draw()
    {
        drawImage(ImageIds.BUBBLE, x, y, 33, 0);
    }

    /**
     * Circle overlap: true when the distance between centres is below this radius plus the other
     * radius otherRadius.
     */
    public final boolean hitTest(float otherX, float otherY, float otherRadius)
    {
        // Compares the straight-line distance between centres with the summed radii: with a radius
        // of 12 and otherRadius 8, a point 15 away hits and one 20 away does not.
        if(Math.hypot(otherX - x, otherY - y) < hitRadius + otherRadius)
        {
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public final float getPosY()
    {
        return y;
    }

    @Override
    public final boolean isDead()
    {
        // Always false, so nothing in this class ever marks a bubble for removal.
        return false;
    }
}
