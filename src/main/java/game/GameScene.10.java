package game;

import android.app.AlertDialog;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;

import com.wt.shuiguo.InputListener;
import com.wt.shuiguo.MyActivity;

import app.beam.PressButton;
import app.beam.Sprite;

import java.io.IOException;
import java.util.Vector;

public final class GameScene extends BaseView implements InputListener, SensorEventListener {
	private static Handler handler;
	static byte state;
	private static float offsetX;
	private static float offsetY;
	private static int bonusOffsetA;
	private static int bonusOffsetB;
	private static boolean paused2;
	private static int selectedSlot;
	private static boolean enabledFlag;
	private static float comboTimer;
	private static int columnCount;
	private static boolean comboActive;
	private static int comboTimeout;
	static boolean paused3;
	static String cacheKey;
	private static int hitCount;
	private static int effectTimer;
	private static float charge;
	private static int heartCount;
	private static int attackCooldown;
	private static boolean bonusActive;
	private static boolean firing;
	public static int hasItemA;
	public static int stageIndex = -1;
	private static int[] hpTable = {3,3,3,3,3,3,3};
	private static int[][] hitPointsTable = {
			{100,100,100,100,100,100,100},
			{200,200,200,200,200,200,200},
			{300,300,300,300,300,300,300}
			};
	private static float[] angles = new float[6];
	private static boolean[] flags = new boolean[6];
	public static int coins;
	public static int progress2;
	public static int[] rankBuffer;
	public static int ammo;
	public static int[] ids;
	public static int[] frames;
	public static int[][] gridBuffer;
	public static int currentStage;
	public static int foodCount2;
	public static int foodCount;
	public static int bombCount2;
	public static int lives;
	public static int bonus;
	public static int hintCount;
	public static int coinCount;
	public static int scoreValue;
	static Vector effects;
	static Vector buttons;
	static Vector adornmentsList;
	static Vector enemies;
	static Vector drops;
	static Vector blockList;
	static Vector group2;
	static Vector bombSprites;
	static Vector group4;
	static Vector dust;
	private float accumulatedTilt;
	int anchorX;
	private int animIndex;
	private boolean endPending;
	private int aimAngle;
	private int dialogType;
	private int panelState;
	private int attackCount;
	private boolean lastTouch;
	private int attackPhase;
	private boolean hasSound;
	private int bottomBtnState;
	private int bombCount;
	private boolean dragging;
	private boolean shakeFlipX;
	private boolean shakeFlipY;
	private boolean animating2;
	/** 点击第几个道具 */
	private int bounceCount;
	private float cursorX;
	private float cursorY;
	private boolean cursorActive;
	private int[] bossSequence;
	private float gridOriginX;
	private float gridStepX;
	private float gridOriginY;
	private float gridStepY;
	private float anchorX2;
	private float anchorY;
	private int playerState;
	private int checkpointIndex;
	private int lastCheckpoint;

	/** 震屏：计时未结束时画面来回偏移，结束时归零 */
	private void updateShake() {
		if(hitCount > 0) {
			if(--hitCount == 0) {
				offsetX = 0;
				offsetY = 0;
			}
			if(!shakeFlipX) {
				if((offsetX -= MyActivity.scaleX * 2) < -(MyActivity.scaleX * 2)) {
					shakeFlipX = true;
				}
			} else if((offsetX += MyActivity.scaleX * 2) > MyActivity.scaleX * 2) {
				shakeFlipX = false;
			}
		}
		if(effectTimer > 0) {
			if(--effectTimer == 0) {
				offsetX = 0;
				offsetY = 0;
			}
			if(!shakeFlipX) {
				if((offsetX -= MyActivity.scaleX * 2) < -(MyActivity.scaleX * 2)) {
					shakeFlipX = true;
				}
			} else if((offsetX += MyActivity.scaleX * 2) > MyActivity.scaleX * 2) {
				shakeFlipX = false;
			}
			if(!shakeFlipY) {
				if((offsetY -= MyActivity.scaleY * 2) < -(MyActivity.scaleY * 2)) {
					shakeFlipY = true;
				}
			} else if((offsetY += MyActivity.scaleY * 2) > MyActivity.scaleY * 2) {
				shakeFlipY = false;
			}
		}
		if(heartCount > 0) {
			if(--heartCount == 0) {
				offsetX = 0;
				offsetY = 0;
			}
			if(!shakeFlipX) {
				if((offsetX -= charge * MyActivity.scaleX) < -(charge * MyActivity.scaleX)) {
					shakeFlipX = true;
				}
			} else if((offsetX += charge * MyActivity.scaleX) > charge * MyActivity.scaleX) {
				shakeFlipX = false;
			}
			if(!shakeFlipY) {
				if((offsetY -= charge * MyActivity.scaleY) < -(charge * MyActivity.scaleY)) {
					shakeFlipY = true;
				}
			} else if((offsetY += charge * MyActivity.scaleY) > charge * MyActivity.scaleY) {
				shakeFlipY = false;
			}
		}
	}

	public static void addParticle(byte effectType, float x, float y) {
		Sprite effect = new Sprite(effectType, x, y);
		effects.add(effect);
	}

	private void handleSlotPress(float x, float y) {
		if(flags[selectedSlot] && attackPhase == 2) {
			bombCount = 10;
			firing = true;
			playerState = 2;
			flags[selectedSlot] = false;
			angles[selectedSlot] = 0;
		} else if(playerState == 1) {
			playerState = 2;
		} else {
			bottomBtnState = 0;
		}
	}

	private void handleTouch2(int action, float x, float y) {
		switch(action) {
		case 0:
			// The grid has 3 columns, with column i%3 and row i/3, so i=7 is column 1, row 2. Only
			// the first ids[attackCount] cells respond.
			for(int i = 0; i < 15; i++) {
				if(i < ids[attackCount]
						&& Math.hypot(x - (gridOriginX + i % 3 * gridStepX), y - (gridOriginY + i / 3 * gridStepY)) < 30 * MyActivity.scaleX) {
					stageIndex = i;
					openPanelA();
					state = 30;
					dialogType = 0;
					animIndex = 0;
					playSound(com.wt.shuiguo.R.raw.button_yes);
				}
			}
			// A press in the back circle only arms it. state becomes 13 only if the release also
			// lands inside the same circle.
			if(Math.hypot(x - MyActivity.scaleX * 47, y - MyActivity.scaleY * 798) < MyActivity.scaleX * 40) {
				lastTouch = true;
			}
			break;
		case 1:
			if(lastTouch && Math.hypot(x - MyActivity.scaleX * 47, y - MyActivity.scaleY * 798) < MyActivity.scaleX * 40) {
				state = 13;
			}
			stageIndex = -1;
			break;
		default:
			break;
		}
	}

	/**
	 * Starts the heartCount shake: duration is in frames and power is its amplitude before
	 * scaling.
	 */
	public static void setSlowdown(int duration, int power) {
		heartCount = duration;
		charge = power;
	}

	static void showErrorDialog(GameScene scene) {
		new AlertDialog.Builder(MyActivity.instance)
				.setMessage("\u6e38\u620f\u51fa\u73b0\u9519\u8bef\uff0c\u9519\u8bef\u4ee3\u7801\u5757\uff1a" + cacheKey)
				.setPositiveButton("\u786e\u5b9a", new ErrorDialogClickListener(scene)).show();
	}

	private void computeAimAngle(float pointX, float pointY) {
		// Gives the angle from vertical in degrees. When dx and dy are both 0, the result is NaN,
		// and the cast turns it into 0. For example, with the anchor at (240,700) and a touch at
		// (140,600), atan(1) gives 45.
		int angle1 = (int) (Math.atan(Math.abs(pointX - anchorX2)/Math.abs(pointY - anchorY)) * 180/Math.PI);
		// aimAngle is updated only for touches above the anchor, and otherwise keeps its old
		// value. Left-side aims are clamped to at least 270+lastCheckpoint and right-side aims to
		// at most 90-lastCheckpoint. With lastCheckpoint 0, the 45 degree example on the left
		// becomes 315.
		if(anchorX2 > pointX) {
			if(anchorY > pointY) {
				if((360 - angle1) > (270 + lastCheckpoint)) {
					aimAngle = 360 - angle1;
				} else {
					aimAngle = 270 + lastCheckpoint;
				}
			}
		} else if(anchorX2 < pointX) {
			if(anchorY > pointY) {
				if(angle1 < 90 - lastCheckpoint) {
					aimAngle = angle1;
				} else {
					aimAngle = 90 - lastCheckpoint;
				}
			}
		} else {
			aimAngle = 0;
		}
	}

	private void handleTouchAction(int action, float x, float y) {
		int index = 0;
		touch: switch(action) {
		case 0:
			computeAimAngle(x, y);
			for(int i = 0; i < 7; i++) {
				// The item bar has 7 slots. Slot i is centred at x = (41 + 65*i)*scaleX, so slot 6
				// is at 431.
				if(Math.hypot(x - (41 * MyActivity.scaleX + 65 * MyActivity.scaleX * i), y - 36 * MyActivity.scaleY) < MyActivity.scaleX * 35) {
					if(!enabledFlag && i == 6) {
						dragging = true;
					}
					// 道具数量不足时结束本次处理
					switch(i) {
					case 0:
						if(bombCount2 <= 0) {
							break touch;
						}
						break;
					case 1:
						if(foodCount <= 0) {
							break touch;
						}
						break;
					case 2:
						if(lives <= 0) {
							break touch;
						}
						break;
					case 3:
						if(coinCount <= 0) {
							break touch;
						}
						break;
					case 4:
						if(hintCount <= 0) {
							break touch;
						}
						break;
					case 5:
						if(bonus <= 0) {
							break touch;
						}
						break;
					default:
						break;
					}
					bounceCount = i;
					cursorX = x;
					cursorY = y;
					cursorActive = true;
					System.out.println("点击道具栏：" + i);
				}
			}
			if(Math.hypot(x - MyActivity.scaleX * 35, y - 815 * MyActivity.scaleY) < MyActivity.scaleX * 30) {
				hasSound = true;
				break;
			}
			if(!firing && !cursorActive) {
				int currentSlot = selectedSlot;
				// Checks the 4 slot buttons in a 2-column layout at (370 + 70*(index%2), 730 +
				// 75*(index/2)) scaled. For example, index 3 is at (440,805). An entry is skipped
				// if it is beyond ammo, is -1, is already selected, or has frames equal to 0 or
				// below -1.
				while(true) {
					if(index >= 4) {
						if(Math.hypot(x - skillButtonX, y - 725 * MyActivity.scaleY) < MyActivity.scaleY * 30) {
							// The skill arms only when the selected slot's angle has reached
							// exactly 5.
							if(angles[selectedSlot] == 5) {
								flags[selectedSlot] = true;
								attackPhase = 2;
							}
							break;
						}
						if(attackCooldown == 0) {
							animating2 = true;
						}
						break;
					}
					if(index < ammo && Math.hypot(x - (370 * MyActivity.scaleX + index % 2 * (70 * MyActivity.scaleX)),
							y - (730 * MyActivity.scaleY + index / 2 * (75 * MyActivity.scaleY))) < 40 * MyActivity.scaleX
							&& bossSequence[index] != -1 && bossSequence[index] != currentSlot
							&& (frames[bossSequence[index]] > 0 || frames[bossSequence[index]] == -1)) {
						selectedSlot = bossSequence[index];
						resetState();
						triggerActive();
						break;
					}
					index++;
				}
			}
			break;
		case 1:
			if(!firing && animating2) {
				handleSlotPress(x, y);
			}
			if(hasSound && Math.hypot(x - MyActivity.scaleX * 35, y - 815 * MyActivity.scaleY) < MyActivity.scaleX * 30) {
				paused3 = true;
			}
			// An item is used only when the finger is released below y=70*scaleY, that is, after
			// dragging it off the bar.
			if(cursorActive && y > 70 * MyActivity.scaleY) {
				useItem(bounceCount);
				checkpointIndex = -1;
			}
			hasSound = false;
			animating2 = false;
			dragging = false;
			cursorActive = false;
			break;
		case 2:
			boolean firingFlag = firing;
			computeAimAngle(x, y);
			// Draws the dragged item above and to the left of the finger so the finger does not
			// cover it.
			cursorX = x - 20 * MyActivity.scaleX;
			cursorY = y - 50 * MyActivity.scaleY;
			// Inside the band 595 < y < 780 (scaled), the target column is x/68. For example,
			// x=200 gives column 2. x can reach column 7, which useItem ignores.
			if(y > 595 * MyActivity.scaleY && y - 60 * MyActivity.scaleY < 720 * MyActivity.scaleY) {
				if(x > 0 && x < 480 * MyActivity.scaleX) {
					checkpointIndex = (int) (x / (68 * MyActivity.scaleX));
				}
				break;
			}
			checkpointIndex = -1;
			break;
		default:
			break;
		}
	}

	static void showCoinShortageDialog(GameScene scene) {
		new AlertDialog.Builder(MyActivity.instance)
				.setMessage("\u91d1\u5e01\u4e0d\u8db3,\u9700\u8981" + scene.anchorX + "\u91d1\u5e01!")
				.setPositiveButton("\u786e\u5b9a", new CoinShortageClickListener(scene)).show();
	}

	/**
	 * One flag drives both the music and the sound settings.
	 */
	private static void setMusic(boolean musicOn) {
		paused2 = musicOn;
		setMusicEnabled(musicOn);
		setSoundEnabled(paused2);
	}

	private static void updateButtons(float x, float y) {
		for(int i = 0; i < buttons.size(); i++) {
			PressButton button = (PressButton) buttons.elementAt(i);
			button.onTouch(x, y);
			if(button.isPressed()) {
				playSound(com.wt.shuiguo.R.raw.button);
			}
		}
	}

	static void showIllegalOperationDialog(GameScene scene) {
		new AlertDialog.Builder(MyActivity.instance)
				.setMessage("\u975e\u6cd5\u64cd\u4f5c\uff0c\u6e38\u620f\u5c06\u81ea\u52a8\u5173\u95ed\uff01")
				.setPositiveButton("\u786e\u5b9a", new IllegalOperationClickListener(scene)).show();
	}

	/**
	 * Each hit restarts the combo window at 120.
	 */
	public static void addCombo() {
		columnCount++;
		comboActive = true;
		comboTimeout = 120;
		comboTimer = 0;
	}

	public static void addCoins(int coins) {
		bonusOffsetA += coins;
	}

	/**
	 * One level per 10 hits, capped at 5. For example, 37 gives 3 and 80 gives 5.
	 */
	public static int getComboLevel() {
		return columnCount/10 <= 5 ? columnCount/10 : 5;
	}

	public static boolean isSlotEnabled(int index) {
		// A value of -1 in hpTable marks the slot as disabled.
		return hpTable[index] != -1;
	}

	public static void breakCombo() {
		System.out.println("失去连击!");
		columnCount = 0;
		comboActive = false;
		comboTimer = 0;
	}

	/**
	 * If saving fails, the exception is only printed, and the 22 added coins stay in memory
	 * unsaved.
	 */
	public static void buyGems() {
		System.out.println("购买宝石成功");
		coins += 22;
		try {
			saveData();
		} catch(IOException e) {
			e.printStackTrace();
		}
	}

	private void useItem(int itemIndex) {
		int index = 0;
		switch(itemIndex) {
		case 0:
			// In state 36, stock is not consumed. Every case except 1 still saves.
			if(state != 36) {
				bombCount2 = bombCount2 - 1;
			}
			try {
				saveData();
			} catch(IOException e) {
				e.printStackTrace();
			}
			addParticle((byte) 13, cursorX, cursorY);
			playSound(com.wt.shuiguo.R.raw.boom);
			for(; index < enemies.size(); index++) {
				Enemy enemy = (Enemy) enemies.elementAt(index);
				if(enemy.isHitAt(cursorX, cursorY)) {
					enemy.onCrash();
					effectTimer = 6;
				}
			}
			break;
		case 1:
			// Food can only be placed below y=150*scaleY. Outside that area nothing is spent or
			// saved.
			if(cursorY > 150 * MyActivity.scaleY) {
				if(state != 36) {
					foodCount = foodCount - 1;
					try {
						saveData();
					} catch(IOException e) {
						e.printStackTrace();
					}
				}
				ItemSprite item = new ItemSprite((byte) 1, cursorX, cursorY);
				adornmentsList.add(item);
				playSound(com.wt.shuiguo.R.raw.use_dilei_mogu);
			}
			break;
		case 2:
			if(state != 36) {
				lives = lives - 1;
			}
			try {
				saveData();
			} catch(IOException e) {
				e.printStackTrace();
			}
			for(int i = 0; i < enemies.size(); i++) {
				Enemy enemy = ((Enemy)enemies.elementAt(i));
				enemy.stun();
			}
			effectTimer = 6;
			// Spawns 36 particles at the cursor, each given index*36 as its last argument.
			for(; index < 36; index++) {
				Sprite iceParticle = new Sprite((byte) 12, cursorX, cursorY, index * 36);
				effects.add(iceParticle);
			}
			playSound(com.wt.shuiguo.R.raw.use_ice);
			break;
		case 3:
			if(state != 36) {
				coinCount = coinCount - 1;
			}
			try {
				saveData();
			} catch(IOException e) {
				e.printStackTrace();
			}
			addParticle((byte) 14, cursorX, cursorY);
			playSound(com.wt.shuiguo.R.raw.use_jiguang);
			break;
		case 4:
			if(state != 36) {
				hintCount = hintCount - 1;
			}
			try {
				saveData();
			} catch(IOException e) {
				e.printStackTrace();
			}
			addEffect2((byte) 2, cursorX, cursorY);
			playSound(com.wt.shuiguo.R.raw.use_dilei_mogu);
			break;
		case 5:
			if(state != 36) {
				bonus = bonus - 1;
			}
			try {
				saveData();
			} catch(IOException e) {
				e.printStackTrace();
			}
			// Refills row 0 and hp of the target column for the current hasItemA tier. Any other
			// hasItemA value, or a column outside 0..6, spends the item without refilling
			// anything.
			if(checkpointIndex >= 0 && checkpointIndex < 7) {
				switch(hasItemA) {
				case 0:
					hitPointsTable[0][checkpointIndex] = 100;
					hpTable[checkpointIndex] = 3;
					break;
				case 1:
					hitPointsTable[0][checkpointIndex] = 200;
					hpTable[checkpointIndex] = 3;
					break;
				case 2:
					hitPointsTable[0][checkpointIndex] = 300;
					hpTable[checkpointIndex] = 3;
					break;
				default:
					break;
				}
				playSound(com.wt.shuiguo.R.raw.use_dun);
			}
			break;
		case 6:
			// In state 36, the layout is rebuilt instead of ending the game.
			if(state == 36) {
				initLayout();
				break;
			}
			endPending = true;
			paused3 = true;
			break;
		default:
			break;
		}
	}

	public static void resetGame2() {
		setMusicEnabled(false);
		setSoundEnabled(false);
		if(state == 1) {
			paused3 = true;
		}
	}

	/**
	 * handler must be assigned before this is called.
	 */
	private static void postMessage(int message) {
		Message msg = new Message();
		msg.what = message;
		handler.sendMessage(msg);
	}

	public static void reapplyMusic() {
		setMusic(paused2);
	}

	public static void startShake() {
		hitCount = 6;
	}

	public static void pauseEnemies() {
		for(int i = 0; i < enemies.size(); i++) {
			((Enemy) enemies.elementAt(i)).enrage();
		}
	}

	/**
	 * selectedSlot picks which list blinks. Each list must hold only the sprite type it is cast
	 * to. Values outside 0..5 only set the cooldown.
	 */
	public static void triggerSlotAttack() {
		attackCooldown = 200;
		switch(selectedSlot) {
		case 0:
			for(int i = 0; i < drops.size(); i++) {
				((ScrollTrapSprite)drops.elementAt(i)).setBlinking(true);
			}
			break;
		case 1:
			for(int i = 0; i < blockList.size(); i++) {
				((ScrollBoatSprite)blockList.elementAt(i)).setBlinking(true);
			}
			break;
		case 2:
			for(int i = 0; i < group2.size(); i++) {
				((LeftRowSprite)group2.elementAt(i)).setBlinking(true);
			}
			break;
		case 3:
			for(int i = 0; i < bombSprites.size(); i++) {
				((ScrollFishSprite)bombSprites.elementAt(i)).setBlinking(true);
			}
			break;
		case 4:
			for(int i = 0; i < group4.size(); i++) {
				((RightRowSprite)group4.elementAt(i)).setBlinking(true);
			}
			break;
		case 5:
			for(int i = 0; i < dust.size(); i++) {
				((ScrollWaveSprite)dust.elementAt(i)).setBlinking(true);
			}
			break;
		default:
			break;
		}
	}

	public static void boostSpecialEnemies() {
		for(int i = 0; i < enemies.size(); i++) {
			Enemy enemy = (Enemy) enemies.elementAt(i);
			if(enemy.type == 104) {
				enemy.score += 500;
			}
		}
	}

	public static void incrementRound() {
		bonusOffsetB++;
	}

	public static void requestPause() {
		bonusActive = true;
	}

	/**
	 * Resets the score, clears paused3, restarts at stage 1 and saves. IOException is only
	 * printed.
	 */
	public static void startNewGame() {
		scoreValue = 0;
		paused3 = false;
		currentStage = 1;
		try {
			saveData();
		} catch(IOException e) {
			e.printStackTrace();
		}
	}

	public static void cancelPurchase() {
		System.out.println("取消购买游戏" + "buyGameIndex:0");
		paused3 = false;
		state = 41;
	}
}
