package game;

import android.hardware.SensorEventListener;

import com.wt.shuiguo.InputListener;
import com.wt.shuiguo.MyActivity;
import com.wt.shuiguo.R;
import java.util.Vector;
import app.beam.ImageIds;
import app.beam.PressButton;
import app.beam.SnapScroller;

public final class GameScene extends BaseView implements SensorEventListener, InputListener {
    public static int difficulty;
    /**
     * This is the current screen, and onTouch dispatches on it. Touch type 0 is a press, 1 a
     * release and 2 a drag. Values 0x1E, 0x21, 0x22, 0x25 and 6 are only set here, never handled.
     */
    static byte state;
    /**
     * This is the screen that the state 39 dialog goes back to on purchase or exit.
     */
    private static byte returnState;
    private static byte hintStage;
    private static boolean musicOn;
    private static int selectedSlot;
    private static float baseScale;
    static boolean paused3;
    private static boolean backArmed;
    private static int attackCooldown;
    private static boolean firing;
    public static int backgroundIndex;
    public static int hasItemA;
    public static int stageIndex = -1;
    private static float[] angles = new float[6];
    private static boolean[] flags = new boolean[6];
    public static int coins;
    public static int gameMode;
    public static int ammo;
    public static int[] frames;
    public static int activeTasks;
    public static int lives;
    public static int score;
    public static int bestScore;
    static Vector bullets;
    static Vector effects;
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
    private boolean paused;
    private boolean buyPressed;
    private boolean exitPressed;
    private float accumulatedTilt;
    /**
     * This is the screen that the shop (state 16) returns to.
     */
    private byte savedState;
    int ammoPrice;
    private int fallDelay;
    private boolean endPending;
    private int dialogType;
    private int startLevel;
    private boolean retryPressed;
    private int debugMode;
    private int endLevel;
    private int menuState;
    boolean showHint;
    private int attackCount;
    private int attackPhase;
    private boolean hasSound;
    private PressButton buttonA;
    private PressButton buttonB;
    private PressButton buttonC;
    private PressButton buttonD;
    private boolean dragging;
    private int ammoCount;
    private int animTimer;
    private int healthPoints;
    private boolean armed;
    private boolean hasMagnet;
    private boolean helpRequested;
    private boolean isBoosted;
    private PressButton resumeButton;
    private PressButton healthBarA;
    private PressButton fireButton;
    private boolean debugDown;
    private boolean debugDragged;
    private float dragStartX2;
    private boolean dragActive;
    private int dragStartIndex;
    private boolean menuPressed;
    private boolean isBreaking;
    private boolean animating2;
    private int bounceCount;
    private float cursorX;
    private float cursorY;
    private boolean cursorActive;
    private int[] bossSequence;
    private int[] barCounts;
    private int[] bgIds;
    private int[] colOffsets;
    private int hoverIndex;
    private int[] idleFrames;
    private int[] grapeIcons;
    private int[] angleTable;
    private int[] numberImages;
    private float gridStepX;
    private float gridOriginX;
    private float accelX;
    private float accelY;
    private SnapScroller hudRenderer;
    private float[] pointerX;
    private float[] pointerY;
    private int checkpointIndex;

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
                                musicOn = !musicOn;
                                setMusic(musicOn);
                            }
                            if (x < 104f * MyActivity.scaleX && y > 735f * MyActivity.scaleY) {
                                // The current screen is remembered so that the back button in
                                // state 16 returns here.
                                savedState = state;
                                state = 16;
                            }
                            if (Math.hypot(x - 420f * MyActivity.scaleX, y - 785f * MyActivity.scaleY) < 35f * MyActivity.scaleX)
                                setMusic(!musicOn);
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
                                    buyContinue();
                                } else
                                    isBreaking = true;
                            }
                            break;
                        }
                        updateButtons(x, y);
                        break;
                    }
                    case 1: // 抬起
                        if (resumeButton.contains(x, y))
                            paused3 = false;
                        if (healthBarA.contains(x, y)) {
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
                                        releaseImage(ImageIds.SHOP_BACKGROUND);
                                        releaseImage(ImageIds.SHOP_PANEL);
                                        releaseImage(ImageIds.SHOP_TABS);
                                        releaseImage(ImageIds.SHOP_ITEMS);
                                        releaseImage(ImageIds.SHOP_PRICES);
                                        releaseImage(ImageIds.SHOP_BUTTONS);
                                        releaseImage(ImageIds.SHOP_DIGITS);
                                        releaseImage(ImageIds.SHOP_HINT);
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
                handleTouch(type, x, y);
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
                                if (Math.hypot(x - centerX, y - 725f * MyActivity.scaleY) < 30f * MyActivity.scaleY) {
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
                                        if (Math.hypot(x - enemy.posX, y - enemy.posY) < 25f * MyActivity.scaleX && enemy.posX < centerX) {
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
                                        if (Math.hypot(x - enemy.posX, y - enemy.posY) < 25f * MyActivity.scaleX && enemy.posX > centerX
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
}
