package game;

import android.graphics.Paint;
import android.hardware.SensorEventListener;
import android.os.Handler;

import com.wt.shuiguo.InputListener;
import com.wt.shuiguo.MyActivity;
import com.wt.shuiguo.R;
import app.beam.Beam;
import app.beam.ImageIds;
import java.util.Vector;

public final class GameScene extends BaseView implements
		SensorEventListener, InputListener {

	public static int frameCounter;
	private static Handler handler;
	static byte state;
	private static byte lastState;
	private static byte pendingStage;
	private static byte hintStage;
	public static int hasItemA;
	private static final int[] damageTable = { 20, 10, 25, 25, 30, 40 };
	public static int coinCount2;
	public static int coins;
	public static int progress2;
	public static int ammo;
	public static int[] ids;
	public static int lives;
	static Vector effects;
	private int frameIndex;
	private int bossPhase;
	private float baseHeight;
	private boolean buttonPressed;
	private float accumulatedTilt;
	private float ballAngle;
	private int averageScore;
	private int bottomBtnState0;
	private int bottomBtnState1;
	private int bottomBtnState2;
	private int cloudFrame;
	private int hintIndex;
	private int[] bossSequence;
	private int[] dirs;
	private int[] bestTimes;
	private int bulletType;
	private int[] slotIcons;
	private int[] numberImages;
	private int[] barCounts;
	private int[] cloudFrames;
	private int[] hatTable;
	private int[] clapTable;
	private Paint paint2;

	private void initHandler() {
		handler = new MessageHandler(this);
	}

	// Drops finished effects, then advances the remaining ones.
	private static void updateEffects() {
		// Removal runs as its own pass before any update, so an effect that has left the bounds is
		// never advanced again.
		for (int i = 0; i < effects.size(); i++) {
			Beam particle = (Beam) effects.elementAt(i);
			if (particle.isOutOfBounds()) {
				effects.removeElementAt(i);
				// Step back because removal shifts the next effect into index i, which would
				// otherwise be skipped.
				i--;
			}
		}

		for (int i = 0; i < effects.size(); i++) {
			Beam particle = (Beam) effects.elementAt(i);
			particle.update();
		}
	}

	private static void loadSounds() {
		playSound(R.raw.baozha_dilei);
		playSound(R.raw.boom);
		playSound(R.raw.boss_daxiang);
		playSound(R.raw.boss_mowang);
		playSound(R.raw.boss_xiniu);
		playSound(R.raw.boss_xiongmao_jump);
		playSound(R.raw.eat_mogu);
		playSound(R.raw.eat_xiangjiaopi);
		playSound(R.raw.enemy_attack_kan);
		playSound(R.raw.enemy_attack_pai);
		playSound(R.raw.enemy_attack_yao);
		playSound(R.raw.fire);
		playSound(R.raw.hit0);
		playSound(R.raw.hitwall);
		playSound(R.raw.loot_baoshi);
		playSound(R.raw.loot_gold);
		playSound(R.raw.loot_yinbi);
		playSound(R.raw.skill_zhaohuanchuxian);
		playSound(R.raw.use_dilei_mogu);
		playSound(R.raw.use_dun);
		playSound(R.raw.use_ice);
		playSound(R.raw.use_jiguang);
		playSound(R.raw.weapon_closedoor);
		playSound(R.raw.weapon_levelup);
		playSound(R.raw.weapon_ready);
		playSound(R.raw.xiangjiao_hit);
		playSound(R.raw.xuli);
		playSound(R.raw.yun);
		playSound(R.raw.zouni);
		playSound(R.raw.enemy_behit);
		playSound(R.raw.enemydie_big);
		playSound(R.raw.enemydie_boss);
		playSound(R.raw.enemydie_small);
		playSound(R.raw.button_yes);
		playSound(R.raw.button);
		playSound(R.raw.air);
		playSound(R.raw.button_buy);
		playSound(R.raw.loot_gold);
		playSound(R.raw.loot_yinbi);
		playSound(R.raw.loot_baoshi);
	}

	private void drawButtons() {
		drawImage(ImageIds.resultTitle, centerX, 70 * MyActivity.scaleY + baseHeight,
				17, 0);
		// The three star slots sit at scaled x 125, 240 and 355, 115 units apart.
		for (int i = 0; i < 3; i++) {
			drawImage(ImageIds.starSlot, 125 * MyActivity.scaleX + i
					* (115 * MyActivity.scaleX), 215 * MyActivity.scaleY
					+ baseHeight, 3, 0);
		}
		drawImage(ImageIds.resultLeftButton, 75 * MyActivity.scaleX, 570 * MyActivity.scaleY
				+ baseHeight, 36, 0);
		drawImage(ImageIds.resultRightButton, 405 * MyActivity.scaleX, 570 * MyActivity.scaleY
				+ baseHeight, 40, 0);
		// Earlier slots show the full image, the last reached slot shows the current one
		switch (bossPhase) {
		// Only phases 2 to 4 draw into the slots. Phase n fills slots 0 to n-2, and any other
		// phase leaves all three empty. bestTimes needs at least six entries and frameIndex must
		// index into it.
		case 2:
			drawImage(bestTimes[frameIndex], 125 * MyActivity.scaleX + 0
					* (115 * MyActivity.scaleX), 215 * MyActivity.scaleY
					+ baseHeight, 3, 0);
			break;
		case 3:
			drawImage(bestTimes[5], 125 * MyActivity.scaleX + 0
					* (115 * MyActivity.scaleX), 215 * MyActivity.scaleY
					+ baseHeight, 3, 0);
			drawImage(bestTimes[frameIndex], 125 * MyActivity.scaleX + 1
					* (115 * MyActivity.scaleX), 215 * MyActivity.scaleY
					+ baseHeight, 3, 0);
			break;
		case 4:
			drawImage(bestTimes[5], 125 * MyActivity.scaleX + 0
					* (115 * MyActivity.scaleX), 215 * MyActivity.scaleY
					+ baseHeight, 3, 0);
			drawImage(bestTimes[5], 125 * MyActivity.scaleX + 1
					* (115 * MyActivity.scaleX), 215 * MyActivity.scaleY
					+ baseHeight, 3, 0);
			drawImage(bestTimes[frameIndex], 125 * MyActivity.scaleX + 2
					* (115 * MyActivity.scaleX), 215 * MyActivity.scaleY
					+ baseHeight, 3, 0);
			break;
		}
		drawNumber(numberImages, bottomBtnState0, 215 * MyActivity.scaleX, 305 * MyActivity.scaleY
				+ baseHeight);
		drawNumber(numberImages, bottomBtnState1, 215 * MyActivity.scaleX, 355 * MyActivity.scaleY
				+ baseHeight);

		// A hasItemA value outside 0 to 2 draws no kind icon, but the score and unit still appear.
		switch (hasItemA) {
		case 0:
			drawImage(ImageIds.resultKindIcon0, 145 * MyActivity.scaleX, 425
					* MyActivity.scaleY + baseHeight, 20, 0);

			break;
		case 1:
			drawImage(ImageIds.resultKindIcon1, 145 * MyActivity.scaleX, 425
					* MyActivity.scaleY + baseHeight, 20, 0);

			break;
		case 2:
			drawImage(ImageIds.resultKindIcon2, 145 * MyActivity.scaleX, 425
					* MyActivity.scaleY + baseHeight, 20, 0);
			break;

		}
		drawNumber(numberImages, averageScore, 233 * MyActivity.scaleX, 434
				* MyActivity.scaleY + baseHeight);
		drawImage(ImageIds.resultUnit, 283 * MyActivity.scaleX, 431 * MyActivity.scaleY
				+ baseHeight, 20, 0);

		drawSprites();
	}

	private void drawScreen() {
		// This is a translucent black layer (alpha 0x90) over whatever is already on the canvas.
		canvas.drawColor(0x90000000);
		if (buttonPressed) {
			drawImage(ImageIds.confirmButtonPressed, centerX, 610 * MyActivity.scaleY, 17, 0);
		} else {
			drawImage(ImageIds.confirmButton, centerX, 610 * MyActivity.scaleY, 17, 0);
		}
		// The title and the item grid are shifted up by 40 scaled units, but the label and the
		// equip row are not.
		float temp1 = MyActivity.scaleY * 40;
		drawImage(ImageIds.selectTitle, centerX, 137 * MyActivity.scaleY - temp1, 17, 0);
		drawImage(ImageIds.selectLabel, centerX, 390 * MyActivity.scaleY, 17, 0);
		// The four equip slots sit at scaled x 70, 160, 250 and 340. A bossSequence entry of -1
		// leaves the slot empty.
		for (int i = 0; i < 4; i++) {
			drawImage(ImageIds.equipSlot, 70 * MyActivity.scaleX + i
					* (90 * MyActivity.scaleX), topY + 5 * MyActivity.scaleY,
					36, 0);
			if (bossSequence[i] != -1)
				drawImage(clapTable[bossSequence[i]], 70 * MyActivity.scaleX
						+ i * (90 * MyActivity.scaleX), topY + 5
						* MyActivity.scaleY, 36, 0);
			// Slots beyond the unlocked count get a lock overlay
			if (state == 34) {
				// Slot i is locked when i >= ammo. For example, ammo 2 locks slots 2 and 3, and
				// ammo 0 or less locks all four.
				if (ammo - 1 < i) {
					drawImage(ImageIds.equipSlotLockedSpecial, 70 * MyActivity.scaleX + i
							* (90 * MyActivity.scaleX), topY + 5
							* MyActivity.scaleY, 36, 0);
				}
			} else if (ammo - 1 < i) {
				drawImage(ImageIds.equipSlotLocked, 70 * MyActivity.scaleX + i
						* (90 * MyActivity.scaleX), topY + 5
						* MyActivity.scaleY, 36, 0);
			}
		}
		// Six cells in 3 columns by 2 rows. For example, cell 4 is column 1, row 1, at x 65+113
		// and y 175-40+132 (scaled).
		for (int i = 0; i < 6; i++) {
			if (dirs[i] == 1) {
				drawImage(slotIcons[i], 65 * MyActivity.scaleX + i % 3
						* (113 * MyActivity.scaleX),
						175 * MyActivity.scaleY - temp1 + i / 3
								* (132 * MyActivity.scaleY), 20, 0);
			}
			// The info panel depends only on bulletType and its position is fixed. It shows
			// whenever progress2 >= 1, and cells at index >= progress2 get a lock.
			if (progress2 - 1 < i) {
				drawImage(ImageIds.itemLocked, 65 * MyActivity.scaleX + i % 3
						* (113 * MyActivity.scaleX),
						175 * MyActivity.scaleY - temp1 + i / 3
								* (132 * MyActivity.scaleY), 20, 0);
			} else {
				switch (bulletType) {
				case 0:
					drawImage(ImageIds.itemInfo0, 105 * MyActivity.scaleX,
							410 * MyActivity.scaleY, 20, 0);
					break;
				case 1:
					drawImage(ImageIds.itemInfo1, 105 * MyActivity.scaleX,
							410 * MyActivity.scaleY, 20, 0);
					break;
				case 2:
					drawImage(ImageIds.itemInfo2, 105 * MyActivity.scaleX,
							410 * MyActivity.scaleY, 20, 0);
					break;
				case 3:
					drawImage(ImageIds.itemInfo3, 105 * MyActivity.scaleX,
							410 * MyActivity.scaleY, 20, 0);
					break;
				case 4:
					drawImage(ImageIds.itemInfo4, 105 * MyActivity.scaleX,
							410 * MyActivity.scaleY, 20, 0);
					break;
				case 5:
					drawImage(ImageIds.itemInfo5, 105 * MyActivity.scaleX,
							410 * MyActivity.scaleY, 20, 0);
					break;
				default:
					drawImage(ImageIds.itemInfoDefault, 105 * MyActivity.scaleX,
							410 * MyActivity.scaleY, 20, 0);
					break;
				}
			}
		}
		// This pass runs after the lock overlays. Cells with dirs 0 are drawn on top of them and
		// offset by accumulatedTilt and ballAngle. Cells with dirs -1 show an empty frame.
		for (int i = 0; i < 6; i++) {
			if (dirs[i] == 0) {
				drawImage(ImageIds.itemCellBackground, 65 * MyActivity.scaleX + i % 3
						* (113 * MyActivity.scaleX),
						175 * MyActivity.scaleY - temp1 + i / 3
								* (132 * MyActivity.scaleY), 20, 0);
				drawImage(slotIcons[i], 65 * MyActivity.scaleX + i
						% 3
						* (113 * MyActivity.scaleX)
						+ accumulatedTilt, 175 * MyActivity.scaleY - temp1
						+ i / 3 * (132 * MyActivity.scaleY) + ballAngle, 20, 0);
			} else if (dirs[i] == -1) {
				drawImage(ImageIds.itemCellEmpty, 65 * MyActivity.scaleX + i % 3
						* (113 * MyActivity.scaleX),
						175 * MyActivity.scaleY - temp1 + i / 3
								* (132 * MyActivity.scaleY), 20, 0);
			}
		}
		drawImage(cloudFrames[cloudFrame], 15 * MyActivity.scaleX,
				75 * MyActivity.scaleY, 20, 0);
		// The frame is drawn before advancing, so a change shows on the next call. It advances
		// every third frameCounter value and wraps to 0 at the array length.
		if (frameCounter % 3 == 0) {
			cloudFrame++;
			cloudFrame %= cloudFrames.length;
		}
		drawNumber(barCounts, coinCount2, 60 * MyActivity.scaleX,
				83 * MyActivity.scaleY);
		drawImage(hatTable[hintIndex], 215 * MyActivity.scaleX,
				75 * MyActivity.scaleY, 20, 0);
		// This uses the same condition as the cloud, so both animations step together.
		if (frameCounter % 3 == 0) {
			hintIndex++;
			hintIndex %= hatTable.length;
		}
		drawNumber(barCounts, coins, 260 * MyActivity.scaleX,
				83 * MyActivity.scaleY);
	}

}
