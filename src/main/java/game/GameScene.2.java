package game;

import android.graphics.Color;
import android.graphics.Region;
import android.hardware.SensorEventListener;

import app.beam.ImageIds;
import com.wt.shuiguo.InputListener;
import com.wt.shuiguo.MyActivity;
import com.wt.shuiguo.R;

/**
 * View for the fruit selection screen. Its public static fields are shared by every instance and
 * by any class that reads them.
 */
public final class GameScene extends BaseView implements SensorEventListener, InputListener
{
    /**
     * One row per fruit slot (fallDelay 0 to 5) and one column per value of rankBuffer. Each row
     * adds 250, 500, 1000, 2 and 4 to the row above, and within a row each of columns 1, 2 and 4
     * doubles the column before it. For example, row 5 is 2250, 4500, 9000, 20, 40.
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
    public static int progress2;
    public static int lives;
    public static int coins;
    public static int coinCount2;
    public static int loadoutMode;
    public static int ballCount;
    public static int frameCounter;
    public static int ammo;
    /**
     * Per-slot value indexed by fallDelay. drawScene uses it to pick the inner frame and a
     * levelTable column, so it must stay within 0 to 5.
     */
    public static int rankBuffer[];
    public static int[] frames;
    private int itemCount;
    private int[] cloudFrames;
    private int hintFrame;
    private int[] hintFrames;
    private int animFrame;
    private int[] iceIds;
    private int[] grapeIcons;
    private int[] colOffsets;
    private int[] bananaIds;
    private int melonIcons[];
    private int cloudFrame;
    private int dialogType;
    private int shotTimer;
    private int fallDelay;
    private int[] slotIcons;
    private boolean buttonPressed2;
    private int[] appleIcons;
    private int[] barCounts;
    private int hintIndex;
    private int[] hatTable;
    private int[] numberImages;
    private int[][] armorFrames;
    private boolean paused;
    boolean showHint;

    // Draws the fruit selection screen, its tutorial overlays, the upgrade dialogs and the top counters.
    private void drawScene()
    {
        // Shifts the title bar, the slot grid and the large fruit icon up by 75 design units.
        // Every use adds it to an already scaled y.
        float pixelY = -(75f * MyActivity.scaleY);

        drawImage(ImageIds.background, 0.0F, 0.0F, 20, 0);
        drawImage(ImageIds.titleBar, centerX, (111 * MyActivity.scaleY)+pixelY, 17, 0);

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
        drawFrame(5 * MyActivity.scaleX, (screenHeight-(105 * MyActivity.scaleY)));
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
            drawImage(ImageIds.nextButton, (screenWidth-(30 * MyActivity.scaleX)), (screenHeight-(10 * MyActivity.scaleY)), 40, 0);
        } else
        {
            drawImage(ImageIds.nextButtonPressed, (screenWidth-(30 * MyActivity.scaleX)), (screenHeight-(10 * MyActivity.scaleY)), 40, 0);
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
            drawImage(ImageIds.titleBar, centerX, (111 * MyActivity.scaleY)+pixelY, 17, 0);
            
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
            
            drawFrame(5 * MyActivity.scaleX, (screenHeight-(105 * MyActivity.scaleY)));
            drawImage(ImageIds.slotFrame, 90 * MyActivity.scaleX, 289 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 95 * MyActivity.scaleX, 295 * MyActivity.scaleY, 20, 0);

            drawImage(ImageIds.slotFrame, 295 * MyActivity.scaleX, 289 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 300 * MyActivity.scaleX, 295 * MyActivity.scaleY, 20, 0);
            drawWeaponSlots();
            drawPlayerSlots();

            if (!buttonPressed2)
            {
                drawImage(ImageIds.nextButton, (screenWidth-(30 * MyActivity.scaleX)), (screenHeight-(10 * MyActivity.scaleY)), 40, 0);
            } else
            {
                drawImage(ImageIds.nextButtonPressed, (screenWidth-(30 * MyActivity.scaleX)), (screenHeight-(10 * MyActivity.scaleY)), 40, 0);
            }

            // The highlight clip has to be widened back to the full screen before the hand, note
            // box and text are drawn. Otherwise they would appear only inside the highlighted
            // rectangle.
            canvas.clipRect(0.0F, 0.0F, screenWidth, screenHeight,
                    Region.Op.REPLACE);

            switch (shotTimer)
            {
            case 0:
                drawDrawable(R.drawable.hand0, 140 * MyActivity.scaleX, 220 * MyActivity.scaleY, 20, 0);
                drawDrawable(R.drawable.jiaoxue, centerX, 450 * MyActivity.scaleY, 17, 0);
                drawText("点击按钮升级苹果，升", 97 * MyActivity.scaleX, 481 * MyActivity.scaleY, Color.BLACK,
                        30 * MyActivity.scaleX, 20);
                drawText("级后可以提升威力。", 97 * MyActivity.scaleX, 521 * MyActivity.scaleY, Color.BLACK,
                        30 * MyActivity.scaleX, 20);
                drawImage(hintFrames[hintFrame], 378 * MyActivity.scaleX, 675 * MyActivity.scaleY, 33, 0);
                break;
            case 1:
                drawDrawable(R.drawable.hand0, 60 * MyActivity.scaleX, 680 * MyActivity.scaleY, 20, 0);
                drawDrawable(R.drawable.jiaoxue, centerX, 150 * MyActivity.scaleY, 17, 0);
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
            drawImage(ImageIds.titleBar, centerX, (111 * MyActivity.scaleY)+pixelY, 17, 0);
            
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
            
            drawFrame(5 * MyActivity.scaleX, (screenHeight-(105 * MyActivity.scaleY)));
            drawImage(ImageIds.slotFrame, 90 * MyActivity.scaleX, 289 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 95 * MyActivity.scaleX, 295 * MyActivity.scaleY, 20, 0);

            drawImage(ImageIds.slotFrame, 295 * MyActivity.scaleX, 289 * MyActivity.scaleY, 20, 0);
            drawImage(ImageIds.slotFrameInner, 300 * MyActivity.scaleX, 295 * MyActivity.scaleY, 20, 0);
            drawWeaponSlots();
            drawPlayerSlots();

            if (!buttonPressed2)
            {
                drawImage(ImageIds.nextButton, (screenWidth-(30 * MyActivity.scaleX)), (screenHeight-(10 * MyActivity.scaleY)), 40, 0);
            } else
            {
                drawImage(ImageIds.nextButtonPressed, (screenWidth-(30 * MyActivity.scaleX)), (screenHeight-(10 * MyActivity.scaleY)), 40, 0);
            }

            canvas.clipRect(0.0F, 0.0F, screenWidth, screenHeight,
                    Region.Op.REPLACE);

            switch (itemCount)
            {
            case 0:
                drawDrawable(R.drawable.hand, 250 * MyActivity.scaleX, 470 * MyActivity.scaleY, 20, 0);
                drawDrawable(R.drawable.jiaoxue, centerX, 150 * MyActivity.scaleY, 17, 0);
                drawText("点这里选择柿子。", 97 * MyActivity.scaleX, 181 * MyActivity.scaleY, Color.BLACK,
                        30 * MyActivity.scaleX, 20);
                drawImage(hintFrames[hintFrame], 378 * MyActivity.scaleX, 375 * MyActivity.scaleY, 33, 0);
                break;
            case 1:
                drawDrawable(R.drawable.hand0, 360 * MyActivity.scaleX, 212 * MyActivity.scaleY, 20, 0);
                drawDrawable(R.drawable.jiaoxue, centerX, 450 * MyActivity.scaleY, 17, 0);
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
            drawImage(ImageIds.bottomBar, centerX, bottomY - (20 * MyActivity.scaleY), 3, 0);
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
            drawImage(ImageIds.bottomBar, centerX, bottomY - (20 * MyActivity.scaleY), 3, 0);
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
            drawImage(ImageIds.bottomBar, centerX, bottomY - (20 * MyActivity.scaleY), 3, 0);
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
            drawImage(ImageIds.bottomBar, centerX, bottomY - (20 * MyActivity.scaleY), 3, 0);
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
            drawImage(ImageIds.bottomBar, centerX, bottomY - (20 * MyActivity.scaleY), 3, 0);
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
            drawImage(ImageIds.coinIcon, centerX, 515 * MyActivity.scaleY, 3, 0);

            if (showHint)
            {
                canvas.drawColor(0xaa000000);
                drawImage(ImageIds.bottomBar, centerX, bottomY - (20 * MyActivity.scaleY), 3, 0);
                drawImage(ImageIds.hintOverlay, centerX, bottomY - (20 * MyActivity.scaleY), 3, 0);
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
            drawImage(ImageIds.bottomBar, centerX, bottomY - (20 * MyActivity.scaleY), 3, 0);
            drawImage(ImageIds.hintOverlay, centerX, bottomY - (20 * MyActivity.scaleY), 3, 0);
        }
    }

}
