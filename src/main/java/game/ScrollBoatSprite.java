package game;

import app.beam.Actor;
import app.beam.ImageIds;

import com.wt.shuiguo.MyActivity;

/**
 * A lane actor whose lives value selects the animation: 0 slides home, 1, 4 and 5 pose then hold,
 * and 6 and 7 use the move frames.
 */
public final class ScrollBoatSprite extends Actor {
	private int[] seqA = { ImageIds.BOAT_POSE_1, ImageIds.BOAT_POSE_2, ImageIds.BOAT_POSE_3, ImageIds.BOAT_POSE_2,
			ImageIds.BOAT_POSE_1 };
	private int[] seqB = { ImageIds.BOAT_ACTION_1, ImageIds.BOAT_ACTION_2, ImageIds.BOAT_ACTION_3,
			ImageIds.BOAT_ACTION_2, ImageIds.BOAT_ACTION_1 };
	/**
	 * Seven move frames stepping every 2nd frame give a 14-frame loop.
	 */
	private int[] seqC = { ImageIds.BOAT_MOVE_1, ImageIds.BOAT_MOVE_2, ImageIds.BOAT_MOVE_3, ImageIds.BOAT_MOVE_4,
			ImageIds.BOAT_MOVE_3, ImageIds.BOAT_MOVE_2, ImageIds.BOAT_MOVE_1 };
	private int[] blinkFrames = { ImageIds.BLINK_1, ImageIds.BLINK_2, ImageIds.BLINK_3 };
	private boolean blinking;
	private int blinkIndex;
	private int lane;
	private int waitTicks;

	public ScrollBoatSprite(int lane, float posY) {
		// Size comes from the trap pose bitmap, so lane spacing follows that image.
		width = getBitmap(ImageIds.TRAP_POSE_1).getWidth();
		height = getBitmap(ImageIds.TRAP_POSE_1).getHeight();
		// Home x is 110 scaled units inside maxX, less one width plus a 15-unit gap per lane.
		posX = halfMinSide - 110.0F * MyActivity.scaleX - (float) lane * (width + 15.0F * MyActivity.scaleX);
		this.posY = posY;
		float initialX = posX;
		rotation = posY;

		this.lane = lane;
		chooseSequence();
	}

	private void chooseSequence() {
		waitTicks = 0;
		// Results 0, 1 and 2 select states 4, 5 and 1. waitTicks is cleared so the hold starts
		// over.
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
	 * Enters state 0, which slides the actor right until it reaches its lane home.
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
				// The last frame stays clamped. Over 30 even-frame ticks, about 62 frames,
				// triggers a new pose.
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

		// The blink overlay is drawn one height above and cycles every 3rd frame.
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
	 * Moves right 5 scaled units per update and returns true once clamped at maxX - width, where a
	 * new pose is chosen.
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
