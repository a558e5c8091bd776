package game;

import app.beam.Actor;
import app.beam.ImageIds;

import com.wt.shuiguo.MyActivity;

/**
 * A fruit-queue actor whose action value selects the animation: 0 slides home, 1, 4 and 5 pose then hold,
 * 6 shows the move frames, and 7 loops them.
 */
public final class ScrollFishSprite extends Actor {
	private int[] idleFramesA = { ImageIds.FISH_POSE_1, ImageIds.FISH_POSE_2, ImageIds.FISH_POSE_3, ImageIds.FISH_POSE_2,
			ImageIds.FISH_POSE_1 };
	private int[] idleFramesB = { ImageIds.FISH_ACTION_1, ImageIds.FISH_ACTION_2, ImageIds.FISH_ACTION_3,
			ImageIds.FISH_ACTION_2, ImageIds.FISH_ACTION_1 };
	private int[] walkFrames = { ImageIds.FISH_MOVE_1, ImageIds.FISH_MOVE_2, ImageIds.FISH_MOVE_3, ImageIds.FISH_MOVE_2,
			ImageIds.FISH_MOVE_1 };
	private int[] jamFrames = { ImageIds.JAM_1, ImageIds.JAM_2, ImageIds.JAM_3 };
	private boolean jammed;
	private int jamFrame;
	private int queueIndex;
	private int waitTicks;

	public ScrollFishSprite(int queueIndex, float posY) {
		// Size comes from the trap pose bitmap, so the queue spacing follows that image.
		width = getBitmap(ImageIds.TRAP_POSE_1).getWidth();
		height = getBitmap(ImageIds.TRAP_POSE_1).getHeight();
		// Home x is 110 scaled units left of halfMinSide, minus one width plus a 15-unit gap per queue place.
		// queueIndex 0 sits at halfMinSide - 110.
		posX = halfMinSide - 110.0F * MyActivity.scaleX - queueIndex * (width + 15.0F * MyActivity.scaleX);
		this.posY = posY;
		rotation = posY;

		this.queueIndex = queueIndex;
		chooseSequence();
	}

	private void chooseSequence() {
		waitTicks = 0;
		// Results 0, 1 and 2 select states 4, 5 and 1. waitTicks resets so the hold restarts.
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
	 * Enters state 0, which slides the actor right until it reaches its home in the queue.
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
				// The last frame stays clamped. Counting more than 30 even-frame ticks gives about
				// 62 frames of hold before a new pose.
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
		// State 7 keeps looping the move frames.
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

		// The blink overlay is drawn one height above and steps every 3rd frame.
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
	 * Moves right 5 scaled units per update and returns true when clamped at halfMinSide - width, with a
	 * new pose chosen.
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
