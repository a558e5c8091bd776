package game;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Region;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import app.beam.ImageIds;
import app.beam.LootSprite;
import app.beam.PressButton;
import app.beam.SnapScroller;
import app.beam.Sprite;
import app.beam.TimedSprite;
import com.wt.shuiguo.InputListener;
import com.wt.shuiguo.MyActivity;
import com.wt.shuiguo.R;
import java.io.IOException;
import java.util.Vector;

// Game screen: weapon rank and menu drawing, touch handling on the equip screen,
// and the per-frame updates of enemies, sprites and effects.
/**
 * View for the fruit selection screen. Its public static fields are shared by every instance and
 * by any class that reads them.
 *
 * Main play scene. It holds the shared sprite lists and runs wave spawning, hit tests, win and
 * loss checks, star ratings and saving.
 *
 * Game scene whose sprite lists are static and shared. The player's attack runs as a state machine
 * that updateLauncher advances once per frame.
 *
 * Draws the shop, the level grid, the world pager and the loading screen onto the shared canvas.
 * Most counters are static, so they are shared across instances.
 *
 * 主游戏场景，按 {@link #state} 分派按键与触摸输入。
 *
 * Game screen driven by the byte state machine in update(). Most fields are static, so they
 * outlive any one instance and keep their values until a state such as 38 resets them.
 *
 * A single scene view that draws every game screen by switching on the static state byte. Because
 * state, frameCounter and the counters are static, every instance shares them.
 */
public final class GameScene extends GameScene2 implements SensorEventListener, InputListener {

    /**
     * Frame counter read by every animation here. The arrow and icon frames advance only when it
     * hits multiples of 4 or 3.
     */
	public static int frameCounter;
	private static Handler handler;
    /**
     * This is the current screen, and onTouch dispatches on it. Touch type 0 is a press, 1 a
     * release and 2 a drag. Values 0x1E, 0x21, 0x22, 0x25 and 6 are only set here, never handled.
     */
    /**
     * Screen selector read by draw(). The values handled there run from -5 to 39, and returnState
     * picks the background for state 39.
     */
	static byte state;
	private static byte lastState;
	private static byte pendingStage;
	private static byte popupOfferType;
    /**
     * 0 means neither item of its pair is bought, 1 means the first is, and 2 means both are.
     */
	public static int fenceTier;
	/**
	 * Base damage per weapon, indexed by bullet type minus 101, so index 0 is type 101 and index 5
	 * is type 106.
	 */
	private static final int[] damageTable = { 20, 10, 25, 25, 30, 40 };
	public static int gold;
	public static int gems;
	public static int unlockedFruitCount;
	public static int openSlotCount;
    /**
     * Open level count per world, from 0 to 15, indexed by world.
     */
	public static int[] openStages;
	public static int iceStock;
	static Vector effects;
	private int starFillFrame;
	private int winPhase;
	private float resultPanelOffsetY;
	private boolean equipStartPressed;
	private float fruitDragOffsetX;
	private float fruitDragOffsetY;
	private int fenceHealthPercent;
	private int earnedGold;
	private int earnedGems;
	private int chargeTimer;
	private int goldIconFrame;
	private int gemIconFrame;
	private int[] slotFruits;
	private int[] fruitPickState;
	private int[] starFillFrames;
	private int draggedFruit;
	private int[] fruitIcons;
	private int[] numberImages;
	private int[] currencyDigits;
	private int[] goldIconFrames;
	private int[] gemIconFrames;
	private int[] slotFruitIcons;
	private Paint bitmapPaint;
    /**
     * One row per fruit slot (upgradeFruit 0 to 5) and one column per value of fruitRanks. Each row
     * adds 250, 500, 1000, 2 and 4 to the row above, and within a row each of columns 1, 2 and 4
     * doubles the column before it. For example, row 5 is 2250, 4500, 9000, 20, 40.
     */
    /**
     * Every row grows by the same step: the first three columns by 250, 500 and 1000, the last two
     * by 2 and 4. In each row, column 2 is twice column 1, column 3 is four times column 1, and
     * column 5 is twice column 4. Row 2 gives 1500, 3000, 6000, 14, 28.
     */
    /**
     * Within each row, every cost doubles the one before, except that the fifth is twice the
     * fourth. Each row adds 250 to the first cost and 2 to the fourth over the row above: row 1 is
     * 1250, 2500, 5000, 12, 24.
     */
	/**
	 * One row per slot (six, matching the six touch slots and upgradeFruit 0 to 5). Columns 0 to 2
	 * are gold prices, columns 3 to 4 are gem prices, each indexed by the current rank.
	 */
    private static final int[][] upgradeCosts = { { 1000, 2000, 4000, 10, 20 },
            { 1250, 2500, 5000, 12, 24 }, { 1500, 3000, 6000, 14, 28 },
            { 1750, 3500, 7000, 16, 32 }, { 2000, 4000, 8000, 18, 36 },
            { 2250, 4500, 9000, 20, 40 } };
    /**
     * Indexed by upgradeFruit, so it must hold at least six entries.
     */
    private static final int[] fruitBaseDamage;
    private static float shakeOffsetY;
    private static float shakeOffsetX;
    public static int refillTutorialPending;
    public static int upgradeTutorialPending;
    /**
     * Per-slot value indexed by upgradeFruit. drawUpgradeScreen uses it to pick the inner frame and a
     * upgradeCosts column, so it must stay within 0 to 5.
     */
    public static int fruitRanks[];
    public static int[] fruitAmmo;
    private int refillTutorialStep;
    private int hintFrame;
    private int[] hintFrames;
    private int fruitAnimFrame;
    private int[] fruit1Frames;
    private int[] fruit3Frames;
    private int[] fruit2Frames;
    private int[] fruit4Frames;
    private int fruit5Frames[];
    private int ammoPanelFruit;
    private int upgradeTutorialStep;
    private int upgradeFruit;
    private boolean upgradeNextPressed;
    private int[] fruit0Frames;
    private int[][] ammoPackPrices;
    private boolean endlessMode;
    boolean shortageNoticeOpen;
    /**
     * This is the screen that the state 39 dialog goes back to on purchase or exit.
     */
	private static byte returnState;
	private static int sceneTimer;
	private static int activeFruit;
	private static int strikePhase;
	private static float strikeBannerX;
	private static float strikeSlideOutX;
	private static boolean strikeActive;
	private static int strikePhaseTicks;
	static String errorDetail;
	private static int impactShakeTimer;
	private static int launcherJamTimer;
	private static int lootBurstTimer;
	private static float lootBurstX;
	private static float lootBurstY;
	public static int worldIndex;
   /**
    * -1 until a stage is chosen; it indexes the level tables in initLevel.
    */
    /**
     * -1 matches none of the stageIndex checks in update().
     */
	public static int stageIndex = -1;
    /**
     * Sprites drawn on the world pager, picked by their group field.
     */
	static Vector sprites;
	static Vector placedItems;
	static Vector enemies;
	static Vector petrifiedEnemies;
	static Vector thrownStones;
	static Vector lootSprites;
	static Vector bubbles;
	static Vector drawQueue;
	static Vector fruit0Queue;
	static Vector fruit1Queue;
	static Vector fruit2Queue;
	static Vector fruit3Queue;
	static Vector fruit4Queue;
	static Vector fruit5Queue;
	public static boolean[] active;
	private boolean buyPressed;
	private boolean exitPressed;
	int slotPrice;
	private boolean retryPressed;
	private float dragStartX;
	private float dragStartY;
	private boolean menuPressed;
	private float draggedItemX;
	private float draggedItemY;
	private int[] savedSlots;
	private int scrollY;
		public static Enemy shrapnelSourceEnemy;
		private static int stageGold;
		private static int stageGems;
		/**
		 * Rows are indexed by fenceTier (0..2). Each row has the seven entries averaged for the
		 * star rating.
		 */
	/**
	 * One row per fenceTier and seven columns, matching fencePostLevels's length. damageFencePost
	 * subtracts from these in place.
	 */
		private static int[][] fenceHitPoints = {{100, 100, 100, 100, 100, 100, 100}, {200, 200, 200, 200, 200, 200, 200},
				{300, 300, 300, 300, 300, 300, 300}};
		/**
		 * One counter per sprite slot, indexed by activeFruit.
		 */
    /**
     * skillCharge and skillArmed have six slots, but update() only uses index 0.
     */
		private static float[] skillCharge = new float[6];
    /**
     * Number of open worlds, from 1 to 5.
     */
		public static int openWorldCount;
    /**
     * Filled stars per world, then per level slot.
     */
		public static int[][] stageStars;
		public static int currentStage;
		static Vector buttons;
		static Vector pieces;
		private  boolean bossActive;
		private  float scrollOffset;
		private  int endlessStage;
		private  int endlessWorld;
		private  boolean endlessWavesDone;
		private  int earnedStars;
		private  int winIntroTimer;
		private  int[] slotIds;
		private  float bonusScale;
   public static int reloadTier;
   public static float progress;
   private static float barMax;
   private float ballSpeed;
   private static boolean skillFiring;
   private int selectedWorld;
   private int aimAngle;
   private int[] enemyHpArr;
   private int bulletTimer;
   private int halfWidth0;
   private int halfHeight0;
   private int halfWidth1;
   private int halfHeight1;
   private int halfWidth2;
   private int halfHeight2;
   private int chargePhase;
   private int animStep0;
   private int animStep1;
   private int animStep2;
   private float reloadShakeX;
   private int bodyIndex;
   private int bodyFrame;
   private int nextIndex;
   private int pauseB;
   private int chargeFrame;
   private int skillShotsLeft;
   private boolean reloadShakeRight;
   private long reloadStartTime;
   /**
    * Per-slot wait in milliseconds for state 4, shortened by 350 or 700 on reloadTier 1 or 2.
    */
   private static int[] reloadDelays = new int[]{700, 700, 700, 1200, 1200, 1200};
    /**
     * Seven slot entries drawn along the bottom row. A value of -1 leaves the slot blank; any
     * other value indexes the current mode's image table, so those tables need more entries than
     * the largest value stored here.
     */
    /**
     * Seven entries per row here and in fenceHitPoints. The six-entry arrays below are indexed by item
     * instead.
     */
    /**
     * fencePostLevels has seven entries, and fenceHitPoints has three rows of seven. State 38 resets both
     * to these values.
     */
   private static int[] fencePostLevels = new int[]{3, 3, 3, 3, 3, 3, 3};
   private PressButton resumeButton;
   private PressButton restartButton;
   private PressButton quitButton;
   private boolean aimHeld;
   private boolean draggingItem;
   private boolean fruitLoading;
   /**
    * Cleared in full by resetLauncher.
    */
   private static boolean[] skillArmed = new boolean[6];
   private float gridOriginY;
   private float launcherX;
   private float launcherY;
   private int[] bodyFrontFramesTier0;
   private int[] fruit0LaunchFramesTier0;
   private int[] launcherFramesTier0;
   private int[] launcherFramesTier1;
   private int[] launcherFramesTier2;
   private int[] chargingFrames;
   private int[] chargedFrames;
   private int launcherState;
   private int[][] fruitFrames;
   private int[] slotIconFrameIndex;
   private int chargeSoundTimer;
   private int[] slotIconPauseTicks;
   private final int[] slotIconPauseLength;
    private static boolean audioEnabled = true;
    private static float worldPageWidth;
    public static int mineStock;
    public static int bombStock;
    public static int fenceRepairStock;
    public static int mushroomStock;
    public static int laserStock;
    /**
     * This is the screen that the shop (state 16) returns to.
     */
    private byte shopReturnState;
    int loadingBackgroundIndex;
    int loadingTipIndex;
    float loadIndex;
    float loadTotal;
    private int spinAngle;
    private int shopAnimFrame;
    private int shopPage;
    private boolean stageGridBackPressed;
    private int[] shopAnimFrames;
    private int selectedShopItem;
    private int[] shopHighlightFrames;
    private int[] stageNumberDigits;
    private float gridOriginX;
    private float gridStepX;
    private float gridStepY;
    private SnapScroller worldScroller;
    private int[] countDigits;
    private int[] loadingBackgrounds;
    private int[] loadingTips;
    private int spinnerWidth;
    private int spinnerHeight;
    private static float comboSlideX;
    private static int comboCount;
    public static int status;
    public static int phase;
    private boolean strikeConfirmOpen;
    private int launcherAnimFrame;
    private boolean gemShortageNoticeOpen;
    private int[] bodyFrontFramesTier1;
    private int[] bodyFrontFramesTier2;
    private int[] fruit0LaunchFramesTier1;
    private int[] fruit0LaunchFramesTier2;
    private int[] fruit1LaunchFramesTier0;
    private int[] fruit1LaunchFramesTier1;
    private int[] fruit1LaunchFramesTier2;
    private int[] fruit2LaunchFramesTier0;
    private int[] fruit2LaunchFramesTier1;
    private int[] fruit2LaunchFramesTier2;
    private int[] fruit3LaunchFramesTier0;
    private int[] fruit3LaunchFramesTier1;
    private int[] fruit3LaunchFramesTier2;
    private int[] fruit4LaunchFramesTier0;
    private int[] fruit4LaunchFramesTier1;
    private int[] fruit4LaunchFramesTier2;
    private int[] fruit5LaunchFramesTier0;
    private int[] fruit5LaunchFramesTier1;
    private int[] fruit5LaunchFramesTier2;
    private int[] launcherAnimFramesTier2;
    private int[] fencePostImagesTier0;
    private int[] fencePostImagesTier1;
    private int[] fencePostImagesTier2;
    public static int stage;
    static Vector queuedList;
    static Vector heldList;
    static Vector bulletList;
    static Vector spareList;
    private int shopButtonFrame;
    private boolean pauseButtonHeld;
    private boolean strikeItemHeld;
    private float titleOffset;
    private boolean titleRising;
    private boolean endlessLockedNotice;
	/** 点击第几个道具 */
    private int draggedItemIndex;
    private int[] slotValues;
    private int[][] itemGrid;
    private int[] auxFrames;
    private int[] shopButtonFrames;
    private int[] fenceRepairMarkerImages;
    private int[] itemBarIcons;
    private int fenceRepairColumn;
	private int startLevel;
	static Vector enemyQueue;
	static boolean gamePaused;
	private float initX;
	private boolean animating;
	private int animIndex3;
	private int[] world4LoadImages;
	private int[] frameIds;
	private float initY;
	private int infoDialogType;
	private int[] frameSeq;
	private int[] worldPagerLoadImages;
	int[] menuLoadImages;
	private int[] pairCount;
	public static int backIndex;
	private int[] world0LoadImages;
	private int[] world1LoadImages;
	private int[] world2LoadImages;
	private int[] world3LoadImages;
	private static boolean comboSlidingIn;
	private static int comboTimeout;
	private static int wallHitShakeTimer;
	private static float quakeStrength;
	private static int quakeTimer;
	private static boolean bonusActive;
	public static int foodCount2;
	public static int scoreValue;
	int anchorX;
	private int animIndex;
	private int panelState;
	private int bottomBtnState;
	private boolean shakeFlipX;
	private boolean shakeFlipY;
	private int aimClampMargin;
    private static boolean tutorialAimEnabled;
    public static int tutorialDone;
    public static int score;
    public static int bestScore;
    private int debugMode;
    private PressButton storyButton;
    private PressButton endlessButton;
    private PressButton tutorialButton;
    private PressButton helpButton;
    private int handOffsetX;
    private int handOffsetY;
    private int tutorialStep;
    private boolean tutorialPromptShown;
    private boolean tutorialItemBarEnabled;
    private boolean tutorialRequested;
    private boolean debugDown;
    private boolean debugDragged;
    private float pagerPressX;
    private boolean pagerPressed;
    private int pagerPressPage;
    private float[] pointerX;
    private float[] pointerY;
    // ── 系统服务 ──
    private SensorManager sensorManager;
    private static int cooldown;
    private static int bonusStage;
    public static int money;
    private boolean introDone;
    private boolean levelDone;
    private boolean helpShown;
    private boolean gameOver;
    private int selectedLevel;
    private int selectedMission;
    private int levelCount;
    private boolean bossDefeated;
    private float introBannerX;
    private int introHoldTimer;
    private int fruitAnimHoldCount;
    private boolean introBannerLeaving;
    private int endlessBossTimer;
    private int bossTally;
    private int exitDelay;
    private int logoTimer;
    private Enemy tutorialBoss;
    private int tutorialStepTimer;
    private boolean tutorialBackToMenu;
    private int bonusTimer;
    private int[] starFrames;
    private int[] winFrames;
    private int[] appleFrames;
    private int[] loseFrames;
    private int[] pauseFrames;
    private int[] menuFrames;
    private int[] comboFrames;
    private int introPass;
    private float comboSlideMax;
    private int[] tutorialLoadImages;
    private int[] upgradeLoadImages;
    private static int tickCounter;
    private static int tickLimit;
    private static boolean holdActive;
    private static int holdTime;
    private static boolean showEffects;
    private static boolean sensorEnabled;
    public static int unlockedSlots;
    private boolean touchActive;
    private boolean confirmPressed;
    private byte touchMode;
    private int touchIndex;
    /**
     * One entry per selection slot: -1 for empty, otherwise an index into itemImages.
     */
    private int[] slotItems;
    private int[][] cellTable;
    private int[] itemImages;
    private Paint overlayPaint;
    private int selectedIndex;

	public static int maxTicks;
	public static int level;

	static {
		// The number on the upgrade screen's second frame: each fruit's base damage.
		fruitBaseDamage = damageTable;
	}

	/**
	 * Builds the scene once, for GameScene2.getScene(0): the handler, the sprite lists and the
	 * image tables, then a new player's progress, which the saved game then replaces. The frame
	 * tables use the images that loadSprites preloads. Start-up runs from state -4.
	 */
	GameScene() {
		initHandler();
		sprites = new Vector();
		buttons = new Vector();
		effects = new Vector();
		placedItems = new Vector();
		enemies = new Vector();
		petrifiedEnemies = new Vector();
		thrownStones = new Vector();
		lootSprites = new Vector();
		bubbles = new Vector();
		drawQueue = new Vector();
		fruit0Queue = new Vector();
		fruit1Queue = new Vector();
		fruit2Queue = new Vector();
		fruit3Queue = new Vector();
		fruit4Queue = new Vector();
		fruit5Queue = new Vector();

		openWorldCount = 1;
		unlockedFruitCount = 1;
		openSlotCount = 2;
		fruitRanks = new int[6];
		openStages = new int[] {1, 1, 1, 1, 1};
		fruitAmmo = new int[] {-1, 0, 0, 0, 0, 0};
		stageStars = new int[5][15];
		try {
			loadGame();
		} catch (IOException e) {
			e.printStackTrace();
		}

		bitmapPaint = new Paint();
		worldScroller = SnapScroller.create();
		worldPageWidth = minSide;
		worldScroller.setPageSize(worldPageWidth);
		worldScroller.setMaxPages(5);
		gridOriginX = 120.0F * MyActivity.scaleX;
		gridStepX = 120.0F * MyActivity.scaleX;
		gridOriginY = 200.0F * MyActivity.scaleY;
		gridStepY = 110.0F * MyActivity.scaleY;
		launcherX = halfMinSide;
		launcherY = 700.0F * MyActivity.scaleY;
		comboSlideMax = 200.0F * MyActivity.scaleX;
		spinnerWidth = loadScaledBitmap(R.drawable.load2).getWidth();
		spinnerHeight = loadScaledBitmap(R.drawable.load2).getHeight();

		slotFruits = new int[] {0, -1, -1, -1};
		fruitPickState = new int[] {-1, 1, 1, 1, 1, 1};
		draggedFruit = -1;
		active = new boolean[2];
		slotIconFrameIndex = new int[4];
		slotIconPauseTicks = new int[4];
		slotIconPauseLength = new int[] {10, 10, 10, 10};
		// Gold prices of +10, +50 and +100 for fruits 1 to 5.
		ammoPackPrices = new int[][] {{100, 450, 800}, {120, 540, 960}, {140, 630, 1120}, {160, 720, 1280},
				{180, 810, 1440}};

		numberImages = new int[] {ImageIds.digit0, ImageIds.digit1, ImageIds.digit2, ImageIds.digit3, ImageIds.digit4, ImageIds.digit5,
				ImageIds.digit6, ImageIds.digit7, ImageIds.digit8, ImageIds.digit9};
		currencyDigits = numberImages;
		countDigits = numberImages;
		stageNumberDigits = numberImages;
		goldIconFrames = new int[] {ImageIds.goldIcon0, ImageIds.goldIcon1, ImageIds.goldIcon2, ImageIds.goldIcon3};
		gemIconFrames = new int[] {ImageIds.gemIcon0, ImageIds.gemIcon1, ImageIds.gemIcon2, ImageIds.gemIcon3};
		starFillFrames = new int[] {ImageIds.starFill0, ImageIds.starFill1, ImageIds.starFill2, ImageIds.starFill3, ImageIds.starFill4, ImageIds.starFill5};
		fruitIcons = new int[] {ImageIds.fruitIcon0, ImageIds.fruitIcon1, ImageIds.fruitIcon2, ImageIds.fruitIcon3, ImageIds.fruitIcon4, ImageIds.fruitIcon5};
		slotFruitIcons = fruitIcons;
		hintFrames = new int[] {ImageIds.hintArrow0, ImageIds.hintArrow1, ImageIds.hintArrow2};
		fruit0Frames = new int[] {ImageIds.fruit0Frame0, ImageIds.fruit0Frame1, ImageIds.fruit0Frame2, ImageIds.fruit0Frame3};
		fruit1Frames = new int[] {ImageIds.fruit1Frame0, ImageIds.fruit1Frame1, ImageIds.fruit1Frame2, ImageIds.fruit1Frame3};
		fruit2Frames = new int[] {ImageIds.fruit2Frame0, ImageIds.fruit2Frame1, ImageIds.fruit2Frame2, ImageIds.fruit2Frame3};
		fruit3Frames = new int[] {ImageIds.fruit3Frame0, ImageIds.fruit3Frame1, ImageIds.fruit3Frame2, ImageIds.fruit3Frame3};
		fruit4Frames = new int[] {ImageIds.fruit4Frame0, ImageIds.fruit4Frame1, ImageIds.fruit4Frame2, ImageIds.fruit4Frame3};
		fruit5Frames = new int[] {ImageIds.fruit5Frame0, ImageIds.fruit5Frame1, ImageIds.fruit5Frame2, ImageIds.fruit5Frame3};
		appleFrames = fruit0Frames;
		fruitFrames = new int[][] {fruit0Frames, fruit1Frames, fruit2Frames, fruit3Frames, fruit4Frames, fruit5Frames};
		bodyFrontFramesTier0 = new int[] {ImageIds.bodyFrontTier0Frame0, ImageIds.bodyFrontTier0Frame1, ImageIds.bodyFrontTier0Frame2, ImageIds.bodyFrontTier0Frame3};
		fruit0LaunchFramesTier0 = new int[] {ImageIds.fruit0LaunchTier0Frame0, ImageIds.fruit0LaunchTier0Frame1, ImageIds.fruit0LaunchTier0Frame2};
		fruit1LaunchFramesTier0 = new int[] {ImageIds.fruit1LaunchTier0Frame0, ImageIds.fruit1LaunchTier0Frame1, ImageIds.fruit1LaunchTier0Frame2};
		fruit2LaunchFramesTier0 = new int[] {ImageIds.fruit2LaunchTier0Frame0, ImageIds.fruit2LaunchTier0Frame1, ImageIds.fruit2LaunchTier0Frame2};
		fruit3LaunchFramesTier0 = new int[] {ImageIds.fruit3LaunchTier0Frame0, ImageIds.fruit3LaunchTier0Frame1, ImageIds.fruit3LaunchTier0Frame2};
		fruit4LaunchFramesTier0 = new int[] {ImageIds.fruit4LaunchTier0Frame0, ImageIds.fruit4LaunchTier0Frame1, ImageIds.fruit4LaunchTier0Frame2};
		fruit5LaunchFramesTier0 = new int[] {ImageIds.fruit5LaunchTier0Frame0, ImageIds.fruit5LaunchTier0Frame1, ImageIds.fruit5LaunchTier0Frame2};
		fruit0LaunchFramesTier1 = new int[] {ImageIds.fruit0LaunchTier1};
		fruit1LaunchFramesTier1 = new int[] {ImageIds.fruit1LaunchTier1};
		fruit2LaunchFramesTier1 = new int[] {ImageIds.fruit2LaunchTier1};
		fruit3LaunchFramesTier1 = new int[] {ImageIds.fruit3LaunchTier1};
		fruit4LaunchFramesTier1 = new int[] {ImageIds.fruit4LaunchTier1};
		fruit5LaunchFramesTier1 = new int[] {ImageIds.fruit5LaunchTier1};
		fruit0LaunchFramesTier2 = new int[] {ImageIds.fruit0LaunchTier2};
		fruit1LaunchFramesTier2 = new int[] {ImageIds.fruit1LaunchTier2};
		fruit2LaunchFramesTier2 = new int[] {ImageIds.fruit2LaunchTier2};
		fruit3LaunchFramesTier2 = new int[] {ImageIds.fruit3LaunchTier2};
		fruit4LaunchFramesTier2 = new int[] {ImageIds.fruit4LaunchTier2};
		fruit5LaunchFramesTier2 = new int[] {ImageIds.fruit5LaunchTier2};
		launcherFramesTier0 = new int[] {ImageIds.launcherTier0Frame0, ImageIds.launcherTier0Frame1, ImageIds.launcherTier0Frame2, ImageIds.launcherTier0Frame3, ImageIds.launcherTier0Frame4};
		launcherFramesTier1 = new int[] {ImageIds.launcherTier1Frame0, ImageIds.launcherTier1Frame1, ImageIds.launcherTier1Frame2, ImageIds.launcherTier1Frame3, ImageIds.launcherTier1Frame4};
		launcherFramesTier2 = new int[] {ImageIds.launcherTier2Frame0, ImageIds.launcherTier2Frame1, ImageIds.launcherTier2Frame2, ImageIds.launcherTier2Frame3, ImageIds.launcherTier2Frame4};
		chargingFrames = new int[] {ImageIds.charging0, ImageIds.charging1, ImageIds.charging2};
		chargedFrames = new int[] {ImageIds.charged0, ImageIds.charged1, ImageIds.charged2};
		bodyFrontFramesTier1 = new int[] {ImageIds.bodyFrontTier1};
		bodyFrontFramesTier2 = new int[] {ImageIds.bodyFrontTier2};
		launcherAnimFramesTier2 = new int[] {ImageIds.launcherAnimTier2Frame0, ImageIds.launcherAnimTier2Frame1, ImageIds.launcherAnimTier2Frame2};
		fencePostImagesTier0 = new int[] {ImageIds.fenceTier0Level0, ImageIds.fenceTier0Level1, ImageIds.fenceTier0Level2, ImageIds.fenceTier0Level3};
		fencePostImagesTier1 = new int[] {ImageIds.fenceTier1Level0, ImageIds.fenceTier1Level1, ImageIds.fenceTier1Level2, ImageIds.fenceTier1Level3};
		fencePostImagesTier2 = new int[] {ImageIds.fenceTier2Level0, ImageIds.fenceTier2Level1, ImageIds.fenceTier2Level2, ImageIds.fenceTier2Level3};
		shopButtonFrames = new int[] {ImageIds.shopButtonFrame0, ImageIds.shopButtonFrame1, ImageIds.shopButtonFrame2};
		frameSeq = shopButtonFrames;
		fenceRepairMarkerImages = new int[] {ImageIds.fenceRepairMarker};
		itemBarIcons = new int[] {ImageIds.itemIconBomb, ImageIds.itemIconMine, ImageIds.itemIconIce, ImageIds.itemIconLaser, ImageIds.itemIconMushroom, ImageIds.itemIconFenceRepair,
				ImageIds.itemIconStrike};
		shopAnimFrames = new int[] {ImageIds.shopAnim0, ImageIds.shopAnim1, ImageIds.shopAnim2, ImageIds.shopAnim3};
		shopHighlightFrames = new int[] {ImageIds.shopHighlight0, ImageIds.shopHighlight1, ImageIds.shopHighlight2, ImageIds.shopHighlight3};
		loadingBackgrounds = new int[] {ImageIds.loadingBackground0, ImageIds.loadingBackground1, ImageIds.loadingBackground2,
				ImageIds.loadingBackground3, ImageIds.loadingBackground4};
		loadingTips = new int[] {ImageIds.loadingTip0, ImageIds.loadingTip1, ImageIds.loadingTip2,
				ImageIds.loadingTip3, ImageIds.loadingTip4, ImageIds.loadingTip5, ImageIds.loadingTip6,
				ImageIds.loadingTip7, ImageIds.loadingTip8, ImageIds.loadingTip9};

		// The images each loading state streams in before its screen.
		menuLoadImages = new int[] {ImageIds.menuBackground, ImageIds.menuFooter, ImageIds.optionOnIcon,
				ImageIds.optionOffIcon};
		worldPagerLoadImages = new int[] {ImageIds.world1, ImageIds.pageDot, ImageIds.pageDotActive, ImageIds.slash};
		upgradeLoadImages = new int[] {ImageIds.background, ImageIds.titleBar, ImageIds.slotFrame, ImageIds.nextButton};
		tutorialLoadImages = new int[] {ImageIds.background0, ImageIds.bottomPanel, ImageIds.progressBarBack,
				ImageIds.progressBarFill};
		world0LoadImages = tutorialLoadImages;
		world1LoadImages = new int[] {ImageIds.background1, ImageIds.bottomPanel, ImageIds.progressBarBack,
				ImageIds.progressBarFill};
		world2LoadImages = new int[] {ImageIds.background2, ImageIds.bottomPanel, ImageIds.progressBarBack,
				ImageIds.progressBarFill};
		world3LoadImages = new int[] {ImageIds.background3, ImageIds.bottomPanel, ImageIds.progressBarBack,
				ImageIds.progressBarFill};
		world4LoadImages = new int[] {ImageIds.background4, ImageIds.bottomPanel, ImageIds.progressBarBack,
				ImageIds.progressBarFill};
		state = -4;
	}

	private void initHandler() {
		handler = new MessageHandler(this);
	}

	// Drops finished effects, then advances the remaining ones.
	private static void updateEffects() {
		// Removal runs as its own pass before any update, so an effect that has left the bounds is
		// never advanced again.
		for (int i = 0; i < effects.size(); i++) {
			Sprite particle = (Sprite) effects.elementAt(i);
			if (particle.isFinished()) {
				effects.removeElementAt(i);
				// Step back because removal shifts the next effect into index i, which would
				// otherwise be skipped.
				i--;
			}
		}

		for (int i = 0; i < effects.size(); i++) {
			Sprite particle = (Sprite) effects.elementAt(i);
			particle.update();
		}
	}

	private static void preloadSounds() {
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

	private void drawWinAnimation() {
		drawImage(ImageIds.resultTitle, halfMinSide, 70 * MyActivity.scaleY + resultPanelOffsetY,
				17, 0);
		// The three star slots sit at scaled x 125, 240 and 355, 115 units apart.
		for (int i = 0; i < 3; i++) {
			drawImage(ImageIds.starSlot, 125 * MyActivity.scaleX + i
					* (115 * MyActivity.scaleX), 215 * MyActivity.scaleY
					+ resultPanelOffsetY, 3, 0);
		}
		drawImage(ImageIds.resultLeftButton, 75 * MyActivity.scaleX, 570 * MyActivity.scaleY
				+ resultPanelOffsetY, 36, 0);
		drawImage(ImageIds.resultRightButton, 405 * MyActivity.scaleX, 570 * MyActivity.scaleY
				+ resultPanelOffsetY, 40, 0);
		// Earlier slots show the full image, the last reached slot shows the current one
		switch (winPhase) {
		// Only phases 2 to 4 draw into the slots. Phase n fills slots 0 to n-2, and any other
		// phase leaves all three empty. starFillFrames needs at least six entries and starFillFrame must
		// index into it.
		case 2:
			drawImage(starFillFrames[starFillFrame], 125 * MyActivity.scaleX + 0
					* (115 * MyActivity.scaleX), 215 * MyActivity.scaleY
					+ resultPanelOffsetY, 3, 0);
			break;
		case 3:
			drawImage(starFillFrames[5], 125 * MyActivity.scaleX + 0
					* (115 * MyActivity.scaleX), 215 * MyActivity.scaleY
					+ resultPanelOffsetY, 3, 0);
			drawImage(starFillFrames[starFillFrame], 125 * MyActivity.scaleX + 1
					* (115 * MyActivity.scaleX), 215 * MyActivity.scaleY
					+ resultPanelOffsetY, 3, 0);
			break;
		case 4:
			drawImage(starFillFrames[5], 125 * MyActivity.scaleX + 0
					* (115 * MyActivity.scaleX), 215 * MyActivity.scaleY
					+ resultPanelOffsetY, 3, 0);
			drawImage(starFillFrames[5], 125 * MyActivity.scaleX + 1
					* (115 * MyActivity.scaleX), 215 * MyActivity.scaleY
					+ resultPanelOffsetY, 3, 0);
			drawImage(starFillFrames[starFillFrame], 125 * MyActivity.scaleX + 2
					* (115 * MyActivity.scaleX), 215 * MyActivity.scaleY
					+ resultPanelOffsetY, 3, 0);
			break;
		}
		drawNumber(numberImages, earnedGold, 215 * MyActivity.scaleX, 305 * MyActivity.scaleY
				+ resultPanelOffsetY);
		drawNumber(numberImages, earnedGems, 215 * MyActivity.scaleX, 355 * MyActivity.scaleY
				+ resultPanelOffsetY);

		// A fenceTier value outside 0 to 2 draws no kind icon, but the score and unit still appear.
		switch (fenceTier) {
		case 0:
			drawImage(ImageIds.resultKindIcon0, 145 * MyActivity.scaleX, 425
					* MyActivity.scaleY + resultPanelOffsetY, 20, 0);

			break;
		case 1:
			drawImage(ImageIds.resultKindIcon1, 145 * MyActivity.scaleX, 425
					* MyActivity.scaleY + resultPanelOffsetY, 20, 0);

			break;
		case 2:
			drawImage(ImageIds.resultKindIcon2, 145 * MyActivity.scaleX, 425
					* MyActivity.scaleY + resultPanelOffsetY, 20, 0);
			break;

		}
		drawNumber(numberImages, fenceHealthPercent, 233 * MyActivity.scaleX, 434
				* MyActivity.scaleY + resultPanelOffsetY);
		drawImage(ImageIds.resultUnit, 283 * MyActivity.scaleX, 431 * MyActivity.scaleY
				+ resultPanelOffsetY, 20, 0);

		drawSprites();
	}

	private void drawEquipScreen() {
		// This is a translucent black layer (alpha 0x90) over whatever is already on the canvas.
		canvas.drawColor(0x90000000);
		if (equipStartPressed) {
			drawImage(ImageIds.confirmButtonPressed, halfMinSide, 610 * MyActivity.scaleY, 17, 0);
		} else {
			drawImage(ImageIds.confirmButton, halfMinSide, 610 * MyActivity.scaleY, 17, 0);
		}
		// The title and the item grid are shifted up by 40 scaled units, but the label and the
		// equip row are not.
		float gridShiftY = MyActivity.scaleY * 40;
		drawImage(ImageIds.selectTitle, halfMinSide, 137 * MyActivity.scaleY - gridShiftY, 17, 0);
		drawImage(ImageIds.selectLabel, halfMinSide, 390 * MyActivity.scaleY, 17, 0);
		// The four equip slots sit at scaled x 70, 160, 250 and 340. A slotFruits entry of -1
		// leaves the slot empty.
		for (int i = 0; i < 4; i++) {
			drawImage(ImageIds.equipSlot, 70 * MyActivity.scaleX + i
					* (90 * MyActivity.scaleX), maxSide + 5 * MyActivity.scaleY,
					36, 0);
			if (slotFruits[i] != -1)
				drawImage(slotFruitIcons[slotFruits[i]], 70 * MyActivity.scaleX
						+ i * (90 * MyActivity.scaleX), maxSide + 5
						* MyActivity.scaleY, 36, 0);
			// Slots beyond the unlocked count get a lock overlay
			if (state == 34) {
				// Slot i is locked when i >= openSlotCount. For example, openSlotCount 2 locks slots 2 and 3, and
				// openSlotCount 0 or less locks all four.
				if (openSlotCount - 1 < i) {
					drawImage(ImageIds.equipSlotLockedSpecial, 70 * MyActivity.scaleX + i
							* (90 * MyActivity.scaleX), maxSide + 5
							* MyActivity.scaleY, 36, 0);
				}
			} else if (openSlotCount - 1 < i) {
				drawImage(ImageIds.equipSlotLocked, 70 * MyActivity.scaleX + i
						* (90 * MyActivity.scaleX), maxSide + 5
						* MyActivity.scaleY, 36, 0);
			}
		}
		// Six cells in 3 columns by 2 rows. For example, cell 4 is column 1, row 1, at x 65+113
		// and y 175-40+132 (scaled).
		for (int i = 0; i < 6; i++) {
			if (fruitPickState[i] == 1) {
				drawImage(fruitIcons[i], 65 * MyActivity.scaleX + i % 3
						* (113 * MyActivity.scaleX),
						175 * MyActivity.scaleY - gridShiftY + i / 3
								* (132 * MyActivity.scaleY), 20, 0);
			}
			// The info panel depends only on draggedFruit and its position is fixed. It shows
			// whenever unlockedFruitCount >= 1, and cells at index >= unlockedFruitCount get a lock.
			if (unlockedFruitCount - 1 < i) {
				drawImage(ImageIds.itemLocked, 65 * MyActivity.scaleX + i % 3
						* (113 * MyActivity.scaleX),
						175 * MyActivity.scaleY - gridShiftY + i / 3
								* (132 * MyActivity.scaleY), 20, 0);
			} else {
				switch (draggedFruit) {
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
		// This pass runs after the lock overlays. Cells with fruitPickState 0 are drawn on top of them and
		// offset by fruitDragOffsetX and fruitDragOffsetY. Cells with fruitPickState -1 show an empty frame.
		for (int i = 0; i < 6; i++) {
			if (fruitPickState[i] == 0) {
				drawImage(ImageIds.itemCellBackground, 65 * MyActivity.scaleX + i % 3
						* (113 * MyActivity.scaleX),
						175 * MyActivity.scaleY - gridShiftY + i / 3
								* (132 * MyActivity.scaleY), 20, 0);
				drawImage(fruitIcons[i], 65 * MyActivity.scaleX + i
						% 3
						* (113 * MyActivity.scaleX)
						+ fruitDragOffsetX, 175 * MyActivity.scaleY - gridShiftY
						+ i / 3 * (132 * MyActivity.scaleY) + fruitDragOffsetY, 20, 0);
			} else if (fruitPickState[i] == -1) {
				drawImage(ImageIds.itemCellEmpty, 65 * MyActivity.scaleX + i % 3
						* (113 * MyActivity.scaleX),
						175 * MyActivity.scaleY - gridShiftY + i / 3
								* (132 * MyActivity.scaleY), 20, 0);
			}
		}
		drawImage(goldIconFrames[goldIconFrame], 15 * MyActivity.scaleX,
				75 * MyActivity.scaleY, 20, 0);
		// The frame is drawn before advancing, so a change shows on the next call. It advances
		// every third frameCounter value and wraps to 0 at the array length.
		if (frameCounter % 3 == 0) {
			goldIconFrame++;
			goldIconFrame %= goldIconFrames.length;
		}
		drawNumber(currencyDigits, gold, 60 * MyActivity.scaleX,
				83 * MyActivity.scaleY);
		drawImage(gemIconFrames[gemIconFrame], 215 * MyActivity.scaleX,
				75 * MyActivity.scaleY, 20, 0);
		// This uses the same condition as the cloud, so both animations step together.
		if (frameCounter % 3 == 0) {
			gemIconFrame++;
			gemIconFrame %= gemIconFrames.length;
		}
		drawNumber(currencyDigits, gems, 260 * MyActivity.scaleX,
				83 * MyActivity.scaleY);
	}

    // Draws the fruit selection screen, its tutorial overlays, the upgrade dialogs and the top counters.
    private void drawUpgradeScreen()
    {
        // Shifts the title bar, the slot grid and the large fruit icon up by 75 design units.
        // Every use adds it to an already scaled y.
        float layoutShiftY = -(75f * MyActivity.scaleY);

        drawImage(ImageIds.background, 0.0F, 0.0F, 20, 0);
        drawImage(ImageIds.titleBar, halfMinSide, (111 * MyActivity.scaleY)+layoutShiftY, 17, 0);

        for (int i = 0; i < 6; i++)
        {
            // Six slots in a 3 by 2 grid. Column i % 3 steps 153 units right and row i / 3 steps
            // 142 units down. Slot 4 is column 1, row 1, at (188, 557) before scaling, including
            // the -75 shift.
            drawImage(fruitIcons[i], (35 * MyActivity.scaleX) + (i % 3 * (153 * MyActivity.scaleX)),
                    (490 * MyActivity.scaleY)+layoutShiftY + (i / 3 * (142 * MyActivity.scaleY)), 20, 0);

            // Slots with an index at or above unlockedFruitCount get a lock. For example, unlockedFruitCount = 2
            // leaves slots 0 and 1 open and locks 2 to 5, and unlockedFruitCount = 0 locks all six.
            if (unlockedFruitCount - 1 < i)
            {
                drawImage(ImageIds.lockIcon, (35 * MyActivity.scaleX) + (i % 3 * (153 * MyActivity.scaleX)),
                        (490 * MyActivity.scaleY)+layoutShiftY + (i / 3 * (142 * MyActivity.scaleY)), 20, 0);
            }
        }

        // upgradeFruit is the selected slot, 0 to 5, and picks the animation array. fruitAnimFrame must be
        // a valid index into whichever array is chosen. A value outside 0 to 5 draws nothing here
        // but fails the upgradeCosts lookup below, which has only six rows.
        switch (upgradeFruit)
        {
        case 0:
            drawImage(fruit0Frames[fruitAnimFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+layoutShiftY, 3, 0);
            break;
        case 1:
            drawImage(fruit1Frames[fruitAnimFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+layoutShiftY, 3, 0);
            break;
        case 5:
            drawImage(fruit5Frames[fruitAnimFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+layoutShiftY, 3, 0);
            break;
        case 3:
            drawImage(fruit3Frames[fruitAnimFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+layoutShiftY, 3, 0);
            break;
        case 4:
            drawImage(fruit4Frames[fruitAnimFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+layoutShiftY, 3, 0);
            break;
        case 2:
            drawImage(fruit2Frames[fruitAnimFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+layoutShiftY, 3, 0);
            break;

        default:
            break;
        }

        // The frame is anchored 105 units above the bottom edge, so it follows the real screen
        // height rather than a fixed design y.
        drawShopIcon(5 * MyActivity.scaleX, (maxSide-(105 * MyActivity.scaleY)));
        drawImage(ImageIds.slotFrame, 90 * MyActivity.scaleX, 289 * MyActivity.scaleY, 20, 0);

        // Values above 2 swap the inner frame for hintBadgeA behind the number.
        if (fruitRanks[upgradeFruit] > 2)
        {
            drawImage(ImageIds.hintBadgeA, 97 * MyActivity.scaleX, 297 * MyActivity.scaleY, 20, 0);
        } else 
        {
            drawImage(ImageIds.slotFrameInner, 97 * MyActivity.scaleX, 297 * MyActivity.scaleY, 20, 0);
        }

        if (fruitRanks[upgradeFruit] > 4)
        {
            // Values above 4 read column value - 1, so 5 shows column 4, the last of the five.
            // Values 0 to 4 read their own column.
            drawNumber(numberImages, upgradeCosts[upgradeFruit][(fruitRanks[upgradeFruit] - 1)],
                    127 * MyActivity.scaleX, 303 * MyActivity.scaleY);
        } else
        {
            drawNumber(numberImages, upgradeCosts[upgradeFruit][fruitRanks[upgradeFruit]],
                    127 * MyActivity.scaleX, 303 * MyActivity.scaleY);
        }

        drawImage(ImageIds.slotFrame, 295 * MyActivity.scaleX, 289 * MyActivity.scaleY, 20, 0);
        drawImage(ImageIds.slotFrameInner, 302 * MyActivity.scaleX, 297 * MyActivity.scaleY, 20, 0);
        drawSelectedFruitStars();
        drawFruitRankStars();

        // The pressed image replaces the normal one while upgradeNextPressed is set; both share the
        // bottom-right position.
        if (!upgradeNextPressed)
        {
            drawImage(ImageIds.nextButton, (minSide-(30 * MyActivity.scaleX)), (maxSide-(10 * MyActivity.scaleY)), 40, 0);
        } else
        {
            drawImage(ImageIds.nextButtonPressed, (minSide-(30 * MyActivity.scaleX)), (maxSide-(10 * MyActivity.scaleY)), 40, 0);
        }

        // Slot 0 shows a blank box in place of fruitAmmo[0], and other slots show their fruitAmmo value.
        // The tutorial blocks repeat this so the numbers are drawn before the dimming.
        if (upgradeFruit == 0)
        {
            drawImage(ImageIds.blankSlot, 333.0F * MyActivity.scaleX, 150 * MyActivity.scaleY, 20, 0);

        } else
        {
            drawNumber(numberImages, fruitAmmo[upgradeFruit], 333.0F * MyActivity.scaleX, 150 * MyActivity.scaleY);
        }

        drawNumber(numberImages, fruitBaseDamage[upgradeFruit], 335.0F * MyActivity.scaleX, 300 * MyActivity.scaleY);

        // Tutorial: darken the screen and redraw only the highlighted area on top
        if (upgradeTutorialPending == 1)
        {

            if (upgradeFruit == 0)
            {
                drawImage(ImageIds.blankSlot, 333.0F * MyActivity.scaleX, 150 * MyActivity.scaleY, 20, 0);

            } else
            {
                drawNumber(numberImages, fruitAmmo[upgradeFruit], 333.0F * MyActivity.scaleX, 150 * MyActivity.scaleY);
            }

            drawNumber(numberImages, fruitBaseDamage[upgradeFruit], 335.0F * MyActivity.scaleX, 300 * MyActivity.scaleY);
            // Dims everything drawn so far with black at alpha 0xaa (170 of 255, about two thirds
            // opaque). The redraw below brings back full brightness only inside the clip set next.
            canvas.drawColor(0xaa000000);

            // upgradeTutorialStep picks the tutorial step and its highlighted rectangle. Other values set no
            // clip and draw no hand or text below.
            switch (upgradeTutorialStep)
            {
            case 0:
                canvas.clipRect(49 * MyActivity.scaleX, 228 * MyActivity.scaleY, 222 * MyActivity.scaleX,
                        335 * MyActivity.scaleY);
                break;
            case 1:
                canvas.clipRect(8 * MyActivity.scaleX, 745 * MyActivity.scaleY, 110 * MyActivity.scaleX,
                        850 * MyActivity.scaleY);

            default:
                break;
            }
            
            // Redraws the base screen, but only pixels inside the clip change, so the highlighted
            // area shows through the dimming.
            drawImage(ImageIds.background, 0.0F, 0.0F, 20, 0);
            drawImage(ImageIds.titleBar, halfMinSide, (111 * MyActivity.scaleY)+layoutShiftY, 17, 0);
            
            for (int i = 0; i < 6; i++)
            {
                drawImage(fruitIcons[i], (35 * MyActivity.scaleX) + (i % 3 * (153 * MyActivity.scaleX)),
                        (490 * MyActivity.scaleY)+layoutShiftY + (i / 3 * (142 * MyActivity.scaleY)), 20, 0);

                if (unlockedFruitCount - 1 < i)
                {
                    drawImage(ImageIds.lockIcon, (35 * MyActivity.scaleX) + (i % 3 * (153 * MyActivity.scaleX)),
                            (490 * MyActivity.scaleY)+layoutShiftY + (i / 3 * (142 * MyActivity.scaleY)), 20, 0);
                }
            }

            switch (upgradeFruit)
            {
            case 0:
                drawImage(fruit0Frames[fruitAnimFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+layoutShiftY, 3, 0);
                break;
            case 1:
                drawImage(fruit1Frames[fruitAnimFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+layoutShiftY, 3, 0);
                break;
            case 5:
                drawImage(fruit5Frames[fruitAnimFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+layoutShiftY, 3, 0);
                break;
            case 3:
                drawImage(fruit3Frames[fruitAnimFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+layoutShiftY, 3, 0);
                break;
            case 4:
                drawImage(fruit4Frames[fruitAnimFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+layoutShiftY, 3, 0);
                break;
            case 2:
                drawImage(fruit2Frames[fruitAnimFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+layoutShiftY, 3, 0);
                break;

            default:
                break;
            }
            
            drawShopIcon(5 * MyActivity.scaleX, (maxSide-(105 * MyActivity.scaleY)));
            drawImage(ImageIds.slotFrame, 90 * MyActivity.scaleX, 289 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 95 * MyActivity.scaleX, 295 * MyActivity.scaleY, 20, 0);

            drawImage(ImageIds.slotFrame, 295 * MyActivity.scaleX, 289 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 300 * MyActivity.scaleX, 295 * MyActivity.scaleY, 20, 0);
            drawSelectedFruitStars();
            drawFruitRankStars();

            if (!upgradeNextPressed)
            {
                drawImage(ImageIds.nextButton, (minSide-(30 * MyActivity.scaleX)), (maxSide-(10 * MyActivity.scaleY)), 40, 0);
            } else
            {
                drawImage(ImageIds.nextButtonPressed, (minSide-(30 * MyActivity.scaleX)), (maxSide-(10 * MyActivity.scaleY)), 40, 0);
            }

            // The highlight clip has to be widened back to the full screen before the hand, note
            // box and text are drawn. Otherwise they would appear only inside the highlighted
            // rectangle.
            canvas.clipRect(0.0F, 0.0F, minSide, maxSide,
                    Region.Op.REPLACE);

            switch (upgradeTutorialStep)
            {
            case 0:
                drawScaledImage(R.drawable.hand0, 140 * MyActivity.scaleX, 220 * MyActivity.scaleY, 20, 0);
                drawScaledImage(R.drawable.jiaoxue, halfMinSide, 450 * MyActivity.scaleY, 17, 0);
                drawText("点击按钮升级苹果，升", 97 * MyActivity.scaleX, 481 * MyActivity.scaleY, Color.BLACK,
                        30 * MyActivity.scaleX, 20);
                drawText("级后可以提升威力。", 97 * MyActivity.scaleX, 521 * MyActivity.scaleY, Color.BLACK,
                        30 * MyActivity.scaleX, 20);
                drawImage(hintFrames[hintFrame], 378 * MyActivity.scaleX, 675 * MyActivity.scaleY, 33, 0);
                break;
            case 1:
                drawScaledImage(R.drawable.hand0, 60 * MyActivity.scaleX, 680 * MyActivity.scaleY, 20, 0);
                drawScaledImage(R.drawable.jiaoxue, halfMinSide, 150 * MyActivity.scaleY, 17, 0);
                drawText("点这里可以进入商店购", 97 * MyActivity.scaleX, 181 * MyActivity.scaleY, Color.BLACK,
                        30 * MyActivity.scaleX, 20);
                drawText("买道具。", 97 * MyActivity.scaleX, 221 * MyActivity.scaleY, Color.BLACK,
                        30 * MyActivity.scaleX, 20);
                drawImage(hintFrames[hintFrame], 378 * MyActivity.scaleX, 375 * MyActivity.scaleY, 33, 0);
                break;

            default:
                break;
            }

            // Steps the pointer animation only on every fourth frame and wraps at the array
            // length. Both tutorial blocks step it, so with both active it moves twice on those
            // frames.
            if (frameCounter % 4 == 0)
            {
                hintFrame++;
                hintFrame %= hintFrames.length;
            }
        }

        // refillTutorialPending == 1 runs a second tutorial whose step comes from refillTutorialStep. If both
        // tutorials are active, both draw in the same frame, this one on top.
        if (refillTutorialPending == 1)
        {
            if (upgradeFruit == 0)
            {
                drawImage(ImageIds.blankSlot, 333.0F * MyActivity.scaleX, 150 * MyActivity.scaleY, 20, 0);

            } else
            {
                drawNumber(numberImages, fruitAmmo[upgradeFruit], 333.0F * MyActivity.scaleX, 150 * MyActivity.scaleY);
            }

            drawNumber(numberImages, fruitBaseDamage[upgradeFruit], 335.0F * MyActivity.scaleX, 300 * MyActivity.scaleY);
            canvas.drawColor(0xaa000000);

            // refillTutorialStep picks this tutorial's step and its highlighted rectangle. The steps follow
            // the same dim, clip, redraw and restore order as the block above.
            switch (refillTutorialStep)
            {
            case 0:
                canvas.clipRect(186 * MyActivity.scaleX, 413 * MyActivity.scaleY, 306 * MyActivity.scaleX,
                        540 * MyActivity.scaleY);
                break;
            case 1:
                canvas.clipRect(285 * MyActivity.scaleX, 228 * MyActivity.scaleY, 420 * MyActivity.scaleX,
                        335 * MyActivity.scaleY);

            default:
                break;
            }
            
            drawImage(ImageIds.background, 0.0F, 0.0F, 20, 0);
            drawImage(ImageIds.titleBar, halfMinSide, (111 * MyActivity.scaleY)+layoutShiftY, 17, 0);
            
            for (int i = 0; i < 6; i++)
            {
                drawImage(fruitIcons[i], (35 * MyActivity.scaleX) + (i % 3 * (153 * MyActivity.scaleX)),
                        (490 * MyActivity.scaleY)+layoutShiftY + (i / 3 * (142 * MyActivity.scaleY)), 20, 0);

                if (unlockedFruitCount - 1 < i)
                {
                    drawImage(ImageIds.lockIcon, (35 * MyActivity.scaleX) + (i % 3 * (153 * MyActivity.scaleX)),
                            (490 * MyActivity.scaleY)+layoutShiftY + (i / 3 * (142 * MyActivity.scaleY)), 20, 0);
                }
            }

            switch (upgradeFruit)
            {
            case 0:
                drawImage(fruit0Frames[fruitAnimFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+layoutShiftY, 3, 0);
                break;
            case 1:
                drawImage(fruit1Frames[fruitAnimFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+layoutShiftY, 3, 0);
                break;
            case 5:
                drawImage(fruit5Frames[fruitAnimFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+layoutShiftY, 3, 0);
                break;
            case 3:
                drawImage(fruit3Frames[fruitAnimFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+layoutShiftY, 3, 0);
                break;
            case 4:
                drawImage(fruit4Frames[fruitAnimFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+layoutShiftY, 3, 0);
                break;
            case 2:
                drawImage(fruit2Frames[fruitAnimFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+layoutShiftY, 3, 0);
                break;

            default:
                break;
            }
            
            drawShopIcon(5 * MyActivity.scaleX, (maxSide-(105 * MyActivity.scaleY)));
            drawImage(ImageIds.slotFrame, 90 * MyActivity.scaleX, 289 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 95 * MyActivity.scaleX, 295 * MyActivity.scaleY, 20, 0);

            drawImage(ImageIds.slotFrame, 295 * MyActivity.scaleX, 289 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 300 * MyActivity.scaleX, 295 * MyActivity.scaleY, 20, 0);
            drawSelectedFruitStars();
            drawFruitRankStars();

            if (!upgradeNextPressed)
            {
                drawImage(ImageIds.nextButton, (minSide-(30 * MyActivity.scaleX)), (maxSide-(10 * MyActivity.scaleY)), 40, 0);
            } else
            {
                drawImage(ImageIds.nextButtonPressed, (minSide-(30 * MyActivity.scaleX)), (maxSide-(10 * MyActivity.scaleY)), 40, 0);
            }

            canvas.clipRect(0.0F, 0.0F, minSide, maxSide,
                    Region.Op.REPLACE);

            switch (refillTutorialStep)
            {
            case 0:
                drawScaledImage(R.drawable.hand, 250 * MyActivity.scaleX, 470 * MyActivity.scaleY, 20, 0);
                drawScaledImage(R.drawable.jiaoxue, halfMinSide, 150 * MyActivity.scaleY, 17, 0);
                drawText("点这里选择柿子。", 97 * MyActivity.scaleX, 181 * MyActivity.scaleY, Color.BLACK,
                        30 * MyActivity.scaleX, 20);
                drawImage(hintFrames[hintFrame], 378 * MyActivity.scaleX, 375 * MyActivity.scaleY, 33, 0);
                break;
            case 1:
                drawScaledImage(R.drawable.hand0, 360 * MyActivity.scaleX, 212 * MyActivity.scaleY, 20, 0);
                drawScaledImage(R.drawable.jiaoxue, halfMinSide, 450 * MyActivity.scaleY, 17, 0);
                drawText("点这里可以补充水果。", 97 * MyActivity.scaleX, 481 * MyActivity.scaleY, Color.BLACK,
                        30 * MyActivity.scaleX, 20);
                drawImage(hintFrames[hintFrame], 378 * MyActivity.scaleX, 675 * MyActivity.scaleY, 33, 0);
                break;

            default:
                break;
            }

            if (frameCounter % 4 == 0)
            {
                hintFrame++;
                hintFrame %= hintFrames.length;
            }
        }

        // ammoPanelFruit 1 to 5 opens a panel showing shopItemA to E and row ammoPanelFruit - 1 of
        // ammoPackPrices. Each row needs at least three values, one per line. 0 draws no panel.
        switch (ammoPanelFruit)
        {
        case 1:
            canvas.drawColor(0xaa000000);
            drawImage(ImageIds.bottomBar, halfMinSide, halfMaxSide - (20 * MyActivity.scaleY), 3, 0);
            drawImage(ImageIds.shopItemA, 119.0F * MyActivity.scaleX, 450 * MyActivity.scaleY, 33, 0);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 335 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 343 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, ammoPackPrices[0][0], 317.0F * MyActivity.scaleX, 343 * MyActivity.scaleY);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 390 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 398 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, ammoPackPrices[0][1], 317.0F * MyActivity.scaleX, 398 * MyActivity.scaleY);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 440 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 448 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, ammoPackPrices[0][2], 317.0F * MyActivity.scaleX, 448 * MyActivity.scaleY);
            break;
        case 2:
            canvas.drawColor(0xaa000000);
            drawImage(ImageIds.bottomBar, halfMinSide, halfMaxSide - (20 * MyActivity.scaleY), 3, 0);
            drawImage(ImageIds.shopItemB, 119.0F * MyActivity.scaleX, 450 * MyActivity.scaleY, 33, 0);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 335 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 343 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, ammoPackPrices[1][0], 317.0F * MyActivity.scaleX, 343 * MyActivity.scaleY);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 390 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 398 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, ammoPackPrices[1][1], 317.0F * MyActivity.scaleX, 398 * MyActivity.scaleY);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 440 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 448 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, ammoPackPrices[1][2], 317.0F * MyActivity.scaleX, 448 * MyActivity.scaleY);
            break;
        case 3:
            canvas.drawColor(0xaa000000);
            drawImage(ImageIds.bottomBar, halfMinSide, halfMaxSide - (20 * MyActivity.scaleY), 3, 0);
            drawImage(ImageIds.shopItemC, 119.0F * MyActivity.scaleX, 450 * MyActivity.scaleY, 33, 0);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 335 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 343 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, ammoPackPrices[2][0], 317.0F * MyActivity.scaleX, 343 * MyActivity.scaleY);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 390 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 398 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, ammoPackPrices[2][1], 317.0F * MyActivity.scaleX, 398 * MyActivity.scaleY);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 440 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 448 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, ammoPackPrices[2][2], 317.0F * MyActivity.scaleX, 448 * MyActivity.scaleY);
            break;
        case 4:
            canvas.drawColor(0xaa000000);
            drawImage(ImageIds.bottomBar, halfMinSide, halfMaxSide - (20 * MyActivity.scaleY), 3, 0);
            drawImage(ImageIds.shopItemD, 119.0F * MyActivity.scaleX, 450 * MyActivity.scaleY, 33, 0);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 335 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 343 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, ammoPackPrices[3][0], 317.0F * MyActivity.scaleX, 343 * MyActivity.scaleY);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 390 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 398 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, ammoPackPrices[3][1], 317.0F * MyActivity.scaleX, 398 * MyActivity.scaleY);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 440 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 448 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, ammoPackPrices[3][2], 317.0F * MyActivity.scaleX, 448 * MyActivity.scaleY);
            break;
        case 5:
            canvas.drawColor(0xaa000000);
            drawImage(ImageIds.bottomBar, halfMinSide, halfMaxSide - (20 * MyActivity.scaleY), 3, 0);
            drawImage(ImageIds.shopItemE, 119.0F * MyActivity.scaleX, 450 * MyActivity.scaleY, 33, 0);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 335 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 343 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, ammoPackPrices[4][0], 317.0F * MyActivity.scaleX, 343 * MyActivity.scaleY);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 390 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 398 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, ammoPackPrices[4][1], 317.0F * MyActivity.scaleX, 398 * MyActivity.scaleY);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 440 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 448 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, ammoPackPrices[4][2], 317.0F * MyActivity.scaleX, 448 * MyActivity.scaleY);
            break;
        default:
            break;
        }

        // Shared by every panel: the selected slot's fruitAmmo value and three fixed prices, 10, 50
        // and 100, beside the three value lines. An ammoPanelFruit above 5 draws these with no panel
        // behind them.
        if (ammoPanelFruit != 0)
        {
            drawNumber(numberImages, fruitAmmo[upgradeFruit], 95.0F * MyActivity.scaleX, 455 * MyActivity.scaleY);

            drawImage(ImageIds.priceTag, 195.0F * MyActivity.scaleX, 340 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, 10, 217.0F * MyActivity.scaleX, 340 * MyActivity.scaleY);

            drawImage(ImageIds.priceTag, 195.0F * MyActivity.scaleX, 395 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, 50, 217.0F * MyActivity.scaleX, 395 * MyActivity.scaleY);
            drawImage(ImageIds.priceTag, 195.0F * MyActivity.scaleX, 445 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, 100, 217.0F * MyActivity.scaleX, 445 * MyActivity.scaleY);
            drawImage(ImageIds.coinIcon, halfMinSide, 515 * MyActivity.scaleY, 3, 0);

            if (shortageNoticeOpen)
            {
                canvas.drawColor(0xaa000000);
                drawImage(ImageIds.bottomBar, halfMinSide, halfMaxSide - (20 * MyActivity.scaleY), 3, 0);
                drawImage(ImageIds.shortageNotice, halfMinSide, halfMaxSide - (20 * MyActivity.scaleY), 3, 0);
            }
        }

        // Top bar, drawn after every panel and tutorial so that only the shortageNoticeOpen overlay can
        // cover it.
        drawImage(goldIconFrames[goldIconFrame], 38 * MyActivity.scaleX, 5 * MyActivity.scaleY, 20, 0);

        // The cloud animation advances only on every third frame and wraps at its array length.
        if (frameCounter % 3 == 0)
        {
            goldIconFrame++;
            goldIconFrame %= goldIconFrames.length;
        }

        // The top counters use the currencyDigits digit images, not numberImages.
        drawNumber(currencyDigits, gold, 82 * MyActivity.scaleX, 10 * MyActivity.scaleY);

        drawImage(gemIconFrames[gemIconFrame], 260 * MyActivity.scaleX, 5 * MyActivity.scaleY, 20, 0);

        // The hat animation shares the cloud's every-third-frame timing and also wraps.
        if (frameCounter % 3 == 0)
        {
            gemIconFrame++;
            gemIconFrame %= gemIconFrames.length;
        }

        drawNumber(currencyDigits, gems, 302 * MyActivity.scaleX, 10 * MyActivity.scaleY);

        // Drawn last so the overlay dims and covers the top counters as well. With a panel open
        // and shortageNoticeOpen set, the overlay is drawn twice, the second pass on top of the first.
        if (shortageNoticeOpen)
        {
            canvas.drawColor(0xaa000000);
            drawImage(ImageIds.bottomBar, halfMinSide, halfMaxSide - (20 * MyActivity.scaleY), 3, 0);
            drawImage(ImageIds.shortageNotice, halfMinSide, halfMaxSide - (20 * MyActivity.scaleY), 3, 0);
        }
    }
		
	private static void drawFruitRankStars() {
	for (int fruit = 0; fruit < 6; fruit++) {
		if (unlockedFruitCount > fruit) {
			for (int i = 0; i < 5; i++) {
			// Each weapon type gets a row of five stars: column type%3 is 153 apart and row type/3
			// is 142 apart. An empty star is drawn under every position, the first
			// fruitRanks[type] are filled, and filled stars at index 3 and 4 are gold. Ranks above
			// 5 still show five stars.
			drawImage(ImageIds.starEmpty, MyActivity.scaleX * 36 + i * (MyActivity.scaleX * 23) + fruit % 3 * (MyActivity.scaleX * 153), 515 * MyActivity.scaleY + fruit / 3 * (MyActivity.scaleY * 142), 0x14, 0);
	
				if (i < fruitRanks[fruit]) {
					if (i > 2)
						drawImage(ImageIds.starGold, MyActivity.scaleX * 36 + i * (MyActivity.scaleX * 23) + fruit % 3 * (MyActivity.scaleX * 153), 515 * MyActivity.scaleY + fruit / 3 * (MyActivity.scaleY * 142), 0x14, 0);
					else
						drawImage(ImageIds.starNormal, MyActivity.scaleX * 36 + i * (MyActivity.scaleX * 23) + fruit % 3 * (MyActivity.scaleX * 153),
								515 * MyActivity.scaleY + fruit / 3 * (MyActivity.scaleY * 142), 0x14, 0);
				}
			}
		}
	}
	}
	
	private void drawSelectedFruitStars(){
		for(int j = 0 ;j < 5 ;j ++)
	    {
		   
		  drawImage(ImageIds.starEmpty,  MyActivity.scaleX * 275 + j * (MyActivity.scaleX * 23), MyActivity.scaleY * 101, 0x14, 0);
		  // upgradeFruit indexes fruitRanks here, so it must be a weapon index from 0 to 5.
		  if(j < fruitRanks[upgradeFruit])
		  {
		  if(j>2)
			  drawImage(ImageIds.starGold, MyActivity.scaleX * 275 + j * (MyActivity.scaleX * 23), MyActivity.scaleY * 101,  20, 0);
		  else
		  drawImage(ImageIds.starNormal, MyActivity.scaleX * 275 + j * (MyActivity.scaleX * 23), MyActivity.scaleY * 101, 20, 0);
		   }
	    }
	}

	private void drawLossScreen() {
		// The translucent black fill dims whatever was drawn beneath the menu.
		canvas.drawColor(0xaa000000);
		drawImage(ImageIds.menuTitle,halfMinSide,MyActivity.scaleY*100, 17, 0);
		if(!menuPressed)
		{
			drawImage(ImageIds.menuLeftButton,MyActivity.scaleX*75,MyActivity.scaleY*590, 36, 0);
		}else
		{
			drawImage(ImageIds.menuLeftButtonPressed,MyActivity.scaleX*75,MyActivity.scaleY*590, 36, 0);
		}
		if(!retryPressed)
		{
			drawImage(ImageIds.menuRightButton,MyActivity.scaleX * 405,MyActivity.scaleY * 590, 40, 0);
		}else
		{
			drawImage(ImageIds.menuRightButtonPressed,MyActivity.scaleX * 405,MyActivity.scaleY * 590, 40, 0);
		}
			drawNumber(numberImages,earnedGold,205 * MyActivity.scaleX,MyActivity.scaleY * 400);
			drawNumber(numberImages,earnedGems,205 * MyActivity.scaleX,MyActivity.scaleY * 440);
	}
	
	private void drawHelp(){
		canvas.drawColor(0xff7a4a26);
		// y advances by h before each line after the first, giving rows 34 scaled units apart.
		float x = 50 * MyActivity.scaleX,y = 120 * MyActivity.scaleY,size = 25 * MyActivity.scaleX;
		float lineHeight = 34 * MyActivity.scaleY;
		drawText("关于：",x,y,Color.WHITE,size,0x14);
		drawText("程序：水果保卫战",x,y += lineHeight,Color.WHITE,size,0x14);
		drawText("应用类型：策略休闲",x,y += lineHeight,Color.WHITE,size,0x14);
		drawText("版本号：V1.0.3",x,y += lineHeight,Color.WHITE,size,0x14);
		drawText("制作商：示例游戏工作室",x,y += lineHeight,Color.WHITE,size,0x14);
		drawText("客服邮箱：service@mail.example",x,y += lineHeight,Color.WHITE,size,0x14);
		drawText("客服电话：010-55550123",x,y += lineHeight,Color.WHITE,size,0x14);
		drawText("游戏交流QQ群：100000001",x,y += lineHeight,Color.WHITE,size,0x14);
		drawText("示例游戏工作室同时负责",x,y += lineHeight,Color.WHITE,size,0x14);
		drawText("处理本游戏运营的相关客户服务及技",x,y += lineHeight,Color.WHITE,size,0x14);
		drawText("术支持。",x,y += lineHeight,Color.WHITE,size,0x14);
	}

	static void enterReturnToMenuState(byte ignored) {
		state = 40;
	}
	
	//加特效动画  动画种类，x坐标，y坐标
	public static void addLoot(byte type,float x,float y) 
	{
		LootSprite loot=new LootSprite(type,x,y);
		lootSprites.add(loot);
	}
	
	public static void addFallingStone(byte type,float x,float y,int doubledPost) 
	{
		// Falling stones share thrownStones with homing ones, so updateThrownStones moves and removes both.
		OrbitSprite stone=new OrbitSprite((byte) 0,x,y,doubledPost);
		thrownStones.add(stone);
	}

	//加子弹  子弹种类，x，y，发射方，朝向，是否升级；伤害按武器等级加成
	private static void spawnBullet(byte type,float x,float y,int heading,int chargeLevel,boolean skillShot) 
	{
		int damage=0;
		switch(type){
			case 101:
				// Damage is the base from damageTable scaled up by 10% per weapon rank and
				// truncated. For type 103 at rank 3, that is 25 * 1.3 = 32.5, stored as 32. Types
				// outside 101..106 keep 0 damage.
				damage=(int)(damageTable[0]*(1+fruitRanks[0]*0.1f));
				break;
			case 102:
				damage=(int)(damageTable[1]*(1+fruitRanks[1]*0.1f));
				break;
			case 103:
				damage=(int)(damageTable[2]*(1+fruitRanks[2]*0.1f));
				break;
			case 104:
				damage=(int)(damageTable[3]*(1+fruitRanks[3]*0.1f));
				break;
			case 105:
				damage=(int)(damageTable[4]*(1+fruitRanks[4]*0.1f));
				break;
			case 106:
				damage=(int)(damageTable[5]*(1+fruitRanks[5]*0.1f));
				break;
			default:
				break;
		}
		Sprite bullet = new Sprite(type,x,y,heading,damage,chargeLevel,skillShot);
		sprites.add(bullet);
	}
	
	/*=========================================
	提供给外部的添加怪方法
	==========================================*/ 
	public static void addEnemy(byte type,int x,int y,boolean isMove) 
	{
			enemies.add(new Enemy(type,x,y,worldIndex,false));
			// Type 105 sets the first two active flags.
			if(type==105){
				active[1]=true;
				active[0]=true;
			}
	}
	
	public static void startLootBurst(float x, float y) {
                // Starts the loot burst; lootBurstX and lootBurstY hold its position.
                lootBurstTimer = 100;
		lootBurstX=x;
		lootBurstY=y;
	}

	public static void addHomingStone(float x, float y, float targetX,
			float targetY, int heading, int doubledPost) {
		thrownStones.add(new OrbitSprite(x, y, targetX, targetY, heading, doubledPost));
	}
	
	public static void spawnShrapnel(float x, float y, int damage) {
		for (int i = 0; i < fruitRanks[3] + 3; i++) {
			sprites.add(new Sprite(x, y, i, damage));
		}
	}

	private void handleEquipScreenTouch(int action, float touchX, float touchY) {
			int slot = 0;
			switch(action){
						case MotionEvent.ACTION_DOWN:
							// The start button only arms on touch down. It fires on release only
							// if the finger is still inside the same rectangle.
							if (touchX > 131 * MyActivity.scaleX 
									&& touchY > 613 * MyActivity.scaleY
									&& touchX < 343 * MyActivity.scaleX
									&& touchY < 678 * MyActivity.scaleY) 
							{
								 equipStartPressed=true;
							}
							if (touchX > 258 * MyActivity.scaleX && touchY >778 * MyActivity.scaleY && touchX < 332 * MyActivity.scaleX && touchY <850 * MyActivity.scaleY)
							{
								System.out.println("buy weapon0");
								// The buy buttons break out of the switch, so a touch on them
								// never starts a weapon drag. With fewer than 3 slots the prompt
								// uses 18; the next slot uses 40.
								if(openSlotCount < 3)
								{
									slotPrice = 18;
									returnState = 34;
									state = 39;
									popupOfferType=1;
									pendingStage = 0;
									break;
								} else
									if (openSlotCount < 4&&unlockedFruitCount==3)
								{
										slotPrice = 40;
										returnState = 34;
										state = 39;
										popupOfferType=1;
										pendingStage = 0;
										break;
								}	
							} else
							if (touchX >347 * MyActivity.scaleX && touchY >779 * MyActivity.scaleY && touchX <442 * MyActivity.scaleX && touchY <850  * MyActivity.scaleY)
								{
									System.out.println("buy weapon1");
									System.out.println("haveWeaponNum:" + openSlotCount);
									if (openSlotCount < 3) 
									{
										slotPrice = 18;
										returnState = 34;
										state = 39;
										popupOfferType=1;
										pendingStage = 0;
										break;
									} else 
										if (openSlotCount < 4&&openSlotCount==3)
									{
											System.out.println("购买栏位2");
											slotPrice = 40;
											returnState = 34;
											state = 39;
											popupOfferType=1;
											pendingStage = 0;
											break;
									}
								}
							for (int i = 0; i < 6; i++) 
							{
								// Weapon icons sit in a 3-column grid: column i%3 is 113 apart
								// from x 125, row i/3 is 132 apart from y 190, all scaled. A touch
								// within 35 scaled units picks the weapon, but only if it is
								// pickable and i is below unlockedFruitCount.
								if (fruitPickState[i] == 1&& i < unlockedFruitCount&& Math.hypot(touchX -(125 * MyActivity.scaleX + i % 3 * (113 * MyActivity.scaleX)), touchY -(190 * MyActivity.scaleY + i / 3 * (132 * MyActivity.scaleY))) < 35 * MyActivity.scaleX) 
								{
									draggedFruit = i;
									dragStartX = touchX;
									dragStartY = touchY;
									// Both values are 0 here because the drag origin was just set.
									// Action 2 turns them into the drag offset.
									fruitDragOffsetX = touchX - dragStartX;
									fruitDragOffsetY = touchY - dragStartY;
									fruitPickState[draggedFruit] = 0;
								}
						}
						break;
						case MotionEvent.ACTION_UP:
							if(equipStartPressed)
							{
								if(touchX > 131 * MyActivity.scaleX 
								&& touchY > 613 * MyActivity.scaleY
								&& touchX < 343 * MyActivity.scaleX
								&& touchY < 678 * MyActivity.scaleY)
							    {
									// The equip screen's images are freed before the state
									// switches away from it.
									recycleBitmap(ImageIds.equipBackground);
					                recycleBitmap(ImageIds.equipPanel);
					                recycleBitmap(ImageIds.equipWeapons);
					                recycleBitmap(ImageIds.equipSlots);
					                recycleBitmap(ImageIds.equipBackButton);
					                recycleBitmap(ImageIds.equipStartButton);
					                recycleBitmap(ImageIds.equipStars);
									state=1;
									playSound(R.raw.button_yes);
											
									}
							}
							equipStartPressed=false;
							if (draggedFruit != -1) 
							{
								for (; slot < 4; slot++) 
								{
									// Loadout slot bc is centred at x = 70 + bc*90 + 46 (scaled)
									// and 46 scaled units above the bottom edge, so bc = 1 sits at
									// x = 206. Slot 0 is never replaced, and only slots below openSlotCount
									// accept a drop.
									if (slot < openSlotCount && Math.hypot(touchX - (70*MyActivity.scaleX+slot*(90*MyActivity.scaleX)+46*MyActivity.scaleX),touchY - (maxSide-2*MyActivity.scaleY-44*MyActivity.scaleY)) < 50 * MyActivity.scaleX
											&& slot != 0) 
									{
											// A weapon already in the slot goes back to the
											// pickable state before the dragged one takes its
											// place.
											if (slotFruits[slot] != -1) 
											{
												fruitPickState[slotFruits[slot]] = 1;
											}
										
											slotFruits[slot] = draggedFruit;
											
											// In fruitPickState, 1 means pickable, 0 means being dragged and
											// -1 means placed in a slot.
											fruitPickState[draggedFruit] = -1;
											draggedFruit = -1;
											return;
									}
								}
								  // A drop outside every open slot returns the weapon to the
								  // pickable state.
								  fruitPickState[draggedFruit] = 1;
									
								}
								draggedFruit = -1;
						break;
						case MotionEvent.ACTION_MOVE:
								fruitDragOffsetX = touchX - dragStartX;
								fruitDragOffsetY = touchY - dragStartY;
						break;
					
					default:
						break;
					}
		}

	static void showStoryModeHint(GameScene scene) {
		new AlertDialog.Builder(MyActivity.instance)
				.setMessage("尊敬的用户，先试试剧情模式吧，开启了剧情模式，才可以玩无尽模式哦！")
				.setPositiveButton("确定", new StoryModeHintListener(scene)).show();
	}

	static void hideHint(GameScene scene, boolean ignored) {
		scene.shortageNoticeOpen = false;
	}
	
	private static void checkBubbleHits() {
		for (int bubbleIndex = 0; bubbleIndex < bubbles.size(); bubbleIndex++) {
			BubbleSprite bubble = (BubbleSprite) bubbles.elementAt(bubbleIndex);
			for (int i = 0; i < enemies.size(); i++) {
				Enemy enemy = (Enemy) enemies.elementAt(i);
				// A bubble touching an enemy makes it lunge. A projectile touching a bubble is
				// removed with particle 11 or 9. Only types other than 100 break the combo.
				if (bubble.hitTest(enemy.posX, enemy.posY, enemy.hitRadius)){
					enemy.sidestep();
					}
				}
			for (int j = 0; j < sprites.size(); j++) {
				Sprite bullet = (Sprite) sprites.elementAt(j);
				if (bullet.isProjectile() && (bubble.hitTest(bullet.posX, bullet.posY, bullet.hitSize))){
					if (bullet.isCharged())
					addParticle((byte) 11, bullet.posX, bullet.posY);
				   else
					addParticle((byte) 9, bullet.posX, bullet.posY);
					playSound(R.raw.hit0);
					sprites.removeElementAt(j);
			if(bullet.type!=100) breakCombo();
				}
			}
			}
		}

	private void updateDrops() {
		for (int i = 0; i < lootSprites.size(); i++) {
			if (((LootSprite) lootSprites.elementAt(i)).isCollected()){
				lootSprites.removeElementAt(i);
				// checkStageCleared runs once for every collected effect that is removed.
				checkStageCleared();
				}
			}
		for (int i = 0; i <lootSprites.size(); i++) 
	   	((LootSprite) lootSprites.elementAt(i)).update();
	}	
	
	private static void updateLauncherJam() {
		// This runs only when the cooldown goes from 1 to 0. It then clears the jam overlay on
		// the sprite group that matches activeFruit. At 0 nothing happens.
		if (launcherJamTimer > 0 && --launcherJamTimer == 0) {
				switch(activeFruit){
					case 0:
						for(int i=0;i<fruit0Queue.size();i++){
							((ScrollTrapSprite) fruit0Queue.elementAt(i)).setJammed(false);
							}
						break;
					case 1:
							for(int i=0;i<fruit1Queue.size();i++){
								((ScrollBoatSprite) fruit1Queue.elementAt(i)).setJammed(false);
								}
							break;
					case 2:
								for(int i=0;i<fruit2Queue.size();i++){
									((LeftRowSprite) fruit2Queue.elementAt(i)).setJammed(false);
									}
								break;
					case 3:
									for(int i=0;i<fruit3Queue.size();i++){
										((ScrollFishSprite) fruit3Queue.elementAt(i)).setJammed(false);
										}
										break;
					case 4:
										for(int i=0;i<fruit4Queue.size();i++){
											((RightRowSprite) fruit4Queue.elementAt(i)).setJammed(false);
											}
										break;
					case 5:
										for(int i=0;i<fruit5Queue.size();i++){
											((ScrollWaveSprite) fruit5Queue.elementAt(i)).setJammed(false);
											}
										break;
					default:
										break;
				}
			}
		}
	
	private static void updateThrownStones() {
		for (int i = 0; i < thrownStones.size(); i++) 
			{
				if (((OrbitSprite) thrownStones.elementAt(i)).isFinished()){
				thrownStones.removeElementAt(i);
				}
		}
		for (int i = 0; i < thrownStones.size(); i++) 
			((OrbitSprite) thrownStones.elementAt(i)).move();
    }


    private void updateStrike() {
    	if(strikeActive){
              // Sequence: 0 slides the banner in by 30 scaled units per frame to halfMinSide, then
              // waits. 1 waits again. 2 waits, then sends a laser to every enemy and starts the
              // slowdown. 3 slides the banner out until it passes twice the screen width.
              switch (strikePhase) {
              case 0:
            	  strikeBannerX+=MyActivity.scaleX*30;
                  if (strikeBannerX>halfMinSide) {
                      strikeBannerX = halfMinSide;
                      // ++strikePhaseTicks > 0x14 needs 21 calls, and strikePhaseTicks is reset at each stage
                      // change.
                      if(++strikePhaseTicks>0x14){
                    	  strikePhaseTicks=0;
                    	  strikePhase=1;
                    	  playSound(R.raw.air);
                      }
                  }
                  break;
              case 1:
                  if (++strikePhaseTicks > 0x14) {
                	  strikePhaseTicks = 0;
                	  strikePhase = 2;
                  }
                  break;
              case 2:
            	  if(++strikePhaseTicks>0x14){
            		  strikePhaseTicks=0;
            		  strikePhase=3;
            		for(int i=0;i<enemies.size();i++){
            				((Enemy)enemies.elementAt(i)).onLaser();
            		}
            	startHeavyShake(66, 2);
          		  addParticle((byte) 15, draggedItemX, draggedItemY);
            	  }
            	  break;
              case 3:
                  strikeBannerX+=MyActivity.scaleX*30;
            strikeSlideOutX+=MyActivity.scaleX*30;
                  if (strikeBannerX >minSide<<1) {
                strikeActive = false;
                  }
                  
                  break;
              default:
                  break;
              }
    	}
    }
	
	// 每12帧把敌人、怪物和泡泡按深度重新排序
	private void sortDrawQueue() {
		// The combined list is rebuilt and sorted only every 12th frame, so in between it holds
		// the last order. Every element must be a TimedSprite.
		if (frameCounter % 12 == 0) {
			drawQueue.removeAllElements();
			for (int k = 0; k < enemies.size(); k++) {
				drawQueue.add(enemies.elementAt(k));
				
			}
			for (int k = 0; k < petrifiedEnemies.size(); k++) {
				drawQueue.add(petrifiedEnemies.elementAt(k));
			}
			for (int k = 0; k < bubbles.size(); k++) {
				drawQueue.add(bubbles.elementAt(k));
			}
			float[] depths = new float[drawQueue.size()];
			for (int i = 0; i < drawQueue.size(); i++){
				depths[i]=((TimedSprite) drawQueue.elementAt(i)).getPosY();
			}
			// Exchange sort into ascending depth. Depth is read again on each comparison, which
			// costs O(n²) for n listed sprites.
			for (int i = 0; i < drawQueue.size(); i++) {
				for (int j = drawQueue.size() - 1; j > i; j--) {
					if (((TimedSprite)drawQueue.elementAt(i)).getPosY()> ((TimedSprite)drawQueue.elementAt(j)).getPosY())
					{
						TimedSprite temp = ((TimedSprite) drawQueue.elementAt(i));
						drawQueue.setElementAt((TimedSprite) drawQueue.elementAt(j), i);
						drawQueue.setElementAt(temp, j);
						}
					}
				}
		}
	}

    private static void updateMonsters() {
    	for(int i=0;i<petrifiedEnemies.size();i++){
    		if(((MonsterSprite)petrifiedEnemies.elementAt(i)).isDestroyed()){
    			petrifiedEnemies.removeElementAt(i);
    		}
    	}
    	for(int i=0;i<petrifiedEnemies.size();i++){
    		MonsterSprite monster=(MonsterSprite)petrifiedEnemies.elementAt(i);
    		monster.tick();
    		for(int j=0;j<enemies.size();j++){
    			Enemy enemy=(Enemy)enemies.elementAt(j);
    			// A monster makes an enemy retreat on contact. If the enemy is collapsing, it hits
    			// the monster only once its attack is done, and the reset keeps that hit from
    			// being applied again on later frames.
    			if(!enemy.isAttacking()){
        			if(monster.isHitBy(enemy.lastX, enemy.posY, enemy.hitRadius)){
    					enemy.attackPetrified();
    				}
    			}else{
    				if(enemy.isAttackDone()){
    					if(monster.isHitBy(enemy.lastX, enemy.posY, enemy.hitRadius)){
    						monster.takeDamage(enemy.width);
    						addParticle((byte) 9, monster.posX, monster.posY);
    						enemy.resetAttackDone();
    					}
    				}
    				
    			}
    			
    		}
    	}
	}
	
	private void updatePlacedItems() {
		for (int k = 0; k < placedItems.size(); k++) {
			if (((ItemSprite)placedItems.elementAt(k)).isFinished()) {
				placedItems.removeElementAt(k);
			}
		}
		
		for (int itemIndex = 0; itemIndex < placedItems.size(); itemIndex++) {
			ItemSprite item =(ItemSprite)placedItems.elementAt(itemIndex);
			for (int enemyIndex = 0; enemyIndex < enemies.size(); enemyIndex++) {
				Enemy enemy = (Enemy) enemies.elementAt(enemyIndex);
				float enemyX=enemy.lastX;
				float enemyY=enemy.lastY;
				float enemyRadius=enemy.hitRadius;
				// Circles overlap when the centre distance is below the sum of radii. The enemy's
				// hitRadius field serves as its radius here.
				if (Math.hypot( enemyX-item.posX,enemyY-item.posY) < enemyRadius+item.radius) {
					// An out-of-range index is reported through the handler as message 10, with
					// errorDetail holding the text.
					if(itemIndex<0|| itemIndex>placedItems.size()-1){
						errorDetail="vecAdornments下标越界，值："+itemIndex;
						Message message=new Message();
						message.what=10;
						handler.sendMessage(message);
						
					}
					// Kind 0 is consumed unless the enemy is retreating. Kind 1 needs a living,
					// active enemy and a second collision test, and it sets impactShakeTimer to 6. Kind
					// 2 stays in the list and turns the enemy into a MonsterSprite moved to
					// petrifiedEnemies. Any other kind is consumed at once.
					switch (item.kind) {
					case 0:
						if(!enemy.isStunned()){
							placedItems.removeElementAt(itemIndex);
							enemy.onFieldItem(item.kind);
						}
						break;
					case 1:
						if(!enemy.isDead()){
							if(enemy.isActive()){
								if(item.collidesWith(enemyX,enemyY,enemyRadius)){
									impactShakeTimer = 6;
									placedItems.removeElementAt(itemIndex);
									enemy.onFieldItem(item.kind);
									playSound(R.raw.baozha_dilei);
								}
							}
						}
						break;
					case 2:
						if(!enemy.isBossType()){
							if(!enemy.isDead()){
								item.trigger();
								playSound(R.raw.eat_mogu);
								Enemy petrifiedEnemy=(Enemy)enemies.elementAt(enemyIndex);
								petrifiedEnemies.add(new MonsterSprite(petrifiedEnemy.type,petrifiedEnemy.posX,petrifiedEnemy.posY,petrifiedEnemy.hitRadius,petrifiedEnemy.height));
								enemies.removeElementAt(enemyIndex);
							}
						}
						break;
					default:
						placedItems.removeElementAt(itemIndex);
						enemy.onFieldItem(item.kind);
					break;
					}
					// 每个装饰物每帧只处理第一个碰到的敌人
					break;
				}
	}
	}
	}
		
		/**
		 * Runs after each enemy removal. A round counts as won only when both the enemy list and
		 * the effect list are empty, and only in a bought game or in the first stage of
		 * background 0. State 36 blocks the check.
		 */
		private  void checkStageCleared()
		{
			// world & level finished?
			if(state != 36 && (currentStage == 1 || (worldIndex == 0 && stageIndex == 0))
					&& enemies.size() == 0 && lootSprites.size() == 0)
			{
				// Both branches of the save below return, so the wave-spawning code after this
				// block runs only while endlessMode is set.
				if (!endlessMode)
				{  resetLauncher();
				switch (activeFruit)
				{ case 0:
					for (int i = 0; i < fruit0Queue.size(); i++)
					{ ((ScrollTrapSprite) fruit0Queue.elementAt(i)).onStageWon();}
				break;
				case 1:
					for (int i = 0; i < fruit1Queue.size(); i++)
					{ ((ScrollBoatSprite) fruit1Queue.elementAt(i)).onStageWon();}
				break;
				case 2:
					for (int i = 0; i < fruit2Queue.size(); i++)
					{ ((LeftRowSprite) fruit2Queue.elementAt(i)).onStageWon();}
				break;
				case 3:
					for (int i = 0; i < fruit3Queue.size(); i++)
					{((ScrollFishSprite) fruit3Queue.elementAt(i)).onStageWon();}
				break;
				case 4:
					for (int i = 0; i < fruit4Queue.size(); i++)
					{ ((RightRowSprite) fruit4Queue.elementAt(i)).onStageWon();}
				break;
				case 5:
					for (int i = 0; i < fruit5Queue.size(); i++)
					{ ((ScrollWaveSprite) fruit5Queue.elementAt(i)).onStageWon();}
				break;
				}
					// Clearing the stage after index 13 of a background switches openWorldCount to that
					// background's value. A worldIndex outside 0..4 leaves openWorldCount
					// unchanged.
					if(stageIndex + 1 > 14 ){
						switch (worldIndex) {
						case 0:
							openWorldCount = 2;
							break;
						case 1:
							openWorldCount = 3;
							break;
						case 2:
							openWorldCount = 4;
							break;
						case 3:
							openWorldCount = 5;
							break;
						case 4:
							openWorldCount = 6;
							break;
						}
					}
					// Unlocks the next stage only when the stage just cleared is the highest one
					// open. The count stops at 15.
					if (stageIndex + 1 > openStages[worldIndex]-1) {
						if (openStages[worldIndex] < 15){
							openStages[worldIndex]++;}
					}
					try {
						saveGame();
					}
					catch (IOException e) {
						e.printStackTrace();
					}
					
					loadSprites();
					state = 35;
					winIntroTimer=0;
					starFillFrame = 0;
					winPhase = 0;
					resultPanelOffsetY=maxSide;
					playMusic(R.raw.gamewin, false);

					for (int i = 0; i < 5; i++) {
						addParticle((byte) 7,MyActivity.scaleX*30.0F+i*(80.0F*MyActivity.scaleX),160* MyActivity.scaleY + randomInt(450));
					}
					// Pending round bonuses move into the totals and are kept in
					// earnedGold and earnedGems, which hold the amounts earned. They are then cleared, so
					// a second pass cannot add them twice.
					gold += stageGold;
					gems += stageGems;
					earnedGold=stageGold;
					earnedGems=stageGems;
					stageGold = 0;
					stageGems = 0;

					int totalFenceHitPoints=0;
					int average;
					// The row of fenceHitPoints picked by fenceTier holds seven entries, hence the
					// division by 7. Row 0 gives 700/7 = 100, which is above 80, so 3 stars. Row 1
					// gives 1400/7 = 200, so fenceHealthPercent = 100 and 200 > 160 gives 3 stars. Row 2
					// gives 300, so fenceHealthPercent = 100 and 300 > 240 gives 3 stars. The thresholds
					// scale with the row, so fenceHealthPercent ends up on the same scale for every row.
					switch (fenceTier) {
					case 0:
						for (int j = 0; j < fenceHitPoints[fenceTier].length; j++) 
							totalFenceHitPoints=totalFenceHitPoints+fenceHitPoints[fenceTier][j];
						fenceHealthPercent=totalFenceHitPoints/7;
						if (fenceHealthPercent>80) {
							earnedStars=3;
						} 
						else if (fenceHealthPercent > 50) {
							earnedStars=2;
						}else{
							earnedStars=1;
						}
						// Keeps the best rating only. A replay with fewer stars never lowers the
						// stored value.
						if(earnedStars>stageStars[worldIndex][stageIndex])
						{stageStars[worldIndex][stageIndex] = earnedStars;}
						break;
					case 1:
						for (int j = 0; j < fenceHitPoints[fenceTier].length; j++) 
							totalFenceHitPoints=totalFenceHitPoints+fenceHitPoints[fenceTier][j];
						average=totalFenceHitPoints/7;
						fenceHealthPercent=average/2;
						if (average>160) {
							earnedStars=3;
						} 
						else if (average > 100) {
							earnedStars=2;
						}else{
							earnedStars=1;
						}
						if(earnedStars>stageStars[worldIndex][stageIndex])
						{stageStars[worldIndex][stageIndex] = earnedStars;}
						break;
					case 2:
						for (int j = 0; j < fenceHitPoints[fenceTier].length; j++) 
							totalFenceHitPoints=totalFenceHitPoints+fenceHitPoints[fenceTier][j];
						average=totalFenceHitPoints/7;
						fenceHealthPercent=average/3;
						if (average> 240) {
							earnedStars=3;
						} 
						else if (average > 150) {
							earnedStars=2;
						}else{
							earnedStars=1;
						}
						if(earnedStars>stageStars[worldIndex][stageIndex])
						{stageStars[worldIndex][stageIndex] = earnedStars;}
						
						break;
				}
				// Only these stage/background pairs advance unlockedFruitCount. Other stages leave it as it
				// was.
				if(this.worldIndex==0&&this.stageIndex==2){
					   unlockedFruitCount = 2;	
					   refillTutorialPending=1;
				}else if (this.worldIndex==0&&this.stageIndex==9){
					   unlockedFruitCount = 3;
				}else if (this.worldIndex==1&&this.stageIndex==2){
					unlockedFruitCount = 4;
				}else if (this.worldIndex==1&&this.stageIndex==8){
					unlockedFruitCount =5;
				}else if( this.worldIndex==2&&this.stageIndex==2){
					unlockedFruitCount = 6;
				}

			try {
				saveGame();
				return;
			}
			catch (IOException e) {
				e.printStackTrace();
				return;
			}
				}
				if (!endlessWavesDone)
				{ endlessWorld++;
				if (endlessWorld > 4){
					endlessWorld = 0;
					endlessStage++;
					if (endlessStage > 14){
						endlessWavesDone = true;
						spawnRandomBoss();
						return;
					}
				}
				System.out.println("tiaozhanAddEnemyBgIndex:" + endlessWorld);
				System.out.println("tiaozhanAddEnemyGuankaIndex:" + endlessStage);
				byte[][] layout;
				switch (endlessWorld) {
				case 0:
					layout = LookupTable.stageEnemies[endlessStage];
					break;
				case 1:
					layout = LookupTable2.stageEnemies[endlessStage];
					break;
				case 2:
					layout = LookupTable3.stageEnemies[endlessStage];
					break;
				case 3:
					layout = RuleTables.stageEnemies[endlessStage];
					break;
				case 4:
					layout = LookupTables.stageEnemies[endlessStage];
					break;
				default:
					layout = null;
					break;
				}
				// mark about a fifth of the new wave at random
				int markedCount = (int) (layout.length * 0.2F);
				int[] markedIndices = new int[markedCount];
				markedIndices[0] = randomInt(layout.length);
				for (int i = 1; i < markedCount; i++) {
					for (int pending = 1; pending != 0; pending = 0) {
						markedIndices[i] = randomInt(layout.length);
					}
				}
				for (int i = 0; i < layout.length; i++) {
					enemies.add(new Enemy(layout[i][0], layout[i][1], layout[i][2], endlessWorld, true));
				}
				for (int i = 0; i < markedCount; i++) {
					((Enemy) enemies.elementAt(markedIndices[i])).setMarked(true);
				}
				return;
				}
			}
		}

		private static void loadSprites() {
			getBitmap(ImageIds.fruit4LaunchTier0Frame0);
			getBitmap(ImageIds.fruit4LaunchTier0Frame1);
			getBitmap(ImageIds.fruit4LaunchTier0Frame2);
			getBitmap(ImageIds.launcherTier0Frame2);
			getBitmap(ImageIds.launcherTier0Frame3);
			getBitmap(ImageIds.launcherTier1Frame0);
			getBitmap(ImageIds.launcherTier1Frame3);
			getBitmap(ImageIds.launcherTier0Frame1);
			getBitmap(ImageIds.launcherTier0Frame4);
			getBitmap(ImageIds.launcherTier1Frame1);
			getBitmap(ImageIds.launcherTier1Frame2);

			getBitmap(ImageIds.dC);
			getBitmap(ImageIds.dD);
			getBitmap(ImageIds.dE);
			getBitmap(ImageIds.dF);
			getBitmap(ImageIds.dG);
			getBitmap(ImageIds.dH);
			getBitmap(ImageIds.dI);
			getBitmap(ImageIds.dJ);
			
			getBitmap(ImageIds.shopHighlight1);
			getBitmap(ImageIds.shopHighlight2);
			getBitmap(ImageIds.shopHighlight3);
			getBitmap(ImageIds.dy);
			getBitmap(ImageIds.dz);
			getBitmap(ImageIds.dA);
			getBitmap(ImageIds.dB);
			getBitmap(ImageIds.charged2);
			getBitmap(ImageIds.bodyFrontTier1);
			getBitmap(ImageIds.bodyFrontTier2);
			getBitmap(ImageIds.launcherAnimTier2Frame0);
			getBitmap(ImageIds.launcherAnimTier2Frame1);
			getBitmap(ImageIds.launcherAnimTier2Frame2);
			getBitmap(ImageIds.fenceTier0Level0);
			getBitmap(ImageIds.fenceTier0Level1);
			getBitmap(ImageIds.fenceTier0Level2);
			getBitmap(ImageIds.fenceTier0Level3);
			getBitmap(ImageIds.fenceTier1Level0);
			getBitmap(ImageIds.launcherTier1Frame4);
			getBitmap(ImageIds.launcherTier2Frame0);
			getBitmap(ImageIds.launcherTier2Frame1);
			getBitmap(ImageIds.launcherTier2Frame2);
			getBitmap(ImageIds.launcherTier2Frame3);
			getBitmap(ImageIds.launcherTier2Frame4);
			getBitmap(ImageIds.charging0);
			getBitmap(ImageIds.charging1);
			getBitmap(ImageIds.charging2);
			getBitmap(ImageIds.charged0);
			getBitmap(ImageIds.charged1);
			getBitmap(ImageIds.fruit3LaunchTier1);
			getBitmap(ImageIds.fruit4LaunchTier1);
			getBitmap(ImageIds.fruit5LaunchTier1);
			getBitmap(ImageIds.fruit0LaunchTier2);
			getBitmap(ImageIds.fruit1LaunchTier2);
			getBitmap(ImageIds.fruit2LaunchTier2);
			getBitmap(ImageIds.fruit3LaunchTier2);
			getBitmap(ImageIds.fruit4LaunchTier2);
			getBitmap(ImageIds.fruit5LaunchTier2);
			getBitmap(ImageIds.launcherTier0Frame0);
			getBitmap(ImageIds.launcherTier0Frame2);
			getBitmap(ImageIds.launcherTier0Frame3);
			getBitmap(ImageIds.launcherTier1Frame0);
			getBitmap(ImageIds.launcherTier1Frame3);
			getBitmap(ImageIds.launcherTier0Frame4);
			getBitmap(ImageIds.launcherTier0Frame1);
			getBitmap(ImageIds.launcherTier1Frame2);
			getBitmap(ImageIds.fruit5LaunchTier0Frame0);
			getBitmap(ImageIds.fruit5LaunchTier0Frame1);
			getBitmap(ImageIds.fruit5LaunchTier0Frame2);
			getBitmap(ImageIds.fruit0LaunchTier1);
			getBitmap(ImageIds.fruit1LaunchTier1);
			getBitmap(ImageIds.fruit2LaunchTier1);
			getBitmap(ImageIds.fenceTier1Level1);
			getBitmap(ImageIds.fenceTier1Level2);
			getBitmap(ImageIds.fenceTier1Level3);
			getBitmap(ImageIds.fenceTier2Level0);
			getBitmap(ImageIds.fenceTier2Level1);
			getBitmap(ImageIds.fenceTier2Level2);
			getBitmap(ImageIds.fenceTier2Level3);
			getBitmap(ImageIds.shopButtonFrame0);
			getBitmap(ImageIds.shopButtonFrame1);
			getBitmap(ImageIds.shopButtonFrame2);
			getBitmap(ImageIds.fenceRepairMarker);
			getBitmap(ImageIds.fruit1LaunchTier0Frame0);
			getBitmap(ImageIds.fruit1LaunchTier0Frame1);
			getBitmap(ImageIds.fruit1LaunchTier0Frame2);
			getBitmap(ImageIds.fruit2LaunchTier0Frame0);
			getBitmap(ImageIds.fruit2LaunchTier0Frame1);
			getBitmap(ImageIds.fruit2LaunchTier0Frame2);
			getBitmap(ImageIds.fruit3LaunchTier0Frame0);
			getBitmap(ImageIds.fruit3LaunchTier0Frame1);
			getBitmap(ImageIds.fruit3LaunchTier0Frame2);
			getBitmap(ImageIds.itemIconBomb);
			getBitmap(ImageIds.itemIconMine);
			getBitmap(ImageIds.itemIconIce);
			getBitmap(ImageIds.itemIconLaser);
			getBitmap(ImageIds.itemIconMushroom);
			getBitmap(ImageIds.itemIconFenceRepair);
			getBitmap(ImageIds.itemIconStrike);
			getBitmap(ImageIds.shopAnim0);
			getBitmap(ImageIds.shopAnim1);
			getBitmap(ImageIds.shopAnim2);
			getBitmap(ImageIds.shopAnim3);
			getBitmap(ImageIds.shopHighlight0);
			getBitmap(ImageIds.digit0);
			getBitmap(ImageIds.digit1);
			getBitmap(ImageIds.digit2);
			getBitmap(ImageIds.digit3);
			getBitmap(ImageIds.digit5);
			getBitmap(ImageIds.digit4);
			getBitmap(ImageIds.digit6);
			getBitmap(ImageIds.digit7);
			getBitmap(ImageIds.digit8);
			getBitmap(ImageIds.digit9);
			getBitmap(ImageIds.goldIcon0);
			getBitmap(ImageIds.goldIcon1);
			getBitmap(ImageIds.goldIcon2);
			getBitmap(ImageIds.goldIcon3);
			getBitmap(ImageIds.gemIcon0);
			getBitmap(ImageIds.gemIcon1);
			getBitmap(ImageIds.gemIcon2);
			getBitmap(ImageIds.gemIcon3);
			getBitmap(ImageIds.starFill0);
			getBitmap(ImageIds.starFill1);
			getBitmap(ImageIds.starFill2);
			getBitmap(ImageIds.starFill3);
			getBitmap(ImageIds.starFill4);
			getBitmap(ImageIds.starFill5);
			getBitmap(ImageIds.fruitIcon0);
			getBitmap(ImageIds.fruitIcon1);
			getBitmap(ImageIds.fruitIcon2);
			getBitmap(ImageIds.fruitIcon3);
			getBitmap(ImageIds.fruitIcon4);
			getBitmap(ImageIds.fruitIcon5);
			getBitmap(ImageIds.hintArrow0);
			getBitmap(ImageIds.hintArrow1);
			getBitmap(ImageIds.hintArrow2);
			getBitmap(ImageIds.fruit0Frame0);
			getBitmap(ImageIds.fruit0Frame1);
			getBitmap(ImageIds.fruit0Frame2);
			getBitmap(ImageIds.fruit0Frame3);
			getBitmap(ImageIds.fruit1Frame0);
			getBitmap(ImageIds.fruit1Frame1);
			getBitmap(ImageIds.fruit1Frame2);
			getBitmap(ImageIds.fruit1Frame3);
			getBitmap(ImageIds.fruit2Frame0);
			getBitmap(ImageIds.fruit2Frame1);
			getBitmap(ImageIds.fruit2Frame2);
			getBitmap(ImageIds.fruit2Frame3);
			getBitmap(ImageIds.fruit3Frame0);
			getBitmap(ImageIds.fruit3Frame1);
			getBitmap(ImageIds.fruit3Frame2);
			getBitmap(ImageIds.fruit3Frame3);
			getBitmap(ImageIds.fruit4Frame0);
			getBitmap(ImageIds.fruit4Frame1);
			getBitmap(ImageIds.fruit4Frame2);
			getBitmap(ImageIds.fruit4Frame3);
			getBitmap(ImageIds.fruit5Frame0);
			getBitmap(ImageIds.fruit5Frame1);
			getBitmap(ImageIds.fruit5Frame2);
			getBitmap(ImageIds.fruit5Frame3);
			getBitmap(ImageIds.bodyFrontTier0Frame0);
			getBitmap(ImageIds.bodyFrontTier0Frame1);
			getBitmap(ImageIds.bodyFrontTier0Frame2);
			getBitmap(ImageIds.bodyFrontTier0Frame3);
			getBitmap(ImageIds.fruit0LaunchTier0Frame0);
			getBitmap(ImageIds.fruit0LaunchTier0Frame1);
			getBitmap(ImageIds.fruit0LaunchTier0Frame2);
		}
		
		/**
		 * Removes finished enemies first and calls checkStageCleared after each removal, so the win
		 * check sees the reduced count. The bottom-line loss check runs afterwards.
		 */
		private  void updateEnemies() {
			for (int i = 0; i < enemies.size(); i++) {
				if (((Enemy)enemies.elementAt(i)).shouldRemove()) {
					enemies.removeElementAt(i);
					checkStageCleared();
				}
			}
			// Losing happens when any enemy's posY passes 695 scaled pixels. The position is
			// clamped to that line, state 4 is set, the pending bonuses are still banked, and the
			// game is saved before the loss music plays.
			for (int i = 0; i < enemies.size(); i++) {
				Enemy enemy = (Enemy)enemies.elementAt(i);
				enemy.tick();
				if (enemy.posY > MyActivity.scaleY*695.0F) {
					enemy.posY = MyActivity.scaleY*695.0F;
					resetLauncher();
					loadSprites();
					freezeEnemies();
					state = 4;
					System.out.println("temp_gold:" + stageGold);
					gold += stageGold;
					gems += stageGems;
					earnedGold = stageGold;
					earnedGems = stageGems;
					stageGold = 0;
					stageGems = 0;

					try {
						saveGame();
					}
					catch (IOException e) {
						e.printStackTrace();
					}
					playMusic(R.raw.gameloss, false);

				}
			}
		}
		/**
		 * Turns the LevelTable cells for the current background and stage into BubbleSprites. x is
		 * scaled by unitSize, and y is measured upward from a baseline at 680 scaled pixels.
		 */
		private  void placeBubbles() {

			byte[][] layout;
			float x;
			float y;
			BubbleSprite bubble ;

			layout = LevelTable.layouts[ worldIndex][ stageIndex];

			for (int i = 0; i < layout.length; i++) {
				x = layout[i][0];
				y = layout[i][1];
				bubble = new BubbleSprite(x *Enemy.unitSize,
						680.0F*MyActivity.scaleY -y *Enemy.unitSize);
				bubbles.add(bubble);
			}

			// 根据Y轴进行排序
			float[] bubbleYs = new float[bubbles.size()];

			for (int i = 0; i < bubbles.size(); i++) {
				bubbleYs[i] = ((BubbleSprite) bubbles.elementAt(i)).y;
			}

			// Exchange sort by y in ascending order, so the sprite with the smallest y
			// comes first in bubbles. It costs O(n²) comparisons.
			for (int i = 0; i < bubbles.size(); i++) {
				for (int j = bubbles.size() - 1; j > i; j--) {
					if (((BubbleSprite) bubbles.elementAt(i)).y > ((BubbleSprite) bubbles.elementAt(j)).y) {
						BubbleSprite temp = ((BubbleSprite) bubbles.elementAt(i));
						bubbles.setElementAt(((BubbleSprite) bubbles.elementAt(j)), i);
						bubbles.setElementAt(temp, j);
					}
				}
			}
		}
		/**
		 * The active fruit queue is ticked first, then every bullet is tested against
		 * every enemy.
		 */
		private  void checkBulletHits() {
			Enemy enemy;
			Sprite bullet;


			// activeFruit picks which of the six sprite groups is active. Only that group's
			// sprites are ticked.
			switch (activeFruit) {
			case 0:
				for (int i = 0; i < fruit0Queue.size(); i++) {
					((ScrollTrapSprite)fruit0Queue.elementAt(i)).tick();
				}
				break;
			case 1:
				for (int i = 0; i < fruit1Queue.size(); i++) {
					((ScrollBoatSprite)fruit1Queue.elementAt(i)).tick();
				}
				break;
			case 2:
				for (int i = 0; i < fruit2Queue.size(); i++) {
					((LeftRowSprite)fruit2Queue.elementAt(i)).tick();
				}
				break;
			case 3:
				for (int i = 0; i < fruit3Queue.size(); i++) {
					((ScrollFishSprite)fruit3Queue.elementAt(i)).tick();
				}
				break;
			case 4:
				for (int i = 0; i < fruit4Queue.size(); i++) {
					((RightRowSprite)fruit4Queue.elementAt(i)).tick();
				}
				break;
			case 5:
				for (int i = 0; i < fruit5Queue.size(); i++) {
					((ScrollWaveSprite)fruit5Queue.elementAt(i)).tick();
				}
				break;
			}

			for (int i = 0; i < enemies.size(); i++) {
				enemy = (Enemy)enemies.elementAt(i);

				for (int j = 0; j < sprites.size(); j++) {
					bullet = (Sprite)sprites.elementAt(j);

					if ((bullet.isProjectile()
							&& enemy.isHitAt(bullet.posX,
									bullet.posY,
									bullet.hitSize))) {
						if(bullet.isCharged()) {
							// impactShakeTimer is set to 6 on charged hits and on area hits.
							impactShakeTimer = 6;
						}
						// Type 100 bullets pass through the enemy held in shrapnelSourceEnemy and
						// damage any other enemy they hit.
						if (bullet.type == 100) {
							if (shrapnelSourceEnemy == enemy) {
								continue;
							} else {
								if (enemy.onBulletHit(bullet.type, bullet.getDamage(), bullet.isCharged())) { 
									addParticle((byte) 9, enemy.centerX, enemy.centerY);
									sprites.removeElementAt(j);
								}
							}
							continue;
						} else {
							if (bullet.isCharged() && !bullet.isSkillShot()) {
								// Each charged hit that is not a skill shot raises the slot's counter. Once
								// it passes 4 it is held at 5, giving the sequence 1, 2, 3, 4, 5,
								// 5.
								skillCharge[activeFruit] += 1.0F;
								if (skillCharge[activeFruit] > 4.0F)
									skillCharge[activeFruit] = 5.0F;
							}

							// Type 105 affects every enemy in range of the bullet, not just the
							// one it hit. It is consumed only if at least one enemy was in range.
							// Its particle is drawn at the enemy that was hit.
							if (bullet.type == 105) {
								boolean anyInRange = false;
								for (int k = 0; k < enemies.size(); k++) {
									Enemy nearbyEnemy = (Enemy)enemies.elementAt(k);
									if (nearbyEnemy.isInRange(bullet.posX,bullet.posY)) {
										nearbyEnemy.takeDamage(bullet.getDamage());
										impactShakeTimer = 6;
										anyInRange = true;
									}
								}

								if (anyInRange) {
									if (bullet.isCharged()) {
										addParticle((byte) 11, enemy.centerX, enemy.centerY);
									} else
										addParticle((byte) 9, enemy.centerX, enemy.centerY);
									sprites.removeElementAt(j);
								}
								continue;
							}

							if (enemy.onBulletHit(bullet.type, bullet.getDamage(), bullet.isCharged())) {
								sprites.removeElementAt(j);

								if (bullet.isCharged()) {
									addParticle((byte) 11, enemy.centerX, enemy.centerY);
								} else {
									addParticle((byte) 9, enemy.centerX, enemy.centerY);
								}
							}
						}		
					}
				}
			}

		}

   /**
    * Player state machine, one call per frame. 0 waits for fruitLoading, then recycles the head of
    * the selected slot's list and goes to 6. 6 counts bodyIndex down to 0, then goes to 4. 4 waits
    * out a timed delay, then goes to 5. 5 rewinds the reload tier's animation, then goes to 1. 1
    * runs the charge phases. 2 plays body frames and fires. 3 plays the finish animation and then
    * calls resetLauncher.
    */
   private void updateLauncher() {
      switch(this.launcherState) {
      case 0:
         // activeFruit (0 to 5) picks one of six lists. That list must be non-empty here, because
         // elementAt(0) throws on an empty Vector.
         if (this.fruitLoading) {
            switch(activeFruit) {
            case 0:
               if (((ScrollTrapSprite)fruit0Queue.elementAt(0)).walkToLauncher()) {
                  fruit0Queue.removeElementAt(0);
                  // The new sprite joins the tail. renumberFruitQueue then renumbers every entry to its
                  // position, 0 to size-1.
                  fruit0Queue.add(new ScrollTrapSprite(fruit0Queue.size() + 1, this.launcherY + MyActivity.scaleY * 60.0F));
                  renumberFruitQueue();
                  this.fruitLoading = false;
                  this.launcherState = 6;
               }
               break;
            case 1:
               if (((ScrollBoatSprite)fruit1Queue.elementAt(0)).walkToLauncher()) {
                  fruit1Queue.removeElementAt(0);
                  fruit1Queue.add(new ScrollBoatSprite(fruit1Queue.size() + 1, this.launcherY + MyActivity.scaleY * 60.0F));
                  renumberFruitQueue();
                  this.fruitLoading = false;
                  this.launcherState = 6;
               }
               break;
            case 2:
               if (((LeftRowSprite)fruit2Queue.elementAt(0)).walkToLauncher()) {
                  fruit2Queue.removeElementAt(0);
                  fruit2Queue.add(new LeftRowSprite(fruit2Queue.size() + 1, this.launcherY + MyActivity.scaleY * 60.0F));
                  renumberFruitQueue();
                  this.fruitLoading = false;
                  this.launcherState = 6;
               }
               break;
            case 3:
               if (((ScrollFishSprite)fruit3Queue.elementAt(0)).walkToLauncher()) {
                  fruit3Queue.removeElementAt(0);
                  fruit3Queue.add(new ScrollFishSprite(fruit3Queue.size() + 1, this.launcherY + MyActivity.scaleY * 60.0F));
                  renumberFruitQueue();
                  this.fruitLoading = false;
                  this.launcherState = 6;
               }
               break;
            case 4:
               if (((RightRowSprite)fruit4Queue.elementAt(0)).walkToLauncher()) {
                  fruit4Queue.removeElementAt(0);
                  fruit4Queue.add(new RightRowSprite(fruit4Queue.size() + 1, this.launcherY + MyActivity.scaleY * 60.0F));
                  renumberFruitQueue();
                  this.fruitLoading = false;
                  this.launcherState = 6;
               }
               break;
            case 5:
               if (((ScrollWaveSprite)fruit5Queue.elementAt(0)).walkToLauncher()) {
                  fruit5Queue.removeElementAt(0);
                  fruit5Queue.add(new ScrollWaveSprite(fruit5Queue.size() + 1, this.launcherY + MyActivity.scaleY * 60.0F));
                  renumberFruitQueue();
                  this.fruitLoading = false;
                  this.launcherState = 6;
               }
            }
         }
         break;
      case 1:
         if (this.aimHeld) {
            switch(this.chargePhase) {
            case 0:
               if (frameCounter % 2 == 0) {
                  ++this.chargeFrame;
                  // The charge animation advances every second frame and wraps over chargingFrames.
                  this.chargeFrame %= this.chargingFrames.length;
               }

               ++this.chargeTimer;
               // Phase 0 ends once the counter passes 40, 30 or 5, for reloadTier 0, 1 or 2. That
               // is after 41, 31 or 6 frames.
               if (this.chargeTimer > 40 - (reloadTier == 2 ? 35 : (reloadTier == 1 ? 10 : 0))) {
                  this.chargeFrame = 0;
                  this.chargeTimer = 0;
                  this.chargePhase = 1;
               }

               ++this.chargeSoundTimer;
               // The charge sound repeats every 21 frames in phase 0 and every 11 frames in phase
               // 2.
               if (this.chargeSoundTimer > 20) {
                  this.chargeSoundTimer = 0;
                  playSound(R.raw.xuli);
               }
               break;
            case 1:
               ++this.chargeTimer;
               // Phase 1 lasts 3 frames. Phase 2 then loops until another state change.
               if (this.chargeTimer > 2) {
                  this.chargeTimer = 0;
                  this.chargeFrame = 0;
                  this.chargePhase = 2;
               }
               break;
            case 2:
               ++this.chargeSoundTimer;
               if (this.chargeSoundTimer > 10) {
                  this.chargeSoundTimer = 0;
                  playSound(R.raw.xuli);
               }

               if (frameCounter % 2 == 0) {
                  ++this.chargeFrame;
                  this.chargeFrame %= this.chargedFrames.length;
               }
            }
         }
         break;
      case 2:
         if (frameCounter % 2 == 0) {
            ++this.bodyFrame;
            if (skillFiring) {
               if (this.skillShotsLeft > 0) {
                  // A fruitAmmo entry of -1 means no limit. Any other value at or below zero stops
                  // firing and moves to state 3.
                  if (fruitAmmo[activeFruit] <= 0 && fruitAmmo[activeFruit] != -1) {
                     skillFiring = false;
                     this.bodyFrame = this.fruit0LaunchFramesTier0.length - 1;
                     this.launcherState = 3;
                  } else {
                     // While skillFiring, one shot goes out each time the body animation wraps. Each
                     // shot spends one skillShotsLeft and, unless the entry is -1, one fruitAmmo entry.
                     if (this.bodyFrame > this.fruit0LaunchFramesTier0.length - 1) {
                        if (fruitAmmo[activeFruit] != -1) {
                           --fruitAmmo[activeFruit];
                        }

                        this.bodyFrame = 0;
                        this.chargePhase = 2;
                        --this.skillShotsLeft;
                        this.fireAttack();
                     }

                  }
               } else {
                  skillFiring = false;
                  this.bodyFrame = this.fruit0LaunchFramesTier0.length - 1;
                  this.launcherState = 3;
               }
            } else if (this.bodyFrame > this.fruit0LaunchFramesTier0.length - 1) {
               this.bodyFrame = this.fruit0LaunchFramesTier0.length - 1;
               this.launcherState = 3;
               this.fireAttack();
            }
         }
         break;
      case 3:
         // Each reload tier has its own animation step and array. Slot 0 always resets at the end.
         // Other slots reset only while fruitAmmo[activeFruit] > 0, spending one. Otherwise the last
         // frame is held.
         if (reloadTier == 0) {
            if (frameCounter % 2 == 0) {
               ++this.animStep0;
               if (this.animStep0 > this.launcherFramesTier0.length - 1) {
                  this.animStep0 = this.launcherFramesTier0.length - 1;
                  switch(activeFruit) {
                  case 0:
                     this.resetLauncher();
                     this.feedNextFruit();
                     break;
                  default:
                     if (fruitAmmo[activeFruit] > 0) {
                        --fruitAmmo[activeFruit];
                        this.resetLauncher();
                        this.feedNextFruit();
                     }
                  }
               }
            }
         } else if (reloadTier == 1) {
            if (frameCounter % 2 == 0) {
               ++this.animStep1;
               if (this.animStep1 > this.launcherFramesTier1.length - 1) {
                  this.animStep1 = this.launcherFramesTier1.length - 1;
                  switch(activeFruit) {
                  case 0:
                     this.resetLauncher();
                     this.feedNextFruit();
                     break;
                  default:
                     if (fruitAmmo[activeFruit] > 0) {
                        --fruitAmmo[activeFruit];
                        this.resetLauncher();
                        this.feedNextFruit();
                     }
                  }
               }
            }
         } else if (reloadTier == 2 && frameCounter % 2 == 0) {
            ++this.animStep2;
            if (this.animStep2 > this.launcherFramesTier2.length - 1) {
               this.animStep2 = this.launcherFramesTier2.length - 1;
               switch(activeFruit) {
               case 0:
                  this.resetLauncher();
                  this.feedNextFruit();
                  break;
               default:
                  if (fruitAmmo[activeFruit] > 0) {
                     --fruitAmmo[activeFruit];
                     this.resetLauncher();
                     this.feedNextFruit();
                  }
               }
            }
         }
         break;
      case 4:
         if (this.reloadShakeRight) {
            // The offset swings back and forth in steps of 2*scaleX, reversing once it passes
            // ±1.5*scaleX.
            this.reloadShakeX += 2.0F * MyActivity.scaleX;
            if (this.reloadShakeX > 1.5F * MyActivity.scaleX) {
               this.reloadShakeRight = false;
            }
         } else {
            this.reloadShakeX -= 2.0F * MyActivity.scaleX;
            if (this.reloadShakeX < -(1.5F * MyActivity.scaleX)) {
               this.reloadShakeRight = true;
            }
         }

         // The wait uses wall-clock time from reloadStartTime, set when state 6 ended, so it does not
         // depend on frame rate.
         long elapsed = System.currentTimeMillis() - this.reloadStartTime;
         int delay = reloadDelays[activeFruit];
         int reduction;
         // Example: slot 3 has 1200 ms, so reloadTier 1 waits 850 ms and reloadTier 2 waits 500
         // ms. Slot 0 on reloadTier 2 gives 700 - 700 = 0, so any elapsed time passes.
         if (reloadTier == 1) {
            reduction = 350;
         } else if (reloadTier == 2) {
            reduction = 700;
         } else {
            reduction = 0;
         }

         if (elapsed > delay - reduction) {
            this.launcherState = 5;
            playSound(R.raw.weapon_ready);
         }
         break;
      case 5:
         // With a reloadTier outside 0 to 2, state 5 is never left.
         switch(reloadTier) {
         case 0:
            if (frameCounter % 2 == 0) {
               ++this.animStep0;
               this.animStep0 = 0;
               this.launcherState = 1;
            }
            break;
         case 1:
            if (frameCounter % 2 == 0) {
               ++this.animStep1;
               this.animStep1 = 0;
               this.launcherState = 1;
            }
            break;
         case 2:
            if (frameCounter % 2 == 0) {
               ++this.animStep2;
               this.animStep2 = 0;
               this.launcherState = 1;
            }
         }
         break;
      case 6:
         byte divisor;
         // Difficulty 2 counts bodyIndex down every frame; the others count it every second frame.
         if (reloadTier == 2) {
            divisor = 1;
         } else {
            divisor = 2;
         }

         if (frameCounter % divisor == 0) {
            if (this.bodyIndex > 0) {
               --this.bodyIndex;
            } else {
               this.launcherState = 4;
               this.reloadStartTime = System.currentTimeMillis();
            }
         }
      }

   }

   /**
    * Keeps each sprite's index equal to its position in the selected slot's list. A slot outside 0
    * to 5 changes nothing.
    */
   private static void renumberFruitQueue() {
      switch(activeFruit) {
      case 0:
         for(int index = 0; index < fruit0Queue.size(); ++index) {
            ((ScrollTrapSprite)fruit0Queue.elementAt(index)).setQueueIndex(index);
         }

         return;
      case 1:
         for(int index = 0; index < fruit1Queue.size(); ++index) {
            ((ScrollBoatSprite)fruit1Queue.elementAt(index)).setQueueIndex(index);
         }

         return;
      case 2:
         for(int index = 0; index < fruit2Queue.size(); ++index) {
            ((LeftRowSprite)fruit2Queue.elementAt(index)).setQueueIndex(index);
         }

         return;
      case 3:
         for(int index = 0; index < fruit3Queue.size(); ++index) {
            ((ScrollFishSprite)fruit3Queue.elementAt(index)).setQueueIndex(index);
         }

         return;
      case 4:
         for(int index = 0; index < fruit4Queue.size(); ++index) {
            ((RightRowSprite)fruit4Queue.elementAt(index)).setQueueIndex(index);
         }

         return;
      case 5:
         for(int index = 0; index < fruit5Queue.size(); ++index) {
            ((ScrollWaveSprite)fruit5Queue.elementAt(index)).setQueueIndex(index);
         }
      default:
      }
   }

   /**
    * Returns to state 0 and clears the animation steps and flags. activeFruit, fruitAmmo and
    * skillShotsLeft are left as they are.
    */
   private void resetLauncher() {
      this.launcherState = 0;
      this.animStep0 = 0;
      this.animStep1 = 0;
      this.animStep2 = 0;
      this.bodyFrame = 0;
      this.nextIndex = 0;
      this.pauseB = 0;
      this.fruitLoading = false;

      for(int index = 0; index < skillArmed.length; ++index) {
         skillArmed[index] = false;
      }

      this.chargePhase = 0;
      this.aimHeld = false;
   }

   /**
    * The bullet type is 101 plus activeFruit, placed 40*scaleY from launcherY. It receives
    * chargePhase before the phase is reset below. A slot outside 0 to 5 plays the sound but spawns
    * nothing.
    */
   private void fireAttack() {
      playSound(R.raw.fire);
      switch(activeFruit) {
      case 0:
         spawnBullet((byte)101, this.launcherX, this.launcherY + MyActivity.scaleY * 40.0F, this.aimAngle, this.chargePhase, skillFiring);
         break;
      case 1:
         spawnBullet((byte)102, this.launcherX, this.launcherY + MyActivity.scaleY * 40.0F, this.aimAngle, this.chargePhase, skillFiring);
         break;
      case 2:
         spawnBullet((byte)103, this.launcherX, this.launcherY + MyActivity.scaleY * 40.0F, this.aimAngle, this.chargePhase, skillFiring);
         break;
      case 3:
         spawnBullet((byte)104, this.launcherX, this.launcherY + MyActivity.scaleY * 40.0F, this.aimAngle, this.chargePhase, skillFiring);
         break;
      case 4:
         spawnBullet((byte)105, this.launcherX, this.launcherY + MyActivity.scaleY * 40.0F, this.aimAngle, this.chargePhase, skillFiring);
         break;
      case 5:
         spawnBullet((byte)106, this.launcherX, this.launcherY + MyActivity.scaleY * 40.0F, this.aimAngle, this.chargePhase, skillFiring);
      }

      this.chargePhase = 0;
      this.chargeFrame = 0;
      this.chargeTimer = 0;
   }

   /**
    * Every third frame, each entry whose slotFruits is not -1 steps through its fruitFrames row.
    * It holds the last frame, then restarts at 0 once slotIconPauseTicks exceeds slotIconPauseLength. Example: with
    * a gap of 2, the last frame shows for 3 ticks. slotFruits, slotIconFrameIndex and slotIconPauseLength must be at
    * least as long as slotIconPauseTicks.
    */
   private void animateLoadoutIcons() {
      if (frameCounter % 3 == 0) {
         for(int index = 0; index < this.slotIconPauseTicks.length; ++index) {
            if (this.slotFruits[index] != -1) {
               ++this.slotIconFrameIndex[index];
               if (this.slotIconFrameIndex[index] > this.fruitFrames[this.slotFruits[index]].length - 1) {
                  this.slotIconFrameIndex[index] = this.fruitFrames[this.slotFruits[index]].length - 1;
                  ++this.slotIconPauseTicks[index];
                  if (this.slotIconPauseTicks[index] > this.slotIconPauseLength[index]) {
                     this.slotIconPauseTicks[index] = 0;
                     this.slotIconFrameIndex[index] = 0;
                  }
               }
            }
         }
      }

   }

   /**
    * Dead bullets are removed first, then the rest are updated. Type 14 bullets call hit() on
    * every enemy whose box overlaps theirs, on each frame of overlap. The comparisons are strict,
    * so boxes that only touch edges do not count.
    */
   private static void updateSprites() {
      for(int index = 0; index < sprites.size(); ++index) {
         if (((Sprite)sprites.elementAt(index)).isFinished()) {
            sprites.removeElementAt(index--);
         }
      }

      for(int index = 0; index < sprites.size(); ++index) {
         Sprite bullet = (Sprite)sprites.elementAt(index);
         bullet.update();
         if (bullet.type == 14) {
            for(int enemyIndex = 0; enemyIndex < enemies.size(); ++enemyIndex) {
               Enemy enemy = (Enemy)enemies.elementAt(enemyIndex);
               float enemyX = enemy.posX - enemy.hitRadius;
               float enemyY = enemy.posY - enemy.hitRadius;
               float enemyWidth = 2 * enemy.hitRadius;
               float enemyHeight = 2 * enemy.hitRadius;
               if (bullet.hitLeft + bullet.hitSize > enemyX && bullet.hitLeft < enemyX + enemyWidth && bullet.posY + bullet.height > enemyY && bullet.posY < enemyY + enemyHeight) {
                  enemy.onLaser();
               }
            }
         }
      }

   }

   /**
    * Requests each of these images once through getBitmap before play.
    */
   private static void preloadImages() {
      getBitmap(ImageIds.planeYellow);
      getBitmap(ImageIds.planeOrange);
      getBitmap(ImageIds.planeRed);
      getBitmap(ImageIds.planeBlue);
      getBitmap(ImageIds.planeGray);
      getBitmap(ImageIds.planeBlueDamaged);
      getBitmap(ImageIds.planeGreen);
      getBitmap(ImageIds.doushi);
      getBitmap(ImageIds.needle);
      getBitmap(ImageIds.scissor);
      getBitmap(ImageIds.skull);
      getBitmap(ImageIds.unitFive);
      getBitmap(ImageIds.unitFour);
      getBitmap(ImageIds.unitThree);
      getBitmap(ImageIds.unitTwo);
      getBitmap(ImageIds.unitOne);
      getBitmap(ImageIds.unitSix);
      getBitmap(ImageIds.unitSeven);
      getBitmap(ImageIds.unitEight);
      getBitmap(ImageIds.unitNine);
      getBitmap(ImageIds.demonKingBoss);
      getBitmap(ImageIds.speechBubble);
      getBitmap(ImageIds.sister);
      getBitmap(ImageIds.fourth);
      getBitmap(ImageIds.unitThreeAlt);
   }

   /**
    * Three buttons share one x, 110*scaleY apart (250, 360, 470), and are added to buttons in this
    * order.
    */
   private void createPauseButtons() {
      this.resumeButton = new PressButton(ImageIds.healthBarAUp, ImageIds.healthBarADown, halfMinSide, 250.0F * MyActivity.scaleY, 3, 20);
      this.restartButton = new PressButton(ImageIds.healthBarBUp, ImageIds.healthBarBDown, halfMinSide, 360.0F * MyActivity.scaleY, 3, 20);
      this.quitButton = new PressButton(ImageIds.fireButtonUp, ImageIds.fireButtonDown, halfMinSide, 470.0F * MyActivity.scaleY, 3, 20);
      buttons.add(this.resumeButton);
      buttons.add(this.restartButton);
      buttons.add(this.quitButton);
   }

   /**
    * Empties every shared list, including all six slot lists. updateLauncher's state 0 needs the
    * selected list refilled before fruitLoading is set again.
    */
   private static void clearAll() {
      System.out.println("清理全部");
      clearCache();
      sprites.removeAllElements();
      buttons.removeAllElements();
      effects.removeAllElements();
      fruit0Queue.removeAllElements();
      enemies.removeAllElements();
      fruit1Queue.removeAllElements();
      fruit2Queue.removeAllElements();
      fruit3Queue.removeAllElements();
      fruit4Queue.removeAllElements();
      fruit5Queue.removeAllElements();
      placedItems.removeAllElements();
      petrifiedEnemies.removeAllElements();
      thrownStones.removeAllElements();
      lootSprites.removeAllElements();
      bubbles.removeAllElements();
      drawQueue.removeAllElements();
      System.gc();
   }

   /**
    * The level is built first; only then is state set to 34.
    */
   private void startLevelAtEquipScreen() {
      this.initLevel();
      state = 34;
   }

   /**
    * stageIndex starts at -1, so it must be set first. selectedWorld must be 0 to 4 to pick a table
    * family.
    */
   private void initLevel() {
      breakCombo();
      this.draggingItem = false;
      stageGold = 0;
      stageGems = 0;
      // An unbought game prompts for the purchase in every stage but world 0 stage 0; it fires
      // 100 frames into the battle, and a paid answer lets that battle go on.
      bonusTimer = 0;
      bonusActive = false;
      if (currentStage != 1 && (worldIndex != 0 || stageIndex != 0)) requestPause();
      launcherJamTimer = 0;
      this.initLauncherSize();
      this.resetLauncher();
      this.fillFruitQueues();
      if (!this.endlessMode) {
         byte[][] levelData;
         switch(this.selectedWorld) {
         case 0:
            levelData = LookupTable.stageEnemies[stageIndex];
            break;
         case 1:
            levelData = LookupTable2.stageEnemies[stageIndex];
            break;
         case 2:
            levelData = LookupTable3.stageEnemies[stageIndex];
            break;
         case 3:
            levelData = RuleTables.stageEnemies[stageIndex];
            break;
         case 4:
            levelData = LookupTables.stageEnemies[stageIndex];
            break;
         default:
            levelData = null;
         }

         // Talkers are 20% of the entries, truncated. For example, 12 entries give 2 talkers. Slot
         // 0 is always written, so a level needs at least 5 entries.
         int talkerCount = (int)(levelData.length * 0.2F);
         System.out.println("当前关卡怪物数量:" + levelData.length);
         System.out.println("当前关卡讲话的怪物数量:" + talkerCount);
         int[] talkerIndices = new int[talkerCount];
         talkerIndices[0] = randomInt(levelData.length);

         int index;
         for(index = 1; index < talkerCount; ++index) {
            for(boolean retry = true; retry; ) {
               retry = false;
               talkerIndices[index] = randomInt(levelData.length);

               for(int other = 0; other < talkerCount; ++other) {
                  if (index != other) {
                     System.out.println("j:" + other);
                     System.out.println("i:" + index);
                     if (talkerIndices[other] == talkerIndices[index]) {
                        retry = true;
                        break;
                     }
                  }
               }
            }
         }

         // Each entry's first three bytes become the Enemy arguments. Talker indices address
         // enemies by entry order, which matches only when enemies was empty beforehand.
         for(index = 0; index < levelData.length; ++index) {
            Enemy enemy = new Enemy(levelData[index][0], levelData[index][1], levelData[index][2], worldIndex, true);
            enemies.add(enemy);
         }

         for(index = 0; index < talkerCount; ++index) {
            System.out.println("讲话的怪物为:" + talkerIndices[index]);
            ((Enemy)enemies.elementAt(talkerIndices[index])).setTalking(true);
         }
      } else {
         initEndlessLevel();
      }

      this.placeBubbles();
      activeFruit = 0;
      // Fresh arrays each level: seven entries of 3, and three rows of seven at 100, 200 and 300.
      fencePostLevels = new int[]{3, 3, 3, 3, 3, 3, 3};
      fenceHitPoints = new int[][]{{100, 100, 100, 100, 100, 100, 100}, {200, 200, 200, 200, 200, 200, 200}, {300, 300, 300, 300, 300, 300, 300}};
      // Runs after activeFruit is set back to 0.
      this.feedNextFruit();
      progress = 0.0F;
      // barMax holds the enemy count at level start, while progress restarts from 0.
      barMax = enemies.size();
      skillFiring = false;
      this.skillShotsLeft = 0;
   }

   /**
    * Always reads LookupTable.stageEnemies, whatever selectedWorld is. Talker indices are drawn
    * independently, so the same guard can be chosen more than once.
    */
   private static void initEndlessLevel() {
      byte[][] levelData = LookupTable.stageEnemies[stageIndex];
      int talkerCount = (int)(levelData.length * 0.2F);
      int[] talkerIndices = new int[talkerCount];
      talkerIndices[0] = randomInt(levelData.length);

      int index;
      for(index = 1; index < talkerCount; ++index) {
         for(boolean retry = true; retry; retry = false) {
            talkerIndices[index] = randomInt(levelData.length);
         }
      }

      for(index = 0; index < levelData.length; ++index) {
         enemies.add(new Enemy(levelData[index][0], levelData[index][1], levelData[index][2], worldIndex, true));
      }

      for(index = 0; index < talkerCount; ++index) {
         ((Enemy)enemies.elementAt(talkerIndices[index])).setTalking(true);
      }

   }

   /**
    * Stores half the player image size for the current reloadTier. Only tiers 0 and 1 reset
    * bodyIndex to the last body frame; tier 2 keeps its value, which state 6 then counts
    * down from.
    */
   private void initLauncherSize() {
      switch(reloadTier) {
      case 0:
         this.halfWidth0 = getBitmap(ImageIds.playerSpriteEasy).getWidth() / 2;
         this.halfHeight0 = getBitmap(ImageIds.playerSpriteEasy).getHeight() / 2;
         this.bodyIndex = this.bodyFrontFramesTier0.length - 1;
         break;
      case 1:
         this.halfWidth1 = getBitmap(ImageIds.playerSpriteNormal).getWidth() / 2;
         this.halfHeight1 = getBitmap(ImageIds.playerSpriteNormal).getHeight() / 2;
         this.bodyIndex = this.bodyFrontFramesTier0.length - 1;
         break;
      case 2:
         this.halfWidth2 = getBitmap(ImageIds.playerSpriteHard).getWidth() / 2;
         this.halfHeight2 = getBitmap(ImageIds.playerSpriteHard).getHeight() / 2;
      }

      this.aimAngle = 0;
   }

    private void drawShopScreen() {
        drawImage(ImageIds.background0, 0.0F, 0.0F, 20, 0);
        drawImage(ImageIds.shopPanel, 0.0F, 0.0F, 20, 0);
        drawImage(ImageIds.shopBanner, 114.0F * MyActivity.scaleX, 294.0F * MyActivity.scaleY, 36, 0);
        drawImage(shopAnimFrames[shopAnimFrame], 300.0F * MyActivity.scaleX, 300.0F * MyActivity.scaleY, 36, 0);
        // selectedShopItem 0 to 10 picks which slot gets the highlight. Any other value draws no
        // highlight and no info panel. shopAnimFrame picks the frame from shopHighlightFrames.
        switch(selectedShopItem) {
            case 0:
                drawImage(shopHighlightFrames[shopAnimFrame], 80.0F * MyActivity.scaleX, 399.0F * MyActivity.scaleY, 3, 0);
                // The first page shows the item's info and the count it holds. Slots 6 to 10 show
                // info only.
                if(shopPage == 0) {
                    drawImage(ImageIds.itemInfo0, MyActivity.scaleX * 67.0F, 240.0F * MyActivity.scaleY, 33, 0);
                    drawNumber(numberImages, mineStock, 50.0F * MyActivity.scaleX, 255.0F * MyActivity.scaleY);
                } else {
                    drawImage(ImageIds.secondPageInfo, MyActivity.scaleX * 67.0F, 240.0F * MyActivity.scaleY, 33, 0);
                }
                break;
            case 1:
                drawImage(shopHighlightFrames[shopAnimFrame], 190.0F * MyActivity.scaleX, 399.0F * MyActivity.scaleY, 3, 0);
                if(shopPage == 0) {
                    drawImage(ImageIds.itemInfo1, MyActivity.scaleX * 67.0F, 240.0F * MyActivity.scaleY, 33, 0);
                    drawNumber(numberImages, bombStock, 50.0F * MyActivity.scaleX, 255.0F * MyActivity.scaleY);
                }
                break;
            case 2:
                drawImage(shopHighlightFrames[shopAnimFrame], 299.0F * MyActivity.scaleX, 399.0F * MyActivity.scaleY, 3, 0);
                if(shopPage == 0) {
                    drawImage(ImageIds.itemInfo2, MyActivity.scaleX * 67.0F, 240.0F * MyActivity.scaleY, 33, 0);
                    drawNumber(numberImages, iceStock, 50.0F * MyActivity.scaleX, 255.0F * MyActivity.scaleY);
                }
                break;
            case 3:
                drawImage(shopHighlightFrames[shopAnimFrame], 403.0F * MyActivity.scaleX, 399.0F * MyActivity.scaleY, 3, 0);
                if(shopPage == 0) {
                    drawImage(ImageIds.itemInfo3, MyActivity.scaleX * 67.0F, 240.0F * MyActivity.scaleY, 33, 0);
                    drawNumber(numberImages, fenceRepairStock, 50.0F * MyActivity.scaleX, 255.0F * MyActivity.scaleY);
                }
                break;
            case 4:
                drawImage(shopHighlightFrames[shopAnimFrame], 80.0F * MyActivity.scaleX, 570.0F * MyActivity.scaleY, 3, 0);
                if(shopPage == 0) {
                    drawImage(ImageIds.itemInfo4, MyActivity.scaleX * 67.0F, 240.0F * MyActivity.scaleY, 33, 0);
                    drawNumber(numberImages, mushroomStock, 50.0F * MyActivity.scaleX, 255.0F * MyActivity.scaleY);
                }
                break;
            case 5:
                drawImage(shopHighlightFrames[shopAnimFrame], 194.0F * MyActivity.scaleX, 570.0F * MyActivity.scaleY, 3, 0);
                if(shopPage == 0) {
                    drawImage(ImageIds.itemInfo5, MyActivity.scaleX * 67.0F, 240.0F * MyActivity.scaleY, 33, 0);
                    drawNumber(numberImages, laserStock, 50.0F * MyActivity.scaleX, 255.0F * MyActivity.scaleY);
                }
                break;
            case 6:
                drawImage(shopHighlightFrames[shopAnimFrame], 297.0F * MyActivity.scaleX, 570.0F * MyActivity.scaleY, 3, 0);
                if(shopPage == 0) drawImage(ImageIds.itemInfo6, MyActivity.scaleX * 67.0F, 240.0F * MyActivity.scaleY, 33, 0);
                break;
            case 7:
                drawImage(shopHighlightFrames[shopAnimFrame], 401.0F * MyActivity.scaleX, 570.0F * MyActivity.scaleY, 3, 0);
                if(shopPage == 0) drawImage(ImageIds.itemInfo7, MyActivity.scaleX * 67.0F, 240.0F * MyActivity.scaleY, 33, 0);
                break;
            case 8:
                drawImage(shopHighlightFrames[shopAnimFrame], 78.0F * MyActivity.scaleX, 754.0F * MyActivity.scaleY, 3, 0);
                if(shopPage == 0) drawImage(ImageIds.itemInfo8, MyActivity.scaleX * 67.0F, 240.0F * MyActivity.scaleY, 33, 0);
                break;
            case 9:
                drawImage(shopHighlightFrames[shopAnimFrame], 220.0F * MyActivity.scaleX, 754.0F * MyActivity.scaleY, 3, 0);
                if(shopPage == 0) drawImage(ImageIds.itemInfo9, MyActivity.scaleX * 67.0F, 240.0F * MyActivity.scaleY, 33, 0);
                break;
            case 10:
                drawImage(shopHighlightFrames[shopAnimFrame], 352.0F * MyActivity.scaleX, 754.0F * MyActivity.scaleY, 3, 0);
                if(shopPage == 0) drawImage(ImageIds.itemInfo10, MyActivity.scaleX * 67.0F, 240.0F * MyActivity.scaleY, 33, 0);
        }

        // shopPage 0 is the first shop page and 1 the second. Other values draw neither page's
        // items or buttons.
        switch(shopPage) {
            case 0:
                drawImage(ImageIds.shopItemsPage1, 15.0F * MyActivity.scaleX, 328.0F * MyActivity.scaleY, 20, 0);
                drawImage(ImageIds.pageButton, 394.0F * MyActivity.scaleX, 792.0F * MyActivity.scaleY, 20, 0);
                // The lock covers the second item of the fenceTier pair until the first is bought.
                if(fenceTier == 0) drawImage(ImageIds.item7Lock, 364.0F * MyActivity.scaleX, 541.0F * MyActivity.scaleY, 20, 0);
                // Same lock for the second item of the reloadTier pair.
                if(reloadTier == 0) drawImage(ImageIds.item9Lock, 219.0F * MyActivity.scaleX, 782.0F * MyActivity.scaleY, 33, 0);
                break;
            case 1:
                drawImage(ImageIds.shopItemsPage2, 40.0F * MyActivity.scaleX, 356.0F * MyActivity.scaleY, 20, 0);
                drawImage(ImageIds.backButton, 394.0F * MyActivity.scaleX, 782.0F * MyActivity.scaleY, 20, 0);
        }

        // Prices are fixed numbers here. The two icons keep apart the two sets of priced items.
        if(shopPage == 0) {
            drawImage(ImageIds.priceIconA, 45.0F * MyActivity.scaleX, 447.0F * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, 196, 75.0F * MyActivity.scaleX, 450.0F * MyActivity.scaleY);
        } else {
            drawImage(ImageIds.secondPagePriceIcon, 49.0F * MyActivity.scaleX, 433.0F * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, 2, 89.0F * MyActivity.scaleX, 439.0F * MyActivity.scaleY);
        }

        if(shopPage == 0) {
            drawImage(ImageIds.priceIconA, 147.0F * MyActivity.scaleX, 447.0F * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, 388, 177.0F * MyActivity.scaleX, 450.0F * MyActivity.scaleY);
        }

        if(shopPage == 0) {
            drawImage(ImageIds.priceIconA, 252.0F * MyActivity.scaleX, 447.0F * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, 698, 282.0F * MyActivity.scaleX, 450.0F * MyActivity.scaleY);
        }

        if(shopPage == 0) {
            drawImage(ImageIds.priceIconB, 360.0F * MyActivity.scaleX, 447.0F * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, 2, 400.0F * MyActivity.scaleX, 450.0F * MyActivity.scaleY);
        }

        if(shopPage == 0) {
            drawImage(ImageIds.priceIconB, 45.0F * MyActivity.scaleX, 620.0F * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, 2, 75.0F * MyActivity.scaleX, 620.0F * MyActivity.scaleY);
        }

        if(shopPage == 0) {
            drawImage(ImageIds.priceIconB, 152.0F * MyActivity.scaleX, 620.0F * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, 5, 182.0F * MyActivity.scaleX, 620.0F * MyActivity.scaleY);
        }

        if(shopPage == 0) {
            // Any nonzero fenceTier counts as owned for the first item of the pair.
            if(fenceTier == 0) {
                drawImage(ImageIds.priceIconB, 260.0F * MyActivity.scaleX, 620.0F * MyActivity.scaleY, 20, 0);
                drawNumber(numberImages, 18, 290.0F * MyActivity.scaleX, 620.0F * MyActivity.scaleY);
            } else {
                drawImage(ImageIds.ownedMark, 295.0F * MyActivity.scaleX, 630.0F * MyActivity.scaleY, 3, 0);
            }
        }

        if(shopPage == 0) {
            // Buying this item needs the one before it. At fenceTier 0 this slot shows only the
            // lock icon, at 1 it shows price 59, and at 2 it shows the owned mark. Any other
            // nonzero value also shows the price.
            if(fenceTier != 0 && fenceTier != 2) {
                drawImage(ImageIds.priceIconB, 370.0F * MyActivity.scaleX, 620.0F * MyActivity.scaleY, 20, 0);
                drawNumber(numberImages, 59, 400.0F * MyActivity.scaleX, 620.0F * MyActivity.scaleY);
            } else if(fenceTier == 2) {
                drawImage(ImageIds.ownedMark, 400.0F * MyActivity.scaleX, 630.0F * MyActivity.scaleY, 3, 0);
            }
        }

        if(shopPage == 0) {
            if(reloadTier == 0) {
                drawImage(ImageIds.priceIconB, 45.0F * MyActivity.scaleX, 790.0F * MyActivity.scaleY, 20, 0);
                drawNumber(numberImages, 39, 75.0F * MyActivity.scaleX, 793.0F * MyActivity.scaleY);
            } else {
                drawImage(ImageIds.ownedMark, 78.0F * MyActivity.scaleX, 801.0F * MyActivity.scaleY, 3, 0);
            }
        }

        if(shopPage == 0) {
            // Same two-step rule as fenceTier, driven by reloadTier: the price shows for values
            // other than 0 and 2, the owned mark at 2, and nothing at 0.
            if(reloadTier != 0 && reloadTier != 2) {
                drawImage(ImageIds.priceIconB, 185.0F * MyActivity.scaleX, 790.0F * MyActivity.scaleY, 20, 0);
                drawNumber(numberImages, 79, 215.0F * MyActivity.scaleX, 793.0F * MyActivity.scaleY);
            } else if(reloadTier == 2) {
                drawImage(ImageIds.ownedMark, 219.0F * MyActivity.scaleX, 801.0F * MyActivity.scaleY, 3, 0);
            }
        }

        if(shopPage == 0) {
            drawImage(ImageIds.priceIconB, 312.0F * MyActivity.scaleX, 790.0F * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, 1, 342.0F * MyActivity.scaleX, 793.0F * MyActivity.scaleY);
        }

        drawImage(goldIconFrames[goldIconFrame], 38.0F * MyActivity.scaleX, 5.0F * MyActivity.scaleY, 20, 0);
        // The animation moves one frame each time frameCounter is a multiple of 3. The modulo
        // wraps it to 0, so goldIconFrames must not be empty.
        if((frameCounter % 3) == 0) {
            ++goldIconFrame;
            goldIconFrame %= goldIconFrames.length;
        }

        // Top bar counters: gold is drawn beside the gold icon and gems beside the gem icon, both
        // with the currencyDigits digits.
        drawNumber(currencyDigits, gold, 82.0F * MyActivity.scaleX, 10.0F * MyActivity.scaleY);
        drawImage(gemIconFrames[gemIconFrame], 260.0F * MyActivity.scaleX, 5.0F * MyActivity.scaleY, 20, 0);
        // Same three-frame rule for the hat animation. gemIconFrames must not be empty.
        if((frameCounter % 3) == 0) {
            ++gemIconFrame;
            gemIconFrame %= gemIconFrames.length;
        }

        drawNumber(currencyDigits, gems, 302.0F * MyActivity.scaleX, 10.0F * MyActivity.scaleY);
        if(shortageNoticeOpen) {
            // Fills the whole canvas with one color first, so the dialog frame and text sit above
            // everything drawn before.
            canvas.drawColor(-1442840576);
            drawImage(ImageIds.dialogFrame, halfMinSide, halfMaxSide  - 20.0F * MyActivity.scaleY, 3, 0);
            drawImage(ImageIds.dialogText, halfMinSide, halfMaxSide  - 20.0F * MyActivity.scaleY, 3, 0);
        }

    }

    private void drawStageGrid() {
        switch(worldIndex) {
            case 0: drawImage(ImageIds.background0, 0.0F, 0.0F, 20, 0); break;
            case 1: drawImage(ImageIds.background1, 0.0F, 0.0F, 20, 0); break;
            case 2: drawImage(ImageIds.background2, 0.0F, 0.0F, 20, 0); break;
            case 3: drawImage(ImageIds.background3, 0.0F, 0.0F, 20, 0); break;
            case 4: drawImage(ImageIds.background4, 0.0F, 0.0F, 20, 0); break;
        }

        for(int stageSlot = 0; stageSlot < 15; ++stageSlot) {
            // openStages[selectedWorld] counts the open slots in this world. Only slots whose index is
            // below it get stars and a number, and the rest draw locked.
            if(openStages[selectedWorld] > stageSlot) {
                // Five rows of three. idx 7 sits in column 1, row 2. gridOriginX and gridStepX set
                // the columns, and gridOriginY and gridStepY are the first row's y and the row step.
                drawImage(ImageIds.levelSlot, gridOriginX + stageSlot % 3 * gridStepX, gridOriginY + stageSlot / 3 * gridStepY, 3, 0);
                float startPosX = gridOriginX + stageSlot % 3 * gridStepX;
                float startPosY = gridOriginY - 25.0F * MyActivity.scaleY + stageSlot / 3 * gridStepY;
                // The three empty stars are centered on the slot and sit one star width apart.
                drawImage(ImageIds.starEmpty, startPosX - getBitmap(ImageIds.starEmpty).getWidth(), startPosY, 3, 0);
                drawImage(ImageIds.starEmpty, startPosX, startPosY, 3, 0);
                drawImage(ImageIds.starEmpty, startPosX + getBitmap(ImageIds.starEmpty).getWidth(), startPosY, 3, 0);

                // stageStars holds filled stars per world and slot. They start one width left of
                // center, so values 0 to 3 cover the empty stars exactly, and larger values run
                // past the third.
                for(int starIndex = 0; starIndex < stageStars[selectedWorld][stageSlot]; ++starIndex) {
                    drawImage(ImageIds.starFull, gridOriginX + stageSlot % 3 * gridStepX - getBitmap(ImageIds.starFull).getWidth() + getBitmap(ImageIds.starFull).getWidth() * starIndex, gridOriginY - 25.0F * MyActivity.scaleY + stageSlot / 3 * gridStepY, 3, 0);
                }

                // Numbers 10 to 15 move left by half the width of stageNumberDigits[1] to stay centered.
                drawNumber(stageNumberDigits, stageSlot + 1, gridOriginX - 9.0F * MyActivity.scaleX + stageSlot % 3 * gridStepX - (stageSlot >= 9 ? getBitmap(stageNumberDigits[1]).getWidth() / 2 : 0), gridOriginY - 5.0F * MyActivity.scaleY + stageSlot / 3 * gridStepY);
            } else {
                drawImage(ImageIds.levelSlotLocked, gridOriginX + stageSlot % 3 * gridStepX, gridOriginY + stageSlot / 3 * gridStepY, 3, 0);
            }
        }

        // stageGridBackPressed picks the pressed image of the back button.
        if(!stageGridBackPressed) {
            drawImage(ImageIds.backButton, MyActivity.scaleX * 10.0F, maxSide - MyActivity.scaleY * 10.0F, 36, 0);
        } else {
            drawImage(ImageIds.backButtonPressed, MyActivity.scaleX * 10.0F, maxSide - MyActivity.scaleY * 10.0F, 36, 0);
        }

    }

    private void drawWorldPager() {
        float zero = 0.0F;
        switch(worldScroller.getPageIndex()) {
            case 0: drawImage(ImageIds.background0, 0.0F, 0.0F, 20, 0); break;
            case 1: drawImage(ImageIds.background1, 0.0F, 0.0F, 20, 0); break;
            case 2: drawImage(ImageIds.background2, 0.0F, 0.0F, 20, 0); break;
            case 3: drawImage(ImageIds.background3, 0.0F, 0.0F, 20, 0); break;
            // Page numbers of 4 and up, and negative ones, all fall here and get the fifth
            // background.
            default: drawImage(ImageIds.background4, 0.0F, 0.0F, 20, 0);
        }

        drawImage(ImageIds.world1, 240.0F * MyActivity.scaleX + 0.0F * worldPageWidth + worldScroller.offset, halfMaxSide, 3, 0);
        // World i sits i * worldPageWidth to the right and follows the scroll through worldScroller.offset. A count
        // over 9 moves left by one digit width of countDigits[9] plus 3 * scaleX, so "/15" keeps its
        // place.
        drawNumber(countDigits, openStages[0], 187.0F * MyActivity.scaleX + worldScroller.offset + 0.0F * worldPageWidth - (openStages[0] > 9 ? getBitmap(countDigits[9]).getWidth() + MyActivity.scaleX * 3.0F : 0.0F), 610.0F * MyActivity.scaleY);
        drawImage(ImageIds.slash, 220.0F * MyActivity.scaleX + worldScroller.offset + 0.0F * worldPageWidth, 609.0F * MyActivity.scaleY, 20, 0);
        drawNumber(countDigits, 15, 252.0F * MyActivity.scaleX + worldScroller.offset + 0.0F * worldPageWidth, 610.0F * MyActivity.scaleY);
        // openWorldCount counts the open worlds: world i+1 opens when openWorldCount > i. World 1 is always
        // drawn open.
        if(openWorldCount > 1) {
            drawImage(ImageIds.world2, 240.0F * MyActivity.scaleX + 1.0F * worldPageWidth + worldScroller.offset, halfMaxSide, 3, 0);
            drawNumber(countDigits, openStages[1], 187.0F * MyActivity.scaleX + worldScroller.offset + 1.0F * worldPageWidth - (openStages[1] > 9 ? getBitmap(countDigits[9]).getWidth() + MyActivity.scaleX * 3.0F : 0.0F), 610.0F * MyActivity.scaleY);
            drawImage(ImageIds.slash, 220.0F * MyActivity.scaleX + worldScroller.offset + 1.0F * worldPageWidth, 609.0F * MyActivity.scaleY, 20, 0);
            drawNumber(countDigits, 15, 252.0F * MyActivity.scaleX + worldScroller.offset + 1.0F * worldPageWidth, 610.0F * MyActivity.scaleY);
        } else {
            drawImage(ImageIds.world2Locked, 240.0F * MyActivity.scaleX + 1.0F * worldPageWidth + worldScroller.offset, halfMaxSide, 3, 0);
        }

        if(openWorldCount > 2) {
            drawImage(ImageIds.world3, 240.0F * MyActivity.scaleX + 2.0F * worldPageWidth + worldScroller.offset, halfMaxSide, 3, 0);
            drawNumber(countDigits, openStages[2], 187.0F * MyActivity.scaleX + worldScroller.offset + 2.0F * worldPageWidth - (openStages[2] > 9 ? getBitmap(countDigits[9]).getWidth() + MyActivity.scaleX * 3.0F : 0.0F), 610.0F * MyActivity.scaleY);
            drawImage(ImageIds.slash, 220.0F * MyActivity.scaleX + worldScroller.offset + 2.0F * worldPageWidth, 609.0F * MyActivity.scaleY, 20, 0);
            drawNumber(countDigits, 15, 252.0F * MyActivity.scaleX + worldScroller.offset + 2.0F * worldPageWidth, 610.0F * MyActivity.scaleY);
        } else {
            drawImage(ImageIds.world3Locked, 240.0F * MyActivity.scaleX + 2.0F * worldPageWidth + worldScroller.offset, halfMaxSide, 3, 0);
        }

        if(openWorldCount > 3) {
            drawImage(ImageIds.world4, 240.0F * MyActivity.scaleX + 3.0F * worldPageWidth + worldScroller.offset, halfMaxSide, 3, 0);
            drawNumber(countDigits, openStages[3], 187.0F * MyActivity.scaleX + worldScroller.offset + 3.0F * worldPageWidth - (openStages[3] > 9 ? getBitmap(countDigits[9]).getWidth() + MyActivity.scaleX * 3.0F : 0.0F), 610.0F * MyActivity.scaleY);
            drawImage(ImageIds.slash, 220.0F * MyActivity.scaleX + worldScroller.offset + 3.0F * worldPageWidth, 609.0F * MyActivity.scaleY, 20, 0);
            drawNumber(countDigits, 15, 252.0F * MyActivity.scaleX + worldScroller.offset + 3.0F * worldPageWidth, 610.0F * MyActivity.scaleY);
        } else {
            drawImage(ImageIds.world4Locked, 240.0F * MyActivity.scaleX + 3.0F * worldPageWidth + worldScroller.offset, halfMaxSide, 3, 0);
        }

        if(openWorldCount > 4) {
            drawImage(ImageIds.world5, halfMinSide + 4.0F * worldPageWidth + worldScroller.offset, halfMaxSide, 3, 0);
            drawNumber(countDigits, openStages[4], 187.0F * MyActivity.scaleX + worldScroller.offset + 4.0F * worldPageWidth - (openStages[4] > 9 ? getBitmap(countDigits[9]).getWidth() + MyActivity.scaleX * 3.0F : zero), 610.0F * MyActivity.scaleY);
            drawImage(ImageIds.slash, 220.0F * MyActivity.scaleX + worldScroller.offset + 4.0F * worldPageWidth, 609.0F * MyActivity.scaleY, 20, 0);
            drawNumber(countDigits, 15, 252.0F * MyActivity.scaleX + worldScroller.offset + 4.0F * worldPageWidth, 610.0F * MyActivity.scaleY);
        } else {
            drawImage(ImageIds.world5Locked, halfMinSide + 4.0F * worldPageWidth + worldScroller.offset, halfMaxSide, 3, 0);
        }

        int i;
        Sprite sprite;
        // pages 3 and 4 show sprite groups 4 and 3
        switch(worldScroller.getPageIndex()) {
            case 0:
                // Sprites draw only while the pager is idle and only on an open world, so none
                // show during a swipe.
                if(worldScroller.isIdle()) {
                    for(i = 0; i < sprites.size(); ++i) {
                        sprite = (Sprite)sprites.elementAt(i);
                        if(sprite.type == 0) sprite.draw(bitmapPaint);
                    }
                }
                break;
            case 1:
                if(worldScroller.isIdle() && openWorldCount > 1) {
                    for(i = 0; i < sprites.size(); ++i) {
                        sprite = (Sprite)sprites.elementAt(i);
                        if(sprite.type == 1) sprite.draw(bitmapPaint);
                    }
                }
                break;
            case 2:
                if(worldScroller.isIdle() && openWorldCount > 2) {
                    for(i = 0; i < sprites.size(); ++i) {
                        sprite = (Sprite)sprites.elementAt(i);
                        if(sprite.type == 2) sprite.draw(bitmapPaint);
                    }
                }
                break;
            case 3:
                if(worldScroller.isIdle() && openWorldCount > 3) {
                    for(i = 0; i < sprites.size(); ++i) {
                        sprite = (Sprite)sprites.elementAt(i);
                        if(sprite.type == 4) sprite.draw(bitmapPaint);
                    }
                }
                break;
            case 4:
                if(worldScroller.isIdle() && openWorldCount > 4) {
                    for(i = 0; i < sprites.size(); ++i) {
                        sprite = (Sprite)sprites.elementAt(i);
                        if(sprite.type == 3) sprite.draw(bitmapPaint);
                    }
                }
        }

        for(i = 0; i < 5; ++i) {
            drawImage(ImageIds.pageDot, 115.0F * MyActivity.scaleX + i * (50.0F * MyActivity.scaleX), 690.0F * MyActivity.scaleY, 20, 0);
            // Five page dots. The current page's dot is drawn over its plain dot, two units
            // higher.
            if(i == worldScroller.getPageIndex()) drawImage(ImageIds.pageDotActive, 115.0F * MyActivity.scaleX + i * (50.0F * MyActivity.scaleX), 688.0F * MyActivity.scaleY, 20, 0);
        }

    }

    private void drawLoadingScreen() {
        // loadingBackgroundIndex and loadingTipIndex index their arrays with no bounds check and must stay
        // within them.
        drawImage(loadingBackgrounds[loadingBackgroundIndex], 0.0F, 0.0F, 20, 0);
        drawImage(loadingTips[loadingTipIndex], 35.0F * MyActivity.scaleX, maxSide - 28.0F * MyActivity.scaleY, 36, 0);
        drawScaledImage(R.drawable.load0, 33.0F * MyActivity.scaleX, maxSide - MyActivity.scaleY * 5.0F, 36, 0);
        // Fraction of loading done, with loadIndex counted from zero. loadIndex 9 and loadTotal 20 give
        // 0.5, so the next region is 201.5 * scaleX wide. loadTotal must not be 0.
        float loadFraction = (loadIndex + 1.0F) / loadTotal;
        drawBitmapRegion(loadScaledBitmap(R.drawable.load1),
                0.0F,
                0.0F,
                403.0F * MyActivity.scaleX * loadFraction,
                MyActivity.scaleY * 20.0F,
                MyActivity.scaleX * 38.0F,
                maxSide - MyActivity.scaleY * 5.0F, 36, 0);
        // spinning marker that follows the end of the progress bar
        Matrix matrix = new Matrix();
        // Maps the marker's center onto the bar's end. With scaleX 1, progress 0.5 and spinnerWidth
        // 31, x is 38 + 201 - 15 = 224; the integer division drops the half pixel.
        matrix.preTranslate(38.0F * MyActivity.scaleX + (loadIndex + 1.0F) / loadTotal * (402.0F * MyActivity.scaleX) - spinnerWidth / 2,
                maxSide - 15.0F * MyActivity.scaleY - spinnerHeight / 2);
        // preRotate runs after preTranslate in code, but on the bitmap it applies first, turning
        // it about its own center before the move. Swapping to postRotate would pivot it in screen
        // coordinates instead.
        matrix.preRotate(spinAngle, spinnerWidth / 2, spinnerHeight / 2);
        canvas.drawBitmap(loadScaledBitmap(R.drawable.load2), matrix, bitmapPaint);
        // Adds five degrees on every draw, so the spin speed follows the frame rate. The angle is
        // never wrapped.
        spinAngle += 5;
    }

    private void drawResultScreen() {
        // The title and the bottom buttons use fixed y values, while the rows between them add
        // resultPanelOffsetY. Changing resultPanelOffsetY therefore moves only the middle block.
        drawImage(ImageIds.resultTitle, halfMinSide, 120.0f * MyActivity.scaleY, 17, 0);
        for (int i = 0; i < 3; i++) {
            // The empty star is always drawn, and a full star is drawn over it for each i below
            // earnedStars. So 0 to 3 filled stars fill from the left, at x 125, 240 and 355 before
            // scaling.
            drawImage(ImageIds.starEmpty, 125.0f * MyActivity.scaleX + (115.0f * MyActivity.scaleX) * i, 215.0f * MyActivity.scaleY + resultPanelOffsetY, 3, 0);
            if (earnedStars > i) {
                drawImage(ImageIds.starFull, 125.0f * MyActivity.scaleX + (115.0f * MyActivity.scaleX) * i, 215.0f * MyActivity.scaleY + resultPanelOffsetY, 3, 0);
            }
        }
        drawImage(ImageIds.resultLeftButton, 75.0f * MyActivity.scaleX, 620.0f * MyActivity.scaleY, 36, 0);
        drawImage(ImageIds.resultRightButton, 405.0f * MyActivity.scaleX, 620.0f * MyActivity.scaleY, 40, 0);

        drawNumber(numberImages, earnedGold, 215.0f * MyActivity.scaleX, 305.0f * MyActivity.scaleY + resultPanelOffsetY);
        drawNumber(numberImages, earnedGems, 215.0f * MyActivity.scaleX, 355.0f * MyActivity.scaleY + resultPanelOffsetY);

        // A fenceTier outside 0 to 2 draws no icon, but the score and suffix below are still drawn.
        switch (fenceTier) {
            case 0:
                drawImage(ImageIds.resultKindIcon0, 145.0f * MyActivity.scaleX, 425.0f * MyActivity.scaleY + resultPanelOffsetY, 20, 0);
                break;
            case 1:
                drawImage(ImageIds.resultKindIcon1, 145.0f * MyActivity.scaleX, 425.0f * MyActivity.scaleY + resultPanelOffsetY, 20, 0);
                break;
            case 2:
                drawImage(ImageIds.resultKindIcon2, 145.0f * MyActivity.scaleX, 425.0f * MyActivity.scaleY + resultPanelOffsetY, 20, 0);
                break;
        }
        drawNumber(numberImages, fenceHealthPercent, 233.0f * MyActivity.scaleX, 434.0f * MyActivity.scaleY + resultPanelOffsetY);
        // The suffix sits at a fixed x, so it does not move with the number of digits in
        // fenceHealthPercent.
        drawImage(ImageIds.resultUnit, 283.0f * MyActivity.scaleX, 431.0f * MyActivity.scaleY + resultPanelOffsetY, 20, 0);
        drawBattleHud();
    }

    private void drawPauseOverlay() {
        // -1879048192 is 0x90000000, black with alpha 0x90, which dims the scene under the pause
        // screen. The dialogs below add 0xAA000000 (-1442840576) on top, so an open dialog darkens
        // it further.
        canvas.drawColor(-1879048192);
        drawImage(ImageIds.pauseTitle, halfMinSide, 160.0f * MyActivity.scaleY, 17, 0);
        // This runs before the dialogs, so they cover whatever it draws.
        drawButtons();
        // strikeConfirmOpen and gemShortageNoticeOpen are checked independently; when both are set, the second box
        // is drawn over the first.
        if (strikeConfirmOpen) {
            canvas.drawColor(-1442840576);
            drawScaledImage(R.drawable.tx_pay_kuang, halfMinSide, halfMaxSide, 3, 0);
            drawText("使用‘走你’将消耗10宝石，是否", 44.0f * MyActivity.scaleX, 363.0f * MyActivity.scaleY, Color.WHITE, 28.0f * MyActivity.scaleX, 20);
            // The second line of the prompt sits 35 scaled units below the first. Both lines use
            // white (-1) at a scaled size of 28.
            drawText("确定使用？", 44.0f * MyActivity.scaleX, (363.0f * MyActivity.scaleY) + (35.0f * MyActivity.scaleY), Color.WHITE, 28.0f * MyActivity.scaleX, 20);
            drawScaledImage(R.drawable.tx_pay_buygame_cha, 50.0f * MyActivity.scaleX, 512.0f * MyActivity.scaleY, 3, 0);
            drawScaledImage(R.drawable.tx_pay_queding, 425.0f * MyActivity.scaleX, 512.0f * MyActivity.scaleY, 3, 0);
        }
        if (gemShortageNoticeOpen) {
            canvas.drawColor(-1442840576);
            drawScaledImage(R.drawable.tx_pay_kuang, halfMinSide, halfMaxSide, 3, 0);
            drawText("宝石不足，请在商店中购买", 44.0f * MyActivity.scaleX, 363.0f * MyActivity.scaleY, Color.WHITE, 26.0f * MyActivity.scaleX, 20);
        }
    }

    private void drawBattlefield() {
        // selectedWorld picks one of five backgrounds. Any other value draws none, leaving the
        // canvas without a background this frame.
        switch (selectedWorld) {
            case 0:
                drawImage(ImageIds.background0, shakeOffsetX, shakeOffsetY, 20, 0);
                break;
            case 1:
                drawImage(ImageIds.background1, shakeOffsetX, shakeOffsetY, 20, 0);
                break;
            case 2:
                drawImage(ImageIds.background2, shakeOffsetX, shakeOffsetY, 20, 0);
                break;
            case 3:
                drawImage(ImageIds.background3, shakeOffsetX, shakeOffsetY, 20, 0);
                break;
            case 4:
                drawImage(ImageIds.background4, shakeOffsetX, shakeOffsetY, 20, 0);
                break;
        }
        // Layer order from the bottom: beams, adornments, bubbles, slot row, selected slot
        // sprites, bottom panel, player, then items, enemies, sprites, status, traps and the combo
        // counter.
        for (int i = 0; i < effects.size(); i++) {
            ((Sprite) effects.elementAt(i)).draw(bitmapPaint);
        }
        for (int i = 0; i < placedItems.size(); i++) {
            ((ItemSprite) placedItems.elementAt(i)).draw();
        }
        // Finished bubbles are skipped here but stay in the list.
        for (int i = 0; i < drawQueue.size(); i++) {
            TimedSprite timedSprite = (TimedSprite) drawQueue.elementAt(i);
            if (!timedSprite.isDead()) {
                timedSprite.draw();
            }
        }
        // Every mode spaces the slots by the width of fencePostImagesTier1[0], starting 2 scaled units left of
        // the edge. The row only lines up if all per-mode images share that width.
        for (int i = 0; i < 7; i++) {
            if (fencePostLevels[i] != -1) {
                switch (fenceTier) {
                    case 0:
                        drawImage(fencePostImagesTier0[fencePostLevels[i]], (getBitmap(fencePostImagesTier1[0]).getWidth() * i) + (-2.0f * MyActivity.scaleX), 700.0f * MyActivity.scaleY, 36, 0);
                        break;
                    case 1:
                        drawImage(fencePostImagesTier1[fencePostLevels[i]], (getBitmap(fencePostImagesTier1[0]).getWidth() * i) + (-2.0f * MyActivity.scaleX), 700.0f * MyActivity.scaleY, 36, 0);
                        break;
                    case 2:
                        drawImage(fencePostImagesTier2[fencePostLevels[i]], (getBitmap(fencePostImagesTier1[0]).getWidth() * i) + (-2.0f * MyActivity.scaleX), 700.0f * MyActivity.scaleY, 36, 0);
                        break;
                }
            }
        }

        // activeFruit chooses which list is drawn. Slot 0 draws every sprite of fruit0Queue. The others draw at
        // most the first min(fruitAmmo[n], 4) entries by index, so the list must hold at least that
        // many entries whenever it is non-empty.
        switch (activeFruit) {
            case 0:
                if (fruit0Queue.size() > 0) {
                    for (int i = 0; i < fruit0Queue.size(); i++) {
                        ((ScrollTrapSprite) fruit0Queue.elementAt(i)).draw();
                    }
                }
                break;
            case 1:
                if (fruit1Queue.size() > 0) {
                    for (int i = 0; i < (fruitAmmo[1] > 4 ? 4 : fruitAmmo[1]); i++) {
                        ((ScrollBoatSprite) fruit1Queue.elementAt(i)).draw();
                    }
                }
                break;
            case 2:
                if (fruit2Queue.size() > 0) {
                    for (int i = 0; i < (fruitAmmo[2] > 4 ? 4 : fruitAmmo[2]); i++) {
                        ((LeftRowSprite) fruit2Queue.elementAt(i)).draw();
                    }
                }
                break;
            case 3:
                if (fruit3Queue.size() > 0) {
                    for (int i = 0; i < (fruitAmmo[3] > 4 ? 4 : fruitAmmo[3]); i++) {
                        ((ScrollFishSprite) fruit3Queue.elementAt(i)).draw();
                    }
                }
                break;
            case 4:
                if (fruit4Queue.size() > 0) {
                    for (int i = 0; i < (fruitAmmo[4] > 4 ? 4 : fruitAmmo[4]); i++) {
                        ((RightRowSprite) fruit4Queue.elementAt(i)).draw();
                    }
                }
                break;
            case 5:
                if (fruit5Queue.size() > 0) {
                    for (int i = 0; i < (fruitAmmo[5] > 4 ? 4 : fruitAmmo[5]); i++) {
                        ((ScrollWaveSprite) fruit5Queue.elementAt(i)).draw();
                    }
                }
                break;
        }
        drawBattleHud();
        switch (reloadTier) {
            case 0:
                // preTranslate then preRotate rotates the bitmap in its own coordinates first,
                // then moves it so its point (halfWidth0, halfHeight0) lands on the anchor. The
                // pivot y is halfHeight0 / 0.6, below the centre: with halfHeight0 = 60 the pivot
                // sits at y 100. Swapping to postRotate would turn it around a screen-space point
                // instead.
                Matrix tier0Matrix = new Matrix();
                tier0Matrix.preTranslate(launcherX - halfWidth0, launcherY - halfHeight0);
                tier0Matrix.preRotate(aimAngle, halfWidth0, halfHeight0 / 0.6f);
                // States 0, 4 and 6 show frame 4 and states 3 and 5 show animStep0, so launcherFramesTier0
                // needs at least five entries. State 1 shows entry 0 of the selected slot's table
                // and state 2 its bodyFrame entry.
                switch (launcherState) {
                    case 0:
                    case 6:
                        canvas.drawBitmap(getBitmap(launcherFramesTier0[4]), tier0Matrix, bitmapPaint);
                        break;
                    case 1:
                        if (activeFruit == 0) {
                            canvas.drawBitmap(getBitmap(fruit0LaunchFramesTier0[0]), tier0Matrix, bitmapPaint);
                        } else if (activeFruit == 1) {
                            canvas.drawBitmap(getBitmap(fruit1LaunchFramesTier0[0]), tier0Matrix, bitmapPaint);
                        } else if (activeFruit == 2) {
                            canvas.drawBitmap(getBitmap(fruit2LaunchFramesTier0[0]), tier0Matrix, bitmapPaint);
                        } else if (activeFruit == 3) {
                            canvas.drawBitmap(getBitmap(fruit3LaunchFramesTier0[0]), tier0Matrix, bitmapPaint);
                        } else if (activeFruit == 4) {
                            canvas.drawBitmap(getBitmap(fruit4LaunchFramesTier0[0]), tier0Matrix, bitmapPaint);
                        } else if (activeFruit == 5) {
                            canvas.drawBitmap(getBitmap(fruit5LaunchFramesTier0[0]), tier0Matrix, bitmapPaint);
                        }
                        break;
                    case 2:
                        if (activeFruit == 0) {
                            canvas.drawBitmap(getBitmap(fruit0LaunchFramesTier0[bodyFrame]), tier0Matrix, bitmapPaint);
                        } else if (activeFruit == 1) {
                            canvas.drawBitmap(getBitmap(fruit1LaunchFramesTier0[bodyFrame]), tier0Matrix, bitmapPaint);
                        } else if (activeFruit == 2) {
                            canvas.drawBitmap(getBitmap(fruit2LaunchFramesTier0[bodyFrame]), tier0Matrix, bitmapPaint);
                        } else if (activeFruit == 3) {
                            canvas.drawBitmap(getBitmap(fruit3LaunchFramesTier0[bodyFrame]), tier0Matrix, bitmapPaint);
                        } else if (activeFruit == 4) {
                            canvas.drawBitmap(getBitmap(fruit4LaunchFramesTier0[bodyFrame]), tier0Matrix, bitmapPaint);
                        } else if (activeFruit == 5) {
                            canvas.drawBitmap(getBitmap(fruit5LaunchFramesTier0[bodyFrame]), tier0Matrix, bitmapPaint);
                        }
                        break;
                    case 3:
                    case 5:
                        canvas.drawBitmap(getBitmap(launcherFramesTier0[animStep0]), tier0Matrix, bitmapPaint);
                        break;
                    case 4:
                        canvas.drawBitmap(getBitmap(launcherFramesTier0[4]), tier0Matrix, bitmapPaint);
                        break;
                }
                // Draw order sets the layering: the weapon bitmap, then the body, then the charge
                // effect for states 4 and 6, then the body frame, then the attack animation for
                // state 1 on top.
                drawImage(ImageIds.bodyType0, launcherX, launcherY + (40.0f * MyActivity.scaleY), 3, 0);
                switch (launcherState) {
                    case 4:
                    case 6:
                        switch (activeFruit) {
                            case 0:
                                drawImage(ImageIds.chargeEffectSlot0, launcherX + reloadShakeX, (40.0f * MyActivity.scaleY) + launcherY + 0.0f, 3, 0);
                                break;
                            case 1:
                                drawImage(ImageIds.chargeEffectSlot1, launcherX + reloadShakeX, (40.0f * MyActivity.scaleY) + launcherY + 0.0f, 3, 0);
                                break;
                            case 2:
                                drawImage(ImageIds.chargeEffectSlot2, launcherX + reloadShakeX, (40.0f * MyActivity.scaleY) + launcherY + 0.0f, 3, 0);
                                break;
                            case 3:
                                drawImage(ImageIds.chargeEffectSlot3, launcherX + reloadShakeX, (40.0f * MyActivity.scaleY) + launcherY + 0.0f, 3, 0);
                                break;
                            case 4:
                                drawImage(ImageIds.chargeEffectSlot4, launcherX + reloadShakeX, (40.0f * MyActivity.scaleY) + launcherY + 0.0f, 3, 0);
                                break;
                            case 5:
                                drawImage(ImageIds.chargeEffectSlot5, launcherX + reloadShakeX, (40.0f * MyActivity.scaleY) + launcherY + 0.0f, 3, 0);
                                break;
                        }
                        break;
                }
                drawImage(bodyFrontFramesTier0[bodyIndex], launcherX, launcherY + (38.0f * MyActivity.scaleY), 3, 0);
                switch (launcherState) {
                    case 1:
                        // chargePhase 0 and 2 index two different frame tables with the same
                        // chargeFrame, so both tables must cover every chargeFrame value reached.
                        // Phase 1 shows one fixed flash. Phase 0 is shifted +2 scaled units
                        // horizontally and phases 1 and 2 are shifted -2.
                        if (aimHeld) {
                            switch (chargePhase) {
                                case 0:
                                    drawImage(chargingFrames[chargeFrame], launcherX + (2.0f * MyActivity.scaleX), launcherY + (43.0f * MyActivity.scaleY), 3, 0);
                                    break;
                                case 1:
                                    drawImage(ImageIds.attackFlash, launcherX - (2.0f * MyActivity.scaleX), launcherY + (43.0f * MyActivity.scaleY), 3, 0);
                                    break;
                                case 2:
                                    drawImage(chargedFrames[chargeFrame], launcherX - (2.0f * MyActivity.scaleX), launcherY + (43.0f * MyActivity.scaleY), 3, 0);
                                    break;
                            }
                        }
                        break;
                }
                break;
            case 1:
                // Same layout as reloadTier 0 but with this layout's half sizes. Here state 2
                // shows entry 0 of each slot table rather than a bodyFrame entry. The body type
                // image sits 35 rather than 40 scaled units below the anchor.
                Matrix tier1Matrix = new Matrix();
                tier1Matrix.preTranslate(launcherX - halfWidth1, launcherY - halfHeight1);
                tier1Matrix.preRotate(aimAngle, halfWidth1, halfHeight1 / 0.6f);
                switch (launcherState) {
                    case 0:
                    case 6:
                        canvas.drawBitmap(getBitmap(launcherFramesTier1[4]), tier1Matrix, bitmapPaint);
                        break;
                    case 1:
                        if (activeFruit == 0) {
                            canvas.drawBitmap(getBitmap(fruit0LaunchFramesTier1[0]), tier1Matrix, bitmapPaint);
                        } else if (activeFruit == 1) {
                            canvas.drawBitmap(getBitmap(fruit1LaunchFramesTier1[0]), tier1Matrix, bitmapPaint);
                        } else if (activeFruit == 2) {
                            canvas.drawBitmap(getBitmap(fruit2LaunchFramesTier1[0]), tier1Matrix, bitmapPaint);
                        } else if (activeFruit == 3) {
                            canvas.drawBitmap(getBitmap(fruit3LaunchFramesTier1[0]), tier1Matrix, bitmapPaint);
                        } else if (activeFruit == 4) {
                            canvas.drawBitmap(getBitmap(fruit4LaunchFramesTier1[0]), tier1Matrix, bitmapPaint);
                        } else if (activeFruit == 5) {
                            canvas.drawBitmap(getBitmap(fruit5LaunchFramesTier1[0]), tier1Matrix, bitmapPaint);
                        }
                        break;
                    case 2:
                        if (activeFruit == 0) {
                            canvas.drawBitmap(getBitmap(fruit0LaunchFramesTier1[0]), tier1Matrix, bitmapPaint);
                        } else if (activeFruit == 1) {
                            canvas.drawBitmap(getBitmap(fruit1LaunchFramesTier1[0]), tier1Matrix, bitmapPaint);
                        } else if (activeFruit == 2) {
                            canvas.drawBitmap(getBitmap(fruit2LaunchFramesTier1[0]), tier1Matrix, bitmapPaint);
                        } else if (activeFruit == 3) {
                            canvas.drawBitmap(getBitmap(fruit3LaunchFramesTier1[0]), tier1Matrix, bitmapPaint);
                        } else if (activeFruit == 4) {
                            canvas.drawBitmap(getBitmap(fruit4LaunchFramesTier1[0]), tier1Matrix, bitmapPaint);
                        } else if (activeFruit == 5) {
                            canvas.drawBitmap(getBitmap(fruit5LaunchFramesTier1[0]), tier1Matrix, bitmapPaint);
                        }
                        break;
                    case 3:
                    case 5:
                        canvas.drawBitmap(getBitmap(launcherFramesTier1[animStep1]), tier1Matrix, bitmapPaint);
                        break;
                    case 4:
                        canvas.drawBitmap(getBitmap(launcherFramesTier1[4]), tier1Matrix, bitmapPaint);
                        break;
                }
                drawImage(ImageIds.bodyType1, launcherX, launcherY + (35.0f * MyActivity.scaleY), 3, 0);
                switch (launcherState) {
                    case 4:
                    case 6:
                        switch (activeFruit) {
                            case 0:
                                drawImage(ImageIds.chargeEffectSlot0, launcherX + reloadShakeX, (40.0f * MyActivity.scaleY) + launcherY + 0.0f, 3, 0);
                                break;
                            case 1:
                                drawImage(ImageIds.chargeEffectSlot1, launcherX + reloadShakeX, (40.0f * MyActivity.scaleY) + launcherY + 0.0f, 3, 0);
                                break;
                            case 2:
                                drawImage(ImageIds.chargeEffectSlot2, launcherX + reloadShakeX, (40.0f * MyActivity.scaleY) + launcherY + 0.0f, 3, 0);
                                break;
                            case 3:
                                drawImage(ImageIds.chargeEffectSlot3, launcherX + reloadShakeX, (40.0f * MyActivity.scaleY) + launcherY + 0.0f, 3, 0);
                                break;
                            case 4:
                                // Only in this layout and the next do slots 4 and 5 use the Alt
                                // charge images.
                                drawImage(ImageIds.chargeEffectSlot4Alt, launcherX + reloadShakeX, (40.0f * MyActivity.scaleY) + launcherY + 0.0f, 3, 0);
                                break;
                            case 5:
                                drawImage(ImageIds.chargeEffectSlot5Alt, launcherX + reloadShakeX, (40.0f * MyActivity.scaleY) + launcherY + 0.0f, 3, 0);
                                break;
                        }
                        break;
                }
                drawImage(bodyFrontFramesTier1[0], launcherX, launcherY + (38.0f * MyActivity.scaleY), 3, 0);
                switch (launcherState) {
                    case 1:
                        if (aimHeld) {
                            switch (chargePhase) {
                                case 0:
                                    drawImage(chargingFrames[chargeFrame], launcherX + (2.0f * MyActivity.scaleX), launcherY + (43.0f * MyActivity.scaleY), 3, 0);
                                    break;
                                case 1:
                                    drawImage(ImageIds.attackFlash, launcherX - (2.0f * MyActivity.scaleX), launcherY + (43.0f * MyActivity.scaleY), 3, 0);
                                    break;
                                case 2:
                                    drawImage(chargedFrames[chargeFrame], launcherX - (2.0f * MyActivity.scaleX), launcherY + (43.0f * MyActivity.scaleY), 3, 0);
                                    break;
                            }
                        }
                        break;
                }
                break;
            case 2:
                // State 2 again shows entry 0. In the charge effect, slot 0 uses
                // chargeEffectSlot0Alt and slots 4 and 5 use the Alt images.
                Matrix tier2Matrix = new Matrix();
                tier2Matrix.preTranslate(launcherX - halfWidth2, launcherY - halfHeight2);
                tier2Matrix.preRotate(aimAngle, halfWidth2, halfHeight2 / 0.6f);
                switch (launcherState) {
                    case 0:
                    case 6:
                        canvas.drawBitmap(getBitmap(launcherFramesTier2[4]), tier2Matrix, bitmapPaint);
                        break;
                    case 1:
                        if (activeFruit == 0) {
                            canvas.drawBitmap(getBitmap(fruit0LaunchFramesTier2[0]), tier2Matrix, bitmapPaint);
                        } else if (activeFruit == 1) {
                            canvas.drawBitmap(getBitmap(fruit1LaunchFramesTier2[0]), tier2Matrix, bitmapPaint);
                        } else if (activeFruit == 2) {
                            canvas.drawBitmap(getBitmap(fruit2LaunchFramesTier2[0]), tier2Matrix, bitmapPaint);
                        } else if (activeFruit == 3) {
                            canvas.drawBitmap(getBitmap(fruit3LaunchFramesTier2[0]), tier2Matrix, bitmapPaint);
                        } else if (activeFruit == 4) {
                            canvas.drawBitmap(getBitmap(fruit4LaunchFramesTier2[0]), tier2Matrix, bitmapPaint);
                        } else if (activeFruit == 5) {
                            canvas.drawBitmap(getBitmap(fruit5LaunchFramesTier2[0]), tier2Matrix, bitmapPaint);
                        }
                        break;
                    case 2:
                        if (activeFruit == 0) {
                            canvas.drawBitmap(getBitmap(fruit0LaunchFramesTier2[0]), tier2Matrix, bitmapPaint);
                        } else if (activeFruit == 1) {
                            canvas.drawBitmap(getBitmap(fruit1LaunchFramesTier2[0]), tier2Matrix, bitmapPaint);
                        } else if (activeFruit == 2) {
                            canvas.drawBitmap(getBitmap(fruit2LaunchFramesTier2[0]), tier2Matrix, bitmapPaint);
                        } else if (activeFruit == 3) {
                            canvas.drawBitmap(getBitmap(fruit3LaunchFramesTier2[0]), tier2Matrix, bitmapPaint);
                        } else if (activeFruit == 4) {
                            canvas.drawBitmap(getBitmap(fruit4LaunchFramesTier2[0]), tier2Matrix, bitmapPaint);
                        } else if (activeFruit == 5) {
                            canvas.drawBitmap(getBitmap(fruit5LaunchFramesTier2[0]), tier2Matrix, bitmapPaint);
                        }
                        break;
                    case 3:
                    case 5:
                        canvas.drawBitmap(getBitmap(launcherFramesTier2[animStep2]), tier2Matrix, bitmapPaint);
                        break;
                    case 4:
                        canvas.drawBitmap(getBitmap(launcherFramesTier2[4]), tier2Matrix, bitmapPaint);
                        break;
                }
                // The image is drawn before the index advances, so each image stays for three
                // frames starting with the current one. The modulo wraps the index back to 0 at
                // launcherAnimFramesTier2.length.
                drawImage(launcherAnimFramesTier2[launcherAnimFrame], launcherX - (5.0f * MyActivity.scaleX), launcherY + (15.0f * MyActivity.scaleY), 3, 0);
                // 每三帧切换一次动画图片
                if (frameCounter % 3 == 0) {
                    launcherAnimFrame++;
                    launcherAnimFrame %= launcherAnimFramesTier2.length;
                }
                switch (launcherState) {
                    case 4:
                    case 6:
                        switch (activeFruit) {
                            case 0:
                                drawImage(ImageIds.chargeEffectSlot0Alt, launcherX + reloadShakeX, (40.0f * MyActivity.scaleY) + launcherY + 0.0f, 3, 0);
                                break;
                            case 1:
                                drawImage(ImageIds.chargeEffectSlot1, launcherX + reloadShakeX, (40.0f * MyActivity.scaleY) + launcherY + 0.0f, 3, 0);
                                break;
                            case 2:
                                drawImage(ImageIds.chargeEffectSlot2, launcherX + reloadShakeX, (40.0f * MyActivity.scaleY) + launcherY + 0.0f, 3, 0);
                                break;
                            case 3:
                                drawImage(ImageIds.chargeEffectSlot3, launcherX + reloadShakeX, (40.0f * MyActivity.scaleY) + launcherY + 0.0f, 3, 0);
                                break;
                            case 4:
                                drawImage(ImageIds.chargeEffectSlot4Alt, launcherX + reloadShakeX, (40.0f * MyActivity.scaleY) + launcherY + 0.0f, 3, 0);
                                break;
                            case 5:
                                drawImage(ImageIds.chargeEffectSlot5Alt, launcherX + reloadShakeX, (40.0f * MyActivity.scaleY) + launcherY + 0.0f, 3, 0);
                                break;
                        }
                        break;
                }
                drawImage(bodyFrontFramesTier2[0], launcherX, launcherY + (38.0f * MyActivity.scaleY), 3, 0);
                switch (launcherState) {
                    case 1:
                        if (aimHeld) {
                            switch (chargePhase) {
                                case 0:
                                    drawImage(chargingFrames[chargeFrame], launcherX + (2.0f * MyActivity.scaleX), launcherY + (43.0f * MyActivity.scaleY), 3, 0);
                                    break;
                                case 1:
                                    drawImage(ImageIds.attackFlash, launcherX - (2.0f * MyActivity.scaleX), launcherY + (43.0f * MyActivity.scaleY), 3, 0);
                                    break;
                                case 2:
                                    drawImage(chargedFrames[chargeFrame], launcherX - (2.0f * MyActivity.scaleX), launcherY + (43.0f * MyActivity.scaleY), 3, 0);
                                    break;
                            }
                        }
                        break;
                }
                break;
        }

        // These run after the player is drawn, so their output is layered over it.
        drawDepthSortedSprites();
        drawThrownStones();
        drawSprites();
        drawDragItem();
        drawLoot();
        // The combo is shown only from 2 upward. Its x is minSide - comboSlideX + 65 scaled
        // units, so a growing comboSlideX slides it left from the right edge.
        if (comboCount > 1) {
            drawImage(ImageIds.comboLabel, minSide - comboSlideX + (65.0f * MyActivity.scaleX), 120.0f * MyActivity.scaleY, 20, 0);
            // The number starts left of the label by 45 scaled units per digit, up to three
            // digits; a comboCount of 12 starts 90 units left. Values of 1000 or more still use
            // the three-digit offset.
            drawNumber(countDigits, comboCount, (minSide - comboSlideX) + (65.0f * MyActivity.scaleX) - (comboCount > 99 ? 135.0f * MyActivity.scaleX : comboCount > 9 ? 90.0f * MyActivity.scaleX : 45.0f * MyActivity.scaleX), 133.0f * MyActivity.scaleY);
        }
    }

    private static void drawDepthSortedSprites() {
        // Inactive timed sprites stay in the list but are skipped.
        for (int i = 0; i < drawQueue.size(); i++) {
            TimedSprite timedSprite = (TimedSprite) drawQueue.elementAt(i);
            if (!timedSprite.isDead()) {
                timedSprite.draw();
            }
        }
    }

    private static void updateLoot() {
        for (int i = 0; i < lootSprites.size(); i++) {
            ((LootSprite) lootSprites.elementAt(i)).update();
        }
    }

    private void drawDragItem() {
        if (draggingItem) {
            switch (draggedItemIndex) {
                case 0:
                    drawImage(ImageIds.promptStep0, draggedItemX, draggedItemY, 3, 0);
                    break;
                case 1:
                    drawImage(ImageIds.promptStep1, draggedItemX, draggedItemY, 3, 0);
                    break;
                case 2:
                    drawImage(ImageIds.promptStep2, draggedItemX, draggedItemY, 3, 0);
                    break;
                case 3:
                    drawImage(ImageIds.promptStep3, draggedItemX, draggedItemY, 3, 0);
                    break;
                case 4:
                    drawImage(ImageIds.promptStep4, draggedItemX, draggedItemY, 3, 0);
                    break;
                case 5:
                    drawImage(ImageIds.promptStep5, draggedItemX, draggedItemY, 3, 0);
                    if (fenceRepairColumn != -1) {
                        // Markers sit on a 68-scaled-pixel column grid. Column 2 is at x 136. A
                        // column of -1 draws no marker.
                        drawImage(fenceRepairMarkerImages[0], fenceRepairColumn * (68.0F * MyActivity.scaleX), 640.0F * MyActivity.scaleY, 20, 0);
                    }
                    break;
                case 6:
                    // Prompt 6 only shows while the last slot is active, even when draggingItem
                    // is set.
                    if (strikeItemHeld) {
                        drawImage(ImageIds.promptStep6, draggedItemX, draggedItemY, 3, 0);
                    }
                    break;
                default:
                    break;
            }
        }
        if (strikeActive) {
            drawStrikeBanner();
        }
    }

    private static void drawStrikeBanner() {
        drawImage(ImageIds.strikeBanner, strikeBannerX, 200.0F * MyActivity.scaleY, 17, 0);
        // Step 1 shows only the left arrow. Step 2 shifts only the right one by strikeSlideOutX, and
        // step 3 shifts both. Any other step shows just the banner.
        switch (strikePhase) {
            case 1:
                drawImage(ImageIds.strikeLeft, halfMinSide - MyActivity.scaleX * 100.0F, halfMaxSide, 17, 0);
                break;
            case 2:
                drawImage(ImageIds.strikeLeft, halfMinSide - MyActivity.scaleX * 100.0F, halfMaxSide, 17, 0);
                drawImage(ImageIds.strikeRight, halfMinSide + MyActivity.scaleX * 100.0F + strikeSlideOutX, halfMaxSide, 17, 0);
                break;
            case 3:
                drawImage(ImageIds.strikeLeft, halfMinSide - MyActivity.scaleX * 100.0F + strikeSlideOutX, halfMaxSide, 17, 0);
                drawImage(ImageIds.strikeRight, halfMinSide + MyActivity.scaleX * 100.0F + strikeSlideOutX, halfMaxSide, 17, 0);
                break;
            default:
                break;
        }
    }

    private void drawBattleHud() {
        drawImage(ImageIds.bottomPanel, halfMinSide, 767.0F * MyActivity.scaleY, 17, 0);
        switch (activeFruit) {
            case 0:
                drawImage(ImageIds.noItemLabel, halfMinSide, 788.0F * MyActivity.scaleY, 3, 0);
                break;
            default:
                // Item 0 shows a label instead of a count, so frames is read only for items 1
                // and up.
                drawNumber(countDigits, fruitAmmo[activeFruit], 210.0F * MyActivity.scaleX, 777.0F * MyActivity.scaleY);
                break;
        }
        drawImage(ImageIds.progressBarBack, 70.0F * MyActivity.scaleX, 830.0F * MyActivity.scaleY, 20, 0);
        // The fill is cropped to the fraction of progress still remaining. With barMax 100
        // and progress 25, it shows 75% of the bitmap's width. Float division by a zero
        // barMax gives NaN or infinity, not an exception, so barMax must be non-zero
        // before this is drawn.
        drawBitmapRegion(getBitmap(ImageIds.progressBarFill), 0.0F, 0.0F,
                (barMax - progress) / barMax * getBitmap(ImageIds.progressBarFill).getWidth(),
                getBitmap(ImageIds.progressBarFill).getHeight(), 70.0F * MyActivity.scaleX,
                830.0F * MyActivity.scaleY, 20, 0);
        // The tip uses the same fraction, so it sits on the right edge of the cropped fill and
        // moves left as progress rises.
        drawImage(ImageIds.progressBarTip,
                70.0F * MyActivity.scaleX + (barMax - progress) / barMax * getBitmap(ImageIds.progressBarFill).getWidth(),
                830.0F * MyActivity.scaleY, 3, 0);
        // Item slots are laid out two per row; -1 marks an empty slot
        for (int i = 0; i < 4; i++) {
            if (slotFruits[i] != -1) {
                // Slot i goes to column i % 2 and row i / 2. Slot 3, for example, lands 70 scaled
                // pixels right of x 370 and 75 down from y 770.
                drawImage(fruitFrames[slotFruits[i]][slotIconFrameIndex[i]], 370.0F * MyActivity.scaleX + i % 2 * (70.0F * MyActivity.scaleX),
                        770.0F * MyActivity.scaleY + i / 2 * (75.0F * MyActivity.scaleY), 33, 0);
            }
        }
        for (int i = 0; i < itemBarIcons.length; i++) {
            // The last top icon never shows a count. It swaps image while strikeItemHeld. Counts
            // exist only for indices 0 to 5, so any further icons before the last would get none.
            if (i == itemBarIcons.length - 1) {
                if (!strikeItemHeld) {
                    drawImage(itemBarIcons[i], 5.0F * MyActivity.scaleX + 65.0F * MyActivity.scaleX * i, 5.0F * MyActivity.scaleY, 20, 0);
                } else {
                    drawImage(ImageIds.lastSlotActiveIcon, 5.0F * MyActivity.scaleX + 65.0F * MyActivity.scaleX * i, 5.0F * MyActivity.scaleY, 20, 0);
                }
            } else {
                drawImage(itemBarIcons[i], 5.0F * MyActivity.scaleX + 65.0F * MyActivity.scaleX * i, 5.0F * MyActivity.scaleY, 20, 0);
                switch (i) {
                    case 0:
                        drawNumber(countDigits, bombStock, 35.0F * MyActivity.scaleX + 65.0F * MyActivity.scaleX * i, 50.0F * MyActivity.scaleY);
                        break;
                    case 1:
                        drawNumber(countDigits, mineStock, 35.0F * MyActivity.scaleX + 65.0F * MyActivity.scaleX * i, 50.0F * MyActivity.scaleY);
                        break;
                    case 2:
                        drawNumber(countDigits, iceStock, 35.0F * MyActivity.scaleX + 65.0F * MyActivity.scaleX * i, 50.0F * MyActivity.scaleY);
                        break;
                    case 3:
                        drawNumber(countDigits, laserStock, 35.0F * MyActivity.scaleX + 65.0F * MyActivity.scaleX * i, 50.0F * MyActivity.scaleY);
                        break;
                    case 4:
                        drawNumber(countDigits, mushroomStock, 35.0F * MyActivity.scaleX + 65.0F * MyActivity.scaleX * i, 50.0F * MyActivity.scaleY);
                        break;
                    case 5:
                        drawNumber(countDigits, fenceRepairStock, 35.0F * MyActivity.scaleX + 65.0F * MyActivity.scaleX * i, 50.0F * MyActivity.scaleY);
                        break;
                    default:
                        break;
                }
            }
        }
        drawImage(goldIconFrames[goldIconFrame], 15.0F * MyActivity.scaleX, 75.0F * MyActivity.scaleY, 20, 0);
        // The coin animation steps once every third frame and wraps back to the first image.
        if (frameCounter % 3 == 0) {
            goldIconFrame++;
            goldIconFrame %= goldIconFrames.length;
        }
        // The displayed totals include the stage's earnings, but gold and gems themselves are not changed
        // here.
        drawNumber(currencyDigits, gold + stageGold, 60.0F * MyActivity.scaleX, 83.0F * MyActivity.scaleY);
        drawImage(gemIconFrames[gemIconFrame], 215.0F * MyActivity.scaleX, 75.0F * MyActivity.scaleY, 20, 0);
        if (frameCounter % 3 == 0) {
            gemIconFrame++;
            gemIconFrame %= gemIconFrames.length;
        }
        drawNumber(currencyDigits, gems + stageGems, 260.0F * MyActivity.scaleX, 83.0F * MyActivity.scaleY);
        if (!pauseButtonHeld) {
            drawImage(ImageIds.pauseButton, 0.0F, maxSide + 5.0F * MyActivity.scaleY, 36, 0);
        } else {
            drawImage(ImageIds.pauseButtonPressed, 0.0F, maxSide + 5.0F * MyActivity.scaleY, 36, 0);
        }
        // activeFruit indexes six-entry arrays here, so it must stay within 0..5.
        if (!skillArmed[activeFruit]) {
            for (int i = 0; i < 5; i++) {
                if (i < 4) {
                    // Segments stack upward 13 scaled pixels apart, so segment 4 sits at 750 - 52
                    // = 698.
                    drawImage(ImageIds.barSegment, MyActivity.scaleX * 295.0F, MyActivity.scaleY * 750.0F - i * (MyActivity.scaleY * 13.0F), 3, 0);
                    // The comparison is on floats, so a level of 2.5 fills segments 0, 1 and 2. A
                    // level of 5 or more fills all five.
                    if (skillCharge[activeFruit] > i) {
                        drawImage(ImageIds.barSegmentFilled, MyActivity.scaleX * 295.0F, MyActivity.scaleY * 750.0F - i * (MyActivity.scaleY * 13.0F), 3, 0);
                    }
                } else {
                    drawImage(ImageIds.barTopSegment, MyActivity.scaleX * 295.0F, MyActivity.scaleY * 750.0F - i * (MyActivity.scaleY * 13.0F), 3, 0);
                    if (skillCharge[activeFruit] > i) {
                        drawImage(ImageIds.barTopSegmentFilled, MyActivity.scaleX * 295.0F, MyActivity.scaleY * 750.0F - i * (MyActivity.scaleY * 13.0F), 3, 0);
                    }
                }
            }
            return;
        }
        // Flashing bar: filled segments only show on odd frames
        if (frameCounter % 2 == 0) {
            for (int i = 0; i < 5; i++) {
                if (i < 4) {
                    drawImage(ImageIds.barSegment, MyActivity.scaleX * 295.0F, MyActivity.scaleY * 750.0F - i * (MyActivity.scaleY * 13.0F), 3, 0);
                } else {
                    drawImage(ImageIds.barTopSegment, MyActivity.scaleX * 295.0F, MyActivity.scaleY * 750.0F - i * (MyActivity.scaleY * 13.0F), 3, 0);
                }
            }
        } else {
            for (int i = 0; i < 5; i++) {
                if (i < 4) {
                    drawImage(ImageIds.barSegment, MyActivity.scaleX * 295.0F, MyActivity.scaleY * 750.0F - i * (MyActivity.scaleY * 13.0F), 3, 0);
                    if (skillCharge[activeFruit] > i) {
                        drawImage(ImageIds.barSegmentFilled, MyActivity.scaleX * 295.0F, MyActivity.scaleY * 750.0F - i * (MyActivity.scaleY * 13.0F), 3, 0);
                    }
                } else {
                    drawImage(ImageIds.barTopSegment, MyActivity.scaleX * 295.0F, MyActivity.scaleY * 750.0F - i * (MyActivity.scaleY * 13.0F), 3, 0);
                    if (skillCharge[activeFruit] > i) {
                        drawImage(ImageIds.barTopSegmentFilled, MyActivity.scaleX * 295.0F, MyActivity.scaleY * 750.0F - i * (MyActivity.scaleY * 13.0F), 3, 0);
                    }
                }
            }
        }
    }

    private void drawSprites() {
        for (int i = 0; i < sprites.size(); i++) {
            ((Sprite) sprites.elementAt(i)).draw(bitmapPaint);
        }
    }

    private static void drawButtons() {
        for (int i = 0; i < buttons.size(); i++) {
            ((PressButton) buttons.elementAt(i)).draw();
        }
    }

    private void drawMainMenu() {
        drawImage(ImageIds.menuBackground, 0.0F, 0.0F, 20, 0);
        for (int i = 0; i < sprites.size(); i++) {
            Sprite sprite = (Sprite) sprites.elementAt(i);
            // The menu draws only type 5 sprites. The full list is left as is.
            if (sprite.type == 5) {
                sprite.draw(bitmapPaint);
            }
        }
        drawScaledImage(com.wt.shuiguo.R.drawable.gamename, halfMinSide, MyActivity.scaleY * 40.0F + titleOffset, 17, 0);
        // Title bobs up and down between 0 and 20 scaled pixels
        if (!titleRising) {
            // The bound is checked after the move, so the offset can overshoot slightly past 20 or
            // below 0 for one frame before it turns.
            titleOffset += 0.5F * MyActivity.scaleY;
            if (titleOffset > 20.0F * MyActivity.scaleY) {
                titleRising = true;
            }
        } else {
            titleOffset -= 0.5F * MyActivity.scaleY;
            if (titleOffset < 0.0F) {
                titleRising = false;
            }
        }
        drawButtons();
        drawImage(ImageIds.menuFooter, 0.0F, maxSide, 36, 0);
        drawShopIcon(5.0F * MyActivity.scaleX, 730.0F * MyActivity.scaleY);
        if (audioEnabled) {
            drawImage(ImageIds.optionOnIcon, 420.0F * MyActivity.scaleX, 785.0F * MyActivity.scaleY, 3, 0);
        } else {
            drawImage(ImageIds.optionOffIcon, 420.0F * MyActivity.scaleX, 785.0F * MyActivity.scaleY, 3, 0);
        }
        if (endlessLockedNotice) {
            // The overlay and notice are drawn after the buttons and footer so they cover them.
            canvas.drawColor(-1442840576);
            drawScaledImage(com.wt.shuiguo.R.drawable.tx_pay_kuang, halfMinSide, halfMaxSide, 3, 0);
            drawText("尊敬的用户，先试试剧情模式吧，",
                    40.0F * MyActivity.scaleX, MyActivity.scaleY * 365.0F, Color.WHITE, 27.0F * MyActivity.scaleX, 20);
            drawText("通关了剧情模式，才可以玩无尽",
                    40.0F * MyActivity.scaleX, MyActivity.scaleY * 395.0F, Color.WHITE, 27.0F * MyActivity.scaleX, 20);
            drawText("模式哦！", 40.0F * MyActivity.scaleX, MyActivity.scaleY * 425.0F, Color.WHITE, 27.0F * MyActivity.scaleX, 20);
        }
    }

    void prepareLoadingScreen() {
        clearAll();
        stopMusic();
        // A new loading background and tip are rolled on every reset. The previous values are not kept.
        loadingBackgroundIndex = randomInt(5);
        loadingTipIndex = randomInt(10);
        loadIndex = 0.0F;
    }

    /**
     * Every enemy in the list is set frozen. unfreezeEnemies below undoes this for the whole list.
     */
    private static void freezeEnemies() {
        for (int i = 0; i < enemies.size(); i++) {
            ((Enemy) enemies.elementAt(i)).setFrozen(true);
        }
    }

    private static void unfreezeEnemies() {
        for (int i = 0; i < enemies.size(); i++) {
            ((Enemy) enemies.elementAt(i)).setFrozen(false);
        }
    }

    /**
     * This drops the load drawables from the cache and recycles the loading-frame bitmaps. They
     * must not be drawn again afterwards unless reloaded.
     */
    private static void freeLoadingImages() {
        removeCachedBitmap(Integer.valueOf(com.wt.shuiguo.R.drawable.load0));
        removeCachedBitmap(Integer.valueOf(com.wt.shuiguo.R.drawable.load1));
        removeCachedBitmap(Integer.valueOf(com.wt.shuiguo.R.drawable.load2));
        recycleBitmap(ImageIds.loadingBackground0);
        recycleBitmap(ImageIds.loadingBackground0);
        recycleBitmap(ImageIds.loadingBackground1);
        recycleBitmap(ImageIds.loadingBackground2);
        recycleBitmap(ImageIds.loadingBackground3);
        recycleBitmap(ImageIds.loadingBackground4);
        recycleBitmap(ImageIds.loadingTip0);
        recycleBitmap(ImageIds.loadingTip1);
        recycleBitmap(ImageIds.loadingTip2);
        recycleBitmap(ImageIds.loadingTip3);
        recycleBitmap(ImageIds.loadingTip4);
        recycleBitmap(ImageIds.loadingTip5);
        recycleBitmap(ImageIds.loadingTip6);
        recycleBitmap(ImageIds.loadingTip7);
        recycleBitmap(ImageIds.loadingTip8);
        recycleBitmap(ImageIds.loadingTip9);
        System.out.println("\u6e05\u7406\u52a0\u8f7d\u754c\u9762\u56fe\u7247.");
    }

    private void advanceShopIconFrame() {
        // The frame image advances every fifth frame and wraps to the first.
        if (frameCounter % 5 == 0) {
            shopButtonFrame++;
            shopButtonFrame %= shopButtonFrames.length;
        }
    }

    /**
     * Every 20th frame, one type 4 particle starts off screen. It appears either 45 scaled pixels
     * above the top at a random x, or at the right edge (x = minSide) at a random y.
     */
    private static void spawnWorld3Sprite() {
        if (frameCounter % 20 == 0) {
            switch (randomInt(2)) {
                case 0:
                    addParticle((byte) 4, randomInt(minSide), -(45.0F * MyActivity.scaleY));
                    break;
                case 1:
                    addParticle((byte) 4, minSide, randomInt(maxSide));
                    break;
                default:
                    break;
            }
        }
    }

    private static void spawnWorld4Sprite() {
        // Once every 100 frames a type 3 particle is added at the origin.
        if (frameCounter % 100 == 0) {
            addParticle((byte) 3, 0.0F, 0.0F);
        }
    }

    /**
     * Same pattern as spawnWorld3Sprite but with type 2, starting 66 scaled pixels above the top.
     */
    private static void spawnWorld2Sprite() {
        if (frameCounter % 20 == 0) {
            switch (randomInt(2)) {
                case 0:
                    addParticle((byte) 2, randomInt(minSide), -(66.0F * MyActivity.scaleY));
                    break;
                case 1:
                    addParticle((byte) 2, minSide, randomInt(maxSide));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * This fires twice as often, every 10th frame, with type 0 starting 20 scaled pixels above the
     * top.
     */
    private static void spawnWorld0Sprite() {
        if (frameCounter % 10 == 0) {
            switch (randomInt(2)) {
                case 0:
                    addParticle((byte) 0, randomInt(minSide), -(20.0F * MyActivity.scaleY));
                    break;
                case 1:
                    addParticle((byte) 0, minSide, randomInt(maxSide));
                    break;
                default:
                    break;
            }
        }
    }

    private static void spawnRandomBoss() {
        // This picks one of five enemy types, 100 to 104, with the other constructor arguments
        // fixed. A roll outside 0..4 adds nothing.
        switch (randomInt(5)) {
            case 0:
                {
                    Enemy enemy = new Enemy((byte) 104, 7, 0, 0, true);
                    enemies.add(enemy);
                    break;
                }
            case 1:
                {
                    Enemy enemy = new Enemy((byte) 102, 7, 0, 0, true);
                    enemies.add(enemy);
                    break;
                }
            case 2:
                {
                    Enemy enemy = new Enemy((byte) 101, 7, 0, 0, true);
                    enemies.add(enemy);
                    break;
                }
            case 3:
                {
                    Enemy enemy = new Enemy((byte) 103, 7, 0, 0, true);
                    enemies.add(enemy);
                    break;
                }
            case 4:
                {
                    enemies.add(new Enemy((byte) 100, 7, 0, 0, true));
                    break;
                }
            default:
                break;
        }
    }

    static void setState(byte newState) {
        state = newState;
    }

    public static void addPlacedItem(byte kind, float x, float y) {
        // The effect is only appended here. It is not updated or drawn in this method.
        placedItems.add(new ItemSprite(kind, x, y));
    }

    private void drawShopIcon(float x, float y) {
        drawImage(shopButtonFrames[shopButtonFrame], x, y, 20, 0);
    }
	
	/**
	 * action 0 is a press and action 1 a release. The restart button at (406, 815) only arms
	 * upgradeNextPressed on press. It fires on release only if the finger is still inside the same
	 * circle, and any release disarms it.
	 */
	private void handleUpgradeScreenTouch(int action, float x, float y) {
		int i;
		
		int column;
		switch(action){
		case MotionEvent.ACTION_DOWN:
			
			if (ammoPanelFruit == 0) {
				if (upgradeTutorialPending == 1) {
					// A fixed two-step sequence. First the upgrade button must be tapped, then the
					// circle at (60, 807). The second tap switches to state 16 and clears
					// upgradeTutorialPending, so this branch runs only once.
					switch (upgradeTutorialStep) {
					case 0:
						// Hit areas are given in design coordinates scaled by
						// MyActivity.scaleX/scaleY. Circle radii use scaleX only.
						if (x > 94.0f * MyActivity.scaleX && y > 292.0f * MyActivity.scaleY
								&& x < 204.0f * MyActivity.scaleX && y < 333.0f * MyActivity.scaleY) {
							upgradeWeapon();
							upgradeTutorialStep = 1;
						}
						break;
					case 1:
						if (Math.hypot(x - (60.0f * MyActivity.scaleX), y - (807.0f * MyActivity.scaleY)) < 40.0f * MyActivity.scaleX) {
							
							shopReturnState = state;
							state = 16;
							upgradeTutorialPending = 0;
							try {
								// A failed save is only printed. The in-memory values stay
								// changed.
								saveGame();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						break;
						
					}
				
				}else {
					if (refillTutorialPending == 1) {
						// refillTutorialStep steps through two taps. The first preselects slot 1. The
						// second opens its dialog, ends refillTutorialPending and saves.
						switch (refillTutorialStep) {
						
						case 0:
							if (x > 183.0f * MyActivity.scaleX && y > 410.0f * MyActivity.scaleY
									&& x < 307.0f * MyActivity.scaleX && y < 512.0f * MyActivity.scaleY ) {
								refillTutorialStep=1;
								upgradeFruit=1;
							  }
							break;
						case 1:
							if (x > 298.0f * MyActivity.scaleX && y > 289.0f * MyActivity.scaleY
									&& x < 413.0f * MyActivity.scaleX && y < 333.0f * MyActivity.scaleY ) {
								if (upgradeFruit > 0) {
									ammoPanelFruit=upgradeFruit;
								}
								refillTutorialPending=0;
								try {
									saveGame();
								} catch (IOException e) {
									e.printStackTrace();
								}
							  }
							break;
							
						}
					
					}else {
						// While the shortage notice is shown, any tap only dismisses it and nothing
						// underneath reacts.
						if (shortageNoticeOpen) {
							shortageNoticeOpen=false;
						}else {
							if (x < 100.0f * MyActivity.scaleX && y > 750.0f * MyActivity.scaleY ) {
								shopReturnState = state;
								state = 16;
							}
							if (Math.hypot(x - (406.0f * MyActivity.scaleX), y - (815.0f * MyActivity.scaleY)) < 50.0f * MyActivity.scaleX) {
								upgradeNextPressed = true;
							}
							// Six slot buttons in 3 columns by 2 rows, centred 153 apart
							// horizontally and 142 vertically from (93, 469). Example: i = 4 gives
							// column 1, row 1, centre (246, 611). Only slots below unlockedFruitCount can
							// be selected.
							for(i=0;i<6;i++) {
								 column=i%3;
								int row=i/3;
								 if (Math.hypot(x - (93.0f * MyActivity.scaleX+column*(153.0f * MyActivity.scaleX)), y - (469.0f * MyActivity.scaleY+row*(142.0f * MyActivity.scaleY))) < 50.0f * MyActivity.scaleX) {
									if (i<unlockedFruitCount) {
										upgradeFruit=i;
									}
									
								  }
							}
							if (x > 94.0f * MyActivity.scaleX && y > 292.0f * MyActivity.scaleY
									&& x < 204.0f * MyActivity.scaleX && y < 333.0f * MyActivity.scaleY) {
								upgradeWeapon();
							}else {
								if (x > 300.0f * MyActivity.scaleX && y > 291.0f * MyActivity.scaleY
										&& x < 409.0f * MyActivity.scaleX && y < 333.0f * MyActivity.scaleY ) {
									// Slot 0 never opens a dialog, so ammoPanelFruit is 0 (no dialog)
									// or 1 to 5, the same as the chosen slot.
									if (upgradeFruit > 0) {
										ammoPanelFruit=upgradeFruit;
									}
								  }
							}
						}
					}
					
				}
				
				
				
			}else {
				
				if (shortageNoticeOpen) {
					shortageNoticeOpen=false;
				}else {
					if (Math.hypot(x - halfMinSide,y - 515.0f * MyActivity.scaleY)<30.0f * MyActivity.scaleX) {
						ammoPanelFruit=0;
					}else {
                         if (x > 283.0f * MyActivity.scaleX && y > 338.0f * MyActivity.scaleY
								&& x < 395.0f * MyActivity.scaleX && y < 376.0f * MyActivity.scaleY) {
                        	// The three rows buy +10, +50 and +100 of fruitAmmo[ammoPanelFruit], priced
                        	// at ammoPackPrices[ammoPanelFruit-1][0], [1] and [2]. The count is clamped
                        	// at 999, so 960 plus 50 ends at 999.
                        	switch (ammoPanelFruit) {
                        	case 1:
            					 if (gold>=ammoPackPrices[ammoPanelFruit-1][0]) {
             						gold-=ammoPackPrices[ammoPanelFruit-1][0];
             						fruitAmmo[1]+=10;
             						if (fruitAmmo[1]>999) {
     									fruitAmmo[1]=999;
     								}
             					}else {
             						shortageNoticeOpen=true;
             					}
                        		 break;
                        	case 2:
                        		 if (gold>=ammoPackPrices[ammoPanelFruit-1][0]) {
          						gold-=ammoPackPrices[ammoPanelFruit-1][0];
          						fruitAmmo[2]+=10;
          						if (fruitAmmo[2]>999) {
      								fruitAmmo[2]=999;
      							}
          					}else {
          						shortageNoticeOpen=true;
          					}
                        		 break;
                          case 3:
                        	
                        	  if (gold>=ammoPackPrices[ammoPanelFruit-1][0]) {
           						gold-=ammoPackPrices[ammoPanelFruit-1][0];
           						fruitAmmo[3]+=10;
           						if (fruitAmmo[3]>999) {
       								fruitAmmo[3]=999;
       							}
           					}else {
           						shortageNoticeOpen=true;
           					}
                              break;
                          case 4:
                        	  if (gold>=ammoPackPrices[ammoPanelFruit-1][0]) {
            						gold-=ammoPackPrices[ammoPanelFruit-1][0];
            						fruitAmmo[4]+=10;
            						if (fruitAmmo[4]>999) {
        								fruitAmmo[4]=999;
        							}
            					}else {
            						shortageNoticeOpen=true;
            					}
                                break;
                          case 5:
                        	  if (gold>=ammoPackPrices[ammoPanelFruit-1][0]) {
             						gold-=ammoPackPrices[ammoPanelFruit-1][0];
             						fruitAmmo[5]+=10;
             						if (fruitAmmo[5]>999) {
         								fruitAmmo[5]=999;
         							}
             					}else {
             						shortageNoticeOpen=true;
             					}
                                break;
                        	
                        	
                        	}
							
						}else {
							if (x > 283.0f * MyActivity.scaleX && y> 393.0f * MyActivity.scaleY
									&& x < 395.0f * MyActivity.scaleX && y< 432.0f * MyActivity.scaleY) {
								switch (ammoPanelFruit) {
	                        	case 1:
	                        		if (gold>=ammoPackPrices[ammoPanelFruit-1][1]) {
	     						gold-=ammoPackPrices[ammoPanelFruit-1][1];
	     						fruitAmmo[1]+=50;
	     						if (fruitAmmo[1]>999) {
									fruitAmmo[1]=999;
								}
	     					}else {
	     						shortageNoticeOpen=true;
	     					}
	      							
	                         break;	                        	
	                        case 2:
	                        	 if (gold>=ammoPackPrices[ammoPanelFruit-1][1]) {
	 						gold-=ammoPackPrices[ammoPanelFruit-1][1];
	 						fruitAmmo[2]+=50;
	 						if (fruitAmmo[2]>999) {
									fruitAmmo[2]=999;
								}
	 					}else {
	 						shortageNoticeOpen=true;
	 					}
	                        		break;
	                       case 3:
	                    	   if (gold>=ammoPackPrices[ammoPanelFruit-1][1]) {
	      						gold-=ammoPackPrices[ammoPanelFruit-1][1];
	      						fruitAmmo[3]+=50;
	      						if (fruitAmmo[3]>999) {
									fruitAmmo[3]=999;
								}
	      					}else {
	      						shortageNoticeOpen=true;
	      					}
	                              break;
	                       case 4:
	                    	   if (gold>=ammoPackPrices[ammoPanelFruit-1][1]) {
	      						gold-=ammoPackPrices[ammoPanelFruit-1][1];
	      						fruitAmmo[4]+=50;
	      						if (fruitAmmo[4]>999) {
									fruitAmmo[4]=999;
								}
	      					}else {
	      						shortageNoticeOpen=true;
	      					}
	                           break;
	                       case 5:
	                    	   if (gold>=ammoPackPrices[ammoPanelFruit-1][1]) {
	             						gold-=ammoPackPrices[ammoPanelFruit-1][1];
	             						fruitAmmo[5]+=50;
	             						if (fruitAmmo[5]>999) {
										fruitAmmo[5]=999;
									}
	             					}else {
	             						shortageNoticeOpen=true;
	             					}
	                              break;   
								}
								}else {
								if (x > 283.0f * MyActivity.scaleX && y> 444.0f * MyActivity.scaleY
										&& x < 395.0f * MyActivity.scaleX && y< 484.0f * MyActivity.scaleY) {
									
									switch (ammoPanelFruit) {
		                        	case 1:
		                        		if (gold>=ammoPackPrices[ammoPanelFruit-1][2]) {
		     						gold-=ammoPackPrices[ammoPanelFruit-1][2];
		     						fruitAmmo[1]+=100;
		     						if (fruitAmmo[1]>999) {
										fruitAmmo[1]=999;
									}
		     					}else {
		     						shortageNoticeOpen=true;
		     					}
		      							
		                         break;	                        	
		                        case 2:
		                        	 if (gold>=ammoPackPrices[ammoPanelFruit-1][2]) {
		 						gold-=ammoPackPrices[ammoPanelFruit-1][2];
		 						fruitAmmo[2]+=100;
		 						if (fruitAmmo[2]>999) {
										fruitAmmo[2]=999;
									}
		 					}else {
		 						shortageNoticeOpen=true;
		 					}
		                        		break;
		                       case 3:
		                    	   if (gold>=ammoPackPrices[ammoPanelFruit-1][2]) {
		      						gold-=ammoPackPrices[ammoPanelFruit-1][2];
		      						fruitAmmo[3]+=100;
		      						if (fruitAmmo[3]>999) {
										fruitAmmo[3]=999;
									}
		      					}else {
		      						shortageNoticeOpen=true;
		      					}
		                             break;
		                       case 4:
		                    	   if (gold>=ammoPackPrices[ammoPanelFruit-1][2]) {
		      						gold-=ammoPackPrices[ammoPanelFruit-1][2];
		      						fruitAmmo[4]+=100;
		      						if (fruitAmmo[4]>999) {
										fruitAmmo[4]=999;
									}
		      					}else {
		      						shortageNoticeOpen=true;
		      					}
		                           break;
		                       case 5:
		                    	   if (gold>=ammoPackPrices[ammoPanelFruit-1][2]) {
		             						gold-=ammoPackPrices[ammoPanelFruit-1][2];
		             						fruitAmmo[5]+=100;
		             						if (fruitAmmo[5]>999) {											
										fruitAmmo[5]=999;
									}
		             					}else {
		             						shortageNoticeOpen=true;
		             					}
		                              break;   
									}
								}
							}
						}
					}

				}
				
				
			}
			
			break;
		case MotionEvent.ACTION_UP:
			 if (upgradeNextPressed) {
				 if (Math.hypot(x - (406.0f * MyActivity.scaleX), y - (815.0f * MyActivity.scaleY)) < 50.0f * MyActivity.scaleX) {
					 prepareLoadingScreen();
					 // loadTotal starts at the length of the frame table for the current background.
					 // A worldIndex outside 0 to 4 leaves loadTotal as it was.
					 switch (worldIndex) {
					case 0:
						 loadTotal=world0LoadImages.length;
						break;
					case 1:
						 loadTotal=world1LoadImages.length;
						break;
					case 2:
						 loadTotal=world2LoadImages.length;
						break;
					case 3:
						 loadTotal=world3LoadImages.length;
						break;
					case 4:
						 loadTotal=world4LoadImages.length;
						break;

					}
					 state=17;
					 playSound(R.raw.button_yes);
					}
			 }
			 upgradeNextPressed=false;
			break;
			
		}
	
		
	}
	public static void damageFencePost( int doubledPost,int damage) {
		// Pairs of j share a column (j/2, so j 4 and 5 both hit column 2). fenceTier selects the
		// row and must be 0 to 2. Afterwards every fencePostLevels entry is rebucketed, not just the one
		// that changed.
		fenceHitPoints[fenceTier][doubledPost/2]-=damage;
		
		// Band width is 25 times (fenceTier + 1), so each row's full starting value (100, 200, 300)
		// lands in band 3. Example with fenceTier 1: 200 minus 60 gives 140, which is below 150, so
		// the entry becomes 2. Anything below 0 becomes -1.
		for (int i = 0; i < fencePostLevels.length; i++) {
			switch (fenceTier) {
			case 0:
				if (fenceHitPoints[fenceTier][i]<0) {
					fencePostLevels[i]=-1;
				}else if (fenceHitPoints[fenceTier][i]<25) {
					fencePostLevels[i]=0;
				}else if (fenceHitPoints[fenceTier][i]<50) {
					fencePostLevels[i]=1;
				}else if (fenceHitPoints[fenceTier][i]<75) {
					fencePostLevels[i]=2;
				}else if (fenceHitPoints[fenceTier][i]>75) {
					fencePostLevels[i]=3;
				}
				
				break;
			case 1:
				if (fenceHitPoints[fenceTier][i]<0) {
					fencePostLevels[i]=-1;
				}else if (fenceHitPoints[fenceTier][i]<50) {
					fencePostLevels[i]=0;
				}else if (fenceHitPoints[fenceTier][i]<100) {
					fencePostLevels[i]=1;
				}else if (fenceHitPoints[fenceTier][i]<150) {
					fencePostLevels[i]=2;
				}else if (fenceHitPoints[fenceTier][i]>150) {
					fencePostLevels[i]=3;
				}
				
				break;
			case 2:
				if (fenceHitPoints[fenceTier][i]<0) {
					fencePostLevels[i]=-1;
				}else if (fenceHitPoints[fenceTier][i]<75) {
					fencePostLevels[i]=0;
				}else if (fenceHitPoints[fenceTier][i]<150) {
					fencePostLevels[i]=1;
				}else if (fenceHitPoints[fenceTier][i]<225) {
					fencePostLevels[i]=2;
				}else if (fenceHitPoints[fenceTier][i]>225) {
					fencePostLevels[i]=3;
				}
				
				break;

			}
			

		}
	
	}
	static void resetLoadingProgress(GameScene scene, float ignored) {
		// The float argument is not read. loadIndex always becomes 0.
		scene.loadIndex=0;
	}
	private void fillFruitQueues() {
		int i;
		for(i=0;i<4;i++) {
			fruit0Queue.add(new ScrollTrapSprite(i, launcherY + (MyActivity.scaleY * 60.0f)));
		}
		// Each group holds at most 4 sprites, taken from fruitAmmo[k] clamped to 4. Fruit 0's queue
		// always gets 4. All start 60 design pixels below launcherY.
		for(i=0;i<(fruitAmmo[1]>4?4:fruitAmmo[1]);i++) {
			fruit1Queue.add(new ScrollBoatSprite(i, launcherY + (MyActivity.scaleY * 60.0f)));
		}
		for(i=0;i<(fruitAmmo[2]>4?4:fruitAmmo[2]);i++) {
			fruit2Queue.add(new LeftRowSprite(i, launcherY + (MyActivity.scaleY * 60.0f)));
		}
		for(i=0;i<(fruitAmmo[3]>4?4:fruitAmmo[3]);i++) {
			fruit3Queue.add(new ScrollFishSprite(i, launcherY + (MyActivity.scaleY * 60.0f)));
		}
		for(i=0;i<(fruitAmmo[4]>4?4:fruitAmmo[4]);i++) {
			fruit4Queue.add(new RightRowSprite(i, launcherY + (MyActivity.scaleY * 60.0f)));
		}
		for(i=0;i<(fruitAmmo[5]>4?4:fruitAmmo[5]);i++) {
			fruit5Queue.add(new ScrollWaveSprite(i, launcherY + (MyActivity.scaleY * 60.0f)));
		}
		
	}
	private void updateMenuAnimations() {
		worldScroller.settle();
		
		// The animation advances every third frame and wraps at frameSeq.length.
		if(frameCounter%3==0) {
			animIndex3++;
			animIndex3=animIndex3%frameSeq.length;
		}
		spawnWorld0Sprite();
		spawnWorld4Sprite();
		spawnWorld3Sprite();
		spawnWorld2Sprite();
		
		updateSprites();
		
		spawnMenuSprite();
		
		advanceShopIconFrame();
	}
	
	
	private static void spawnMenuSprite() {
		// Adds one type-5 particle every 150 frames at a fixed x and a random y above halfMaxSide
		// minus 66 design pixels.
		if (frameCounter%150==0) {
			addParticle((byte)5,minSide+130.0f*MyActivity.scaleX,randomInt((int)(halfMaxSide-66.0f*MyActivity.scaleY)));
		}
	}
	
	
	private void upgradeWeapon() {
		if (fruitRanks[upgradeFruit]<5) {
			if (fruitRanks[upgradeFruit]<3) {
				// Ranks 0 to 2 are paid from gold using upgradeCosts columns 0 to 2. Ranks 3
				// and 4 are paid from gems using columns 3 and 4. Rank 5 is the cap and does
				// nothing. Example: slot 1 at rank 0 costs 1250 gold, and at rank 3 it costs
				// 12 gems.
				if (gold>=upgradeCosts[upgradeFruit][fruitRanks[upgradeFruit]]) {
					gold-=upgradeCosts[upgradeFruit][fruitRanks[upgradeFruit]];
					fruitRanks[upgradeFruit]++;
					playSound(R.raw.weapon_levelup);
					try {
						saveGame();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else {
					shortageNoticeOpen=true;
				}
			}else {
				if (gems>=upgradeCosts[upgradeFruit][fruitRanks[upgradeFruit]]) {
					gems-=upgradeCosts[upgradeFruit][fruitRanks[upgradeFruit]];
					fruitRanks[upgradeFruit]++;
					playSound(R.raw.weapon_levelup);
					try {
						saveGame();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else {
					shortageNoticeOpen=true;
				}
			}
		}
	}
	

	private void prepareUpgradeScreenLoading() {
		prepareLoadingScreen();
		loadTotal=upgradeLoadImages.length;
	}
	private void exchangeGemForGold() {
		// Exchanges 1 gem for 200 gold.
		if (gems>0) {
			gems--;
			gold+=200;
			try {
				saveGame();
			} catch (IOException e) {
				e.printStackTrace();
			}
			playSound(R.raw.button_buy);
		}else {
			shortageNoticeOpen=true;
		}
	}


	private void buyReloadTier2() {
		// Reachable from reloadTier 0 or 1. buyReloadTier1 only upgrades from 0.
		if (reloadTier!=2) {
			if (gems>=79) {
				gems-=79;
				reloadTier=2;
				try {
					saveGame();
				} catch (IOException e) {
					e.printStackTrace();
				}
				playSound(R.raw.button_buy);
			}else {
				shortageNoticeOpen=true;
			}
			
		}
	}


	private void buyReloadTier1() {
		if (reloadTier==0) {
			if (gems>=39) {
				reloadTier=1;
				gems-=39;
				try {
					saveGame();
				} catch (IOException e) {
					e.printStackTrace();
				}
				playSound(R.raw.button_buy);
			}else {
				shortageNoticeOpen=true;
			}
			
		}
		
	}


	private void buyFenceTier2() {
		// Reachable from fenceTier 0 or 1. buyFenceTier1 only upgrades from 0. fenceTier later
		// indexes fenceHitPoints rows.
		if (fenceTier != 2) {
			if (gems >= 59) {
				gems -= 59;
				fenceTier=2;
				try {
					saveGame();
				} catch (IOException e) {
					e.printStackTrace();
				}
				playSound(R.raw.button_buy);
				
			} else {
				shortageNoticeOpen=true;
			}
		
		}
		
	}


	private void buyFenceTier1() {
		if (fenceTier==0) {
			if (gems>=18) {
				gems-=18;
				fenceTier=1;
				try {
					saveGame();
				} catch (IOException e) {
					e.printStackTrace();
				}
				playSound(R.raw.button_buy);
			}else {
				shortageNoticeOpen=true;
			}
		}
	}

	
	private void buyLaser() {
		if (gems>=5) {
			gems-=5;
			laserStock++;
			try {
				saveGame();
			} catch (IOException e) {
				e.printStackTrace();
			}
			playSound(R.raw.button_buy);
		}else {
			shortageNoticeOpen=true;
		}
	}
	private void buyMushroom() {
		if (gems>=2) {
			gems-=2;
			mushroomStock++;
			try {
				saveGame();
			} catch (IOException e) {
				e.printStackTrace();
			}
			playSound(R.raw.button_buy);
		}else {
			shortageNoticeOpen=true;
		}

	}
	private void buyFenceRepair() {
		if (gems>=2) {
			gems-=2;
			fenceRepairStock++;
			try {
				saveGame();
			} catch (IOException e) {
				e.printStackTrace();
			}
			playSound(R.raw.button_buy);
		}else {
			shortageNoticeOpen=true;
		}

	}
	
	
	
	
	private void buyIce() {
		// The gold purchases are only accepted when shopPage is 0.
		if (shopPage == 0) {
			if (gold>=698) {
				gold-=698;
				iceStock++;
				try {
					saveGame();
				} catch (IOException e) {
					e.printStackTrace();
				}
				playSound(R.raw.button_buy);
			}else {
				shortageNoticeOpen=true;
			}
		}
	}
	
	private void buyBomb() {
		if (shopPage == 0) {
			if (gold>=388) {
				gold-=388;
				bombStock++;
				try {
					saveGame();
				} catch (IOException e) {
					e.printStackTrace();
				}
				playSound(R.raw.button_buy);
			}else {
				shortageNoticeOpen=true;
			}
		}
	}
	
	private void buyMine() {
		if (shopPage == 0) {
			if (gold>=196) {
				gold-=196;
				mineStock++;
				try {
					saveGame();
				} catch (IOException e) {
					e.printStackTrace();
				}
				playSound(R.raw.button_buy);
			}else {
				shortageNoticeOpen=true;
			}
		}
	}
	
	private void startEndlessRun() {
		selectedWorld = randomInt(5);
		
		// stageIndex starts at -1 and becomes 0 here when a round begins.
		stageIndex = 0;
		endlessStage = 0;
		endlessWorld = 0;
		
	}

		private static void startStrike() {
	
		
		// Runs once, until strikeActive is cleared elsewhere. strikeBannerX is minus half the banner image
		// width, using integer division.
		if (!strikeActive) {
			strikeActive = true;
			strikeBannerX=-getBitmap(ImageIds.strikeBanner).getWidth()/2;
			strikeSlideOutX=0;
			strikePhase=0;
			strikePhaseTicks=0;
			gamePaused=false;
		}
		
		
	}
	


		/**
		 * Always takes element 0 of the selected group. Groups 1 to 5 are only filled when
		 * fruitAmmo[k] is positive, so an empty group makes elementAt(0) throw. The 20-frame delay
		 * and fruitLoading are set whatever the slot.
		 */
		private void feedNextFruit() {
			switch (activeFruit) {
			case 0:
				((ScrollTrapSprite) fruit0Queue.elementAt(0)).startWalkToLauncher();
				break;
			case 1:
				((ScrollBoatSprite) fruit1Queue.elementAt(0)).startWalkToLauncher();
				break;
			case 2:
				((LeftRowSprite) fruit2Queue.elementAt(0)).startWalkToLauncher();
				break;	
				
			case 3:
				((ScrollFishSprite) fruit3Queue.elementAt(0)).startWalkToLauncher();
				break;		
				
			case 4:
				((RightRowSprite) fruit4Queue.elementAt(0)).startWalkToLauncher();
				break;	
				
				
			case 5:
				((ScrollWaveSprite) fruit5Queue.elementAt(0)).startWalkToLauncher();
				break;
		
		}
		chargeSoundTimer=20;
		fruitLoading=true;
	}


		private static boolean allStagesOpen() {
		boolean allOpen=true;
		// True only when every entry equals 15. An empty openStages array gives true.
		for (int i = 0; i < openStages.length; i++) {
			if (openStages[i]!=15) {
				allOpen=false;
			}
		}
			return allOpen;
	}


		private void prepareWorldPagerLoading() {
			prepareLoadingScreen();
			loadTotal=worldPagerLoadImages.length;
		}
	
	private static void releaseButtons() {
		for (int i = 0; i < buttons.size(); i++) {
			((PressButton) buttons.elementAt(i)).release();
		}
		
	}

	



	final void showReturnToMenuDialog() {
		// Confirm goes to RestartClickListener and cancel to ResumeClickListener.
		new AlertDialog.Builder(MyActivity.instance)
		.setMessage("是否返回主菜单?")
		.setPositiveButton("确定", new RestartClickListener(this))
		.setNegativeButton("取消", new ResumeClickListener(this))
		.show();
	}
	
	private void prepareMainMenuLoading() {
		prepareLoadingScreen();
		loadTotal=menuLoadImages.length;		
	}

	/** 震屏：计时未结束时画面来回偏移，结束时归零 */
	private void updateShake() {
		if(wallHitShakeTimer > 0) {
			if(--wallHitShakeTimer == 0) {
				shakeOffsetX = 0;
				shakeOffsetY = 0;
			} else if(!shakeFlipX) {
				if((shakeOffsetX -= MyActivity.scaleX * 2) < -(MyActivity.scaleX * 2)) {
					shakeFlipX = true;
				}
			} else if((shakeOffsetX += MyActivity.scaleX * 2) > MyActivity.scaleX * 2) {
				shakeFlipX = false;
			}
		}
		if(impactShakeTimer > 0) {
			if(--impactShakeTimer == 0) {
				shakeOffsetX = 0;
				shakeOffsetY = 0;
			} else {
				if(!shakeFlipX) {
					if((shakeOffsetX -= MyActivity.scaleX * 2) < -(MyActivity.scaleX * 2)) {
						shakeFlipX = true;
					}
				} else if((shakeOffsetX += MyActivity.scaleX * 2) > MyActivity.scaleX * 2) {
					shakeFlipX = false;
				}
				if(!shakeFlipY) {
					if((shakeOffsetY -= MyActivity.scaleY * 2) < -(MyActivity.scaleY * 2)) {
						shakeFlipY = true;
					}
				} else if((shakeOffsetY += MyActivity.scaleY * 2) > MyActivity.scaleY * 2) {
					shakeFlipY = false;
				}
			}
		}
		if(quakeTimer > 0) {
			if(--quakeTimer == 0) {
				shakeOffsetX = 0;
				shakeOffsetY = 0;
			} else {
				if(!shakeFlipX) {
					if((shakeOffsetX -= quakeStrength * MyActivity.scaleX) < -(quakeStrength * MyActivity.scaleX)) {
						shakeFlipX = true;
					}
				} else if((shakeOffsetX += quakeStrength * MyActivity.scaleX) > quakeStrength * MyActivity.scaleX) {
					shakeFlipX = false;
				}
				if(!shakeFlipY) {
					if((shakeOffsetY -= quakeStrength * MyActivity.scaleY) < -(quakeStrength * MyActivity.scaleY)) {
						shakeFlipY = true;
					}
				} else if((shakeOffsetY += quakeStrength * MyActivity.scaleY) > quakeStrength * MyActivity.scaleY) {
					shakeFlipY = false;
				}
			}
		}
	}

	public static void addParticle(byte effectType, float x, float y) {
		sprites.add(new Sprite(effectType, x, y));
	}

	private void releaseShot(float x, float y) {
		if(skillArmed[activeFruit] && chargePhase == 2) {
			skillShotsLeft = 10;
			skillFiring = true;
			launcherState = 2;
			skillArmed[activeFruit] = false;
			skillCharge[activeFruit] = 0;
		} else if(launcherState == 1) {
			launcherState = 2;
		} else {
			bottomBtnState = 0;
		}
	}

	private void handleStageGridTouch(int action, float x, float y) {
		switch(action) {
		case MotionEvent.ACTION_DOWN:
			// The grid has 3 columns, with column i%3 and row i/3, so i=7 is column 1, row 2. Only
			// the first openStages[selectedWorld] cells respond.
			for(int i = 0; i < 15; i++) {
				if(i < openStages[selectedWorld]
						&& Math.hypot(x - (gridOriginX + i % 3 * gridStepX), y - (gridOriginY + i / 3 * gridStepY)) < 30 * MyActivity.scaleX) {
					stageIndex = i;
					prepareUpgradeScreenLoading();
					state = 30;
					ammoPanelFruit = 0;
					animIndex = 0;
					playSound(com.wt.shuiguo.R.raw.button_yes);
				}
			}
			// A press in the back circle only arms it. state becomes 13 only if the release also
			// lands inside the same circle.
			if(Math.hypot(x - MyActivity.scaleX * 47, y - MyActivity.scaleY * 798) < MyActivity.scaleX * 40) {
				stageGridBackPressed = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if(stageGridBackPressed && Math.hypot(x - MyActivity.scaleX * 47, y - MyActivity.scaleY * 798) < MyActivity.scaleX * 40) {
				state = 13;
			}
			stageGridBackPressed = false;
			stageIndex = -1;
			break;
		default:
			break;
		}
	}

	/**
	 * Starts the quakeTimer shake: duration is in frames and power is its amplitude before
	 * scaling.
	 */
	public static void startHeavyShake(int duration, int power) {
		quakeTimer = duration;
		quakeStrength = power;
	}

	static void showErrorDialog(GameScene scene) {
		new AlertDialog.Builder(MyActivity.instance)
				.setMessage("\u6e38\u620f\u51fa\u73b0\u9519\u8bef\uff0c\u9519\u8bef\u4ee3\u7801\u5757\uff1a" + errorDetail)
				.setPositiveButton("\u786e\u5b9a", new ErrorDialogClickListener(scene)).show();
	}

	private void computeAimAngle(float pointX, float pointY) {
		// Gives the angle from vertical in degrees. When dx and dy are both 0, the result is NaN,
		// and the cast turns it into 0. For example, with the anchor at (240,700) and a touch at
		// (140,600), atan(1) gives 45.
		int angleFromVertical = (int) (Math.atan(Math.abs(pointX - launcherX)/Math.abs(pointY - launcherY)) * 180/Math.PI);
		// aimAngle is updated only for touches above the anchor, and otherwise keeps its old
		// value. Left-side aims are clamped to at least 270+aimClampMargin and right-side aims to
		// at most 90-aimClampMargin. With aimClampMargin 0, the 45 degree example on the left
		// becomes 315.
		if(launcherX > pointX) {
			if(launcherY > pointY) {
				if((360 - angleFromVertical) > (270 + aimClampMargin)) {
					aimAngle = 360 - angleFromVertical;
				} else {
					aimAngle = 270 + aimClampMargin;
				}
			}
		} else if(launcherX < pointX) {
			if(launcherY > pointY) {
				if(angleFromVertical < 90 - aimClampMargin) {
					aimAngle = angleFromVertical;
				} else {
					aimAngle = 90 - aimClampMargin;
				}
			}
		} else {
			aimAngle = 0;
		}
	}

	private void handleBattleTouch(int action, float x, float y) {
		int slot = 0;
		touch: switch(action) {
		case MotionEvent.ACTION_DOWN:
			computeAimAngle(x, y);
			for(int i = 0; i < 7; i++) {
				// The item bar has 7 slots. Slot i is centred at x = (41 + 65*i)*scaleX, so slot 6
				// is at 431.
				if(Math.hypot(x - (41 * MyActivity.scaleX + 65 * MyActivity.scaleX * i), y - 36 * MyActivity.scaleY) < MyActivity.scaleX * 35) {
					if(!strikeActive && i == 6) {
						strikeItemHeld = true;
					}
					// 道具数量不足时结束本次处理
					switch(i) {
					case 0:
						if(bombStock <= 0) {
							break touch;
						}
						break;
					case 1:
						if(mineStock <= 0) {
							break touch;
						}
						break;
					case 2:
						if(iceStock <= 0) {
							break touch;
						}
						break;
					case 3:
						if(laserStock <= 0) {
							break touch;
						}
						break;
					case 4:
						if(mushroomStock <= 0) {
							break touch;
						}
						break;
					case 5:
						if(fenceRepairStock <= 0) {
							break touch;
						}
						break;
					default:
						break;
					}
					draggedItemIndex = i;
					draggedItemX = x;
					draggedItemY = y;
					draggingItem = true;
					System.out.println("点击道具栏：" + i);
				}
			}
			if(Math.hypot(x - MyActivity.scaleX * 35, y - 815 * MyActivity.scaleY) < MyActivity.scaleX * 30) {
				pauseButtonHeld = true;
				break;
			}
			if(!skillFiring && !draggingItem) {
				int currentFruit = activeFruit;
				// Checks the 4 slot buttons in a 2-column layout at (370 + 70*(index%2), 730 +
				// 75*(index/2)) scaled. For example, index 3 is at (440,805). An entry is skipped
				// if it is beyond openSlotCount, is -1, is already selected, or has fruitAmmo equal to 0 or
				// below -1.
				while(true) {
					if(slot >= 4) {
						if(Math.hypot(x - halfMinSide, y - 725 * MyActivity.scaleY) < MyActivity.scaleY * 30) {
							// The skill arms only when the selected slot's angle has reached
							// exactly 5.
							if(skillCharge[activeFruit] == 5) {
								skillArmed[activeFruit] = true;
								chargePhase = 2;
							}
							break;
						}
						if(launcherJamTimer == 0) {
							aimHeld = true;
						}
						break;
					}
					if(slot < openSlotCount && Math.hypot(x - (370 * MyActivity.scaleX + slot % 2 * (70 * MyActivity.scaleX)),
							y - (730 * MyActivity.scaleY + slot / 2 * (75 * MyActivity.scaleY))) < 40 * MyActivity.scaleX
							&& slotFruits[slot] != -1 && slotFruits[slot] != currentFruit
							&& (fruitAmmo[slotFruits[slot]] > 0 || fruitAmmo[slotFruits[slot]] == -1)) {
						activeFruit = slotFruits[slot];
						resetLauncher();
						feedNextFruit();
						break;
					}
					slot++;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if(!skillFiring && aimHeld) {
				releaseShot(x, y);
			}
			if(pauseButtonHeld && Math.hypot(x - MyActivity.scaleX * 35, y - 815 * MyActivity.scaleY) < MyActivity.scaleX * 30) {
				gamePaused = true;
			}
			// An item is used only when the finger is released below y=70*scaleY, that is, after
			// dragging it off the bar.
			if(draggingItem && y > 70 * MyActivity.scaleY) {
				useItem(draggedItemIndex);
				fenceRepairColumn = -1;
			}
			pauseButtonHeld = false;
			aimHeld = false;
			strikeItemHeld = false;
			draggingItem = false;
			break;
		case MotionEvent.ACTION_MOVE:
			boolean firingFlag = skillFiring;
			computeAimAngle(x, y);
			// Draws the dragged item above and to the left of the finger so the finger does not
			// cover it.
			draggedItemX = x - 20 * MyActivity.scaleX;
			draggedItemY = y - 50 * MyActivity.scaleY;
			// Inside the band 595 < y < 780 (scaled), the target column is x/68. For example,
			// x=200 gives column 2. x can reach column 7, which useItem ignores.
			if(y > 595 * MyActivity.scaleY && y - 60 * MyActivity.scaleY < 720 * MyActivity.scaleY) {
				if(x > 0 && x < 480 * MyActivity.scaleX) {
					fenceRepairColumn = (int) (x / (68 * MyActivity.scaleX));
				}
				break;
			}
			fenceRepairColumn = -1;
			break;
		default:
			break;
		}
	}

	static void showCoinShortageDialog(GameScene scene) {
		new AlertDialog.Builder(MyActivity.instance)
				.setMessage("\u91d1\u5e01\u4e0d\u8db3,\u9700\u8981" + scene.slotPrice + "\u91d1\u5e01!")
				.setPositiveButton("\u786e\u5b9a", new CoinShortageClickListener(scene)).show();
	}

	/**
	 * One flag drives both the music and the sound settings.
	 */
	static void setMusicAndSound(boolean enabled) {
		audioEnabled = enabled;
		setMusicEnabled(enabled);
		setSoundEnabled(audioEnabled);
	}

	private static void pressButtons(float x, float y) {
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
		comboCount++;
		comboSlidingIn = true;
		comboTimeout = 120;
		comboSlideX = 0;
	}

	public static void addStageGold(int amount) {
		stageGold += amount;
	}

	/**
	 * One level per 10 hits, capped at 5. For example, 37 gives 3 and 80 gives 5.
	 */
	public static int getComboLevel() {
		return comboCount/10 <= 5 ? comboCount/10 : 5;
	}

	public static boolean isFencePostStanding(int index) {
		// A value of -1 in fencePostLevels marks the post as broken.
		return fencePostLevels[index] != -1;
	}

	public static void breakCombo() {
		System.out.println("失去连击!");
		comboCount = 0;
		comboSlidingIn = false;
		comboSlideX = 0;
	}

	/**
	 * If saving fails, the exception is only printed, and the 22 added gems stay in memory
	 * unsaved.
	 */
	public static void buyGems() {
		System.out.println("购买宝石成功");
		gems += 22;
		try {
			saveGame();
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
				bombStock = bombStock - 1;
			}
			try {
				saveGame();
			} catch(IOException e) {
				e.printStackTrace();
			}
			addParticle((byte) 13, draggedItemX, draggedItemY);
			playSound(com.wt.shuiguo.R.raw.boom);
			for(; index < enemies.size(); index++) {
				Enemy enemy = (Enemy) enemies.elementAt(index);
				if(enemy.isHitAt(draggedItemX, draggedItemY)) {
					enemy.onBomb();
					impactShakeTimer = 6;
				}
			}
			break;
		case 1:
			// Food can only be placed below y=150*scaleY. Outside that area nothing is spent or
			// saved.
			if(draggedItemY > 150 * MyActivity.scaleY) {
				if(state != 36) {
					mineStock = mineStock - 1;
					try {
						saveGame();
					} catch(IOException e) {
						e.printStackTrace();
					}
				}
				ItemSprite item = new ItemSprite((byte) 1, draggedItemX, draggedItemY);
				placedItems.add(item);
				playSound(com.wt.shuiguo.R.raw.use_dilei_mogu);
			}
			break;
		case 2:
			if(state != 36) {
				iceStock = iceStock - 1;
			}
			try {
				saveGame();
			} catch(IOException e) {
				e.printStackTrace();
			}
			for(int i = 0; i < enemies.size(); i++) {
				((Enemy)enemies.elementAt(i)).stun();
			}
			impactShakeTimer = 6;
			// Spawns 36 particles at the cursor, each given index*36 as its last argument.
			for(; index < 36; index++) {
				effects.add(new Sprite((byte) 12, draggedItemX, draggedItemY, index * 36));
			}
			playSound(com.wt.shuiguo.R.raw.use_ice);
			break;
		case 3:
			if(state != 36) {
				laserStock = laserStock - 1;
			}
			try {
				saveGame();
			} catch(IOException e) {
				e.printStackTrace();
			}
			addParticle((byte) 14, draggedItemX, draggedItemY);
			playSound(com.wt.shuiguo.R.raw.use_jiguang);
			break;
		case 4:
			if(state != 36) {
				mushroomStock = mushroomStock - 1;
			}
			try {
				saveGame();
			} catch(IOException e) {
				e.printStackTrace();
			}
			addPlacedItem((byte) 2, draggedItemX, draggedItemY);
			playSound(com.wt.shuiguo.R.raw.use_dilei_mogu);
			break;
		case 5:
			if(state != 36) {
				fenceRepairStock = fenceRepairStock - 1;
			}
			try {
				saveGame();
			} catch(IOException e) {
				e.printStackTrace();
			}
			// Refills row 0 and hp of the target column for the current fenceTier. Any other
			// fenceTier value, or a column outside 0..6, spends the item without refilling
			// anything.
			if(fenceRepairColumn >= 0 && fenceRepairColumn < 7) {
				switch(fenceTier) {
				case 0:
					fenceHitPoints[0][fenceRepairColumn] = 100;
					fencePostLevels[fenceRepairColumn] = 3;
					break;
				case 1:
					fenceHitPoints[0][fenceRepairColumn] = 200;
					fencePostLevels[fenceRepairColumn] = 3;
					break;
				case 2:
					fenceHitPoints[0][fenceRepairColumn] = 300;
					fencePostLevels[fenceRepairColumn] = 3;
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
				startStrike();
				break;
			}
			strikeConfirmOpen = true;
			gamePaused = true;
			break;
		default:
			break;
		}
	}

	public static void onActivityPause() {
		setMusicEnabled(false);
		setSoundEnabled(false);
		if(state == 1) {
			gamePaused = true;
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
		setMusicAndSound(audioEnabled);
	}

	public static void startShake() {
		wallHitShakeTimer = 6;
	}

	public static void enrageEnemies() {
		for(int i = 0; i < enemies.size(); i++) {
			((Enemy) enemies.elementAt(i)).enrage();
		}
	}

	/**
	 * activeFruit picks which queue shows the jam. Each list must hold only the sprite type it is cast
	 * to. Values outside 0..5 only set the cooldown.
	 */
	public static void jamLauncher() {
		launcherJamTimer = 200;
		switch(activeFruit) {
		case 0:
			for(int i = 0; i < fruit0Queue.size(); i++) {
				((ScrollTrapSprite)fruit0Queue.elementAt(i)).setJammed(true);
			}
			break;
		case 1:
			for(int i = 0; i < fruit1Queue.size(); i++) {
				((ScrollBoatSprite)fruit1Queue.elementAt(i)).setJammed(true);
			}
			break;
		case 2:
			for(int i = 0; i < fruit2Queue.size(); i++) {
				((LeftRowSprite)fruit2Queue.elementAt(i)).setJammed(true);
			}
			break;
		case 3:
			for(int i = 0; i < fruit3Queue.size(); i++) {
				((ScrollFishSprite)fruit3Queue.elementAt(i)).setJammed(true);
			}
			break;
		case 4:
			for(int i = 0; i < fruit4Queue.size(); i++) {
				((RightRowSprite)fruit4Queue.elementAt(i)).setJammed(true);
			}
			break;
		case 5:
			for(int i = 0; i < fruit5Queue.size(); i++) {
				((ScrollWaveSprite)fruit5Queue.elementAt(i)).setJammed(true);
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
				enemy.goldReward += 500;
			}
		}
	}

	public static void addStageGem() {
		stageGems++;
	}

	public static void requestPause() {
		bonusActive = true;
	}

	/**
	 * Resets the score, clears gamePaused, restarts at stage 1 and saves. IOException is only
	 * printed.
	 */
	public static void startNewGame() {
		scoreValue = 0;
		gamePaused = false;
		currentStage = 1;
		try {
			saveGame();
		} catch(IOException e) {
			e.printStackTrace();
		}
	}

	public static void cancelPurchase() {
		System.out.println("取消购买游戏" + "buyGameIndex:0");
		gamePaused = false;
		state = 41;
	}

    @Override
    public final void onTouch(int action, float x, float y, int pointerCount, int pointerIndex) {
        switch (state) {
            case -100:
                switch (action) {
                    case MotionEvent.ACTION_DOWN: // 按下
                        // Each press in the debug screen cycles debugMode through 0, 1 and 2.
                        switch (debugMode) {
                            case 0:
                                debugMode = 1;
                                break;
                            case 1:
                                debugMode = 2;
                                break;
                            case 2:
                                debugMode = 0;
                                break;
                            default:
                                break;
                        }
                        break;
                    case MotionEvent.ACTION_UP: // 抬起
                        debugDown = false;
                        debugDragged = false;
                        break;
                    case MotionEvent.ACTION_MOVE: // 拖动
                        // pointerCount indexes pointerX/pointerY directly, so it must be below their
                        // length.
                        pointerX[pointerCount] = x;
                        pointerY[pointerCount] = y;
                        break;
                    default:
                        break;
                }
                break;

            case -1:
                // The screen waits for a release before the menu takes input, so the tap that
                // opened it is not reused.
                if (action == MotionEvent.ACTION_UP)
                    state = 0;
                break;

            case 0:
                switch (action) {
                    case MotionEvent.ACTION_DOWN: // 按下
                        pressButtons(x, y);
                        // endlessLockedNotice is set when endlessButton is tapped but allStagesOpen() is false.
                        // While it is set, the corner controls ignore presses and the next release
                        // only clears the flag, so that tap does nothing else.
                        if (!endlessLockedNotice) {
                            if (x > 781f * MyActivity.scaleX && y > 414f * MyActivity.scaleY) {
                                audioEnabled = !audioEnabled;
                                setMusicAndSound(audioEnabled);
                            }
                            if (x < 104f * MyActivity.scaleX && y > 735f * MyActivity.scaleY) {
                                // The current screen is remembered so that the back button in
                                // state 16 returns here.
                                shopReturnState = state;
                                state = 16;
                            }
                            if (Math.hypot(x - 420f * MyActivity.scaleX, y - 785f * MyActivity.scaleY) < 35f * MyActivity.scaleX)
                                setMusicAndSound(!audioEnabled);
                        }
                        break;
                    case MotionEvent.ACTION_UP: // 抬起
                        if (endlessLockedNotice) {
                            endlessLockedNotice = false;
                            break;
                        }
                        // The four buttons are tested independently without else, so only a tap
                        // inside one of them changes state.
                        if (storyButton.isPressedAt(x, y)) {
                            endlessMode = false;
                            if (tutorialDone == 0)
                                state = 0x25;
                            else {
                                clearAll();
                                prepareWorldPagerLoading();
                                state = 0x21;
                            }
                        }
                        if (endlessButton.isPressedAt(x, y)) {
                            if (allStagesOpen()) {
                                // endlessMode records that the round came from this path. The retry
                                // button in state 4 then calls startEndlessRun() again.
                                endlessMode = true;
                                startEndlessRun();
                                prepareUpgradeScreenLoading();
                                state = 0x1E;
                            } else
                                endlessLockedNotice = true;
                        }
                        if (tutorialButton.isPressedAt(x, y)) {
                            endlessMode = false;
                            tutorialRequested = true;
                            state = 0x25;
                        }
                        if (helpButton.isPressedAt(x, y))
                            state = 0x6;
                        releaseButtons();
                        break;
                    default:
                        break;
                }
                break;

            case 1:
                // While the game is not paused, every touch goes to handleBattleTouch(). The code
                // below only handles the pause overlay.
                if (!gamePaused) {
                    handleBattleTouch(action, x, y);
                    break;
                }
                switch (action) {
                    case MotionEvent.ACTION_DOWN: { // 按下
                        // gemShortageNoticeOpen is set after a 走你 strike that could not be paid for. The next
                        // press only clears it.
                        if (gemShortageNoticeOpen) {
                            gemShortageNoticeOpen = false;
                            break;
                        }
                        // While a continue is offered, the left circle declines and the right
                        // circle costs 10 gems. A press anywhere else is swallowed here and never
                        // reaches pressButtons.
                        if (strikeConfirmOpen) {
                            if (Math.hypot(x - 50f * MyActivity.scaleX, y - 512f * MyActivity.scaleY) < 40f * MyActivity.scaleX) {
                                strikeConfirmOpen = false;
                                break;
                            }
                            if (Math.hypot(x - 425f * MyActivity.scaleX, y - 512f * MyActivity.scaleY) < 40f * MyActivity.scaleX) {
                                strikeConfirmOpen = false;
                                // gems is only reduced after the balance check, so this path
                                // never takes it below zero.
                                if (gems >= 10) {
                                    gems -= 10;
                                    startStrike();
                                } else
                                    gemShortageNoticeOpen = true;
                            }
                            break;
                        }
                        pressButtons(x, y);
                        break;
                    }
                    case MotionEvent.ACTION_UP: // 抬起
                        if (resumeButton.isPressedAt(x, y))
                            gamePaused = false;
                        if (restartButton.isPressedAt(x, y)) {
                            // All fifteen entity lists are emptied before initLevel(), so nothing
                            // from the abandoned round survives. Anything initLevel() adds to
                            // these lists is kept.
                            state = 0x22;
                            effects.removeAllElements();
                            sprites.removeAllElements();
                            enemies.removeAllElements();
                            fruit1Queue.removeAllElements();
                            fruit3Queue.removeAllElements();
                            fruit0Queue.removeAllElements();
                            fruit2Queue.removeAllElements();
                            placedItems.removeAllElements();
                            petrifiedEnemies.removeAllElements();
                            thrownStones.removeAllElements();
                            fruit4Queue.removeAllElements();
                            fruit5Queue.removeAllElements();
                            lootSprites.removeAllElements();
                            bubbles.removeAllElements();
                            drawQueue.removeAllElements();
                            initLevel();
                            gamePaused = false;
                        }
                        // The quit button posts message 1, the same message used by the menu
                        // buttons on the end screens.
                        if (quitButton.isPressedAt(x, y))
                            postMessage(1);
                        releaseButtons();
                        break;
                    default:
                        break;
                }
                break;

            case 4:
                switch (action) {
                    // A press arms a button and the release fires it only if the finger is still
                    // inside the same rectangle. Both flags are cleared on every release, so a tap
                    // that slides off does nothing. Menu spans x 80 to 235 and retry spans x 242
                    // to 395, both at y 517 to 578.
                    case MotionEvent.ACTION_DOWN: // 按下
                        if (x > 80f * MyActivity.scaleX && y > 517f * MyActivity.scaleY && x < 235f * MyActivity.scaleX && y < 578f * MyActivity.scaleY)
                            menuPressed = true;
                        if (x > 242f * MyActivity.scaleX && y > 517f * MyActivity.scaleY && x < 395f * MyActivity.scaleX && y < 578f * MyActivity.scaleY)
                            retryPressed = true;
                        break;
                    case MotionEvent.ACTION_UP: // 抬起
                        if (menuPressed && x > 80f * MyActivity.scaleX && y > 517f * MyActivity.scaleY
                                && x < 235f * MyActivity.scaleX && y < 578f * MyActivity.scaleY)
                            postMessage(1);
                        if (retryPressed && x > 242f * MyActivity.scaleX && y > 517f * MyActivity.scaleY
                                && x < 395f * MyActivity.scaleX && y < 578f * MyActivity.scaleY) {
                            prepareUpgradeScreenLoading();
                            state = 0x1E;
                            ammoPanelFruit = 0;
                            upgradeFruit = 0;
                            if (endlessMode)
                                startEndlessRun();
                        }
                        menuPressed = false;
                        retryPressed = false;
                        break;
                    default:
                        break;
                }
                break;

            case 5:
                switch (action) {
                    // This screen acts on the press, not the release.
                    case MotionEvent.ACTION_DOWN: // 按下
                        if (x > 80f * MyActivity.scaleX && y > 546f * MyActivity.scaleY && x < 232f * MyActivity.scaleX && y < 610f * MyActivity.scaleY) {
                            postMessage(1);
                            break;
                        }
                        if (x > 244f * MyActivity.scaleX && y > 546f * MyActivity.scaleY && x < 396f * MyActivity.scaleX && y < 610f * MyActivity.scaleY) {
                            // stageIndex starts at -1 and is only advanced while below 14, so this
                            // path never takes it past 14. At 14 the finishing panel opens
                            // instead.
                            if (stageIndex < 14) {
                                ammoPanelFruit = 0;
                                upgradeFruit = 0;
                                prepareUpgradeScreenLoading();
                                stageIndex++;
                                state = 0x1E;
                            } else {
                                clearAll();
                                prepareWorldPagerLoading();
                                state = 0x21;
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;

            case 13:
                // Only touches inside the y 176 to 670 band reach the scroller here. The release
                // is always passed on below, so a swipe that leaves the band still ends.
                if (y > 176f * MyActivity.scaleY && y < 670f * MyActivity.scaleY)
                    worldScroller.onTouch(action, x);
                switch (action) {
                    case MotionEvent.ACTION_DOWN: // 按下
                        if (x > 91f * MyActivity.scaleX && y > 176f * MyActivity.scaleY && x < 385f * MyActivity.scaleX && y < 675f * MyActivity.scaleY) {
                            pagerPressX = x;
                            pagerPressed = true;
                            pagerPressPage = worldScroller.getPageIndex();
                        }
                        break;
                    case MotionEvent.ACTION_UP: // 抬起
                        // a tap (not a swipe) on an unlocked page selects that level
                        if (pagerPressed && x > 91f * MyActivity.scaleX && y > 176f * MyActivity.scaleY
                                && x < 385f * MyActivity.scaleX && y < 675f * MyActivity.scaleY
                                && Math.abs(x - pagerPressX) < 30f * MyActivity.scaleX && worldScroller.getPageIndex() < openWorldCount) {
                            selectedWorld = worldScroller.getPageIndex();
                            // The chosen page index is used both as selectedWorld and as the
                            // background.
                            worldIndex = selectedWorld;
                            System.out.println("选择第" + selectedWorld + "关任务!");
                            state = 0x0E;
                            // If the release lands on a different page than the one under the
                            // press, clearAll() runs before the chosen level opens.
                            if (worldScroller.getPageIndex() != pagerPressPage) {
                                clearAll();
                            }
                        }
                        pagerPressed = false;
                        worldScroller.onTouch(action, x);
                        break;
                    default:
                        break;
                }
                break;

            case 0x0E:
                handleStageGridTouch(action, x, y);
                break;

            case 16:
                switch (action) {
                    case MotionEvent.ACTION_DOWN: // 按下
                        if (!shortageNoticeOpen) {
                            // The back corner is tested first and breaks out, so it wins over the
                            // wide slot 10 box that overlaps it. In tab 1 it goes back to tab 0
                            // instead of leaving the shop.
                            if (x > 394f * MyActivity.scaleX && y > 782f * MyActivity.scaleY) {
                                switch (shopPage) {
                                    case 0:
                                        // Leaving the shop returns to the screen that opened it
                                        // and releases every shop image.
                                        state = shopReturnState;
                                        recycleBitmap(ImageIds.SHOP_BACKGROUND);
                                        recycleBitmap(ImageIds.SHOP_PANEL);
                                        recycleBitmap(ImageIds.SHOP_TABS);
                                        recycleBitmap(ImageIds.SHOP_ITEMS);
                                        recycleBitmap(ImageIds.SHOP_PRICES);
                                        recycleBitmap(ImageIds.SHOP_BUTTONS);
                                        recycleBitmap(ImageIds.SHOP_DIGITS);
                                        recycleBitmap(ImageIds.SHOP_HINT);
                                        break;
                                    case 1:
                                        shopPage = 0;
                                        selectedShopItem = -1;
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            }
                            if (Math.hypot(x - 373f * MyActivity.scaleX, y - 222f * MyActivity.scaleY) < 40f * MyActivity.scaleX) {
                                shopPage = 1;
                                // The slot choice is reset on every tab change so a choice made in
                                // one tab is never bought in the other. This handler only sets
                                // indices 1 to 10 while shopPage is 0, and in tab 1 only slot 0
                                // can be chosen.
                                selectedShopItem = -1;
                                break;
                            }
                            if (x > 37f * MyActivity.scaleX && y > 356f * MyActivity.scaleY && x < 122f * MyActivity.scaleX && y < 480f * MyActivity.scaleY) {
                                selectedShopItem = 0;
                            } else if (x > 144f * MyActivity.scaleX && y > 356f * MyActivity.scaleY && x < 233f * MyActivity.scaleX && y < 480f * MyActivity.scaleY) {
                                if (shopPage == 0) selectedShopItem = 1;
                            } else if (x > 250f * MyActivity.scaleX && y > 356f * MyActivity.scaleY && x < 337f * MyActivity.scaleX && y < 480f * MyActivity.scaleY) {
                                if (shopPage == 0) selectedShopItem = 2;
                            } else if (x > 366f * MyActivity.scaleX && y > 356f * MyActivity.scaleY && x < 447f * MyActivity.scaleX && y < 480f * MyActivity.scaleY) {
                                if (shopPage == 0) selectedShopItem = 3;
                            } else if (x > 41f * MyActivity.scaleX && y > 515f * MyActivity.scaleY && x < 120f * MyActivity.scaleX && y < 650f * MyActivity.scaleY) {
                                if (shopPage == 0) selectedShopItem = 4;
                            } else if (x > 155f * MyActivity.scaleX && y > 515f * MyActivity.scaleY && x < 228f * MyActivity.scaleX && y < 650f * MyActivity.scaleY) {
                                if (shopPage == 0) selectedShopItem = 5;
                            } else if (x > 256f * MyActivity.scaleX && y > 515f * MyActivity.scaleY && x < 338f * MyActivity.scaleX && y < 650f * MyActivity.scaleY) {
                                if (shopPage == 0) selectedShopItem = 6;
                            } else if (x > 368f * MyActivity.scaleX && y > 515f * MyActivity.scaleY && x < 443f * MyActivity.scaleX && y < 650f * MyActivity.scaleY) {
                                if (shopPage == 0 && fenceTier != 0) selectedShopItem = 7;
                            } else if (x > 35f * MyActivity.scaleX && y > 692f * MyActivity.scaleY && x < 125f * MyActivity.scaleX && y < 820f * MyActivity.scaleY) {
                                if (shopPage == 0) selectedShopItem = 8;
                            } else if (x > 168f * MyActivity.scaleX && y > 692f * MyActivity.scaleY && x < 270f * MyActivity.scaleX && y < 820f * MyActivity.scaleY) {
                                if (shopPage == 0 && reloadTier != 0) selectedShopItem = 9;
                            } else if (x > 305f * MyActivity.scaleX && y > 692f * MyActivity.scaleY && x < 774f * MyActivity.scaleX && y < 820f * MyActivity.scaleY
                                    && shopPage == 0) {
                                selectedShopItem = 10;
                            }
                            // The buy circle acts on the slot chosen by an earlier press, because
                            // selectedShopItem persists between presses. A press outside every slot box
                            // keeps the previous choice.
                            if (Math.hypot(x - 177f * MyActivity.scaleX, y - 257f * MyActivity.scaleY) < 50f * MyActivity.scaleX) {
                                switch (selectedShopItem) {
                                    case 0:
                                        if (shopPage == 0) {
                                            buyMine();
                                            break;
                                        }
                                        playSound(R.raw.button_buy);
                                        postMessage(12);
                                        break;
                                    case 1:
                                        if (shopPage == 0) {
                                            buyBomb();
                                        }
                                        break;
                                    case 2:
                                        if (shopPage == 0) {
                                            buyIce();
                                        }
                                        break;
                                    case 3:
                                        if (shopPage == 0) {
                                            buyFenceRepair();
                                        }
                                        break;
                                    case 4:
                                        buyMushroom();
                                        break;
                                    case 5:
                                        buyLaser();
                                        break;
                                    case 6:
                                        buyFenceTier1();
                                        break;
                                    case 7:
                                        buyFenceTier2();
                                        break;
                                    case 8:
                                        buyReloadTier1();
                                        break;
                                    case 9:
                                        buyReloadTier2();
                                        break;
                                    case 10:
                                        exchangeGemForGold();
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        }
                        // While the shortage notice is shown, any press only dismisses it.
                        shortageNoticeOpen = false;
                        break;
                    default:
                        break;
                }
                break;

            case 28:
                handleUpgradeScreenTouch(action, x, y);
                break;

            case 34:
                handleEquipScreenTouch(action, x, y);
                break;

            case 36:
                switch (action) {
                    case MotionEvent.ACTION_DOWN: { // 按下
                        // tutorial steps advanced by a plain tap
                        switch (tutorialStep) {
                            case 100:
                                tutorialStep = 102;
                                skillCharge[0] = 5f;
                                chargePhase = 2;
                                break;
                            case 101:
                                tutorialStep = 102;
                                skillCharge[0] = 5f;
                                chargePhase = 2;
                                break;
                            case 102:
                                tutorialStep = 104;
                                break;
                            case 103:
                                tutorialStep = 104;
                                break;
                            // Passing step 104 sets tutorialAimEnabled, which is what later lets a press
                            // start aiming.
                            case 104:
                                if (Math.hypot(x - halfMinSide, y - 725f * MyActivity.scaleY) < 30f * MyActivity.scaleY) {
                                    skillArmed[0] = true;
                                    tutorialPromptShown = false;
                                    tutorialStep = 105;
                                    tutorialAimEnabled = true;
                                }
                                break;
                            case 105:
                                tutorialStep = 7;
                                break;
                            case 165:
                                tutorialPromptShown = true;
                                tutorialStep = 166;
                                break;
                            case 200:
                                tutorialStep = 201;
                                break;
                            default:
                                break;
                        }
                        // The item bar holds 7 slots along the top, with centres at x = 41 + 65*i,
                        // y = 36 and radius 35. For example, slot 3 is centred at x = 236. During
                        // the scripted steps only the slot named by the current step can be picked
                        // up. Some steps also move on at that moment: 152 to 153, 156 to 157
                        // (arming the drop target) and 159 to 160.
                        if (tutorialItemBarEnabled) {
                            for (int i = 0; i < 7; i++) {
                                if (Math.hypot(x - (41f * MyActivity.scaleX + 65f * MyActivity.scaleX * i),
                                        y - 36f * MyActivity.scaleY) < 35f * MyActivity.scaleX) {
                                    System.out.println("点击道具栏：" + i);
                                    switch (tutorialStep) {
                                        case 10:
                                            if (i == 5) {
                                                if (i == 6) strikeItemHeld = true;
                                                draggedItemIndex = i;
                                                draggedItemX = x;
                                                draggedItemY = y;
                                                draggingItem = true;
                                                tutorialPromptShown = false;
                                            }
                                            break;
                                        case 13:
                                            if (i == 6) {
                                                if (i == 6) strikeItemHeld = true;
                                                draggedItemIndex = i;
                                                draggedItemX = x;
                                                draggedItemY = y;
                                                draggingItem = true;
                                                tutorialPromptShown = false;
                                            }
                                            break;
                                        case 152:
                                            if (i == 1) {
                                                if (i == 6) strikeItemHeld = true;
                                                draggedItemIndex = i;
                                                draggedItemX = x;
                                                draggedItemY = y;
                                                draggingItem = true;
                                                tutorialPromptShown = false;
                                                tutorialStep = 153;
                                            }
                                            break;
                                        case 153:
                                            if (i == 1) {
                                                if (i == 6) strikeItemHeld = true;
                                                draggedItemIndex = i;
                                                draggedItemX = x;
                                                draggedItemY = y;
                                                draggingItem = true;
                                                tutorialPromptShown = false;
                                            }
                                            break;
                                        case 156:
                                            if (i == 0) {
                                                if (i == 6) strikeItemHeld = true;
                                                draggedItemIndex = i;
                                                draggedItemX = x;
                                                draggedItemY = y;
                                                draggingItem = true;
                                                tutorialPromptShown = true;
                                                tutorialStep = 157;
                                            }
                                            break;
                                        case 157:
                                            if (i == 0) {
                                                draggedItemIndex = i;
                                                draggedItemX = x;
                                                draggedItemY = y;
                                                draggingItem = true;
                                            }
                                            break;
                                        case 159:
                                            if (i == 2) {
                                                if (i == 6) strikeItemHeld = true;
                                                draggedItemIndex = i;
                                                draggedItemX = x;
                                                draggedItemY = y;
                                                draggingItem = true;
                                                tutorialPromptShown = false;
                                                tutorialStep = 160;
                                            }
                                            break;
                                        case 160:
                                            if (i == 2) {
                                                if (i == 6) strikeItemHeld = true;
                                                draggedItemIndex = i;
                                                draggedItemX = x;
                                                draggedItemY = y;
                                                draggingItem = true;
                                            }
                                            break;
                                        case 162:
                                            if (i == 3) {
                                                if (i == 6) strikeItemHeld = true;
                                                draggedItemIndex = i;
                                                draggedItemX = x;
                                                draggedItemY = y;
                                                draggingItem = true;
                                                tutorialPromptShown = false;
                                            }
                                            break;
                                        case 163:
                                            if (i == 3) {
                                                draggedItemIndex = i;
                                                draggedItemX = x;
                                                draggedItemY = y;
                                                draggingItem = true;
                                            }
                                            break;
                                        case 166:
                                            if (i == 4) {
                                                if (i == 6) strikeItemHeld = true;
                                                draggedItemIndex = i;
                                                draggedItemX = x;
                                                draggedItemY = y;
                                                draggingItem = true;
                                            }
                                            break;
                                        case 167:
                                            if (i == 4) {
                                                if (i == 6) strikeItemHeld = true;
                                                draggedItemIndex = i;
                                                draggedItemX = x;
                                                draggedItemY = y;
                                                draggingItem = true;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                        if (Math.hypot(x - 35f * MyActivity.scaleX, y - 815f * MyActivity.scaleY) < 30f * MyActivity.scaleX)
                            pauseButtonHeld = true;
                        // A slot can only be picked on a press outside the pause circle, while not
                        // skillFiring and while no item is being dragged. Otherwise the same tap could
                        // both pick up an item and change the selection.
                        if (!(Math.hypot(x - 35f * MyActivity.scaleX, y - 815f * MyActivity.scaleY) < 30f * MyActivity.scaleX)
                                && !skillFiring && !draggingItem) {
                            int previousFruit = activeFruit;
                            int i;
                            for (i = 0; i < 4; i++) {
                                // Up to four slots sit in a 2x2 grid with centres at (370 +
                                // 70*(i%2), 730 + 75*(i/2)) and radius 40. For example, i = 3 is
                                // centred at (440, 805). Only the first openSlotCount slots respond. A slot
                                // must be filled (not -1), must differ from the current selection,
                                // and must have a frames count above zero or exactly -1.
                                if (i < openSlotCount && Math.hypot(x - (370f * MyActivity.scaleX + (i % 2) * (70f * MyActivity.scaleX)),
                                        y - (730f * MyActivity.scaleY + (i / 2) * (75f * MyActivity.scaleY))) < 40f * MyActivity.scaleX
                                        && slotFruits[i] != -1 && slotFruits[i] != previousFruit
                                        && (fruitAmmo[slotFruits[i]] > 0 || fruitAmmo[slotFruits[i]] == -1)) {
                                    activeFruit = slotFruits[i];
                                    resetLauncher();
                                    feedNextFruit();
                                    break;
                                }
                            }
                            // no slot was hit: start aiming
                            if (i >= 4 && launcherJamTimer == 0 && tutorialAimEnabled) {
                                System.out.println("canCtrl");
                                aimHeld = true;
                                computeAimAngle(x, y);
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: { // 抬起
                        // A shot is only released if aiming began on the press (aimHeld) and
                        // nothing is already skillFiring. Steps 2 and 4 fire only when released within
                        // 25 units of an enemy on the left or right half of the screen. Step 4
                        // also needs chargePhase 2. Steps 6 and 7 fire wherever the finger lifts.
                        if (!skillFiring && aimHeld) {
                            switch (tutorialStep) {
                                case 2:
                                    for (int i = 0; i < enemies.size(); i++) {
                                        Enemy enemy = (Enemy) enemies.elementAt(i);
                                        if (Math.hypot(x - enemy.posX, y - enemy.posY) < 25f * MyActivity.scaleX && enemy.posX < halfMinSide) {
                                            releaseShot(x, y);
                                            tutorialStep = 3;
                                            tutorialPromptShown = false;
                                            tutorialAimEnabled = false;
                                            break;
                                        }
                                    }
                                    break;
                                case 4:
                                    for (int i = 0; i < enemies.size(); i++) {
                                        Enemy enemy = (Enemy) enemies.elementAt(i);
                                        if (Math.hypot(x - enemy.posX, y - enemy.posY) < 25f * MyActivity.scaleX && enemy.posX > halfMinSide
                                                && chargePhase == 2) {
                                            releaseShot(x, y);
                                            tutorialAimEnabled = false;
                                            tutorialStep = 5;
                                            break;
                                        }
                                    }
                                    break;
                                case 6:
                                    tutorialPromptShown = false;
                                    releaseShot(x, y);
                                    break;
                                case 7:
                                    releaseShot(x, y);
                                    break;
                                default:
                                    break;
                            }
                        }
                        // The pause circle only pauses when pauseButtonHeld is set, and pauseButtonHeld is
                        // cleared on every release.
                        if (pauseButtonHeld && Math.hypot(x - 35f * MyActivity.scaleX, y - 815f * MyActivity.scaleY) < 30f * MyActivity.scaleX)
                            gamePaused = true;
                        // An item is dropped by releasing it below the top bar (y > 70). Each
                        // tutorial step has its own drop target. Steps 10 and 13 clear
                        // fenceRepairColumn to -1 once the item is used.
                        if (draggingItem && y > 70f * MyActivity.scaleY) {
                            switch (tutorialStep) {
                                case 10:
                                    // Step 10 only accepts the drop over column 2 of the band
                                    // computed in the drag handler.
                                    if (fenceRepairColumn == 2) {
                                        useItem(draggedItemIndex);
                                        fenceRepairColumn = -1;
                                        tutorialStep = 150;
                                    }
                                    break;
                                case 13:
                                    tutorialStep = 14;
                                    useItem(draggedItemIndex);
                                    fenceRepairColumn = -1;
                                    break;
                                case 153:
                                    if (Math.hypot(x - 250f * MyActivity.scaleX, y - 615f * MyActivity.scaleY) < 30f * MyActivity.scaleX) {
                                        tutorialStep = 154;
                                        useItem(draggedItemIndex);
                                        fenceRepairColumn = -1;
                                        unfreezeEnemies();
                                    }
                                    break;
                                case 157:
                                    // In step 157 an armed drop must land within 60 units of (238,
                                    // 440). Once that first use has happened, a drop anywhere is
                                    // accepted.
                                    if (tutorialPromptShown) {
                                        if (Math.hypot(x - 238f * MyActivity.scaleX, y - 440f * MyActivity.scaleY) < 60f * MyActivity.scaleX) {
                                            tutorialPromptShown = false;
                                            useItem(draggedItemIndex);
                                        }
                                    } else
                                        useItem(draggedItemIndex);
                                    break;
                                case 160:
                                    useItem(draggedItemIndex);
                                    tutorialStep = 161;
                                    handOffsetX = 0;
                                    // Step 160 also resets handOffsetX and handOffsetY when it moves
                                    // on to 161.
                                    handOffsetY = 0;
                                    break;
                                case 162:
                                case 163:
                                    if (x > 125f * MyActivity.scaleX && y > 360f * MyActivity.scaleY && x < 350f * MyActivity.scaleX && y < 600f * MyActivity.scaleY)
                                        useItem(draggedItemIndex);
                                    break;
                                case 166:
                                    // This tests draggedItemX/draggedItemY, which the drag handler offsets
                                    // from the finger by (-20, -50) scaled units. It does not test
                                    // the raw release point.
                                    if (Math.hypot(240f * MyActivity.scaleX - draggedItemX, 430f * MyActivity.scaleY - draggedItemY) < 30f * MyActivity.scaleX) {
                                        useItem(draggedItemIndex);
                                        tutorialPromptShown = false;
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        // These are reset on every release, whatever happened above, so each press
                        // starts with no aim, drag or held item.
                        pauseButtonHeld = false;
                        aimHeld = false;
                        strikeItemHeld = false;
                        draggingItem = false;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: { // 拖动
                        boolean wasFiring = skillFiring;
                        if (tutorialAimEnabled) computeAimAngle(x, y);
                        // The held item is drawn up and to the left of the finger by 20 and 50
                        // scaled units.
                        draggedItemX = x - 20f * MyActivity.scaleX;
                        draggedItemY = y - 50f * MyActivity.scaleY;
                        if (y > 595f * MyActivity.scaleY && y - 60f * MyActivity.scaleY < 720f * MyActivity.scaleY) {
                            // Columns are 68 scaled units wide, so an x between 0 and 480 gives an
                            // index from 0 to 7. For example, x = 150 gives 2, the column that
                            // step 10 needs. The band test y - 60 < 720 means the finger must be
                            // between y 595 and 780.
                            if (x > 0f && x < 480f * MyActivity.scaleX) fenceRepairColumn = (int) (x / (68f * MyActivity.scaleX));
                        } else {
                            fenceRepairColumn = -1;
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;

            case 39:
                switch (action) {
                    case MotionEvent.ACTION_DOWN: // 按下
                        if (!shortageNoticeOpen) {
                            // A press arms the buy or exit circle and the release must land in the
                            // same circle. While the shortage notice is shown, a press only dismisses it.
                            if (Math.hypot(x - 60f * MyActivity.scaleX, y - 534f * MyActivity.scaleY) < 50f * MyActivity.scaleX)
                                buyPressed = true;
                            else if (Math.hypot(x - 417f * MyActivity.scaleX, y - 534f * MyActivity.scaleY) < 50f * MyActivity.scaleX)
                                exitPressed = true;
                        } else
                            shortageNoticeOpen = false;
                        break;
                    case MotionEvent.ACTION_UP: // 抬起
                        if (buyPressed && Math.hypot(x - 60f * MyActivity.scaleX, y - 534f * MyActivity.scaleY) < 50f * MyActivity.scaleX) {
                            boolean purchased = false;
                            // Only popupOfferType 1 sells anything: one slot for slotPrice gems. With
                            // too few gems the notice is shown and the dialog stays open.
                            switch (popupOfferType) {
                                case 1:
                                    if (gems >= slotPrice) {
                                        gems -= slotPrice;
                                        openSlotCount++;
                                        purchased = true;
                                    } else
                                        shortageNoticeOpen = true;
                                    break;
                                default:
                                    break;
                            }
                            if (purchased)
                                state = returnState;
                        }
                        if (exitPressed && Math.hypot(x - 417f * MyActivity.scaleX, y - 534f * MyActivity.scaleY) < 50f * MyActivity.scaleX)
                            state = returnState;
                        buyPressed = false;
                        exitPressed = false;
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }


    /** 按键处理（4 为返回键），始终返回 false。 */
    @Override
    public final boolean onKeyPressed(int keyCode) {
        // States not listed here ignore the back key, and any key other than KEYCODE_BACK is ignored in every
        // state.
        switch (state) {
            case 0:
                if (keyCode == KeyEvent.KEYCODE_BACK) showExitDialog();
                break;
            case 1:
                if (gamePaused) {
                    // Back pauses at any time, but unpausing is refused while gemShortageNoticeOpen or
                    // strikeConfirmOpen is set.
                    if (keyCode == KeyEvent.KEYCODE_BACK && !gemShortageNoticeOpen && !strikeConfirmOpen) {
                        gamePaused = false;
                    }
                } else {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        gamePaused = true;
                    }
                }
                break;
            case 5:
            case 4:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The game is paused and tutorialAimEnabled cleared before the exit dialog is shown.
                    gamePaused = true; tutorialAimEnabled = false;
                    showReturnToMenuDialog();
                }
                break;
            case 7:
                if (keyCode == KeyEvent.KEYCODE_BACK) state = 0;
                break;
            case 9:
                if (keyCode == KeyEvent.KEYCODE_BACK) state = 0;
                break;
            case 12:
                if (keyCode == KeyEvent.KEYCODE_BACK) showExitDialog();
                break;
            case 6:
                if (keyCode == KeyEvent.KEYCODE_BACK) state = 0;
                break;
            case 27:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    showReturnToMenuDialog();
                }
                break;
            case 28:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // endlessMode picks the exit route: state 19 with panel C, which also
                    // clears gamePaused and shortageNoticeOpen, or state 33 with panel Z. clearAll() runs
                    // before either panel opens.
                    if (endlessMode) {
                        clearAll();
                        state = 19;
                        prepareMainMenuLoading();
                        gamePaused = false;
                        shortageNoticeOpen = false;
                    } else {
                        clearAll();
                        prepareWorldPagerLoading();
                        state = 33;
                    }
                }
                break;
            case 31:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    state = 28;
                }
                break;
            case 36:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    showReturnToMenuDialog();
                }
                break;
            case 34:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    showReturnToMenuDialog();
                }
                break;
            case 16:
                // Restoring shopReturnState is refused while gemShortageNoticeOpen or strikeConfirmOpen is set, so back
                // does nothing then.
                if (keyCode == KeyEvent.KEYCODE_BACK && !gemShortageNoticeOpen && !strikeConfirmOpen) {
                    state = shopReturnState;
                }
                break;
            case 21:
                if (keyCode == KeyEvent.KEYCODE_BACK) showReturnToMenuDialog();
                break;
            case 15:
                if (keyCode == KeyEvent.KEYCODE_BACK) state = 0;
                break;
            case 20:
                if (keyCode == KeyEvent.KEYCODE_BACK) state = 25;
                break;
            case 14:
                if (keyCode == KeyEvent.KEYCODE_BACK) state = 13;
                break;
            case 13:
                if (keyCode == KeyEvent.KEYCODE_BACK) showReturnToMenuDialog();
                break;
            case 3:
                if (keyCode == KeyEvent.KEYCODE_BACK) showExitDialog();
                break;
            case -1:
                if (keyCode == KeyEvent.KEYCODE_BACK) showExitDialog();
                break;
        }
        return false;
    }

    /**
     * Always returns false, so touch events are never reported as consumed.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        switch (state) {
        case 1:
            if (gamePaused) {
                e.getAction();
            }
            break;
        default:
            break;
        }
        return false;
    }

    /**
     * Runs once per frame. Input is read even while gamePaused is set. Everything else stops,
     * including frameCounter, so every "frameCounter % n" timer counts only unpaused frames. A
     * state set here takes effect on the next call.
     */
    @Override
    public final void update() {
        requestFrameRedraw();
        if (!gamePaused) {
            frameCounter++;
            switch (state) {
                // Startup runs -4, -5, -2, -3, then 0. logoTimer reaches 2 on the second update
                // here, so -5 lasts two frames and leaves logoTimer at 0.
                case -5:
                    logoTimer++;

                    if (logoTimer > 1) {
                        logoTimer = 0;
                        state = -2;

                    }
                    break;
                case -4:
                    state = -5;
                    break;
                case -3:
                    getBitmap(ImageIds.menuAsset1);
                    getBitmap(ImageIds.menuAsset2);
                    getBitmap(ImageIds.menuAsset3);
                    getBitmap(ImageIds.menuAsset4);
                    getBitmap(ImageIds.menuAsset5);
                    getBitmap(ImageIds.menuAsset6);
                    getBitmap(ImageIds.menuAsset7);
                    getBitmap(ImageIds.menuAsset8);
                    getBitmap(ImageIds.menuAsset9);
                    getBitmap(ImageIds.menuAsset10);
                    getBitmap(ImageIds.menuAsset11);
                    getBitmap(ImageIds.menuAsset12);
                    getBitmap(ImageIds.menuAsset13);
                    getBitmap(ImageIds.menuAsset14);
                    getBitmap(ImageIds.menuAsset15);
                    getBitmap(ImageIds.menuAsset16);
                    getBitmap(ImageIds.menuAsset17);
                    getBitmap(ImageIds.menuAsset18);
                    getBitmap(ImageIds.menuAsset19);
                    getBitmap(ImageIds.menuAsset20);
                    getBitmap(ImageIds.menuAsset21);
                    getBitmap(ImageIds.menuAsset22);
                    getBitmap(ImageIds.menuAsset23);
                    // The four buttons sit 80 scaled units apart (380, 460, 540, 620). State 18
                    // builds the same four, so keep both in step.
                    storyButton = new PressButton( ImageIds.menuButton1, ImageIds.menuButton1Pressed, halfMinSide, 380.0F * MyActivity.scaleY, 3, 20);
                    endlessButton = new PressButton( ImageIds.menuButton2,ImageIds.menuButton2Pressed, halfMinSide, 460.0F * MyActivity.scaleY, 3, 20);
                    tutorialButton = new PressButton( ImageIds.menuButton3,ImageIds.menuButton3Pressed, halfMinSide, 540.0F * MyActivity.scaleY, 3, 20);
                    helpButton = new PressButton( ImageIds.menuButton4,ImageIds.menuButton4Pressed, halfMinSide, 620.0F * MyActivity.scaleY, 3, 20);
                    // add appends, so buttons must be empty on entry. Otherwise the earlier
                    // buttons stay in the list beside the new four.
                    buttons.add(storyButton);
                    buttons.add(endlessButton);
                    buttons.add(tutorialButton);
                    buttons.add(helpButton);
                    spawnMenuSprite();
                    state = 0;


                    // Four identical calls, each adding its own type-5 particle at the same x. The
                    // y bound passed to randomInt stops 66 scaled units above the bottom edge.
                    addParticle((byte) 5, 130.0F * MyActivity.scaleX + minSide,  this.randomInt((int) (maxSide - 66.0F * MyActivity.scaleY)));
                    addParticle((byte) 5, 130.0F * MyActivity.scaleX + minSide,  this.randomInt((int) (maxSide - 66.0F * MyActivity.scaleY)));
                    addParticle((byte) 5, 130.0F * MyActivity.scaleX + minSide, this.randomInt((int) (maxSide - 66.0F * MyActivity.scaleY)));
                    addParticle((byte) 5, 130.0F * MyActivity.scaleX + minSide,  this.randomInt((int) (maxSide - 66.0F * MyActivity.scaleY)));

                    break;
                case -2:
                    getBitmap(ImageIds.menuArt1);
                    getBitmap(ImageIds.menuButton4);
                    getBitmap(ImageIds.menuButton4Pressed);
                    getBitmap(ImageIds.menuButton3);
                    getBitmap(ImageIds.menuButton3Pressed);
                    getBitmap(ImageIds.menuButton1);
                    getBitmap(ImageIds.menuButton1Pressed);
                    getBitmap(ImageIds.menuArt2);
                    getBitmap(ImageIds.menuArt3);
                    getBitmap(ImageIds.menuArt2);
                    getBitmap(ImageIds.menuArt3);
                    getBitmap(ImageIds.menuArt4);
                    getBitmap(ImageIds.menuArt5);
                    getBitmap(ImageIds.menuArt6);
                    getBitmap(ImageIds.menuButton2);
                    getBitmap(ImageIds.menuButton2Pressed);
                    state = -3;
                    break;
                case 0:
                    updateMenuAnimations();
                    break;
                case 1:
                    // The world only updates after introPass exceeds 3. Until then the code below
                    // only slides the banner.
                    if (introPass > 3) {
                        updateSprites();
                        updateLauncher();
                        updateDrops();
                        checkBulletHits();
                        updateEnemies();
                        animateLoadoutIcons();
                        updatePlacedItems();
                        updateShake();
                        updateMonsters();
                        sortDrawQueue();
                        updateStrike();
                        updateThrownStones();
                        updateLauncherJam();
                        updateEffects();

                        // lootBurstTimer drops by one each frame, and an effect is added only on even
                        // remaining values. A burst of 6 gives effects at 4, 2 and 0, which is
                        // three effects over six frames.
                        if (lootBurstTimer > 0) {
                            lootBurstTimer = lootBurstTimer -1;
                            if (lootBurstTimer % 2 == 0){

                                int lootRoll = randomInt(4);
                                // Results 1 and 3 both add effect type 1. All effects spawn at
                                // lootBurstX, lootBurstY.
                                switch (lootRoll){
                                    case 0:
                                        this.addLoot((byte) 0,  lootBurstX,lootBurstY);
                                        break;
                                    case 1:
                                        this.addLoot((byte) 1,  lootBurstX,lootBurstY);
                                        break;
                                    case 2:
                                        this.addLoot((byte) 2,  lootBurstX,lootBurstY);
                                        break;
                                    case 3:
                                        this.addLoot((byte) 1,  lootBurstX,lootBurstY);

                                        break;
                                }
                            }
                        }

                        checkBubbleHits();
                        // The combo bar only moves with more than one column. While comboSlidingIn,
                        // it fills by 30 scaled units per frame and is clamped to comboSlideMax, which
                        // also ends the fill. Example: with comboSlideMax 300 at scale 1, it reaches 300
                        // after 10 frames and the fill ends on the 11th. Afterwards comboTimeout
                        // counts down, and at 0 the bar empties and breakCombo runs. A
                        // comboTimeout of 0 means no countdown is pending.
                        if (comboCount > 1) {
                            if (comboSlidingIn) {
                                if (comboSlideX < comboSlideMax) {
                                    comboSlideX = comboSlideX + 30.0F * MyActivity.scaleX;
                                } else {
                                    comboSlideX = comboSlideMax;
                                    comboSlidingIn = false;
                                }
                            } else if (comboTimeout > 0) {
                                comboTimeout -= 1;
                                if (comboTimeout == 0) {
                                    comboSlideX = 0;
                                    breakCombo();
                                }
                            }
                        }

                        // bonusTimer passes 100 on the 101st frame. Message 13 is then posted once
                        // and the bonus is cleared.
                        if (bonusActive) {
                            bonusTimer = bonusTimer + 1;
                            if (bonusTimer> 100) {
                                postMessage(13);
                                bonusTimer = 0;
                                bonusActive = false;
                                bonusStage =0;
                            }
                        }
                        // With endlessMode and endlessWavesDone both set, spawnRandomBoss runs once every
                        // 2001 frames and the counter starts over.
                        if(endlessMode) {
                            if (endlessWavesDone) {
                                endlessBossTimer++;
                                if (endlessBossTimer > 2000) {
                                    endlessBossTimer = 0;
                                    spawnRandomBoss();

                                }
                            }
                        }

                        break;
                    }

                    // Slide the intro banner across the screen before play starts
                    if (introHoldTimer == 0) {
                        // The banner moves left 50 scaled units per frame. The first leg stops at
                        // halfMinSide and holds while introHoldTimer runs down. The second leg continues off
                        // the left edge.
                        introBannerX = introBannerX - 50 * MyActivity.scaleX;
                        if (!introBannerLeaving) {
                            if (introBannerX < halfMinSide) {
                                introBannerX = halfMinSide;
                                introHoldTimer = 40;
                                introBannerLeaving = true;

                            }
                        } else {
                            // Once the banner is 150 scaled units past the left edge, the pass is
                            // counted. The banner is then put back 150 scaled units right of
                            // minSide for the next pass.
                            if (introBannerX < -(150 * MyActivity.scaleX)) {
                                introPass=introPass+1;
                                introBannerX=minSide+150 * MyActivity.scaleX;
                                introBannerLeaving = false;
                            }
                        }

                    }
                    // introHoldTimer is first decremented on the frame it is set. The hold at halfMinSide
                    // therefore lasts 40 frames, counting the arrival frame.
                    if (introHoldTimer > 0) {
                        introHoldTimer -= 1;
                    }

                    break;
                case 2:
                    // Each worldIndex from 0 to 4 streams its own image table, one entry per
                    // frame. Any other value leaves this state doing nothing.
                    switch (worldIndex) {
                        case 0:
                            // loadIndex is the float load cursor and must hold a valid index on
                            // entry. With a 5-entry table, entries 0-4 load over five frames. On
                            // the fifth frame loadIndex becomes 5, is clamped back to 4, and the
                            // level setup below runs in that same frame.
                            getBitmap(world0LoadImages[(int) loadIndex]);
                            loadIndex = loadIndex + 1.0F;

                            if (loadIndex > world0LoadImages.length - 1) {
                                loadIndex = world0LoadImages.length - 1;
                                createPauseButtons();
                                preloadSounds();
                                startLevelAtEquipScreen();
                                freeLoadingImages();
                                playMusic(R.raw.mission0, true);
                                // After the mission track, stage 7 calls playMusic a second time
                                // with another track, as does stage 1 with table 0.
                                if (stageIndex ==1|| stageIndex ==7) {
                                    playMusic(R.raw.yangtuo, true);
                                }

                            }
                            break;
                        case 1:
                            getBitmap(world1LoadImages[(int) loadIndex]);
                            loadIndex = loadIndex + 1.0F;

                            if (loadIndex > world1LoadImages.length - 1) {
                                loadIndex = world1LoadImages.length - 1;
                                createPauseButtons();
                                preloadSounds();
                                startLevelAtEquipScreen();
                                freeLoadingImages();
                                playMusic(R.raw.mission1, true);
                                if (stageIndex ==7) {
                                    playMusic(R.raw.yangtuo, true);

                                }

                            }
                            break;
                        case 2:
                            getBitmap(world2LoadImages[(int) loadIndex]);
                            loadIndex = loadIndex + 1.0F;

                            if (loadIndex > world2LoadImages.length - 1) {
                                loadIndex = world2LoadImages.length - 1;
                                createPauseButtons();
                                preloadSounds();
                                startLevelAtEquipScreen();
                                freeLoadingImages();
                                playMusic(R.raw.mission2, true);
                                if (stageIndex ==7) {
                                    playMusic(R.raw.yangtuo, true);
                                }

                            }
                            break;
                        case 3:
                            getBitmap(world3LoadImages[(int) loadIndex]);
                            loadIndex = loadIndex + 1.0F;

                            if (loadIndex > world3LoadImages.length - 1) {
                                loadIndex = world3LoadImages.length - 1;
                                createPauseButtons();
                                preloadSounds();
                                startLevelAtEquipScreen();
                                freeLoadingImages();
                                playMusic(R.raw.mission3, true);
                                if (stageIndex ==7) {
                                    playMusic(R.raw.yangtuo, true);

                                }

                            }
                            break;
                        case 4:
                            getBitmap(world4LoadImages[(int) loadIndex]);
                            loadIndex = loadIndex + 1.0F;

                            if (loadIndex > world4LoadImages.length - 1) {
                                loadIndex = world4LoadImages.length - 1;
                                createPauseButtons();
                                preloadSounds();
                                startLevelAtEquipScreen();
                                freeLoadingImages();
                                playMusic(R.raw.mission4, true);
                                if (stageIndex ==7) {
                                    playMusic(R.raw.yangtuo, true);

                                }
                            }
                            break;
                    }
                    break;
                // The same fourteen world updates, in the same order, appear in states 1, 4, 5, 35
                // and 36. Keep them in step.
                case 4:
                    updateSprites();
                    updateLauncher();
                    updateDrops();
                    checkBulletHits();
                    updateEnemies();
                    animateLoadoutIcons();
                    updatePlacedItems();
                    updateShake();
                    updateMonsters();
                    sortDrawQueue();
                    updateStrike();
                    updateThrownStones();
                    updateLauncherJam();
                    updateEffects();
                    break;
                // State 5 also calls spawnWorld0Sprite before the shared updates.
                case 5:
                    spawnWorld0Sprite();
                    updateSprites();
                    updateLauncher();
                    updateDrops();
                    checkBulletHits();
                    updateEnemies();
                    animateLoadoutIcons();
                    updatePlacedItems();
                    updateShake();
                    updateMonsters();
                    sortDrawQueue();
                    updateStrike();
                    updateThrownStones();
                    updateLauncherJam();
                    updateEffects();
                    break;
                case 13:
                    worldScroller.settle();

                    spawnWorld0Sprite();
                    spawnWorld2Sprite();
                    spawnWorld4Sprite();
                    spawnWorld3Sprite();

                    // The four particles below are added on every frame the scroller is idle on
                    // page 1, not once. Of the world updates, only updateSprites runs in this
                    // state.
                    if (worldScroller.isIdle()) {

                        switch (worldScroller.getPageIndex()) {
                            case 1:

                                addParticle((byte) 1, this.randomInt(minSide),- (20.0F * MyActivity.scaleY));
                                addParticle((byte) 1, this.randomInt(minSide), -(20.0F * MyActivity.scaleY));
                                addParticle((byte) 1, this.randomInt(minSide), -(20.0F * MyActivity.scaleY));
                                addParticle((byte) 1, this.randomInt(minSide),-(20.0F * MyActivity.scaleY));
                                break;
                        }

                    }
                    updateSprites();
                    break;
                case 14:
                    updateMenuAnimations();
                    break;
                case 16:
                    // shopAnimFrame steps through shopAnimFrames every 5 frames and wraps to 0. An empty
                    // shopAnimFrames makes the remainder throw ArithmeticException.
                    if (frameCounter % 5 == 0) {
                        shopAnimFrame++;
                        shopAnimFrame %=shopAnimFrames.length;
                    }
                    break;
                // Like 19, 25, 33 and -4, this state only hands over, so the target state's work
                // starts one update later.
                case 17:
                    state = 2;
                    break;
                case 18:
                    // Streams menuLoadImages, then rebuilds the menu as state -3 does and enters state 0.
                    getBitmap(menuLoadImages[(int) loadIndex]);
                    loadIndex = loadIndex + 1.0F;

                    if (loadIndex > menuLoadImages.length - 1) {
                        loadIndex = menuLoadImages.length - 1;
                        storyButton = new PressButton(ImageIds.menuButton1, ImageIds.menuButton1Pressed, halfMinSide, 380.0F * MyActivity.scaleY, 3, 20);
                        endlessButton = new PressButton(ImageIds.menuButton2, ImageIds.menuButton2Pressed, halfMinSide, 460.0F * MyActivity.scaleY, 3, 20);
                        tutorialButton = new PressButton(ImageIds.menuButton3, ImageIds.menuButton3Pressed, halfMinSide, 540.0F * MyActivity.scaleY, 3, 20);
                        helpButton = new PressButton(ImageIds.menuButton4, ImageIds.menuButton4Pressed, halfMinSide, 620.0F * MyActivity.scaleY, 3, 20);
                        buttons.add(storyButton);
                        buttons.add(endlessButton);
                        buttons.add(tutorialButton);
                        buttons.add(helpButton);
                        spawnMenuSprite();
                        state = 0;
                        playMusic(R.raw.start_temp1, true);
                        freeLoadingImages();
                    }
                    break;
                case 19:
                    state = 18;
                    break;
                case 25:
                    state = 26;
                    break;
                case 26:
                    clearAll();
                    state = 14;
                    break;
                case 28:

                    advanceShopIconFrame();

                    // fruitAnimFrame advances every 4th frame. Past the last frame it is clamped back,
                    // and fruitAnimHoldCount counts one overrun each time. Overruns only recur on the next
                    // 4th frame, so the 36 needed to restart from frame 0 take about 140 frames.
                    if (frameCounter % 4 ==0){
                        fruitAnimFrame++;
                    }
                    if (fruitAnimFrame> appleFrames.length-1){
                        fruitAnimFrame=appleFrames.length-1;
                        fruitAnimHoldCount++;

                        if(fruitAnimHoldCount >35){
                            fruitAnimHoldCount =0;
                            fruitAnimFrame=0;
                        }

                    }
                    break;
                case 30:
                    getBitmap(upgradeLoadImages[(int) loadIndex]);
                    loadIndex = loadIndex + 1.0F;

                    if (loadIndex > upgradeLoadImages.length - 1) {
                        loadIndex = upgradeLoadImages.length - 1;

                        if (tutorialDone == 0) {
                            tutorialDone = 1;

                            try {
                                saveGame();

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        freeLoadingImages();
                        state = 28;
                    }
                    break;
                case 32:
                    System.out.println("加载:"+loadIndex);
                    // clearAll runs only on the first frame of this load, while loadIndex is still
                    // 0.
                    if (loadIndex == 0) {
                        clearAll();
                    }
                    ActivityManager activityManager = (ActivityManager)MyActivity.instance.getSystemService(Context.ACTIVITY_SERVICE);
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);
                    // availMem is in bytes, and shifting right by 10 gives KiB: 2,097,152 bytes
                    // logs as 2048k. These log lines repeat on every frame of the load.
                    Log.i("查看内存","系统剩余内存:"+(memoryInfo.availMem >> 10)+"k");
                    Log.i("查看内存","系统是否处于低内存运行："+memoryInfo.lowMemory);
                    getBitmap(worldPagerLoadImages[(int) loadIndex]);
                    loadIndex = loadIndex + 1.0F;

                    if (loadIndex > worldPagerLoadImages.length - 1) {
                        loadIndex = worldPagerLoadImages.length - 1;
                        state = 13;
                        worldScroller.offset = 0;
                        freeLoadingImages();
                    }
                    break;
                case 33:
                    state = 32;
                    break;
                case 35:
                    // Phase 0 lasts 101 frames. On frames where frameCounter is a multiple of 30,
                    // it adds a type-7 particle at 95, 160 scaled units, offset by randomInt(290) and
                    // randomInt(450).
                    switch (winPhase) {
                        case 0:

                            winIntroTimer = winIntroTimer + 1;
                            if (winIntroTimer > 100) {
                                winIntroTimer = 0;
                                winPhase = 1;
                            }else{
                                if( frameCounter % 30==0){
                                    addParticle((byte) 7, 95.0F * MyActivity.scaleX +this.randomInt(290), 160.0F*MyActivity.scaleY+this.randomInt(450));
                                }
                            }
                            break;
                        case 1:
                            // resultPanelOffsetY drops 50 scaled units per frame, down to a floor of 50
                            // scaled units.
                            resultPanelOffsetY = resultPanelOffsetY - 50.0F * MyActivity.scaleY;
                            if (resultPanelOffsetY< 50.0F * MyActivity.scaleY) {
                                resultPanelOffsetY = 50.0F * MyActivity.scaleY;
                                winPhase = 2;

                            }

                            break;
                        case 2:
                            // Phases 2-4 each step starFillFrame once through starFillFrames, every 3rd
                            // frame. A pass over a 10-entry table takes about 30 frames.
                            if (frameCounter % 3 == 0) {
                                starFillFrame++;

                                if (starFillFrame > starFillFrames.length - 1) {
                                    starFillFrame =0;
                                    // earnedStars decides how many type-17 particles appear, at x
                                    // = 125 + 115 * slot scaled units. A value of 1 or less gives
                                    // none, 2 gives slot 0 only, and 3 or more gives slots 0, 1
                                    // and 2 (x 125, 240, 355). Each branch then moves to state 5.
                                    if(earnedStars >1){
                                        winPhase = 3;
                                        addParticle((byte) 17, 125.0F * MyActivity.scaleX + 0.0F * (115.0F * MyActivity.scaleX), 215.0F * MyActivity.scaleY + resultPanelOffsetY);

                                    }else{
                                        state = 5;
                                    }
                                }
                            }

                            break;
                        case 3:
                            if (frameCounter % 3 == 0) {
                                starFillFrame++;
                                if (starFillFrame > starFillFrames.length - 1) {
                                    starFillFrame =0;
                                    if(earnedStars >2){
                                        winPhase = 4;
                                        addParticle((byte) 17, 125.0F * MyActivity.scaleX + 115.0F * MyActivity.scaleX*1.0F, 215.0F * MyActivity.scaleY + resultPanelOffsetY);

                                    }else{
                                        state = 5;

                                    }
                                }
                            }

                            break;
                        case 4:
                            if (frameCounter % 3 == 0) {
                                starFillFrame++;
                                if (starFillFrame > starFillFrames.length - 1) {
                                    // The last pass leaves starFillFrame on the final entry instead
                                    // of 0.
                                    starFillFrame = starFillFrames.length - 1;
                                    addParticle((byte) 17, 125.0F * MyActivity.scaleX + 2.0F * (115.0F * MyActivity.scaleX), 215.0F * MyActivity.scaleY + resultPanelOffsetY);
                                    state = 5;



                                }
                            }
                            break;
                    }
                    updateSprites();
                    updateLauncher();
                    updateDrops();
                    checkBulletHits();
                    updateEnemies();
                    animateLoadoutIcons();
                    updatePlacedItems();
                    updateShake();
                    updateMonsters();
                    sortDrawQueue();
                    updateStrike();
                    updateThrownStones();
                    updateLauncherJam();
                    updateEffects();

                    break;
                case 36:
                    // Scripted boss sequence: tutorialStep is the script step, tutorialStepTimer its timer
                    when:
                    switch (tutorialStep) {
                        // Step values with no case here make no progress in this method. The
                        // script waits on them until tutorialStep is changed elsewhere. Step 5
                        // jumps to 200, and steps 166 and 167 return to 11.
                        case 0:
                            tutorialStepTimer = tutorialStepTimer + 1;
                            if (tutorialStepTimer > 30) {
                                tutorialStepTimer = 0;
                                tutorialStep = 1;
                                tutorialBoss.setAction(13);

                            }
                            break;
                        case 1:
                            tutorialStepTimer = tutorialStepTimer + 1;
                            if (tutorialStepTimer > 45) {
                                tutorialStepTimer = 0;
                                tutorialStep = 2;
                                tutorialAimEnabled = true;
                                tutorialPromptShown = true;
                            }
                            break;
                        case 3:
                            if (enemies.size() == 1) {
                                tutorialStepTimer = tutorialStepTimer + 1;
                                if (tutorialStepTimer > 10) {
                                    tutorialStepTimer = 0;

                                    freezeEnemies();

                                    tutorialStep = 4;
                                    tutorialAimEnabled = true;
                                }
                            }
                            break;
                        case 5:
                            if (enemies.size() == 0) {
                                tutorialStepTimer = tutorialStepTimer + 1;
                                if (tutorialStepTimer > 30) {
                                    tutorialStepTimer = 0;
                                    tutorialAimEnabled = false;
                                    tutorialStep = 200;
                                }
                            }
                            break;
                        case 6:
                            tutorialStepTimer = tutorialStepTimer + 1;
                            if (tutorialStepTimer > 30) {
                                tutorialStepTimer = 0;
                                tutorialStep = 100;
                                freezeEnemies();
                            }
                            break;
                        case 7:
                            if (enemies.size() != 0) {
                                // While enemies remain and skillFiring is clear, attack phase 2 is set
                                // with skillCharge[0] = 5 and skillArmed[0] every frame.
                                if(!skillFiring){
                                    chargePhase = 2;
                                    skillCharge[0] = 5;
                                    skillArmed[0] = true;
                                }
                                // This behaves like a plain break here. It leaves only the step
                                // switch, so the tutorialPromptShown check below still runs.
                                break when;
                            } else {
                                tutorialStepTimer = tutorialStepTimer + 1;
                                if (tutorialStepTimer > 30) {
                                    tutorialStepTimer = 0;
                                    tutorialStep = 8;

                                    chargePhase = 0;
                                    skillCharge[0] = 0;
                                    skillArmed[0] = false;

                                    tutorialAimEnabled = false;
                                }
                            }
                            break;
                        case 8:
                            tutorialBoss.setAction(16);
                            tutorialStep = 9;
                            break;
                        case 9:
                            tutorialStepTimer = tutorialStepTimer + 1;
                            if (tutorialStepTimer > 60) {
                                tutorialStepTimer = 0;
                                tutorialStep = 10;
                                tutorialPromptShown = true;
                                tutorialItemBarEnabled = true;
                            }
                            break;
                        case 11:
                            tutorialBoss.setAction(17);
                            tutorialStep = 12;
                            break;
                        case 12:
                            tutorialStepTimer = tutorialStepTimer + 1;
                            if (tutorialStepTimer > 120) {
                                tutorialStepTimer = 0;

                                tutorialPromptShown = true;
                                tutorialStep = 13;
                                freezeEnemies();
                            }
                            break;
                        case 13:

                            // Steps 13 and 159 grow handOffsetY by 10 scaled units per frame until
                            // it passes 200 scaled (about 21 frames at scale 1). Meanwhile
                            // handOffsetX moves by -3 or +2 scaled units per frame. Both then hold
                            // for 31 frames and reset. Neither step advances on its own.
                            if (handOffsetY > 200.0F * MyActivity.scaleY) {

                                tutorialStepTimer = tutorialStepTimer + 1;
                                if (tutorialStepTimer > 30) {
                                    tutorialStepTimer = 0;

                                    handOffsetX = 0;
                                    handOffsetY = 0;

                                }
                            } else {
                                // The int casts drop fractions. With scaleY below 0.1 the
                                // increment truncates to nothing and handOffsetY never passes the
                                // limit. handOffsetX likewise stays at 0 whenever its per-frame step
                                // is under 1.
                                handOffsetY = (int) (handOffsetY + 10.0F * MyActivity.scaleY);
                                handOffsetX = (int) (handOffsetX - 3.0F * MyActivity.scaleX);

                            }

                            break;
                        case 14:
                            if (enemies.size() == 0) {
                                tutorialStep = 15;
                            }
                            break;
                        case 15:
                            tutorialStepTimer = tutorialStepTimer + 1;
                            if (tutorialStepTimer > 160) {
                                tutorialStepTimer = 0;
                                tutorialStep = 16;

                            }
                            break;
                        case 16:
                            // With tutorialBackToMenu, the stage is reset and play goes through state 19
                            // and then 18. Otherwise stage and background return to 0 and play
                            // moves to state 30.
                            if (tutorialBackToMenu) {

                                clearAll();
                                state = 19;
                                prepareMainMenuLoading();
                                gamePaused = false;
                                shortageNoticeOpen = false;
                                tutorialBackToMenu = false;
                                playMusic(R.raw.boss_mowang, true);

                            }else{
                                playMusic( R.raw.boss_mowang, true);
                                prepareUpgradeScreenLoading();
                                state = 30;
                                stageIndex = 0;
                                worldIndex = 0;
                                selectedWorld = 0;
                                ammoPanelFruit = 0;
                                upgradeFruit = 0;
                            }
                            break;
                        case 150:
                            tutorialStepTimer = tutorialStepTimer + 1;
                            if (tutorialStepTimer > 60) {
                                tutorialStepTimer = 0;
                                tutorialStep = 151;

                                tutorialBoss.setAction(19);
                            }
                            break;

                        case 151:
                            tutorialStepTimer = tutorialStepTimer + 1;
                            if (tutorialStepTimer > 80) {
                                tutorialStepTimer = 0;
                                tutorialStep = 152;

                                tutorialItemBarEnabled = true;
                                freezeEnemies();
                            }
                            break;
                        case 154:
                            if (enemies.size() == 0) {
                                tutorialStepTimer = tutorialStepTimer + 1;
                                if (tutorialStepTimer > 60) {
                                    tutorialStepTimer = 0;
                                    tutorialStep = 155;
                                    tutorialBoss.setAction(20);

                                }
                            }
                            break;
                        case 155:
                            tutorialStepTimer = tutorialStepTimer + 1;
                            if (tutorialStepTimer > 60) {
                                tutorialStepTimer = 0;
                                freezeEnemies();
                                tutorialStep = 156;

                                tutorialItemBarEnabled = true;
                            }

                            break;
                        case 157:
                            if (enemies.size() == 0) {
                                tutorialStepTimer = tutorialStepTimer + 1;
                                if (tutorialStepTimer > 60) {
                                    tutorialStepTimer = 0;
                                    tutorialBoss.setAction(21);
                                    tutorialStep = 158;
                                }
                            }
                            break;
                        case 158:
                            tutorialStepTimer = tutorialStepTimer + 1;
                            if (tutorialStepTimer > 40) {
                                tutorialStepTimer = 0;
                                tutorialStep = 159;
                                freezeEnemies();
                            }
                            break;
                        case 159:
                            if (handOffsetY > 200.0F * MyActivity.scaleY) {
                                tutorialStepTimer = tutorialStepTimer + 1;
                                if (tutorialStepTimer > 30) {
                                    tutorialStepTimer = 0;

                                    handOffsetX = 0;
                                    handOffsetY = 0;
                                }
                            } else {
                                handOffsetY = (int) (handOffsetY + 10.0F * MyActivity.scaleY);
                                handOffsetX = (int) (handOffsetX + 2.0F * MyActivity.scaleX);

                            }
                            break;
                        case 161:
                            tutorialStepTimer = tutorialStepTimer + 1;
                            if (tutorialStepTimer > 40) {
                                tutorialPromptShown = true;
                                tutorialStepTimer = 0;
                                tutorialStep = 162;
                            }
                            break;
                        case 162:
                            if (enemies.size() == 0) {
                                tutorialStepTimer = tutorialStepTimer + 1;
                                if (tutorialStepTimer > 60) {
                                    tutorialStepTimer = 0;
                                    tutorialStep = 164;
                                    tutorialBoss.setAction(22);
                                }
                            }
                            break;
                        case 164:
                            tutorialStepTimer = tutorialStepTimer + 1;
                            if (tutorialStepTimer > 60) {
                                tutorialStepTimer = 0;
                                tutorialStep = 165;
                                freezeEnemies();
                            }
                            break;
                        case 166:
                        case 167:
                            if (enemies.size() == 0) {
                                tutorialStepTimer = tutorialStepTimer + 1;
                                if (tutorialStepTimer > 60) {
                                    tutorialStepTimer = 0;
                                    // Steps 166 and 167 loop the script back to step 11 and empty
                                    // petrifiedEnemies.
                                    tutorialStep = 11;

                                    petrifiedEnemies.removeAllElements();
                                }
                            }
                            break;
                        case 201:
                            tutorialStepTimer = tutorialStepTimer + 1;
                            if (tutorialStepTimer > 30) {
                                tutorialStepTimer = 0;
                                tutorialStep = 6;
                                tutorialBoss.setAction(15);
                            }
                            break;
                    }
                    // While tutorialPromptShown is set, the world does not update and tutorialBoss is not ticked. In
                    // this method tutorialPromptShown is set at steps 1, 9, 12 and 161, and is cleared only by
                    // the setup in state 38.
                    if(!tutorialPromptShown) {
                        tutorialBoss.tick();
                        updateSprites();
                        updateLauncher();
                        updateDrops();
                        checkBulletHits();
                        updateEnemies();
                        animateLoadoutIcons();
                        updatePlacedItems();
                        updateShake();
                        updateMonsters();
                        sortDrawQueue();
                        updateStrike();
                        updateThrownStones();
                        updateLauncherJam();
                        updateEffects();
                    }
                    break;
                case 37:
                    prepareLoadingScreen();
                    // loadTotal gets the table length, which is one past the last index.
                    loadTotal = tutorialLoadImages.length;
                    state = 38;
                    break;
                case 38:
                    getBitmap(tutorialLoadImages[(int) loadIndex]);
                    loadIndex = loadIndex + 1.0F;

                    if (loadIndex > tutorialLoadImages.length - 1) {
                        loadIndex = tutorialLoadImages.length - 1;
                        createPauseButtons();
                        preloadSounds();
                        playMusic(R.raw.mission0,true);
                        state = 36;


                        tutorialAimEnabled = false;
                        tutorialStep = 0;

                        tutorialBoss=null;
                        // tutorialBoss must exist before setAction(14). State 36 calls tutorialBoss.setAction at
                        // several steps and would throw if tutorialBoss were null.
                        tutorialBoss = new Enemy((byte) 104, halfMinSide, 300.0F * MyActivity.scaleY);

                        tutorialBoss.setAction(14);
                        tutorialPromptShown = false;

                        cooldown = 0;




                        initLauncherSize();
                        resetLauncher();
                        fillFruitQueues();
                        fruitPickState = new int[]{
                                -1, 1,1,1,1,1};
                        slotFruits = new int[]{ 0, -1,-1,-1};
                        activeFruit = 0;
                        // fencePostLevels and fenceHitPoints are static. They are reset here to their
                        // initial values so a previous run's values do not carry over.
                        fencePostLevels = new int[]{3, 3,3,3,3,3,3};
                        fenceHitPoints = new int[][]{
                                {100, 100,100,100,100,100,100},
                                {200, 200,200,200,200,200,200},
                                {300, 300,300,300,300,300,300}
                        };

                        feedNextFruit();

                        progress = 0;
                        // barMax is read after fillFruitQueues and feedNextFruit, so it counts the
                        // enemies present when the fight starts. It is 0 if there are none.
                        barMax = enemies.size();
                        skillFiring = false;
                        bossTally = 0;
                        playMusic(R.raw.boss_mowang, true);
                        freeLoadingImages();

                    }
                    break;
                case 40:
                    clearAll();
                    state = 19;
                    break;
                case 41:
                    exitDelay++;
                    // exitDelay passes 15 on the 16th update. Then state 40 clears and continues
                    // to state 19.
                    if (exitDelay > 15) {
                        exitDelay = 0;
                        state = 40;
                        prepareMainMenuLoading();
                        gamePaused = false;
                        shortageNoticeOpen = false;
                    }
                    break;
                case 42:
                    // endlessMode is set before the panel opens. State 1 needs it, together with
                    // endlessWavesDone, before spawning random bosses.
                    endlessMode = true;
                    startEndlessRun();
                    prepareUpgradeScreenLoading();
                    state = 30;
                    break;
                default:
                    break;
            }
        }

    }

    // Draws the screen for the current state; in state 36 tutorialStep selects the tutorial overlay.
    @Override
    public final void draw() {
        switch (state) {
            case -5:
                drawScaledImage(com.wt.shuiguo.R.drawable.logo_sz, halfMinSide, halfMaxSide, 3, 0);
                break;
            case -3:
                // State -3 clears to opaque black (0xFF000000) before the logo. States -5 and -2
                // draw the logo without clearing first.
                canvas.drawColor(Color.BLACK);
                drawScaledImage(com.wt.shuiguo.R.drawable.logo_sz, halfMinSide, halfMaxSide, 3, 0);
                break;
            case -2:
                drawScaledImage(com.wt.shuiguo.R.drawable.logo_sz, halfMinSide, halfMaxSide, 3, 0);
                break;
            case 0:
                drawMainMenu();
                break;
            case 1:
                drawBattlefield();
                // The overlay is drawn after the battlefield so it sits on top, and only while
                // gamePaused is set.
                if (gamePaused) {
                    drawPauseOverlay();
                }
                break;
            case 2:
            case 17:
            case 18:
            case 19:
            case 23:
            case 24:
            case 25:
            case 26:
            case 30:
            case 32:
            case 33:
            case 38:
                drawLoadingScreen();
                break;
            case 4:
                // The battlefield is drawn first so the stage map is painted on top of it. The
                // same order holds for states 5, 34 and 35.
                drawBattlefield();
                drawLossScreen();
                break;
            case 5:
                drawBattlefield();
                drawResultScreen();
                break;
            case 6:
                drawHelp();
                break;
            case 13:
                drawWorldPager();
                break;
            case 14:
                drawStageGrid();
                break;
            case 16:
                drawShopScreen();
                break;
            case 21:
                // State 21 only dims the current canvas with ARGB 0x90000000 (black at alpha 144)
                // and draws nothing else.
                canvas.drawColor(-1879048192);
                break;
            case 22:
                drawBattlefield();
                break;
            case 28:
                drawUpgradeScreen();
                break;
            case 31:
                drawImage(ImageIds.SLOT_SCREEN_BG, 0.0F, 0.0F, 20, 0);
                drawImage(ImageIds.SLOT_SCREEN_TITLE, halfMinSide, scaleY(137.0F), 17, 0);
                // The four slots form a 2 by 2 grid: slot % 2 picks the column and slot / 2 picks
                // the row. For example, slot 3 is drawn at scaleX(90) + scaleX(170),
                // scaleY(173) + scaleY(175). slotItems must therefore hold at least four
                // entries.
                for (int slot = 0; slot < 4; slot++) {
                    drawImage(ImageIds.SLOT_FRAME, scaleX(90.0F) + slot % 2 * scaleX(170.0F),
                            scaleY(173.0F) + slot / 2 * scaleY(175.0F), 20, 0);
                    // A slot value of -1 marks an empty slot. Any other value indexes itemImages,
                    // so it must be non-negative and below itemImages.length.
                    if (slotItems[slot] != -1) {
                        drawImage(itemImages[slotItems[slot]], scaleX(90.0F) + slot % 2 * scaleX(170.0F),
                                scaleY(173.0F) + slot / 2 * scaleY(175.0F), 20, 0);
                    }
                    // A lock is drawn over every slot with index >= unlockedSlots, after the item
                    // so it covers it. For example, unlockedSlots 2 locks slots 2 and 3, 0 locks
                    // all four, and 4 or more locks none.
                    if (unlockedSlots - 1 < slot) {
                        drawImage(ImageIds.SLOT_LOCK, scaleX(90.0F) + slot % 2 * scaleX(170.0F),
                                scaleY(173.0F) + slot / 2 * scaleY(175.0F), 20, 0);
                    }
                }
                // The break inside the if skips the pressed image, so exactly one confirm image is
                // drawn per frame.
                if (!confirmPressed) {
                    drawImage(ImageIds.CONFIRM_BUTTON, halfMinSide, scaleY(510.0F), 17, 0);
                    break;
                }
                drawImage(ImageIds.CONFIRM_BUTTON_PRESSED, halfMinSide, scaleY(510.0F), 17, 0);
                break;
            case 34:
                drawBattlefield();
                drawEquipScreen();
                break;
            case 35:
                drawBattlefield();
                drawWinAnimation();
                break;
            case 36:
                drawBattlefield();
                // Layer order matters here: battlefield, field renderer, optional effects, HUD,
                // then the tutorial overlay last, so the dimming covers every layer beneath it.
                tutorialBoss.draw();
                if (showEffects) {
                    drawEffects();
                }
                drawBattleHud();
                // Tutorial steps not listed here draw only the scene layers above, with no
                // overlay.
                switch (tutorialStep) {
                    case 2:
                        {
                            // This is the spotlight step that most tutorial steps repeat. The
                            // whole frame is dimmed with ARGB 0xAA000000, which is black at alpha
                            // 170 of 255 (about 67%). The clip is then replaced with a small
                            // rectangle and the battlefield is redrawn inside it, so only that box
                            // shows undimmed. The box here spans 129..214 by 354..439 in design
                            // units, an 85 by 85 square scaled by MyActivity.scaleX and scaleY.
                            canvas.drawColor(-1442840576);
                            canvas.clipRect(129.0F * MyActivity.scaleX, 354.0F * MyActivity.scaleY, 214.0F * MyActivity.scaleX,
                                    439.0F * MyActivity.scaleY, Region.Op.REPLACE);
                            drawBattlefield();
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue_select, 129.0F * MyActivity.scaleX, 354.0F * MyActivity.scaleY,
                                    20, 0);
                            // The clip must go back to the full screen before the hand, panel and
                            // text are drawn. Without this reset, everything drawn afterwards
                            // would be cut to the spotlight box.
                            canvas.clipRect(0.0F, 0.0F, minSide, maxSide, Region.Op.REPLACE);
                            drawScaledImage(com.wt.shuiguo.R.drawable.hand1, 20.0F * MyActivity.scaleX, scaleY(264.0F), 20, 0);
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue, halfMinSide, scaleY(450.0F), 17, 0);
                            drawText("\u70b9\u51fb\u5de6\u8fb9\u7684\u5c0f\u7f8a\u8fdb", scaleX(97.0F), scaleY(481.0F), Color.BLACK,
                                    scaleX(30.0F), 20);
                            drawText("\u884c\u666e\u901a\u653b\u51fb\u3002", scaleX(97.0F), scaleY(521.0F), Color.BLACK, scaleX(30.0F), 20);
                            drawImage(hintFrames[hintFrame], scaleX(378.0F), scaleY(675.0F), 33, 0);
                            // The hint arrow advances one frame every fourth value of frameCounter
                            // and wraps with the modulo, so the index stays below
                            // hintFrames.length. For example, a three-frame arrow takes 12
                            // frameCounter steps per full cycle. hintFrame is shared by every
                            // tutorial step, so a new step continues the animation where the last
                            // one stopped.
                            if (frameCounter % 4 == 0) {
                                hintFrame++;
                                hintFrame %= hintFrames.length;
                            }
                            break;
                        }
                    case 4:
                        {
                            canvas.drawColor(-1442840576);
                            canvas.clipRect(scaleX(265.0F), scaleY(374.0F), scaleX(350.0F), scaleY(459.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue_select, scaleX(265.0F), scaleY(374.0F), 20, 0);
                            canvas.clipRect(0.0F, 0.0F, minSide, maxSide, Region.Op.REPLACE);
                            drawScaledImage(com.wt.shuiguo.R.drawable.hand1, scaleX(140.0F), scaleY(274.0F), 20, 0);
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue, halfMinSide, scaleY(450.0F), 17, 0);
                            drawText("\u6309\u4f4f\u5c4f\u5e55\u84c4\u529b\uff0c\u5b8c\u6210\u84c4\u529b", scaleX(97.0F), scaleY(481.0F),
                                    Color.BLACK, scaleX(28.0F), 20);
                            drawText("\u540e\u5c06\u624b\u6307\u79fb\u52a8\u5230\u5c0f\u7f8a\u8eab\u4e0a", scaleX(97.0F), scaleY(521.0F),
                                    Color.BLACK, scaleX(28.0F), 20);
                            drawText("\u91ca\u653e\uff0c\u8fdb\u884c\u84c4\u529b\u653b\u51fb\uff0c\u84c4", scaleX(97.0F), scaleY(561.0F),
                                    Color.BLACK, scaleX(28.0F), 20);
                            drawText("\u529b\u653b\u51fb\u5a01\u529b\u66f4\u5927\u3002", scaleX(97.0F), scaleY(601.0F), Color.BLACK,
                                    scaleX(28.0F), 20);
                            drawImage(hintFrames[hintFrame], scaleX(378.0F), scaleY(675.0F), 33, 0);
                            if (frameCounter % 4 == 0) {
                                hintFrame++;
                                hintFrame %= hintFrames.length;
                            }
                            break;
                        }
                    case 10:
                        {
                            // Step 10 has two layouts. While tutorialPromptShown is set it shows the
                            // item highlight and the prompt to tap it. The break inside this block
                            // leaves the tutorialStep switch, so the drag layout below is never
                            // drawn in the same frame.
                            if (tutorialPromptShown) {
                                canvas.drawColor(-1442840576);
                                canvas.clipRect(scaleX(320.0F), scaleY(0.0F), scaleX(405.0F), scaleY(80.0F), Region.Op.REPLACE);
                                drawBattlefield();
                                // The select frame is drawn 5 units above the clip top, which is
                                // 0, so its top 5 design units fall outside the clip and are not
                                // drawn.
                                drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue_select, scaleX(320.0F), scaleY(-5.0F), 20, 0);
                                canvas.clipRect(0.0F, 0.0F, minSide, maxSide, Region.Op.REPLACE);
                                drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue, halfMinSide, scaleY(450.0F), 17, 0);
                                drawScaledImage(com.wt.shuiguo.R.drawable.hand, scaleX(335.0F), scaleY(50.0F), 20, 0);
                                drawText("\u62a4\u76fe\u4e13\u95e8\u7528\u6765\u4fee\u590d\u635f", scaleX(97.0F), scaleY(481.0F),
                                        Color.BLACK, scaleX(30.0F), 20);
                                drawText("\u574f\u7684\u6728\u6869\u3002", scaleX(97.0F), scaleY(521.0F), Color.BLACK, scaleX(30.0F), 20);
                                drawText("\u70b9\u51fb\u62a4\u76fe\u9053\u5177\u7ee7\u7eed", halfMinSide, scaleY(601.0F), Color.BLACK, scaleX(20.0F),
                                        17);
                                drawImage(hintFrames[hintFrame], scaleX(378.0F), scaleY(675.0F), 33, 0);
                                if (frameCounter % 4 == 0) {
                                    hintFrame++;
                                    hintFrame %= hintFrames.length;
                                }
                                break;
                            }
                            canvas.drawColor(-1442840576);
                            canvas.clipRect(scaleX(320.0F), scaleY(0.0F), scaleX(404.0F), scaleY(79.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue_select, scaleX(320.0F), scaleY(-5.0F), 20, 0);
                            // A second spotlight is cut in the same frame: both the item box and
                            // the target box are redrawn undimmed. The first box's clip is
                            // replaced, not intersected, so the two holes do not interfere with
                            // each other.
                            canvas.clipRect(scaleX(130.0F), scaleY(634.0F), scaleX(214.0F), scaleY(718.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue_select, scaleX(130.0F), scaleY(634.0F), 20, 0);
                            canvas.clipRect(0.0F, 0.0F, minSide, maxSide, Region.Op.REPLACE);
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue, halfMinSide, scaleY(170.0F), 17, 0);
                            drawText("\u5c06\u62a4\u76fe\u62d6\u81f3\u635f\u574f\u7684\u6728", scaleX(97.0F), scaleY(201.0F), Color.BLACK,
                                    scaleX(30.0F), 20);
                            drawText("\u6869\u4e0a\u4f7f\u7528\u3002", scaleX(97.0F), scaleY(241.0F), Color.BLACK, scaleX(30.0F), 20);
                            drawImage(hintFrames[hintFrame], scaleX(378.0F), scaleY(395.0F), 33, 0);
                            if (frameCounter % 4 == 0) {
                                hintFrame++;
                                hintFrame %= hintFrames.length;
                            }
                            drawDragItem();
                            break;
                        }
                    case 13:
                        // Step 13 draws its overlay only while tutorialPromptShown is set. Otherwise
                        // the step adds nothing over the scene layers.
                        if (tutorialPromptShown) {
                            canvas.drawColor(-1442840576);
                            canvas.clipRect(scaleX(390.0F), scaleY(0.0F), scaleX(475.0F), scaleY(80.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue_select, scaleX(390.0F), scaleY(-5.0F), 20, 0);
                            canvas.clipRect(0.0F, 0.0F, minSide, maxSide, Region.Op.REPLACE);
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue, halfMinSide, scaleY(450.0F), 17, 0);
                            // The hand and the item image share handOffsetX and handOffsetY, so
                            // they move together and keep their 20-unit horizontal gap (375
                            // against 395).
                            drawScaledImage(com.wt.shuiguo.R.drawable.hand, scaleX(375.0F) + handOffsetX, scaleY(50.0F) + handOffsetY, 20, 0);
                            drawImage(ImageIds.ITEM_REINFORCE, scaleX(395.0F) + handOffsetX, scaleY(50.0F) + handOffsetY, 3, 0);
                            drawText("\u654c\u4eba\u6570\u91cf\u592a\u591a\u4e86\uff0c\u5feb", scaleX(97.0F), scaleY(481.0F), Color.BLACK,
                                    scaleX(30.0F), 20);
                            drawText("\u4f7f\u7528\u589e\u63f4\u3002\u5c06\u8d70\u4f60\u62d6", scaleX(97.0F), scaleY(521.0F), Color.BLACK,
                                    scaleX(30.0F), 20);
                            drawText("\u5230\u5c4f\u5e55\u4e2d\u4f7f\u7528\u3002", scaleX(97.0F), scaleY(561.0F), Color.BLACK, scaleX(30.0F),
                                    20);
                            drawText("\u70b9\u51fb\u8d70\u4f60\u9053\u5177\u7ee7\u7eed", halfMinSide, scaleY(601.0F), Color.BLACK, scaleX(20.0F), 17);
                            drawImage(hintFrames[hintFrame], scaleX(378.0F), scaleY(675.0F), 33, 0);
                            if (frameCounter % 4 == 0) {
                                hintFrame++;
                                hintFrame %= hintFrames.length;
                            }
                        }
                        break;
                    case 15:
                        // Step 15 does not dim the screen. Its text is drawn in white (ARGB -1,
                        // 0xFFFFFFFF), unlike the black text used by the other steps.
                        drawScaledImage(com.wt.shuiguo.R.drawable.boss_mowang, scaleX(3.0F), scaleY(100.0F), 20, 0);
                        drawText("\u7b97\u4f60\u72e0\uff0c\u5c31\u8ba9\u4f60\u4eec\u591a\u6d3b\u51e0\u5929\uff0c\u6211\u8fd8\u4f1a\u56de\u6765\u7684\uff01",
                                scaleX(10.0F), scaleY(115.0F), Color.WHITE, scaleX(23.0F), 20);
                        break;
                    case 100:
                        // Steps 100, 101 and 102 draw a panel and text over the scene without
                        // dimming or cutting a spotlight.
                        drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue, halfMinSide, scaleY(450.0F), 17, 0);
                        drawText("\u63a5\u4e0b\u6765\u8ba9\u6211\u4eec\u8bd5\u8bd5", scaleX(97.0F), scaleY(481.0F), Color.BLACK, scaleX(30.0F),
                                20);
                        drawText("\u66f4\u5389\u5bb3\u7684\u6012\u6c14\u653b\u51fb\uff01", scaleX(97.0F), scaleY(521.0F), Color.BLACK,
                                scaleX(30.0F), 20);
                        drawText("\u70b9\u51fb\u5c4f\u5e55\u7ee7\u7eed", halfMinSide, scaleY(601.0F), Color.BLACK, scaleX(20.0F), 17);
                        drawImage(hintFrames[hintFrame], scaleX(378.0F), scaleY(675.0F), 33, 0);
                        if (frameCounter % 4 == 0) {
                            hintFrame++;
                            hintFrame %= hintFrames.length;
                        }
                        break;
                    case 101:
                        drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue, halfMinSide, scaleY(450.0F), 17, 0);
                        drawText("\u6bcf\u6b21\u547d\u4e2d\u7684\u84c4\u529b\u653b\u51fb\u90fd", scaleX(97.0F), scaleY(481.0F),
                                Color.BLACK, scaleX(30.0F), 20);
                        drawText("\u4f1a\u83b7\u5f97\u6012\u6c14\uff0c\u83b7\u5f975\u6b21\u6012", scaleX(97.0F), scaleY(521.0F),
                                Color.BLACK, scaleX(30.0F), 20);
                        drawText("\u6c14\u540e\u53ef\u4ee5\u4f7f\u7528\u7279\u6b8a\u653b\u51fb\u3002", scaleX(97.0F), scaleY(561.0F),
                                Color.BLACK, scaleX(30.0F), 20);
                        drawText("\u70b9\u51fb\u5c4f\u5e55\u7ee7\u7eed", halfMinSide, scaleY(601.0F), Color.BLACK, scaleX(20.0F), 17);
                        drawImage(hintFrames[hintFrame], scaleX(378.0F), scaleY(675.0F), 33, 0);
                        if (frameCounter % 4 == 0) {
                            hintFrame++;
                            hintFrame %= hintFrames.length;
                        }
                        break;
                    case 102:
                        drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue, halfMinSide, scaleY(450.0F), 17, 0);
                        drawText("\u4f7f\u75285\u6b21\u84c4\u529b\u653b\u51fb\u51fb\u4e2d", scaleX(97.0F), scaleY(481.0F), Color.BLACK,
                                scaleX(30.0F), 20);
                        drawText("\u76ee\u6807\u540e\uff0c\u6211\u4eec\u7684\u6012\u6c14", scaleX(97.0F), scaleY(521.0F), Color.BLACK,
                                scaleX(30.0F), 20);
                        drawText("\u5c31\u4f1a\u805a\u6ee1\u3002", scaleX(97.0F), scaleY(561.0F), Color.BLACK, scaleX(30.0F), 20);
                        drawImage(hintFrames[hintFrame], scaleX(378.0F), scaleY(675.0F), 33, 0);
                        if (frameCounter % 4 == 0) {
                            hintFrame++;
                            hintFrame %= hintFrames.length;
                        }
                        break;
                    case 104:
                        {
                            // Step 104 draws its panel and text first and only then cuts the
                            // spotlight. The battlefield box at 195..280 by 682..767 is therefore
                            // the last thing redrawn before the clip reset, and the hand is drawn
                            // over it.
                            canvas.drawColor(-1442840576);
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue, halfMinSide, scaleY(150.0F), 17, 0);
                            drawText("\u6012\u6c14\u805a\u6ee1\u540e,\u5148\u70b9\u51fb\u5927\u70ae\uff0c\u7784", scaleX(77.0F),
                                    scaleY(181.0F), Color.BLACK, scaleX(26.0F), 20);
                            drawText("\u51c6\u5927\u9b54\u738b\u524d\u9762\u7684\u5c0f\u602a\u7269\uff0c\u4f7f\u7528",
                                    scaleX(77.0F), scaleY(221.0F), Color.BLACK, scaleX(26.0F), 20);
                            drawText("\u6012\u6c14\u653b\u51fb\u4e00\u53e3\u6c14\u6d88\u706d\u4ed6\u4eec\u5427\uff01",
                                    scaleX(77.0F), scaleY(261.0F), Color.BLACK, scaleX(26.0F), 20);
                            drawText("\u70b9\u51fb\u5927\u70ae\u7ee7\u7eed", halfMinSide, scaleY(301.0F), Color.BLACK, scaleX(20.0F), 17);
                            drawImage(hintFrames[hintFrame], scaleX(378.0F), scaleY(375.0F), 33, 0);
                            if (frameCounter % 4 == 0) {
                                hintFrame++;
                                hintFrame %= hintFrames.length;
                            }
                            canvas.clipRect(scaleX(195.0F), scaleY(682.0F), scaleX(280.0F), scaleY(767.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            canvas.clipRect(0.0F, 0.0F, minSide, maxSide, Region.Op.REPLACE);
                            drawScaledImage(com.wt.shuiguo.R.drawable.hand0, scaleX(240.0F), scaleY(600.0F), 20, 0);
                            break;
                        }
                    case 152:
                        {
                            canvas.drawColor(-1442840576);
                            canvas.clipRect(scaleX(63.0F), scaleY(0.0F), scaleX(148.0F), scaleY(80.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue_select, scaleX(63.0F), scaleY(-5.0F), 20, 0);
                            canvas.clipRect(0.0F, 0.0F, minSide, maxSide, Region.Op.REPLACE);
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue, halfMinSide, scaleY(450.0F), 17, 0);
                            drawScaledImage(com.wt.shuiguo.R.drawable.hand, scaleX(48.0F), scaleY(50.0F), 20, 0);
                            drawText("\u5927\u9b54\u738b\u53ec\u5524\u4e86\u4e00\u53ea\u7329", scaleX(97.0F), scaleY(481.0F), Color.BLACK,
                                    scaleX(30.0F), 20);
                            drawText("\u7329\uff0c\u7329\u7329\u901f\u5ea6\u5f88\u5feb\uff0c", scaleX(97.0F), scaleY(521.0F), Color.BLACK,
                                    scaleX(30.0F), 20);
                            drawText("\u8d76\u7d27\u5728\u4ed6\u7684\u524d\u65b9\u57cb\u4e0b", scaleX(97.0F), scaleY(561.0F), Color.BLACK,
                                    scaleX(30.0F), 20);
                            drawText("\u4e00\u9897\u5730\u96f7\u3002", scaleX(97.0F), scaleY(601.0F), Color.BLACK, scaleX(30.0F), 20);
                            drawText("\u70b9\u51fb\u5730\u96f7\u9053\u5177\u7ee7\u7eed", halfMinSide, scaleY(641.0F), Color.BLACK, scaleX(20.0F), 17);
                            drawImage(hintFrames[hintFrame], scaleX(378.0F), scaleY(675.0F), 33, 0);
                            if (frameCounter % 4 == 0) {
                                hintFrame++;
                                hintFrame %= hintFrames.length;
                            }
                            break;
                        }
                    case 153:
                        {
                            canvas.drawColor(-1442840576);
                            canvas.clipRect(scaleX(63.0F), scaleY(0.0F), scaleX(148.0F), scaleY(80.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue_select, scaleX(63.0F), scaleY(-5.0F), 20, 0);
                            canvas.clipRect(scaleX(209.0F), scaleY(539.0F), scaleX(294.0F), scaleY(624.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue_select, scaleX(209.0F), scaleY(539.0F), 20, 0);
                            canvas.clipRect(0.0F, 0.0F, minSide, maxSide, Region.Op.REPLACE);
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue, halfMinSide, scaleY(170.0F), 17, 0);
                            drawText("\u5c06\u5730\u96f7\u62d6\u81f3\u7329\u7329\u7684\u524d", scaleX(97.0F), scaleY(201.0F), Color.BLACK,
                                    scaleX(30.0F), 20);
                            drawText("\u65b9\u6765\u4f7f\u7528\u3002", scaleX(97.0F), scaleY(241.0F), Color.BLACK, scaleX(30.0F), 20);
                            drawImage(hintFrames[hintFrame], scaleX(378.0F), scaleY(395.0F), 33, 0);
                            if (frameCounter % 4 == 0) {
                                hintFrame++;
                                hintFrame %= hintFrames.length;
                            }
                            drawDragItem();
                            break;
                        }
                    case 156:
                        {
                            canvas.drawColor(-1442840576);
                            canvas.clipRect(scaleX(-10.0F), scaleY(0.0F), scaleX(75.0F), scaleY(80.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue_select, scaleX(-10.0F), scaleY(-5.0F), 20, 0);
                            canvas.clipRect(0.0F, 0.0F, minSide, maxSide, Region.Op.REPLACE);
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue, halfMinSide, scaleY(450.0F), 17, 0);
                            drawScaledImage(com.wt.shuiguo.R.drawable.hand, scaleX(-15.0F), scaleY(50.0F), 20, 0);
                            drawText("\u8fd9\u6b21\u51fa\u73b0\u7684\u662f\u4e00\u7fa4\u9e1f\uff0c\u8fd9", scaleX(97.0F), scaleY(481.0F),
                                    Color.BLACK, scaleX(25.0F), 20);
                            drawText("\u79cd\u5e03\u9635\u6b63\u9002\u5408\u7528\u70b8\u5f39\u6765\u89e3", scaleX(97.0F), scaleY(511.0F),
                                    Color.BLACK, scaleX(25.0F), 20);
                            drawText("\u51b3\u3002", scaleX(97.0F), scaleY(541.0F), Color.BLACK, scaleX(25.0F), 20);
                            drawText("\u70b9\u51fb\u70b8\u5f39\u9053\u5177\u7ee7\u7eed", halfMinSide, scaleY(641.0F), Color.BLACK, scaleX(20.0F), 17);
                            drawImage(hintFrames[hintFrame], scaleX(378.0F), scaleY(675.0F), 33, 0);
                            if (frameCounter % 4 == 0) {
                                hintFrame++;
                                hintFrame %= hintFrames.length;
                            }
                            break;
                        }
                    case 157:
                        if (tutorialPromptShown) {
                            canvas.drawColor(-1442840576);
                            canvas.clipRect(scaleX(-10.0F), scaleY(0.0F), scaleX(75.0F), scaleY(80.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue_select, scaleX(-10.0F), scaleY(-5.0F), 20, 0);
                            canvas.clipRect(0.0F, 0.0F, minSide, maxSide, Region.Op.REPLACE);
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue, halfMinSide, scaleY(450.0F), 17, 0);
                            drawScaledImage(com.wt.shuiguo.R.drawable.hand, scaleX(-15.0F), scaleY(50.0F), 20, 0);
                            canvas.clipRect(scaleX(200.0F), scaleY(356.0F), scaleX(284.0F), scaleY(440.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue_select, scaleX(200.0F), scaleY(356.0F), 20, 0);
                            canvas.clipRect(0.0F, 0.0F, minSide, maxSide, Region.Op.REPLACE);
                            drawText("\u5c06\u70b8\u5f39\u62d6\u5230\u602a\u9e1f\u4e2d\u95f4\u6765\u4f7f", scaleX(97.0F), scaleY(481.0F),
                                    Color.BLACK, scaleX(25.0F), 20);
                            drawText("\u7528\u3002", scaleX(97.0F), scaleY(511.0F), Color.BLACK, scaleX(25.0F), 20);
                            drawImage(hintFrames[hintFrame], scaleX(378.0F), scaleY(675.0F), 33, 0);
                            if (frameCounter % 4 == 0) {
                                hintFrame++;
                                hintFrame %= hintFrames.length;
                            }
                            drawDragItem();
                        }
                        break;
                    case 159:
                        {
                            canvas.drawColor(-1442840576);
                            canvas.clipRect(scaleX(126.0F), scaleY(0.0F), scaleX(210.0F), scaleY(79.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue_select, scaleX(126.0F), scaleY(-5.0F), 20, 0);
                            canvas.clipRect(0.0F, 0.0F, minSide, maxSide, Region.Op.REPLACE);
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue, halfMinSide, scaleY(450.0F), 17, 0);
                            // The hand and the item image move by the same drag offset. The item
                            // is drawn with anchor 3 at 165,22, while the hand is drawn with
                            // anchor 20 at 120,50.
                            drawScaledImage(com.wt.shuiguo.R.drawable.hand, scaleX(120.0F) + handOffsetX, scaleY(50.0F) + handOffsetY, 20, 0);
                            drawImage(ImageIds.ITEM_FREEZE, scaleX(165.0F) + handOffsetX, scaleY(22.0F) + handOffsetY, 3, 0);
                            drawText("\u5927\u9b54\u738b\u53ec\u5524\u4e86\u4e24\u6392\u732a\u6218\u58eb\uff0c", scaleX(97.0F),
                                    scaleY(481.0F), Color.BLACK, scaleX(25.0F), 20);
                            drawText("\u602a\u7269\u8f83\u591a\u9002\u5408\u7528\u51b0\u51bb\u51bb\u4f4f\uff0c", scaleX(97.0F),
                                    scaleY(511.0F), Color.BLACK, scaleX(25.0F), 20);
                            drawText("\u5c06\u51b0\u51bb\u62d6\u81f3\u5c4f\u5e55\u4e2d\u4f7f\u7528\u3002", scaleX(97.0F), scaleY(541.0F),
                                    Color.BLACK, scaleX(25.0F), 20);
                            drawText("\u70b9\u51fb\u51b0\u51bb\u9053\u5177\u7ee7\u7eed", halfMinSide, scaleY(641.0F), Color.BLACK, scaleX(20.0F), 17);
                            drawImage(hintFrames[hintFrame], scaleX(378.0F), scaleY(675.0F), 33, 0);
                            if (frameCounter % 4 == 0) {
                                hintFrame++;
                                hintFrame %= hintFrames.length;
                            }
                            break;
                        }
                    case 162:
                        {
                            canvas.drawColor(-1442840576);
                            canvas.clipRect(scaleX(194.0F), scaleY(0.0F), scaleX(278.0F), scaleY(79.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue_select, scaleX(194.0F), scaleY(-5.0F), 20, 0);
                            canvas.clipRect(scaleX(125.0F), scaleY(335.0F), scaleX(346.0F), scaleY(593.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            if (tutorialPromptShown) {
                                canvas.clipRect(0.0F, 0.0F, minSide, maxSide, Region.Op.REPLACE);
                                drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue, halfMinSide, scaleY(450.0F), 17, 0);
                                drawScaledImage(com.wt.shuiguo.R.drawable.hand, scaleX(194.0F), scaleY(50.0F), 20, 0);
                                drawText("\u5bf9\u4ed8\u4e00\u6761\u76f4\u7ebf\u7684\u654c\u4eba\u6700\u597d", scaleX(97.0F),
                                        scaleY(481.0F), Color.BLACK, scaleX(25.0F), 20);
                                drawText("\u7684\u6b66\u5668\u5c31\u662f\u6fc0\u5149\u4e86\uff0c\u62d6\u52a8", scaleX(97.0F),
                                        scaleY(511.0F), Color.BLACK, scaleX(25.0F), 20);
                                drawText("\u6fc0\u5149\u81f3\u654c\u4eba\u8eab\u4e0a\uff0c\u5c06\u654c\u4eba", scaleX(97.0F),
                                        scaleY(541.0F), Color.BLACK, scaleX(25.0F), 20);
                                drawText("\u6d88\u706d\u3002", scaleX(97.0F), scaleY(571.0F), Color.BLACK, scaleX(25.0F), 20);
                                drawText("\u70b9\u51fb\u6fc0\u5149\u9053\u5177\u7ee7\u7eed", halfMinSide, scaleY(641.0F), Color.BLACK, scaleX(20.0F),
                                        17);
                                drawImage(hintFrames[hintFrame], scaleX(378.0F), scaleY(675.0F), 33, 0);
                            }
                            if (frameCounter % 4 == 0) {
                                hintFrame++;
                                hintFrame %= hintFrames.length;
                            }
                            drawDragItem();
                            break;
                        }
                    case 165:
                        {
                            canvas.drawColor(-1442840576);
                            canvas.clipRect(scaleX(257.0F), scaleY(0.0F), scaleX(342.0F), scaleY(80.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue_select, scaleX(257.0F), scaleY(-5.0F), 20, 0);
                            canvas.clipRect(0.0F, 0.0F, minSide, maxSide, Region.Op.REPLACE);
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue, halfMinSide, scaleY(450.0F), 17, 0);
                            drawScaledImage(com.wt.shuiguo.R.drawable.hand, scaleX(260.0F), scaleY(50.0F), 20, 0);
                            drawText("\u5927\u718a\u732b\u7684\u8840\u5f88\u539a\uff0c\u53c8\u53ef\u4ee5", scaleX(97.0F), scaleY(481.0F),
                                    Color.BLACK, scaleX(25.0F), 20);
                            drawText("\u8eb2\u907f\u666e\u901a\u653b\u51fb\uff0c\u5bf9\u4ed8\u4ed6\u7684", scaleX(97.0F), scaleY(511.0F),
                                    Color.BLACK, scaleX(25.0F), 20);
                            drawText("\u6700\u597d\u529e\u6cd5\u5c31\u662f\u7528\u6bd2\u8611\u83c7\u3002", scaleX(97.0F), scaleY(541.0F),
                                    Color.BLACK, scaleX(25.0F), 20);
                            drawText("\u70b9\u51fb\u5c4f\u5e55\u7ee7\u7eed", halfMinSide, scaleY(641.0F), Color.BLACK, scaleX(20.0F), 17);
                            drawImage(hintFrames[hintFrame], scaleX(378.0F), scaleY(675.0F), 33, 0);
                            if (frameCounter % 4 == 0) {
                                hintFrame++;
                                hintFrame %= hintFrames.length;
                            }
                            break;
                        }
                    case 166:
                        if (tutorialPromptShown) {
                            canvas.drawColor(-1442840576);
                            canvas.clipRect(scaleX(257.0F), scaleY(0.0F), scaleX(342.0F), scaleY(80.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue_select, scaleX(257.0F), scaleY(-5.0F), 20, 0);
                            canvas.clipRect(scaleX(200.0F), scaleY(407.0F), scaleX(284.0F), scaleY(491.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue_select, scaleX(200.0F), scaleY(407.0F), 20, 0);
                            canvas.clipRect(0.0F, 0.0F, minSide, maxSide, Region.Op.REPLACE);
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue, halfMinSide, scaleY(500.0F), 17, 0);
                            drawText("\u62d6\u52a8\u6bd2\u8611\u83c7\u81f3\u5927\u718a\u732b\u8eab\u4e0a", scaleX(97.0F), scaleY(531.0F),
                                    Color.BLACK, scaleX(25.0F), 20);
                            drawText("\u5c06\u5176\u77f3\u5316\uff0c\u77f3\u5316\u7684\u654c\u4eba\u4f1a", scaleX(97.0F), scaleY(561.0F),
                                    Color.BLACK, scaleX(25.0F), 20);
                            drawText("\u4f5c\u4e3a\u963b\u788d\u7269\u963b\u6321\u654c\u4eba\u3002", scaleX(97.0F), scaleY(591.0F),
                                    Color.BLACK, scaleX(25.0F), 20);
                            drawText("\u70b9\u51fb\u8611\u83c7\u9053\u5177\u7ee7\u7eed", halfMinSide, scaleY(691.0F), Color.BLACK, scaleX(20.0F), 17);
                            drawImage(hintFrames[hintFrame], scaleX(378.0F), scaleY(725.0F), 33, 0);
                            if (frameCounter % 4 == 0) {
                                hintFrame++;
                                hintFrame %= hintFrames.length;
                            }
                        }
                        break;
                    case 200:
                        {
                            canvas.drawColor(-1442840576);
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue, halfMinSide, scaleY(150.0F), 17, 0);
                            drawText("\u84c4\u529b\u653b\u51fb\u51fb\u4e2d\u76ee\u6807\u540e", scaleX(97.0F), scaleY(181.0F), Color.BLACK,
                                    scaleX(30.0F), 20);
                            drawText("\u6012\u6c14\u4f1a\u589e\u52a0\u4e00\u683c\uff0c\u5f53", scaleX(97.0F), scaleY(221.0F), Color.BLACK,
                                    scaleX(30.0F), 20);
                            drawText("\u805a\u6ee15\u683c\u65f6\u53ef\u53d1\u52a8\u6012", scaleX(97.0F), scaleY(261.0F), Color.BLACK,
                                    scaleX(30.0F), 20);
                            drawText("\u6c14\u653b\u51fb\u3002", scaleX(97.0F), scaleY(301.0F), Color.BLACK, scaleX(30.0F), 20);
                            drawText("\u70b9\u51fb\u5c4f\u5e55\u7ee7\u7eed", halfMinSide, scaleY(336.0F), Color.BLACK, scaleX(20.0F), 17);
                            drawImage(hintFrames[hintFrame], scaleX(378.0F), scaleY(375.0F), 33, 0);
                            if (frameCounter % 4 == 0) {
                                hintFrame++;
                                hintFrame %= hintFrames.length;
                            }
                            // This spotlight is only 32 design units wide (280..312) but 85 tall
                            // (682..767), narrower than the 85 by 85 boxes used by the other
                            // steps.
                            canvas.clipRect(scaleX(280.0F), scaleY(682.0F), scaleX(312.0F), scaleY(767.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            canvas.clipRect(0.0F, 0.0F, minSide, maxSide, Region.Op.REPLACE);
                            // The hand is drawn after the clip reset, so it may overlap both the
                            // dimmed area and the spotlight box.
                            drawScaledImage(com.wt.shuiguo.R.drawable.hand1, scaleX(283.0F), scaleY(694.0F), 40, 0);
                            break;
                        }
                    default:
                        break;
                }
                break;
            case 39:
                switch (returnState) {
                    case 34:
                        drawBattlefield();
                        drawEquipScreen();
                        break;
                    default:
                        break;
                }
                // The popup dims whatever was drawn before it. Only returnState 34 redraws the
                // battlefield and pause menu underneath; any other returnState gets no background
                // redraw here.
                canvas.drawColor(-1442840576);
                drawImage(ImageIds.POPUP_PANEL, halfMinSide, halfMaxSide, 3, 0);
                // Only highlight value 1 draws the highlight image. Any other value leaves the
                // popup unhighlighted.
                switch (popupOfferType) {
                    case 1:
                        drawImage(ImageIds.POPUP_HIGHLIGHT, 224.0F * MyActivity.scaleX, 438.0F * MyActivity.scaleY, 20, 0);
                        break;
                    default:
                        break;
                }
                // drawNumber renders slotPrice using the digit images in numberImages at the given
                // scaled position.
                drawNumber(numberImages, slotPrice, 260.0F * MyActivity.scaleX, 438.0F * MyActivity.scaleY);
                // Each button image reflects its pressed flag, so the input handler must clear the
                // flag for the button to redraw in its normal state.
                if (!buyPressed) {
                    drawImage(ImageIds.LEFT_BUTTON, 60.0F * MyActivity.scaleX, 534.0F * MyActivity.scaleY, 3, 0);
                } else {
                    drawImage(ImageIds.LEFT_BUTTON_PRESSED, 60.0F * MyActivity.scaleX, 534.0F * MyActivity.scaleY, 3, 0);
                }
                if (!exitPressed) {
                    drawImage(ImageIds.RIGHT_BUTTON, 417.0F * MyActivity.scaleX, 534.0F * MyActivity.scaleY, 3, 0);
                } else {
                    drawImage(ImageIds.RIGHT_BUTTON_PRESSED, 417.0F * MyActivity.scaleX, 534.0F * MyActivity.scaleY, 3, 0);
                }
                if (shortageNoticeOpen) {
                    // The notice dims a second time on top of the popup. Two layers of alpha 170
                    // leave about 11% of the original brightness, since (85/255)² ≈ 0.11, so the
                    // popup buttons and numbers fade further behind the notice. The counters and
                    // icons drawn after this block are not dimmed by it.
                    canvas.drawColor(-1442840576);
                    drawImage(ImageIds.dialogFrame, halfMinSide, halfMaxSide - 20.0F * MyActivity.scaleY, 3, 0);
                    drawImage(ImageIds.dialogText, halfMinSide, halfMaxSide - 20.0F * MyActivity.scaleY, 3, 0);
                }
                drawImage(goldIconFrames[goldIconFrame], 15.0F * MyActivity.scaleX, 75.0F * MyActivity.scaleY, 20, 0);
                // Both popup icons step once every third frameCounter value and wrap with the
                // modulo, so each index stays inside its own frame array.
                if (frameCounter % 3 == 0) {
                    goldIconFrame++;
                    goldIconFrame %= goldIconFrames.length;
                }
                // gold and gems are drawn with the same currencyDigits images and differ
                // only in position.
                drawNumber(currencyDigits, gold, 60.0F * MyActivity.scaleX, 83.0F * MyActivity.scaleY);
                drawImage(gemIconFrames[gemIconFrame], 215.0F * MyActivity.scaleX, 75.0F * MyActivity.scaleY, 20, 0);
                if (frameCounter % 3 == 0) {
                    gemIconFrame++;
                    gemIconFrame %= gemIconFrames.length;
                }
                drawNumber(currencyDigits, gems, 260.0F * MyActivity.scaleX, 83.0F * MyActivity.scaleY);
                break;
            // State values not listed above draw nothing in this frame.
            default:
                break;
        }
    }

    /**
     * Required by SensorEventListener and left empty, so accuracy changes have no effect.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {}

    // Sensor readings are fetched but not used.
    @Override
    public final void onSensorChanged(SensorEvent event) {
    }

	// The tutorial's effect layer, drawn over the tutorial boss.
	private void drawEffects() {
		for (int i = 0; i < effects.size(); i++) {
			((Sprite) effects.elementAt(i)).draw(bitmapPaint);
		}
	}

	// Enemy shots falling toward the fence.
	private static void drawThrownStones() {
		for (int i = 0; i < thrownStones.size(); i++) {
			((OrbitSprite) thrownStones.elementAt(i)).draw();
		}
	}

	// Loot on its way to the counters.
	private static void drawLoot() {
		for (int i = 0; i < lootSprites.size(); i++) {
			((LootSprite) lootSprites.elementAt(i)).draw();
		}
	}

	// update() replaces GameScene2's, so the redraw that canDraw hands to the thread is asked
	// for here, once per frame.
	private void requestFrameRedraw() {
		requestRedraw();
	}
}
