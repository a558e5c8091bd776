package app.beam;

import com.wt.bitmap.ImageRenderer;

public class BaseSprite extends ImageRenderer {
	public float x, y;
	public byte kind;

	public float radius;
	protected int zIndex;

	public float startX, startY;

	protected boolean active;
	
	public void update() {
		
	}
	
	public final boolean isActive() {
		return this.active;
	}
	
	/**
	 * Moves the sprite back to the point stored in startX and startY.
	 */
	protected void resetPosition() {
		this.x = this.startX;
		this.y = this.startY;
	}

}
