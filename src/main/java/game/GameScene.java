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
 * that updateMovers advances once per frame.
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
	private static byte hintStage;
    /**
     * 0 means neither item of its pair is bought, 1 means the first is, and 2 means both are.
     */
	public static int hasItemA;
	/**
	 * Base damage per weapon, indexed by bullet type minus 101, so index 0 is type 101 and index 5
	 * is type 106.
	 */
	private static final int[] damageTable = { 20, 10, 25, 25, 30, 40 };
	public static int coinCount2;
	public static int coins;
	public static int progress2;
	public static int ammo;
    /**
     * Open level count per world, from 0 to 15, indexed by world.
     */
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
    /**
     * One row per fruit slot (fallDelay 0 to 5) and one column per value of rankBuffer. Each row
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
	 * One row per slot (six, matching the six touch slots and fallDelay 0 to 5). Columns 0 to 2
	 * are coinCount2 prices, columns 3 to 4 are coin prices, each indexed by the current rank.
	 */
    private static final int[][] levelTable = { { 1000, 2000, 4000, 10, 20 },
            { 1250, 2500, 5000, 12, 24 }, { 1500, 3000, 6000, 14, 28 },
            { 1750, 3500, 7000, 16, 32 }, { 2000, 4000, 8000, 18, 36 },
            { 2250, 4500, 9000, 20, 40 } };
    /**
     * Indexed by fallDelay, so it must hold at least six entries.
     */
    private static final int[] levelOrder;
    private static float offsetY;
    private static float offsetX;
    public static int loadoutMode;
    public static int ballCount;
    /**
     * Per-slot value indexed by fallDelay. drawTitle uses it to pick the inner frame and a
     * levelTable column, so it must stay within 0 to 5.
     */
    public static int rankBuffer[];
    public static int[] frames;
    private int itemCount;
    private int hintFrame;
    private int[] hintFrames;
    private int animFrame;
    private int[] iceIds;
    private int[] grapeIcons;
    private int[] colOffsets;
    private int[] bananaIds;
    private int melonIcons[];
    private int dialogType;
    private int shotTimer;
    private int fallDelay;
    private boolean buttonPressed2;
    private int[] appleIcons;
    private int[][] armorFrames;
    private boolean paused;
    boolean showHint;
    /**
     * This is the screen that the state 39 dialog goes back to on purchase or exit.
     */
	private static byte returnState;
	private static int sceneTimer;
	private static int selectedSlot;
	private static int bonusCount;
	private static float hintX;
	private static float hintOffset;
	private static boolean enabledFlag;
	private static int delayTicks;
	static String cacheKey;
	private static int effectTimer;
	private static int attackCooldown;
	private static int burstCount;
	private static float spawnX;
	private static float panOffset;
	public static int backgroundIndex;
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
	static Vector bullets;
	static Vector adornmentsList;
	static Vector enemies;
	static Vector bossEnemies;
	static Vector coinList;
	static Vector effects2;
	static Vector listTheta;
	static Vector bubbleList;
	static Vector drops;
	static Vector blockList;
	static Vector group2;
	static Vector bombSprites;
	static Vector group4;
	static Vector dust;
	public static boolean[] active;
	private boolean buyPressed;
	private boolean exitPressed;
	int ammoPrice;
	private boolean retryPressed;
	private float dragStartX;
	private float dragStartY;
	private boolean menuPressed;
	private float cursorX;
	private float cursorY;
	private int[] savedSlots;
	private int scrollY;
		public static Enemy renderCallback;
		private static int bonusOffsetA;
		private static int bonusOffsetB;
		/**
		 * Rows are indexed by hasItemA (0..2). Each row has the seven entries averaged for the
		 * star rating.
		 */
	/**
	 * One row per hasItemA tier and seven columns, matching hpTable's length. updateSlots
	 * subtracts from these in place.
	 */
		private static int[][] hitPointsTable = {{100, 100, 100, 100, 100, 100, 100}, {200, 200, 200, 200, 200, 200, 200},
				{300, 300, 300, 300, 300, 300, 300}};
		/**
		 * One counter per sprite slot, indexed by selectedSlot.
		 */
    /**
     * angles and flags have six slots, but update() only uses index 0.
     */
		private static float[] angles = new float[6];
    /**
     * Number of open worlds, from 1 to 5.
     */
		public static int gameMode;
    /**
     * Filled stars per world, then per level slot.
     */
		public static int[][] gridBuffer;
		public static int currentStage;
		static Vector buttons;
		static Vector pieces;
		private  boolean bossActive;
		private  float scrollOffset;
		private  int killCount;
		private  int dropCount;
		private  boolean idleReady;
		private  int filledSlots;
		private  int cycleTimer;
		private  int[] slotIds;
		private  float bonusScale;
   public static int difficulty;
   public static float progress;
   private static float barMax;
   private float ballSpeed;
   private static boolean firing;
   private int attackCount;
   private int aimAngle;
   private int[] enemyHpArr;
   private int bulletTimer;
   private int halfWidth0;
   private int halfHeight0;
   private int halfWidth1;
   private int halfHeight1;
   private int halfWidth2;
   private int halfHeight2;
   private int attackPhase;
   private int animStep0;
   private int animStep1;
   private int animStep2;
   private float chargeOffset;
   private int bodyIndex;
   private int bodyFrame;
   private int nextIndex;
   private int pauseB;
   private int animFrame2;
   private int bombCount;
   private boolean chargeUp;
   private long chargeStart;
   /**
    * Per-slot wait in milliseconds for state 4, shortened by 350 or 700 on difficulty 1 or 2.
    */
   private static int[] frameDelays = new int[]{700, 700, 700, 1200, 1200, 1200};
    /**
     * Seven slot entries drawn along the bottom row. A value of -1 leaves the slot blank; any
     * other value indexes the current mode's image table, so those tables need more entries than
     * the largest value stored here.
     */
    /**
     * Seven entries per row here and in hitPointsTable. The six-entry arrays below are indexed by item
     * instead.
     */
    /**
     * hpTable has seven entries, and hitPointsTable has three rows of seven. State 38 resets both
     * to these values.
     */
   private static int[] hpTable = new int[]{3, 3, 3, 3, 3, 3, 3};
   private PressButton healthBarA;
   private PressButton healthBarB;
   private PressButton fireButton;
   private boolean animating2;
   private boolean cursorActive;
   private boolean attackReady;
   /**
    * Cleared in full by resetState.
    */
   private static boolean[] flags = new boolean[6];
   private float accelX;
   private float anchorX2;
   private float anchorY;
   private int[] bodyFrames;
   private int[] bodyFrameArr;
   private int[] animArr0;
   private int[] animArr1;
   private int[] animArr2;
   private int[] attackFrames;
   private int[] attackFrames2;
   private int playerState;
   private int[][] frameTable;
   private int[] beatTable;
   private int delayFrames;
   private int[] loopCounters;
   private final int[] gapTable;
    private static boolean paused2 = true;
    private static float baseScale;
    public static int foodCount;
    public static int bombCount2;
    public static int bonus;
    public static int hintCount;
    public static int coinCount;
    /**
     * This is the screen that the shop (state 16) returns to.
     */
    private byte savedState;
    int backgroundFrame;
    int loadingFrame;
    float cameraX;
    float cameraY;
    private int spinAngle;
    private int endLevel;
    private int menuState;
    private boolean lastTouch;
    private int[] idleFrames;
    private int hoverIndex;
    private int[] bgIds;
    private int[] angleTable;
    private float gridOriginX;
    private float gridStepX;
    private float accelY;
    private SnapScroller hudRenderer;
    private int[] brickRows;
    private int[] backgroundImages;
    private int[] brickColors;
    private int fieldWidth;
    private int fieldHeight;
    private static float comboTimer;
    private static int columnCount;
    public static int status;
    public static int phase;
    private boolean endPending;
    private int animIndex2;
    private boolean isBreaking;
    private int[] bombLayout;
    private int[] glowLevels;
    private int[] dustCounts;
    private int[] goldLayout;
    private int[] bananaLayout;
    private int[] bowFramesB;
    private int[] bowFramesC;
    private int[] sparkIds;
    private int[] leafTable;
    private int[] petalTable;
    private int[] axeFramesA;
    private int[] axeFramesB;
    private int[] axeFramesC;
    private int[] ringIds;
    private int[] bladeTable;
    private int[] ringTable;
    private int[] arcTable;
    private int[] chordTable;
    private int[] mouthIds;
    private int[] animFrames;
    private int[] durationTable;
    private int[] boltIds;
    private int[] dropIds;
    public static int stage;
    static Vector queuedList;
    static Vector heldList;
    static Vector bulletList;
    static Vector spareList;
    private int frameImageIndex;
    private boolean hasSound;
    private boolean dragging;
    private float titleOffset;
    private boolean titleFalling;
    private boolean isBoosted;
	/** 点击第几个道具 */
    private int bounceCount;
    private int[] slotValues;
    private int[][] itemGrid;
    private int[] auxFrames;
    private int[] frameImages;
    private int[] markerImages;
    private int[] topIcons;
    private int checkpointIndex;
	private int startLevel;
	static Vector enemyQueue;
	static boolean paused3;
	private float initX;
	private boolean animating;
	private int animIndex3;
	private int[] bannerIds;
	private int[] frameIds;
	private float initY;
	private int infoDialogType;
	private int[] frameSeq;
	private int[] outroFrames;
	private int[] endFrames;
	int[] animIds;
	private int[] pairCount;
	public static int backIndex;
	private int[] coinTable;
	private int[] gemTable;
	private int[] keyTable;
	private int[] doorTable;
	private static boolean comboActive;
	private static int comboTimeout;
	private static int hitCount;
	private static float charge;
	private static int heartCount;
	private static boolean bonusActive;
	public static int foodCount2;
	public static int scoreValue;
	int anchorX;
	private int animIndex;
	private int panelState;
	private int bottomBtnState;
	private boolean shakeFlipX;
	private boolean shakeFlipY;
	private int lastCheckpoint;
    private static boolean backArmed;
    public static int activeTasks;
    public static int score;
    public static int bestScore;
    private int debugMode;
    private PressButton buttonA;
    private PressButton buttonB;
    private PressButton buttonC;
    private PressButton buttonD;
    private int ammoCount;
    private int animTimer;
    private int healthPoints;
    private boolean armed;
    private boolean hasMagnet;
    private boolean helpRequested;
    private boolean debugDown;
    private boolean debugDragged;
    private float dragStartX2;
    private boolean dragActive;
    private int dragStartIndex;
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
    private float accelX2;
    private int jumpTimer;
    private int idleTicker;
    private boolean isSwiping;
    private int idleTimer;
    private int bossTally;
    private int exitDelay;
    private int shieldCount;
    private Enemy dialog;
    private int armorPoints;
    private boolean bossRetry;
    private int bonusTimer;
    private int[] starFrames;
    private int[] winFrames;
    private int[] appleFrames;
    private int[] loseFrames;
    private int[] pauseFrames;
    private int[] menuFrames;
    private int[] comboFrames;
    private int introPass;
    private float gravity;
    private int[] introFrames;
    private int[] deathFrames;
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
		levelOrder = damageTable;
	}

	/**
	 * Builds the scene once, for GameScene2.getScene(0): the handler, the sprite lists and the
	 * image tables, then a new player's progress, which the saved game then replaces. The frame
	 * tables use the images that loadSprites preloads. Start-up runs from state -4.
	 */
	GameScene() {
		initHandler();
		bullets = new Vector();
		buttons = new Vector();
		effects = new Vector();
		adornmentsList = new Vector();
		enemies = new Vector();
		bossEnemies = new Vector();
		coinList = new Vector();
		effects2 = new Vector();
		listTheta = new Vector();
		bubbleList = new Vector();
		drops = new Vector();
		blockList = new Vector();
		group2 = new Vector();
		bombSprites = new Vector();
		group4 = new Vector();
		dust = new Vector();

		gameMode = 1;
		progress2 = 1;
		ammo = 2;
		rankBuffer = new int[6];
		ids = new int[] {1, 1, 1, 1, 1};
		frames = new int[] {-1, 0, 0, 0, 0, 0};
		gridBuffer = new int[5][15];
		try {
			loadGame();
		} catch (IOException e) {
			e.printStackTrace();
		}

		paint2 = new Paint();
		hudRenderer = SnapScroller.create();
		baseScale = minSide;
		hudRenderer.setPageSize(baseScale);
		hudRenderer.setMaxPages(5);
		gridOriginX = 120.0F * MyActivity.scaleX;
		gridStepX = 120.0F * MyActivity.scaleX;
		accelX = 200.0F * MyActivity.scaleY;
		accelY = 110.0F * MyActivity.scaleY;
		anchorX2 = halfMinSide;
		anchorY = 700.0F * MyActivity.scaleY;
		gravity = 200.0F * MyActivity.scaleX;
		fieldWidth = loadScaledBitmap(R.drawable.load2).getWidth();
		fieldHeight = loadScaledBitmap(R.drawable.load2).getHeight();

		bossSequence = new int[] {0, -1, -1, -1};
		dirs = new int[] {-1, 1, 1, 1, 1, 1};
		bulletType = -1;
		active = new boolean[2];
		beatTable = new int[4];
		loopCounters = new int[4];
		gapTable = new int[] {10, 10, 10, 10};
		// Gold prices of +10, +50 and +100 for fruits 1 to 5.
		armorFrames = new int[][] {{100, 450, 800}, {120, 540, 960}, {140, 630, 1120}, {160, 720, 1280},
				{180, 810, 1440}};

		numberImages = new int[] {ImageIds.h, ImageIds.i, ImageIds.j, ImageIds.k, ImageIds.l, ImageIds.m,
				ImageIds.n, ImageIds.o, ImageIds.p, ImageIds.q};
		barCounts = numberImages;
		brickRows = numberImages;
		angleTable = numberImages;
		cloudFrames = new int[] {ImageIds.r, ImageIds.s, ImageIds.t, ImageIds.u};
		hatTable = new int[] {ImageIds.v, ImageIds.w, ImageIds.y, ImageIds.z};
		bestTimes = new int[] {ImageIds.A, ImageIds.B, ImageIds.C, ImageIds.D, ImageIds.E, ImageIds.F};
		slotIcons = new int[] {ImageIds.G, ImageIds.H, ImageIds.I, ImageIds.J, ImageIds.K, ImageIds.L};
		clapTable = slotIcons;
		hintFrames = new int[] {ImageIds.M, ImageIds.N, ImageIds.O};
		appleIcons = new int[] {ImageIds.P, ImageIds.Q, ImageIds.R, ImageIds.S};
		iceIds = new int[] {ImageIds.T, ImageIds.U, ImageIds.V, ImageIds.W};
		colOffsets = new int[] {ImageIds.X, ImageIds.Y, ImageIds.Z, ImageIds.aa};
		grapeIcons = new int[] {ImageIds.ab, ImageIds.ac, ImageIds.ad, ImageIds.ae};
		bananaIds = new int[] {ImageIds.af, ImageIds.ag, ImageIds.ah, ImageIds.ai};
		melonIcons = new int[] {ImageIds.al, ImageIds.am, ImageIds.an, ImageIds.ao};
		appleFrames = appleIcons;
		frameTable = new int[][] {appleIcons, iceIds, colOffsets, grapeIcons, bananaIds, melonIcons};
		bodyFrames = new int[] {ImageIds.ap, ImageIds.aq, ImageIds.ar, ImageIds.as};
		bodyFrameArr = new int[] {ImageIds.at, ImageIds.aj, ImageIds.ak};
		bananaLayout = new int[] {ImageIds.bR, ImageIds.bS, ImageIds.bT};
		sparkIds = new int[] {ImageIds.bU, ImageIds.bV, ImageIds.bW};
		axeFramesA = new int[] {ImageIds.bX, ImageIds.bY, ImageIds.bZ};
		ringIds = new int[] {ImageIds.cb, ImageIds.cc, ImageIds.cd};
		arcTable = new int[] {ImageIds.ce, ImageIds.cf, ImageIds.cg};
		dustCounts = new int[] {ImageIds.ch};
		bowFramesB = new int[] {ImageIds.ci};
		leafTable = new int[] {ImageIds.cj};
		axeFramesB = new int[] {ImageIds.ck};
		bladeTable = new int[] {ImageIds.cl};
		chordTable = new int[] {ImageIds.cm};
		goldLayout = new int[] {ImageIds.cn};
		bowFramesC = new int[] {ImageIds.co};
		petalTable = new int[] {ImageIds.cp};
		axeFramesC = new int[] {ImageIds.cq};
		ringTable = new int[] {ImageIds.cr};
		mouthIds = new int[] {ImageIds.cs};
		animArr0 = new int[] {ImageIds.ct, ImageIds.cu, ImageIds.cv, ImageIds.cw, ImageIds.cx};
		animArr1 = new int[] {ImageIds.cy, ImageIds.cz, ImageIds.cA, ImageIds.cB, ImageIds.cC};
		animArr2 = new int[] {ImageIds.cD, ImageIds.cE, ImageIds.cF, ImageIds.cG, ImageIds.cH};
		attackFrames = new int[] {ImageIds.cI, ImageIds.cJ, ImageIds.cK};
		attackFrames2 = new int[] {ImageIds.cL, ImageIds.cM, ImageIds.cN};
		bombLayout = new int[] {ImageIds.cO};
		glowLevels = new int[] {ImageIds.cP};
		animFrames = new int[] {ImageIds.cQ, ImageIds.cR, ImageIds.cS};
		durationTable = new int[] {ImageIds.cT, ImageIds.cU, ImageIds.cV, ImageIds.cW};
		boltIds = new int[] {ImageIds.cX, ImageIds.cY, ImageIds.cZ, ImageIds.da};
		dropIds = new int[] {ImageIds.db, ImageIds.dc, ImageIds.dd, ImageIds.de};
		frameImages = new int[] {ImageIds.df, ImageIds.dg, ImageIds.dh};
		frameSeq = frameImages;
		markerImages = new int[] {ImageIds.di};
		topIcons = new int[] {ImageIds.dj, ImageIds.dk, ImageIds.dl, ImageIds.dm, ImageIds.dn, ImageIds.do_,
				ImageIds.dp};
		idleFrames = new int[] {ImageIds.dq, ImageIds.dr, ImageIds.ds, ImageIds.dt};
		bgIds = new int[] {ImageIds.du, ImageIds.dv, ImageIds.dw, ImageIds.dx};
		backgroundImages = new int[] {ImageIds.loadingFrame1, ImageIds.loadingFrame2, ImageIds.loadingFrame3,
				ImageIds.loadingFrame4, ImageIds.loadingFrame5};
		brickColors = new int[] {ImageIds.loadingFrame6, ImageIds.loadingFrame7, ImageIds.loadingFrame8,
				ImageIds.loadingFrame9, ImageIds.loadingFrame10, ImageIds.loadingFrame11, ImageIds.loadingFrame12,
				ImageIds.loadingFrame13, ImageIds.loadingFrame14, ImageIds.loadingFrame15};

		// The images each loading state streams in before its screen.
		animIds = new int[] {ImageIds.menuBackground, ImageIds.menuFooter, ImageIds.optionOnIcon,
				ImageIds.optionOffIcon};
		outroFrames = new int[] {ImageIds.world1, ImageIds.pageDot, ImageIds.pageDotActive, ImageIds.slash};
		deathFrames = new int[] {ImageIds.background, ImageIds.titleBar, ImageIds.slotFrame, ImageIds.nextButton};
		endFrames = deathFrames;
		introFrames = new int[] {ImageIds.backgroundStage1, ImageIds.bottomPanel, ImageIds.progressBarBack,
				ImageIds.progressBarFill};
		coinTable = introFrames;
		gemTable = new int[] {ImageIds.backgroundStage2, ImageIds.bottomPanel, ImageIds.progressBarBack,
				ImageIds.progressBarFill};
		keyTable = new int[] {ImageIds.backgroundStage3, ImageIds.bottomPanel, ImageIds.progressBarBack,
				ImageIds.progressBarFill};
		doorTable = new int[] {ImageIds.backgroundStage4, ImageIds.bottomPanel, ImageIds.progressBarBack,
				ImageIds.progressBarFill};
		bannerIds = new int[] {ImageIds.backgroundStage5, ImageIds.bottomPanel, ImageIds.progressBarBack,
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

	private static void loadSounds2() {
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

	private void drawConfirmDialog() {
		drawImage(ImageIds.resultTitle, halfMinSide, 70 * MyActivity.scaleY + baseHeight,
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

	private void drawPauseMenu() {
		// This is a translucent black layer (alpha 0x90) over whatever is already on the canvas.
		canvas.drawColor(0x90000000);
		if (buttonPressed) {
			drawImage(ImageIds.confirmButtonPressed, halfMinSide, 610 * MyActivity.scaleY, 17, 0);
		} else {
			drawImage(ImageIds.confirmButton, halfMinSide, 610 * MyActivity.scaleY, 17, 0);
		}
		// The title and the item grid are shifted up by 40 scaled units, but the label and the
		// equip row are not.
		float temp1 = MyActivity.scaleY * 40;
		drawImage(ImageIds.selectTitle, halfMinSide, 137 * MyActivity.scaleY - temp1, 17, 0);
		drawImage(ImageIds.selectLabel, halfMinSide, 390 * MyActivity.scaleY, 17, 0);
		// The four equip slots sit at scaled x 70, 160, 250 and 340. A bossSequence entry of -1
		// leaves the slot empty.
		for (int i = 0; i < 4; i++) {
			drawImage(ImageIds.equipSlot, 70 * MyActivity.scaleX + i
					* (90 * MyActivity.scaleX), maxSide + 5 * MyActivity.scaleY,
					36, 0);
			if (bossSequence[i] != -1)
				drawImage(clapTable[bossSequence[i]], 70 * MyActivity.scaleX
						+ i * (90 * MyActivity.scaleX), maxSide + 5
						* MyActivity.scaleY, 36, 0);
			// Slots beyond the unlocked count get a lock overlay
			if (state == 34) {
				// Slot i is locked when i >= ammo. For example, ammo 2 locks slots 2 and 3, and
				// ammo 0 or less locks all four.
				if (ammo - 1 < i) {
					drawImage(ImageIds.equipSlotLockedSpecial, 70 * MyActivity.scaleX + i
							* (90 * MyActivity.scaleX), maxSide + 5
							* MyActivity.scaleY, 36, 0);
				}
			} else if (ammo - 1 < i) {
				drawImage(ImageIds.equipSlotLocked, 70 * MyActivity.scaleX + i
						* (90 * MyActivity.scaleX), maxSide + 5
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

    // Draws the fruit selection screen, its tutorial overlays, the upgrade dialogs and the top counters.
    private void drawTitle()
    {
        // Shifts the title bar, the slot grid and the large fruit icon up by 75 design units.
        // Every use adds it to an already scaled y.
        float pixelY = -(75f * MyActivity.scaleY);

        drawImage(ImageIds.background, 0.0F, 0.0F, 20, 0);
        drawImage(ImageIds.titleBar, halfMinSide, (111 * MyActivity.scaleY)+pixelY, 17, 0);

        for (int i = 0; i < 6; i++)
        {
            // Six slots in a 3 by 2 grid. Column i % 3 steps 153 units right and row i / 3 steps
            // 142 units down. Slot 4 is column 1, row 1, at (188, 557) before scaling, including
            // the -75 shift.
            drawImage(slotIcons[i], (35 * MyActivity.scaleX) + (i % 3 * (153 * MyActivity.scaleX)),
                    (490 * MyActivity.scaleY)+pixelY + (i / 3 * (142 * MyActivity.scaleY)), 20, 0);

            // Slots with an index at or above progress2 get a lock. For example, progress2 = 2
            // leaves slots 0 and 1 open and locks 2 to 5, and progress2 = 0 locks all six.
            if (progress2 - 1 < i)
            {
                drawImage(ImageIds.lockIcon, (35 * MyActivity.scaleX) + (i % 3 * (153 * MyActivity.scaleX)),
                        (490 * MyActivity.scaleY)+pixelY + (i / 3 * (142 * MyActivity.scaleY)), 20, 0);
            }
        }

        // fallDelay is the selected slot, 0 to 5, and picks the animation array. animFrame must be
        // a valid index into whichever array is chosen. A value outside 0 to 5 draws nothing here
        // but fails the levelTable lookup below, which has only six rows.
        switch (fallDelay)
        {
        case 0:
            drawImage(appleIcons[animFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+pixelY, 3, 0);
            break;
        case 1:
            drawImage(iceIds[animFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+pixelY, 3, 0);
            break;
        case 5:
            drawImage(melonIcons[animFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+pixelY, 3, 0);
            break;
        case 3:
            drawImage(grapeIcons[animFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+pixelY, 3, 0);
            break;
        case 4:
            drawImage(bananaIds[animFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+pixelY, 3, 0);
            break;
        case 2:
            drawImage(colOffsets[animFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+pixelY, 3, 0);
            break;

        default:
            break;
        }

        // The frame is anchored 105 units above the bottom edge, so it follows the real screen
        // height rather than a fixed design y.
        drawFrame(5 * MyActivity.scaleX, (maxSide-(105 * MyActivity.scaleY)));
        drawImage(ImageIds.slotFrame, 90 * MyActivity.scaleX, 289 * MyActivity.scaleY, 20, 0);

        // Values above 2 swap the inner frame for hintBadgeA behind the number.
        if (rankBuffer[fallDelay] > 2)
        {
            drawImage(ImageIds.hintBadgeA, 97 * MyActivity.scaleX, 297 * MyActivity.scaleY, 20, 0);
        } else 
        {
            drawImage(ImageIds.slotFrameInner, 97 * MyActivity.scaleX, 297 * MyActivity.scaleY, 20, 0);
        }

        if (rankBuffer[fallDelay] > 4)
        {
            // Values above 4 read column value - 1, so 5 shows column 4, the last of the five.
            // Values 0 to 4 read their own column.
            drawNumber(numberImages, levelTable[fallDelay][(rankBuffer[fallDelay] - 1)],
                    127 * MyActivity.scaleX, 303 * MyActivity.scaleY);
        } else
        {
            drawNumber(numberImages, levelTable[fallDelay][rankBuffer[fallDelay]],
                    127 * MyActivity.scaleX, 303 * MyActivity.scaleY);
        }

        drawImage(ImageIds.slotFrame, 295 * MyActivity.scaleX, 289 * MyActivity.scaleY, 20, 0);
        drawImage(ImageIds.slotFrameInner, 302 * MyActivity.scaleX, 297 * MyActivity.scaleY, 20, 0);
        drawWeaponSlots();
        drawPlayerSlots();

        // The pressed image replaces the normal one while buttonPressed2 is set; both share the
        // bottom-right position.
        if (!buttonPressed2)
        {
            drawImage(ImageIds.nextButton, (minSide-(30 * MyActivity.scaleX)), (maxSide-(10 * MyActivity.scaleY)), 40, 0);
        } else
        {
            drawImage(ImageIds.nextButtonPressed, (minSide-(30 * MyActivity.scaleX)), (maxSide-(10 * MyActivity.scaleY)), 40, 0);
        }

        // Slot 0 shows a blank box in place of frames[0], and other slots show their frames value.
        // The tutorial blocks repeat this so the numbers are drawn before the dimming.
        if (fallDelay == 0)
        {
            drawImage(ImageIds.blankSlot, 333.0F * MyActivity.scaleX, 150 * MyActivity.scaleY, 20, 0);

        } else
        {
            drawNumber(numberImages, frames[fallDelay], 333.0F * MyActivity.scaleX, 150 * MyActivity.scaleY);
        }

        drawNumber(numberImages, levelOrder[fallDelay], 335.0F * MyActivity.scaleX, 300 * MyActivity.scaleY);

        // Tutorial: darken the screen and redraw only the highlighted area on top
        if (ballCount == 1)
        {

            if (fallDelay == 0)
            {
                drawImage(ImageIds.blankSlot, 333.0F * MyActivity.scaleX, 150 * MyActivity.scaleY, 20, 0);

            } else
            {
                drawNumber(numberImages, frames[fallDelay], 333.0F * MyActivity.scaleX, 150 * MyActivity.scaleY);
            }

            drawNumber(numberImages, levelOrder[fallDelay], 335.0F * MyActivity.scaleX, 300 * MyActivity.scaleY);
            // Dims everything drawn so far with black at alpha 0xaa (170 of 255, about two thirds
            // opaque). The redraw below brings back full brightness only inside the clip set next.
            canvas.drawColor(0xaa000000);

            // shotTimer picks the tutorial step and its highlighted rectangle. Other values set no
            // clip and draw no hand or text below.
            switch (shotTimer)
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
            drawImage(ImageIds.titleBar, halfMinSide, (111 * MyActivity.scaleY)+pixelY, 17, 0);
            
            for (int i = 0; i < 6; i++)
            {
                drawImage(slotIcons[i], (35 * MyActivity.scaleX) + (i % 3 * (153 * MyActivity.scaleX)),
                        (490 * MyActivity.scaleY)+pixelY + (i / 3 * (142 * MyActivity.scaleY)), 20, 0);

                if (progress2 - 1 < i)
                {
                    drawImage(ImageIds.lockIcon, (35 * MyActivity.scaleX) + (i % 3 * (153 * MyActivity.scaleX)),
                            (490 * MyActivity.scaleY)+pixelY + (i / 3 * (142 * MyActivity.scaleY)), 20, 0);
                }
            }

            switch (fallDelay)
            {
            case 0:
                drawImage(appleIcons[animFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+pixelY, 3, 0);
                break;
            case 1:
                drawImage(iceIds[animFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+pixelY, 3, 0);
                break;
            case 5:
                drawImage(melonIcons[animFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+pixelY, 3, 0);
                break;
            case 3:
                drawImage(grapeIcons[animFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+pixelY, 3, 0);
                break;
            case 4:
                drawImage(bananaIds[animFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+pixelY, 3, 0);
                break;
            case 2:
                drawImage(colOffsets[animFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+pixelY, 3, 0);
                break;

            default:
                break;
            }
            
            drawFrame(5 * MyActivity.scaleX, (maxSide-(105 * MyActivity.scaleY)));
            drawImage(ImageIds.slotFrame, 90 * MyActivity.scaleX, 289 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 95 * MyActivity.scaleX, 295 * MyActivity.scaleY, 20, 0);

            drawImage(ImageIds.slotFrame, 295 * MyActivity.scaleX, 289 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 300 * MyActivity.scaleX, 295 * MyActivity.scaleY, 20, 0);
            drawWeaponSlots();
            drawPlayerSlots();

            if (!buttonPressed2)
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

            switch (shotTimer)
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

        // loadoutMode == 1 runs a second tutorial whose step comes from itemCount. If both
        // tutorials are active, both draw in the same frame, this one on top.
        if (loadoutMode == 1)
        {
            if (fallDelay == 0)
            {
                drawImage(ImageIds.blankSlot, 333.0F * MyActivity.scaleX, 150 * MyActivity.scaleY, 20, 0);

            } else
            {
                drawNumber(numberImages, frames[fallDelay], 333.0F * MyActivity.scaleX, 150 * MyActivity.scaleY);
            }

            drawNumber(numberImages, levelOrder[fallDelay], 335.0F * MyActivity.scaleX, 300 * MyActivity.scaleY);
            canvas.drawColor(0xaa000000);

            // itemCount picks this tutorial's step and its highlighted rectangle. The steps follow
            // the same dim, clip, redraw and restore order as the block above.
            switch (itemCount)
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
            drawImage(ImageIds.titleBar, halfMinSide, (111 * MyActivity.scaleY)+pixelY, 17, 0);
            
            for (int i = 0; i < 6; i++)
            {
                drawImage(slotIcons[i], (35 * MyActivity.scaleX) + (i % 3 * (153 * MyActivity.scaleX)),
                        (490 * MyActivity.scaleY)+pixelY + (i / 3 * (142 * MyActivity.scaleY)), 20, 0);

                if (progress2 - 1 < i)
                {
                    drawImage(ImageIds.lockIcon, (35 * MyActivity.scaleX) + (i % 3 * (153 * MyActivity.scaleX)),
                            (490 * MyActivity.scaleY)+pixelY + (i / 3 * (142 * MyActivity.scaleY)), 20, 0);
                }
            }

            switch (fallDelay)
            {
            case 0:
                drawImage(appleIcons[animFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+pixelY, 3, 0);
                break;
            case 1:
                drawImage(iceIds[animFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+pixelY, 3, 0);
                break;
            case 5:
                drawImage(melonIcons[animFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+pixelY, 3, 0);
                break;
            case 3:
                drawImage(grapeIcons[animFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+pixelY, 3, 0);
                break;
            case 4:
                drawImage(bananaIds[animFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+pixelY, 3, 0);
                break;
            case 2:
                drawImage(colOffsets[animFrame], 135 * MyActivity.scaleX, (230 * MyActivity.scaleY)+pixelY, 3, 0);
                break;

            default:
                break;
            }
            
            drawFrame(5 * MyActivity.scaleX, (maxSide-(105 * MyActivity.scaleY)));
            drawImage(ImageIds.slotFrame, 90 * MyActivity.scaleX, 289 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 95 * MyActivity.scaleX, 295 * MyActivity.scaleY, 20, 0);

            drawImage(ImageIds.slotFrame, 295 * MyActivity.scaleX, 289 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 300 * MyActivity.scaleX, 295 * MyActivity.scaleY, 20, 0);
            drawWeaponSlots();
            drawPlayerSlots();

            if (!buttonPressed2)
            {
                drawImage(ImageIds.nextButton, (minSide-(30 * MyActivity.scaleX)), (maxSide-(10 * MyActivity.scaleY)), 40, 0);
            } else
            {
                drawImage(ImageIds.nextButtonPressed, (minSide-(30 * MyActivity.scaleX)), (maxSide-(10 * MyActivity.scaleY)), 40, 0);
            }

            canvas.clipRect(0.0F, 0.0F, minSide, maxSide,
                    Region.Op.REPLACE);

            switch (itemCount)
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

        // dialogType 1 to 5 opens a panel showing shopItemA to E and row dialogType - 1 of
        // armorFrames. Each row needs at least three values, one per line. 0 draws no panel.
        switch (dialogType)
        {
        case 1:
            canvas.drawColor(0xaa000000);
            drawImage(ImageIds.bottomBar, halfMinSide, halfMaxSide - (20 * MyActivity.scaleY), 3, 0);
            drawImage(ImageIds.shopItemA, 119.0F * MyActivity.scaleX, 450 * MyActivity.scaleY, 33, 0);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 335 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 343 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, armorFrames[0][0], 317.0F * MyActivity.scaleX, 343 * MyActivity.scaleY);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 390 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 398 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, armorFrames[0][1], 317.0F * MyActivity.scaleX, 398 * MyActivity.scaleY);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 440 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 448 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, armorFrames[0][2], 317.0F * MyActivity.scaleX, 448 * MyActivity.scaleY);
            break;
        case 2:
            canvas.drawColor(0xaa000000);
            drawImage(ImageIds.bottomBar, halfMinSide, halfMaxSide - (20 * MyActivity.scaleY), 3, 0);
            drawImage(ImageIds.shopItemB, 119.0F * MyActivity.scaleX, 450 * MyActivity.scaleY, 33, 0);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 335 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 343 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, armorFrames[1][0], 317.0F * MyActivity.scaleX, 343 * MyActivity.scaleY);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 390 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 398 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, armorFrames[1][1], 317.0F * MyActivity.scaleX, 398 * MyActivity.scaleY);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 440 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 448 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, armorFrames[1][2], 317.0F * MyActivity.scaleX, 448 * MyActivity.scaleY);
            break;
        case 3:
            canvas.drawColor(0xaa000000);
            drawImage(ImageIds.bottomBar, halfMinSide, halfMaxSide - (20 * MyActivity.scaleY), 3, 0);
            drawImage(ImageIds.shopItemC, 119.0F * MyActivity.scaleX, 450 * MyActivity.scaleY, 33, 0);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 335 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 343 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, armorFrames[2][0], 317.0F * MyActivity.scaleX, 343 * MyActivity.scaleY);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 390 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 398 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, armorFrames[2][1], 317.0F * MyActivity.scaleX, 398 * MyActivity.scaleY);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 440 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 448 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, armorFrames[2][2], 317.0F * MyActivity.scaleX, 448 * MyActivity.scaleY);
            break;
        case 4:
            canvas.drawColor(0xaa000000);
            drawImage(ImageIds.bottomBar, halfMinSide, halfMaxSide - (20 * MyActivity.scaleY), 3, 0);
            drawImage(ImageIds.shopItemD, 119.0F * MyActivity.scaleX, 450 * MyActivity.scaleY, 33, 0);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 335 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 343 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, armorFrames[3][0], 317.0F * MyActivity.scaleX, 343 * MyActivity.scaleY);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 390 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 398 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, armorFrames[3][1], 317.0F * MyActivity.scaleX, 398 * MyActivity.scaleY);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 440 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 448 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, armorFrames[3][2], 317.0F * MyActivity.scaleX, 448 * MyActivity.scaleY);
            break;
        case 5:
            canvas.drawColor(0xaa000000);
            drawImage(ImageIds.bottomBar, halfMinSide, halfMaxSide - (20 * MyActivity.scaleY), 3, 0);
            drawImage(ImageIds.shopItemE, 119.0F * MyActivity.scaleX, 450 * MyActivity.scaleY, 33, 0);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 335 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 343 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, armorFrames[4][0], 317.0F * MyActivity.scaleX, 343 * MyActivity.scaleY);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 390 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 398 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, armorFrames[4][1], 317.0F * MyActivity.scaleX, 398 * MyActivity.scaleY);
            drawImage(ImageIds.slotFrame, 280.0F * MyActivity.scaleX, 440 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 287.0F * MyActivity.scaleX, 448 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, armorFrames[4][2], 317.0F * MyActivity.scaleX, 448 * MyActivity.scaleY);
            break;
        default:
            break;
        }

        // Shared by every panel: the selected slot's frames value and three fixed prices, 10, 50
        // and 100, beside the three value lines. A dialogType above 5 draws these with no panel
        // behind them.
        if (dialogType != 0)
        {
            drawNumber(numberImages, frames[fallDelay], 95.0F * MyActivity.scaleX, 455 * MyActivity.scaleY);

            drawImage(ImageIds.priceTag, 195.0F * MyActivity.scaleX, 340 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, 10, 217.0F * MyActivity.scaleX, 340 * MyActivity.scaleY);

            drawImage(ImageIds.priceTag, 195.0F * MyActivity.scaleX, 395 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, 50, 217.0F * MyActivity.scaleX, 395 * MyActivity.scaleY);
            drawImage(ImageIds.priceTag, 195.0F * MyActivity.scaleX, 445 * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, 100, 217.0F * MyActivity.scaleX, 445 * MyActivity.scaleY);
            drawImage(ImageIds.coinIcon, halfMinSide, 515 * MyActivity.scaleY, 3, 0);

            if (showHint)
            {
                canvas.drawColor(0xaa000000);
                drawImage(ImageIds.bottomBar, halfMinSide, halfMaxSide - (20 * MyActivity.scaleY), 3, 0);
                drawImage(ImageIds.hintOverlay, halfMinSide, halfMaxSide - (20 * MyActivity.scaleY), 3, 0);
            }
        }

        // Top bar, drawn after every panel and tutorial so that only the showHint overlay can
        // cover it.
        drawImage(cloudFrames[cloudFrame], 38 * MyActivity.scaleX, 5 * MyActivity.scaleY, 20, 0);

        // The cloud animation advances only on every third frame and wraps at its array length.
        if (frameCounter % 3 == 0)
        {
            cloudFrame++;
            cloudFrame %= cloudFrames.length;
        }

        // The top counters use the barCounts digit images, not numberImages.
        drawNumber(barCounts, coinCount2, 82 * MyActivity.scaleX, 10 * MyActivity.scaleY);

        drawImage(hatTable[hintIndex], 260 * MyActivity.scaleX, 5 * MyActivity.scaleY, 20, 0);

        // The hat animation shares the cloud's every-third-frame timing and also wraps.
        if (frameCounter % 3 == 0)
        {
            hintIndex++;
            hintIndex %= hatTable.length;
        }

        drawNumber(barCounts, coins, 302 * MyActivity.scaleX, 10 * MyActivity.scaleY);

        // Drawn last so the overlay dims and covers the top counters as well. With a panel open
        // and showHint set, the overlay is drawn twice, the second pass on top of the first.
        if (showHint)
        {
            canvas.drawColor(0xaa000000);
            drawImage(ImageIds.bottomBar, halfMinSide, halfMaxSide - (20 * MyActivity.scaleY), 3, 0);
            drawImage(ImageIds.hintOverlay, halfMinSide, halfMaxSide - (20 * MyActivity.scaleY), 3, 0);
        }
    }
		
	private static void drawPlayerSlots() {
	for (int type = 0; type < 6; type++) {
		if (progress2 > type) {
			for (int i = 0; i < 5; i++) {
			// Each weapon type gets a row of five stars: column type%3 is 153 apart and row type/3
			// is 142 apart. An empty star is drawn under every position, the first
			// rankBuffer[type] are filled, and filled stars at index 3 and 4 are gold. Ranks above
			// 5 still show five stars.
			drawImage(ImageIds.starEmpty, MyActivity.scaleX * 36 + i * (MyActivity.scaleX * 23) + type % 3 * (MyActivity.scaleX * 153), 515 * MyActivity.scaleY + type / 3 * (MyActivity.scaleY * 142), 0x14, 0);
	
				if (i < rankBuffer[type]) {
					if (i > 2)
						drawImage(ImageIds.starGold, MyActivity.scaleX * 36 + i * (MyActivity.scaleX * 23) + type % 3 * (MyActivity.scaleX * 153), 515 * MyActivity.scaleY + type / 3 * (MyActivity.scaleY * 142), 0x14, 0);
					else
						drawImage(ImageIds.starNormal, MyActivity.scaleX * 36 + i * (MyActivity.scaleX * 23) + type % 3 * (MyActivity.scaleX * 153),
								515 * MyActivity.scaleY + type / 3 * (MyActivity.scaleY * 142), 0x14, 0);
				}
			}
		}
	}
	}
	
	private void drawWeaponSlots(){
		for(int j = 0 ;j < 5 ;j ++)
	    {
		   
		  drawImage(ImageIds.starEmpty,  MyActivity.scaleX * 275 + j * (MyActivity.scaleX * 23), MyActivity.scaleY * 101, 0x14, 0);
		  // fallDelay indexes rankBuffer here, so it must be a weapon index from 0 to 5.
		  if(j < rankBuffer[fallDelay])
		  {
		  if(j>2)
			  drawImage(ImageIds.starGold, MyActivity.scaleX * 275 + j * (MyActivity.scaleX * 23), MyActivity.scaleY * 101,  20, 0);
		  else
		  drawImage(ImageIds.starNormal, MyActivity.scaleX * 275 + j * (MyActivity.scaleX * 23), MyActivity.scaleY * 101, 20, 0);
		   }
	    }
	}

	private void drawStageMap() {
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
			drawNumber(numberImages,bottomBtnState0,205 * MyActivity.scaleX,MyActivity.scaleY * 400);
			drawNumber(numberImages,bottomBtnState1,205 * MyActivity.scaleX,MyActivity.scaleY * 440);
	}
	
	private void drawHelp(){
		canvas.drawColor(0xff7a4a26);
		// y advances by h before each line after the first, giving rows 34 scaled units apart.
		float x = 50 * MyActivity.scaleX,y = 120 * MyActivity.scaleY,size = 25 * MyActivity.scaleX;
		float h = 34 * MyActivity.scaleY;
		drawText("关于：",x,y,0xffffffff,size,0x14);
		drawText("程序：水果保卫战",x,y += h,0xffffffff,size,0x14);
		drawText("应用类型：策略休闲",x,y += h,0xffffffff,size,0x14);
		drawText("版本号：V1.0.3",x,y += h,0xffffffff,size,0x14);
		drawText("制作商：示例游戏工作室",x,y += h,0xffffffff,size,0x14);
		drawText("客服邮箱：service@mail.example",x,y += h,0xffffffff,size,0x14);
		drawText("客服电话：010-55550123",x,y += h,0xffffffff,size,0x14);
		drawText("游戏交流QQ群：100000001",x,y += h,0xffffffff,size,0x14);
		drawText("示例游戏工作室同时负责",x,y += h,0xffffffff,size,0x14);
		drawText("处理本游戏运营的相关客户服务及技",x,y += h,0xffffffff,size,0x14);
		drawText("术支持。",x,y += h,0xffffffff,size,0x14);
	}

	static void applyDialogState(byte requested) {
		state = 40;
	}
	
	//加特效动画  动画种类，x坐标，y坐标
	public static void addEffect(byte type,float x,float y) 
	{
		LootSprite _p=new LootSprite(type,x,y);
		effects2.add(_p);
	}
	
	public static void addSpark(byte type,float x,float y,int life) 
	{
		// Sparks share coinList with orbits, so updateSparks moves and removes both.
		OrbitSprite _p=new OrbitSprite((byte) 0,x,y,life);
		coinList.add(_p);
	}

	//加子弹  子弹种类，x，y，发射方，朝向，是否升级；伤害按武器等级加成
	private static void spawnBullet(byte type,float x,float y,int owner,int orientation,boolean isUpgrade12) 
	{
		int gackDamage=0;
		switch(type){
			case 101:
				// Damage is the base from damageTable scaled up by 10% per weapon rank and
				// truncated. For type 103 at rank 3, that is 25 * 1.3 = 32.5, stored as 32. Types
				// outside 101..106 keep 0 damage.
				gackDamage=(int)(damageTable[0]*(1+rankBuffer[0]*0.1f));
				break;
			case 102:
				gackDamage=(int)(damageTable[1]*(1+rankBuffer[1]*0.1f));
				break;
			case 103:
				gackDamage=(int)(damageTable[2]*(1+rankBuffer[2]*0.1f));
				break;
			case 104:
				gackDamage=(int)(damageTable[3]*(1+rankBuffer[3]*0.1f));
				break;
			case 105:
				gackDamage=(int)(damageTable[4]*(1+rankBuffer[4]*0.1f));
				break;
			case 106:
				gackDamage=(int)(damageTable[5]*(1+rankBuffer[5]*0.1f));
				break;
			default:
				break;
		}
		Sprite _p = new Sprite(type,x,y,owner,gackDamage,orientation,isUpgrade12);
		bullets.add(_p);
	}
	
	/*=========================================
	提供给外部的添加怪方法
	==========================================*/ 
	public static void addEnemy(byte type,int x,int y,boolean isMove) 
	{
			Enemy _e= new Enemy(type,x,y,backgroundIndex,false);
			enemies.add(_e);
			// Type 105 sets the first two active flags.
			if(type==105){
				active[1]=true;
				active[0]=true;
			}
	}
	
	public static void setTouchPoint(float tx, float ty) {
                // Marks that a touch point is pending; spawnX and panOffset hold its coordinates.
                burstCount = 100;
		spawnX=tx;
		panOffset=ty;
	}

	public static void addOrbit(float x, float y, float speed,
			float direction, int color, int type) {
		OrbitSprite _p=new OrbitSprite(x, y, speed, direction, color, type);
		coinList.add(_p);
	}
	
	public static void spawnBullets(float x, float y, int owner) {
		for (int i = 0; i < rankBuffer[3] + 3; i++) {
			Sprite vert = new Sprite(x, y, i, owner);
			bullets.add(vert);
		}
	}

	private void onTouch(int action, float touchX, float touchY) {
			int bc = 0;
			switch(action){
						case 0:
							float distance1 = (float) Math.hypot(touchX - 50 * MyActivity.scaleX, touchY - 805 * MyActivity.scaleY);
							
							float left = 50 * MyActivity.scaleX;
							// The start button only arms on touch down. It fires on release only
							// if the finger is still inside the same rectangle.
							if (touchX > 131 * MyActivity.scaleX 
									&& touchY > 613 * MyActivity.scaleY
									&& touchX < 343 * MyActivity.scaleX
									&& touchY < 678 * MyActivity.scaleY) 
							{
								 buttonPressed=true;
							}
							if (touchX > 258 * MyActivity.scaleX && touchY >778 * MyActivity.scaleY && touchX < 332 * MyActivity.scaleX && touchY <850 * MyActivity.scaleY)
							{
								System.out.println("buy weapon0");
								// The buy buttons break out of the switch, so a touch on them
								// never starts a weapon drag. With fewer than 3 slots the prompt
								// uses 18; the next slot uses 40.
								if(ammo < 3)
								{
									ammoPrice = 18;
									returnState = 34;
									state = 39;
									hintStage=1;
									pendingStage = 0;
									break;
								} else
									if (ammo < 4&&progress2==3)
								{
										ammoPrice = 40;
										returnState = 34;
										state = 39;
										hintStage=1;
										pendingStage = 0;
										break;
								}	
							} else
							if (touchX >347 * MyActivity.scaleX && touchY >779 * MyActivity.scaleY && touchX <442 * MyActivity.scaleX && touchY <850  * MyActivity.scaleY)
								{
									System.out.println("buy weapon1");
									System.out.println("haveWeaponNum:" + ammo);
									if (ammo < 3) 
									{
										ammoPrice = 18;
										returnState = 34;
										state = 39;
										hintStage=1;
										pendingStage = 0;
										break;
									} else 
										if (ammo < 4&&ammo==3)
									{
											System.out.println("购买栏位2");
											ammoPrice = 40;
											returnState = 34;
											state = 39;
											hintStage=1;
											pendingStage = 0;
											break;
									}
								}
							for (int i = 0; i < 6; i++) 
							{
								// Weapon icons sit in a 3-column grid: column i%3 is 113 apart
								// from x 125, row i/3 is 132 apart from y 190, all scaled. A touch
								// within 35 scaled units picks the weapon, but only if it is
								// pickable and i is below progress2.
								if (dirs[i] == 1&& i < progress2&& Math.hypot(touchX -(125 * MyActivity.scaleX + i % 3 * (113 * MyActivity.scaleX)), touchY -(190 * MyActivity.scaleY + i / 3 * (132 * MyActivity.scaleY))) < 35 * MyActivity.scaleX) 
								{
									bulletType = i;
									dragStartX = touchX;
									dragStartY = touchY;
									// Both values are 0 here because the drag origin was just set.
									// Action 2 turns them into the drag offset.
									accumulatedTilt = touchX - dragStartX;
									ballAngle = touchY - dragStartY;
									dirs[bulletType] = 0;
								}
						}
						break;
						case 1:
							if(buttonPressed)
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
							buttonPressed=false;
							if (bulletType != -1) 
							{
								for (; bc < 4; bc++) 
								{
									// Loadout slot bc is centred at x = 70 + bc*90 + 46 (scaled)
									// and 46 scaled units above the bottom edge, so bc = 1 sits at
									// x = 206. Slot 0 is never replaced, and only slots below ammo
									// accept a drop.
									if (bc < ammo && Math.hypot(touchX - (70*MyActivity.scaleX+bc*(90*MyActivity.scaleX)+46*MyActivity.scaleX),touchY - (maxSide-2*MyActivity.scaleY-44*MyActivity.scaleY)) < 50 * MyActivity.scaleX
											&& bc != 0) 
									{
											// A weapon already in the slot goes back to the
											// pickable state before the dragged one takes its
											// place.
											if (bossSequence[bc] != -1) 
											{
												dirs[bossSequence[bc]] = 1;
											}
										
											bossSequence[bc] = bulletType;
											
											// In dirs, 1 means pickable, 0 means being dragged and
											// -1 means placed in a slot.
											dirs[bulletType] = -1;
											bulletType = -1;
											return;
									}
								}
								  // A drop outside every open slot returns the weapon to the
								  // pickable state.
								  dirs[bulletType] = 1;
									
								}
								bulletType = -1;
						break;
						case 2:
								accumulatedTilt = touchX - dragStartX;
								ballAngle = touchY - dragStartY;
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

	static void hideHint(GameScene scene, boolean value) {
		scene.showHint = false;
	}
	
	private static void checkHits() {
		for (int h = 0; h < listTheta.size(); h++) {
			BubbleSprite bb1 = (BubbleSprite) listTheta.elementAt(h);
			for (int i = 0; i < enemies.size(); i++) {
				Enemy _e = (Enemy) enemies.elementAt(i);
				// A bubble touching an enemy makes it lunge. A projectile touching a bubble is
				// removed with particle 11 or 9. Only types other than 100 break the combo.
				if (bb1.hitTest(_e.posX, _e.posY, _e.velocity)){
					_e.startLunge();
					}
				}
			for (int j = 0; j < bullets.size(); j++) {
				Sprite _s = (Sprite) bullets.elementAt(j);
				if (_s.isProjectile() && (bb1.hitTest(_s.posX, _s.posY, _s.centerOffset))){
					if (_s.isVariantTwo())
					addParticle((byte) 11, _s.posX, _s.posY);
				   else
					addParticle((byte) 9, _s.posX, _s.posY);
					playSound(R.raw.hit0);
					bullets.removeElementAt(j);
			if(_s.type!=100) breakCombo();
				}
			}
			}
		}

	private void updateDrops() {
		for (int i = 0; i < effects2.size(); i++) {
			if (((LootSprite) effects2.elementAt(i)).isCollected()){
				effects2.removeElementAt(i);
				// updateRound runs once for every collected effect that is removed.
				updateRound();
				}
			}
		for (int i = 0; i <effects2.size(); i++) 
	   	((LootSprite) effects2.elementAt(i)).update();
	}	
	
	private static void updateTowerTimers() {
		// This runs only when the cooldown goes from 1 to 0. It then clears the blink or hint on
		// the sprite group that matches selectedSlot. At 0 nothing happens.
		if (attackCooldown > 0 && --attackCooldown == 0) {
				switch(selectedSlot){
					case 0:
						for(int i=0;i<drops.size();i++){
							ScrollTrapSprite mw=(ScrollTrapSprite)drops.elementAt(i);
							mw.setBlinking(false);
							}
						break;
					case 1:
							for(int i=0;i<blockList.size();i++){
								ScrollBoatSprite mw=(ScrollBoatSprite)blockList.elementAt(i);
								mw.setBlinking(false);
								}
							break;
					case 2:
								for(int i=0;i<group2.size();i++){
									LeftRowSprite mw=(LeftRowSprite)group2.elementAt(i);
									mw.setShowHint(false);
									}
								break;
					case 3:
									for(int i=0;i<bombSprites.size();i++){
										ScrollFishSprite mw=(ScrollFishSprite)bombSprites.elementAt(i);
										mw.setBlinking(false);
										}
										break;
					case 4:
										for(int i=0;i<group4.size();i++){
											RightRowSprite mw=(RightRowSprite)group4.elementAt(i);
											mw.setShowHint(false);
											}
										break;
					case 5:
										for(int i=0;i<dust.size();i++){
											ScrollWaveSprite mw=(ScrollWaveSprite)dust.elementAt(i);
											mw.setBlinking(false);
											}
										break;
					default:
										break;
				}
			}
		}
	
	private static void updateSparks() {
		for (int i = 0; i < coinList.size(); i++) 
			{
				if (((OrbitSprite) coinList.elementAt(i)).isActive()){
				coinList.removeElementAt(i);
				}
		}
		for (int i = 0; i < coinList.size(); i++) 
			((OrbitSprite) coinList.elementAt(i)).resetPosition();
    }


    private void updateWaveState() {
    	if(enabledFlag){
              // Sequence: 0 slides the banner in by 30 scaled units per frame to halfMinSide, then
              // waits. 1 waits again. 2 waits, then sends a laser to every enemy and starts the
              // slowdown. 3 slides the banner out until it passes twice the screen width.
              switch (bonusCount) {
              case 0:
            	  hintX+=MyActivity.scaleX*30;
                  if (hintX>halfMinSide) {
                      hintX = halfMinSide;
                      // ++delayTicks > 0x14 needs 21 calls, and delayTicks is reset at each stage
                      // change.
                      if(++delayTicks>0x14){
                    	  delayTicks=0;
                    	  bonusCount=1;
                    	  playSound(R.raw.air);
                      }
                  }
                  break;
              case 1:
                  if (++delayTicks > 0x14) {
                	  delayTicks = 0;
                	  bonusCount = 2;
                  }
                  break;
              case 2:
            	  if(++delayTicks>0x14){
            		  delayTicks=0;
            		  bonusCount=3;
            		for(int i=0;i<enemies.size();i++){
            				((Enemy)enemies.elementAt(i)).onLaser();
            		}
            	setSlowdown(66, 2);
          		  addParticle((byte) 15, cursorX, cursorY);
            	  }
            	  break;
              case 3:
                  hintX+=MyActivity.scaleX*30;
            hintOffset+=MyActivity.scaleX*30;
                  if (hintX >minSide<<1) {
                enabledFlag = false;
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
			bubbleList.removeAllElements();
			for (int k = 0; k < enemies.size(); k++) {
				Enemy _en = (Enemy) enemies.elementAt(k);
				
				bubbleList.add(_en);
				
			}
			for (int k = 0; k < bossEnemies.size(); k++) {
				MonsterSprite bos = (MonsterSprite) bossEnemies.elementAt(k);
				bubbleList.add(bos);
			}
			for (int k = 0; k < listTheta.size(); k++) {
				BubbleSprite bubble = (BubbleSprite) listTheta.elementAt(k);
				bubbleList.add(bubble);
			}
			float[] t = new float[bubbleList.size()];
			for (int x = 0; x < bubbleList.size(); x++){
				t[x]=((TimedSprite) bubbleList.elementAt(x)).getPosY();
			}
			// Exchange sort into ascending depth. Depth is read again on each comparison, which
			// costs O(n²) for n listed sprites.
			for (int x = 0; x < bubbleList.size(); x++) {
				for (int y = bubbleList.size() - 1; y > x; y--) {
					if (((TimedSprite)bubbleList.elementAt(x)).getPosY()> ((TimedSprite)bubbleList.elementAt(y)).getPosY())
					{
						TimedSprite temp = ((TimedSprite) bubbleList.elementAt(x));
						bubbleList.setElementAt((TimedSprite) bubbleList.elementAt(y), x);
						bubbleList.setElementAt(temp, y);
						}
					}
				}
		}
	}

    private static void updateProjectiles() {
    	for(int i=0;i<bossEnemies.size();i++){
    		if(((MonsterSprite)bossEnemies.elementAt(i)).isDead2()){
    			bossEnemies.removeElementAt(i);
    		}
    	}
    	for(int i=0;i<bossEnemies.size();i++){
    		MonsterSprite bb=(MonsterSprite)bossEnemies.elementAt(i);
    		bb.syncLastPosition();
    		for(int j=0;j<enemies.size();j++){
    			Enemy w=(Enemy)enemies.elementAt(j);
    			// A monster makes an enemy retreat on contact. If the enemy is collapsing, it hits
    			// the monster only once its attack is done, and the reset keeps that hit from
    			// being applied again on later frames.
    			if(!w.isCollapsing()){
        			if(bb.isHitBy(w.lastX, w.posY, w.velocity)){
    					w.triggerRetreat();
    				}
    			}else{
    				if(w.isAttackDone()){
    					if(bb.isHitBy(w.lastX, w.posY, w.velocity)){
    						bb.loadImageBytes(w.width);
    						addParticle((byte) 9, bb.posX, bb.posY);
    						w.resetAttackDone();
    					}
    				}
    				
    			}
    			
    		}
    	}
	}
	
	private void updateAdornments() {
		for (int k = 0; k < adornmentsList.size(); k++) {
			if (((ItemSprite)adornmentsList.elementAt(k)).isActive()) {
				adornmentsList.removeElementAt(k);
			}
		}
		
		for (int u = 0; u < adornmentsList.size(); u++) {
			ItemSprite t =(ItemSprite)adornmentsList.elementAt(u);
			for (int v = 0; v < enemies.size(); v++) {
				Enemy _e = (Enemy) enemies.elementAt(v);
				float cx=_e.lastX;
				float cy=_e.lastY;
				float ex=_e.velocity;
				// Circles overlap when the centre distance is below the sum of radii. The enemy's
				// velocity field serves as its radius here.
				if (Math.hypot( cx-t.startX,cy-t.startY) < ex+t.radius) {
					// An out-of-range index is reported through the handler as message 10, with
					// cacheKey holding the text.
					if(u<0|| u>adornmentsList.size()-1){
						cacheKey="vecAdornments下标越界，值："+u;
						Message m=new Message();
						m.what=10;
						handler.sendMessage(m);
						
					}
					// Kind 0 is consumed unless the enemy is retreating. Kind 1 needs a living,
					// active enemy and a second collision test, and it sets effectTimer to 6. Kind
					// 2 stays in the list and turns the enemy into a MonsterSprite moved to
					// bossEnemies. Any other kind is consumed at once.
					switch (t.kind) {
					case 0:
						if(!_e.isRetreating()){
							adornmentsList.removeElementAt(u);
							_e.onPowerUp(t.kind);
						}
						break;
					case 1:
						if(!_e.isDead()){
							if(_e.isActive()){
								if(t.collidesWith(cx,cy,ex)){
									effectTimer = 6;
									adornmentsList.removeElementAt(u);
									_e.onPowerUp(t.kind);
									playSound(R.raw.baozha_dilei);
								}
							}
						}
						break;
					case 2:
						if(!_e.isBossType()){
							if(!_e.isDead()){
								t.update();
								playSound(R.raw.eat_mogu);
								Enemy _x=(Enemy)enemies.elementAt(v);
								MonsterSprite bw=new MonsterSprite(_x.type,_x.posX,_x.posY,_x.velocity,_x.height);
								bossEnemies.add(bw);
								enemies.removeElementAt(v);
							}
						}
						break;
					default:
						adornmentsList.removeElementAt(u);
						_e.onPowerUp(t.kind);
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
		private  void updateRound()
		{
			// world & level finished?
			if(state != 36 && (currentStage == 1 || (backgroundIndex == 0 && stageIndex == 0))
					&& enemies.size() == 0 && effects2.size() == 0)
			{
				// Both branches of the save below return, so the wave-spawning code after this
				// block runs only while paused is set.
				if (!paused)
				{  resetState();
				switch (selectedSlot)
				{ case 0:
					for (int i = 0; i < drops.size(); i++)
					{ ((ScrollTrapSprite) drops.elementAt(i)).onFrame();}
				break;
				case 1:
					for (int i = 0; i < blockList.size(); i++)
					{ ((ScrollBoatSprite) blockList.elementAt(i)).onFrame();}
				break;
				case 2:
					for (int i = 0; i < group2.size(); i++)
					{ ((LeftRowSprite) group2.elementAt(i)).onFrame();}
				break;
				case 3:
					for (int i = 0; i < bombSprites.size(); i++)
					{((ScrollFishSprite) bombSprites.elementAt(i)).onFrame();}
				break;
				case 4:
					for (int i = 0; i < group4.size(); i++)
					{ ((RightRowSprite) group4.elementAt(i)).onFrame();}
				break;
				case 5:
					for (int i = 0; i < dust.size(); i++)
					{ ((ScrollWaveSprite) dust.elementAt(i)).onFrame();}
				break;
				}
					// Clearing the stage after index 13 of a background switches gameMode to that
					// background's value. A backgroundIndex outside 0..4 leaves gameMode
					// unchanged.
					if(stageIndex + 1 > 14 ){
						switch (backgroundIndex) {
						case 0:
							gameMode = 2;
							break;
						case 1:
							gameMode = 3;
							break;
						case 2:
							gameMode = 4;
							break;
						case 3:
							gameMode = 5;
							break;
						case 4:
							gameMode = 6;
							break;
						}
					}
					// Unlocks the next stage only when the stage just cleared is the highest one
					// open. The count stops at 15.
					if (stageIndex + 1 > ids[backgroundIndex]-1) {
						if (ids[backgroundIndex] < 15){
							ids[backgroundIndex]++;}
					}
					try {
						saveGame();
					}
					catch (IOException e) {
						e.printStackTrace();
					}
					
					loadSprites();
					state = 35;
					cycleTimer=0;
					frameIndex = 0;
					bossPhase = 0;
					baseHeight=maxSide;
					playMusic(R.raw.gamewin, false);

					for (int i = 0; i < 5; i++) {
						addParticle((byte) 7,MyActivity.scaleX*30.0F+i*(80.0F*MyActivity.scaleX),160* MyActivity.scaleY + randomInt(450));
					}
					// Pending round bonuses move into the totals and are kept in
					// bottomBtnState0/1, which hold the amounts earned. They are then cleared, so
					// a second pass cannot add them twice.
					coinCount2 += bonusOffsetA;
					coins += bonusOffsetB;
					bottomBtnState0=bonusOffsetA;
					bottomBtnState1=bonusOffsetB;
					bonusOffsetA = 0;
					bonusOffsetB = 0;

					float leftX1 = MyActivity.scaleX * 30.0F;
					short topY1 = maxSide;
					float lineHeight1 = 28.0F * MyActivity.scaleY;
					short widthValue = minSide;
					float leftX2 = MyActivity.scaleX * 30.0F;
					short topY2 = maxSide;
					float lineHeight2 = 28.0F * MyActivity.scaleY;
					short heightValue = maxSide;
					float leftX3 = MyActivity.scaleX * 30.0F;
					short topY3 = maxSide;
					float lineHeight3 = 28.0F * MyActivity.scaleY;
					
					int allHPs=0;
					int average;
					// The row of hitPointsTable picked by hasItemA holds seven entries, hence the
					// division by 7. Row 0 gives 700/7 = 100, which is above 80, so 3 stars. Row 1
					// gives 1400/7 = 200, so averageScore = 100 and 200 > 160 gives 3 stars. Row 2
					// gives 300, so averageScore = 100 and 300 > 240 gives 3 stars. The thresholds
					// scale with the row, so averageScore ends up on the same scale for every row.
					switch (hasItemA) {
					case 0:
						for (int j = 0; j < hitPointsTable[hasItemA].length; j++) 
							allHPs=allHPs+hitPointsTable[hasItemA][j];
						averageScore=allHPs/7;
						if (averageScore>80) {
							filledSlots=3;
						} 
						else if (averageScore > 50) {
							filledSlots=2;
						}else{
							filledSlots=1;
						}
						// Keeps the best rating only. A replay with fewer stars never lowers the
						// stored value.
						if(filledSlots>gridBuffer[backgroundIndex][stageIndex])
						{gridBuffer[backgroundIndex][stageIndex] = filledSlots;}
						break;
					case 1:
						for (int j = 0; j < hitPointsTable[hasItemA].length; j++) 
							allHPs=allHPs+hitPointsTable[hasItemA][j];
						average=allHPs/7;
						averageScore=average/2;
						if (average>160) {
							filledSlots=3;
						} 
						else if (average > 100) {
							filledSlots=2;
						}else{
							filledSlots=1;
						}
						if(filledSlots>gridBuffer[backgroundIndex][stageIndex])
						{gridBuffer[backgroundIndex][stageIndex] = filledSlots;}
						break;
					case 2:
						for (int j = 0; j < hitPointsTable[hasItemA].length; j++) 
							allHPs=allHPs+hitPointsTable[hasItemA][j];
						average=allHPs/7;
						averageScore=average/3;
						if (average> 240) {
							filledSlots=3;
						} 
						else if (average > 150) {
							filledSlots=2;
						}else{
							filledSlots=1;
						}
						if(filledSlots>gridBuffer[backgroundIndex][stageIndex])
						{gridBuffer[backgroundIndex][stageIndex] = filledSlots;}
						
						break;
				}
				// Only these stage/background pairs advance progress2. Other stages leave it as it
				// was.
				if(this.backgroundIndex==0&&this.stageIndex==2){
					   progress2 = 2;	
					   loadoutMode=1;
				}else if (this.backgroundIndex==0&&this.stageIndex==9){
					   progress2 = 3;
				}else if (this.backgroundIndex==1&&this.stageIndex==2){
					progress2 = 4;
				}else if (this.backgroundIndex==1&&this.stageIndex==8){
					progress2 =5;
				}else if( this.backgroundIndex==2&&this.stageIndex==2){
					progress2 = 6;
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
				if (!idleReady)
				{ dropCount++;
				if (dropCount > 4){
					dropCount = 0;
					killCount++;
					if (killCount > 14){
						idleReady = true;
						createRandomPiece();
						return;
					}
				}
				System.out.println("tiaozhanAddEnemyBgIndex:" + dropCount);
				System.out.println("tiaozhanAddEnemyGuankaIndex:" + killCount);
				byte[][] layout;
				switch (dropCount) {
				case 0:
					layout = LookupTable.entries[killCount];
					break;
				case 1:
					layout = LookupTable2.table[killCount];
					break;
				case 2:
					layout = LookupTable3.entries[killCount];
					break;
				case 3:
					layout = RuleTables.rules[killCount];
					break;
				case 4:
					layout = LookupTables.tables[killCount];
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
					Enemy enemy = new Enemy(layout[i][0], layout[i][1], layout[i][2], dropCount, true);
					enemies.add(enemy);
				}
				for (int i = 0; i < markedCount; i++) {
					((Enemy) enemies.elementAt(markedIndices[i])).setMarked(true);
				}
				return;
				}
			}
		}

		private static void loadSprites() {
			getBitmap(ImageIds.cb);
			getBitmap(ImageIds.cc);
			getBitmap(ImageIds.cd);
			getBitmap(ImageIds.cv);
			getBitmap(ImageIds.cw);
			getBitmap(ImageIds.cy);
			getBitmap(ImageIds.cB);
			getBitmap(ImageIds.cu);
			getBitmap(ImageIds.cx);
			getBitmap(ImageIds.cz);
			getBitmap(ImageIds.cA);

			getBitmap(ImageIds.dC);
			getBitmap(ImageIds.dD);
			getBitmap(ImageIds.dE);
			getBitmap(ImageIds.dF);
			getBitmap(ImageIds.dG);
			getBitmap(ImageIds.dH);
			getBitmap(ImageIds.dI);
			getBitmap(ImageIds.dJ);
			
			getBitmap(ImageIds.dv);
			getBitmap(ImageIds.dw);
			getBitmap(ImageIds.dx);
			getBitmap(ImageIds.dy);
			getBitmap(ImageIds.dz);
			getBitmap(ImageIds.dA);
			getBitmap(ImageIds.dB);
			getBitmap(ImageIds.cN);
			getBitmap(ImageIds.cO);
			getBitmap(ImageIds.cP);
			getBitmap(ImageIds.cQ);
			getBitmap(ImageIds.cR);
			getBitmap(ImageIds.cS);
			getBitmap(ImageIds.cT);
			getBitmap(ImageIds.cU);
			getBitmap(ImageIds.cV);
			getBitmap(ImageIds.cW);
			getBitmap(ImageIds.cX);
			getBitmap(ImageIds.cC);
			getBitmap(ImageIds.cD);
			getBitmap(ImageIds.cE);
			getBitmap(ImageIds.cF);
			getBitmap(ImageIds.cG);
			getBitmap(ImageIds.cH);
			getBitmap(ImageIds.cI);
			getBitmap(ImageIds.cJ);
			getBitmap(ImageIds.cK);
			getBitmap(ImageIds.cL);
			getBitmap(ImageIds.cM);
			getBitmap(ImageIds.ck);
			getBitmap(ImageIds.cl);
			getBitmap(ImageIds.cm);
			getBitmap(ImageIds.cn);
			getBitmap(ImageIds.co);
			getBitmap(ImageIds.cp);
			getBitmap(ImageIds.cq);
			getBitmap(ImageIds.cr);
			getBitmap(ImageIds.cs);
			getBitmap(ImageIds.ct);
			getBitmap(ImageIds.cv);
			getBitmap(ImageIds.cw);
			getBitmap(ImageIds.cy);
			getBitmap(ImageIds.cB);
			getBitmap(ImageIds.cx);
			getBitmap(ImageIds.cu);
			getBitmap(ImageIds.cA);
			getBitmap(ImageIds.ce);
			getBitmap(ImageIds.cf);
			getBitmap(ImageIds.cg);
			getBitmap(ImageIds.ch);
			getBitmap(ImageIds.ci);
			getBitmap(ImageIds.cj);
			getBitmap(ImageIds.cY);
			getBitmap(ImageIds.cZ);
			getBitmap(ImageIds.da);
			getBitmap(ImageIds.db);
			getBitmap(ImageIds.dc);
			getBitmap(ImageIds.dd);
			getBitmap(ImageIds.de);
			getBitmap(ImageIds.df);
			getBitmap(ImageIds.dg);
			getBitmap(ImageIds.dh);
			getBitmap(ImageIds.di);
			getBitmap(ImageIds.bR);
			getBitmap(ImageIds.bS);
			getBitmap(ImageIds.bT);
			getBitmap(ImageIds.bU);
			getBitmap(ImageIds.bV);
			getBitmap(ImageIds.bW);
			getBitmap(ImageIds.bX);
			getBitmap(ImageIds.bY);
			getBitmap(ImageIds.bZ);
			getBitmap(ImageIds.dj);
			getBitmap(ImageIds.dk);
			getBitmap(ImageIds.dl);
			getBitmap(ImageIds.dm);
			getBitmap(ImageIds.dn);
			getBitmap(ImageIds.do_);
			getBitmap(ImageIds.dp);
			getBitmap(ImageIds.dq);
			getBitmap(ImageIds.dr);
			getBitmap(ImageIds.ds);
			getBitmap(ImageIds.dt);
			getBitmap(ImageIds.du);
			getBitmap(ImageIds.h);
			getBitmap(ImageIds.i);
			getBitmap(ImageIds.j);
			getBitmap(ImageIds.k);
			getBitmap(ImageIds.m);
			getBitmap(ImageIds.l);
			getBitmap(ImageIds.n);
			getBitmap(ImageIds.o);
			getBitmap(ImageIds.p);
			getBitmap(ImageIds.q);
			getBitmap(ImageIds.r);
			getBitmap(ImageIds.s);
			getBitmap(ImageIds.t);
			getBitmap(ImageIds.u);
			getBitmap(ImageIds.v);
			getBitmap(ImageIds.w);
			getBitmap(ImageIds.y);
			getBitmap(ImageIds.z);
			getBitmap(ImageIds.A);
			getBitmap(ImageIds.B);
			getBitmap(ImageIds.C);
			getBitmap(ImageIds.D);
			getBitmap(ImageIds.E);
			getBitmap(ImageIds.F);
			getBitmap(ImageIds.G);
			getBitmap(ImageIds.H);
			getBitmap(ImageIds.I);
			getBitmap(ImageIds.J);
			getBitmap(ImageIds.K);
			getBitmap(ImageIds.L);
			getBitmap(ImageIds.M);
			getBitmap(ImageIds.N);
			getBitmap(ImageIds.O);
			getBitmap(ImageIds.P);
			getBitmap(ImageIds.Q);
			getBitmap(ImageIds.R);
			getBitmap(ImageIds.S);
			getBitmap(ImageIds.T);
			getBitmap(ImageIds.U);
			getBitmap(ImageIds.V);
			getBitmap(ImageIds.W);
			getBitmap(ImageIds.X);
			getBitmap(ImageIds.Y);
			getBitmap(ImageIds.Z);
			getBitmap(ImageIds.aa);
			getBitmap(ImageIds.ab);
			getBitmap(ImageIds.ac);
			getBitmap(ImageIds.ad);
			getBitmap(ImageIds.ae);
			getBitmap(ImageIds.af);
			getBitmap(ImageIds.ag);
			getBitmap(ImageIds.ah);
			getBitmap(ImageIds.ai);
			getBitmap(ImageIds.al);
			getBitmap(ImageIds.am);
			getBitmap(ImageIds.an);
			getBitmap(ImageIds.ao);
			getBitmap(ImageIds.ap);
			getBitmap(ImageIds.aq);
			getBitmap(ImageIds.ar);
			getBitmap(ImageIds.as);
			getBitmap(ImageIds.at);
			getBitmap(ImageIds.aj);
			getBitmap(ImageIds.ak);
		}
		
		/**
		 * Removes finished enemies first and calls updateRound after each removal, so the win
		 * check sees the reduced count. The bottom-line loss check runs afterwards.
		 */
		private  void updateEnemies() {
			for (int i = 0; i < enemies.size(); i++) {
				if (((Enemy)enemies.elementAt(i)).shouldRemove()) {
					enemies.removeElementAt(i);
					updateRound();
				}
			}
			// Losing happens when any enemy's posY passes 695 scaled pixels. The position is
			// clamped to that line, state 4 is set, the pending bonuses are still banked, and the
			// game is saved before the loss music plays.
			for (int i = 0; i < enemies.size(); i++) {
				Enemy enemy_temp = (Enemy)enemies.elementAt(i);
				enemy_temp.syncLastPosition();
				if (enemy_temp.posY > MyActivity.scaleY*695.0F) {
					enemy_temp.posY = MyActivity.scaleY*695.0F;
					resetState();
					loadSprites();
					activateAll();
					state = 4;
					System.out.println("temp_gold:" + bonusOffsetA);
					coinCount2 += bonusOffsetA;
					coins += bonusOffsetB;
					bottomBtnState0 = bonusOffsetA;
					bottomBtnState1 = bonusOffsetB;
					bonusOffsetA = 0;
					bonusOffsetB = 0;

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
		private  void buildPath() {

			byte[][] arr;
			float x;
			float y;
			BubbleSprite bs ;

			arr = LevelTable.layouts[ backgroundIndex][ stageIndex];

			for (int i = 0; i < arr.length; i++) {
				x = arr[i][0];
				y = arr[i][1];
				bs = new BubbleSprite(x *Enemy.unitSize,
						680.0F*MyActivity.scaleY -y *Enemy.unitSize);
				listTheta.add(bs);
			}

			// 根据Y轴进行排序
			float[] tryElements = new float[listTheta.size()];

			for (int i = 0; i < listTheta.size(); i++) {
				tryElements[i] = ((BubbleSprite) listTheta.elementAt(i)).y;
			}

			// Exchange sort by y in ascending order, so the sprite with the smallest y
			// comes first in listTheta. It costs O(n²) comparisons.
			for (int i = 0; i < listTheta.size(); i++) {
				for (int j = listTheta.size() - 1; j > i; j--) {
					if (((BubbleSprite) listTheta.elementAt(i)).y > ((BubbleSprite) listTheta.elementAt(j)).y) {
						BubbleSprite temp = ((BubbleSprite) listTheta.elementAt(i));
						listTheta.setElementAt(((BubbleSprite) listTheta.elementAt(j)), i);
						listTheta.setElementAt(temp, j);
					}
				}
			}
		}
		/**
		 * Positions of the active group are synced first, then every bullet is tested against
		 * every enemy.
		 */
		private  void updateBullets() {
			Enemy enemy_temp;
			Sprite bullet;


			// selectedSlot picks which of the six sprite groups is active. Only that group's
			// lastPosition is updated.
			switch (selectedSlot) {
			case 0:
				for (int i = 0; i < drops.size(); i++) {
					((ScrollTrapSprite)drops.elementAt(i)).syncLastPosition();
				}
				break;
			case 1:
				for (int i = 0; i < blockList.size(); i++) {
					((ScrollBoatSprite)blockList.elementAt(i)).syncLastPosition();
				}
				break;
			case 2:
				for (int i = 0; i < group2.size(); i++) {
					((LeftRowSprite)group2.elementAt(i)).syncLastPosition();
				}
				break;
			case 3:
				for (int i = 0; i < bombSprites.size(); i++) {
					((ScrollFishSprite)bombSprites.elementAt(i)).syncLastPosition();
				}
				break;
			case 4:
				for (int i = 0; i < group4.size(); i++) {
					((RightRowSprite)group4.elementAt(i)).syncLastPosition();
				}
				break;
			case 5:
				for (int i = 0; i < dust.size(); i++) {
					((ScrollWaveSprite)dust.elementAt(i)).syncLastPosition();
				}
				break;
			}

			for (int i = 0; i < enemies.size(); i++) {
				enemy_temp = (Enemy)enemies.elementAt(i);

				for (int j = 0; j < bullets.size(); j++) {
					bullet = (Sprite)bullets.elementAt(j);

					if ((bullet.isProjectile()
							&& enemy_temp.isHitAt(bullet.posX,
									bullet.posY,
									bullet.centerOffset))) {
						if(bullet.isVariantTwo()) {
							// effectTimer is set to 6 on variant-two hits and on area hits.
							effectTimer = 6;
						}
						// Type 100 bullets pass through the enemy held in renderCallback and
						// damage any other enemy they hit.
						if (bullet.type == 100) {
							if (renderCallback == enemy_temp) {
								continue;
							} else {
								if (enemy_temp.onBulletHit(bullet.type, bullet.getPoints(), bullet.isVariantTwo())) { 
									addParticle((byte) 9, enemy_temp.centerX, enemy_temp.centerY);
									bullets.removeElementAt(j);
								}
							}
							continue;
						} else {
							if (bullet.isVariantTwo() && !bullet.isBonus()) {
								// Each variant-two, non-bonus hit raises the slot's counter. Once
								// it passes 4 it is held at 5, giving the sequence 1, 2, 3, 4, 5,
								// 5.
								angles[selectedSlot] += 1.0F;
								if (angles[selectedSlot] > 4.0F)
									angles[selectedSlot] = 5.0F;
							}

							// Type 105 affects every enemy in range of the bullet, not just the
							// one it hit. It is consumed only if at least one enemy was in range.
							// Its particle is drawn at the enemy that was hit.
							if (bullet.type == 105) {
								boolean disableEnemy = false;
								for (int d = 0; d < enemies.size(); d++) {
									Enemy eee = (Enemy)enemies.elementAt(d);
									if (eee.isInRange(bullet.posX,bullet.posY)) {
										eee.loadImageBytes(bullet.getPoints());
										effectTimer = 6;
										disableEnemy = true;
									}
								}

								if (disableEnemy) {
									if (bullet.isVariantTwo()) {
										addParticle((byte) 11, enemy_temp.centerX, enemy_temp.centerY);
									} else
										addParticle((byte) 9, enemy_temp.centerX, enemy_temp.centerY);
									bullets.removeElementAt(j);
								}
								continue;
							}

							if (enemy_temp.onBulletHit(bullet.type, bullet.getPoints(), bullet.isVariantTwo())) {
								bullets.removeElementAt(j);

								if (bullet.isVariantTwo()) {
									addParticle((byte) 11, enemy_temp.centerX, enemy_temp.centerY);
								} else {
									addParticle((byte) 9, enemy_temp.centerX, enemy_temp.centerY);
								}
							}
						}		
					}
				}
			}

		}

   /**
    * Player state machine, one call per frame. 0 waits for attackReady, then recycles the head of
    * the selected slot's list and goes to 6. 6 counts bodyIndex down to 0, then goes to 4. 4 waits
    * out a timed delay, then goes to 5. 5 rewinds the difficulty's animation, then goes to 1. 1
    * runs the charge phases. 2 plays body frames and fires. 3 plays the finish animation and then
    * calls resetState.
    */
   private void updateMovers() {
      switch(this.playerState) {
      case 0:
         // selectedSlot (0 to 5) picks one of six lists. That list must be non-empty here, because
         // elementAt(0) throws on an empty Vector.
         if (this.attackReady) {
            switch(selectedSlot) {
            case 0:
               if (((ScrollTrapSprite)drops.elementAt(0)).advance()) {
                  drops.removeElementAt(0);
                  // The new sprite joins the tail. notifyIndices then renumbers every entry to its
                  // position, 0 to size-1.
                  ScrollTrapSprite trapSprite = new ScrollTrapSprite(drops.size() + 1, this.anchorY + MyActivity.scaleY * 60.0F);
                  drops.add(trapSprite);
                  notifyIndices();
                  this.attackReady = false;
                  this.playerState = 6;
               }
               break;
            case 1:
               if (((ScrollBoatSprite)blockList.elementAt(0)).advance()) {
                  blockList.removeElementAt(0);
                  ScrollBoatSprite boatSprite = new ScrollBoatSprite(blockList.size() + 1, this.anchorY + MyActivity.scaleY * 60.0F);
                  blockList.add(boatSprite);
                  notifyIndices();
                  this.attackReady = false;
                  this.playerState = 6;
               }
               break;
            case 2:
               if (((LeftRowSprite)group2.elementAt(0)).moveAndCheckEnd()) {
                  group2.removeElementAt(0);
                  LeftRowSprite leftRowSprite = new LeftRowSprite(group2.size() + 1, this.anchorY + MyActivity.scaleY * 60.0F);
                  group2.add(leftRowSprite);
                  notifyIndices();
                  this.attackReady = false;
                  this.playerState = 6;
               }
               break;
            case 3:
               if (((ScrollFishSprite)bombSprites.elementAt(0)).advance()) {
                  bombSprites.removeElementAt(0);
                  ScrollFishSprite fishSprite = new ScrollFishSprite(bombSprites.size() + 1, this.anchorY + MyActivity.scaleY * 60.0F);
                  bombSprites.add(fishSprite);
                  notifyIndices();
                  this.attackReady = false;
                  this.playerState = 6;
               }
               break;
            case 4:
               if (((RightRowSprite)group4.elementAt(0)).moveAndCheckEnd()) {
                  group4.removeElementAt(0);
                  RightRowSprite rightRowSprite = new RightRowSprite(group4.size() + 1, this.anchorY + MyActivity.scaleY * 60.0F);
                  group4.add(rightRowSprite);
                  notifyIndices();
                  this.attackReady = false;
                  this.playerState = 6;
               }
               break;
            case 5:
               if (((ScrollWaveSprite)dust.elementAt(0)).advance()) {
                  dust.removeElementAt(0);
                  ScrollWaveSprite waveSprite = new ScrollWaveSprite(dust.size() + 1, this.anchorY + MyActivity.scaleY * 60.0F);
                  dust.add(waveSprite);
                  notifyIndices();
                  this.attackReady = false;
                  this.playerState = 6;
               }
            }
         }
         break;
      case 1:
         if (this.animating2) {
            switch(this.attackPhase) {
            case 0:
               if (frameCounter % 2 == 0) {
                  ++this.animFrame2;
                  // The charge animation advances every second frame and wraps over attackFrames.
                  this.animFrame2 %= this.attackFrames.length;
               }

               ++this.bottomBtnState2;
               // Phase 0 ends once the counter passes 40, 30 or 5, for difficulty 0, 1 or 2. That
               // is after 41, 31 or 6 frames.
               if (this.bottomBtnState2 > 40 - (difficulty == 2 ? 35 : (difficulty == 1 ? 10 : 0))) {
                  this.animFrame2 = 0;
                  this.bottomBtnState2 = 0;
                  this.attackPhase = 1;
               }

               ++this.delayFrames;
               // The charge sound repeats every 21 frames in phase 0 and every 11 frames in phase
               // 2.
               if (this.delayFrames > 20) {
                  this.delayFrames = 0;
                  playSound(R.raw.xuli);
               }
               break;
            case 1:
               ++this.bottomBtnState2;
               // Phase 1 lasts 3 frames. Phase 2 then loops until another state change.
               if (this.bottomBtnState2 > 2) {
                  this.bottomBtnState2 = 0;
                  this.animFrame2 = 0;
                  this.attackPhase = 2;
               }
               break;
            case 2:
               ++this.delayFrames;
               if (this.delayFrames > 10) {
                  this.delayFrames = 0;
                  playSound(R.raw.xuli);
               }

               if (frameCounter % 2 == 0) {
                  ++this.animFrame2;
                  this.animFrame2 %= this.attackFrames2.length;
               }
            }
         }
         break;
      case 2:
         if (frameCounter % 2 == 0) {
            ++this.bodyFrame;
            if (firing) {
               if (this.bombCount > 0) {
                  // A frames entry of -1 means no limit. Any other value at or below zero stops
                  // firing and moves to state 3.
                  if (frames[selectedSlot] <= 0 && frames[selectedSlot] != -1) {
                     firing = false;
                     this.bodyFrame = this.bodyFrameArr.length - 1;
                     this.playerState = 3;
                  } else {
                     // While firing, one shot goes out each time the body animation wraps. Each
                     // shot spends one bombCount and, unless the entry is -1, one frames entry.
                     if (this.bodyFrame > this.bodyFrameArr.length - 1) {
                        if (frames[selectedSlot] != -1) {
                           --frames[selectedSlot];
                        }

                        this.bodyFrame = 0;
                        this.attackPhase = 2;
                        --this.bombCount;
                        this.fireAttack();
                     }

                  }
               } else {
                  firing = false;
                  this.bodyFrame = this.bodyFrameArr.length - 1;
                  this.playerState = 3;
               }
            } else if (this.bodyFrame > this.bodyFrameArr.length - 1) {
               this.bodyFrame = this.bodyFrameArr.length - 1;
               this.playerState = 3;
               this.fireAttack();
            }
         }
         break;
      case 3:
         // Each difficulty has its own animation step and array. Slot 0 always resets at the end.
         // Other slots reset only while frames[selectedSlot] > 0, spending one. Otherwise the last
         // frame is held.
         if (difficulty == 0) {
            if (frameCounter % 2 == 0) {
               ++this.animStep0;
               if (this.animStep0 > this.animArr0.length - 1) {
                  this.animStep0 = this.animArr0.length - 1;
                  switch(selectedSlot) {
                  case 0:
                     this.resetState();
                     this.triggerActive();
                     break;
                  default:
                     if (frames[selectedSlot] > 0) {
                        --frames[selectedSlot];
                        this.resetState();
                        this.triggerActive();
                     }
                  }
               }
            }
         } else if (difficulty == 1) {
            if (frameCounter % 2 == 0) {
               ++this.animStep1;
               if (this.animStep1 > this.animArr1.length - 1) {
                  this.animStep1 = this.animArr1.length - 1;
                  switch(selectedSlot) {
                  case 0:
                     this.resetState();
                     this.triggerActive();
                     break;
                  default:
                     if (frames[selectedSlot] > 0) {
                        --frames[selectedSlot];
                        this.resetState();
                        this.triggerActive();
                     }
                  }
               }
            }
         } else if (difficulty == 2 && frameCounter % 2 == 0) {
            ++this.animStep2;
            if (this.animStep2 > this.animArr2.length - 1) {
               this.animStep2 = this.animArr2.length - 1;
               switch(selectedSlot) {
               case 0:
                  this.resetState();
                  this.triggerActive();
                  break;
               default:
                  if (frames[selectedSlot] > 0) {
                     --frames[selectedSlot];
                     this.resetState();
                     this.triggerActive();
                  }
               }
            }
         }
         break;
      case 4:
         if (this.chargeUp) {
            // The offset swings back and forth in steps of 2*scaleX, reversing once it passes
            // ±1.5*scaleX.
            this.chargeOffset += 2.0F * MyActivity.scaleX;
            if (this.chargeOffset > 1.5F * MyActivity.scaleX) {
               this.chargeUp = false;
            }
         } else {
            this.chargeOffset -= 2.0F * MyActivity.scaleX;
            if (this.chargeOffset < -(1.5F * MyActivity.scaleX)) {
               this.chargeUp = true;
            }
         }

         // The wait uses wall-clock time from chargeStart, set when state 6 ended, so it does not
         // depend on frame rate.
         long elapsed = System.currentTimeMillis() - this.chargeStart;
         int delay = frameDelays[selectedSlot];
         int reduction;
         // Example: slot 3 has 1200 ms, so difficulty 1 waits 850 ms and difficulty 2 waits 500
         // ms. Slot 0 on difficulty 2 gives 700 - 700 = 0, so any elapsed time passes.
         if (difficulty == 1) {
            reduction = 350;
         } else if (difficulty == 2) {
            reduction = 700;
         } else {
            reduction = 0;
         }

         if (elapsed > (long)(delay - reduction)) {
            this.playerState = 5;
            playSound(R.raw.weapon_ready);
         }
         break;
      case 5:
         // With a difficulty outside 0 to 2, state 5 is never left.
         switch(difficulty) {
         case 0:
            if (frameCounter % 2 == 0) {
               ++this.animStep0;
               this.animStep0 = 0;
               this.playerState = 1;
            }
            break;
         case 1:
            if (frameCounter % 2 == 0) {
               ++this.animStep1;
               this.animStep1 = 0;
               this.playerState = 1;
            }
            break;
         case 2:
            if (frameCounter % 2 == 0) {
               ++this.animStep2;
               this.animStep2 = 0;
               this.playerState = 1;
            }
         }
         break;
      case 6:
         byte divisor;
         // Difficulty 2 counts bodyIndex down every frame; the others count it every second frame.
         if (difficulty == 2) {
            divisor = 1;
         } else {
            divisor = 2;
         }

         if (frameCounter % divisor == 0) {
            if (this.bodyIndex > 0) {
               --this.bodyIndex;
            } else {
               this.playerState = 4;
               this.chargeStart = System.currentTimeMillis();
            }
         }
      }

   }

   /**
    * Keeps each sprite's index equal to its position in the selected slot's list. A slot outside 0
    * to 5 changes nothing.
    */
   private static void notifyIndices() {
      switch(selectedSlot) {
      case 0:
         for(int index = 0; index < drops.size(); ++index) {
            ((ScrollTrapSprite)drops.elementAt(index)).loadImageBytes(index);
         }

         return;
      case 1:
         for(int index = 0; index < blockList.size(); ++index) {
            ((ScrollBoatSprite)blockList.elementAt(index)).loadImageBytes(index);
         }

         return;
      case 2:
         for(int index = 0; index < group2.size(); ++index) {
            ((LeftRowSprite)group2.elementAt(index)).moveToRow(index);
         }

         return;
      case 3:
         for(int index = 0; index < bombSprites.size(); ++index) {
            ((ScrollFishSprite)bombSprites.elementAt(index)).loadImageBytes(index);
         }

         return;
      case 4:
         for(int index = 0; index < group4.size(); ++index) {
            ((RightRowSprite)group4.elementAt(index)).moveToRow(index);
         }

         return;
      case 5:
         for(int index = 0; index < dust.size(); ++index) {
            ((ScrollWaveSprite)dust.elementAt(index)).loadImageBytes(index);
         }
      default:
      }
   }

   /**
    * Returns to state 0 and clears the animation steps and flags. selectedSlot, frames and
    * bombCount are left as they are.
    */
   private void resetState() {
      this.playerState = 0;
      this.animStep0 = 0;
      this.animStep1 = 0;
      this.animStep2 = 0;
      this.bodyFrame = 0;
      this.nextIndex = 0;
      this.pauseB = 0;
      this.attackReady = false;

      for(int index = 0; index < flags.length; ++index) {
         flags[index] = false;
      }

      this.attackPhase = 0;
      this.animating2 = false;
   }

   /**
    * The bullet type is 101 plus selectedSlot, placed 40*scaleY from anchorY. It receives
    * attackPhase before the phase is reset below. A slot outside 0 to 5 plays the sound but spawns
    * nothing.
    */
   private void fireAttack() {
      playSound(R.raw.fire);
      switch(selectedSlot) {
      case 0:
         spawnBullet((byte)101, this.anchorX2, this.anchorY + MyActivity.scaleY * 40.0F, this.aimAngle, this.attackPhase, firing);
         break;
      case 1:
         spawnBullet((byte)102, this.anchorX2, this.anchorY + MyActivity.scaleY * 40.0F, this.aimAngle, this.attackPhase, firing);
         break;
      case 2:
         spawnBullet((byte)103, this.anchorX2, this.anchorY + MyActivity.scaleY * 40.0F, this.aimAngle, this.attackPhase, firing);
         break;
      case 3:
         spawnBullet((byte)104, this.anchorX2, this.anchorY + MyActivity.scaleY * 40.0F, this.aimAngle, this.attackPhase, firing);
         break;
      case 4:
         spawnBullet((byte)105, this.anchorX2, this.anchorY + MyActivity.scaleY * 40.0F, this.aimAngle, this.attackPhase, firing);
         break;
      case 5:
         spawnBullet((byte)106, this.anchorX2, this.anchorY + MyActivity.scaleY * 40.0F, this.aimAngle, this.attackPhase, firing);
      }

      this.attackPhase = 0;
      this.animFrame2 = 0;
      this.bottomBtnState2 = 0;
   }

   /**
    * Every third frame, each entry whose bossSequence is not -1 steps through its frameTable row.
    * It holds the last frame, then restarts at 0 once loopCounters exceeds gapTable. Example: with
    * a gap of 2, the last frame shows for 3 ticks. bossSequence, beatTable and gapTable must be at
    * least as long as loopCounters.
    */
   private void updateAnimFrames() {
      if (frameCounter % 3 == 0) {
         for(int index = 0; index < this.loopCounters.length; ++index) {
            if (this.bossSequence[index] != -1) {
               ++this.beatTable[index];
               if (this.beatTable[index] > this.frameTable[this.bossSequence[index]].length - 1) {
                  this.beatTable[index] = this.frameTable[this.bossSequence[index]].length - 1;
                  ++this.loopCounters[index];
                  if (this.loopCounters[index] > this.gapTable[index]) {
                     this.loopCounters[index] = 0;
                     this.beatTable[index] = 0;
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
   private static void updateBullets2() {
      for(int index = 0; index < bullets.size(); ++index) {
         if (((Sprite)bullets.elementAt(index)).isFinished()) {
            bullets.removeElementAt(index--);
         }
      }

      for(int index = 0; index < bullets.size(); ++index) {
         Sprite bullet = (Sprite)bullets.elementAt(index);
         bullet.update();
         if (bullet.type == 14) {
            for(int enemyIndex = 0; enemyIndex < enemies.size(); ++enemyIndex) {
               Enemy enemy = (Enemy)enemies.elementAt(enemyIndex);
               float enemyX = enemy.posX - enemy.velocity;
               float enemyY = enemy.posY - enemy.velocity;
               float enemyWidth = 2 * enemy.velocity;
               float enemyHeight = 2 * enemy.velocity;
               if (bullet.baseX + bullet.centerOffset > enemyX && bullet.baseX < enemyX + enemyWidth && bullet.posY + bullet.height > enemyY && bullet.posY < enemyY + enemyHeight) {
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
      getBitmap(ImageIds.mom);
      getBitmap(ImageIds.dad);
      getBitmap(ImageIds.sister);
      getBitmap(ImageIds.fourth);
      getBitmap(ImageIds.unitThreeAlt);
   }

   /**
    * Three buttons share one x, 110*scaleY apart (250, 360, 470), and are added to buttons in this
    * order.
    */
   private void initHealthBars() {
      this.healthBarA = new PressButton(ImageIds.healthBarAUp, ImageIds.healthBarADown, halfMinSide, 250.0F * MyActivity.scaleY, 3, 20);
      this.healthBarB = new PressButton(ImageIds.healthBarBUp, ImageIds.healthBarBDown, halfMinSide, 360.0F * MyActivity.scaleY, 3, 20);
      this.fireButton = new PressButton(ImageIds.fireButtonUp, ImageIds.fireButtonDown, halfMinSide, 470.0F * MyActivity.scaleY, 3, 20);
      buttons.add(this.healthBarA);
      buttons.add(this.healthBarB);
      buttons.add(this.fireButton);
   }

   /**
    * Empties every shared list, including all six slot lists. updateMovers's state 0 needs the
    * selected list refilled before attackReady is set again.
    */
   private static void clearAll() {
      System.out.println("清理全部");
      clearCache();
      bullets.removeAllElements();
      buttons.removeAllElements();
      effects.removeAllElements();
      drops.removeAllElements();
      enemies.removeAllElements();
      blockList.removeAllElements();
      group2.removeAllElements();
      bombSprites.removeAllElements();
      group4.removeAllElements();
      dust.removeAllElements();
      adornmentsList.removeAllElements();
      bossEnemies.removeAllElements();
      coinList.removeAllElements();
      effects2.removeAllElements();
      listTheta.removeAllElements();
      bubbleList.removeAllElements();
      System.gc();
   }

   /**
    * The level is built first; only then is state set to 34.
    */
   private void restartLevel() {
      this.initLevel();
      state = 34;
   }

   /**
    * stageIndex starts at -1, so it must be set first. attackCount must be 0 to 4 to pick a table
    * family.
    */
   private void initLevel() {
      breakCombo();
      this.cursorActive = false;
      bonusOffsetA = 0;
      bonusOffsetB = 0;
      // An unbought game prompts for the purchase in every stage but world 0 stage 0; it fires
      // 100 frames into the battle, and a paid answer lets that battle go on.
      bonusTimer = 0;
      bonusActive = false;
      if (currentStage != 1 && (backgroundIndex != 0 || stageIndex != 0)) requestPause();
      attackCooldown = 0;
      this.initScreenSizes();
      this.resetState();
      this.spawnUnits();
      if (!this.paused) {
         byte[][] levelData;
         switch(this.attackCount) {
         case 0:
            levelData = LookupTable.entries[stageIndex];
            break;
         case 1:
            levelData = LookupTable2.table[stageIndex];
            break;
         case 2:
            levelData = LookupTable3.entries[stageIndex];
            break;
         case 3:
            levelData = RuleTables.rules[stageIndex];
            break;
         case 4:
            levelData = LookupTables.tables[stageIndex];
            break;
         default:
            levelData = null;
         }

         // Talkers are 20% of the entries, truncated. For example, 12 entries give 2 talkers. Slot
         // 0 is always written, so a level needs at least 5 entries.
         int talkerCount = (int)((float)levelData.length * 0.2F);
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
            Enemy enemy = new Enemy(levelData[index][0], levelData[index][1], levelData[index][2], backgroundIndex, true);
            enemies.add(enemy);
         }

         for(index = 0; index < talkerCount; ++index) {
            System.out.println("讲话的怪物为:" + talkerIndices[index]);
            ((Enemy)enemies.elementAt(talkerIndices[index])).activate(true);
         }
      } else {
         initLevelSimple();
      }

      this.buildPath();
      selectedSlot = 0;
      // Fresh arrays each level: seven entries of 3, and three rows of seven at 100, 200 and 300.
      hpTable = new int[]{3, 3, 3, 3, 3, 3, 3};
      hitPointsTable = new int[][]{{100, 100, 100, 100, 100, 100, 100}, {200, 200, 200, 200, 200, 200, 200}, {300, 300, 300, 300, 300, 300, 300}};
      // Runs after selectedSlot is set back to 0.
      this.triggerActive();
      progress = 0.0F;
      // barMax holds the enemy count at level start, while progress restarts from 0.
      barMax = (float)enemies.size();
      firing = false;
      this.bombCount = 0;
   }

   /**
    * Always reads LookupTable.entries, whatever attackCount is. Talker indices are drawn
    * independently, so the same guard can be chosen more than once.
    */
   private static void initLevelSimple() {
      byte[][] levelData = LookupTable.entries[stageIndex];
      int talkerCount = (int)((float)levelData.length * 0.2F);
      int[] talkerIndices = new int[talkerCount];
      talkerIndices[0] = randomInt(levelData.length);

      int index;
      for(index = 1; index < talkerCount; ++index) {
         for(boolean retry = true; retry; retry = false) {
            talkerIndices[index] = randomInt(levelData.length);
         }
      }

      for(index = 0; index < levelData.length; ++index) {
         Enemy enemy = new Enemy(levelData[index][0], levelData[index][1], levelData[index][2], backgroundIndex, true);
         enemies.add(enemy);
      }

      for(index = 0; index < talkerCount; ++index) {
         ((Enemy)enemies.elementAt(talkerIndices[index])).activate(true);
      }

   }

   /**
    * Stores half the player image size for the current difficulty. Only difficulties 0 and 1 reset
    * bodyIndex to the last body frame; difficulty 2 keeps its value, which state 6 then counts
    * down from.
    */
   private void initScreenSizes() {
      switch(difficulty) {
      case 0:
         this.halfWidth0 = getBitmap(ImageIds.playerSpriteEasy).getWidth() / 2;
         this.halfHeight0 = getBitmap(ImageIds.playerSpriteEasy).getHeight() / 2;
         this.bodyIndex = this.bodyFrames.length - 1;
         break;
      case 1:
         this.halfWidth1 = getBitmap(ImageIds.playerSpriteNormal).getWidth() / 2;
         this.halfHeight1 = getBitmap(ImageIds.playerSpriteNormal).getHeight() / 2;
         this.bodyIndex = this.bodyFrames.length - 1;
         break;
      case 2:
         this.halfWidth2 = getBitmap(ImageIds.playerSpriteHard).getWidth() / 2;
         this.halfHeight2 = getBitmap(ImageIds.playerSpriteHard).getHeight() / 2;
      }

      this.aimAngle = 0;
   }

    private void drawSettings() {
        drawImage(ImageIds.backgroundStage1, 0.0F, 0.0F, 20, 0);
        drawImage(ImageIds.shopPanel, 0.0F, 0.0F, 20, 0);
        drawImage(ImageIds.shopBanner, 114.0F * MyActivity.scaleX, 294.0F * MyActivity.scaleY, 36, 0);
        drawImage(idleFrames[endLevel], 300.0F * MyActivity.scaleX, 300.0F * MyActivity.scaleY, 36, 0);
        // hoverIndex 0 to 10 picks which slot gets the highlight. Any other value draws no
        // highlight and no info panel. endLevel picks the frame from bgIds.
        switch(hoverIndex) {
            case 0:
                drawImage(bgIds[endLevel], 80.0F * MyActivity.scaleX, 399.0F * MyActivity.scaleY, 3, 0);
                // The first page shows the item's info and the count it holds. Slots 6 to 10 show
                // info only.
                if(menuState == 0) {
                    drawImage(ImageIds.itemInfo0, MyActivity.scaleX * 67.0F, 240.0F * MyActivity.scaleY, 33, 0);
                    drawNumber(numberImages, foodCount, 50.0F * MyActivity.scaleX, 255.0F * MyActivity.scaleY);
                } else {
                    drawImage(ImageIds.secondPageInfo, MyActivity.scaleX * 67.0F, 240.0F * MyActivity.scaleY, 33, 0);
                }
                break;
            case 1:
                drawImage(bgIds[endLevel], 190.0F * MyActivity.scaleX, 399.0F * MyActivity.scaleY, 3, 0);
                if(menuState == 0) {
                    drawImage(ImageIds.itemInfo1, MyActivity.scaleX * 67.0F, 240.0F * MyActivity.scaleY, 33, 0);
                    drawNumber(numberImages, bombCount2, 50.0F * MyActivity.scaleX, 255.0F * MyActivity.scaleY);
                }
                break;
            case 2:
                drawImage(bgIds[endLevel], 299.0F * MyActivity.scaleX, 399.0F * MyActivity.scaleY, 3, 0);
                if(menuState == 0) {
                    drawImage(ImageIds.itemInfo2, MyActivity.scaleX * 67.0F, 240.0F * MyActivity.scaleY, 33, 0);
                    drawNumber(numberImages, lives, 50.0F * MyActivity.scaleX, 255.0F * MyActivity.scaleY);
                }
                break;
            case 3:
                drawImage(bgIds[endLevel], 403.0F * MyActivity.scaleX, 399.0F * MyActivity.scaleY, 3, 0);
                if(menuState == 0) {
                    drawImage(ImageIds.itemInfo3, MyActivity.scaleX * 67.0F, 240.0F * MyActivity.scaleY, 33, 0);
                    drawNumber(numberImages, bonus, 50.0F * MyActivity.scaleX, 255.0F * MyActivity.scaleY);
                }
                break;
            case 4:
                drawImage(bgIds[endLevel], 80.0F * MyActivity.scaleX, 570.0F * MyActivity.scaleY, 3, 0);
                if(menuState == 0) {
                    drawImage(ImageIds.itemInfo4, MyActivity.scaleX * 67.0F, 240.0F * MyActivity.scaleY, 33, 0);
                    drawNumber(numberImages, hintCount, 50.0F * MyActivity.scaleX, 255.0F * MyActivity.scaleY);
                }
                break;
            case 5:
                drawImage(bgIds[endLevel], 194.0F * MyActivity.scaleX, 570.0F * MyActivity.scaleY, 3, 0);
                if(menuState == 0) {
                    drawImage(ImageIds.itemInfo5, MyActivity.scaleX * 67.0F, 240.0F * MyActivity.scaleY, 33, 0);
                    drawNumber(numberImages, coinCount, 50.0F * MyActivity.scaleX, 255.0F * MyActivity.scaleY);
                }
                break;
            case 6:
                drawImage(bgIds[endLevel], 297.0F * MyActivity.scaleX, 570.0F * MyActivity.scaleY, 3, 0);
                if(menuState == 0) drawImage(ImageIds.itemInfo6, MyActivity.scaleX * 67.0F, 240.0F * MyActivity.scaleY, 33, 0);
                break;
            case 7:
                drawImage(bgIds[endLevel], 401.0F * MyActivity.scaleX, 570.0F * MyActivity.scaleY, 3, 0);
                if(menuState == 0) drawImage(ImageIds.itemInfo7, MyActivity.scaleX * 67.0F, 240.0F * MyActivity.scaleY, 33, 0);
                break;
            case 8:
                drawImage(bgIds[endLevel], 78.0F * MyActivity.scaleX, 754.0F * MyActivity.scaleY, 3, 0);
                if(menuState == 0) drawImage(ImageIds.itemInfo8, MyActivity.scaleX * 67.0F, 240.0F * MyActivity.scaleY, 33, 0);
                break;
            case 9:
                drawImage(bgIds[endLevel], 220.0F * MyActivity.scaleX, 754.0F * MyActivity.scaleY, 3, 0);
                if(menuState == 0) drawImage(ImageIds.itemInfo9, MyActivity.scaleX * 67.0F, 240.0F * MyActivity.scaleY, 33, 0);
                break;
            case 10:
                drawImage(bgIds[endLevel], 352.0F * MyActivity.scaleX, 754.0F * MyActivity.scaleY, 3, 0);
                if(menuState == 0) drawImage(ImageIds.itemInfo10, MyActivity.scaleX * 67.0F, 240.0F * MyActivity.scaleY, 33, 0);
        }

        // menuState 0 is the first shop page and 1 the second. Other values draw neither page's
        // items or buttons.
        switch(menuState) {
            case 0:
                drawImage(ImageIds.shopItemsPage1, 15.0F * MyActivity.scaleX, 328.0F * MyActivity.scaleY, 20, 0);
                drawImage(ImageIds.pageButton, 394.0F * MyActivity.scaleX, 792.0F * MyActivity.scaleY, 20, 0);
                // The lock covers the second item of the hasItemA pair until the first is bought.
                if(hasItemA == 0) drawImage(ImageIds.item7Lock, 364.0F * MyActivity.scaleX, 541.0F * MyActivity.scaleY, 20, 0);
                // Same lock for the second item of the difficulty pair.
                if(difficulty == 0) drawImage(ImageIds.item9Lock, 219.0F * MyActivity.scaleX, 782.0F * MyActivity.scaleY, 33, 0);
                break;
            case 1:
                drawImage(ImageIds.shopItemsPage2, 40.0F * MyActivity.scaleX, 356.0F * MyActivity.scaleY, 20, 0);
                drawImage(ImageIds.backButton, 394.0F * MyActivity.scaleX, 782.0F * MyActivity.scaleY, 20, 0);
        }

        // Prices are fixed numbers here. The two icons keep apart the two sets of priced items.
        if(menuState == 0) {
            drawImage(ImageIds.priceIconA, 45.0F * MyActivity.scaleX, 447.0F * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, 196, 75.0F * MyActivity.scaleX, 450.0F * MyActivity.scaleY);
        } else {
            drawImage(ImageIds.secondPagePriceIcon, 49.0F * MyActivity.scaleX, 433.0F * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, 2, 89.0F * MyActivity.scaleX, 439.0F * MyActivity.scaleY);
        }

        if(menuState == 0) {
            drawImage(ImageIds.priceIconA, 147.0F * MyActivity.scaleX, 447.0F * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, 388, 177.0F * MyActivity.scaleX, 450.0F * MyActivity.scaleY);
        }

        if(menuState == 0) {
            drawImage(ImageIds.priceIconA, 252.0F * MyActivity.scaleX, 447.0F * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, 698, 282.0F * MyActivity.scaleX, 450.0F * MyActivity.scaleY);
        }

        if(menuState == 0) {
            drawImage(ImageIds.priceIconB, 360.0F * MyActivity.scaleX, 447.0F * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, 2, 400.0F * MyActivity.scaleX, 450.0F * MyActivity.scaleY);
        }

        if(menuState == 0) {
            drawImage(ImageIds.priceIconB, 45.0F * MyActivity.scaleX, 620.0F * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, 2, 75.0F * MyActivity.scaleX, 620.0F * MyActivity.scaleY);
        }

        if(menuState == 0) {
            drawImage(ImageIds.priceIconB, 152.0F * MyActivity.scaleX, 620.0F * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, 5, 182.0F * MyActivity.scaleX, 620.0F * MyActivity.scaleY);
        }

        if(menuState == 0) {
            // Any nonzero hasItemA counts as owned for the first item of the pair.
            if(hasItemA == 0) {
                drawImage(ImageIds.priceIconB, 260.0F * MyActivity.scaleX, 620.0F * MyActivity.scaleY, 20, 0);
                drawNumber(numberImages, 18, 290.0F * MyActivity.scaleX, 620.0F * MyActivity.scaleY);
            } else {
                drawImage(ImageIds.ownedMark, 295.0F * MyActivity.scaleX, 630.0F * MyActivity.scaleY, 3, 0);
            }
        }

        if(menuState == 0) {
            // Buying this item needs the one before it. At hasItemA 0 this slot shows only the
            // lock icon, at 1 it shows price 59, and at 2 it shows the owned mark. Any other
            // nonzero value also shows the price.
            if(hasItemA != 0 && hasItemA != 2) {
                drawImage(ImageIds.priceIconB, 370.0F * MyActivity.scaleX, 620.0F * MyActivity.scaleY, 20, 0);
                drawNumber(numberImages, 59, 400.0F * MyActivity.scaleX, 620.0F * MyActivity.scaleY);
            } else if(hasItemA == 2) {
                drawImage(ImageIds.ownedMark, 400.0F * MyActivity.scaleX, 630.0F * MyActivity.scaleY, 3, 0);
            }
        }

        if(menuState == 0) {
            if(difficulty == 0) {
                drawImage(ImageIds.priceIconB, 45.0F * MyActivity.scaleX, 790.0F * MyActivity.scaleY, 20, 0);
                drawNumber(numberImages, 39, 75.0F * MyActivity.scaleX, 793.0F * MyActivity.scaleY);
            } else {
                drawImage(ImageIds.ownedMark, 78.0F * MyActivity.scaleX, 801.0F * MyActivity.scaleY, 3, 0);
            }
        }

        if(menuState == 0) {
            // Same two-step rule as hasItemA, driven by difficulty: the price shows for values
            // other than 0 and 2, the owned mark at 2, and nothing at 0.
            if(difficulty != 0 && difficulty != 2) {
                drawImage(ImageIds.priceIconB, 185.0F * MyActivity.scaleX, 790.0F * MyActivity.scaleY, 20, 0);
                drawNumber(numberImages, 79, 215.0F * MyActivity.scaleX, 793.0F * MyActivity.scaleY);
            } else if(difficulty == 2) {
                drawImage(ImageIds.ownedMark, 219.0F * MyActivity.scaleX, 801.0F * MyActivity.scaleY, 3, 0);
            }
        }

        if(menuState == 0) {
            drawImage(ImageIds.priceIconB, 312.0F * MyActivity.scaleX, 790.0F * MyActivity.scaleY, 20, 0);
            drawNumber(numberImages, 1, 342.0F * MyActivity.scaleX, 793.0F * MyActivity.scaleY);
        }

        drawImage(cloudFrames[cloudFrame], 38.0F * MyActivity.scaleX, 5.0F * MyActivity.scaleY, 20, 0);
        // The animation moves one frame each time frameCounter is a multiple of 3. The modulo
        // wraps it to 0, so cloudFrames must not be empty.
        if((frameCounter % 3) == 0) {
            ++cloudFrame;
            cloudFrame %= cloudFrames.length;
        }

        // Top bar counters: coinCount2 is drawn beside the clouds and coins beside the hats, both
        // with the barCounts digits.
        drawNumber(barCounts, coinCount2, 82.0F * MyActivity.scaleX, 10.0F * MyActivity.scaleY);
        drawImage(hatTable[hintIndex], 260.0F * MyActivity.scaleX, 5.0F * MyActivity.scaleY, 20, 0);
        // Same three-frame rule for the hat animation. hatTable must not be empty.
        if((frameCounter % 3) == 0) {
            ++hintIndex;
            hintIndex %= hatTable.length;
        }

        drawNumber(barCounts, coins, 302.0F * MyActivity.scaleX, 10.0F * MyActivity.scaleY);
        if(showHint) {
            // Fills the whole canvas with one color first, so the dialog frame and text sit above
            // everything drawn before.
            canvas.drawColor(-1442840576);
            drawImage(ImageIds.dialogFrame, halfMinSide, halfMaxSide  - 20.0F * MyActivity.scaleY, 3, 0);
            drawImage(ImageIds.dialogText, halfMinSide, halfMaxSide  - 20.0F * MyActivity.scaleY, 3, 0);
        }

    }

    private void drawShop() {
        switch(backgroundIndex) {
            case 0: drawImage(ImageIds.backgroundStage1, 0.0F, 0.0F, 20, 0); break;
            case 1: drawImage(ImageIds.backgroundStage2, 0.0F, 0.0F, 20, 0); break;
            case 2: drawImage(ImageIds.backgroundStage3, 0.0F, 0.0F, 20, 0); break;
            case 3: drawImage(ImageIds.backgroundStage4, 0.0F, 0.0F, 20, 0); break;
            case 4: drawImage(ImageIds.backgroundStage5, 0.0F, 0.0F, 20, 0); break;
        }

        for(int idx = 0; idx < 15; ++idx) {
            // ids[attackCount] counts the open slots in this world. Only slots whose index is
            // below it get stars and a number, and the rest draw locked.
            if(ids[attackCount] > idx) {
                // Five rows of three. idx 7 sits in column 1, row 2. gridOriginX and gridStepX set
                // the columns, and accelX and accelY are the first row's y and the row step.
                drawImage(ImageIds.levelSlot, gridOriginX + (float) (idx % 3) * gridStepX, accelX + (float) (idx / 3) * accelY, 3, 0);
                float startPosX = gridOriginX + (float) (idx % 3) * gridStepX;
                float startPosY = accelX - 25.0F * MyActivity.scaleY + (float) (idx / 3) * accelY;
                // The three empty stars are centered on the slot and sit one star width apart.
                drawImage(ImageIds.starEmpty, startPosX - (float) getBitmap(ImageIds.starEmpty).getWidth(), startPosY, 3, 0);
                drawImage(ImageIds.starEmpty, startPosX, startPosY, 3, 0);
                drawImage(ImageIds.starEmpty, startPosX + (float) getBitmap(ImageIds.starEmpty).getWidth(), startPosY, 3, 0);

                // gridBuffer holds filled stars per world and slot. They start one width left of
                // center, so values 0 to 3 cover the empty stars exactly, and larger values run
                // past the third.
                for(int rangeIdx = 0; rangeIdx < gridBuffer[attackCount][idx]; ++rangeIdx) {
                    drawImage(ImageIds.starFull, gridOriginX + (float) (idx % 3) * gridStepX - (float) getBitmap(ImageIds.starFull).getWidth() + (float) (getBitmap(ImageIds.starFull).getWidth() * rangeIdx), accelX - 25.0F * MyActivity.scaleY + (float) (idx / 3) * accelY, 3, 0);
                }

                // Numbers 10 to 15 move left by half the width of angleTable[1] to stay centered.
                drawNumber(angleTable, idx + 1, gridOriginX - 9.0F * MyActivity.scaleX + (float) (idx % 3) * gridStepX - (float) (idx >= 9 ? getBitmap(angleTable[1]).getWidth() / 2 : 0), accelX - 5.0F * MyActivity.scaleY + (float) (idx / 3) * accelY);
            } else {
                drawImage(ImageIds.levelSlotLocked, gridOriginX + (float) (idx % 3) * gridStepX, accelX + (float) (idx / 3) * accelY, 3, 0);
            }
        }

        // lastTouch picks the pressed image of the back button.
        if(!lastTouch) {
            drawImage(ImageIds.backButton, MyActivity.scaleX * 10.0F, maxSide - MyActivity.scaleY * 10.0F, 36, 0);
        } else {
            drawImage(ImageIds.backButtonPressed, MyActivity.scaleX * 10.0F, maxSide - MyActivity.scaleY * 10.0F, 36, 0);
        }

    }

    private void drawAbout() {
        float zero = 0.0F;
        switch(hudRenderer.getPageIndex()) {
            case 0: drawImage(ImageIds.backgroundStage1, 0.0F, 0.0F, 20, 0); break;
            case 1: drawImage(ImageIds.backgroundStage2, 0.0F, 0.0F, 20, 0); break;
            case 2: drawImage(ImageIds.backgroundStage3, 0.0F, 0.0F, 20, 0); break;
            case 3: drawImage(ImageIds.backgroundStage4, 0.0F, 0.0F, 20, 0); break;
            // Page numbers of 4 and up, and negative ones, all fall here and get the fifth
            // background.
            default: drawImage(ImageIds.backgroundStage5, 0.0F, 0.0F, 20, 0);
        }

        drawImage(ImageIds.world1, 240.0F * MyActivity.scaleX + 0.0F * baseScale + hudRenderer.offset, halfMaxSide, 3, 0);
        // World i sits i * baseScale to the right and follows the scroll through offsetX. A count
        // over 9 moves left by one digit width of brickRows[9] plus 3 * scaleX, so "/15" keeps its
        // place.
        drawNumber(brickRows, ids[0], 187.0F * MyActivity.scaleX + hudRenderer.offset + 0.0F * baseScale - (ids[0] > 9 ? getBitmap(brickRows[9]).getWidth() + MyActivity.scaleX * 3.0F : 0.0F), 610.0F * MyActivity.scaleY);
        drawImage(ImageIds.slash, 220.0F * MyActivity.scaleX + hudRenderer.offset + 0.0F * baseScale, 609.0F * MyActivity.scaleY, 20, 0);
        drawNumber(brickRows, 15, 252.0F * MyActivity.scaleX + hudRenderer.offset + 0.0F * baseScale, 610.0F * MyActivity.scaleY);
        // gameMode counts the open worlds: world i+1 opens when gameMode > i. World 1 is always
        // drawn open.
        if(gameMode > 1) {
            drawImage(ImageIds.world2, 240.0F * MyActivity.scaleX + 1.0F * baseScale + hudRenderer.offset, halfMaxSide, 3, 0);
            drawNumber(brickRows, ids[1], 187.0F * MyActivity.scaleX + hudRenderer.offset + 1.0F * baseScale - (ids[1] > 9 ? getBitmap(brickRows[9]).getWidth() + MyActivity.scaleX * 3.0F : 0.0F), 610.0F * MyActivity.scaleY);
            drawImage(ImageIds.slash, 220.0F * MyActivity.scaleX + hudRenderer.offset + 1.0F * baseScale, 609.0F * MyActivity.scaleY, 20, 0);
            drawNumber(brickRows, 15, 252.0F * MyActivity.scaleX + hudRenderer.offset + 1.0F * baseScale, 610.0F * MyActivity.scaleY);
        } else {
            drawImage(ImageIds.world2Locked, 240.0F * MyActivity.scaleX + 1.0F * baseScale + hudRenderer.offset, halfMaxSide, 3, 0);
        }

        if(gameMode > 2) {
            drawImage(ImageIds.world3, 240.0F * MyActivity.scaleX + 2.0F * baseScale + hudRenderer.offset, halfMaxSide, 3, 0);
            drawNumber(brickRows, ids[2], 187.0F * MyActivity.scaleX + hudRenderer.offset + 2.0F * baseScale - (ids[2] > 9 ? getBitmap(brickRows[9]).getWidth() + MyActivity.scaleX * 3.0F : 0.0F), 610.0F * MyActivity.scaleY);
            drawImage(ImageIds.slash, 220.0F * MyActivity.scaleX + hudRenderer.offset + 2.0F * baseScale, 609.0F * MyActivity.scaleY, 20, 0);
            drawNumber(brickRows, 15, 252.0F * MyActivity.scaleX + hudRenderer.offset + 2.0F * baseScale, 610.0F * MyActivity.scaleY);
        } else {
            drawImage(ImageIds.world3Locked, 240.0F * MyActivity.scaleX + 2.0F * baseScale + hudRenderer.offset, halfMaxSide, 3, 0);
        }

        if(gameMode > 3) {
            drawImage(ImageIds.world4, 240.0F * MyActivity.scaleX + 3.0F * baseScale + hudRenderer.offset, halfMaxSide, 3, 0);
            drawNumber(brickRows, ids[3], 187.0F * MyActivity.scaleX + hudRenderer.offset + 3.0F * baseScale - (ids[3] > 9 ? getBitmap(brickRows[9]).getWidth() + MyActivity.scaleX * 3.0F : 0.0F), 610.0F * MyActivity.scaleY);
            drawImage(ImageIds.slash, 220.0F * MyActivity.scaleX + hudRenderer.offset + 3.0F * baseScale, 609.0F * MyActivity.scaleY, 20, 0);
            drawNumber(brickRows, 15, 252.0F * MyActivity.scaleX + hudRenderer.offset + 3.0F * baseScale, 610.0F * MyActivity.scaleY);
        } else {
            drawImage(ImageIds.world4Locked, 240.0F * MyActivity.scaleX + 3.0F * baseScale + hudRenderer.offset, halfMaxSide, 3, 0);
        }

        if(gameMode > 4) {
            drawImage(ImageIds.world5, halfMinSide + 4.0F * baseScale + hudRenderer.offset, halfMaxSide, 3, 0);
            drawNumber(brickRows, ids[4], 187.0F * MyActivity.scaleX + hudRenderer.offset + 4.0F * baseScale - (ids[4] > 9 ? getBitmap(brickRows[9]).getWidth() + MyActivity.scaleX * 3.0F : zero), 610.0F * MyActivity.scaleY);
            drawImage(ImageIds.slash, 220.0F * MyActivity.scaleX + hudRenderer.offset + 4.0F * baseScale, 609.0F * MyActivity.scaleY, 20, 0);
            drawNumber(brickRows, 15, 252.0F * MyActivity.scaleX + hudRenderer.offset + 4.0F * baseScale, 610.0F * MyActivity.scaleY);
        } else {
            drawImage(ImageIds.world5Locked, halfMinSide + 4.0F * baseScale + hudRenderer.offset, halfMaxSide, 3, 0);
        }

        int i;
        Sprite sprite;
        // pages 3 and 4 show sprite groups 4 and 3
        switch(hudRenderer.getPageIndex()) {
            case 0:
                // Sprites draw only while the pager is idle and only on an open world, so none
                // show during a swipe.
                if(hudRenderer.isIdle()) {
                    for(i = 0; i < bullets.size(); ++i) {
                        sprite = (Sprite)bullets.elementAt(i);
                        if(sprite.type == 0) sprite.draw(paint2);
                    }
                }
                break;
            case 1:
                if(hudRenderer.isIdle() && gameMode > 1) {
                    for(i = 0; i < bullets.size(); ++i) {
                        sprite = (Sprite)bullets.elementAt(i);
                        if(sprite.type == 1) sprite.draw(paint2);
                    }
                }
                break;
            case 2:
                if(hudRenderer.isIdle() && gameMode > 2) {
                    for(i = 0; i < bullets.size(); ++i) {
                        sprite = (Sprite)bullets.elementAt(i);
                        if(sprite.type == 2) sprite.draw(paint2);
                    }
                }
                break;
            case 3:
                if(hudRenderer.isIdle() && gameMode > 3) {
                    for(i = 0; i < bullets.size(); ++i) {
                        sprite = (Sprite)bullets.elementAt(i);
                        if(sprite.type == 4) sprite.draw(paint2);
                    }
                }
                break;
            case 4:
                if(hudRenderer.isIdle() && gameMode > 4) {
                    for(i = 0; i < bullets.size(); ++i) {
                        sprite = (Sprite)bullets.elementAt(i);
                        if(sprite.type == 3) sprite.draw(paint2);
                    }
                }
        }

        for(i = 0; i < 5; ++i) {
            drawImage(ImageIds.pageDot, 115.0F * MyActivity.scaleX + (float)i * (50.0F * MyActivity.scaleX), 690.0F * MyActivity.scaleY, 20, 0);
            // Five page dots. The current page's dot is drawn over its plain dot, two units
            // higher.
            if(i == hudRenderer.getPageIndex()) drawImage(ImageIds.pageDotActive, 115.0F * MyActivity.scaleX + (float)i * (50.0F * MyActivity.scaleX), 688.0F * MyActivity.scaleY, 20, 0);
        }

    }

    private void drawPanelScreen() {
        // backgroundFrame and loadingFrame index their arrays with no bounds check and must stay
        // within them.
        drawImage(backgroundImages[backgroundFrame], 0.0F, 0.0F, 20, 0);
        drawImage(brickColors[loadingFrame], 35.0F * MyActivity.scaleX, maxSide - 28.0F * MyActivity.scaleY, 36, 0);
        drawScaledImage(R.drawable.load0, 33.0F * MyActivity.scaleX, maxSide - MyActivity.scaleY * 5.0F, 36, 0);
        // Fraction of loading done, with cameraX counted from zero. cameraX 9 and cameraY 20 give
        // 0.5, so the next region is 201.5 * scaleX wide. cameraY must not be 0.
        float progress = (cameraX + 1.0F) / cameraY;
        drawBitmapRegion(loadScaledBitmap(R.drawable.load1),
                0.0F,
                0.0F,
                403.0F * MyActivity.scaleX * progress,
                MyActivity.scaleY * 20.0F,
                MyActivity.scaleX * 38.0F,
                maxSide - MyActivity.scaleY * 5.0F, 36, 0);
        // spinning marker that follows the end of the progress bar
        Matrix matrix = new Matrix();
        // Maps the marker's center onto the bar's end. With scaleX 1, progress 0.5 and fieldWidth
        // 31, x is 38 + 201 - 15 = 224; the integer division drops the half pixel.
        matrix.preTranslate(38.0F * MyActivity.scaleX + (cameraX + 1.0F) / cameraY * (402.0F * MyActivity.scaleX) - (float)(fieldWidth / 2),
                maxSide - 15.0F * MyActivity.scaleY - (float)(fieldHeight / 2));
        // preRotate runs after preTranslate in code, but on the bitmap it applies first, turning
        // it about its own center before the move. Swapping to postRotate would pivot it in screen
        // coordinates instead.
        matrix.preRotate((float)spinAngle, (float)(fieldWidth / 2), (float)(fieldHeight / 2));
        canvas.drawBitmap(loadScaledBitmap(R.drawable.load2), matrix, paint2);
        // Adds five degrees on every draw, so the spin speed follows the frame rate. The angle is
        // never wrapped.
        spinAngle += 5;
    }

    private void drawStageInfo() {
        // The title and the bottom buttons use fixed y values, while the rows between them add
        // baseHeight. Changing baseHeight therefore moves only the middle block.
        drawImage(ImageIds.resultTitle, halfMinSide, 120.0f * MyActivity.scaleY, 17, 0);
        for (int i = 0; i < 3; i++) {
            // The empty star is always drawn, and a full star is drawn over it for each i below
            // filledSlots. So 0 to 3 filled stars fill from the left, at x 125, 240 and 355 before
            // scaling.
            drawImage(ImageIds.starEmpty, 125.0f * MyActivity.scaleX + (115.0f * MyActivity.scaleX) * i, 215.0f * MyActivity.scaleY + baseHeight, 3, 0);
            if (filledSlots > i) {
                drawImage(ImageIds.starFull, 125.0f * MyActivity.scaleX + (115.0f * MyActivity.scaleX) * i, 215.0f * MyActivity.scaleY + baseHeight, 3, 0);
            }
        }
        drawImage(ImageIds.resultLeftButton, 75.0f * MyActivity.scaleX, 620.0f * MyActivity.scaleY, 36, 0);
        drawImage(ImageIds.resultRightButton, 405.0f * MyActivity.scaleX, 620.0f * MyActivity.scaleY, 40, 0);

        drawNumber(numberImages, bottomBtnState0, 215.0f * MyActivity.scaleX, 305.0f * MyActivity.scaleY + baseHeight);
        drawNumber(numberImages, bottomBtnState1, 215.0f * MyActivity.scaleX, 355.0f * MyActivity.scaleY + baseHeight);

        // A hasItemA outside 0 to 2 draws no icon, but the score and suffix below are still drawn.
        switch (hasItemA) {
            case 0:
                drawImage(ImageIds.modeIcon0, 145.0f * MyActivity.scaleX, 425.0f * MyActivity.scaleY + baseHeight, 20, 0);
                break;
            case 1:
                drawImage(ImageIds.modeIcon1, 145.0f * MyActivity.scaleX, 425.0f * MyActivity.scaleY + baseHeight, 20, 0);
                break;
            case 2:
                drawImage(ImageIds.modeIcon2, 145.0f * MyActivity.scaleX, 425.0f * MyActivity.scaleY + baseHeight, 20, 0);
                break;
        }
        drawNumber(numberImages, averageScore, 233.0f * MyActivity.scaleX, 434.0f * MyActivity.scaleY + baseHeight);
        // The suffix sits at a fixed x, so it does not move with the number of digits in
        // averageScore.
        drawImage(ImageIds.numberSuffix, 283.0f * MyActivity.scaleX, 431.0f * MyActivity.scaleY + baseHeight, 20, 0);
        drawBottomPanel();
    }

    private void drawOverlay() {
        // -1879048192 is 0x90000000, black with alpha 0x90, which dims the scene under the pause
        // screen. The dialogs below add 0xAA000000 (-1442840576) on top, so an open dialog darkens
        // it further.
        canvas.drawColor(-1879048192);
        drawImage(ImageIds.pauseTitle, halfMinSide, 160.0f * MyActivity.scaleY, 17, 0);
        // This runs before the dialogs, so they cover whatever it draws.
        drawButtons();
        // endPending and isBreaking are checked independently; when both are set, the second box
        // is drawn over the first.
        if (endPending) {
            canvas.drawColor(-1442840576);
            drawScaledImage(R.drawable.tx_pay_kuang, halfMinSide, halfMaxSide, 3, 0);
            drawText("使用‘走你’将消耗10宝石，是否", 44.0f * MyActivity.scaleX, 363.0f * MyActivity.scaleY, -1, 28.0f * MyActivity.scaleX, 20);
            // The second line of the prompt sits 35 scaled units below the first. Both lines use
            // white (-1) at a scaled size of 28.
            drawText("确定使用？", 44.0f * MyActivity.scaleX, (363.0f * MyActivity.scaleY) + (35.0f * MyActivity.scaleY), -1, 28.0f * MyActivity.scaleX, 20);
            drawScaledImage(R.drawable.tx_pay_buygame_cha, 50.0f * MyActivity.scaleX, 512.0f * MyActivity.scaleY, 3, 0);
            drawScaledImage(R.drawable.tx_pay_queding, 425.0f * MyActivity.scaleX, 512.0f * MyActivity.scaleY, 3, 0);
        }
        if (isBreaking) {
            canvas.drawColor(-1442840576);
            drawScaledImage(R.drawable.tx_pay_kuang, halfMinSide, halfMaxSide, 3, 0);
            drawText("宝石不足，请在商店中购买", 44.0f * MyActivity.scaleX, 363.0f * MyActivity.scaleY, -1, 26.0f * MyActivity.scaleX, 20);
        }
    }

    private void drawBattlefield() {
        // attackCount picks one of five backgrounds. Any other value draws none, leaving the
        // canvas without a background this frame.
        switch (attackCount) {
            case 0:
                drawImage(ImageIds.background0, offsetX, offsetY, 20, 0);
                break;
            case 1:
                drawImage(ImageIds.background1, offsetX, offsetY, 20, 0);
                break;
            case 2:
                drawImage(ImageIds.background2, offsetX, offsetY, 20, 0);
                break;
            case 3:
                drawImage(ImageIds.background3, offsetX, offsetY, 20, 0);
                break;
            case 4:
                drawImage(ImageIds.background4, offsetX, offsetY, 20, 0);
                break;
        }
        // Layer order from the bottom: beams, adornments, bubbles, slot row, selected slot
        // sprites, bottom panel, player, then items, enemies, sprites, status, traps and the combo
        // counter.
        for (int i = 0; i < effects.size(); i++) {
            ((Sprite) effects.elementAt(i)).draw(paint2);
        }
        for (int i = 0; i < adornmentsList.size(); i++) {
            ((ItemSprite) adornmentsList.elementAt(i)).render();
        }
        // Finished bubbles are skipped here but stay in the list.
        for (int i = 0; i < bubbleList.size(); i++) {
            TimedSprite bubble = (TimedSprite) bubbleList.elementAt(i);
            if (!bubble.isDead()) {
                bubble.draw();
            }
        }
        // Every mode spaces the slots by the width of boltIds[0], starting 2 scaled units left of
        // the edge. The row only lines up if all per-mode images share that width.
        for (int i = 0; i < 7; i++) {
            if (hpTable[i] != -1) {
                switch (hasItemA) {
                    case 0:
                        drawImage(durationTable[hpTable[i]], (getBitmap(boltIds[0]).getWidth() * i) + (-2.0f * MyActivity.scaleX), 700.0f * MyActivity.scaleY, 36, 0);
                        break;
                    case 1:
                        drawImage(boltIds[hpTable[i]], (getBitmap(boltIds[0]).getWidth() * i) + (-2.0f * MyActivity.scaleX), 700.0f * MyActivity.scaleY, 36, 0);
                        break;
                    case 2:
                        drawImage(dropIds[hpTable[i]], (getBitmap(boltIds[0]).getWidth() * i) + (-2.0f * MyActivity.scaleX), 700.0f * MyActivity.scaleY, 36, 0);
                        break;
                }
            }
        }

        // selectedSlot chooses which list is drawn. Slot 0 draws every drop. The others draw at
        // most the first min(frames[n], 4) entries by index, so the list must hold at least that
        // many entries whenever it is non-empty.
        switch (selectedSlot) {
            case 0:
                if (drops.size() > 0) {
                    for (int i = 0; i < drops.size(); i++) {
                        ((ScrollTrapSprite) drops.elementAt(i)).draw();
                    }
                }
                break;
            case 1:
                if (blockList.size() > 0) {
                    for (int i = 0; i < (frames[1] > 4 ? 4 : frames[1]); i++) {
                        ((ScrollBoatSprite) blockList.elementAt(i)).draw();
                    }
                }
                break;
            case 2:
                if (group2.size() > 0) {
                    for (int i = 0; i < (frames[2] > 4 ? 4 : frames[2]); i++) {
                        ((LeftRowSprite) group2.elementAt(i)).draw();
                    }
                }
                break;
            case 3:
                if (bombSprites.size() > 0) {
                    for (int i = 0; i < (frames[3] > 4 ? 4 : frames[3]); i++) {
                        ((ScrollFishSprite) bombSprites.elementAt(i)).draw();
                    }
                }
                break;
            case 4:
                if (group4.size() > 0) {
                    for (int i = 0; i < (frames[4] > 4 ? 4 : frames[4]); i++) {
                        ((RightRowSprite) group4.elementAt(i)).draw();
                    }
                }
                break;
            case 5:
                if (dust.size() > 0) {
                    for (int i = 0; i < (frames[5] > 4 ? 4 : frames[5]); i++) {
                        ((ScrollWaveSprite) dust.elementAt(i)).draw();
                    }
                }
                break;
        }
        drawBottomPanel();
        switch (difficulty) {
            case 0:
                // preTranslate then preRotate rotates the bitmap in its own coordinates first,
                // then moves it so its point (halfWidth0, halfHeight0) lands on the anchor. The
                // pivot y is halfHeight0 / 0.6, below the centre: with halfHeight0 = 60 the pivot
                // sits at y 100. Swapping to postRotate would turn it around a screen-space point
                // instead.
                Matrix matrix = new Matrix();
                matrix.preTranslate(anchorX2 - halfWidth0, anchorY - halfHeight0);
                matrix.preRotate(aimAngle, halfWidth0, halfHeight0 / 0.6f);
                // States 0, 4 and 6 show frame 4 and states 3 and 5 show animStep0, so animArr0
                // needs at least five entries. State 1 shows entry 0 of the selected slot's table
                // and state 2 its bodyFrame entry.
                switch (playerState) {
                    case 0:
                    case 6:
                        canvas.drawBitmap(getBitmap(animArr0[4]), matrix, paint2);
                        break;
                    case 1:
                        if (selectedSlot == 0) {
                            canvas.drawBitmap(getBitmap(bodyFrameArr[0]), matrix, paint2);
                        } else if (selectedSlot == 1) {
                            canvas.drawBitmap(getBitmap(bananaLayout[0]), matrix, paint2);
                        } else if (selectedSlot == 2) {
                            canvas.drawBitmap(getBitmap(sparkIds[0]), matrix, paint2);
                        } else if (selectedSlot == 3) {
                            canvas.drawBitmap(getBitmap(axeFramesA[0]), matrix, paint2);
                        } else if (selectedSlot == 4) {
                            canvas.drawBitmap(getBitmap(ringIds[0]), matrix, paint2);
                        } else if (selectedSlot == 5) {
                            canvas.drawBitmap(getBitmap(arcTable[0]), matrix, paint2);
                        }
                        break;
                    case 2:
                        if (selectedSlot == 0) {
                            canvas.drawBitmap(getBitmap(bodyFrameArr[bodyFrame]), matrix, paint2);
                        } else if (selectedSlot == 1) {
                            canvas.drawBitmap(getBitmap(bananaLayout[bodyFrame]), matrix, paint2);
                        } else if (selectedSlot == 2) {
                            canvas.drawBitmap(getBitmap(sparkIds[bodyFrame]), matrix, paint2);
                        } else if (selectedSlot == 3) {
                            canvas.drawBitmap(getBitmap(axeFramesA[bodyFrame]), matrix, paint2);
                        } else if (selectedSlot == 4) {
                            canvas.drawBitmap(getBitmap(ringIds[bodyFrame]), matrix, paint2);
                        } else if (selectedSlot == 5) {
                            canvas.drawBitmap(getBitmap(arcTable[bodyFrame]), matrix, paint2);
                        }
                        break;
                    case 3:
                    case 5:
                        canvas.drawBitmap(getBitmap(animArr0[animStep0]), matrix, paint2);
                        break;
                    case 4:
                        canvas.drawBitmap(getBitmap(animArr0[4]), matrix, paint2);
                        break;
                }
                // Draw order sets the layering: the weapon bitmap, then the body, then the charge
                // effect for states 4 and 6, then the body frame, then the attack animation for
                // state 1 on top.
                drawImage(ImageIds.bodyType0, anchorX2, anchorY + (40.0f * MyActivity.scaleY), 3, 0);
                switch (playerState) {
                    case 4:
                    case 6:
                        switch (selectedSlot) {
                            case 0:
                                drawImage(ImageIds.chargeEffectSlot0, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 1:
                                drawImage(ImageIds.chargeEffectSlot1, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 2:
                                drawImage(ImageIds.chargeEffectSlot2, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 3:
                                drawImage(ImageIds.chargeEffectSlot3, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 4:
                                drawImage(ImageIds.chargeEffectSlot4, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 5:
                                drawImage(ImageIds.chargeEffectSlot5, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                        }
                        break;
                }
                drawImage(bodyFrames[bodyIndex], anchorX2, anchorY + (38.0f * MyActivity.scaleY), 3, 0);
                switch (playerState) {
                    case 1:
                        // attackPhase 0 and 2 index two different frame tables with the same
                        // animFrame2, so both tables must cover every animFrame2 value reached.
                        // Phase 1 shows one fixed flash. Phase 0 is shifted +2 scaled units
                        // horizontally and phases 1 and 2 are shifted -2.
                        if (animating2) {
                            switch (attackPhase) {
                                case 0:
                                    drawImage(attackFrames[animFrame2], anchorX2 + (2.0f * MyActivity.scaleX), anchorY + (43.0f * MyActivity.scaleY), 3, 0);
                                    break;
                                case 1:
                                    drawImage(ImageIds.attackFlash, anchorX2 - (2.0f * MyActivity.scaleX), anchorY + (43.0f * MyActivity.scaleY), 3, 0);
                                    break;
                                case 2:
                                    drawImage(attackFrames2[animFrame2], anchorX2 - (2.0f * MyActivity.scaleX), anchorY + (43.0f * MyActivity.scaleY), 3, 0);
                                    break;
                            }
                        }
                        break;
                }
                break;
            case 1:
                // Same layout as difficulty 0 but with this layout's half sizes. Here state 2
                // shows entry 0 of each slot table rather than a bodyFrame entry. The body type
                // image sits 35 rather than 40 scaled units below the anchor.
                Matrix matrix2 = new Matrix();
                matrix2.preTranslate(anchorX2 - halfWidth1, anchorY - halfHeight1);
                matrix2.preRotate(aimAngle, halfWidth1, halfHeight1 / 0.6f);
                switch (playerState) {
                    case 0:
                    case 6:
                        canvas.drawBitmap(getBitmap(animArr1[4]), matrix2, paint2);
                        break;
                    case 1:
                        if (selectedSlot == 0) {
                            canvas.drawBitmap(getBitmap(dustCounts[0]), matrix2, paint2);
                        } else if (selectedSlot == 1) {
                            canvas.drawBitmap(getBitmap(bowFramesB[0]), matrix2, paint2);
                        } else if (selectedSlot == 2) {
                            canvas.drawBitmap(getBitmap(leafTable[0]), matrix2, paint2);
                        } else if (selectedSlot == 3) {
                            canvas.drawBitmap(getBitmap(axeFramesB[0]), matrix2, paint2);
                        } else if (selectedSlot == 4) {
                            canvas.drawBitmap(getBitmap(bladeTable[0]), matrix2, paint2);
                        } else if (selectedSlot == 5) {
                            canvas.drawBitmap(getBitmap(chordTable[0]), matrix2, paint2);
                        }
                        break;
                    case 2:
                        if (selectedSlot == 0) {
                            canvas.drawBitmap(getBitmap(dustCounts[0]), matrix2, paint2);
                        } else if (selectedSlot == 1) {
                            canvas.drawBitmap(getBitmap(bowFramesB[0]), matrix2, paint2);
                        } else if (selectedSlot == 2) {
                            canvas.drawBitmap(getBitmap(leafTable[0]), matrix2, paint2);
                        } else if (selectedSlot == 3) {
                            canvas.drawBitmap(getBitmap(axeFramesB[0]), matrix2, paint2);
                        } else if (selectedSlot == 4) {
                            canvas.drawBitmap(getBitmap(bladeTable[0]), matrix2, paint2);
                        } else if (selectedSlot == 5) {
                            canvas.drawBitmap(getBitmap(chordTable[0]), matrix2, paint2);
                        }
                        break;
                    case 3:
                    case 5:
                        canvas.drawBitmap(getBitmap(animArr1[animStep1]), matrix2, paint2);
                        break;
                    case 4:
                        canvas.drawBitmap(getBitmap(animArr1[4]), matrix2, paint2);
                        break;
                }
                drawImage(ImageIds.bodyType1, anchorX2, anchorY + (35.0f * MyActivity.scaleY), 3, 0);
                switch (playerState) {
                    case 4:
                    case 6:
                        switch (selectedSlot) {
                            case 0:
                                drawImage(ImageIds.chargeEffectSlot0, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 1:
                                drawImage(ImageIds.chargeEffectSlot1, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 2:
                                drawImage(ImageIds.chargeEffectSlot2, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 3:
                                drawImage(ImageIds.chargeEffectSlot3, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 4:
                                // Only in this layout and the next do slots 4 and 5 use the Alt
                                // charge images.
                                drawImage(ImageIds.chargeEffectSlot4Alt, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 5:
                                drawImage(ImageIds.chargeEffectSlot5Alt, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                        }
                        break;
                }
                drawImage(bombLayout[0], anchorX2, anchorY + (38.0f * MyActivity.scaleY), 3, 0);
                switch (playerState) {
                    case 1:
                        if (animating2) {
                            switch (attackPhase) {
                                case 0:
                                    drawImage(attackFrames[animFrame2], anchorX2 + (2.0f * MyActivity.scaleX), anchorY + (43.0f * MyActivity.scaleY), 3, 0);
                                    break;
                                case 1:
                                    drawImage(ImageIds.attackFlash, anchorX2 - (2.0f * MyActivity.scaleX), anchorY + (43.0f * MyActivity.scaleY), 3, 0);
                                    break;
                                case 2:
                                    drawImage(attackFrames2[animFrame2], anchorX2 - (2.0f * MyActivity.scaleX), anchorY + (43.0f * MyActivity.scaleY), 3, 0);
                                    break;
                            }
                        }
                        break;
                }
                break;
            case 2:
                // State 2 again shows entry 0. In the charge effect, slot 0 uses
                // chargeEffectSlot0Alt and slots 4 and 5 use the Alt images.
                Matrix matrix3 = new Matrix();
                matrix3.preTranslate(anchorX2 - halfWidth2, anchorY - halfHeight2);
                matrix3.preRotate(aimAngle, halfWidth2, halfHeight2 / 0.6f);
                switch (playerState) {
                    case 0:
                    case 6:
                        canvas.drawBitmap(getBitmap(animArr2[4]), matrix3, paint2);
                        break;
                    case 1:
                        if (selectedSlot == 0) {
                            canvas.drawBitmap(getBitmap(goldLayout[0]), matrix3, paint2);
                        } else if (selectedSlot == 1) {
                            canvas.drawBitmap(getBitmap(bowFramesC[0]), matrix3, paint2);
                        } else if (selectedSlot == 2) {
                            canvas.drawBitmap(getBitmap(petalTable[0]), matrix3, paint2);
                        } else if (selectedSlot == 3) {
                            canvas.drawBitmap(getBitmap(axeFramesC[0]), matrix3, paint2);
                        } else if (selectedSlot == 4) {
                            canvas.drawBitmap(getBitmap(ringTable[0]), matrix3, paint2);
                        } else if (selectedSlot == 5) {
                            canvas.drawBitmap(getBitmap(mouthIds[0]), matrix3, paint2);
                        }
                        break;
                    case 2:
                        if (selectedSlot == 0) {
                            canvas.drawBitmap(getBitmap(goldLayout[0]), matrix3, paint2);
                        } else if (selectedSlot == 1) {
                            canvas.drawBitmap(getBitmap(bowFramesC[0]), matrix3, paint2);
                        } else if (selectedSlot == 2) {
                            canvas.drawBitmap(getBitmap(petalTable[0]), matrix3, paint2);
                        } else if (selectedSlot == 3) {
                            canvas.drawBitmap(getBitmap(axeFramesC[0]), matrix3, paint2);
                        } else if (selectedSlot == 4) {
                            canvas.drawBitmap(getBitmap(ringTable[0]), matrix3, paint2);
                        } else if (selectedSlot == 5) {
                            canvas.drawBitmap(getBitmap(mouthIds[0]), matrix3, paint2);
                        }
                        break;
                    case 3:
                    case 5:
                        canvas.drawBitmap(getBitmap(animArr2[animStep2]), matrix3, paint2);
                        break;
                    case 4:
                        canvas.drawBitmap(getBitmap(animArr2[4]), matrix3, paint2);
                        break;
                }
                // The image is drawn before the index advances, so each image stays for three
                // frames starting with the current one. The modulo wraps the index back to 0 at
                // animFrames.length.
                drawImage(animFrames[animIndex2], anchorX2 - (5.0f * MyActivity.scaleX), anchorY + (15.0f * MyActivity.scaleY), 3, 0);
                // 每三帧切换一次动画图片
                if (frameCounter % 3 == 0) {
                    animIndex2++;
                    animIndex2 %= animFrames.length;
                }
                switch (playerState) {
                    case 4:
                    case 6:
                        switch (selectedSlot) {
                            case 0:
                                drawImage(ImageIds.chargeEffectSlot0Alt, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 1:
                                drawImage(ImageIds.chargeEffectSlot1, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 2:
                                drawImage(ImageIds.chargeEffectSlot2, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 3:
                                drawImage(ImageIds.chargeEffectSlot3, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 4:
                                drawImage(ImageIds.chargeEffectSlot4Alt, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 5:
                                drawImage(ImageIds.chargeEffectSlot5Alt, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                        }
                        break;
                }
                drawImage(glowLevels[0], anchorX2, anchorY + (38.0f * MyActivity.scaleY), 3, 0);
                switch (playerState) {
                    case 1:
                        if (animating2) {
                            switch (attackPhase) {
                                case 0:
                                    drawImage(attackFrames[animFrame2], anchorX2 + (2.0f * MyActivity.scaleX), anchorY + (43.0f * MyActivity.scaleY), 3, 0);
                                    break;
                                case 1:
                                    drawImage(ImageIds.attackFlash, anchorX2 - (2.0f * MyActivity.scaleX), anchorY + (43.0f * MyActivity.scaleY), 3, 0);
                                    break;
                                case 2:
                                    drawImage(attackFrames2[animFrame2], anchorX2 - (2.0f * MyActivity.scaleX), anchorY + (43.0f * MyActivity.scaleY), 3, 0);
                                    break;
                            }
                        }
                        break;
                }
                break;
        }

        // These run after the player is drawn, so their output is layered over it.
        updateItems();
        updateEnemies2();
        drawSprites();
        drawDragItem();
        updateTraps();
        // The combo is shown only from 2 upward. Its x is minSide - comboTimer + 65 scaled
        // units, so a growing comboTimer slides it left from the right edge.
        if (columnCount > 1) {
            drawImage(ImageIds.comboLabel, minSide - comboTimer + (65.0f * MyActivity.scaleX), 120.0f * MyActivity.scaleY, 20, 0);
            // The number starts left of the label by 45 scaled units per digit, up to three
            // digits; a columnCount of 12 starts 90 units left. Values of 1000 or more still use
            // the three-digit offset.
            drawNumber(brickRows, columnCount, (minSide - comboTimer) + (65.0f * MyActivity.scaleX) - (columnCount > 99 ? 135.0f * MyActivity.scaleX : columnCount > 9 ? 90.0f * MyActivity.scaleX : 45.0f * MyActivity.scaleX), 133.0f * MyActivity.scaleY);
        }
    }

    private static void updateItems() {
        // Inactive timed sprites stay in the list but are skipped.
        for (int i = 0; i < bubbleList.size(); i++) {
            TimedSprite timedSprite = (TimedSprite) bubbleList.elementAt(i);
            if (!timedSprite.isDead()) {
                timedSprite.draw();
            }
        }
    }

    private static void updateLoot() {
        for (int i = 0; i < effects2.size(); i++) {
            ((LootSprite) effects2.elementAt(i)).update();
        }
    }

    private void drawDragItem() {
        if (cursorActive) {
            switch (bounceCount) {
                case 0:
                    drawImage(ImageIds.promptStep0, cursorX, cursorY, 3, 0);
                    break;
                case 1:
                    drawImage(ImageIds.promptStep1, cursorX, cursorY, 3, 0);
                    break;
                case 2:
                    drawImage(ImageIds.promptStep2, cursorX, cursorY, 3, 0);
                    break;
                case 3:
                    drawImage(ImageIds.promptStep3, cursorX, cursorY, 3, 0);
                    break;
                case 4:
                    drawImage(ImageIds.promptStep4, cursorX, cursorY, 3, 0);
                    break;
                case 5:
                    drawImage(ImageIds.promptStep5, cursorX, cursorY, 3, 0);
                    if (checkpointIndex != -1) {
                        // Markers sit on a 68-scaled-pixel column grid. Column 2 is at x 136. A
                        // column of -1 draws no marker.
                        drawImage(markerImages[0], checkpointIndex * (68.0F * MyActivity.scaleX), 640.0F * MyActivity.scaleY, 20, 0);
                    }
                    break;
                case 6:
                    // Prompt 6 only shows while the last slot is active, even when promptVisible
                    // is set.
                    if (dragging) {
                        drawImage(ImageIds.promptStep6, cursorX, cursorY, 3, 0);
                    }
                    break;
                default:
                    break;
            }
        }
        if (enabledFlag) {
            drawHintBar();
        }
    }

    private static void drawHintBar() {
        drawImage(ImageIds.hintBanner, hintX, 200.0F * MyActivity.scaleY, 17, 0);
        // Step 1 shows only the left arrow. Step 2 shifts only the right one by hintOffset, and
        // step 3 shifts both. Any other step shows just the banner.
        switch (bonusCount) {
            case 1:
                drawImage(ImageIds.hintLeft, halfMinSide - MyActivity.scaleX * 100.0F, halfMaxSide, 17, 0);
                break;
            case 2:
                drawImage(ImageIds.hintLeft, halfMinSide - MyActivity.scaleX * 100.0F, halfMaxSide, 17, 0);
                drawImage(ImageIds.hintRight, halfMinSide + MyActivity.scaleX * 100.0F + hintOffset, halfMaxSide, 17, 0);
                break;
            case 3:
                drawImage(ImageIds.hintLeft, halfMinSide - MyActivity.scaleX * 100.0F + hintOffset, halfMaxSide, 17, 0);
                drawImage(ImageIds.hintRight, halfMinSide + MyActivity.scaleX * 100.0F + hintOffset, halfMaxSide, 17, 0);
                break;
            default:
                break;
        }
    }

    private void drawBottomPanel() {
        drawImage(ImageIds.bottomPanel, halfMinSide, 767.0F * MyActivity.scaleY, 17, 0);
        switch (selectedSlot) {
            case 0:
                drawImage(ImageIds.noItemLabel, halfMinSide, 788.0F * MyActivity.scaleY, 3, 0);
                break;
            default:
                // Item 0 shows a label instead of a count, so frames is read only for items 1
                // and up.
                drawNumber(brickRows, frames[selectedSlot], 210.0F * MyActivity.scaleX, 777.0F * MyActivity.scaleY);
                break;
        }
        drawImage(ImageIds.progressBarBack, 70.0F * MyActivity.scaleX, 830.0F * MyActivity.scaleY, 20, 0);
        // The fill is cropped to the fraction of progress still remaining. With progressMax 100
        // and progress 25, it shows 75% of the bitmap's width. Float division by a zero
        // progressMax gives NaN or infinity, not an exception, so progressMax must be non-zero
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
            if (bossSequence[i] != -1) {
                // Slot i goes to column i % 2 and row i / 2. Slot 3, for example, lands 70 scaled
                // pixels right of x 370 and 75 down from y 770.
                drawImage(frameTable[bossSequence[i]][beatTable[i]], 370.0F * MyActivity.scaleX + i % 2 * (70.0F * MyActivity.scaleX),
                        770.0F * MyActivity.scaleY + i / 2 * (75.0F * MyActivity.scaleY), 33, 0);
            }
        }
        for (int i = 0; i < topIcons.length; i++) {
            // The last top icon never shows a count. It swaps image while dragging. Counts
            // exist only for indices 0 to 5, so any further icons before the last would get none.
            if (i == topIcons.length - 1) {
                if (!dragging) {
                    drawImage(topIcons[i], 5.0F * MyActivity.scaleX + 65.0F * MyActivity.scaleX * i, 5.0F * MyActivity.scaleY, 20, 0);
                } else {
                    drawImage(ImageIds.lastSlotActiveIcon, 5.0F * MyActivity.scaleX + 65.0F * MyActivity.scaleX * i, 5.0F * MyActivity.scaleY, 20, 0);
                }
            } else {
                drawImage(topIcons[i], 5.0F * MyActivity.scaleX + 65.0F * MyActivity.scaleX * i, 5.0F * MyActivity.scaleY, 20, 0);
                switch (i) {
                    case 0:
                        drawNumber(brickRows, bombCount2, 35.0F * MyActivity.scaleX + 65.0F * MyActivity.scaleX * i, 50.0F * MyActivity.scaleY);
                        break;
                    case 1:
                        drawNumber(brickRows, foodCount, 35.0F * MyActivity.scaleX + 65.0F * MyActivity.scaleX * i, 50.0F * MyActivity.scaleY);
                        break;
                    case 2:
                        drawNumber(brickRows, lives, 35.0F * MyActivity.scaleX + 65.0F * MyActivity.scaleX * i, 50.0F * MyActivity.scaleY);
                        break;
                    case 3:
                        drawNumber(brickRows, coinCount, 35.0F * MyActivity.scaleX + 65.0F * MyActivity.scaleX * i, 50.0F * MyActivity.scaleY);
                        break;
                    case 4:
                        drawNumber(brickRows, hintCount, 35.0F * MyActivity.scaleX + 65.0F * MyActivity.scaleX * i, 50.0F * MyActivity.scaleY);
                        break;
                    case 5:
                        drawNumber(brickRows, bonus, 35.0F * MyActivity.scaleX + 65.0F * MyActivity.scaleX * i, 50.0F * MyActivity.scaleY);
                        break;
                    default:
                        break;
                }
            }
        }
        drawImage(cloudFrames[cloudFrame], 15.0F * MyActivity.scaleX, 75.0F * MyActivity.scaleY, 20, 0);
        // The coin animation steps once every third frame and wraps back to the first image.
        if (frameCounter % 3 == 0) {
            cloudFrame++;
            cloudFrame %= cloudFrames.length;
        }
        // The displayed totals include the bonus, but coins and points themselves are not changed
        // here.
        drawNumber(barCounts, coinCount2 + bonusOffsetA, 60.0F * MyActivity.scaleX, 83.0F * MyActivity.scaleY);
        drawImage(hatTable[hintIndex], 215.0F * MyActivity.scaleX, 75.0F * MyActivity.scaleY, 20, 0);
        if (frameCounter % 3 == 0) {
            hintIndex++;
            hintIndex %= hatTable.length;
        }
        drawNumber(barCounts, coins + bonusOffsetB, 260.0F * MyActivity.scaleX, 83.0F * MyActivity.scaleY);
        if (!hasSound) {
            drawImage(ImageIds.pauseButton, 0.0F, maxSide + 5.0F * MyActivity.scaleY, 36, 0);
        } else {
            drawImage(ImageIds.pauseButtonPressed, 0.0F, maxSide + 5.0F * MyActivity.scaleY, 36, 0);
        }
        // selectedSlot indexes six-entry arrays here, so it must stay within 0..5.
        if (!flags[selectedSlot]) {
            for (int i = 0; i < 5; i++) {
                if (i < 4) {
                    // Segments stack upward 13 scaled pixels apart, so segment 4 sits at 750 - 52
                    // = 698.
                    drawImage(ImageIds.barSegment, MyActivity.scaleX * 295.0F, MyActivity.scaleY * 750.0F - i * (MyActivity.scaleY * 13.0F), 3, 0);
                    // The comparison is on floats, so a level of 2.5 fills segments 0, 1 and 2. A
                    // level of 5 or more fills all five.
                    if (angles[selectedSlot] > i) {
                        drawImage(ImageIds.barSegmentFilled, MyActivity.scaleX * 295.0F, MyActivity.scaleY * 750.0F - i * (MyActivity.scaleY * 13.0F), 3, 0);
                    }
                } else {
                    drawImage(ImageIds.barTopSegment, MyActivity.scaleX * 295.0F, MyActivity.scaleY * 750.0F - i * (MyActivity.scaleY * 13.0F), 3, 0);
                    if (angles[selectedSlot] > i) {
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
                    if (angles[selectedSlot] > i) {
                        drawImage(ImageIds.barSegmentFilled, MyActivity.scaleX * 295.0F, MyActivity.scaleY * 750.0F - i * (MyActivity.scaleY * 13.0F), 3, 0);
                    }
                } else {
                    drawImage(ImageIds.barTopSegment, MyActivity.scaleX * 295.0F, MyActivity.scaleY * 750.0F - i * (MyActivity.scaleY * 13.0F), 3, 0);
                    if (angles[selectedSlot] > i) {
                        drawImage(ImageIds.barTopSegmentFilled, MyActivity.scaleX * 295.0F, MyActivity.scaleY * 750.0F - i * (MyActivity.scaleY * 13.0F), 3, 0);
                    }
                }
            }
        }
    }

    private void drawSprites() {
        for (int i = 0; i < bullets.size(); i++) {
            ((Sprite) bullets.elementAt(i)).draw(paint2);
        }
    }

    private static void drawButtons() {
        for (int i = 0; i < buttons.size(); i++) {
            ((PressButton) buttons.elementAt(i)).draw();
        }
    }

    private void drawMainMenu() {
        drawImage(ImageIds.menuBackground, 0.0F, 0.0F, 20, 0);
        for (int i = 0; i < bullets.size(); i++) {
            Sprite sprite = (Sprite) bullets.elementAt(i);
            // The menu draws only type 5 sprites. The full list is left as is.
            if (sprite.type == 5) {
                sprite.draw(paint2);
            }
        }
        drawScaledImage(com.wt.shuiguo.R.drawable.gamename, halfMinSide, MyActivity.scaleY * 40.0F + titleOffset, 17, 0);
        // Title bobs up and down between 0 and 20 scaled pixels
        if (!titleFalling) {
            // The bound is checked after the move, so the offset can overshoot slightly past 20 or
            // below 0 for one frame before it turns.
            titleOffset += 0.5F * MyActivity.scaleY;
            if (titleOffset > 20.0F * MyActivity.scaleY) {
                titleFalling = true;
            }
        } else {
            titleOffset -= 0.5F * MyActivity.scaleY;
            if (titleOffset < 0.0F) {
                titleFalling = false;
            }
        }
        drawButtons();
        drawImage(ImageIds.menuFooter, 0.0F, maxSide, 36, 0);
        drawFrame(5.0F * MyActivity.scaleX, 730.0F * MyActivity.scaleY);
        if (paused2) {
            drawImage(ImageIds.optionOnIcon, 420.0F * MyActivity.scaleX, 785.0F * MyActivity.scaleY, 3, 0);
        } else {
            drawImage(ImageIds.optionOffIcon, 420.0F * MyActivity.scaleX, 785.0F * MyActivity.scaleY, 3, 0);
        }
        if (isBoosted) {
            // The overlay and notice are drawn after the buttons and footer so they cover them.
            canvas.drawColor(-1442840576);
            drawScaledImage(com.wt.shuiguo.R.drawable.tx_pay_kuang, halfMinSide, halfMaxSide, 3, 0);
            drawText("尊敬的用户，先试试剧情模式吧，",
                    40.0F * MyActivity.scaleX, MyActivity.scaleY * 365.0F, -1, 27.0F * MyActivity.scaleX, 20);
            drawText("通关了剧情模式，才可以玩无尽",
                    40.0F * MyActivity.scaleX, MyActivity.scaleY * 395.0F, -1, 27.0F * MyActivity.scaleX, 20);
            drawText("模式哦！", 40.0F * MyActivity.scaleX, MyActivity.scaleY * 425.0F, -1, 27.0F * MyActivity.scaleX, 20);
        }
    }

    void resetGame() {
        clearAll();
        stopMusic();
        // A new variant and delay are rolled on every reset. The previous values are not kept.
        backgroundFrame = randomInt(5);
        loadingFrame = randomInt(10);
        cameraX = 0.0F;
    }

    /**
     * Every enemy in the list is set frozen. deactivateAll below undoes this for the whole list.
     */
    private static void activateAll() {
        for (int i = 0; i < enemies.size(); i++) {
            ((Enemy) enemies.elementAt(i)).setFrozen(true);
        }
    }

    private static void deactivateAll() {
        for (int i = 0; i < enemies.size(); i++) {
            ((Enemy) enemies.elementAt(i)).setFrozen(false);
        }
    }

    /**
     * This drops the load drawables from the cache and recycles the loading-frame bitmaps. They
     * must not be drawn again afterwards unless reloaded.
     */
    private static void loadImages() {
        removeCachedBitmap(Integer.valueOf(com.wt.shuiguo.R.drawable.load0));
        removeCachedBitmap(Integer.valueOf(com.wt.shuiguo.R.drawable.load1));
        removeCachedBitmap(Integer.valueOf(com.wt.shuiguo.R.drawable.load2));
        recycleBitmap(ImageIds.loadingFrame1);
        recycleBitmap(ImageIds.loadingFrame1);
        recycleBitmap(ImageIds.loadingFrame2);
        recycleBitmap(ImageIds.loadingFrame3);
        recycleBitmap(ImageIds.loadingFrame4);
        recycleBitmap(ImageIds.loadingFrame5);
        recycleBitmap(ImageIds.loadingFrame6);
        recycleBitmap(ImageIds.loadingFrame7);
        recycleBitmap(ImageIds.loadingFrame8);
        recycleBitmap(ImageIds.loadingFrame9);
        recycleBitmap(ImageIds.loadingFrame10);
        recycleBitmap(ImageIds.loadingFrame11);
        recycleBitmap(ImageIds.loadingFrame12);
        recycleBitmap(ImageIds.loadingFrame13);
        recycleBitmap(ImageIds.loadingFrame14);
        recycleBitmap(ImageIds.loadingFrame15);
        System.out.println("\u6e05\u7406\u52a0\u8f7d\u754c\u9762\u56fe\u7247.");
    }

    private void advanceFrame() {
        // The frame image advances every fifth frame and wraps to the first.
        if (frameCounter % 5 == 0) {
            frameImageIndex++;
            frameImageIndex %= frameImages.length;
        }
    }

    /**
     * Every 20th frame, one type 4 particle starts off screen. It appears either 45 scaled pixels
     * above the top at a random x, or at the right edge (x = minSide) at a random y.
     */
    private static void spawnFast() {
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

    private static void spawnRare() {
        // Once every 100 frames a type 3 particle is added at the origin.
        if (frameCounter % 100 == 0) {
            addParticle((byte) 3, 0.0F, 0.0F);
        }
    }

    /**
     * Same pattern as spawnFast but with type 2, starting 66 scaled pixels above the top.
     */
    private static void spawnMedium() {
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
    private static void spawnSlow() {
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

    private static void createRandomPiece() {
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
                    Enemy enemy = new Enemy((byte) 100, 7, 0, 0, true);
                    enemies.add(enemy);
                    break;
                }
            default:
                break;
        }
    }

    static void setMode(byte newMode) {
        state = newMode;
    }

    public static void addEffect2(byte effectType, float effectX, float effectY) {
        // The effect is only appended here. It is not updated or drawn in this method.
        ItemSprite effect = new ItemSprite(effectType, effectX, effectY);
        adornmentsList.add(effect);
    }

    private void drawFrame(float frameX, float frameY) {
        drawImage(frameImages[frameImageIndex], frameX, frameY, 20, 0);
    }
	
	/**
	 * kind2 0 is a press and kind2 1 a release. The restart button at (406, 815) only arms
	 * buttonPressed2 on press. It fires on release only if the finger is still inside the same
	 * circle, and any release disarms it.
	 */
	private void handleOverlayTouch(int kind2, float x2, float y2) {
		int i;
		
		int j;
		switch(kind2){
		case 0:
			
			if (dialogType == 0) {
				if (ballCount == 1) {
					// A fixed two-step sequence. First the upgrade button must be tapped, then the
					// circle at (60, 807). The second tap switches to state 16 and clears
					// ballCount, so this branch runs only once.
					switch (shotTimer) {
					case 0:
						// Hit areas are given in design coordinates scaled by
						// MyActivity.scaleX/scaleY. Circle radii use scaleX only.
						if (x2 > 94.0f * MyActivity.scaleX && y2 > 292.0f * MyActivity.scaleY
								&& x2 < 204.0f * MyActivity.scaleX && y2 < 333.0f * MyActivity.scaleY) {
							upgradeWeapon();
							shotTimer = 1;
						}
						break;
					case 1:
						if (Math.hypot(x2 - (60.0f * MyActivity.scaleX), y2 - (807.0f * MyActivity.scaleY)) < 40.0f * MyActivity.scaleX) {
							
							savedState = state;
							state = 16;
							ballCount = 0;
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
					if (loadoutMode == 1) {
						// itemCount steps through two taps. The first preselects slot 1. The
						// second opens its dialog, ends loadoutMode and saves.
						switch (itemCount) {
						
						case 0:
							if (x2 > 183.0f * MyActivity.scaleX && y2 > 410.0f * MyActivity.scaleY
									&& x2 < 307.0f * MyActivity.scaleX && y2 < 512.0f * MyActivity.scaleY ) {
								itemCount=1;
								fallDelay=1;
							  }
							break;
						case 1:
							if (x2 > 298.0f * MyActivity.scaleX && y2 > 289.0f * MyActivity.scaleY
									&& x2 < 413.0f * MyActivity.scaleX && y2 < 333.0f * MyActivity.scaleY ) {
								if (fallDelay > 0) {
									dialogType=fallDelay;
								}
								loadoutMode=0;
								try {
									saveGame();
								} catch (IOException e) {
									e.printStackTrace();
								}
							  }
							break;
							
						}
					
					}else {
						// While the hint is shown, any tap only dismisses it and nothing
						// underneath reacts.
						if (showHint) {
							showHint=false;
						}else {
							if (x2 < 100.0f * MyActivity.scaleX && y2 > 750.0f * MyActivity.scaleY ) {
								savedState = state;
								state = 16;
							}
							if (Math.hypot(x2 - (406.0f * MyActivity.scaleX), y2 - (815.0f * MyActivity.scaleY)) < 50.0f * MyActivity.scaleX) {
								buttonPressed2 = true;
							}
							// Six slot buttons in 3 columns by 2 rows, centred 153 apart
							// horizontally and 142 vertically from (93, 469). Example: i = 4 gives
							// column 1, row 1, centre (246, 611). Only slots below progress2 can
							// be selected.
							for(i=0;i<6;i++) {
								 j=i%3;
								int k=i/3;
								 if (Math.hypot(x2 - (93.0f * MyActivity.scaleX+j*(153.0f * MyActivity.scaleX)), y2 - (469.0f * MyActivity.scaleY+k*(142.0f * MyActivity.scaleY))) < 50.0f * MyActivity.scaleX) {
									if (i<progress2) {
										fallDelay=i;
									}
									
								  }
							}
							if (x2 > 94.0f * MyActivity.scaleX && y2 > 292.0f * MyActivity.scaleY
									&& x2 < 204.0f * MyActivity.scaleX && y2 < 333.0f * MyActivity.scaleY) {
								upgradeWeapon();
							}else {
								if (x2 > 300.0f * MyActivity.scaleX && y2 > 291.0f * MyActivity.scaleY
										&& x2 < 409.0f * MyActivity.scaleX && y2 < 333.0f * MyActivity.scaleY ) {
									// Slot 0 never opens a dialog, so dialogType is 0 (no dialog)
									// or 1 to 5, the same as the chosen slot.
									if (fallDelay > 0) {
										dialogType=fallDelay;
									}
								  }
							}
						}
					}
					
				}
				
				
				
			}else {
				
				if (showHint) {
					showHint=false;
				}else {
					if (Math.hypot(x2 - halfMinSide,y2 - 515.0f * MyActivity.scaleY)<30.0f * MyActivity.scaleX) {
						dialogType=0;
					}else {
                         if (x2 > 283.0f * MyActivity.scaleX && y2 > 338.0f * MyActivity.scaleY
								&& x2 < 395.0f * MyActivity.scaleX && y2 < 376.0f * MyActivity.scaleY) {
                        	// The three rows buy +10, +50 and +100 of frames[dialogType], priced
                        	// at armorFrames[dialogType-1][0], [1] and [2]. The count is clamped
                        	// at 999, so 960 plus 50 ends at 999.
                        	switch (dialogType) {
                        	case 1:
            					 if (coinCount2>=armorFrames[dialogType-1][0]) {
             						coinCount2-=armorFrames[dialogType-1][0];
             						frames[1]+=10;
             						if (frames[1]>999) {
     									frames[1]=999;
     								}
             					}else {
             						showHint=true;
             					}
                        		 break;
                        	case 2:
                        		 if (coinCount2>=armorFrames[dialogType-1][0]) {
          						coinCount2-=armorFrames[dialogType-1][0];
          						frames[2]+=10;
          						if (frames[2]>999) {
      								frames[2]=999;
      							}
          					}else {
          						showHint=true;
          					}
                        		 break;
                          case 3:
                        	
                        	  if (coinCount2>=armorFrames[dialogType-1][0]) {
           						coinCount2-=armorFrames[dialogType-1][0];
           						frames[3]+=10;
           						if (frames[3]>999) {
       								frames[3]=999;
       							}
           					}else {
           						showHint=true;
           					}
                              break;
                          case 4:
                        	  if (coinCount2>=armorFrames[dialogType-1][0]) {
            						coinCount2-=armorFrames[dialogType-1][0];
            						frames[4]+=10;
            						if (frames[4]>999) {
        								frames[4]=999;
        							}
            					}else {
            						showHint=true;
            					}
                                break;
                          case 5:
                        	  if (coinCount2>=armorFrames[dialogType-1][0]) {
             						coinCount2-=armorFrames[dialogType-1][0];
             						frames[5]+=10;
             						if (frames[5]>999) {
         								frames[5]=999;
         							}
             					}else {
             						showHint=true;
             					}
                                break;
                        	
                        	
                        	}
							
						}else {
							if (x2 > 283.0f * MyActivity.scaleX && y2> 393.0f * MyActivity.scaleY
									&& x2 < 395.0f * MyActivity.scaleX && y2< 432.0f * MyActivity.scaleY) {
								switch (dialogType) {
	                        	case 1:
	                        		if (coinCount2>=armorFrames[dialogType-1][1]) {
	     						coinCount2-=armorFrames[dialogType-1][1];
	     						frames[1]+=50;
	     						if (frames[1]>999) {
									frames[1]=999;
								}
	     					}else {
	     						showHint=true;
	     					}
	      							
	                         break;	                        	
	                        case 2:
	                        	 if (coinCount2>=armorFrames[dialogType-1][1]) {
	 						coinCount2-=armorFrames[dialogType-1][1];
	 						frames[2]+=50;
	 						if (frames[2]>999) {
									frames[2]=999;
								}
	 					}else {
	 						showHint=true;
	 					}
	                        		break;
	                       case 3:
	                    	   if (coinCount2>=armorFrames[dialogType-1][1]) {
	      						coinCount2-=armorFrames[dialogType-1][1];
	      						frames[3]+=50;
	      						if (frames[3]>999) {
									frames[3]=999;
								}
	      					}else {
	      						showHint=true;
	      					}
	                              break;
	                       case 4:
	                    	   if (coinCount2>=armorFrames[dialogType-1][1]) {
	      						coinCount2-=armorFrames[dialogType-1][1];
	      						frames[4]+=50;
	      						if (frames[4]>999) {
									frames[4]=999;
								}
	      					}else {
	      						showHint=true;
	      					}
	                           break;
	                       case 5:
	                    	   if (coinCount2>=armorFrames[dialogType-1][1]) {
	             						coinCount2-=armorFrames[dialogType-1][1];
	             						frames[5]+=50;
	             						if (frames[5]>999) {
										frames[5]=999;
									}
	             					}else {
	             						showHint=true;
	             					}
	                              break;   
								}
								}else {
								if (x2 > 283.0f * MyActivity.scaleX && y2> 444.0f * MyActivity.scaleY
										&& x2 < 395.0f * MyActivity.scaleX && y2< 484.0f * MyActivity.scaleY) {
									
									switch (dialogType) {
		                        	case 1:
		                        		if (coinCount2>=armorFrames[dialogType-1][2]) {
		     						coinCount2-=armorFrames[dialogType-1][2];
		     						frames[1]+=100;
		     						if (frames[1]>999) {
										frames[1]=999;
									}
		     					}else {
		     						showHint=true;
		     					}
		      							
		                         break;	                        	
		                        case 2:
		                        	 if (coinCount2>=armorFrames[dialogType-1][2]) {
		 						coinCount2-=armorFrames[dialogType-1][2];
		 						frames[2]+=100;
		 						if (frames[2]>999) {
										frames[2]=999;
									}
		 					}else {
		 						showHint=true;
		 					}
		                        		break;
		                       case 3:
		                    	   if (coinCount2>=armorFrames[dialogType-1][2]) {
		      						coinCount2-=armorFrames[dialogType-1][2];
		      						frames[3]+=100;
		      						if (frames[3]>999) {
										frames[3]=999;
									}
		      					}else {
		      						showHint=true;
		      					}
		                             break;
		                       case 4:
		                    	   if (coinCount2>=armorFrames[dialogType-1][2]) {
		      						coinCount2-=armorFrames[dialogType-1][2];
		      						frames[4]+=100;
		      						if (frames[4]>999) {
										frames[4]=999;
									}
		      					}else {
		      						showHint=true;
		      					}
		                           break;
		                       case 5:
		                    	   if (coinCount2>=armorFrames[dialogType-1][2]) {
		             						coinCount2-=armorFrames[dialogType-1][2];
		             						frames[5]+=100;
		             						if (frames[5]>999) {											
										frames[5]=999;
									}
		             					}else {
		             						showHint=true;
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
		case 1:
			 if (buttonPressed2) {
				 if (Math.hypot(x2 - (406.0f * MyActivity.scaleX), y2 - (815.0f * MyActivity.scaleY)) < 50.0f * MyActivity.scaleX) {
					 resetGame();
					 // cameraY starts at the length of the frame table for the current background.
					 // A backgroundIndex outside 0 to 4 leaves cameraY as it was.
					 switch (backgroundIndex) {
					case 0:
						 cameraY=bgIds.length;
						break;
					case 1:
						 cameraY=coinTable.length;
						break;
					case 2:
						 cameraY=gemTable.length;
						break;
					case 3:
						 cameraY=keyTable.length;
						break;
					case 4:
						 cameraY=doorTable.length;
						break;

					}
					 state=17;
					 playSound(R.raw.button_yes);
					}
			 }
			 buttonPressed2=false;
			break;
			
		}
	
		
	}
	public static void updateSlots( int j,int difficulty) {
		// Pairs of j share a column (j/2, so j 4 and 5 both hit column 2). hasItemA selects the
		// row and must be 0 to 2. Afterwards every hpTable entry is rebucketed, not just the one
		// that changed.
		hitPointsTable[hasItemA][j/2]-=difficulty;
		
		// Band width is 25 times (hasItemA + 1), so each row's full starting value (100, 200, 300)
		// lands in band 3. Example with hasItemA 1: 200 minus 60 gives 140, which is below 150, so
		// the entry becomes 2. Anything below 0 becomes -1.
		for (int i = 0; i < hpTable.length; i++) {
			switch (hasItemA) {
			case 0:
				if (hitPointsTable[hasItemA][i]<0) {
					hpTable[i]=-1;
				}else if (hitPointsTable[hasItemA][i]<25) {
					hpTable[i]=0;
				}else if (hitPointsTable[hasItemA][i]<50) {
					hpTable[i]=1;
				}else if (hitPointsTable[hasItemA][i]<75) {
					hpTable[i]=2;
				}else if (hitPointsTable[hasItemA][i]>75) {
					hpTable[i]=3;
				}
				
				break;
			case 1:
				if (hitPointsTable[hasItemA][i]<0) {
					hpTable[i]=-1;
				}else if (hitPointsTable[hasItemA][i]<50) {
					hpTable[i]=0;
				}else if (hitPointsTable[hasItemA][i]<100) {
					hpTable[i]=1;
				}else if (hitPointsTable[hasItemA][i]<150) {
					hpTable[i]=2;
				}else if (hitPointsTable[hasItemA][i]>150) {
					hpTable[i]=3;
				}
				
				break;
			case 2:
				if (hitPointsTable[hasItemA][i]<0) {
					hpTable[i]=-1;
				}else if (hitPointsTable[hasItemA][i]<75) {
					hpTable[i]=0;
				}else if (hitPointsTable[hasItemA][i]<150) {
					hpTable[i]=1;
				}else if (hitPointsTable[hasItemA][i]<225) {
					hpTable[i]=2;
				}else if (hitPointsTable[hasItemA][i]>225) {
					hpTable[i]=3;
				}
				
				break;

			}
			

		}
	
	}
	static void access$1700(GameScene gameScene, float f) {
		// The float argument is not read. cameraX always becomes 0.
		gameScene.cameraX=0;
	}
	private void spawnUnits() {
		int i;
		for(i=0;i<4;i++) {
			ScrollTrapSprite scrollSprite2 = new ScrollTrapSprite(i, anchorY + (MyActivity.scaleY * 60.0f));
		
			drops.add(scrollSprite2);
		}
		// Each group holds at most 4 sprites, taken from frames[k] clamped to 4. The trap group
		// always gets 4. All start 60 design pixels below anchorY.
		for(i=0;i<(frames[1]>4?4:frames[1]);i++) {
			ScrollBoatSprite scrollSprite2 = new ScrollBoatSprite(i, anchorY + (MyActivity.scaleY * 60.0f));
		
			blockList.add(scrollSprite2);
		}
		for(i=0;i<(frames[2]>4?4:frames[2]);i++) {
			LeftRowSprite scrollSprite2 = new LeftRowSprite(i, anchorY + (MyActivity.scaleY * 60.0f));
		
			group2.add(scrollSprite2);
		}
		for(i=0;i<(frames[3]>4?4:frames[3]);i++) {
			ScrollFishSprite scrollSprite2 = new ScrollFishSprite(i, anchorY + (MyActivity.scaleY * 60.0f));
		
			bombSprites.add(scrollSprite2);
		}
		for(i=0;i<(frames[4]>4?4:frames[4]);i++) {
			RightRowSprite scrollSprite2 = new RightRowSprite(i, anchorY + (MyActivity.scaleY * 60.0f));
		
			group4.add(scrollSprite2);
		}
		for(i=0;i<(frames[5]>4?4:frames[5]);i++) {
			ScrollWaveSprite scrollSprite2 = new ScrollWaveSprite(i, anchorY + (MyActivity.scaleY * 60.0f));
		
			dust.add(scrollSprite2);
		}
		
	}
	private void updateFrame() {
		hudRenderer.settle();
		
		// The animation advances every third frame and wraps at frameSeq.length.
		if(frameCounter%3==0) {
			animIndex3++;
			animIndex3=animIndex3%frameSeq.length;
		}
		spawnSlow();
		spawnRare();
		spawnFast();
		spawnMedium();
		
		updateBullets2();
		
		spawnWave();
		
		advanceFrame();
	}
	
	
	private static void spawnWave() {
		// Adds one type-5 particle every 150 frames at a fixed x and a random y above halfMaxSide
		// minus 66 design pixels.
		if (frameCounter%150==0) {
			addParticle((byte)5,minSide+130.0f*MyActivity.scaleX,randomInt((int)(halfMaxSide-66.0f*MyActivity.scaleY)));
		}
	}
	
	
	private void upgradeWeapon() {
		if (rankBuffer[fallDelay]<5) {
			if (rankBuffer[fallDelay]<3) {
				// Ranks 0 to 2 are paid from coinCount2 using levelTable columns 0 to 2. Ranks 3
				// and 4 are paid from coins using columns 3 and 4. Rank 5 is the cap and does
				// nothing. Example: slot 1 at rank 0 costs 1250 coinCount2, and at rank 3 it costs
				// 12 coins.
				if (coinCount2>=levelTable[fallDelay][rankBuffer[fallDelay]]) {
					coinCount2-=levelTable[fallDelay][rankBuffer[fallDelay]];
					rankBuffer[fallDelay]++;
					playSound(R.raw.weapon_levelup);
					try {
						saveGame();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else {
					showHint=true;
				}
			}else {
				if (coins>=levelTable[fallDelay][rankBuffer[fallDelay]]) {
					coins-=levelTable[fallDelay][rankBuffer[fallDelay]];
					rankBuffer[fallDelay]++;
					playSound(R.raw.weapon_levelup);
					try {
						saveGame();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else {
					showHint=true;
				}
			}
		}
	}
	

	private void openPanelA() {
		resetGame();
		cameraY=(float)endFrames.length;
	}
	private void exchangeGemsForCoins() {
		// Exchanges 1 coin for 200 coinCount2.
		if (coins>0) {
			coins--;
			coinCount2+=200;
			try {
				saveGame();
			} catch (IOException e) {
				e.printStackTrace();
			}
			playSound(R.raw.button_buy);
		}else {
			showHint=true;
		}
	}


	private void unlockTier2() {
		// Reachable from difficulty 0 or 1. unlockTier1 only upgrades from 0.
		if (difficulty!=2) {
			if (coins>=79) {
				coins-=79;
				difficulty=2;
				try {
					saveGame();
				} catch (IOException e) {
					e.printStackTrace();
				}
				playSound(R.raw.button_buy);
			}else {
				showHint=true;
			}
			
		}
	}


	private void unlockTier1() {
		if (difficulty==0) {
			if (coins>=39) {
				difficulty=1;
				coins-=39;
				try {
					saveGame();
				} catch (IOException e) {
					e.printStackTrace();
				}
				playSound(R.raw.button_buy);
			}else {
				showHint=true;
			}
			
		}
		
	}


	private void unlockPackTwo() {
		// Reachable from hasItemA 0 or 1. unlockPackOne only upgrades from 0. hasItemA later
		// indexes hitPointsTable rows.
		if (hasItemA != 2) {
			if (coins >= 59) {
				coins -= 59;
				hasItemA=2;
				try {
					saveGame();
				} catch (IOException e) {
					e.printStackTrace();
				}
				playSound(R.raw.button_buy);
				
			} else {
				showHint=true;
			}
		
		}
		
	}


	private void unlockPackOne() {
		if (hasItemA==0) {
			if (coins>=18) {
				coins-=18;
				hasItemA=1;
				try {
					saveGame();
				} catch (IOException e) {
					e.printStackTrace();
				}
				playSound(R.raw.button_buy);
			}else {
				showHint=true;
			}
		}
	}

	
	private void buyItemC() {
		if (coins>=5) {
			coins-=5;
			coinCount++;
			try {
				saveGame();
			} catch (IOException e) {
				e.printStackTrace();
			}
			playSound(R.raw.button_buy);
		}else {
			showHint=true;
		}
	}
	private void buyItemB() {
		if (coins>=2) {
			coins-=2;
			hintCount++;
			try {
				saveGame();
			} catch (IOException e) {
				e.printStackTrace();
			}
			playSound(R.raw.button_buy);
		}else {
			showHint=true;
		}

	}
	private void buyItemA() {
		if (coins>=2) {
			coins-=2;
			bonus++;
			try {
				saveGame();
			} catch (IOException e) {
				e.printStackTrace();
			}
			playSound(R.raw.button_buy);
		}else {
			showHint=true;
		}

	}
	
	
	
	
	private void buyCrystal() {
		// The coinCount2 purchases are only accepted when menuState is 0.
		if (menuState == 0) {
			if (coinCount2>=698) {
				coinCount2-=698;
				lives++;
				try {
					saveGame();
				} catch (IOException e) {
					e.printStackTrace();
				}
				playSound(R.raw.button_buy);
			}else {
				showHint=true;
			}
		}
	}
	
	private void buyBoost() {
		if (menuState == 0) {
			if (coinCount2>=388) {
				coinCount2-=388;
				bombCount2++;
				try {
					saveGame();
				} catch (IOException e) {
					e.printStackTrace();
				}
				playSound(R.raw.button_buy);
			}else {
				showHint=true;
			}
		}
	}
	
	private void buyFood() {
		if (menuState == 0) {
			if (coinCount2>=196) {
				coinCount2-=196;
				foodCount++;
				try {
					saveGame();
				} catch (IOException e) {
					e.printStackTrace();
				}
				playSound(R.raw.button_buy);
			}else {
				showHint=true;
			}
		}
	}
	
	private void startRound() {
		attackCount = randomInt(5);
		
		// stageIndex starts at -1 and becomes 0 here when a round begins.
		stageIndex = 0;
		killCount = 0;
		dropCount = 0;
		
	}

		private static void initLayout() {
	
		
		// Runs once, until enabledFlag is cleared elsewhere. hintX is minus half the hint image
		// width, using integer division.
		if (!enabledFlag) {
			enabledFlag = true;
			hintX=-getBitmap(ImageIds.hintImage).getWidth()/2;
			hintOffset=0;
			bonusCount=0;
			delayTicks=0;
			paused3=false;
		}
		
		
	}
	


		/**
		 * Always takes element 0 of the selected group. Groups 1 to 5 are only filled when
		 * frames[k] is positive, so an empty group makes elementAt(0) throw. The 20-frame delay
		 * and attackReady are set whatever the slot.
		 */
		private void triggerActive() {
			switch (selectedSlot) {
			case 0:
				ScrollTrapSprite scrollSprite2 = (ScrollTrapSprite) drops.elementAt(0);
				scrollSprite2.startFall();
				break;
			case 1:
				ScrollBoatSprite scrollSprite7 = (ScrollBoatSprite) blockList.elementAt(0);
				scrollSprite7.startFall();
				break;
			case 2:
				LeftRowSprite scrollSprite5 = (LeftRowSprite) group2.elementAt(0);
				scrollSprite5.startExit();
				break;	
				
			case 3:
				ScrollFishSprite scrollSprite4 = (ScrollFishSprite) bombSprites.elementAt(0);
				scrollSprite4.startFall();
				break;		
				
			case 4:
				RightRowSprite scrollSprite6 = (RightRowSprite) group4.elementAt(0);
				scrollSprite6.startExit();
				break;	
				
				
			case 5:
				ScrollWaveSprite scrollSprite3 = (ScrollWaveSprite) dust.elementAt(0);
				scrollSprite3.startFall();
				break;
		
		}
		delayFrames=20;
		attackReady=true;
	}


		private static boolean allLevelsMax() {
		boolean flag=true;
		// True only when every entry equals 15. An empty ids array gives true.
		for (int i = 0; i < ids.length; i++) {
			if (ids[i]!=15) {
				flag=false;
			}
		}
			return flag;
	}


		private void openPanelZ() {
			resetGame();
			cameraY=(float)outroFrames.length;
		}
	
	private static void updateListeners() {
		for (int i = 0; i < buttons.size(); i++) {
			((PressButton) buttons.elementAt(i)).release();
		}
		
	}

	



	final void showExitDialog2() {
		// Confirm goes to RestartClickListener and cancel to ResumeClickListener.
		new AlertDialog.Builder(MyActivity.instance)
		.setMessage("是否返回主菜单?")
		.setPositiveButton("确定", new RestartClickListener(this))
		.setNegativeButton("取消", new ResumeClickListener(this))
		.show();
	}
	
	private void openPanelC() {
		resetGame();
		cameraY=(float)animIds.length;		
	}

	/** 震屏：计时未结束时画面来回偏移，结束时归零 */
	private void updateShake() {
		if(hitCount > 0) {
			if(--hitCount == 0) {
				offsetX = 0;
				offsetY = 0;
			} else if(!shakeFlipX) {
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
			} else {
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
		}
		if(heartCount > 0) {
			if(--heartCount == 0) {
				offsetX = 0;
				offsetY = 0;
			} else {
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
	}

	public static void addParticle(byte effectType, float x, float y) {
		Sprite effect = new Sprite(effectType, x, y);
		bullets.add(effect);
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
						&& Math.hypot(x - (gridOriginX + i % 3 * gridStepX), y - (accelX + i / 3 * accelY)) < 30 * MyActivity.scaleX) {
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
			lastTouch = false;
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
						if(Math.hypot(x - halfMinSide, y - 725 * MyActivity.scaleY) < MyActivity.scaleY * 30) {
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
				.setMessage("\u91d1\u5e01\u4e0d\u8db3,\u9700\u8981" + scene.ammoPrice + "\u91d1\u5e01!")
				.setPositiveButton("\u786e\u5b9a", new CoinShortageClickListener(scene)).show();
	}

	/**
	 * One flag drives both the music and the sound settings.
	 */
	static void setMusic(boolean musicOn) {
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
				bombCount2 = bombCount2 - 1;
			}
			try {
				saveGame();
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
						saveGame();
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
				saveGame();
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
				saveGame();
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
				saveGame();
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
				saveGame();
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
				((LeftRowSprite)group2.elementAt(i)).setShowHint(true);
			}
			break;
		case 3:
			for(int i = 0; i < bombSprites.size(); i++) {
				((ScrollFishSprite)bombSprites.elementAt(i)).setBlinking(true);
			}
			break;
		case 4:
			for(int i = 0; i < group4.size(); i++) {
				((RightRowSprite)group4.elementAt(i)).setShowHint(true);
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
			saveGame();
		} catch(IOException e) {
			e.printStackTrace();
		}
	}

	public static void cancelPurchase() {
		System.out.println("取消购买游戏" + "buyGameIndex:0");
		paused3 = false;
		state = 41;
	}

    @Override
    public final void onTouch(int type, float x, float y, int pointerId, int pointerCount) {
        switch (state) {
            case -100:
                switch (type) {
                    case 0: // 按下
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
                    case 1: // 抬起
                        debugDown = false;
                        debugDragged = false;
                        break;
                    case 2: // 拖动
                        // pointerId indexes pointerX/pointerY directly, so it must be below their
                        // length.
                        pointerX[pointerId] = x;
                        pointerY[pointerId] = y;
                        break;
                    default:
                        break;
                }
                break;

            case -1:
                // The screen waits for a release before the menu takes input, so the tap that
                // opened it is not reused.
                if (type == 1)
                    state = 0;
                break;

            case 0:
                switch (type) {
                    case 0: // 按下
                        updateButtons(x, y);
                        // isBoosted is set when buttonB is tapped but allLevelsMax() is false.
                        // While it is set, the corner controls ignore presses and the next release
                        // only clears the flag, so that tap does nothing else.
                        if (!isBoosted) {
                            if (x > 781f * MyActivity.scaleX && y > 414f * MyActivity.scaleY) {
                                paused2 = !paused2;
                                setMusic(paused2);
                            }
                            if (x < 104f * MyActivity.scaleX && y > 735f * MyActivity.scaleY) {
                                // The current screen is remembered so that the back button in
                                // state 16 returns here.
                                savedState = state;
                                state = 16;
                            }
                            if (Math.hypot(x - 420f * MyActivity.scaleX, y - 785f * MyActivity.scaleY) < 35f * MyActivity.scaleX)
                                setMusic(!paused2);
                        }
                        break;
                    case 1: // 抬起
                        if (isBoosted) {
                            isBoosted = false;
                            break;
                        }
                        // The four buttons are tested independently without else, so only a tap
                        // inside one of them changes state.
                        if (buttonA.contains(x, y)) {
                            paused = false;
                            if (activeTasks == 0)
                                state = 0x25;
                            else {
                                clearAll();
                                openPanelZ();
                                state = 0x21;
                            }
                        }
                        if (buttonB.contains(x, y)) {
                            if (allLevelsMax()) {
                                // paused records that the round came from this path. The retry
                                // button in state 4 then calls startRound() again.
                                paused = true;
                                startRound();
                                openPanelA();
                                state = 0x1E;
                            } else
                                isBoosted = true;
                        }
                        if (buttonC.contains(x, y)) {
                            paused = false;
                            helpRequested = true;
                            state = 0x25;
                        }
                        if (buttonD.contains(x, y))
                            state = 0x6;
                        updateListeners();
                        break;
                    default:
                        break;
                }
                break;

            case 1:
                // While the game is not paused, every touch goes to handleTouchAction(). The code
                // below only handles the pause overlay.
                if (!paused3) {
                    handleTouchAction(type, x, y);
                    break;
                }
                switch (type) {
                    case 0: { // 按下
                        // isBreaking is set after a continue that could not be paid for. The next
                        // press only clears it.
                        if (isBreaking) {
                            isBreaking = false;
                            break;
                        }
                        // While a continue is offered, the left circle declines and the right
                        // circle costs 10 coins. A press anywhere else is swallowed here and never
                        // reaches updateButtons.
                        if (endPending) {
                            if (Math.hypot(x - 50f * MyActivity.scaleX, y - 512f * MyActivity.scaleY) < 40f * MyActivity.scaleX) {
                                endPending = false;
                                break;
                            }
                            if (Math.hypot(x - 425f * MyActivity.scaleX, y - 512f * MyActivity.scaleY) < 40f * MyActivity.scaleX) {
                                endPending = false;
                                // coins is only reduced after the balance check, so this path
                                // never takes it below zero.
                                if (coins >= 10) {
                                    coins -= 10;
                                    initLayout();
                                } else
                                    isBreaking = true;
                            }
                            break;
                        }
                        updateButtons(x, y);
                        break;
                    }
                    case 1: // 抬起
                        if (healthBarA.contains(x, y))
                            paused3 = false;
                        if (healthBarB.contains(x, y)) {
                            // All fifteen entity lists are emptied before initLevel(), so nothing
                            // from the abandoned round survives. Anything initLevel() adds to
                            // these lists is kept.
                            state = 0x22;
                            effects.removeAllElements();
                            bullets.removeAllElements();
                            enemies.removeAllElements();
                            blockList.removeAllElements();
                            bombSprites.removeAllElements();
                            drops.removeAllElements();
                            group2.removeAllElements();
                            adornmentsList.removeAllElements();
                            bossEnemies.removeAllElements();
                            coinList.removeAllElements();
                            group4.removeAllElements();
                            dust.removeAllElements();
                            effects2.removeAllElements();
                            listTheta.removeAllElements();
                            bubbleList.removeAllElements();
                            initLevel();
                            paused3 = false;
                        }
                        // The quit button posts message 1, the same message used by the menu
                        // buttons on the end screens.
                        if (fireButton.contains(x, y))
                            postMessage(1);
                        updateListeners();
                        break;
                    default:
                        break;
                }
                break;

            case 4:
                switch (type) {
                    // A press arms a button and the release fires it only if the finger is still
                    // inside the same rectangle. Both flags are cleared on every release, so a tap
                    // that slides off does nothing. Menu spans x 80 to 235 and retry spans x 242
                    // to 395, both at y 517 to 578.
                    case 0: // 按下
                        if (x > 80f * MyActivity.scaleX && y > 517f * MyActivity.scaleY && x < 235f * MyActivity.scaleX && y < 578f * MyActivity.scaleY)
                            menuPressed = true;
                        if (x > 242f * MyActivity.scaleX && y > 517f * MyActivity.scaleY && x < 395f * MyActivity.scaleX && y < 578f * MyActivity.scaleY)
                            retryPressed = true;
                        break;
                    case 1: // 抬起
                        if (menuPressed && x > 80f * MyActivity.scaleX && y > 517f * MyActivity.scaleY
                                && x < 235f * MyActivity.scaleX && y < 578f * MyActivity.scaleY)
                            postMessage(1);
                        if (retryPressed && x > 242f * MyActivity.scaleX && y > 517f * MyActivity.scaleY
                                && x < 395f * MyActivity.scaleX && y < 578f * MyActivity.scaleY) {
                            openPanelA();
                            state = 0x1E;
                            dialogType = 0;
                            fallDelay = 0;
                            if (paused)
                                startRound();
                        }
                        menuPressed = false;
                        retryPressed = false;
                        break;
                    default:
                        break;
                }
                break;

            case 5:
                switch (type) {
                    // This screen acts on the press, not the release.
                    case 0: // 按下
                        if (x > 80f * MyActivity.scaleX && y > 546f * MyActivity.scaleY && x < 232f * MyActivity.scaleX && y < 610f * MyActivity.scaleY) {
                            postMessage(1);
                            break;
                        }
                        if (x > 244f * MyActivity.scaleX && y > 546f * MyActivity.scaleY && x < 396f * MyActivity.scaleX && y < 610f * MyActivity.scaleY) {
                            // stageIndex starts at -1 and is only advanced while below 14, so this
                            // path never takes it past 14. At 14 the finishing panel opens
                            // instead.
                            if (stageIndex < 14) {
                                dialogType = 0;
                                fallDelay = 0;
                                openPanelA();
                                stageIndex++;
                                state = 0x1E;
                            } else {
                                clearAll();
                                openPanelZ();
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
                    hudRenderer.onTouch(type, x);
                switch (type) {
                    case 0: // 按下
                        if (x > 91f * MyActivity.scaleX && y > 176f * MyActivity.scaleY && x < 385f * MyActivity.scaleX && y < 675f * MyActivity.scaleY) {
                            dragStartX2 = x;
                            dragActive = true;
                            dragStartIndex = hudRenderer.getPageIndex();
                        }
                        break;
                    case 1: // 抬起
                        // a tap (not a swipe) on an unlocked page selects that level
                        if (dragActive && x > 91f * MyActivity.scaleX && y > 176f * MyActivity.scaleY
                                && x < 385f * MyActivity.scaleX && y < 675f * MyActivity.scaleY
                                && Math.abs(x - dragStartX2) < 30f * MyActivity.scaleX && hudRenderer.getPageIndex() < gameMode) {
                            attackCount = hudRenderer.getPageIndex();
                            // The chosen page index is used both as attackCount and as the
                            // background.
                            backgroundIndex = attackCount;
                            System.out.println("选择第" + attackCount + "关任务!");
                            state = 0x0E;
                            // If the release lands on a different page than the one under the
                            // press, clearAll() runs before the chosen level opens.
                            if (hudRenderer.getPageIndex() != dragStartIndex) {
                                clearAll();
                            }
                        }
                        dragActive = false;
                        hudRenderer.onTouch(type, x);
                        break;
                    default:
                        break;
                }
                break;

            case 0x0E:
                handleTouch2(type, x, y);
                break;

            case 16:
                switch (type) {
                    case 0: // 按下
                        if (!showHint) {
                            // The back corner is tested first and breaks out, so it wins over the
                            // wide slot 10 box that overlaps it. In tab 1 it goes back to tab 0
                            // instead of leaving the shop.
                            if (x > 394f * MyActivity.scaleX && y > 782f * MyActivity.scaleY) {
                                switch (menuState) {
                                    case 0:
                                        // Leaving the shop returns to the screen that opened it
                                        // and releases every shop image.
                                        state = savedState;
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
                                        menuState = 0;
                                        hoverIndex = -1;
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            }
                            if (Math.hypot(x - 373f * MyActivity.scaleX, y - 222f * MyActivity.scaleY) < 40f * MyActivity.scaleX) {
                                menuState = 1;
                                // The slot choice is reset on every tab change so a choice made in
                                // one tab is never bought in the other. This handler only sets
                                // indices 1 to 10 while menuState is 0, and in tab 1 only slot 0
                                // can be chosen.
                                hoverIndex = -1;
                                break;
                            }
                            if (x > 37f * MyActivity.scaleX && y > 356f * MyActivity.scaleY && x < 122f * MyActivity.scaleX && y < 480f * MyActivity.scaleY) {
                                hoverIndex = 0;
                            } else if (x > 144f * MyActivity.scaleX && y > 356f * MyActivity.scaleY && x < 233f * MyActivity.scaleX && y < 480f * MyActivity.scaleY) {
                                if (menuState == 0) hoverIndex = 1;
                            } else if (x > 250f * MyActivity.scaleX && y > 356f * MyActivity.scaleY && x < 337f * MyActivity.scaleX && y < 480f * MyActivity.scaleY) {
                                if (menuState == 0) hoverIndex = 2;
                            } else if (x > 366f * MyActivity.scaleX && y > 356f * MyActivity.scaleY && x < 447f * MyActivity.scaleX && y < 480f * MyActivity.scaleY) {
                                if (menuState == 0) hoverIndex = 3;
                            } else if (x > 41f * MyActivity.scaleX && y > 515f * MyActivity.scaleY && x < 120f * MyActivity.scaleX && y < 650f * MyActivity.scaleY) {
                                if (menuState == 0) hoverIndex = 4;
                            } else if (x > 155f * MyActivity.scaleX && y > 515f * MyActivity.scaleY && x < 228f * MyActivity.scaleX && y < 650f * MyActivity.scaleY) {
                                if (menuState == 0) hoverIndex = 5;
                            } else if (x > 256f * MyActivity.scaleX && y > 515f * MyActivity.scaleY && x < 338f * MyActivity.scaleX && y < 650f * MyActivity.scaleY) {
                                if (menuState == 0) hoverIndex = 6;
                            } else if (x > 368f * MyActivity.scaleX && y > 515f * MyActivity.scaleY && x < 443f * MyActivity.scaleX && y < 650f * MyActivity.scaleY) {
                                if (menuState == 0 && hasItemA != 0) hoverIndex = 7;
                            } else if (x > 35f * MyActivity.scaleX && y > 692f * MyActivity.scaleY && x < 125f * MyActivity.scaleX && y < 820f * MyActivity.scaleY) {
                                if (menuState == 0) hoverIndex = 8;
                            } else if (x > 168f * MyActivity.scaleX && y > 692f * MyActivity.scaleY && x < 270f * MyActivity.scaleX && y < 820f * MyActivity.scaleY) {
                                if (menuState == 0 && difficulty != 0) hoverIndex = 9;
                            } else if (x > 305f * MyActivity.scaleX && y > 692f * MyActivity.scaleY && x < 774f * MyActivity.scaleX && y < 820f * MyActivity.scaleY
                                    && menuState == 0) {
                                hoverIndex = 10;
                            }
                            // The buy circle acts on the slot chosen by an earlier press, because
                            // hoverIndex persists between presses. A press outside every slot box
                            // keeps the previous choice.
                            if (Math.hypot(x - 177f * MyActivity.scaleX, y - 257f * MyActivity.scaleY) < 50f * MyActivity.scaleX) {
                                switch (hoverIndex) {
                                    case 0:
                                        if (menuState == 0) {
                                            buyFood();
                                            break;
                                        }
                                        playSound(R.raw.button_buy);
                                        postMessage(12);
                                        break;
                                    case 1:
                                        if (menuState == 0) {
                                            buyBoost();
                                        }
                                        break;
                                    case 2:
                                        if (menuState == 0) {
                                            buyCrystal();
                                        }
                                        break;
                                    case 3:
                                        if (menuState == 0) {
                                            buyItemA();
                                        }
                                        break;
                                    case 4:
                                        buyItemB();
                                        break;
                                    case 5:
                                        buyItemC();
                                        break;
                                    case 6:
                                        unlockPackOne();
                                        break;
                                    case 7:
                                        unlockPackTwo();
                                        break;
                                    case 8:
                                        unlockTier1();
                                        break;
                                    case 9:
                                        unlockTier2();
                                        break;
                                    case 10:
                                        exchangeGemsForCoins();
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        }
                        // While the hint is shown, any press only dismisses it.
                        showHint = false;
                        break;
                    default:
                        break;
                }
                break;

            case 28:
                handleOverlayTouch(type, x, y);
                break;

            case 34:
                onTouch(type, x, y);
                break;

            case 36:
                switch (type) {
                    case 0: { // 按下
                        // tutorial steps advanced by a plain tap
                        switch (healthPoints) {
                            case 100:
                                healthPoints = 102;
                                angles[0] = 5f;
                                attackPhase = 2;
                                break;
                            case 101:
                                healthPoints = 102;
                                angles[0] = 5f;
                                attackPhase = 2;
                                break;
                            case 102:
                                healthPoints = 104;
                                break;
                            case 103:
                                healthPoints = 104;
                                break;
                            // Passing step 104 sets backArmed, which is what later lets a press
                            // start aiming.
                            case 104:
                                if (Math.hypot(x - halfMinSide, y - 725f * MyActivity.scaleY) < 30f * MyActivity.scaleY) {
                                    flags[0] = true;
                                    armed = false;
                                    healthPoints = 105;
                                    backArmed = true;
                                }
                                break;
                            case 105:
                                healthPoints = 7;
                                break;
                            case 165:
                                armed = true;
                                healthPoints = 166;
                                break;
                            case 200:
                                healthPoints = 201;
                                break;
                            default:
                                break;
                        }
                        // The item bar holds 7 slots along the top, with centres at x = 41 + 65*i,
                        // y = 36 and radius 35. For example, slot 3 is centred at x = 236. During
                        // the scripted steps only the slot named by the current step can be picked
                        // up. Some steps also move on at that moment: 152 to 153, 156 to 157
                        // (arming the drop target) and 159 to 160.
                        if (hasMagnet) {
                            for (int i = 0; i < 7; i++) {
                                if (Math.hypot(x - (41f * MyActivity.scaleX + 65f * MyActivity.scaleX * i),
                                        y - 36f * MyActivity.scaleY) < 35f * MyActivity.scaleX) {
                                    System.out.println("点击道具栏：" + i);
                                    switch (healthPoints) {
                                        case 10:
                                            if (i == 5) {
                                                if (i == 6) dragging = true;
                                                bounceCount = i;
                                                cursorX = x;
                                                cursorY = y;
                                                cursorActive = true;
                                                armed = false;
                                            }
                                            break;
                                        case 13:
                                            if (i == 6) {
                                                if (i == 6) dragging = true;
                                                bounceCount = i;
                                                cursorX = x;
                                                cursorY = y;
                                                cursorActive = true;
                                                armed = false;
                                            }
                                            break;
                                        case 152:
                                            if (i == 1) {
                                                if (i == 6) dragging = true;
                                                bounceCount = i;
                                                cursorX = x;
                                                cursorY = y;
                                                cursorActive = true;
                                                armed = false;
                                                healthPoints = 153;
                                            }
                                            break;
                                        case 153:
                                            if (i == 1) {
                                                if (i == 6) dragging = true;
                                                bounceCount = i;
                                                cursorX = x;
                                                cursorY = y;
                                                cursorActive = true;
                                                armed = false;
                                            }
                                            break;
                                        case 156:
                                            if (i == 0) {
                                                if (i == 6) dragging = true;
                                                bounceCount = i;
                                                cursorX = x;
                                                cursorY = y;
                                                cursorActive = true;
                                                armed = true;
                                                healthPoints = 157;
                                            }
                                            break;
                                        case 157:
                                            if (i == 0) {
                                                bounceCount = i;
                                                cursorX = x;
                                                cursorY = y;
                                                cursorActive = true;
                                            }
                                            break;
                                        case 159:
                                            if (i == 2) {
                                                if (i == 6) dragging = true;
                                                bounceCount = i;
                                                cursorX = x;
                                                cursorY = y;
                                                cursorActive = true;
                                                armed = false;
                                                healthPoints = 160;
                                            }
                                            break;
                                        case 160:
                                            if (i == 2) {
                                                if (i == 6) dragging = true;
                                                bounceCount = i;
                                                cursorX = x;
                                                cursorY = y;
                                                cursorActive = true;
                                            }
                                            break;
                                        case 162:
                                            if (i == 3) {
                                                if (i == 6) dragging = true;
                                                bounceCount = i;
                                                cursorX = x;
                                                cursorY = y;
                                                cursorActive = true;
                                                armed = false;
                                            }
                                            break;
                                        case 163:
                                            if (i == 3) {
                                                bounceCount = i;
                                                cursorX = x;
                                                cursorY = y;
                                                cursorActive = true;
                                            }
                                            break;
                                        case 166:
                                            if (i == 4) {
                                                if (i == 6) dragging = true;
                                                bounceCount = i;
                                                cursorX = x;
                                                cursorY = y;
                                                cursorActive = true;
                                            }
                                            break;
                                        case 167:
                                            if (i == 4) {
                                                if (i == 6) dragging = true;
                                                bounceCount = i;
                                                cursorX = x;
                                                cursorY = y;
                                                cursorActive = true;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                        if (Math.hypot(x - 35f * MyActivity.scaleX, y - 815f * MyActivity.scaleY) < 30f * MyActivity.scaleX)
                            hasSound = true;
                        // A slot can only be picked on a press outside the pause circle, while not
                        // firing and while no item is being dragged. Otherwise the same tap could
                        // both pick up an item and change the selection.
                        if (!(Math.hypot(x - 35f * MyActivity.scaleX, y - 815f * MyActivity.scaleY) < 30f * MyActivity.scaleX)
                                && !firing && !cursorActive) {
                            int prev = selectedSlot;
                            int i;
                            for (i = 0; i < 4; i++) {
                                // Up to four slots sit in a 2x2 grid with centres at (370 +
                                // 70*(i%2), 730 + 75*(i/2)) and radius 40. For example, i = 3 is
                                // centred at (440, 805). Only the first ammo slots respond. A slot
                                // must be filled (not -1), must differ from the current selection,
                                // and must have a frames count above zero or exactly -1.
                                if (i < ammo && Math.hypot(x - (370f * MyActivity.scaleX + (i % 2) * (70f * MyActivity.scaleX)),
                                        y - (730f * MyActivity.scaleY + (i / 2) * (75f * MyActivity.scaleY))) < 40f * MyActivity.scaleX
                                        && bossSequence[i] != -1 && bossSequence[i] != prev
                                        && (frames[bossSequence[i]] > 0 || frames[bossSequence[i]] == -1)) {
                                    selectedSlot = bossSequence[i];
                                    resetState();
                                    triggerActive();
                                    break;
                                }
                            }
                            // no slot was hit: start aiming
                            if (i >= 4 && attackCooldown == 0 && backArmed) {
                                System.out.println("canCtrl");
                                animating2 = true;
                                computeAimAngle(x, y);
                            }
                        }
                        break;
                    }
                    case 1: { // 抬起
                        // A shot is only released if aiming began on the press (animating2) and
                        // nothing is already firing. Steps 2 and 4 fire only when released within
                        // 25 units of an enemy on the left or right half of the screen. Step 4
                        // also needs attackPhase 2. Steps 6 and 7 fire wherever the finger lifts.
                        if (!firing && animating2) {
                            switch (healthPoints) {
                                case 2:
                                    for (int i = 0; i < enemies.size(); i++) {
                                        Enemy enemy = (Enemy) enemies.elementAt(i);
                                        if (Math.hypot(x - enemy.posX, y - enemy.posY) < 25f * MyActivity.scaleX && enemy.posX < halfMinSide) {
                                            handleSlotPress(x, y);
                                            healthPoints = 3;
                                            armed = false;
                                            backArmed = false;
                                            break;
                                        }
                                    }
                                    break;
                                case 4:
                                    for (int i = 0; i < enemies.size(); i++) {
                                        Enemy enemy = (Enemy) enemies.elementAt(i);
                                        if (Math.hypot(x - enemy.posX, y - enemy.posY) < 25f * MyActivity.scaleX && enemy.posX > halfMinSide
                                                && attackPhase == 2) {
                                            handleSlotPress(x, y);
                                            backArmed = false;
                                            healthPoints = 5;
                                            break;
                                        }
                                    }
                                    break;
                                case 6:
                                    armed = false;
                                    handleSlotPress(x, y);
                                    break;
                                case 7:
                                    handleSlotPress(x, y);
                                    break;
                                default:
                                    break;
                            }
                        }
                        // The pause circle only pauses when hasSound is set, and hasSound is
                        // cleared on every release.
                        if (hasSound && Math.hypot(x - 35f * MyActivity.scaleX, y - 815f * MyActivity.scaleY) < 30f * MyActivity.scaleX)
                            paused3 = true;
                        // An item is dropped by releasing it below the top bar (y > 70). Each
                        // tutorial step has its own drop target. Steps 10 and 13 clear
                        // checkpointIndex to -1 once the item is used.
                        if (cursorActive && y > 70f * MyActivity.scaleY) {
                            switch (healthPoints) {
                                case 10:
                                    // Step 10 only accepts the drop over column 2 of the band
                                    // computed in the drag handler.
                                    if (checkpointIndex == 2) {
                                        useItem(bounceCount);
                                        checkpointIndex = -1;
                                        healthPoints = 150;
                                    }
                                    break;
                                case 13:
                                    healthPoints = 14;
                                    useItem(bounceCount);
                                    checkpointIndex = -1;
                                    break;
                                case 153:
                                    if (Math.hypot(x - 250f * MyActivity.scaleX, y - 615f * MyActivity.scaleY) < 30f * MyActivity.scaleX) {
                                        healthPoints = 154;
                                        useItem(bounceCount);
                                        checkpointIndex = -1;
                                        deactivateAll();
                                    }
                                    break;
                                case 157:
                                    // In step 157 an armed drop must land within 60 units of (238,
                                    // 440). Once that first use has happened, a drop anywhere is
                                    // accepted.
                                    if (armed) {
                                        if (Math.hypot(x - 238f * MyActivity.scaleX, y - 440f * MyActivity.scaleY) < 60f * MyActivity.scaleX) {
                                            armed = false;
                                            useItem(bounceCount);
                                        }
                                    } else
                                        useItem(bounceCount);
                                    break;
                                case 160:
                                    useItem(bounceCount);
                                    healthPoints = 161;
                                    ammoCount = 0;
                                    // Step 160 also resets ammoCount and animTimer when it moves
                                    // on to 161.
                                    animTimer = 0;
                                    break;
                                case 162:
                                case 163:
                                    if (x > 125f * MyActivity.scaleX && y > 360f * MyActivity.scaleY && x < 350f * MyActivity.scaleX && y < 600f * MyActivity.scaleY)
                                        useItem(bounceCount);
                                    break;
                                case 166:
                                    // This tests cursorX/cursorY, which the drag handler offsets
                                    // from the finger by (-20, -50) scaled units. It does not test
                                    // the raw release point.
                                    if (Math.hypot(240f * MyActivity.scaleX - cursorX, 430f * MyActivity.scaleY - cursorY) < 30f * MyActivity.scaleX) {
                                        useItem(bounceCount);
                                        armed = false;
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        // These are reset on every release, whatever happened above, so each press
                        // starts with no aim, drag or held item.
                        hasSound = false;
                        animating2 = false;
                        dragging = false;
                        cursorActive = false;
                        break;
                    }
                    case 2: { // 拖动
                        boolean wasFiring = firing;
                        if (backArmed) computeAimAngle(x, y);
                        // The held item is drawn up and to the left of the finger by 20 and 50
                        // scaled units.
                        cursorX = x - 20f * MyActivity.scaleX;
                        cursorY = y - 50f * MyActivity.scaleY;
                        if (y > 595f * MyActivity.scaleY && y - 60f * MyActivity.scaleY < 720f * MyActivity.scaleY) {
                            // Columns are 68 scaled units wide, so an x between 0 and 480 gives an
                            // index from 0 to 7. For example, x = 150 gives 2, the column that
                            // step 10 needs. The band test y - 60 < 720 means the finger must be
                            // between y 595 and 780.
                            if (x > 0f && x < 480f * MyActivity.scaleX) checkpointIndex = (int) (x / (68f * MyActivity.scaleX));
                        } else {
                            checkpointIndex = -1;
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;

            case 39:
                switch (type) {
                    case 0: // 按下
                        if (!showHint) {
                            // A press arms the buy or exit circle and the release must land in the
                            // same circle. While the hint is shown, a press only dismisses it.
                            if (Math.hypot(x - 60f * MyActivity.scaleX, y - 534f * MyActivity.scaleY) < 50f * MyActivity.scaleX)
                                buyPressed = true;
                            else if (Math.hypot(x - 417f * MyActivity.scaleX, y - 534f * MyActivity.scaleY) < 50f * MyActivity.scaleX)
                                exitPressed = true;
                        } else
                            showHint = false;
                        break;
                    case 1: // 抬起
                        if (buyPressed && Math.hypot(x - 60f * MyActivity.scaleX, y - 534f * MyActivity.scaleY) < 50f * MyActivity.scaleX) {
                            boolean purchased = false;
                            // Only hintStage 1 sells anything: one ammo for ammoPrice coins. With
                            // too few coins the hint is shown and the dialog stays open.
                            switch (hintStage) {
                                case 1:
                                    if (coins >= ammoPrice) {
                                        coins -= ammoPrice;
                                        ammo++;
                                        purchased = true;
                                    } else
                                        showHint = true;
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
    public final boolean loadImageBytes(int key) {
        // States not listed here ignore the back key, and any key other than 4 is ignored in every
        // state.
        switch (state) {
            case 0:
                if (key == 4) showExitDialog();
                break;
            case 1:
                if (paused3) {
                    // Back pauses at any time, but unpausing is refused while isBreaking or
                    // endPending is set.
                    if (key == 4 && !isBreaking && !endPending) {
                        paused3 = false;
                    }
                } else {
                    if (key == 4) {
                        paused3 = true;
                    }
                }
                break;
            case 5:
            case 4:
                if (key == 4) {
                    // The game is paused and backArmed cleared before the exit dialog is shown.
                    paused3 = true; backArmed = false;
                    showExitDialog2();
                }
                break;
            case 7:
                if (key == 4) state = 0;
                break;
            case 9:
                if (key == 4) state = 0;
                break;
            case 12:
                if (key == 4) showExitDialog();
                break;
            case 6:
                if (key == 4) state = 0;
                break;
            case 27:
                if (key == 4) {
                    showExitDialog2();
                }
                break;
            case 28:
                if (key == 4) {
                    // The paused flag picks the exit route: state 19 with panel C, which also
                    // clears paused3 and showHint, or state 33 with panel Z. clearAll() runs
                    // before either panel opens.
                    if (paused) {
                        clearAll();
                        state = 19;
                        openPanelC();
                        paused3 = false;
                        showHint = false;
                    } else {
                        clearAll();
                        openPanelZ();
                        state = 33;
                    }
                }
                break;
            case 31:
                if (key == 4) {
                    state = 28;
                }
                break;
            case 36:
                if (key == 4) {
                    showExitDialog2();
                }
                break;
            case 34:
                if (key == 4) {
                    showExitDialog2();
                }
                break;
            case 16:
                // Restoring savedState is refused while isBreaking or endPending is set, so back
                // does nothing then.
                if (key == 4 && !isBreaking && !endPending) {
                    state = savedState;
                }
                break;
            case 21:
                if (key == 4) showExitDialog2();
                break;
            case 15:
                if (key == 4) state = 0;
                break;
            case 20:
                if (key == 4) state = 25;
                break;
            case 14:
                if (key == 4) state = 13;
                break;
            case 13:
                if (key == 4) showExitDialog2();
                break;
            case 3:
                if (key == 4) showExitDialog();
                break;
            case -1:
                if (key == 4) showExitDialog();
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
            if (paused3) {
                e.getAction();
            }
            break;
        default:
            break;
        }
        return false;
    }

    /**
     * Runs once per frame. Input is read even while paused3 is set. Everything else stops,
     * including frameCounter, so every "frameCounter % n" timer counts only unpaused frames. A
     * state set here takes effect on the next call.
     */
    @Override
    public final void update() {
        updateInput();
        if (!paused3) {
            frameCounter++;
            switch (state) {
                // Startup runs -4, -5, -2, -3, then 0. shieldCount reaches 2 on the second update
                // here, so -5 lasts two frames and leaves shieldCount at 0.
                case -5:
                    shieldCount++;

                    if (shieldCount > 1) {
                        shieldCount = 0;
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
                    buttonA = new PressButton( ImageIds.menuButton1, ImageIds.menuButton1Pressed, halfMinSide, 380.0F * MyActivity.scaleY, 3, 20);
                    buttonB = new PressButton( ImageIds.menuButton2,ImageIds.menuButton2Pressed, halfMinSide, 460.0F * MyActivity.scaleY, 3, 20);
                    buttonC = new PressButton( ImageIds.menuButton3,ImageIds.menuButton3Pressed, halfMinSide, 540.0F * MyActivity.scaleY, 3, 20);
                    buttonD = new PressButton( ImageIds.menuButton4,ImageIds.menuButton4Pressed, halfMinSide, 620.0F * MyActivity.scaleY, 3, 20);
                    // add appends, so buttons must be empty on entry. Otherwise the earlier
                    // buttons stay in the list beside the new four.
                    buttons.add(buttonA);
                    buttons.add(buttonB);
                    buttons.add(buttonC);
                    buttons.add(buttonD);
                    spawnWave();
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
                    updateFrame();
                    break;
                case 1:
                    // The world only updates after introPass exceeds 3. Until then the code below
                    // only slides the banner.
                    if (introPass > 3) {
                        updateBullets2();
                        updateMovers();
                        updateDrops();
                        updateBullets();
                        updateEnemies();
                        updateAnimFrames();
                        updateAdornments();
                        updateShake();
                        updateProjectiles();
                        sortDrawQueue();
                        updateWaveState();
                        updateSparks();
                        updateTowerTimers();
                        updateEffects();

                        // burstCount drops by one each frame, and an effect is added only on even
                        // remaining values. A burst of 6 gives effects at 4, 2 and 0, which is
                        // three effects over six frames.
                        if (burstCount > 0) {
                            burstCount = burstCount -1;
                            if (burstCount % 2 == 0){

                                int k1 = randomInt(4);
                                // Results 1 and 3 both add effect type 1. All effects spawn at
                                // spawnX, panOffset.
                                switch (k1){
                                    case 0:
                                        this.addEffect((byte) 0,  spawnX,panOffset);
                                        break;
                                    case 1:
                                        this.addEffect((byte) 1,  spawnX,panOffset);
                                        break;
                                    case 2:
                                        this.addEffect((byte) 2,  spawnX,panOffset);
                                        break;
                                    case 3:
                                        this.addEffect((byte) 1,  spawnX,panOffset);

                                        break;
                                }
                            }
                        }

                        checkHits();
                        // The combo bar only moves with more than one column. While comboActive,
                        // it fills by 30 scaled units per frame and is clamped to gravity, which
                        // also ends the fill. Example: with gravity 300 at scale 1, it reaches 300
                        // after 10 frames and the fill ends on the 11th. Afterwards comboTimeout
                        // counts down, and at 0 the bar empties and breakCombo runs. A
                        // comboTimeout of 0 means no countdown is pending.
                        if (columnCount > 1) {
                            if (comboActive) {
                                if (comboTimer < gravity) {
                                    comboTimer = comboTimer + 30.0F * MyActivity.scaleX;
                                } else {
                                    comboTimer = gravity;
                                    comboActive = false;
                                }
                            } else if (comboTimeout > 0) {
                                comboTimeout -= 1;
                                if (comboTimeout == 0) {
                                    comboTimer = 0;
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
                        // With paused and idleReady both set, createRandomPiece runs once every
                        // 2001 frames and the counter starts over.
                        if(paused) {
                            if (idleReady) {
                                idleTimer++;
                                if (idleTimer > 2000) {
                                    idleTimer = 0;
                                    createRandomPiece();

                                }
                            }
                        }

                        break;
                    }

                    // Slide the intro banner across the screen before play starts
                    if (jumpTimer == 0) {
                        // The banner moves left 50 scaled units per frame. The first leg stops at
                        // halfMinSide and holds while jumpTimer runs down. The second leg continues off
                        // the left edge.
                        accelX2 = accelX2 - 50 * MyActivity.scaleX;
                        if (!isSwiping) {
                            if (accelX2 < halfMinSide) {
                                accelX2 = halfMinSide;
                                jumpTimer = 40;
                                isSwiping = true;

                            }
                        } else {
                            // Once the banner is 150 scaled units past the left edge, the pass is
                            // counted. The banner is then put back 150 scaled units right of
                            // offsetX for the next pass.
                            if (accelX2 < -(150 * MyActivity.scaleX)) {
                                introPass=introPass+1;
                                accelX2=minSide+150 * MyActivity.scaleX;
                                isSwiping = false;
                            }
                        }

                    }
                    // jumpTimer is first decremented on the frame it is set. The hold at halfMinSide
                    // therefore lasts 40 frames, counting the arrival frame.
                    if (jumpTimer > 0) {
                        jumpTimer -= 1;
                    }

                    break;
                case 2:
                    // Each backgroundIndex from 0 to 4 streams its own image table, one entry per
                    // frame. Any other value leaves this state doing nothing.
                    switch (backgroundIndex) {
                        case 0:
                            // cameraX is the float load cursor and must hold a valid index on
                            // entry. With a 5-entry table, entries 0-4 load over five frames. On
                            // the fifth frame cameraX becomes 5, is clamped back to 4, and the
                            // level setup below runs in that same frame.
                            getBitmap(coinTable[(int) cameraX]);
                            cameraX = cameraX + 1.0F;

                            if (cameraX > coinTable.length - 1) {
                                cameraX = coinTable.length - 1;
                                initHealthBars();
                                loadSounds2();
                                restartLevel();
                                loadImages();
                                playMusic(R.raw.mission0, true);
                                // After the mission track, stage 7 calls playMusic a second time
                                // with another track, as does stage 1 with table 0.
                                if (stageIndex ==1|| stageIndex ==7) {
                                    playMusic(R.raw.yangtuo, true);
                                }

                            }
                            break;
                        case 1:
                            getBitmap(gemTable[(int) cameraX]);
                            cameraX = cameraX + 1.0F;

                            if (cameraX > gemTable.length - 1) {
                                cameraX = gemTable.length - 1;
                                initHealthBars();
                                loadSounds2();
                                restartLevel();
                                loadImages();
                                playMusic(R.raw.mission1, true);
                                if (stageIndex ==7) {
                                    playMusic(R.raw.yangtuo, true);

                                }

                            }
                            break;
                        case 2:
                            getBitmap(keyTable[(int) cameraX]);
                            cameraX = cameraX + 1.0F;

                            if (cameraX > keyTable.length - 1) {
                                cameraX = keyTable.length - 1;
                                initHealthBars();
                                loadSounds2();
                                restartLevel();
                                loadImages();
                                playMusic(R.raw.mission2, true);
                                if (stageIndex ==7) {
                                    playMusic(R.raw.yangtuo, true);
                                }

                            }
                            break;
                        case 3:
                            getBitmap(doorTable[(int) cameraX]);
                            cameraX = cameraX + 1.0F;

                            if (cameraX > doorTable.length - 1) {
                                cameraX = doorTable.length - 1;
                                initHealthBars();
                                loadSounds2();
                                restartLevel();
                                loadImages();
                                playMusic(R.raw.mission3, true);
                                if (stageIndex ==7) {
                                    playMusic(R.raw.yangtuo, true);

                                }

                            }
                            break;
                        case 4:
                            getBitmap(bannerIds[(int) cameraX]);
                            cameraX = cameraX + 1.0F;

                            if (cameraX > bannerIds.length - 1) {
                                cameraX = bannerIds.length - 1;
                                initHealthBars();
                                loadSounds2();
                                restartLevel();
                                loadImages();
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
                    updateBullets2();
                    updateMovers();
                    updateDrops();
                    updateBullets();
                    updateEnemies();
                    updateAnimFrames();
                    updateAdornments();
                    updateShake();
                    updateProjectiles();
                    sortDrawQueue();
                    updateWaveState();
                    updateSparks();
                    updateTowerTimers();
                    updateEffects();
                    break;
                // State 5 also calls spawnSlow before the shared updates.
                case 5:
                    spawnSlow();
                    updateBullets2();
                    updateMovers();
                    updateDrops();
                    updateBullets();
                    updateEnemies();
                    updateAnimFrames();
                    updateAdornments();
                    updateShake();
                    updateProjectiles();
                    sortDrawQueue();
                    updateWaveState();
                    updateSparks();
                    updateTowerTimers();
                    updateEffects();
                    break;
                case 13:
                    hudRenderer.settle();

                    spawnSlow();
                    spawnMedium();
                    spawnRare();
                    spawnFast();

                    // The four particles below are added on every frame the scroller is idle on
                    // page 1, not once. Of the world updates, only updateBullets2 runs in this
                    // state.
                    if (hudRenderer.isIdle()) {

                        switch (hudRenderer.getPageIndex()) {
                            case 1:

                                addParticle((byte) 1, this.randomInt(minSide),- (20.0F * MyActivity.scaleY));
                                addParticle((byte) 1, this.randomInt(minSide), -(20.0F * MyActivity.scaleY));
                                addParticle((byte) 1, this.randomInt(minSide), -(20.0F * MyActivity.scaleY));
                                addParticle((byte) 1, this.randomInt(minSide),-(20.0F * MyActivity.scaleY));
                                break;
                        }

                    }
                    updateBullets2();
                    break;
                case 14:
                    updateFrame();
                    break;
                case 16:
                    // endLevel steps through idleFrames every 5 frames and wraps to 0. An empty
                    // idleFrames makes the remainder throw ArithmeticException.
                    if (frameCounter % 5 == 0) {
                        endLevel++;
                        endLevel %=idleFrames.length;
                    }
                    break;
                // Like 19, 25, 33 and -4, this state only hands over, so the target state's work
                // starts one update later.
                case 17:
                    state = 2;
                    break;
                case 18:
                    // Streams animIds, then rebuilds the menu as state -3 does and enters state 0.
                    getBitmap(animIds[(int) cameraX]);
                    cameraX = cameraX + 1.0F;

                    if (cameraX > animIds.length - 1) {
                        cameraX = animIds.length - 1;
                        buttonA = new PressButton(ImageIds.menuButton1, ImageIds.menuButton1Pressed, halfMinSide, 380.0F * MyActivity.scaleY, 3, 20);
                        buttonB = new PressButton(ImageIds.menuButton2, ImageIds.menuButton2Pressed, halfMinSide, 460.0F * MyActivity.scaleY, 3, 20);
                        buttonC = new PressButton(ImageIds.menuButton3, ImageIds.menuButton3Pressed, halfMinSide, 540.0F * MyActivity.scaleY, 3, 20);
                        buttonD = new PressButton(ImageIds.menuButton4, ImageIds.menuButton4Pressed, halfMinSide, 620.0F * MyActivity.scaleY, 3, 20);
                        buttons.add(buttonA);
                        buttons.add(buttonB);
                        buttons.add(buttonC);
                        buttons.add(buttonD);
                        spawnWave();
                        state = 0;
                        playMusic(R.raw.start_temp1, true);
                        loadImages();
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

                    advanceFrame();

                    // animFrame advances every 4th frame. Past the last frame it is clamped back,
                    // and idleTicker counts one overrun each time. Overruns only recur on the next
                    // 4th frame, so the 36 needed to restart from frame 0 take about 140 frames.
                    if (frameCounter % 4 ==0){
                        animFrame++;
                    }
                    if (animFrame> appleFrames.length-1){
                        animFrame=appleFrames.length-1;
                        idleTicker++;

                        if(idleTicker >35){
                            idleTicker =0;
                            animFrame=0;
                        }

                    }
                    break;
                case 30:
                    getBitmap(deathFrames[(int) cameraX]);
                    cameraX = cameraX + 1.0F;

                    if (cameraX > deathFrames.length - 1) {
                        cameraX = deathFrames.length - 1;

                        if (activeTasks == 0) {
                            activeTasks = 1;

                            try {
                                saveGame();

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        loadImages();
                        state = 28;
                    }
                    break;
                case 32:
                    System.out.println("加载:"+cameraX);
                    // clearAll runs only on the first frame of this load, while cameraX is still
                    // 0.
                    if (cameraX == 0) {
                        clearAll();
                    }
                    ActivityManager am = (ActivityManager)MyActivity.instance.getSystemService(Context.ACTIVITY_SERVICE);
                    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                    am.getMemoryInfo(mi);
                    // availMem is in bytes, and shifting right by 10 gives KiB: 2,097,152 bytes
                    // logs as 2048k. These log lines repeat on every frame of the load.
                    Log.i("查看内存","系统剩余内存:"+(mi.availMem >> 10)+"k");
                    Log.i("查看内存","系统是否处于低内存运行："+mi.lowMemory);
                    getBitmap(outroFrames[(int) cameraX]);
                    cameraX = cameraX + 1.0F;

                    if (cameraX > outroFrames.length - 1) {
                        cameraX = outroFrames.length - 1;
                        state = 13;
                        hudRenderer.offset = 0;
                        loadImages();
                    }
                    break;
                case 33:
                    state = 32;
                    break;
                case 35:
                    // Phase 0 lasts 101 frames. On frames where frameCounter is a multiple of 30,
                    // it adds a type-7 particle at 95, 160 scaled units, offset by randomInt(290) and
                    // randomInt(450).
                    switch (bossPhase) {
                        case 0:

                            cycleTimer = cycleTimer + 1;
                            if (cycleTimer > 100) {
                                cycleTimer = 0;
                                bossPhase = 1;
                            }else{
                                if( frameCounter % 30==0){
                                    addParticle((byte) 7, 95.0F * MyActivity.scaleX +this.randomInt(290), 160.0F*MyActivity.scaleY+this.randomInt(450));
                                }
                            }
                            break;
                        case 1:
                            // baseHeight drops 50 scaled units per frame, down to a floor of 50
                            // scaled units.
                            baseHeight = baseHeight - 50.0F * MyActivity.scaleY;
                            if (baseHeight< 50.0F * MyActivity.scaleY) {
                                baseHeight = 50.0F * MyActivity.scaleY;
                                bossPhase = 2;

                            }

                            break;
                        case 2:
                            // Phases 2-4 each step frameIndex once through bestTimes, every 3rd
                            // frame. A pass over a 10-entry table takes about 30 frames.
                            if (frameCounter % 3 == 0) {
                                frameIndex++;

                                if (frameIndex > bestTimes.length - 1) {
                                    frameIndex =0;
                                    // filledSlots decides how many type-17 particles appear, at x
                                    // = 125 + 115 * slot scaled units. A value of 1 or less gives
                                    // none, 2 gives slot 0 only, and 3 or more gives slots 0, 1
                                    // and 2 (x 125, 240, 355). Each branch then moves to state 5.
                                    if(filledSlots >1){
                                        bossPhase = 3;
                                        addParticle((byte) 17, 125.0F * MyActivity.scaleX + 0.0F * (115.0F * MyActivity.scaleX), 215.0F * MyActivity.scaleY + baseHeight);

                                    }else{
                                        state = 5;
                                    }
                                }
                            }

                            break;
                        case 3:
                            if (frameCounter % 3 == 0) {
                                frameIndex++;
                                if (frameIndex > bestTimes.length - 1) {
                                    frameIndex =0;
                                    if(filledSlots >2){
                                        bossPhase = 4;
                                        addParticle((byte) 17, 125.0F * MyActivity.scaleX + 115.0F * MyActivity.scaleX*1.0F, 215.0F * MyActivity.scaleY + baseHeight);

                                    }else{
                                        state = 5;

                                    }
                                }
                            }

                            break;
                        case 4:
                            if (frameCounter % 3 == 0) {
                                frameIndex++;
                                if (frameIndex > bestTimes.length - 1) {
                                    // The last pass leaves frameIndex on the final entry instead
                                    // of 0.
                                    frameIndex = bestTimes.length - 1;
                                    addParticle((byte) 17, 125.0F * MyActivity.scaleX + 2.0F * (115.0F * MyActivity.scaleX), 215.0F * MyActivity.scaleY + baseHeight);
                                    state = 5;



                                }
                            }
                            break;
                    }
                    updateBullets2();
                    updateMovers();
                    updateDrops();
                    updateBullets();
                    updateEnemies();
                    updateAnimFrames();
                    updateAdornments();
                    updateShake();
                    updateProjectiles();
                    sortDrawQueue();
                    updateWaveState();
                    updateSparks();
                    updateTowerTimers();
                    updateEffects();

                    break;
                case 36:
                    // Scripted boss sequence: healthPoints is the script step, armorPoints its timer
                    when:
                    switch (healthPoints) {
                        // Step values with no case here make no progress in this method. The
                        // script waits on them until healthPoints is changed elsewhere. Step 5
                        // jumps to 200, and steps 166 and 167 return to 11.
                        case 0:
                            armorPoints = armorPoints + 1;
                            if (armorPoints > 30) {
                                armorPoints = 0;
                                healthPoints = 1;
                                dialog.setLives(13);

                            }
                            break;
                        case 1:
                            armorPoints = armorPoints + 1;
                            if (armorPoints > 45) {
                                armorPoints = 0;
                                healthPoints = 2;
                                backArmed = true;
                                armed = true;
                            }
                            break;
                        case 3:
                            if (enemies.size() == 1) {
                                armorPoints = armorPoints + 1;
                                if (armorPoints > 10) {
                                    armorPoints = 0;

                                    activateAll();

                                    healthPoints = 4;
                                    backArmed = true;
                                }
                            }
                            break;
                        case 5:
                            if (enemies.size() == 0) {
                                armorPoints = armorPoints + 1;
                                if (armorPoints > 30) {
                                    armorPoints = 0;
                                    backArmed = false;
                                    healthPoints = 200;
                                }
                            }
                            break;
                        case 6:
                            armorPoints = armorPoints + 1;
                            if (armorPoints > 30) {
                                armorPoints = 0;
                                healthPoints = 100;
                                activateAll();
                            }
                            break;
                        case 7:
                            if (enemies.size() != 0) {
                                // While enemies remain and firing is clear, attack phase 2 is set
                                // with angles[0] = 5 and flags[0] every frame.
                                if(!firing){
                                    attackPhase = 2;
                                    angles[0] = 5;
                                    flags[0] = true;
                                }
                                // This behaves like a plain break here. It leaves only the step
                                // switch, so the armed check below still runs.
                                break when;
                            } else {
                                armorPoints = armorPoints + 1;
                                if (armorPoints > 30) {
                                    armorPoints = 0;
                                    healthPoints = 8;

                                    attackPhase = 0;
                                    angles[0] = 0;
                                    flags[0] = false;

                                    backArmed = false;
                                }
                            }
                            break;
                        case 8:
                            dialog.setLives(16);
                            healthPoints = 9;
                            break;
                        case 9:
                            armorPoints = armorPoints + 1;
                            if (armorPoints > 60) {
                                armorPoints = 0;
                                healthPoints = 10;
                                armed = true;
                                hasMagnet = true;
                            }
                            break;
                        case 11:
                            dialog.setLives(17);
                            healthPoints = 12;
                            break;
                        case 12:
                            armorPoints = armorPoints + 1;
                            if (armorPoints > 120) {
                                armorPoints = 0;

                                armed = true;
                                healthPoints = 13;
                                activateAll();
                            }
                            break;
                        case 13:

                            // Steps 13 and 159 grow animTimer by 10 scaled units per frame until
                            // it passes 200 scaled (about 21 frames at scale 1). Meanwhile
                            // ammoCount moves by -3 or +2 scaled units per frame. Both then hold
                            // for 31 frames and reset. Neither step advances on its own.
                            if (animTimer > 200.0F * MyActivity.scaleY) {

                                armorPoints = armorPoints + 1;
                                if (armorPoints > 30) {
                                    armorPoints = 0;

                                    ammoCount = 0;
                                    animTimer = 0;

                                }
                            } else {
                                // The int casts drop fractions. With scaleY below 0.1 the
                                // increment truncates to nothing and animTimer never passes the
                                // limit. ammoCount likewise stays at 0 whenever its per-frame step
                                // is under 1.
                                animTimer = (int) (animTimer + 10.0F * MyActivity.scaleY);
                                ammoCount = (int) (ammoCount - 3.0F * MyActivity.scaleX);

                            }

                            break;
                        case 14:
                            if (enemies.size() == 0) {
                                healthPoints = 15;
                            }
                            break;
                        case 15:
                            armorPoints = armorPoints + 1;
                            if (armorPoints > 160) {
                                armorPoints = 0;
                                healthPoints = 16;

                            }
                            break;
                        case 16:
                            // With bossRetry, the stage is reset and play goes through state 19
                            // and then 18. Otherwise stage and background return to 0 and play
                            // moves to state 30.
                            if (bossRetry) {

                                clearAll();
                                state = 19;
                                openPanelC();
                                paused3 = false;
                                showHint = false;
                                bossRetry = false;
                                playMusic(R.raw.boss_mowang, true);

                            }else{
                                playMusic( R.raw.boss_mowang, true);
                                openPanelA();
                                state = 30;
                                stageIndex = 0;
                                backgroundIndex = 0;
                                attackCount = 0;
                                dialogType = 0;
                                fallDelay = 0;
                            }
                            break;
                        case 150:
                            armorPoints = armorPoints + 1;
                            if (armorPoints > 60) {
                                armorPoints = 0;
                                healthPoints = 151;

                                dialog.setLives(19);
                            }
                            break;

                        case 151:
                            armorPoints = armorPoints + 1;
                            if (armorPoints > 80) {
                                armorPoints = 0;
                                healthPoints = 152;

                                hasMagnet = true;
                                activateAll();
                            }
                            break;
                        case 154:
                            if (enemies.size() == 0) {
                                armorPoints = armorPoints + 1;
                                if (armorPoints > 60) {
                                    armorPoints = 0;
                                    healthPoints = 155;
                                    dialog.setLives(20);

                                }
                            }
                            break;
                        case 155:
                            armorPoints = armorPoints + 1;
                            if (armorPoints > 60) {
                                armorPoints = 0;
                                activateAll();
                                healthPoints = 156;

                                hasMagnet = true;
                            }

                            break;
                        case 157:
                            if (enemies.size() == 0) {
                                armorPoints = armorPoints + 1;
                                if (armorPoints > 60) {
                                    armorPoints = 0;
                                    dialog.setLives(21);
                                    healthPoints = 158;
                                }
                            }
                            break;
                        case 158:
                            armorPoints = armorPoints + 1;
                            if (armorPoints > 40) {
                                armorPoints = 0;
                                healthPoints = 159;
                                activateAll();
                            }
                            break;
                        case 159:
                            if (animTimer > 200.0F * MyActivity.scaleY) {
                                armorPoints = armorPoints + 1;
                                if (armorPoints > 30) {
                                    armorPoints = 0;

                                    ammoCount = 0;
                                    animTimer = 0;
                                }
                            } else {
                                animTimer = (int) (animTimer + 10.0F * MyActivity.scaleY);
                                ammoCount = (int) (ammoCount + 2.0F * MyActivity.scaleX);

                            }
                            break;
                        case 161:
                            armorPoints = armorPoints + 1;
                            if (armorPoints > 40) {
                                armed = true;
                                armorPoints = 0;
                                healthPoints = 162;
                            }
                            break;
                        case 162:
                            if (enemies.size() == 0) {
                                armorPoints = armorPoints + 1;
                                if (armorPoints > 60) {
                                    armorPoints = 0;
                                    healthPoints = 164;
                                    dialog.setLives(22);
                                }
                            }
                            break;
                        case 164:
                            armorPoints = armorPoints + 1;
                            if (armorPoints > 60) {
                                armorPoints = 0;
                                healthPoints = 165;
                                activateAll();
                            }
                            break;
                        case 166:
                        case 167:
                            if (enemies.size() == 0) {
                                armorPoints = armorPoints + 1;
                                if (armorPoints > 60) {
                                    armorPoints = 0;
                                    // Steps 166 and 167 loop the script back to step 11 and empty
                                    // bossEnemies.
                                    healthPoints = 11;

                                    bossEnemies.removeAllElements();
                                }
                            }
                            break;
                        case 201:
                            armorPoints = armorPoints + 1;
                            if (armorPoints > 30) {
                                armorPoints = 0;
                                healthPoints = 6;
                                dialog.setLives(15);
                            }
                            break;
                    }
                    // While armed is set, the world does not update and dialog is not synced. In
                    // this method armed is set at steps 1, 9, 12 and 161, and is cleared only by
                    // the setup in state 38.
                    if(!armed) {
                        dialog.syncLastPosition();
                        updateBullets2();
                        updateMovers();
                        updateDrops();
                        updateBullets();
                        updateEnemies();
                        updateAnimFrames();
                        updateAdornments();
                        updateShake();
                        updateProjectiles();
                        sortDrawQueue();
                        updateWaveState();
                        updateSparks();
                        updateTowerTimers();
                        updateEffects();
                    }
                    break;
                case 37:
                    resetGame();
                    // cameraY gets the table length, which is one past the last index.
                    cameraY = introFrames.length;
                    state = 38;
                    break;
                case 38:
                    getBitmap(introFrames[(int) cameraX]);
                    cameraX = cameraX + 1.0F;

                    if (cameraX > introFrames.length - 1) {
                        cameraX = introFrames.length - 1;
                        initHealthBars();
                        loadSounds2();
                        playMusic(R.raw.mission0,true);
                        state = 36;


                        backArmed = false;
                        healthPoints = 0;

                        dialog=null;
                        // dialog must exist before setState(14). State 36 calls dialog.setState at
                        // several steps and would throw if dialog were null.
                        dialog = new Enemy((byte) 104, halfMinSide, 300.0F * MyActivity.scaleY);

                        dialog.setLives(14);
                        armed = false;

                        cooldown = 0;




                        initScreenSizes();
                        resetState();
                        spawnUnits();
                        dirs = new int[]{
                                -1, 1,1,1,1,1};
                        bossSequence = new int[]{ 0, -1,-1,-1};
                        selectedSlot = 0;
                        // hpTable and hitPointsTable are static. They are reset here to their
                        // initial values so a previous run's values do not carry over.
                        hpTable = new int[]{3, 3,3,3,3,3,3};
                        hitPointsTable = new int[][]{
                                {100, 100,100,100,100,100,100},
                                {200, 200,200,200,200,200,200},
                                {300, 300,300,300,300,300,300}
                        };

                        triggerActive();

                        progress = 0;
                        // barMax is read after spawnUnits and triggerActive, so it counts the
                        // enemies present when the fight starts. It is 0 if there are none.
                        barMax = enemies.size();
                        firing = false;
                        bossTally = 0;
                        playMusic(R.raw.boss_mowang, true);
                        loadImages();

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
                        openPanelC();
                        paused3 = false;
                        showHint = false;
                    }
                    break;
                case 42:
                    // paused is set before the panel opens. State 1 needs it, together with
                    // idleReady, before creating idle pieces.
                    paused = true;
                    startRound();
                    openPanelA();
                    state = 30;
                    break;
                default:
                    break;
            }
        }

    }

    // Draws the screen for the current state; in state 36 healthPoints selects the tutorial overlay.
    @Override
    public final void draw() {
        switch (state) {
            case -5:
                drawScaledImage(com.wt.shuiguo.R.drawable.logo_sz, halfMinSide, halfMaxSide, 3, 0);
                break;
            case -3:
                // State -3 clears to opaque black (0xFF000000) before the logo. States -5 and -2
                // draw the logo without clearing first.
                canvas.drawColor(-16777216);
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
                // paused3 is set.
                if (paused3) {
                    drawOverlay();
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
                drawPanelScreen();
                break;
            case 4:
                // The battlefield is drawn first so the stage map is painted on top of it. The
                // same order holds for states 5, 34 and 35.
                drawBattlefield();
                drawStageMap();
                break;
            case 5:
                drawBattlefield();
                drawStageInfo();
                break;
            case 6:
                drawHelp();
                break;
            case 13:
                drawAbout();
                break;
            case 14:
                drawShop();
                break;
            case 16:
                drawSettings();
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
                drawTitle();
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
                drawPauseMenu();
                break;
            case 35:
                drawBattlefield();
                drawConfirmDialog();
                break;
            case 36:
                drawBattlefield();
                // Layer order matters here: battlefield, field renderer, optional effects, HUD,
                // then the tutorial overlay last, so the dimming covers every layer beneath it.
                dialog.draw();
                if (showEffects) {
                    drawEffects();
                }
                drawBottomPanel();
                // Tutorial steps not listed here draw only the scene layers above, with no
                // overlay.
                switch (healthPoints) {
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
                            drawText("\u70b9\u51fb\u5de6\u8fb9\u7684\u5c0f\u7f8a\u8fdb", scaleX(97.0F), scaleY(481.0F), -16777216,
                                    scaleX(30.0F), 20);
                            drawText("\u884c\u666e\u901a\u653b\u51fb\u3002", scaleX(97.0F), scaleY(521.0F), -16777216, scaleX(30.0F), 20);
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
                                    -16777216, scaleX(28.0F), 20);
                            drawText("\u540e\u5c06\u624b\u6307\u79fb\u52a8\u5230\u5c0f\u7f8a\u8eab\u4e0a", scaleX(97.0F), scaleY(521.0F),
                                    -16777216, scaleX(28.0F), 20);
                            drawText("\u91ca\u653e\uff0c\u8fdb\u884c\u84c4\u529b\u653b\u51fb\uff0c\u84c4", scaleX(97.0F), scaleY(561.0F),
                                    -16777216, scaleX(28.0F), 20);
                            drawText("\u529b\u653b\u51fb\u5a01\u529b\u66f4\u5927\u3002", scaleX(97.0F), scaleY(601.0F), -16777216,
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
                            // Step 10 has two layouts. While armed is set it shows the
                            // item highlight and the prompt to tap it. The break inside this block
                            // leaves the healthPoints switch, so the drag layout below is never
                            // drawn in the same frame.
                            if (armed) {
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
                                        -16777216, scaleX(30.0F), 20);
                                drawText("\u574f\u7684\u6728\u6869\u3002", scaleX(97.0F), scaleY(521.0F), -16777216, scaleX(30.0F), 20);
                                drawText("\u70b9\u51fb\u62a4\u76fe\u9053\u5177\u7ee7\u7eed", halfMinSide, scaleY(601.0F), -16777216, scaleX(20.0F),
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
                            drawText("\u5c06\u62a4\u76fe\u62d6\u81f3\u635f\u574f\u7684\u6728", scaleX(97.0F), scaleY(201.0F), -16777216,
                                    scaleX(30.0F), 20);
                            drawText("\u6869\u4e0a\u4f7f\u7528\u3002", scaleX(97.0F), scaleY(241.0F), -16777216, scaleX(30.0F), 20);
                            drawImage(hintFrames[hintFrame], scaleX(378.0F), scaleY(395.0F), 33, 0);
                            if (frameCounter % 4 == 0) {
                                hintFrame++;
                                hintFrame %= hintFrames.length;
                            }
                            drawDragItem();
                            break;
                        }
                    case 13:
                        // Step 13 draws its overlay only while armed is set. Otherwise
                        // the step adds nothing over the scene layers.
                        if (armed) {
                            canvas.drawColor(-1442840576);
                            canvas.clipRect(scaleX(390.0F), scaleY(0.0F), scaleX(475.0F), scaleY(80.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue_select, scaleX(390.0F), scaleY(-5.0F), 20, 0);
                            canvas.clipRect(0.0F, 0.0F, minSide, maxSide, Region.Op.REPLACE);
                            drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue, halfMinSide, scaleY(450.0F), 17, 0);
                            // The hand and the item image share ammoCount and animTimer, so
                            // they move together and keep their 20-unit horizontal gap (375
                            // against 395).
                            drawScaledImage(com.wt.shuiguo.R.drawable.hand, scaleX(375.0F) + ammoCount, scaleY(50.0F) + animTimer, 20, 0);
                            drawImage(ImageIds.ITEM_REINFORCE, scaleX(395.0F) + ammoCount, scaleY(50.0F) + animTimer, 3, 0);
                            drawText("\u654c\u4eba\u6570\u91cf\u592a\u591a\u4e86\uff0c\u5feb", scaleX(97.0F), scaleY(481.0F), -16777216,
                                    scaleX(30.0F), 20);
                            drawText("\u4f7f\u7528\u589e\u63f4\u3002\u5c06\u8d70\u4f60\u62d6", scaleX(97.0F), scaleY(521.0F), -16777216,
                                    scaleX(30.0F), 20);
                            drawText("\u5230\u5c4f\u5e55\u4e2d\u4f7f\u7528\u3002", scaleX(97.0F), scaleY(561.0F), -16777216, scaleX(30.0F),
                                    20);
                            drawText("\u70b9\u51fb\u8d70\u4f60\u9053\u5177\u7ee7\u7eed", halfMinSide, scaleY(601.0F), -16777216, scaleX(20.0F), 17);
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
                                scaleX(10.0F), scaleY(115.0F), -1, scaleX(23.0F), 20);
                        break;
                    case 100:
                        // Steps 100, 101 and 102 draw a panel and text over the scene without
                        // dimming or cutting a spotlight.
                        drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue, halfMinSide, scaleY(450.0F), 17, 0);
                        drawText("\u63a5\u4e0b\u6765\u8ba9\u6211\u4eec\u8bd5\u8bd5", scaleX(97.0F), scaleY(481.0F), -16777216, scaleX(30.0F),
                                20);
                        drawText("\u66f4\u5389\u5bb3\u7684\u6012\u6c14\u653b\u51fb\uff01", scaleX(97.0F), scaleY(521.0F), -16777216,
                                scaleX(30.0F), 20);
                        drawText("\u70b9\u51fb\u5c4f\u5e55\u7ee7\u7eed", halfMinSide, scaleY(601.0F), -16777216, scaleX(20.0F), 17);
                        drawImage(hintFrames[hintFrame], scaleX(378.0F), scaleY(675.0F), 33, 0);
                        if (frameCounter % 4 == 0) {
                            hintFrame++;
                            hintFrame %= hintFrames.length;
                        }
                        break;
                    case 101:
                        drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue, halfMinSide, scaleY(450.0F), 17, 0);
                        drawText("\u6bcf\u6b21\u547d\u4e2d\u7684\u84c4\u529b\u653b\u51fb\u90fd", scaleX(97.0F), scaleY(481.0F),
                                -16777216, scaleX(30.0F), 20);
                        drawText("\u4f1a\u83b7\u5f97\u6012\u6c14\uff0c\u83b7\u5f975\u6b21\u6012", scaleX(97.0F), scaleY(521.0F),
                                -16777216, scaleX(30.0F), 20);
                        drawText("\u6c14\u540e\u53ef\u4ee5\u4f7f\u7528\u7279\u6b8a\u653b\u51fb\u3002", scaleX(97.0F), scaleY(561.0F),
                                -16777216, scaleX(30.0F), 20);
                        drawText("\u70b9\u51fb\u5c4f\u5e55\u7ee7\u7eed", halfMinSide, scaleY(601.0F), -16777216, scaleX(20.0F), 17);
                        drawImage(hintFrames[hintFrame], scaleX(378.0F), scaleY(675.0F), 33, 0);
                        if (frameCounter % 4 == 0) {
                            hintFrame++;
                            hintFrame %= hintFrames.length;
                        }
                        break;
                    case 102:
                        drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue, halfMinSide, scaleY(450.0F), 17, 0);
                        drawText("\u4f7f\u75285\u6b21\u84c4\u529b\u653b\u51fb\u51fb\u4e2d", scaleX(97.0F), scaleY(481.0F), -16777216,
                                scaleX(30.0F), 20);
                        drawText("\u76ee\u6807\u540e\uff0c\u6211\u4eec\u7684\u6012\u6c14", scaleX(97.0F), scaleY(521.0F), -16777216,
                                scaleX(30.0F), 20);
                        drawText("\u5c31\u4f1a\u805a\u6ee1\u3002", scaleX(97.0F), scaleY(561.0F), -16777216, scaleX(30.0F), 20);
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
                                    scaleY(181.0F), -16777216, scaleX(26.0F), 20);
                            drawText("\u51c6\u5927\u9b54\u738b\u524d\u9762\u7684\u5c0f\u602a\u7269\uff0c\u4f7f\u7528",
                                    scaleX(77.0F), scaleY(221.0F), -16777216, scaleX(26.0F), 20);
                            drawText("\u6012\u6c14\u653b\u51fb\u4e00\u53e3\u6c14\u6d88\u706d\u4ed6\u4eec\u5427\uff01",
                                    scaleX(77.0F), scaleY(261.0F), -16777216, scaleX(26.0F), 20);
                            drawText("\u70b9\u51fb\u5927\u70ae\u7ee7\u7eed", halfMinSide, scaleY(301.0F), -16777216, scaleX(20.0F), 17);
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
                            drawText("\u5927\u9b54\u738b\u53ec\u5524\u4e86\u4e00\u53ea\u7329", scaleX(97.0F), scaleY(481.0F), -16777216,
                                    scaleX(30.0F), 20);
                            drawText("\u7329\uff0c\u7329\u7329\u901f\u5ea6\u5f88\u5feb\uff0c", scaleX(97.0F), scaleY(521.0F), -16777216,
                                    scaleX(30.0F), 20);
                            drawText("\u8d76\u7d27\u5728\u4ed6\u7684\u524d\u65b9\u57cb\u4e0b", scaleX(97.0F), scaleY(561.0F), -16777216,
                                    scaleX(30.0F), 20);
                            drawText("\u4e00\u9897\u5730\u96f7\u3002", scaleX(97.0F), scaleY(601.0F), -16777216, scaleX(30.0F), 20);
                            drawText("\u70b9\u51fb\u5730\u96f7\u9053\u5177\u7ee7\u7eed", halfMinSide, scaleY(641.0F), -16777216, scaleX(20.0F), 17);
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
                            drawText("\u5c06\u5730\u96f7\u62d6\u81f3\u7329\u7329\u7684\u524d", scaleX(97.0F), scaleY(201.0F), -16777216,
                                    scaleX(30.0F), 20);
                            drawText("\u65b9\u6765\u4f7f\u7528\u3002", scaleX(97.0F), scaleY(241.0F), -16777216, scaleX(30.0F), 20);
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
                                    -16777216, scaleX(25.0F), 20);
                            drawText("\u79cd\u5e03\u9635\u6b63\u9002\u5408\u7528\u70b8\u5f39\u6765\u89e3", scaleX(97.0F), scaleY(511.0F),
                                    -16777216, scaleX(25.0F), 20);
                            drawText("\u51b3\u3002", scaleX(97.0F), scaleY(541.0F), -16777216, scaleX(25.0F), 20);
                            drawText("\u70b9\u51fb\u70b8\u5f39\u9053\u5177\u7ee7\u7eed", halfMinSide, scaleY(641.0F), -16777216, scaleX(20.0F), 17);
                            drawImage(hintFrames[hintFrame], scaleX(378.0F), scaleY(675.0F), 33, 0);
                            if (frameCounter % 4 == 0) {
                                hintFrame++;
                                hintFrame %= hintFrames.length;
                            }
                            break;
                        }
                    case 157:
                        if (armed) {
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
                                    -16777216, scaleX(25.0F), 20);
                            drawText("\u7528\u3002", scaleX(97.0F), scaleY(511.0F), -16777216, scaleX(25.0F), 20);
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
                            drawScaledImage(com.wt.shuiguo.R.drawable.hand, scaleX(120.0F) + ammoCount, scaleY(50.0F) + animTimer, 20, 0);
                            drawImage(ImageIds.ITEM_FREEZE, scaleX(165.0F) + ammoCount, scaleY(22.0F) + animTimer, 3, 0);
                            drawText("\u5927\u9b54\u738b\u53ec\u5524\u4e86\u4e24\u6392\u732a\u6218\u58eb\uff0c", scaleX(97.0F),
                                    scaleY(481.0F), -16777216, scaleX(25.0F), 20);
                            drawText("\u602a\u7269\u8f83\u591a\u9002\u5408\u7528\u51b0\u51bb\u51bb\u4f4f\uff0c", scaleX(97.0F),
                                    scaleY(511.0F), -16777216, scaleX(25.0F), 20);
                            drawText("\u5c06\u51b0\u51bb\u62d6\u81f3\u5c4f\u5e55\u4e2d\u4f7f\u7528\u3002", scaleX(97.0F), scaleY(541.0F),
                                    -16777216, scaleX(25.0F), 20);
                            drawText("\u70b9\u51fb\u51b0\u51bb\u9053\u5177\u7ee7\u7eed", halfMinSide, scaleY(641.0F), -16777216, scaleX(20.0F), 17);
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
                            if (armed) {
                                canvas.clipRect(0.0F, 0.0F, minSide, maxSide, Region.Op.REPLACE);
                                drawScaledImage(com.wt.shuiguo.R.drawable.jiaoxue, halfMinSide, scaleY(450.0F), 17, 0);
                                drawScaledImage(com.wt.shuiguo.R.drawable.hand, scaleX(194.0F), scaleY(50.0F), 20, 0);
                                drawText("\u5bf9\u4ed8\u4e00\u6761\u76f4\u7ebf\u7684\u654c\u4eba\u6700\u597d", scaleX(97.0F),
                                        scaleY(481.0F), -16777216, scaleX(25.0F), 20);
                                drawText("\u7684\u6b66\u5668\u5c31\u662f\u6fc0\u5149\u4e86\uff0c\u62d6\u52a8", scaleX(97.0F),
                                        scaleY(511.0F), -16777216, scaleX(25.0F), 20);
                                drawText("\u6fc0\u5149\u81f3\u654c\u4eba\u8eab\u4e0a\uff0c\u5c06\u654c\u4eba", scaleX(97.0F),
                                        scaleY(541.0F), -16777216, scaleX(25.0F), 20);
                                drawText("\u6d88\u706d\u3002", scaleX(97.0F), scaleY(571.0F), -16777216, scaleX(25.0F), 20);
                                drawText("\u70b9\u51fb\u6fc0\u5149\u9053\u5177\u7ee7\u7eed", halfMinSide, scaleY(641.0F), -16777216, scaleX(20.0F),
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
                                    -16777216, scaleX(25.0F), 20);
                            drawText("\u8eb2\u907f\u666e\u901a\u653b\u51fb\uff0c\u5bf9\u4ed8\u4ed6\u7684", scaleX(97.0F), scaleY(511.0F),
                                    -16777216, scaleX(25.0F), 20);
                            drawText("\u6700\u597d\u529e\u6cd5\u5c31\u662f\u7528\u6bd2\u8611\u83c7\u3002", scaleX(97.0F), scaleY(541.0F),
                                    -16777216, scaleX(25.0F), 20);
                            drawText("\u70b9\u51fb\u5c4f\u5e55\u7ee7\u7eed", halfMinSide, scaleY(641.0F), -16777216, scaleX(20.0F), 17);
                            drawImage(hintFrames[hintFrame], scaleX(378.0F), scaleY(675.0F), 33, 0);
                            if (frameCounter % 4 == 0) {
                                hintFrame++;
                                hintFrame %= hintFrames.length;
                            }
                            break;
                        }
                    case 166:
                        if (armed) {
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
                                    -16777216, scaleX(25.0F), 20);
                            drawText("\u5c06\u5176\u77f3\u5316\uff0c\u77f3\u5316\u7684\u654c\u4eba\u4f1a", scaleX(97.0F), scaleY(561.0F),
                                    -16777216, scaleX(25.0F), 20);
                            drawText("\u4f5c\u4e3a\u963b\u788d\u7269\u963b\u6321\u654c\u4eba\u3002", scaleX(97.0F), scaleY(591.0F),
                                    -16777216, scaleX(25.0F), 20);
                            drawText("\u70b9\u51fb\u8611\u83c7\u9053\u5177\u7ee7\u7eed", halfMinSide, scaleY(691.0F), -16777216, scaleX(20.0F), 17);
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
                            drawText("\u84c4\u529b\u653b\u51fb\u51fb\u4e2d\u76ee\u6807\u540e", scaleX(97.0F), scaleY(181.0F), -16777216,
                                    scaleX(30.0F), 20);
                            drawText("\u6012\u6c14\u4f1a\u589e\u52a0\u4e00\u683c\uff0c\u5f53", scaleX(97.0F), scaleY(221.0F), -16777216,
                                    scaleX(30.0F), 20);
                            drawText("\u805a\u6ee15\u683c\u65f6\u53ef\u53d1\u52a8\u6012", scaleX(97.0F), scaleY(261.0F), -16777216,
                                    scaleX(30.0F), 20);
                            drawText("\u6c14\u653b\u51fb\u3002", scaleX(97.0F), scaleY(301.0F), -16777216, scaleX(30.0F), 20);
                            drawText("\u70b9\u51fb\u5c4f\u5e55\u7ee7\u7eed", halfMinSide, scaleY(336.0F), -16777216, scaleX(20.0F), 17);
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
                        drawPauseMenu();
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
                switch (hintStage) {
                    case 1:
                        drawImage(ImageIds.POPUP_HIGHLIGHT, 224.0F * MyActivity.scaleX, 438.0F * MyActivity.scaleY, 20, 0);
                        break;
                    default:
                        break;
                }
                // drawNumber renders popupValue using the digit images in popupDigits at the given
                // scaled position.
                drawNumber(numberImages, ammoPrice, 260.0F * MyActivity.scaleX, 438.0F * MyActivity.scaleY);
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
                if (showHint) {
                    // The notice dims a second time on top of the popup. Two layers of alpha 170
                    // leave about 11% of the original brightness, since (85/255)² ≈ 0.11, so the
                    // popup buttons and numbers fade further behind the notice. The counters and
                    // icons drawn after this block are not dimmed by it.
                    canvas.drawColor(-1442840576);
                    drawImage(ImageIds.NOTICE_PANEL, halfMinSide, halfMaxSide - 20.0F * MyActivity.scaleY, 3, 0);
                    drawImage(ImageIds.NOTICE_TEXT, halfMinSide, halfMaxSide - 20.0F * MyActivity.scaleY, 3, 0);
                }
                drawImage(cloudFrames[cloudFrame], 15.0F * MyActivity.scaleX, 75.0F * MyActivity.scaleY, 20, 0);
                // Both popup icons step once every third frameCounter value and wrap with the
                // modulo, so each index stays inside its own frame array.
                if (frameCounter % 3 == 0) {
                    cloudFrame++;
                    cloudFrame %= cloudFrames.length;
                }
                // coinCount2 and coins are drawn with the same barCounts images and differ
                // only in position.
                drawNumber(barCounts, coinCount2, 60.0F * MyActivity.scaleX, 83.0F * MyActivity.scaleY);
                drawImage(hatTable[hintIndex], 215.0F * MyActivity.scaleX, 75.0F * MyActivity.scaleY, 20, 0);
                if (frameCounter % 3 == 0) {
                    hintIndex++;
                    hintIndex %= hatTable.length;
                }
                drawNumber(barCounts, coins, 260.0F * MyActivity.scaleX, 83.0F * MyActivity.scaleY);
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
        float[] valuesX = event.values;
        float[] valuesY = event.values;
        float[] valuesZ = event.values;
        boolean enabled = sensorEnabled;
    }

	// The tutorial's effect layer, drawn over the tutorial boss.
	private void drawEffects() {
		for (int i = 0; i < effects.size(); i++) {
			((Sprite) effects.elementAt(i)).draw(paint2);
		}
	}

	// Enemy shots falling toward the fence.
	private static void updateEnemies2() {
		for (int i = 0; i < coinList.size(); i++) {
			((OrbitSprite) coinList.elementAt(i)).animate();
		}
	}

	// Loot on its way to the counters.
	private static void updateTraps() {
		for (int i = 0; i < effects2.size(); i++) {
			((LootSprite) effects2.elementAt(i)).draw();
		}
	}

	// update() replaces GameScene2's, so the redraw that canDraw hands to the thread is asked
	// for here, once per frame.
	private void updateInput() {
		release();
	}
}
