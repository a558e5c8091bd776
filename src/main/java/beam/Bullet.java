/*
 * Keeps a line segment, flags it once its start point leaves the inherited minSide-by-maxSide
 * area, and draws it as a line with the inherited paint and canvas.
 */
package beam;

import com.wt.bitmap.ImageRenderer;

public final class Bullet extends ImageRenderer {
    private                    float startX, startY;
    private                    float    endX, endY;
    private                    boolean moved;
    private                    int     ticks;
    private                    boolean outOfBounds;

    public final void update() {
        // Only the start point is tested, and nothing here clears the flag, so it stays set.
        if (startX < 0 || startX > minSide || startY < 0 || startY > maxSide) {
            outOfBounds = true;
        }
        // The first update raises ticks to 1, so moved becomes true from then on.
        if (++ticks > 0) {
            moved = true;
        }
    }

    public final boolean isOutOfBounds() {
        return outOfBounds;
    }

    public final void draw() {
        final float x0 = startX, y0 = startY, x1 = endX, y1 = endY, strokeWidth = defaultStrokeWidth;

        paint.setColor(0xf0ffffff);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawLine(x0, y0, x1, y1, paint);
    }
}
