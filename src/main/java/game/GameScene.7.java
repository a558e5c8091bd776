package game;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.SensorEventListener;

import com.wt.shuiguo.InputListener;
import com.wt.shuiguo.MyActivity;
import com.wt.shuiguo.R;
import app.beam.Beam;
import gfx.Bubble;
import gfx.ResourceIds;
import java.util.Vector;

public final class GameScene extends BaseView implements SensorEventListener, InputListener {
    public static int difficulty;
    public static int frameCounter;
    private static float offsetX;
    private static float offsetY;
    private static int selectedSlot;
    private static float comboTimer;
    private static int columnCount;
    public static int hasItemA;
    public static int stageIndex = -1;
    /**
     * Seven slot entries drawn along the bottom row. A value of -1 leaves the slot blank; any
     * other value indexes the current mode's image table, so those tables need more entries than
     * the largest value stored here.
     */
    private static int[] hpTable = {3, 3, 3, 3, 3, 3, 3};
    private static int[][] hitPointsTable = {
            {100, 100, 100, 100, 100, 100, 100},
            {200, 200, 200, 200, 200, 200, 200},
            {300, 300, 300, 300, 300, 300, 300}
    };
    private static boolean[] flags = new boolean[6];
    private static final int[] damageTable = {20, 10, 25, 25, 30, 40};
    /**
     * Every row grows by the same step: the first three columns by 250, 500 and 1000, the last two
     * by 2 and 4. In each row, column 2 is twice column 1, column 3 is four times column 1, and
     * column 5 is twice column 4. Row 2 gives 1500, 3000, 6000, 14, 28.
     */
    private static final int[][] levelTable = {
            {1000, 2000, 4000, 10, 20},
            {1250, 2500, 5000, 12, 24},
            {1500, 3000, 6000, 14, 28},
            {1750, 3500, 7000, 16, 32},
            {2000, 4000, 8000, 18, 36},
            {2250, 4500, 9000, 20, 40}
    };
    public static int status;
    public static int[] frames;
    public static int phase;

    static Vector effects;
    static Vector adornmentsList;
    static Vector bubbleList;
    static Vector drops;
    static Vector blockList;
    static Vector group2;
    static Vector bombSprites;
    static Vector group4;
    static Vector dust;

    private float baseHeight;
    private int fallDelay;
    private boolean endPending;
    private int aimAngle;
    private int halfWidth0;
    private int halfHeight0;
    private int halfWidth1;
    private int halfHeight1;
    private int halfWidth2;
    private int halfHeight2;
    private int attackCount;
    private int attackPhase;
    private int animStep0;
    private int animStep1;
    private int animStep2;
    private float chargeOffset;
    private int animIndex2;
    private int bodyIndex;
    private int bodyFrame;
    private int animFrame2;
    private int filledSlots;
    private int averageScore;
    private int bottomBtnState0;
    private int bottomBtnState1;
    private boolean isBreaking;
    private boolean animating2;
    private int[] bossSequence;
    private int[] dirs;
    private int[][] armorFrames;
    private int[] numberImages;
    private int[] brickRows;
    private float anchorX2;
    private float anchorY;
    private int[] bodyFrames;
    private int[] bombLayout;
    private int[] glowLevels;
    private int[] bodyFrameArr;
    private int[] dustCounts;
    private int[] goldLayout;
    private int[] bananaLayout;
    private int[] bowFramesB;
    private int[] bowFramesC;
    private int[] animArr0;
    private int[] animArr1;
    private int[] animArr2;
    private int[] attackFrames;
    private int[] attackFrames2;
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
    private int playerState;
    private int[] animFrames;
    private int[] durationTable;
    private int[] boltIds;
    private int[] dropIds;
    private Paint paint2;

    private void drawHud() {
        // The title and the bottom buttons use fixed y values, while the rows between them add
        // baseHeight. Changing baseHeight therefore moves only the middle block.
        drawImage(ResourceIds.resultTitle, halfMinSide, 120.0f * MyActivity.scaleY, 17, 0);
        for (int i = 0; i < 3; i++) {
            // The empty star is always drawn, and a full star is drawn over it for each i below
            // filledSlots. So 0 to 3 filled stars fill from the left, at x 125, 240 and 355 before
            // scaling.
            drawImage(ResourceIds.starEmpty, 125.0f * MyActivity.scaleX + (115.0f * MyActivity.scaleX) * i, 215.0f * MyActivity.scaleY + baseHeight, 3, 0);
            if (filledSlots > i) {
                drawImage(ResourceIds.starFull, 125.0f * MyActivity.scaleX + (115.0f * MyActivity.scaleX) * i, 215.0f * MyActivity.scaleY + baseHeight, 3, 0);
            }
        }
        drawImage(ResourceIds.resultLeftButton, 75.0f * MyActivity.scaleX, 620.0f * MyActivity.scaleY, 36, 0);
        drawImage(ResourceIds.resultRightButton, 405.0f * MyActivity.scaleX, 620.0f * MyActivity.scaleY, 40, 0);

        drawNumber(numberImages, bottomBtnState0, 215.0f * MyActivity.scaleX, 305.0f * MyActivity.scaleY + baseHeight);
        drawNumber(numberImages, bottomBtnState1, 215.0f * MyActivity.scaleX, 355.0f * MyActivity.scaleY + baseHeight);

        // A hasItemA outside 0 to 2 draws no icon, but the score and suffix below are still drawn.
        switch (hasItemA) {
            case 0:
                drawImage(ResourceIds.modeIcon0, 145.0f * MyActivity.scaleX, 425.0f * MyActivity.scaleY + baseHeight, 20, 0);
                break;
            case 1:
                drawImage(ResourceIds.modeIcon1, 145.0f * MyActivity.scaleX, 425.0f * MyActivity.scaleY + baseHeight, 20, 0);
                break;
            case 2:
                drawImage(ResourceIds.modeIcon2, 145.0f * MyActivity.scaleX, 425.0f * MyActivity.scaleY + baseHeight, 20, 0);
                break;
        }
        drawNumber(numberImages, averageScore, 233.0f * MyActivity.scaleX, 434.0f * MyActivity.scaleY + baseHeight);
        // The suffix sits at a fixed x, so it does not move with the number of digits in
        // averageScore.
        drawImage(ResourceIds.numberSuffix, 283.0f * MyActivity.scaleX, 431.0f * MyActivity.scaleY + baseHeight, 20, 0);
        drawBottomPanel();
    }

    private void drawDialogs() {
        // -1879048192 is 0x90000000, black with alpha 0x90, which dims the scene under the pause
        // screen. The dialogs below add 0xAA000000 (-1442840576) on top, so an open dialog darkens
        // it further.
        canvas.drawColor(-1879048192);
        drawImage(ResourceIds.pauseTitle, halfMinSide, 160.0f * MyActivity.scaleY, 17, 0);
        // This runs before the dialogs, so they cover whatever it draws.
        updateLayoutFrame();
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

    private void drawScene2() {
        // attackCount picks one of five backgrounds. Any other value draws none, leaving the
        // canvas without a background this frame.
        switch (attackCount) {
            case 0:
                drawImage(ResourceIds.background0, offsetX, offsetY, 20, 0);
                break;
            case 1:
                drawImage(ResourceIds.background1, offsetX, offsetY, 20, 0);
                break;
            case 2:
                drawImage(ResourceIds.background2, offsetX, offsetY, 20, 0);
                break;
            case 3:
                drawImage(ResourceIds.background3, offsetX, offsetY, 20, 0);
                break;
            case 4:
                drawImage(ResourceIds.background4, offsetX, offsetY, 20, 0);
                break;
        }
        // Layer order from the bottom: beams, adornments, bubbles, slot row, selected slot
        // sprites, bottom panel, player, then items, enemies, sprites, status, traps and the combo
        // counter.
        for (int i = 0; i < effects.size(); i++) {
            ((Beam) effects.elementAt(i)).draw();
        }
        for (int i = 0; i < adornmentsList.size(); i++) {
            ((ItemSprite) adornmentsList.elementAt(i)).update2();
        }
        // Finished bubbles are skipped here but stay in the list.
        for (int i = 0; i < bubbleList.size(); i++) {
            Bubble bubble = (Bubble) bubbleList.elementAt(i);
            if (!bubble.isDone()) {
                bubble.update();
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
                drawImage(ResourceIds.bodyType0, anchorX2, anchorY + (40.0f * MyActivity.scaleY), 3, 0);
                switch (playerState) {
                    case 4:
                    case 6:
                        switch (selectedSlot) {
                            case 0:
                                drawImage(ResourceIds.chargeEffectSlot0, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 1:
                                drawImage(ResourceIds.chargeEffectSlot1, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 2:
                                drawImage(ResourceIds.chargeEffectSlot2, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 3:
                                drawImage(ResourceIds.chargeEffectSlot3, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 4:
                                drawImage(ResourceIds.chargeEffectSlot4, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 5:
                                drawImage(ResourceIds.chargeEffectSlot5, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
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
                                    drawImage(ResourceIds.attackFlash, anchorX2 - (2.0f * MyActivity.scaleX), anchorY + (43.0f * MyActivity.scaleY), 3, 0);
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
                drawImage(ResourceIds.bodyType1, anchorX2, anchorY + (35.0f * MyActivity.scaleY), 3, 0);
                switch (playerState) {
                    case 4:
                    case 6:
                        switch (selectedSlot) {
                            case 0:
                                drawImage(ResourceIds.chargeEffectSlot0, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 1:
                                drawImage(ResourceIds.chargeEffectSlot1, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 2:
                                drawImage(ResourceIds.chargeEffectSlot2, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 3:
                                drawImage(ResourceIds.chargeEffectSlot3, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 4:
                                // Only in this layout and the next do slots 4 and 5 use the Alt
                                // charge images.
                                drawImage(ResourceIds.chargeEffectSlot4Alt, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 5:
                                drawImage(ResourceIds.chargeEffectSlot5Alt, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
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
                                    drawImage(ResourceIds.attackFlash, anchorX2 - (2.0f * MyActivity.scaleX), anchorY + (43.0f * MyActivity.scaleY), 3, 0);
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
                                drawImage(ResourceIds.chargeEffectSlot0Alt, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 1:
                                drawImage(ResourceIds.chargeEffectSlot1, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 2:
                                drawImage(ResourceIds.chargeEffectSlot2, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 3:
                                drawImage(ResourceIds.chargeEffectSlot3, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 4:
                                drawImage(ResourceIds.chargeEffectSlot4Alt, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
                                break;
                            case 5:
                                drawImage(ResourceIds.chargeEffectSlot5Alt, anchorX2 + chargeOffset, (40.0f * MyActivity.scaleY) + anchorY + 0.0f, 3, 0);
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
                                    drawImage(ResourceIds.attackFlash, anchorX2 - (2.0f * MyActivity.scaleX), anchorY + (43.0f * MyActivity.scaleY), 3, 0);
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
        drawStatus();
        updateTraps();
        // The combo is shown only from 2 upward. Its x is screenWidth - comboTimer + 65 scaled
        // units, so a growing comboTimer slides it left from the right edge.
        if (columnCount > 1) {
            drawImage(ResourceIds.comboLabel, screenWidth - comboTimer + (65.0f * MyActivity.scaleX), 120.0f * MyActivity.scaleY, 20, 0);
            // The number starts left of the label by 45 scaled units per digit, up to three
            // digits; a columnCount of 12 starts 90 units left. Values of 1000 or more still use
            // the three-digit offset.
            drawNumber(brickRows, columnCount, (screenWidth - comboTimer) + (65.0f * MyActivity.scaleX) - (columnCount > 99 ? 135.0f * MyActivity.scaleX : columnCount > 9 ? 90.0f * MyActivity.scaleX : 45.0f * MyActivity.scaleX), 133.0f * MyActivity.scaleY);
        }
    }

}
