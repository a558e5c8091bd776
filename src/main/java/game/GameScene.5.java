package game;
import android.hardware.SensorEventListener;

import app.beam.ImageIds;
import app.beam.PressButton;
import app.beam.Sprite;
import com.wt.shuiguo.InputListener;
import com.wt.shuiguo.MyActivity;
import com.wt.shuiguo.R;
import java.util.Vector;

/**
 * Game scene whose sprite lists are static and shared. The player's attack runs as a state machine
 * that updateState advances once per frame.
 */
public final class GameScene extends BaseView implements SensorEventListener, InputListener {
   public static int difficulty;
   public static float progress;
   public static int frameCounter;
   static byte state;
   private static int bonusOffsetA;
   private static int bonusOffsetB;
   private boolean paused;
   private static int selectedSlot;
   private static float barMax;
   private float accumulatedTilt;
   private float ballAngle;
   private float ballSpeed;
   private boolean buttonPressed2;
   private int animFrame;
   private static int attackCooldown;
   private static boolean firing;
   public static int backgroundIndex;
   private int dialogType;
   private int attackCount;
   private int aimAngle;
   private int[] bossSequence;
   private int[] enemyHpArr;
   private int bulletTimer;
   private int halfWidth0;
   private int halfHeight0;
   private int halfWidth1;
   private int halfHeight1;
   private int halfWidth2;
   private int halfHeight2;
   private int[] slotIcons;
   private int[] appleIcons;
   private int[] iceIds;
   private int[] colOffsets;
   private int[] bananaIds;
   private int[] grapeIcons;
   private int[] melonIcons;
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
   private int bottomBtnState2;
   private int bombCount;
   private boolean chargeUp;
   private long chargeStart;
   /**
    * Per-slot wait in milliseconds for state 4, shortened by 350 or 700 on difficulty 1 or 2.
    */
   private static int[] frameDelays = new int[]{700, 700, 700, 1200, 1200, 1200};
   /**
    * -1 until a stage is chosen; it indexes the level tables in initLevel.
    */
   public static int stageIndex = -1;
   private static int[] hpTable = new int[]{3, 3, 3, 3, 3, 3, 3};
   private static int[][] hitPointsTable = new int[][]{{100, 100, 100, 100, 100, 100, 100}, {200, 200, 200, 200, 200, 200, 200}, {300, 300, 300, 300, 300, 300, 300}};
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
   public static int ammo;
   public static int[] frames;
   public static int lives;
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
   static Vector bullets;
   static Vector buttons;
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

   /**
    * Player state machine, one call per frame. 0 waits for attackReady, then recycles the head of
    * the selected slot's list and goes to 6. 6 counts bodyIndex down to 0, then goes to 4. 4 waits
    * out a timed delay, then goes to 5. 5 rewinds the difficulty's animation, then goes to 1. 1
    * runs the charge phases. 2 plays body frames and fires. 3 plays the finish animation and then
    * calls resetState.
    */
   private void updateState() {
      switch(this.playerState) {
      case 0:
         // selectedSlot (0 to 5) picks one of six lists. That list must be non-empty here, because
         // elementAt(0) throws on an empty Vector.
         if (this.attackReady) {
            switch(selectedSlot) {
            case 0:
               if (((ScrollTrapSprite)drops.elementAt(0)).isFinished()) {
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
               if (((ScrollBoatSprite)blockList.elementAt(0)).isFinished()) {
                  blockList.removeElementAt(0);
                  ScrollBoatSprite boatSprite = new ScrollBoatSprite(blockList.size() + 1, this.anchorY + MyActivity.scaleY * 60.0F);
                  blockList.add(boatSprite);
                  notifyIndices();
                  this.attackReady = false;
                  this.playerState = 6;
               }
               break;
            case 2:
               if (((LeftRowSprite)group2.elementAt(0)).isFinished()) {
                  group2.removeElementAt(0);
                  LeftRowSprite leftRowSprite = new LeftRowSprite(group2.size() + 1, this.anchorY + MyActivity.scaleY * 60.0F);
                  group2.add(leftRowSprite);
                  notifyIndices();
                  this.attackReady = false;
                  this.playerState = 6;
               }
               break;
            case 3:
               if (((ScrollFishSprite)bombSprites.elementAt(0)).isFinished()) {
                  bombSprites.removeElementAt(0);
                  ScrollFishSprite fishSprite = new ScrollFishSprite(bombSprites.size() + 1, this.anchorY + MyActivity.scaleY * 60.0F);
                  bombSprites.add(fishSprite);
                  notifyIndices();
                  this.attackReady = false;
                  this.playerState = 6;
               }
               break;
            case 4:
               if (((RightRowSprite)group4.elementAt(0)).isFinished()) {
                  group4.removeElementAt(0);
                  RightRowSprite rightRowSprite = new RightRowSprite(group4.size() + 1, this.anchorY + MyActivity.scaleY * 60.0F);
                  group4.add(rightRowSprite);
                  notifyIndices();
                  this.attackReady = false;
                  this.playerState = 6;
               }
               break;
            case 5:
               if (((ScrollWaveSprite)dust.elementAt(0)).isFinished()) {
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
            ((ScrollTrapSprite)drops.elementAt(index)).setIndex(index);
         }

         return;
      case 1:
         for(int index = 0; index < blockList.size(); ++index) {
            ((ScrollBoatSprite)blockList.elementAt(index)).setIndex(index);
         }

         return;
      case 2:
         for(int index = 0; index < group2.size(); ++index) {
            ((LeftRowSprite)group2.elementAt(index)).setIndex(index);
         }

         return;
      case 3:
         for(int index = 0; index < bombSprites.size(); ++index) {
            ((ScrollFishSprite)bombSprites.elementAt(index)).setIndex(index);
         }

         return;
      case 4:
         for(int index = 0; index < group4.size(); ++index) {
            ((RightRowSprite)group4.elementAt(index)).setIndex(index);
         }

         return;
      case 5:
         for(int index = 0; index < dust.size(); ++index) {
            ((ScrollWaveSprite)dust.elementAt(index)).setIndex(index);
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
         if (((Sprite)bullets.elementAt(index)).isDead()) {
            bullets.removeElementAt(index);
         }
      }

      for(int index = 0; index < bullets.size(); ++index) {
         Sprite bullet = (Sprite)bullets.elementAt(index);
         bullet.update();
         if (bullet.type == 14) {
            for(int enemyIndex = 0; enemyIndex < enemies.size(); ++enemyIndex) {
               Guard enemy = (Guard)enemies.elementAt(enemyIndex);
               float enemyX = enemy.x;
               float enemyY = enemy.y;
               float enemyWidth = enemy.width;
               float enemyHeight = enemy.height;
               if (bullet.x + bullet.width > enemyX && bullet.x < enemyX + enemyWidth && bullet.y + bullet.height > enemyY && bullet.y < enemyY + enemyHeight) {
                  enemy.hit();
               }
            }
         }
      }

   }

   /**
    * Requests each of these images once through getImage before play.
    */
   private static void preloadImages() {
      getImage(ImageIds.planeYellow);
      getImage(ImageIds.planeOrange);
      getImage(ImageIds.planeRed);
      getImage(ImageIds.planeBlue);
      getImage(ImageIds.planeGray);
      getImage(ImageIds.planeBlueDamaged);
      getImage(ImageIds.planeGreen);
      getImage(ImageIds.doushi);
      getImage(ImageIds.needle);
      getImage(ImageIds.scissor);
      getImage(ImageIds.skull);
      getImage(ImageIds.unitFive);
      getImage(ImageIds.unitFour);
      getImage(ImageIds.unitThree);
      getImage(ImageIds.unitTwo);
      getImage(ImageIds.unitOne);
      getImage(ImageIds.unitSix);
      getImage(ImageIds.unitSeven);
      getImage(ImageIds.unitEight);
      getImage(ImageIds.unitNine);
      getImage(ImageIds.mom);
      getImage(ImageIds.dad);
      getImage(ImageIds.sister);
      getImage(ImageIds.fourth);
      getImage(ImageIds.unitThreeAlt);
   }

   /**
    * Three buttons share one x, 110*scaleY apart (250, 360, 470), and are added to buttons in this
    * order.
    */
   private void initHealthBars() {
      this.healthBarA = new PressButton(ImageIds.healthBarAUp, ImageIds.healthBarADown, buttonX, 250.0F * MyActivity.scaleY, 3, 20);
      this.healthBarB = new PressButton(ImageIds.healthBarBUp, ImageIds.healthBarBDown, buttonX, 360.0F * MyActivity.scaleY, 3, 20);
      this.fireButton = new PressButton(ImageIds.fireButtonUp, ImageIds.fireButtonDown, buttonX, 470.0F * MyActivity.scaleY, 3, 20);
      buttons.add(this.healthBarA);
      buttons.add(this.healthBarB);
      buttons.add(this.fireButton);
   }

   /**
    * Empties every shared list, including all six slot lists. updateState's state 0 needs the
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
            for(boolean retry = true; retry; retry = false) {
               talkerIndices[index] = randomInt(levelData.length);

               for(int other = 0; other < talkerCount; ++other) {
                  if (index != other) {
                     System.out.println("j:" + other);
                     System.out.println("i:" + index);
                     if (talkerIndices[other] == talkerIndices[index]) {
                        break;
                     }
                  }
               }
            }
         }

         // Each entry's first three bytes become the Guard arguments. Talker indices address
         // enemies by entry order, which matches only when enemies was empty beforehand.
         for(index = 0; index < levelData.length; ++index) {
            Guard enemy = new Guard(levelData[index][0], levelData[index][1], levelData[index][2], backgroundIndex, true);
            enemies.add(enemy);
         }

         for(index = 0; index < talkerCount; ++index) {
            System.out.println("讲话的怪物为:" + talkerIndices[index]);
            ((Guard)enemies.elementAt(talkerIndices[index])).activate(true);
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
         Guard enemy = new Guard(levelData[index][0], levelData[index][1], levelData[index][2], backgroundIndex, true);
         enemies.add(enemy);
      }

      for(index = 0; index < talkerCount; ++index) {
         ((Guard)enemies.elementAt(talkerIndices[index])).activate(true);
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
         this.halfWidth0 = getImage(ImageIds.playerSpriteEasy).getWidth() / 2;
         this.halfHeight0 = getImage(ImageIds.playerSpriteEasy).getHeight() / 2;
         this.bodyIndex = this.bodyFrames.length - 1;
         break;
      case 1:
         this.halfWidth1 = getImage(ImageIds.playerSpriteNormal).getWidth() / 2;
         this.halfHeight1 = getImage(ImageIds.playerSpriteNormal).getHeight() / 2;
         this.bodyIndex = this.bodyFrames.length - 1;
         break;
      case 2:
         this.halfWidth2 = getImage(ImageIds.playerSpriteHard).getWidth() / 2;
         this.halfHeight2 = getImage(ImageIds.playerSpriteHard).getHeight() / 2;
      }

      this.aimAngle = 0;
   }
}
