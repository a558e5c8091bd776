package game;

import android.graphics.Paint;
import android.hardware.SensorEventListener;

import com.wt.shuiguo.InputListener;
import com.wt.shuiguo.MyActivity;
import java.util.Vector;
import app.beam.ImageIds;
import app.beam.LootSprite;
import app.beam.PressButton;
import app.beam.Sprite;
import app.beam.TimedSprite;

public final class GameScene extends BaseView implements SensorEventListener, InputListener {
    public static float progress;
    public static int frameCount;
    static byte mode;
    private static int coinsBonus;
    private static int pointsBonus;
    private static boolean optionEnabled;
    private static int selectedItem;
    private static int hintStep;
    private static float hintX;
    private static float hintOffset;
    private static boolean hintVisible;
    private static float progressMax;
    /**
     * Seven entries per row here and in tierValues. The six-entry arrays below are indexed by item
     * instead.
     */
    private static int[] slotCounts = {3, 3, 3, 3, 3, 3, 3};
    private static int[][] tierValues = {{100, 100, 100, 100, 100, 100, 100}, {200, 200, 200, 200, 200, 200, 200},
            {300, 300, 300, 300, 300, 300, 300}};
    private static float[] upgradeLevels = new float[6];
    private static boolean[] upgradeFlashing = new boolean[6];
    private static final int[] baseCosts = {20, 10, 25, 25, 30, 40};
    /**
     * Within each row, every cost doubles the one before, except that the fifth is twice the
     * fourth. Each row adds 250 to the first cost and 2 to the fourth over the row above: row 1 is
     * 1250, 2500, 5000, 12, 24.
     */
    private static final int[][] upgradeCosts = {{1000, 2000, 4000, 10, 20}, {1250, 2500, 5000, 12, 24},
            {1500, 3000, 6000, 14, 28}, {1750, 3500, 7000, 16, 32}, {2000, 4000, 8000, 18, 36},
            {2250, 4500, 9000, 20, 40}};
    private static final int[] levelTable;
    public static int coins;
    public static int points;
    public static int stage;
    public static int[] itemCounts;
    public static int secondItemCount;
    public static int firstItemCount;
    public static int thirdItemCount;
    public static int sixthItemCount;
    public static int fifthItemCount;
    public static int fourthItemCount;
    static Vector spriteList;
    static Vector buttonList;
    static Vector queuedList;
    static Vector effectList;
    static Vector enemyList;
    static Vector heldList;
    static Vector bulletList;
    static Vector lootList;
    static Vector spareList;
    static Vector timedSpriteList;
    int initialVariant;
    int initialDelay;
    float scrollOffset;
    private int frameIndex;
    private boolean pausePressed;
    private int coinFrame;
    private int pointsFrame;
    private boolean lastSlotActive;
    private float titleOffset;
    private boolean titleFalling;
    private boolean showLockedNotice;
    private int promptType;
    private float promptX;
    private float promptY;
    private boolean promptVisible;
    private int[] slotItems;
    private int[] slotValues;
    private int[][] itemGrid;
    private int[] auxFrames;
    private int[] frameImages;
    private int[] smallDigits;
    private int[] markerImages;
    private int[][] slotIcons;
    private int[] slotIconFrames;
    private int[] digitImages;
    private int[] topIcons;
    private int[] coinFrames;
    private int[] pointsFrames;
    private int markerColumn;
    private Paint paint;

    private static void updateItems() {
        // Inactive timed sprites stay in the list but are skipped.
        for (int i = 0; i < timedSpriteList.size(); i++) {
            TimedSprite timedSprite = (TimedSprite) timedSpriteList.elementAt(i);
            if (timedSprite.isActive()) {
                timedSprite.update();
            }
        }
    }

    private static void updateLoot() {
        for (int i = 0; i < lootList.size(); i++) {
            ((LootSprite) lootList.elementAt(i)).update();
        }
    }

    private static void updateBullets() {
        for (int i = 0; i < bulletList.size(); i++) {
            ((Bullet) bulletList.elementAt(i)).update();
        }
    }

    private void drawStatus() {
        if (promptVisible) {
            switch (promptType) {
                case 0:
                    drawImage(ImageIds.promptStep0, promptX, promptY, 3, 0);
                    break;
                case 1:
                    drawImage(ImageIds.promptStep1, promptX, promptY, 3, 0);
                    break;
                case 2:
                    drawImage(ImageIds.promptStep2, promptX, promptY, 3, 0);
                    break;
                case 3:
                    drawImage(ImageIds.promptStep3, promptX, promptY, 3, 0);
                    break;
                case 4:
                    drawImage(ImageIds.promptStep4, promptX, promptY, 3, 0);
                    break;
                case 5:
                    drawImage(ImageIds.promptStep5, promptX, promptY, 3, 0);
                    if (markerColumn != -1) {
                        // Markers sit on a 68-scaled-pixel column grid. Column 2 is at x 136. A
                        // column of -1 draws no marker.
                        drawImage(markerImages[0], markerColumn * (68.0F * MyActivity.scaleX), 640.0F * MyActivity.scaleY, 20, 0);
                    }
                    break;
                case 6:
                    // Prompt 6 only shows while the last slot is active, even when promptVisible
                    // is set.
                    if (lastSlotActive) {
                        drawImage(ImageIds.promptStep6, promptX, promptY, 3, 0);
                    }
                    break;
                default:
                    break;
            }
        }
        if (hintVisible) {
            drawHintBar();
        }
    }

    private static void drawHintBar() {
        drawImage(ImageIds.hintBanner, hintX, 200.0F * MyActivity.scaleY, 17, 0);
        // Step 1 shows only the left arrow. Step 2 shifts only the right one by hintOffset, and
        // step 3 shifts both. Any other step shows just the banner.
        switch (hintStep) {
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
        switch (selectedItem) {
            case 0:
                drawImage(ImageIds.noItemLabel, halfMinSide, 788.0F * MyActivity.scaleY, 3, 0);
                break;
            default:
                // Item 0 shows a label instead of a count, so itemCounts is read only for items 1
                // and up.
                drawNumber(digitImages, itemCounts[selectedItem], 210.0F * MyActivity.scaleX, 777.0F * MyActivity.scaleY);
                break;
        }
        drawImage(ImageIds.progressBarBack, 70.0F * MyActivity.scaleX, 830.0F * MyActivity.scaleY, 20, 0);
        // The fill is cropped to the fraction of progress still remaining. With progressMax 100
        // and progress 25, it shows 75% of the bitmap's width. Float division by a zero
        // progressMax gives NaN or infinity, not an exception, so progressMax must be non-zero
        // before this is drawn.
        drawBitmapRegion(getBitmap(ImageIds.progressBarFill), 0.0F, 0.0F,
                (progressMax - progress) / progressMax * getBitmap(ImageIds.progressBarFill).getWidth(),
                getBitmap(ImageIds.progressBarFill).getHeight(), 70.0F * MyActivity.scaleX,
                830.0F * MyActivity.scaleY, 20, 0);
        // The tip uses the same fraction, so it sits on the right edge of the cropped fill and
        // moves left as progress rises.
        drawImage(ImageIds.progressBarTip,
                70.0F * MyActivity.scaleX + (progressMax - progress) / progressMax * getBitmap(ImageIds.progressBarFill).getWidth(),
                830.0F * MyActivity.scaleY, 3, 0);
        // Item slots are laid out two per row; -1 marks an empty slot
        for (int i = 0; i < 4; i++) {
            if (slotItems[i] != -1) {
                // Slot i goes to column i % 2 and row i / 2. Slot 3, for example, lands 70 scaled
                // pixels right of x 370 and 75 down from y 770.
                drawImage(slotIcons[slotItems[i]][slotIconFrames[i]], 370.0F * MyActivity.scaleX + i % 2 * (70.0F * MyActivity.scaleX),
                        770.0F * MyActivity.scaleY + i / 2 * (75.0F * MyActivity.scaleY), 33, 0);
            }
        }
        for (int i = 0; i < topIcons.length; i++) {
            // The last top icon never shows a count. It swaps image while lastSlotActive. Counts
            // exist only for indices 0 to 5, so any further icons before the last would get none.
            if (i == topIcons.length - 1) {
                if (!lastSlotActive) {
                    drawImage(topIcons[i], 5.0F * MyActivity.scaleX + 65.0F * MyActivity.scaleX * i, 5.0F * MyActivity.scaleY, 20, 0);
                } else {
                    drawImage(ImageIds.lastSlotActiveIcon, 5.0F * MyActivity.scaleX + 65.0F * MyActivity.scaleX * i, 5.0F * MyActivity.scaleY, 20, 0);
                }
            } else {
                drawImage(topIcons[i], 5.0F * MyActivity.scaleX + 65.0F * MyActivity.scaleX * i, 5.0F * MyActivity.scaleY, 20, 0);
                switch (i) {
                    case 0:
                        drawNumber(digitImages, firstItemCount, 35.0F * MyActivity.scaleX + 65.0F * MyActivity.scaleX * i, 50.0F * MyActivity.scaleY);
                        break;
                    case 1:
                        drawNumber(digitImages, secondItemCount, 35.0F * MyActivity.scaleX + 65.0F * MyActivity.scaleX * i, 50.0F * MyActivity.scaleY);
                        break;
                    case 2:
                        drawNumber(digitImages, thirdItemCount, 35.0F * MyActivity.scaleX + 65.0F * MyActivity.scaleX * i, 50.0F * MyActivity.scaleY);
                        break;
                    case 3:
                        drawNumber(digitImages, fourthItemCount, 35.0F * MyActivity.scaleX + 65.0F * MyActivity.scaleX * i, 50.0F * MyActivity.scaleY);
                        break;
                    case 4:
                        drawNumber(digitImages, fifthItemCount, 35.0F * MyActivity.scaleX + 65.0F * MyActivity.scaleX * i, 50.0F * MyActivity.scaleY);
                        break;
                    case 5:
                        drawNumber(digitImages, sixthItemCount, 35.0F * MyActivity.scaleX + 65.0F * MyActivity.scaleX * i, 50.0F * MyActivity.scaleY);
                        break;
                    default:
                        break;
                }
            }
        }
        drawImage(coinFrames[coinFrame], 15.0F * MyActivity.scaleX, 75.0F * MyActivity.scaleY, 20, 0);
        // The coin animation steps once every third frame and wraps back to the first image.
        if (frameCount % 3 == 0) {
            coinFrame++;
            coinFrame %= coinFrames.length;
        }
        // The displayed totals include the bonus, but coins and points themselves are not changed
        // here.
        drawNumber(smallDigits, coins + coinsBonus, 60.0F * MyActivity.scaleX, 83.0F * MyActivity.scaleY);
        drawImage(pointsFrames[pointsFrame], 215.0F * MyActivity.scaleX, 75.0F * MyActivity.scaleY, 20, 0);
        if (frameCount % 3 == 0) {
            pointsFrame++;
            pointsFrame %= pointsFrames.length;
        }
        drawNumber(smallDigits, points + pointsBonus, 260.0F * MyActivity.scaleX, 83.0F * MyActivity.scaleY);
        if (!pausePressed) {
            drawImage(ImageIds.pauseButton, 0.0F, maxSide + 5.0F * MyActivity.scaleY, 36, 0);
        } else {
            drawImage(ImageIds.pauseButtonPressed, 0.0F, maxSide + 5.0F * MyActivity.scaleY, 36, 0);
        }
        // selectedItem indexes six-entry arrays here, so it must stay within 0..5.
        if (!upgradeFlashing[selectedItem]) {
            for (int i = 0; i < 5; i++) {
                if (i < 4) {
                    // Segments stack upward 13 scaled pixels apart, so segment 4 sits at 750 - 52
                    // = 698.
                    drawImage(ImageIds.barSegment, MyActivity.scaleX * 295.0F, MyActivity.scaleY * 750.0F - i * (MyActivity.scaleY * 13.0F), 3, 0);
                    // The comparison is on floats, so a level of 2.5 fills segments 0, 1 and 2. A
                    // level of 5 or more fills all five.
                    if (upgradeLevels[selectedItem] > i) {
                        drawImage(ImageIds.barSegmentFilled, MyActivity.scaleX * 295.0F, MyActivity.scaleY * 750.0F - i * (MyActivity.scaleY * 13.0F), 3, 0);
                    }
                } else {
                    drawImage(ImageIds.barTopSegment, MyActivity.scaleX * 295.0F, MyActivity.scaleY * 750.0F - i * (MyActivity.scaleY * 13.0F), 3, 0);
                    if (upgradeLevels[selectedItem] > i) {
                        drawImage(ImageIds.barTopSegmentFilled, MyActivity.scaleX * 295.0F, MyActivity.scaleY * 750.0F - i * (MyActivity.scaleY * 13.0F), 3, 0);
                    }
                }
            }
            return;
        }
        // Flashing bar: filled segments only show on odd frames
        if (frameCount % 2 == 0) {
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
                    if (upgradeLevels[selectedItem] > i) {
                        drawImage(ImageIds.barSegmentFilled, MyActivity.scaleX * 295.0F, MyActivity.scaleY * 750.0F - i * (MyActivity.scaleY * 13.0F), 3, 0);
                    }
                } else {
                    drawImage(ImageIds.barTopSegment, MyActivity.scaleX * 295.0F, MyActivity.scaleY * 750.0F - i * (MyActivity.scaleY * 13.0F), 3, 0);
                    if (upgradeLevels[selectedItem] > i) {
                        drawImage(ImageIds.barTopSegmentFilled, MyActivity.scaleX * 295.0F, MyActivity.scaleY * 750.0F - i * (MyActivity.scaleY * 13.0F), 3, 0);
                    }
                }
            }
        }
    }

    private void drawSprites() {
        for (int i = 0; i < spriteList.size(); i++) {
            ((Sprite) spriteList.elementAt(i)).draw(paint);
        }
    }

    private static void drawButtons() {
        for (int i = 0; i < buttonList.size(); i++) {
            ((PressButton) buttonList.elementAt(i)).draw();
        }
    }

    private void drawMenu() {
        drawImage(ImageIds.menuBackground, 0.0F, 0.0F, 20, 0);
        for (int i = 0; i < spriteList.size(); i++) {
            Sprite sprite = (Sprite) spriteList.elementAt(i);
            // The menu draws only type 5 sprites. The full list is left as is.
            if (sprite.type == 5) {
                sprite.draw(paint);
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
        if (optionEnabled) {
            drawImage(ImageIds.optionOnIcon, 420.0F * MyActivity.scaleX, 785.0F * MyActivity.scaleY, 3, 0);
        } else {
            drawImage(ImageIds.optionOffIcon, 420.0F * MyActivity.scaleX, 785.0F * MyActivity.scaleY, 3, 0);
        }
        if (showLockedNotice) {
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

    private void resetGame() {
        clearAll();
        stopMusic();
        // A new variant and delay are rolled on every reset. The previous values are not kept.
        initialVariant = random(5);
        initialDelay = random(10);
        scrollOffset = 0.0F;
    }

    /**
     * Every enemy in the list is set frozen. deactivateAll below undoes this for the whole list.
     */
    private static void activateAll() {
        for (int i = 0; i < enemyList.size(); i++) {
            ((Enemy) enemyList.elementAt(i)).setFrozen(true);
        }
    }

    private static void deactivateAll() {
        for (int i = 0; i < enemyList.size(); i++) {
            ((Enemy) enemyList.elementAt(i)).setFrozen(false);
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
        if (frameCount % 5 == 0) {
            frameIndex++;
            frameIndex %= frameImages.length;
        }
    }

    /**
     * Every 20th frame, one type 4 particle starts off screen. It appears either 45 scaled pixels
     * above the top at a random x, or at the right edge (x = minSide) at a random y.
     */
    private static void spawnFast() {
        if (frameCount % 20 == 0) {
            switch (random(2)) {
                case 0:
                    addParticle((byte) 4, random(minSide), -(45.0F * MyActivity.scaleY));
                    break;
                case 1:
                    addParticle((byte) 4, minSide, random(maxSide));
                    break;
                default:
                    break;
            }
        }
    }

    private static void spawnRare() {
        // Once every 100 frames a type 3 particle is added at the origin.
        if (frameCount % 100 == 0) {
            addParticle((byte) 3, 0.0F, 0.0F);
        }
    }

    /**
     * Same pattern as spawnFast but with type 2, starting 66 scaled pixels above the top.
     */
    private static void spawnMedium() {
        if (frameCount % 20 == 0) {
            switch (random(2)) {
                case 0:
                    addParticle((byte) 2, random(minSide), -(66.0F * MyActivity.scaleY));
                    break;
                case 1:
                    addParticle((byte) 2, minSide, random(maxSide));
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
        if (frameCount % 10 == 0) {
            switch (random(2)) {
                case 0:
                    addParticle((byte) 0, random(minSide), -(20.0F * MyActivity.scaleY));
                    break;
                case 1:
                    addParticle((byte) 0, minSide, random(maxSide));
                    break;
                default:
                    break;
            }
        }
    }

    private static void createRandomPiece() {
        // This picks one of five enemy types, 100 to 104, with the other constructor arguments
        // fixed. A roll outside 0..4 adds nothing.
        switch (random(5)) {
            case 0:
                {
                    Enemy enemy = new Enemy((byte) 104, 7, 0, 0, true);
                    enemyList.add(enemy);
                    break;
                }
            case 1:
                {
                    Enemy enemy = new Enemy((byte) 102, 7, 0, 0, true);
                    enemyList.add(enemy);
                    break;
                }
            case 2:
                {
                    Enemy enemy = new Enemy((byte) 101, 7, 0, 0, true);
                    enemyList.add(enemy);
                    break;
                }
            case 3:
                {
                    Enemy enemy = new Enemy((byte) 103, 7, 0, 0, true);
                    enemyList.add(enemy);
                    break;
                }
            case 4:
                {
                    Enemy enemy = new Enemy((byte) 100, 7, 0, 0, true);
                    enemyList.add(enemy);
                    break;
                }
            default:
                break;
        }
    }

    private static void setMode(byte newMode) {
        mode = newMode;
    }

    public static void addEffect2(byte effectType, float effectX, float effectY) {
        // The effect is only appended here. It is not updated or drawn in this method.
        Effect effect = new Effect(effectType, effectX, effectY);
        effectList.add(effect);
    }

    private void drawFrame(float frameX, float frameY) {
        drawImage(frameImages[frameIndex], frameX, frameY, 20, 0);
    }
}
