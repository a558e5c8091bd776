package game;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.util.Log;

import app.beam.ImageIds;
import app.beam.PressButton;
import app.beam.SnapScroller;

import com.wt.shuiguo.InputListener;
import com.wt.shuiguo.MyActivity;
import com.wt.shuiguo.R;

import java.io.IOException;
import java.util.Vector;

/**
 * Game screen driven by the byte state machine in update(). Most fields are static, so they
 * outlive any one instance and keep their values until a state such as 38 resets them.
 */
public final class GameScene extends BaseView implements SensorEventListener, InputListener {
    public static float progress;
    public static int frameCounter;
    private static Handler handler;
    static byte state;
    private static byte gameMode;
    private static int selectedSlot;
    private static float comboTimer;
    private static int columnCount;
    private static boolean comboActive;
    private static int comboTimeout;
    private static float barMax;
    static boolean paused3;
    private static boolean backArmed;
    private static int cooldown;
    private static int burstCount;
    private static float spawnX;
    private static float panOffset;
    private static boolean bonusActive;
    private static int bonusStage;
    private static boolean firing;
    public static int backgroundIndex;
    /**
     * -1 matches none of the stageIndex checks in update().
     */
    public static int stageIndex = -1;
    /**
     * hpTable has seven entries, and hitPointsTable has three rows of seven. State 38 resets both
     * to these values.
     */
    private static int[] hpTable = {3, 3, 3, 3, 3, 3, 3};
    private static int[][] hitPointsTable = {{100, 100, 100, 100, 100, 100, 100}, {200, 200, 200, 200, 200, 200, 200},
            {300, 300, 300, 300, 300, 300, 300}};
    /**
     * angles and flags have six slots, but update() only uses index 0.
     */
    private static float[] angles = new float[6];
    private static boolean[] flags = new boolean[6];
    public static int score;
    public static int activeTasks;
    public static int money;
    static Vector bullets;
    static Vector buttons;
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
    private boolean introDone;
    private boolean levelDone;
    private int frameIndex;
    private int bossPhase;
    private float baseHeight;
    private boolean helpShown;
    private float scrollY;
    private boolean gameOver;
    private int animFrame;
    private int fallDelay;
    float cameraX;
    float cameraY;
    private int dialogType;
    private int selectedLevel;
    private int selectedMission;
    private int levelCount;
    private int endLevel;
    boolean showHint;
    private int attackCount;
    private boolean bossDefeated;
    private int attackPhase;
    private float accelX2;
    private int jumpTimer;
    private int idleTicker;
    private boolean isSwiping;
    private PressButton buttonA;
    private PressButton buttonB;
    private PressButton buttonC;
    private PressButton buttonD;
    private int idleTimer;
    private boolean idleReady;
    private int filledSlots;
    private int bossTally;
    private int exitDelay;
    private int shieldCount;
    private Enemy dialog;
    private int ammoCount;
    private int animTimer;
    private int healthPoints;
    private int armorPoints;
    private boolean armed;
    private boolean hasMagnet;
    private int cycleTimer;
    private boolean bossRetry;
    private int bonusTimer;
    private int[] bossSequence;
    private int[] dirs;
    private int[] bestTimes;
    private int[] starFrames;
    private int[] winFrames;
    private int[] appleFrames;
    private int[] loseFrames;
    private int[] pauseFrames;
    private int[] menuFrames;
    private int[] idleFrames;
    private float accelX;
    private float accelY;
    private SnapScroller hudRenderer;
    private int[] comboFrames;
    private int introPass;
    private float gravity;
    private int[] introFrames;
    private int[] outroFrames;
    private int[] deathFrames;
    int[] animIds;
    private int[] coinTable;
    private int[] gemTable;
    private int[] keyTable;
    private int[] doorTable;
    private int[] bannerIds;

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
                    loadGraphic(ImageIds.menuAsset1);
                    loadGraphic(ImageIds.menuAsset2);
                    loadGraphic(ImageIds.menuAsset3);
                    loadGraphic(ImageIds.menuAsset4);
                    loadGraphic(ImageIds.menuAsset5);
                    loadGraphic(ImageIds.menuAsset6);
                    loadGraphic(ImageIds.menuAsset7);
                    loadGraphic(ImageIds.menuAsset8);
                    loadGraphic(ImageIds.menuAsset9);
                    loadGraphic(ImageIds.menuAsset10);
                    loadGraphic(ImageIds.menuAsset11);
                    loadGraphic(ImageIds.menuAsset12);
                    loadGraphic(ImageIds.menuAsset13);
                    loadGraphic(ImageIds.menuAsset14);
                    loadGraphic(ImageIds.menuAsset15);
                    loadGraphic(ImageIds.menuAsset16);
                    loadGraphic(ImageIds.menuAsset17);
                    loadGraphic(ImageIds.menuAsset18);
                    loadGraphic(ImageIds.menuAsset19);
                    loadGraphic(ImageIds.menuAsset20);
                    loadGraphic(ImageIds.menuAsset21);
                    loadGraphic(ImageIds.menuAsset22);
                    loadGraphic(ImageIds.menuAsset23);
                    // The four buttons sit 80 scaled units apart (380, 460, 540, 620). State 18
                    // builds the same four, so keep both in step.
                    buttonA = new PressButton( ImageIds.menuButton1, ImageIds.menuButton1Pressed, baseX, 380.0F * MyActivity.scaleY, 3, 20);
                    buttonB = new PressButton( ImageIds.menuButton2,ImageIds.menuButton2Pressed, baseX, 460.0F * MyActivity.scaleY, 3, 20);
                    buttonC = new PressButton( ImageIds.menuButton3,ImageIds.menuButton3Pressed, baseX, 540.0F * MyActivity.scaleY, 3, 20);
                    buttonD = new PressButton( ImageIds.menuButton4,ImageIds.menuButton4Pressed, baseX, 620.0F * MyActivity.scaleY, 3, 20);
                    // add appends, so buttons must be empty on entry. Otherwise the earlier
                    // buttons stay in the list beside the new four.
                    buttons.add(buttonA);
                    buttons.add(buttonB);
                    buttons.add(buttonC);
                    buttons.add(buttonD);
                    spawnWave();
                    state = 0;


                    // Four identical calls, each adding its own type-5 particle at the same x. The
                    // y bound passed to pick stops 66 scaled units above the bottom edge.
                    addParticle((byte) 5, 130.0F * MyActivity.scaleX + offsetX,  this.pick((int) (screenHeight - 66.0F * MyActivity.scaleY)));
                    addParticle((byte) 5, 130.0F * MyActivity.scaleX + offsetX,  this.pick((int) (screenHeight - 66.0F * MyActivity.scaleY)));
                    addParticle((byte) 5, 130.0F * MyActivity.scaleX + offsetX, this.pick((int) (screenHeight - 66.0F * MyActivity.scaleY)));
                    addParticle((byte) 5, 130.0F * MyActivity.scaleX + offsetX,  this.pick((int) (screenHeight - 66.0F * MyActivity.scaleY)));

                    break;
                case -2:
                    loadGraphic(ImageIds.menuArt1);
                    loadGraphic(ImageIds.menuButton4);
                    loadGraphic(ImageIds.menuButton4Pressed);
                    loadGraphic(ImageIds.menuButton3);
                    loadGraphic(ImageIds.menuButton3Pressed);
                    loadGraphic(ImageIds.menuButton1);
                    loadGraphic(ImageIds.menuButton1Pressed);
                    loadGraphic(ImageIds.menuArt2);
                    loadGraphic(ImageIds.menuArt3);
                    loadGraphic(ImageIds.menuArt2);
                    loadGraphic(ImageIds.menuArt3);
                    loadGraphic(ImageIds.menuArt4);
                    loadGraphic(ImageIds.menuArt5);
                    loadGraphic(ImageIds.menuArt6);
                    loadGraphic(ImageIds.menuButton2);
                    loadGraphic(ImageIds.menuButton2Pressed);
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

                                int k1 = pick(4);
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
                        // baseX and holds while jumpTimer runs down. The second leg continues off
                        // the left edge.
                        accelX2 = accelX2 - 50 * MyActivity.scaleX;
                        if (!isSwiping) {
                            if (accelX2 < baseX) {
                                accelX2 = baseX;
                                jumpTimer = 40;
                                isSwiping = true;

                            }
                        } else {
                            // Once the banner is 150 scaled units past the left edge, the pass is
                            // counted. The banner is then put back 150 scaled units right of
                            // offsetX for the next pass.
                            if (accelX2 < -(150 * MyActivity.scaleX)) {
                                introPass=introPass+1;
                                accelX2=offsetX+150 * MyActivity.scaleX;
                                isSwiping = false;
                            }
                        }

                    }
                    // jumpTimer is first decremented on the frame it is set. The hold at baseX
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
                            loadGraphic(coinTable[(int) cameraX]);
                            cameraX = cameraX + 1.0F;

                            if (cameraX > coinTable.length - 1) {
                                cameraX = coinTable.length - 1;
                                initHealthBars();
                                loadSounds2();
                                restartLevel();
                                loadImages();
                                playTrack(R.raw.mission0, true);
                                // After the mission track, stage 7 calls playTrack a second time
                                // with another track, as does stage 1 with table 0.
                                if (stageIndex ==1|| stageIndex ==7) {
                                    playTrack(R.raw.yangtuo, true);
                                }

                            }
                            break;
                        case 1:
                            loadGraphic(gemTable[(int) cameraX]);
                            cameraX = cameraX + 1.0F;

                            if (cameraX > gemTable.length - 1) {
                                cameraX = gemTable.length - 1;
                                initHealthBars();
                                loadSounds2();
                                restartLevel();
                                loadImages();
                                playTrack(R.raw.mission1, true);
                                if (stageIndex ==7) {
                                    playTrack(R.raw.yangtuo, true);

                                }

                            }
                            break;
                        case 2:
                            loadGraphic(keyTable[(int) cameraX]);
                            cameraX = cameraX + 1.0F;

                            if (cameraX > keyTable.length - 1) {
                                cameraX = keyTable.length - 1;
                                initHealthBars();
                                loadSounds2();
                                restartLevel();
                                loadImages();
                                playTrack(R.raw.mission2, true);
                                if (stageIndex ==7) {
                                    playTrack(R.raw.yangtuo, true);
                                }

                            }
                            break;
                        case 3:
                            loadGraphic(doorTable[(int) cameraX]);
                            cameraX = cameraX + 1.0F;

                            if (cameraX > doorTable.length - 1) {
                                cameraX = doorTable.length - 1;
                                initHealthBars();
                                loadSounds2();
                                restartLevel();
                                loadImages();
                                playTrack(R.raw.mission3, true);
                                if (stageIndex ==7) {
                                    playTrack(R.raw.yangtuo, true);

                                }

                            }
                            break;
                        case 4:
                            loadGraphic(bannerIds[(int) cameraX]);
                            cameraX = cameraX + 1.0F;

                            if (cameraX > bannerIds.length - 1) {
                                cameraX = bannerIds.length - 1;
                                initHealthBars();
                                loadSounds2();
                                restartLevel();
                                loadImages();
                                playTrack(R.raw.mission4, true);
                                if (stageIndex ==7) {
                                    playTrack(R.raw.yangtuo, true);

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

                                addParticle((byte) 1, this.pick(offsetX),- (20.0F * MyActivity.scaleY));
                                addParticle((byte) 1, this.pick(offsetX), -(20.0F * MyActivity.scaleY));
                                addParticle((byte) 1, this.pick(offsetX), -(20.0F * MyActivity.scaleY));
                                addParticle((byte) 1, this.pick(offsetX),-(20.0F * MyActivity.scaleY));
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
                    loadGraphic(animIds[(int) cameraX]);
                    cameraX = cameraX + 1.0F;

                    if (cameraX > animIds.length - 1) {
                        cameraX = animIds.length - 1;
                        buttonA = new PressButton(ImageIds.menuButton1, ImageIds.menuButton1Pressed, baseX, 380.0F * MyActivity.scaleY, 3, 20);
                        buttonB = new PressButton(ImageIds.menuButton2, ImageIds.menuButton2Pressed, baseX, 460.0F * MyActivity.scaleY, 3, 20);
                        buttonC = new PressButton(ImageIds.menuButton3, ImageIds.menuButton3Pressed, baseX, 540.0F * MyActivity.scaleY, 3, 20);
                        buttonD = new PressButton(ImageIds.menuButton4, ImageIds.menuButton4Pressed, baseX, 620.0F * MyActivity.scaleY, 3, 20);
                        buttons.add(buttonA);
                        buttons.add(buttonB);
                        buttons.add(buttonC);
                        buttons.add(buttonD);
                        spawnWave();
                        state = 0;
                        playTrack(R.raw.start_temp1, true);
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
                    loadGraphic(deathFrames[(int) cameraX]);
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
                    loadGraphic(outroFrames[(int) cameraX]);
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
                    // it adds a type-7 particle at 95, 160 scaled units, offset by pick(290) and
                    // pick(450).
                    switch (bossPhase) {
                        case 0:

                            cycleTimer = cycleTimer + 1;
                            if (cycleTimer > 100) {
                                cycleTimer = 0;
                                bossPhase = 1;
                            }else{
                                if( frameCounter % 30==0){
                                    addParticle((byte) 7, 95.0F * MyActivity.scaleX +this.pick(290), 160.0F*MyActivity.scaleY+this.pick(450));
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
                                dialog.setState(13);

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
                            dialog.setState(16);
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
                            dialog.setState(17);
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
                                resetStage();
                                paused3 = false;
                                showHint = false;
                                bossRetry = false;
                                playBgm(R.raw.boss_mowang);

                            }else{
                                playBgm( R.raw.boss_mowang);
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

                                dialog.setState(19);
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
                                    dialog.setState(20);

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
                                    dialog.setState(21);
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
                                    dialog.setState(22);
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
                                dialog.setState(15);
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
                    loadGraphic(introFrames[(int) cameraX]);
                    cameraX = cameraX + 1.0F;

                    if (cameraX > introFrames.length - 1) {
                        cameraX = introFrames.length - 1;
                        initHealthBars();
                        loadSounds2();
                        playTrack(R.raw.mission0,true);
                        state = 36;


                        backArmed = false;
                        healthPoints = 0;

                        dialog=null;
                        // dialog must exist before setState(14). State 36 calls dialog.setState at
                        // several steps and would throw if dialog were null.
                        dialog = new Enemy((byte) 104, baseX, 300.0F * MyActivity.scaleY);

                        dialog.setState(14);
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
                        playBgm(R.raw.boss_mowang);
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
                        resetStage();
                        paused3 = false;
                        showHint = false;
                    }
                    break;
                case 42:
                    // paused is set before the panel opens. State 1 needs it, together with
                    // idleReady, before creating idle pieces.
                    paused = true;
                    prepareStage();
                    openPanelA();
                    state = 30;
                    break;
                default:
                    break;
            }
        }

    }

}
