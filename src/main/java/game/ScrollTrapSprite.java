package game;

import app.beam.Actor;
import app.beam.ImageIds;

import com.wt.shuiguo.MyActivity;

/**
 * A lane actor whose lives value selects the animation. State 0 slides home, states 1, 4 and 5
 * play a pose then hold, 6 shows the move frames, and 7 loops them.
 */
public final class ScrollTrapSprite extends Actor {
	private int[] seqA = { ImageIds.TRAP_POSE_1, ImageIds.TRAP_POSE_2, ImageIds.TRAP_POSE_3, ImageIds.TRAP_POSE_2,
			ImageIds.TRAP_POSE_1 };
	private int[] seqB = { ImageIds.TRAP_POSE_1, ImageIds.TRAP_POSE_2, ImageIds.TRAP_POSE_3, ImageIds.TRAP_POSE_4 };
	private int[] seqC = { ImageIds.TRAP_MOVE_1, ImageIds.TRAP_MOVE_2, ImageIds.TRAP_MOVE_3, ImageIds.TRAP_MOVE_4,
			ImageIds.TRAP_MOVE_5, ImageIds.TRAP_MOVE_4, ImageIds.TRAP_MOVE_3, ImageIds.TRAP_MOVE_2,
			ImageIds.TRAP_MOVE_1 };
	private int[] blinkFrames = { ImageIds.BLINK_1, ImageIds.BLINK_2, ImageIds.BLINK_3 };
	private boolean blinking;
	private int blinkIndex;
	private int lane;
	private int waitTicks;

	public ScrollTrapSprite(int lane, float posY) {
		width = getBitmap(ImageIds.TRAP_POSE_1).getWidth();
		height = getBitmap(ImageIds.TRAP_POSE_1).getHeight();
		// Home x sits 110 scaled units inside maxX, minus one width plus a 15-unit gap per lane.
		// Example: maxX 800, scale 1, width 60, lane 2 gives 800 - 110 - 150 = 540.
		posX = halfMinSide - 110.0F * MyActivity.scaleX - (float) lane * (width + 15.0F * MyActivity.scaleX);
		this.posY = posY;
		float initialX = posX;
		rotation = posY;

		this.lane = lane;
		chooseSequence();
	}

	private void chooseSequence() {
		waitTicks = 0;
		// Results 0, 1 and 2 select states 4, 5 and 1. Resetting waitTicks gives the new pose a
		// full hold.
		switch (randomInt(3)) {
		case 0:
			setLives(4);
			break;
		case 1:
			setLives(5);
			break;
		case 2:
			setLives(1);
		default:
			break;
		}
	}

	/**
	 * Enters state 0, which moves the actor right each update until it reaches its lane home.
	 */
	public final void loadImageBytes(int lane) {
		this.lane = lane;
		setLives(0);
	}

	@Override
	public final void syncLastPosition() {
		switch (lives) {
		case 0:
			if (GameScene.frameCounter % 2 == 0) {
				++timer;
				timer %= seqC.length;
			}

			posX += 5.0F * MyActivity.scaleX;
			if (posX > halfMinSide - 110.0F * MyActivity.scaleX - (float) lane * (width + 15.0F * MyActivity.scaleX)) {
				posX = halfMinSide - 110.0F * MyActivity.scaleX - (float) lane * (width + 15.0F * MyActivity.scaleX);
				timer = 0;
				chooseSequence();
			}
			break;
		case 1:
			if (GameScene.frameCounter % 2 == 0) {
				++timer;
				// The frame stays clamped on the last pose. waitTicks rises only on even frames,
				// so more than 30 ticks is about 62 frames before a new pose.
				if (timer > seqA.length - 1) {
					timer = seqA.length - 1;
					++waitTicks;
					if (waitTicks > 30) {
						chooseSequence();
					}
				}
			}
			break;
		case 4:
			if (GameScene.frameCounter % 2 == 0) {
				++timer;
				if (timer > seqB.length - 1) {
					timer = seqB.length - 1;
					++waitTicks;
					if (waitTicks > 30) {
						chooseSequence();
					}
				}
			}
			break;
		case 5:
			if (GameScene.frameCounter % 2 == 0) {
				++timer;
				if (timer > seqC.length - 1) {
					timer = seqC.length - 1;
					++waitTicks;
					if (waitTicks > 30) {
						chooseSequence();
					}
				}
			}
			break;
		case 7:
			if (GameScene.frameCounter % 2 == 0) {
				++timer;
				timer %= seqC.length;
			}

			break;
		default:
			break;
		}

	}

	@Override
	public final void onFrame() {
		// State 7 loops the move frames without moving.
		setLives(7);
	}

	public final void draw() {
		switch (lives) {
		case 0:
		case 5:
		case 6:
		case 7:
			drawImage(seqC[timer], posX, posY, 36, 0);
			break;
		case 1:
			drawImage(seqA[timer], posX, posY, 36, 0);
			break;
		case 4:
			drawImage(seqB[timer], posX, posY, 36, 0);
		}

		// The blink overlay is drawn one actor height above and advances every 3rd frame.
		if (blinking) {
			drawImage(blinkFrames[blinkIndex], posX, posY - height, 33, 0);
			if (GameScene.frameCounter % 3 == 0) {
				++blinkIndex;
				blinkIndex %= blinkFrames.length;
			}
		}

	}

	public final void setBlinking(boolean blinking) {
		this.blinking = blinking;
	}

	/**
	 * Moves right 5 scaled units per update and returns true once clamped at maxX - width,
	 * choosing a new pose there.
	 */
	public final boolean advance() {
		boolean finished = false;
		if (GameScene.frameCounter % 2 == 0) {
			++timer;
			timer %= seqC.length;
		}

		posX += 5.0F * MyActivity.scaleX;
		if (posX > halfMinSide - width) {
			posX = halfMinSide - width;
			timer = 0;
			chooseSequence();
			finished = true;
		}

		return finished;
	}

	public final void startFall() {
		setLives(6);
	}
}
