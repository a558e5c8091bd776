package app.beam;

import com.wt.bitmap.ImageRenderer;

public class BaseSprite extends ImageRenderer {
	public float prevX, prevY;
	public byte kind;

	public float radius;
	protected int frameIndex;

	public float posX, posY;

	protected boolean finished;
	
	public void trigger() {
		
	}
	
	public final boolean isFinished() {
		return this.finished;
	}
	
	/**
	 * Keeps the current position (posX, posY) in prevX and prevY.
	 */
	protected void move() {
		this.prevX = this.posX;
		this.prevY = this.posY;
	}

}
