/*
 * A collectible drop that hops sideways out of its spawn point, pauses, then steers to a fixed
 * screen point chosen by its type, where it plays a sound and credits the stage with gold or a
 * gem. Motion runs through phase 1 (hop arc), then phase 0 (hold), then phase 2 (homing), each
 * advanced by one update() call per frame. The owner draws it with draw() and polls isCollected()
 * to know when the drop has arrived.
 */
package app.beam;

import game.GameScene;

import com.wt.bitmap.ImageRenderer;
import com.wt.shuiguo.MyActivity;
import com.wt.shuiguo.R;

public final class LootSprite extends ImageRenderer {
	private byte lootType;
	private float posX, posY;
	private int holdTicks;

	private byte phase;
	private int direction;
	private float driftSpeed;
	private float fallSpeed;
	private float prevStep;
	private float targetX, targetY;
	private int angle;
	private float turnSpeed = 30.0f;
	private float moveStep = 20.0f * MyActivity.scaleX;
	private final float hopSpeed = -(16.0f * MyActivity.scaleY);
	private boolean collected;
	
	public LootSprite(byte type, float x, float y) {
		this.lootType = type;
		this.posX = x;
		this.posY = y;
		
		// The hop heads left when direction is 0 and right when it is 1; the sideways speed is 0.5
		// plus 0.03 for each of a random number of steps, all times scaleX.
		this.direction = randomInt(2);
		int driftSteps = randomInt(50);
		for (int i = 0; i < driftSteps; i++) { driftSpeed += 0.03f * MyActivity.scaleX; }
		driftSpeed += 0.5f * MyActivity.scaleX;
		
		// Types 0 and 1 share one target point, while type 2 flies to a different one; any other
		// type keeps a target of (0, 0).
		switch (type) {
		case 0:
			targetX = 50.0f * MyActivity.scaleX;
			targetY = 84.0f * MyActivity.scaleY;			
			break;
		case 1:
			targetX = 50.0f * MyActivity.scaleX;
			targetY = 84.0f * MyActivity.scaleY;			
			break;
		case 2:
			targetX = 214.0f * MyActivity.scaleX;
			targetY = 89.0f * MyActivity.scaleY;			
			break;
		}
		
		phase = 1;
		// The hop starts with an upward speed of 16 * scaleY; gravity then adds 1.1 per tick.
		fallSpeed = hopSpeed;
	}
	
	public final void draw() {
		switch (lootType) {
		case 0:
			drawImage(ImageIds.lootGold, posX, posY, 20, 0);
			break;
		case 1:
			drawImage(ImageIds.lootSilver, posX, posY, 20, 0);
			break;
		case 2:
			drawImage(ImageIds.lootGem, posX, posY, 20, 0);
			break;
		}
	}
	
	public final void update() {
		float targetAngle = 0;
		switch (phase) {
		case 0:
			// The pause ends on the 41st call in phase 0, and homing starts on the next frame.
			if (++holdTicks > 40) {
				phase = 2;
				float dx = Math.abs(this.posX - targetX);
				float dy = Math.abs(this.posY - targetY);
				driftSpeed = 40.0f * MyActivity.scaleX;
			}
			break;
		case 1:
			switch (direction) {
			case 0:
				posX -= driftSpeed;
				break;
			case 1:
				posX += driftSpeed;
				break;
			}
			
			float fallStep = prevStep = fallSpeed;
			fallSpeed += 1.1f;
			posY += fallStep;
			
			// With scaleY 1, the speed climbs from -16 to 17 over 30 ticks, and the 30 steps sum
			// to about -1.5, so the drop lands roughly at its starting height.
			if (fallSpeed >= Math.abs(hopSpeed)) {
				phase = 0;
			}
			break;
		case 2:
			// The angle is taken from the horizontal, from 0 to 90 degrees, and each quadrant
			// branch turns it into a compass heading where 0 is up and 90 is right; for example, a
			// target up and to the left gives 270 + atan.
			targetAngle = (float) (Math.atan(Math.abs(targetY - posY) / Math.abs(targetX - posX)) * 180 / Math.PI);
			if (posX > targetX) {
				if (posY > targetY) {
					targetAngle += 270;
					// The heading turns 30 degrees per tick and stops once it is within 2 degrees
					// of the target heading; when the gap is over 180 degrees, the branch turns
					// the other way around the circle.
					if (Math.abs(angle - targetAngle) > 180) {
						angle -= turnSpeed;	
					} else {
						if (angle > targetAngle+2) {
							angle -= turnSpeed;
						} else if (angle < targetAngle-2) {
							angle += turnSpeed;
						}
					}
				} else if (posY < targetY) {
					targetAngle = 270 - targetAngle;
					if (Math.abs(angle - targetAngle) > 180) {
						if (angle < targetAngle) {
							angle += turnSpeed;
						}
					} else {
						if (angle < targetAngle-2) {
							angle += turnSpeed;
						} else if (angle > targetAngle+2) {
							angle -= turnSpeed;
						}
					}
				} 
			} else if (posX < targetX) {
				if (posY > targetY) {
					targetAngle = 90 - targetAngle;
					if (Math.abs(angle - targetAngle) > 180) {
						angle += turnSpeed;
					} else{
						if (angle < targetAngle-2) {
							angle += turnSpeed;
						} else if (angle > targetAngle+2) {
							angle -= turnSpeed;
						} 
					}
				} else if (posY < targetY) {
					targetAngle += 90;
					if (Math.abs(angle - targetAngle) > 180) {
						angle += turnSpeed;
					} else{
						if (angle < targetAngle-2) {
							angle += turnSpeed;
						} else if (angle > targetAngle+2) {
							angle -= turnSpeed;
						} 
					}
				} 
			} 
			
			// A heading that dips below 0 wraps to 359 before the modulo keeps it in 0 to 359.
			if (angle < 0) {
				angle = 359;
			}
			angle %= 360;
			
			// angle 0 points up, 90 right, 180 down, 270 left
			if (angle == 0 || angle == 360) {
			 	this.posY -= this.moveStep;
			} else if (angle > 0 && angle < 90) {
				// The step is split linearly by angle, so |dx| + |dy| always equals moveStep; at
				// 45 degrees with moveStep 20, x gains 10 and y loses 10.
				this.posX += ((float) angle / 90) * this.moveStep;
				this.posY -= ((float) (90 - angle) / 90) * this.moveStep;
			} else if (angle == 90) {
				this.posX += this.moveStep;
			} else if (angle > 90 && angle < 180) {
				this.posX += ((float) (180 - angle) / 90) * this.moveStep;
				this.posY += ((float) (angle - 90) / 90) * this.moveStep;
			} else if (angle == 180) {
				this.posY += this.moveStep;
			} else if (angle > 180 && angle < 270) {
				this.posX -= ((float) (angle - 180) / 90) * this.moveStep;
				this.posY += ((float) (270 - angle) / 90) * this.moveStep;
			} else if (angle == 270) {
				this.posX -= this.moveStep;
			} else if (angle > 270 && angle < 360) {
				this.posX -= ((float) (360 - angle) / 90) * this.moveStep;
				this.posY -= ((float) (angle - 270) / 90) * this.moveStep;
			} 
			
			// Arrival counts once the drop is within 50 * scaleX of the target: gold adds 50,
			// silver adds 10, and a gem adds one gem.
			if (Math.hypot(posX-targetX, posY-targetY) < 50 * MyActivity.scaleX) {
				collected = true;
				switch (lootType) {
				case 0:
					playSound(R.raw.loot_gold);
					GameScene.addStageGold(50);
					break;
				case 1:
					playSound(R.raw.loot_yinbi);
					GameScene.addStageGold(10);
					break;
				case 2:
					playSound(R.raw.loot_baoshi);
					GameScene.addStageGem();
					break;
				}
			}
			break;
		}
	}
	
	public final boolean isCollected() {
		return collected;
	}
	
}
