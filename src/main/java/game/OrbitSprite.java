package game;

import app.beam.BaseSprite;
import app.beam.ImageIds;

import com.wt.shuiguo.MyActivity;

/**
 * A falling sprite. Kind 0 drops straight down, and kind 1 steers toward (centerX, centerY) by
 * turning its heading in fixed steps.
 */
public final class OrbitSprite extends BaseSprite {
	private int[] fixedFrames = { ImageIds.FALLING_1, ImageIds.FALLING_2 };
	private int[] orbitFrames = { ImageIds.HOMING_1, ImageIds.HOMING_2 };
	private float centerX;
	private float centerY;
	private int angle;
	private int points;
	/**
	 * The heading turns 30 degrees per update. stepSize is the distance moved per update, scaled
	 * by screen width.
	 */
	private float turnRate = 30.0F;
	private float stepSize = 22.0F * MyActivity.scaleX;

	public OrbitSprite(byte kind, float x, float y, int points) {
		this.kind = kind;
		startX = x;
		startY = y;
		this.points = points;
	}

	/**
	 * Steering constructor. angle is the starting heading in degrees, where 0 moves up, 90 right,
	 * 180 down and 270 left.
	 */
	public OrbitSprite(float x, float y, float centerX, float centerY, int angle, int points) {
		kind = 1;
		startX = x;
		startY = y;
		this.centerX = centerX;
		this.centerY = centerY;
		this.angle = angle;
		this.points = points;
	}

	public final void animate() {
		switch (kind) {
		case 0:
			drawImage(fixedFrames[zIndex], startX, startY, 33, 0);
			if (GameScene.frameCounter % 3 == 0) {
				++zIndex;
				zIndex %= fixedFrames.length;
			}
			break;
		case 1:
			drawImage(orbitFrames[zIndex], startX, startY, 3, 0);
			if (GameScene.frameCounter % 3 == 0) {
				++zIndex;
				zIndex %= orbitFrames.length;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void resetPosition() {
		// The position before moving is kept in x and y, and the steering below measures from it.
		y = startY;
		x = startX;
		switch (kind) {
		case 0:
			startY += 20.0F * MyActivity.scaleY;
			// Kind 0 falls 20 scaled units per update. Once past 685 scaled units it is marked
			// active and its points go to updateSlots.
			if (startY > 685.0F * MyActivity.scaleY) {
				active = true;
				GameScene.updateSlots(points, 20);
			}
			break;
		case 1:
			float targetX = centerX;
			float targetY = centerY;
			float dy = Math.abs(targetY - y);
			Math.hypot(targetX - x, targetY - y);
			// This is the angle of the line to the target from the horizontal, 0 to 90 degrees. If
			// x equals targetX, neither branch below runs and the heading is kept.
			float targetAngle = (float) (Math.atan(dy / Math.abs(targetX - x)) * 180.0D / Math.PI);
			if (x > targetX) {
				if (y > targetY) {
					// The target is up and left, so the heading is 270 plus the angle, giving 270
					// to 360.
					targetAngle += 270.0F;
					// A gap over 180 degrees means turning the other way round is shorter.
					// Headings within 2 degrees of the target are left as they are.
					if (Math.abs((float) angle - targetAngle) > 180.0F) {
						angle = (int) ((float) angle - turnRate);
					} else if ((float) angle > targetAngle + 2.0F) {
						angle = (int) ((float) angle - turnRate);
					} else if ((float) angle < targetAngle - 2.0F) {
						angle = (int) ((float) angle + turnRate);
					}
				} else if (y < targetY) {
					// The target is down and left, so the heading is 270 minus the angle, giving
					// 180 to 270.
					targetAngle = 270.0F - targetAngle;
					if (Math.abs((float) angle - targetAngle) > 180.0F) {
						if ((float) angle < targetAngle) {
							angle = (int) ((float) angle + turnRate);
						}
					} else if ((float) angle < targetAngle - 2.0F) {
						angle = (int) ((float) angle + turnRate);
					} else if ((float) angle > targetAngle + 2.0F) {
						angle = (int) ((float) angle - turnRate);
					}
				}
			} else if (x < targetX) {
				if (y > targetY) {
					// The target is up and right, so the heading is 90 minus the angle, giving 0
					// to 90.
					targetAngle = 90.0F - targetAngle;
					if (Math.abs((float) angle - targetAngle) > 180.0F) {
						angle = (int) ((float) angle + turnRate);
					} else if ((float) angle < targetAngle - 2.0F) {
						angle = (int) ((float) angle + turnRate);
					} else if ((float) angle > targetAngle + 2.0F) {
						angle = (int) ((float) angle - turnRate);
					}
				} else if (y < targetY) {
					// The target is down and right, so the heading is 90 plus the angle, giving 90
					// to 180.
					targetAngle += 90.0F;
					if (Math.abs((float) angle - targetAngle) > 180.0F) {
						angle = (int) ((float) angle + turnRate);
					} else if ((float) angle < targetAngle - 2.0F) {
						angle = (int) ((float) angle + turnRate);
					} else if ((float) angle > targetAngle + 2.0F) {
						angle = (int) ((float) angle - turnRate);
					}
				}
			}
			// A negative heading snaps to 359 rather than wrapping by the turn; for example 10 -
			// 30 becomes 359. The modulo then keeps it within 0 to 359.
			if (angle < 0) {
				angle = 359;
			}
			angle %= 360;
			if (angle == 0 || angle == 360) {
				startY -= stepSize;
			} else if (angle > 0 && angle < 90) {
				startX += (float) angle / 90.0F * stepSize;
				startY -= (90.0F - (float) angle) / 90.0F * stepSize;
			} else if (angle == 90) {
				startX += stepSize;
			} else if (angle > 90 && angle < 180) {
				startX += (180.0F - (float) angle) / 90.0F * stepSize;
				startY += ((float) angle - 90.0F) / 90.0F * stepSize;
			} else if (angle == 180) {
				startY += stepSize;
			} else if (angle > 180 && angle < 270) {
				startX -= ((float) angle - 180.0F) / 90.0F * stepSize;
				startY += (270.0F - (float) angle) / 90.0F * stepSize;
			} else if (angle == 270) {
				startX -= stepSize;
			} else if ((float) angle > 270.0F && (float) angle < 360.0F) {
				startX -= (360.0F - (float) angle) / 90.0F * stepSize;
				startY -= ((float) angle - 270.0F) / 90.0F * stepSize;
			}
			// Once past 670 scaled units down it finishes, spawning particle 11 and passing points
			// with 10 to updateSlots.
			if (startY > 670.0F * MyActivity.scaleY) {
				active = true;
				GameScene.addParticle((byte) 11, startX, startY);
				GameScene.updateSlots(points, 10);
			}
		}
	}
}
