package app.beam;

import com.wt.bitmap.ImageRenderer;

/**
 * Base for moving actors. state 4 is the only state that isDead treats as dead.
 */
public abstract class Actor extends ImageRenderer implements Guard {
	public byte state;
	public float posX, posY;
	public float imageWidth, imageHeight;
	public float lastX, lastY;
	protected float scale;
	protected float maxHealth;
	public int width, height;
	protected int timer;

	protected int action;
	protected int hits;
	protected float frameTime;
	protected float phase;
	
	public float rotation;
	public float hitRadius;

	@Override
	public void update() {
			
	}
	
	/**
	 * The per-frame update. This base only keeps the position from before this frame's move in
	 * lastX/lastY.
	 */
	protected void tick() {
		this.lastX = this.posX;
		this.lastY = this.posY;
	}
	
	@Override
	public final float getPosY() {
		return this.posY;
	}
	
	public void onStageWon() {
		
	}
	
	/**
	 * Setting the action also resets timer to 0.
	 */
	public final void setAction(int action) {
		this.timer = 0;
		this.action = action;
	}
	
	@Override
	public boolean isDead() {
		switch (this.state) {
		case 4:
			return true;
		}
		return false;
	}
	
	public final float getScale() {
		return this.scale;
	}

}
