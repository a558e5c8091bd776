package game;

import app.beam.Actor;
import app.beam.ImageIds;

import com.wt.shuiguo.MyActivity;

/**
 * A fruit-queue actor whose action value selects the animation: 0 slides home, 1, 4 and 5 pose then hold,
 * and 6 and 7 use the move frames.
 */
public final class ScrollBoatSprite extends Actor {
	private int[] idleFramesA = { ImageIds.BOAT_POSE_1, ImageIds.BOAT_POSE_2, ImageIds.BOAT_POSE_3, ImageIds.BOAT_POSE_2,
			ImageIds.BOAT_POSE_1 };
	private int[] idleFramesB = { ImageIds.BOAT_ACTION_1, ImageIds.BOAT_ACTION_2, ImageIds.BOAT_ACTION_3,
			ImageIds.BOAT_ACTION_2, ImageIds.BOAT_ACTION_1 };
	/**
	 * Seven move frames stepping every 2nd frame give a 14-frame loop.
	 */
	private int[] walkFrames = { ImageIds.BOAT_MOVE_1, ImageIds.BOAT_MOVE_2, ImageIds.BOAT_MOVE_3, ImageIds.BOAT_MOVE_4,
			ImageIds.BOAT_MOVE_3, ImageIds.BOAT_MOVE_2, ImageIds.BOAT_MOVE_1 };
	private int[] jamFrames = { ImageIds.JAM_1, ImageIds.JAM_2, ImageIds.JAM_3 };
	private boolean jammed;
	private int jamFrame;
	private int queueIndex;
	private int waitTicks;

	public ScrollBoatSprite(int queueIndex, float posY) {
		// Size comes from the trap pose bitmap, so the queue spacing follows that image.
		width = getBitmap(ImageIds.TRAP_POSE_1).getWidth();
		height = getBitmap(ImageIds.TRAP_POSE_1).getHeight();
		// Home x is 110 scaled units left of halfMinSide, less one width plus a 15-unit gap per queue place.
		posX = halfMinSide - 110.0F * MyActivity.scaleX - queueIndex * (width + 15.0F * MyActivity.scaleX);
		this.posY = posY;
		rotation = posY;

		this.queueIndex = queueIndex;
		chooseSequence();
	}

	private void chooseSequence() {
		waitTicks = 0;
		// Results 0, 1 and 2 select states 4, 5 and 1. waitTicks is cleared so the hold starts
		// over.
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
				// The last frame stays clamped. Over 30 even-frame ticks, about 62 frames,
				// triggers a new pose.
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

		// The blink overlay is drawn one height above and cycles every 3rd frame.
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
	 * Moves right 5 scaled units per update and returns true once clamped at halfMinSide - width, where a
	 * new pose is chosen.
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
