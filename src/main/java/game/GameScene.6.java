package game;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.SensorEventListener;

import app.beam.ImageIds;
import app.beam.SnapScroller;
import app.beam.Sprite;
import com.wt.shuiguo.InputListener;
import com.wt.shuiguo.MyActivity;
import com.wt.shuiguo.R;
import java.util.Vector;

/**
 * Draws the shop, the level grid, the world pager and the loading screen onto the shared canvas.
 * Most counters are static, so they are shared across instances.
 */
public final class GameScene extends BaseView implements SensorEventListener, InputListener {
    public static int difficulty;
    public static int frameCounter;
    private static int bonusOffsetB;
    private static boolean paused2;
    private static float baseScale;
    public static int backgroundIndex;
    /**
     * 0 means neither item of its pair is bought, 1 means the first is, and 2 means both are.
     */
    public static int hasItemA;
    public static int coinCount2;
    public static int coins;
    /**
     * Number of open worlds, from 1 to 5.
     */
    public static int gameMode;
    public static int ammo;
    /**
     * Open level count per world, from 0 to 15, indexed by world.
     */
    public static int[] ids;
    /**
     * Filled stars per world, then per level slot.
     */
    public static int[][] gridBuffer;
    public static int foodCount;
    public static int bombCount2;
    public static int lives;
    public static int bonus;
    public static int hintCount;
    public static int coinCount;
    /**
     * Sprites drawn on the world pager, picked by their group field.
     */
    static Vector bullets;
    private byte savedState;
    int anchorX;
    int backgroundFrame;
    int loadingFrame;
    float cameraX;
    float cameraY;
    private int spinAngle;
    private int endLevel;
    private int menuState;
    boolean showHint;
    private int attackCount;
    private boolean lastTouch;
    private int cloudFrame;
    private int hintIndex;
    private int[] idleFrames;
    private int hoverIndex;
    private int[] bgIds;
    private int[] numberImages;
    private int[] barCounts;
    private int[] angleTable;
    private float gridOriginX;
    private float gridStepX;
    private float accelX;
    private float accelY;
    private SnapScroller hudRenderer;
    private int[] brickRows;
    private int[] backgroundImages;
    private int[] brickColors;
    private int fieldWidth;
    private int fieldHeight;
    private int[] cloudFrames;
    private int[] hatTable;
    private Paint paint2;

    private void drawMenuLayer() {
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
            drawImage(ImageIds.dialogFrame, centerX, centerY  - 20.0F * MyActivity.scaleY, 3, 0);
            drawImage(ImageIds.dialogText, centerX, centerY  - 20.0F * MyActivity.scaleY, 3, 0);
        }

    }

    private void drawStageSlots() {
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
                drawImage(ImageIds.starEmpty, startPosX - (float) getImage(ImageIds.starEmpty).getWidth(), startPosY, 3, 0);
                drawImage(ImageIds.starEmpty, startPosX, startPosY, 3, 0);
                drawImage(ImageIds.starEmpty, startPosX + (float) getImage(ImageIds.starEmpty).getWidth(), startPosY, 3, 0);

                // gridBuffer holds filled stars per world and slot. They start one width left of
                // center, so values 0 to 3 cover the empty stars exactly, and larger values run
                // past the third.
                for(int rangeIdx = 0; rangeIdx < gridBuffer[attackCount][idx]; ++rangeIdx) {
                    drawImage(ImageIds.starFull, gridOriginX + (float) (idx % 3) * gridStepX - (float) getImage(ImageIds.starFull).getWidth() + (float) (getImage(ImageIds.starFull).getWidth() * rangeIdx), accelX - 25.0F * MyActivity.scaleY + (float) (idx / 3) * accelY, 3, 0);
                }

                // Numbers 11 to 15 move left by half the width of angleTable[1] to stay centered.
                // Number 10 has idx 9 and does not move.
                drawNumber(angleTable, idx + 1, gridOriginX - 9.0F * MyActivity.scaleX + (float) (idx % 3) * gridStepX - (float) (idx > 9 ? getImage(angleTable[1]).getWidth() / 2 : 0), accelX - 5.0F * MyActivity.scaleY + (float) (idx / 3) * accelY);
            } else {
                drawImage(ImageIds.levelSlotLocked, gridOriginX + (float) (idx % 3) * gridStepX, accelX + (float) (idx / 3) * accelY, 3, 0);
            }
        }

        // lastTouch picks the pressed image of the back button.
        if(!lastTouch) {
            drawImage(ImageIds.backButton, MyActivity.scaleX * 10.0F, screenHeight - MyActivity.scaleY * 10.0F, 36, 0);
        } else {
            drawImage(ImageIds.backButtonPressed, MyActivity.scaleX * 10.0F, screenHeight - MyActivity.scaleY * 10.0F, 36, 0);
        }

    }

    private void drawBottomBar() {
        float zero = 0.0F;
        switch(hudRenderer.currentPage()) {
            case 0: drawImage(ImageIds.backgroundStage1, 0.0F, 0.0F, 20, 0); break;
            case 1: drawImage(ImageIds.backgroundStage2, 0.0F, 0.0F, 20, 0); break;
            case 2: drawImage(ImageIds.backgroundStage3, 0.0F, 0.0F, 20, 0); break;
            case 3: drawImage(ImageIds.backgroundStage4, 0.0F, 0.0F, 20, 0); break;
            // Page numbers of 4 and up, and negative ones, all fall here and get the fifth
            // background.
            default: drawImage(ImageIds.backgroundStage5, 0.0F, 0.0F, 20, 0);
        }

        drawImage(ImageIds.world1, 240.0F * MyActivity.scaleX + 0.0F * baseScale + hudRenderer.offsetX, centerY, 3, 0);
        // World i sits i * baseScale to the right and follows the scroll through offsetX. A count
        // over 9 moves left by one digit width of brickRows[9] plus 3 * scaleX, so "/15" keeps its
        // place.
        drawNumber(brickRows, ids[0], 187.0F * MyActivity.scaleX + hudRenderer.offsetX + 0.0F * baseScale - (ids[0] > 9 ? getImage(brickRows[9]).getWidth() + MyActivity.scaleX * 3.0F : 0.0F), 610.0F * MyActivity.scaleY);
        drawImage(ImageIds.slash, 220.0F * MyActivity.scaleX + hudRenderer.offsetX + 0.0F * baseScale, 609.0F * MyActivity.scaleY, 20, 0);
        drawNumber(brickRows, 15, 252.0F * MyActivity.scaleX + hudRenderer.offsetX + 0.0F * baseScale, 610.0F * MyActivity.scaleY);
        // gameMode counts the open worlds: world i+1 opens when gameMode > i. World 1 is always
        // drawn open.
        if(gameMode > 1) {
            drawImage(ImageIds.world2, 240.0F * MyActivity.scaleX + 1.0F * baseScale + hudRenderer.offsetX, centerY, 3, 0);
            drawNumber(brickRows, ids[1], 187.0F * MyActivity.scaleX + hudRenderer.offsetX + 1.0F * baseScale - (ids[1] > 9 ? getImage(brickRows[9]).getWidth() + MyActivity.scaleX * 3.0F : 0.0F), 610.0F * MyActivity.scaleY);
            drawImage(ImageIds.slash, 220.0F * MyActivity.scaleX + hudRenderer.offsetX + 1.0F * baseScale, 609.0F * MyActivity.scaleY, 20, 0);
            drawNumber(brickRows, 15, 252.0F * MyActivity.scaleX + hudRenderer.offsetX + 1.0F * baseScale, 610.0F * MyActivity.scaleY);
        } else {
            drawImage(ImageIds.world2Locked, 240.0F * MyActivity.scaleX + 1.0F * baseScale + hudRenderer.offsetX, centerY, 3, 0);
        }

        if(gameMode > 2) {
            drawImage(ImageIds.world3, 240.0F * MyActivity.scaleX + 2.0F * baseScale + hudRenderer.offsetX, centerY, 3, 0);
            drawNumber(brickRows, ids[2], 187.0F * MyActivity.scaleX + hudRenderer.offsetX + 2.0F * baseScale - (ids[2] > 9 ? getImage(brickRows[9]).getWidth() + MyActivity.scaleX * 3.0F : 0.0F), 610.0F * MyActivity.scaleY);
            drawImage(ImageIds.slash, 220.0F * MyActivity.scaleX + hudRenderer.offsetX + 2.0F * baseScale, 609.0F * MyActivity.scaleY, 20, 0);
            drawNumber(brickRows, 15, 252.0F * MyActivity.scaleX + hudRenderer.offsetX + 2.0F * baseScale, 610.0F * MyActivity.scaleY);
        } else {
            drawImage(ImageIds.world3Locked, 240.0F * MyActivity.scaleX + 2.0F * baseScale + hudRenderer.offsetX, centerY, 3, 0);
        }

        if(gameMode > 3) {
            drawImage(ImageIds.world4, 240.0F * MyActivity.scaleX + 3.0F * baseScale + hudRenderer.offsetX, centerY, 3, 0);
            drawNumber(brickRows, ids[3], 187.0F * MyActivity.scaleX + hudRenderer.offsetX + 3.0F * baseScale - (ids[3] > 9 ? getImage(brickRows[9]).getWidth() + MyActivity.scaleX * 3.0F : 0.0F), 610.0F * MyActivity.scaleY);
            drawImage(ImageIds.slash, 220.0F * MyActivity.scaleX + hudRenderer.offsetX + 3.0F * baseScale, 609.0F * MyActivity.scaleY, 20, 0);
            drawNumber(brickRows, 15, 252.0F * MyActivity.scaleX + hudRenderer.offsetX + 3.0F * baseScale, 610.0F * MyActivity.scaleY);
        } else {
            drawImage(ImageIds.world4Locked, 240.0F * MyActivity.scaleX + 3.0F * baseScale + hudRenderer.offsetX, centerY, 3, 0);
        }

        if(gameMode > 4) {
            drawImage(ImageIds.world5, centerX + 4.0F * baseScale + hudRenderer.offsetX, centerY, 3, 0);
            drawNumber(brickRows, ids[4], 187.0F * MyActivity.scaleX + hudRenderer.offsetX + 4.0F * baseScale - (ids[4] > 9 ? getImage(brickRows[9]).getWidth() + MyActivity.scaleX * 3.0F : zero), 610.0F * MyActivity.scaleY);
            drawImage(ImageIds.slash, 220.0F * MyActivity.scaleX + hudRenderer.offsetX + 4.0F * baseScale, 609.0F * MyActivity.scaleY, 20, 0);
            drawNumber(brickRows, 15, 252.0F * MyActivity.scaleX + hudRenderer.offsetX + 4.0F * baseScale, 610.0F * MyActivity.scaleY);
        } else {
            drawImage(ImageIds.world5Locked, centerX + 4.0F * baseScale + hudRenderer.offsetX, centerY, 3, 0);
        }

        int i;
        Sprite sprite;
        // pages 3 and 4 show sprite groups 4 and 3
        switch(hudRenderer.currentPage()) {
            case 0:
                // Sprites draw only while the pager is idle and only on an open world, so none
                // show during a swipe.
                if(hudRenderer.isIdle()) {
                    for(i = 0; i < bullets.size(); ++i) {
                        sprite = (Sprite)bullets.elementAt(i);
                        if(sprite.group == 0) sprite.draw(paint2);
                    }
                }
                break;
            case 1:
                if(hudRenderer.isIdle() && gameMode > 1) {
                    for(i = 0; i < bullets.size(); ++i) {
                        sprite = (Sprite)bullets.elementAt(i);
                        if(sprite.group == 1) sprite.draw(paint2);
                    }
                }
                break;
            case 2:
                if(hudRenderer.isIdle() && gameMode > 2) {
                    for(i = 0; i < bullets.size(); ++i) {
                        sprite = (Sprite)bullets.elementAt(i);
                        if(sprite.group == 2) sprite.draw(paint2);
                    }
                }
                break;
            case 3:
                if(hudRenderer.isIdle() && gameMode > 3) {
                    for(i = 0; i < bullets.size(); ++i) {
                        sprite = (Sprite)bullets.elementAt(i);
                        if(sprite.group == 4) sprite.draw(paint2);
                    }
                }
                break;
            case 4:
                if(hudRenderer.isIdle() && gameMode > 4) {
                    for(i = 0; i < bullets.size(); ++i) {
                        sprite = (Sprite)bullets.elementAt(i);
                        if(sprite.group == 3) sprite.draw(paint2);
                    }
                }
        }

        for(i = 0; i < 5; ++i) {
            drawImage(ImageIds.pageDot, 115.0F * MyActivity.scaleX + (float)i * (50.0F * MyActivity.scaleX), 690.0F * MyActivity.scaleY, 20, 0);
            // Five page dots. The current page's dot is drawn over its plain dot, two units
            // higher.
            if(i == hudRenderer.currentPage()) drawImage(ImageIds.pageDotActive, 115.0F * MyActivity.scaleX + (float)i * (50.0F * MyActivity.scaleX), 688.0F * MyActivity.scaleY, 20, 0);
        }

    }

    private void drawLoadingBar() {
        // backgroundFrame and loadingFrame index their arrays with no bounds check and must stay
        // within them.
        drawImage(backgroundImages[backgroundFrame], 0.0F, 0.0F, 20, 0);
        drawImage(brickColors[loadingFrame], 35.0F * MyActivity.scaleX, screenHeight - 28.0F * MyActivity.scaleY, 36, 0);
        drawResource(R.drawable.load0, 33.0F * MyActivity.scaleX, screenHeight - MyActivity.scaleY * 5.0F, 36, 0);
        // Fraction of loading done, with cameraX counted from zero. cameraX 9 and cameraY 20 give
        // 0.5, so the next region is 201.5 * scaleX wide. cameraY must not be 0.
        float progress = (cameraX + 1.0F) / cameraY;
        drawResourceRegion(R.drawable.load1,
                0.0F,
                0.0F,
                403.0F * MyActivity.scaleX * progress,
                MyActivity.scaleY * 20.0F,
                MyActivity.scaleX * 38.0F,
                screenHeight - MyActivity.scaleY * 5.0F, 36, 0);
        // spinning marker that follows the end of the progress bar
        Matrix matrix = new Matrix();
        // Maps the marker's center onto the bar's end. With scaleX 1, progress 0.5 and fieldWidth
        // 31, x is 38 + 201 - 15 = 224; the integer division drops the half pixel.
        matrix.preTranslate(38.0F * MyActivity.scaleX + (cameraX + 1.0F) / cameraY * (402.0F * MyActivity.scaleX) - (float)(fieldWidth / 2),
                screenHeight - 15.0F * MyActivity.scaleY - (float)(fieldHeight / 2));
        // preRotate runs after preTranslate in code, but on the bitmap it applies first, turning
        // it about its own center before the move. Swapping to postRotate would pivot it in screen
        // coordinates instead.
        matrix.preRotate((float)spinAngle, (float)(fieldWidth / 2), (float)(fieldHeight / 2));
        canvas.drawBitmap(getResourceBitmap(R.drawable.load2), matrix, paint2);
        // Adds five degrees on every draw, so the spin speed follows the frame rate. The angle is
        // never wrapped.
        spinAngle += 5;
    }
}
