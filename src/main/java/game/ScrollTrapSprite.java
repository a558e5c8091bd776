package game;

import app.beam.Actor;
import app.beam.ImageIds;

import com.wt.shuiguo.MyActivity;

/**
 * A fruit-queue actor whose action value selects the animation. State 0 slides home, states 1, 4 and 5
 * play a pose then hold, 6 shows the move frames, and 7 loops them.
 */
public final class ScrollTrapSprite extends Actor {
	private int[] idleFramesA = { ImageIds.TRAP_POSE_1, ImageIds.TRAP_POSE_2, ImageIds.TRAP_POSE_3, ImageIds.TRAP_POSE_2,
			ImageIds.TRAP_POSE_1 };
	private int[] idleFramesB = { ImageIds.TRAP_POSE_1, ImageIds.TRAP_POSE_2, ImageIds.TRAP_POSE_3, ImageIds.TRAP_POSE_4 };
	private int[] walkFrames = { ImageIds.TRAP_MOVE_1, ImageIds.TRAP_MOVE_2, ImageIds.TRAP_MOVE_3, ImageIds.TRAP_MOVE_4,
			ImageIds.TRAP_MOVE_5, ImageIds.TRAP_MOVE_4, ImageIds.TRAP_MOVE_3, ImageIds.TRAP_MOVE_2,
			ImageIds.TRAP_MOVE_1 };
	private int[] jamFrames = { ImageIds.JAM_1, ImageIds.JAM_2, ImageIds.JAM_3 };
	private boolean jammed;
	private int jamFrame;
	private int queueIndex;
	private int waitTicks;

	public ScrollTrapSprite(int queueIndex, float posY) {
		width = getBitmap(ImageIds.TRAP_POSE_1).getWidth();
		height = getBitmap(ImageIds.TRAP_POSE_1).getHeight();
		// Home x sits 110 scaled units left of halfMinSide, minus one width plus a 15-unit gap per queue place.
		// Example: halfMinSide 800, scale 1, width 60, queueIndex 2 gives 800 - 110 - 150 = 540.
		posX = halfMinSide - 110.0F * MyActivity.scaleX - queueIndex * (width + 15.0F * MyActivity.scaleX);
		this.posY = posY;
		rotation = posY;

		this.queueIndex = queueIndex;
		chooseSequence();
	}

	private void chooseSequence() {
		waitTicks = 0;
		// Results 0, 1 and 2 select states 4, 5 and 1. Resetting waitTicks gives the new pose a
		// full hold.
		switch (randomInt(3)) {
		case 0:
			setAction(4);
			break;
		case 1:
			setAction(5);
			break;
		case 2:
			setAction(1);
		default:
			break;
		}
	}

	/**
	 * Enters state 0, which moves the actor right each update until it reaches its home in the queue.
	 */
	public final void setQueueIndex(int queueIndex) {
		this.queueIndex = queueIndex;
		setAction(0);
	}

	@Override
	public final void tick() {
		switch (action) {
		case 0:
			if (GameScene.frameCounter % 2 == 0) {
				++timer;
				timer %= walkFrames.length;
			}

			posX += 5.0F * MyActivity.scaleX;
			if (posX > halfMinSide - 110.0F * MyActivity.scaleX - queueIndex * (width + 15.0F * MyActivity.scaleX)) {
				posX = halfMinSide - 110.0F * MyActivity.scaleX - queueIndex * (width + 15.0F * MyActivity.scaleX);
				timer = 0;
				chooseSequence();
			}
			break;
		case 1:
			if (GameScene.frameCounter % 2 == 0) {
				++timer;
				// The frame stays clamped on the last pose. waitTicks rises only on even frames,
				// so more than 30 ticks is about 62 frames before a new pose.
				if (timer > idleFramesA.length - 1) {
					timer = idleFramesA.length - 1;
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
				if (timer > idleFramesB.length - 1) {
					timer = idleFramesB.length - 1;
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
				if (timer > walkFrames.length - 1) {
					timer = walkFrames.length - 1;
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
				timer %= walkFrames.length;
			}

			break;
		default:
			break;
		}

	}

	@Override
	public final void onStageWon() {
		// State 7 loops the move frames without moving.
		setAction(7);
	}

	public final void draw() {
		switch (action) {
		case 0:
		case 5:
		case 6:
		case 7:
			drawImage(walkFrames[timer], posX, posY, 36, 0);
			break;
		case 1:
			drawImage(idleFramesA[timer], posX, posY, 36, 0);
			break;
		case 4:
			drawImage(idleFramesB[timer], posX, posY, 36, 0);
		}

		// The blink overlay is drawn one actor height above and advances every 3rd frame.
		if (jammed) {
			drawImage(jamFrames[jamFrame], posX, posY - height, 33, 0);
			if (GameScene.frameCounter % 3 == 0) {
				++jamFrame;
				jamFrame %= jamFrames.length;
			}
		}

	}

	public final void setJammed(boolean jammed) {
		this.jammed = jammed;
	}

	/**
	 * Moves right 5 scaled units per update and returns true once clamped at halfMinSide - width,
	 * choosing a new pose there.
	 */
	public final boolean walkToLauncher() {
		boolean finished = false;
		if (GameScene.frameCounter % 2 == 0) {
			++timer;
			timer %= walkFrames.length;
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

	public final void startWalkToLauncher() {
		setAction(6);
	}
}
