/*
 * Projectile sprite driven by move() and drawn by draw(). Each move saves the previous position
 * and advances by kind. Once the sprite passes a bottom line it sets finished and passes its
 * doubledPost to GameScene.damageFencePost, with 20 for kind 0 and 10 for kind 1. Kind 1 turns its
 * integer heading 30 degrees per update toward the target's quadrant and then steps along that
 * heading.
 */
package game;

import app.beam.BaseSprite;
import app.beam.ImageIds;

import com.wt.shuiguo.MyActivity;

/**
 * A falling sprite. Kind 0 drops straight down, and kind 1 steers toward (destX, destY) by
 * turning its heading in fixed steps.
 */
public final class OrbitSprite extends BaseSprite {
	private int[] fallingFrames = { ImageIds.FALLING_1, ImageIds.FALLING_2 };
	private int[] homingFrames = { ImageIds.HOMING_1, ImageIds.HOMING_2 };
	private float destX;
	private float destY;
	/**
	 * Degrees clockwise from up: 0 moves up, 90 right, 180 down and 270 left. move() keeps it in 0
	 * to 359.
	 */
	private int angle;
	private int doubledPost;
	private float turnRate = 30.0F;
	/**
	 * Distance kind 1 covers per update, split between x and y by the heading.
	 */
	private float stepSize = 22.0F * MyActivity.scaleX;

	/**
	 * destX, destY and angle stay 0 here; only kind 1 reads them.
	 */
	public OrbitSprite(byte kind, float x, float y, int doubledPost) {
		this.kind = kind;
		posX = x;
		posY = y;
		this.doubledPost = doubledPost;
	}

	public OrbitSprite(float x, float y, float destX, float destY, int angle, int doubledPost) {
		kind = 1;
		posX = x;
		posY = y;
		this.destX = destX;
		this.destY = destY;
		this.angle = angle;
		this.doubledPost = doubledPost;
	}

	public final void draw() {
		switch (kind) {
		case 0:
			drawImage(fallingFrames[frameIndex], posX, posY, 33, 0);
			if (GameScene.frameCounter % 3 == 0) {
				++frameIndex;
				frameIndex %= fallingFrames.length;
			}
			break;
		case 1:
			drawImage(homingFrames[frameIndex], posX, posY, 3, 0);
			if (GameScene.frameCounter % 3 == 0) {
				++frameIndex;
				frameIndex %= homingFrames.length;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void move() {
		// prevX and prevY are saved first because kind 1 steers from them.
		prevY = posY;
		prevX = posX;
		switch (kind) {
		case 0:
			posY += 20.0F * MyActivity.scaleY;
			// Kind 0 falls 20 scaled units per update. Once past 685 scaled units it is marked
			// active and its doubledPost goes to damageFencePost.
			if (posY > 685.0F * MyActivity.scaleY) {
				finished = true;
				GameScene.damageFencePost(doubledPost, 20);
			}
			break;
		case 1:
			float targetX = destX;
			float targetY = destY;
			float dy = Math.abs(targetY - prevY);
			Math.hypot(targetX - prevX, targetY - prevY);
			// Offset from horizontal, from 0 to 90 degrees. When prevX equals targetX, or prevY
			// equals targetY, no branch below matches and the heading keeps its value.
			float targetAngle = (float) (Math.atan(dy / Math.abs(targetX - prevX)) * 180.0D / Math.PI);
			if (prevX > targetX) {
				if (prevY > targetY) {
					// Up and left maps to 270 through 360. Example: 30 left and 30 up gives offset
					// 45 and target heading 315.
					targetAngle += 270.0F;
					// A gap over 180 turns through 0. Heading 10 toward 315 drops to -20, which
					// the wrap below turns into 359.
					if (Math.abs(angle - targetAngle) > 180.0F) {
						angle = (int) (angle - turnRate);
					} else if (angle > targetAngle + 2.0F) {
						angle = (int) (angle - turnRate);
					} else if (angle < targetAngle - 2.0F) {
						angle = (int) (angle + turnRate);
					}
				} else if (prevY < targetY) {
					// Down and left maps to 180 through 270.
					targetAngle = 270.0F - targetAngle;
					if (Math.abs(angle - targetAngle) > 180.0F) {
						if (angle < targetAngle) {
							angle = (int) (angle + turnRate);
						}
					} else if (angle < targetAngle - 2.0F) {
						angle = (int) (angle + turnRate);
					} else if (angle > targetAngle + 2.0F) {
						angle = (int) (angle - turnRate);
					}
				}
			} else if (prevX < targetX) {
				if (prevY > targetY) {
					// The target is up and right, so the heading is 90 minus the angle, giving 0
					// to 90.
					targetAngle = 90.0F - targetAngle;
					if (Math.abs(angle - targetAngle) > 180.0F) {
						angle = (int) (angle + turnRate);
					} else if (angle < targetAngle - 2.0F) {
						angle = (int) (angle + turnRate);
					} else if (angle > targetAngle + 2.0F) {
						angle = (int) (angle - turnRate);
					}
				} else if (prevY < targetY) {
					// Down and right maps to 90 through 180.
					targetAngle += 90.0F;
					if (Math.abs(angle - targetAngle) > 180.0F) {
						angle = (int) (angle + turnRate);
					} else if (angle < targetAngle - 2.0F) {
						angle = (int) (angle + turnRate);
					} else if (angle > targetAngle + 2.0F) {
						angle = (int) (angle - turnRate);
					}
				}
			}
			// A turn below 0 lands on 359, not on angle plus 360.
			if (angle < 0) {
				angle = 359;
			}
			angle %= 360;
			if (angle == 0 || angle == 360) {
				posY -= stepSize;
			} else if (angle > 0 && angle < 90) {
				// The step splits linearly rather than by sine and cosine. Heading 30 with
				// stepSize 22 moves x by 7.33 and y by -14.67, so in each branch |dx| + |dy|
				// equals stepSize.
				posX += angle / 90.0F * stepSize;
				posY -= (90.0F - angle) / 90.0F * stepSize;
			} else if (angle == 90) {
				posX += stepSize;
			} else if (angle > 90 && angle < 180) {
				posX += (180.0F - angle) / 90.0F * stepSize;
				posY += (angle - 90.0F) / 90.0F * stepSize;
			} else if (angle == 180) {
				posY += stepSize;
			} else if (angle > 180 && angle < 270) {
				posX -= (angle - 180.0F) / 90.0F * stepSize;
				posY += (270.0F - angle) / 90.0F * stepSize;
			} else if (angle == 270) {
				posX -= stepSize;
			} else if (angle > 270.0F && angle < 360.0F) {
				posX -= (360.0F - angle) / 90.0F * stepSize;
				posY -= (angle - 270.0F) / 90.0F * stepSize;
			}
			// Once past 670 scaled units down it finishes, spawning particle 11 and passing doubledPost
			// with 10 to damageFencePost.
			if (posY > 670.0F * MyActivity.scaleY) {
				finished = true;
				GameScene.addParticle((byte) 11, posX, posY);
				GameScene.damageFencePost(doubledPost, 10);
			}
		}
	}
}
