package game;

import android.graphics.Paint;
import android.graphics.Region;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.wt.shuiguo.InputListener;
import com.wt.shuiguo.MyActivity;
import app.beam.ImageIds;

/**
 * A single scene view that draws every game screen by switching on the static state byte. Because
 * state, frameCounter and the counters are static, every instance shares them.
 */
public final class GameScene extends BaseView implements SensorEventListener, InputListener {
    /**
     * Frame counter read by every animation here. The arrow and icon frames advance only when it
     * hits multiples of 4 or 3.
     */
    public static int frameCounter;
    /**
     * Screen selector read by draw(). The values handled there run from -5 to 39, and subState
     * picks the background for state 39.
     */
    static byte state;
    private static byte subState;
    private static byte popupHighlight;
    private static byte lastState;
    private static int tickCounter;
    private static int tickLimit;
    private static boolean holdActive;
    private static int holdTime;
    private static boolean showEffects;
    static boolean showOverlay;
    private static boolean sensorEnabled;
    private static float[] angles = new float[6];
    private static final int[] baseValues = {20, 10, 25, 25, 30, 40};
    private static final int[] imageTable;
    public static int leftCount;
    public static int rightCount;
    public static int unlockedSlots;
    public static int score;
    private boolean touchActive;
    private boolean leftButtonPressed;
    private boolean rightButtonPressed;
    private boolean confirmPressed;
    private byte touchMode;
    int popupValue;
    private int touchIndex;
    boolean showNotice;
    private int leftIconFrame;
    private int rightIconFrame;
    private FieldRenderer fieldRenderer;
    private int hintArrowFrame;
    private int dragOffsetX;
    private int dragOffsetY;
    private int tutorialStep;
    private boolean itemHintPending;
    private boolean dragActive;
    /**
     * One entry per selection slot: -1 for empty, otherwise an index into itemImages.
     */
    private int[] slotItems;
    private int[][] cellTable;
    private int[] itemImages;
    private int[] popupDigits;
    private int[] counterDigits;
    private int[] leftIconFrames;
    private int[] rightIconFrames;
    private int[] hintArrowFrames;
    private Paint overlayPaint;
    private int selectedIndex;

    // Draws the screen for the current state; in state 36 tutorialStep selects the tutorial overlay.
    @Override
    public final void draw() {
        switch (state) {
            case -5:
                drawResource(com.wt.shuiguo.R.drawable.logo_sz, centerX, centerY, 3, 0);
                break;
            case -3:
                // State -3 clears to opaque black (0xFF000000) before the logo. States -5 and -2
                // draw the logo without clearing first.
                canvas.drawColor(-16777216);
                drawResource(com.wt.shuiguo.R.drawable.logo_sz, centerX, centerY, 3, 0);
                break;
            case -2:
                drawResource(com.wt.shuiguo.R.drawable.logo_sz, centerX, centerY, 3, 0);
                break;
            case 0:
                drawMainMenu();
                break;
            case 1:
                drawBattlefield();
                // The overlay is drawn after the battlefield so it sits on top, and only while
                // showOverlay is set.
                if (showOverlay) {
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
                drawImage(ImageIds.SLOT_SCREEN_TITLE, centerX, toScreenY(137.0F), 17, 0);
                // The four slots form a 2 by 2 grid: slot % 2 picks the column and slot / 2 picks
                // the row. For example, slot 3 is drawn at toScreenX(90) + toScreenX(170),
                // toScreenY(173) + toScreenY(175). slotItems must therefore hold at least four
                // entries.
                for (int slot = 0; slot < 4; slot++) {
                    drawImage(ImageIds.SLOT_FRAME, toScreenX(90.0F) + slot % 2 * toScreenX(170.0F),
                            toScreenY(173.0F) + slot / 2 * toScreenY(175.0F), 20, 0);
                    // A slot value of -1 marks an empty slot. Any other value indexes itemImages,
                    // so it must be non-negative and below itemImages.length.
                    if (slotItems[slot] != -1) {
                        drawImage(itemImages[slotItems[slot]], toScreenX(90.0F) + slot % 2 * toScreenX(170.0F),
                                toScreenY(173.0F) + slot / 2 * toScreenY(175.0F), 20, 0);
                    }
                    // A lock is drawn over every slot with index >= unlockedSlots, after the item
                    // so it covers it. For example, unlockedSlots 2 locks slots 2 and 3, 0 locks
                    // all four, and 4 or more locks none.
                    if (unlockedSlots - 1 < slot) {
                        drawImage(ImageIds.SLOT_LOCK, toScreenX(90.0F) + slot % 2 * toScreenX(170.0F),
                                toScreenY(173.0F) + slot / 2 * toScreenY(175.0F), 20, 0);
                    }
                }
                // The break inside the if skips the pressed image, so exactly one confirm image is
                // drawn per frame.
                if (!confirmPressed) {
                    drawImage(ImageIds.CONFIRM_BUTTON, centerX, toScreenY(510.0F), 17, 0);
                    break;
                }
                drawImage(ImageIds.CONFIRM_BUTTON_PRESSED, centerX, toScreenY(510.0F), 17, 0);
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
                fieldRenderer.draw();
                if (showEffects) {
                    drawEffects();
                }
                drawHud();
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
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue_select, 129.0F * MyActivity.scaleX, 354.0F * MyActivity.scaleY,
                                    20, 0);
                            // The clip must go back to the full screen before the hand, panel and
                            // text are drawn. Without this reset, everything drawn afterwards
                            // would be cut to the spotlight box.
                            canvas.clipRect(0.0F, 0.0F, screenWidth, screenHeight, Region.Op.REPLACE);
                            drawResource(com.wt.shuiguo.R.drawable.hand1, 20.0F * MyActivity.scaleX, toScreenY(264.0F), 20, 0);
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue, centerX, toScreenY(450.0F), 17, 0);
                            drawText("\u70b9\u51fb\u5de6\u8fb9\u7684\u5c0f\u7f8a\u8fdb", toScreenX(97.0F), toScreenY(481.0F), -16777216,
                                    toScreenX(30.0F), 20);
                            drawText("\u884c\u666e\u901a\u653b\u51fb\u3002", toScreenX(97.0F), toScreenY(521.0F), -16777216, toScreenX(30.0F), 20);
                            drawImage(hintArrowFrames[hintArrowFrame], toScreenX(378.0F), toScreenY(675.0F), 33, 0);
                            // The hint arrow advances one frame every fourth value of frameCounter
                            // and wraps with the modulo, so the index stays below
                            // hintArrowFrames.length. For example, a three-frame arrow takes 12
                            // frameCounter steps per full cycle. hintArrowFrame is shared by every
                            // tutorial step, so a new step continues the animation where the last
                            // one stopped.
                            if (frameCounter % 4 == 0) {
                                hintArrowFrame++;
                                hintArrowFrame %= hintArrowFrames.length;
                            }
                            break;
                        }
                    case 4:
                        {
                            canvas.drawColor(-1442840576);
                            canvas.clipRect(toScreenX(265.0F), toScreenY(374.0F), toScreenX(350.0F), toScreenY(459.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue_select, toScreenX(265.0F), toScreenY(374.0F), 20, 0);
                            canvas.clipRect(0.0F, 0.0F, screenWidth, screenHeight, Region.Op.REPLACE);
                            drawResource(com.wt.shuiguo.R.drawable.hand1, toScreenX(140.0F), toScreenY(274.0F), 20, 0);
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue, centerX, toScreenY(450.0F), 17, 0);
                            drawText("\u6309\u4f4f\u5c4f\u5e55\u84c4\u529b\uff0c\u5b8c\u6210\u84c4\u529b", toScreenX(97.0F), toScreenY(481.0F),
                                    -16777216, toScreenX(28.0F), 20);
                            drawText("\u540e\u5c06\u624b\u6307\u79fb\u52a8\u5230\u5c0f\u7f8a\u8eab\u4e0a", toScreenX(97.0F), toScreenY(521.0F),
                                    -16777216, toScreenX(28.0F), 20);
                            drawText("\u91ca\u653e\uff0c\u8fdb\u884c\u84c4\u529b\u653b\u51fb\uff0c\u84c4", toScreenX(97.0F), toScreenY(561.0F),
                                    -16777216, toScreenX(28.0F), 20);
                            drawText("\u529b\u653b\u51fb\u5a01\u529b\u66f4\u5927\u3002", toScreenX(97.0F), toScreenY(601.0F), -16777216,
                                    toScreenX(28.0F), 20);
                            drawImage(hintArrowFrames[hintArrowFrame], toScreenX(378.0F), toScreenY(675.0F), 33, 0);
                            if (frameCounter % 4 == 0) {
                                hintArrowFrame++;
                                hintArrowFrame %= hintArrowFrames.length;
                            }
                            break;
                        }
                    case 10:
                        {
                            // Step 10 has two layouts. While itemHintPending is set it shows the
                            // item highlight and the prompt to tap it. The break inside this block
                            // leaves the tutorialStep switch, so the drag layout below is never
                            // drawn in the same frame.
                            if (itemHintPending) {
                                canvas.drawColor(-1442840576);
                                canvas.clipRect(toScreenX(320.0F), toScreenY(0.0F), toScreenX(405.0F), toScreenY(80.0F), Region.Op.REPLACE);
                                drawBattlefield();
                                // The select frame is drawn 5 units above the clip top, which is
                                // 0, so its top 5 design units fall outside the clip and are not
                                // drawn.
                                drawResource(com.wt.shuiguo.R.drawable.jiaoxue_select, toScreenX(320.0F), toScreenY(-5.0F), 20, 0);
                                canvas.clipRect(0.0F, 0.0F, screenWidth, screenHeight, Region.Op.REPLACE);
                                drawResource(com.wt.shuiguo.R.drawable.jiaoxue, centerX, toScreenY(450.0F), 17, 0);
                                drawResource(com.wt.shuiguo.R.drawable.hand, toScreenX(335.0F), toScreenY(50.0F), 20, 0);
                                drawText("\u62a4\u76fe\u4e13\u95e8\u7528\u6765\u4fee\u590d\u635f", toScreenX(97.0F), toScreenY(481.0F),
                                        -16777216, toScreenX(30.0F), 20);
                                drawText("\u574f\u7684\u6728\u6869\u3002", toScreenX(97.0F), toScreenY(521.0F), -16777216, toScreenX(30.0F), 20);
                                drawText("\u70b9\u51fb\u62a4\u76fe\u9053\u5177\u7ee7\u7eed", centerX, toScreenY(601.0F), -16777216, toScreenX(20.0F),
                                        17);
                                drawImage(hintArrowFrames[hintArrowFrame], toScreenX(378.0F), toScreenY(675.0F), 33, 0);
                                if (frameCounter % 4 == 0) {
                                    hintArrowFrame++;
                                    hintArrowFrame %= hintArrowFrames.length;
                                }
                                break;
                            }
                            canvas.drawColor(-1442840576);
                            canvas.clipRect(toScreenX(320.0F), toScreenY(0.0F), toScreenX(404.0F), toScreenY(79.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue_select, toScreenX(320.0F), toScreenY(-5.0F), 20, 0);
                            // A second spotlight is cut in the same frame: both the item box and
                            // the target box are redrawn undimmed. The first box's clip is
                            // replaced, not intersected, so the two holes do not interfere with
                            // each other.
                            canvas.clipRect(toScreenX(130.0F), toScreenY(634.0F), toScreenX(214.0F), toScreenY(718.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue_select, toScreenX(130.0F), toScreenY(634.0F), 20, 0);
                            canvas.clipRect(0.0F, 0.0F, screenWidth, screenHeight, Region.Op.REPLACE);
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue, centerX, toScreenY(170.0F), 17, 0);
                            drawText("\u5c06\u62a4\u76fe\u62d6\u81f3\u635f\u574f\u7684\u6728", toScreenX(97.0F), toScreenY(201.0F), -16777216,
                                    toScreenX(30.0F), 20);
                            drawText("\u6869\u4e0a\u4f7f\u7528\u3002", toScreenX(97.0F), toScreenY(241.0F), -16777216, toScreenX(30.0F), 20);
                            drawImage(hintArrowFrames[hintArrowFrame], toScreenX(378.0F), toScreenY(395.0F), 33, 0);
                            if (frameCounter % 4 == 0) {
                                hintArrowFrame++;
                                hintArrowFrame %= hintArrowFrames.length;
                            }
                            drawDragItem();
                            break;
                        }
                    case 13:
                        // Step 13 draws its overlay only while itemHintPending is set. Otherwise
                        // the step adds nothing over the scene layers.
                        if (itemHintPending) {
                            canvas.drawColor(-1442840576);
                            canvas.clipRect(toScreenX(390.0F), toScreenY(0.0F), toScreenX(475.0F), toScreenY(80.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue_select, toScreenX(390.0F), toScreenY(-5.0F), 20, 0);
                            canvas.clipRect(0.0F, 0.0F, screenWidth, screenHeight, Region.Op.REPLACE);
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue, centerX, toScreenY(450.0F), 17, 0);
                            // The hand and the item image share dragOffsetX and dragOffsetY, so
                            // they move together and keep their 20-unit horizontal gap (375
                            // against 395).
                            drawResource(com.wt.shuiguo.R.drawable.hand, toScreenX(375.0F) + dragOffsetX, toScreenY(50.0F) + dragOffsetY, 20, 0);
                            drawImage(ImageIds.ITEM_REINFORCE, toScreenX(395.0F) + dragOffsetX, toScreenY(50.0F) + dragOffsetY, 3, 0);
                            drawText("\u654c\u4eba\u6570\u91cf\u592a\u591a\u4e86\uff0c\u5feb", toScreenX(97.0F), toScreenY(481.0F), -16777216,
                                    toScreenX(30.0F), 20);
                            drawText("\u4f7f\u7528\u589e\u63f4\u3002\u5c06\u8d70\u4f60\u62d6", toScreenX(97.0F), toScreenY(521.0F), -16777216,
                                    toScreenX(30.0F), 20);
                            drawText("\u5230\u5c4f\u5e55\u4e2d\u4f7f\u7528\u3002", toScreenX(97.0F), toScreenY(561.0F), -16777216, toScreenX(30.0F),
                                    20);
                            drawText("\u70b9\u51fb\u8d70\u4f60\u9053\u5177\u7ee7\u7eed", centerX, toScreenY(601.0F), -16777216, toScreenX(20.0F), 17);
                            drawImage(hintArrowFrames[hintArrowFrame], toScreenX(378.0F), toScreenY(675.0F), 33, 0);
                            if (frameCounter % 4 == 0) {
                                hintArrowFrame++;
                                hintArrowFrame %= hintArrowFrames.length;
                            }
                        }
                        break;
                    case 15:
                        // Step 15 does not dim the screen. Its text is drawn in white (ARGB -1,
                        // 0xFFFFFFFF), unlike the black text used by the other steps.
                        drawResource(com.wt.shuiguo.R.drawable.boss_mowang, toScreenX(3.0F), toScreenY(100.0F), 20, 0);
                        drawText("\u7b97\u4f60\u72e0\uff0c\u5c31\u8ba9\u4f60\u4eec\u591a\u6d3b\u51e0\u5929\uff0c\u6211\u8fd8\u4f1a\u56de\u6765\u7684\uff01",
                                toScreenX(10.0F), toScreenY(115.0F), -1, toScreenX(23.0F), 20);
                        break;
                    case 100:
                        // Steps 100, 101 and 102 draw a panel and text over the scene without
                        // dimming or cutting a spotlight.
                        drawResource(com.wt.shuiguo.R.drawable.jiaoxue, centerX, toScreenY(450.0F), 17, 0);
                        drawText("\u63a5\u4e0b\u6765\u8ba9\u6211\u4eec\u8bd5\u8bd5", toScreenX(97.0F), toScreenY(481.0F), -16777216, toScreenX(30.0F),
                                20);
                        drawText("\u66f4\u5389\u5bb3\u7684\u6012\u6c14\u653b\u51fb\uff01", toScreenX(97.0F), toScreenY(521.0F), -16777216,
                                toScreenX(30.0F), 20);
                        drawText("\u70b9\u51fb\u5c4f\u5e55\u7ee7\u7eed", centerX, toScreenY(601.0F), -16777216, toScreenX(20.0F), 17);
                        drawImage(hintArrowFrames[hintArrowFrame], toScreenX(378.0F), toScreenY(675.0F), 33, 0);
                        if (frameCounter % 4 == 0) {
                            hintArrowFrame++;
                            hintArrowFrame %= hintArrowFrames.length;
                        }
                        break;
                    case 101:
                        drawResource(com.wt.shuiguo.R.drawable.jiaoxue, centerX, toScreenY(450.0F), 17, 0);
                        drawText("\u6bcf\u6b21\u547d\u4e2d\u7684\u84c4\u529b\u653b\u51fb\u90fd", toScreenX(97.0F), toScreenY(481.0F),
                                -16777216, toScreenX(30.0F), 20);
                        drawText("\u4f1a\u83b7\u5f97\u6012\u6c14\uff0c\u83b7\u5f975\u6b21\u6012", toScreenX(97.0F), toScreenY(521.0F),
                                -16777216, toScreenX(30.0F), 20);
                        drawText("\u6c14\u540e\u53ef\u4ee5\u4f7f\u7528\u7279\u6b8a\u653b\u51fb\u3002", toScreenX(97.0F), toScreenY(561.0F),
                                -16777216, toScreenX(30.0F), 20);
                        drawText("\u70b9\u51fb\u5c4f\u5e55\u7ee7\u7eed", centerX, toScreenY(601.0F), -16777216, toScreenX(20.0F), 17);
                        drawImage(hintArrowFrames[hintArrowFrame], toScreenX(378.0F), toScreenY(675.0F), 33, 0);
                        if (frameCounter % 4 == 0) {
                            hintArrowFrame++;
                            hintArrowFrame %= hintArrowFrames.length;
                        }
                        break;
                    case 102:
                        drawResource(com.wt.shuiguo.R.drawable.jiaoxue, centerX, toScreenY(450.0F), 17, 0);
                        drawText("\u4f7f\u75285\u6b21\u84c4\u529b\u653b\u51fb\u51fb\u4e2d", toScreenX(97.0F), toScreenY(481.0F), -16777216,
                                toScreenX(30.0F), 20);
                        drawText("\u76ee\u6807\u540e\uff0c\u6211\u4eec\u7684\u6012\u6c14", toScreenX(97.0F), toScreenY(521.0F), -16777216,
                                toScreenX(30.0F), 20);
                        drawText("\u5c31\u4f1a\u805a\u6ee1\u3002", toScreenX(97.0F), toScreenY(561.0F), -16777216, toScreenX(30.0F), 20);
                        drawImage(hintArrowFrames[hintArrowFrame], toScreenX(378.0F), toScreenY(675.0F), 33, 0);
                        if (frameCounter % 4 == 0) {
                            hintArrowFrame++;
                            hintArrowFrame %= hintArrowFrames.length;
                        }
                        break;
                    case 104:
                        {
                            // Step 104 draws its panel and text first and only then cuts the
                            // spotlight. The battlefield box at 195..280 by 682..767 is therefore
                            // the last thing redrawn before the clip reset, and the hand is drawn
                            // over it.
                            canvas.drawColor(-1442840576);
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue, centerX, toScreenY(150.0F), 17, 0);
                            drawText("\u6012\u6c14\u805a\u6ee1\u540e,\u5148\u70b9\u51fb\u5927\u70ae\uff0c\u7784", toScreenX(77.0F),
                                    toScreenY(181.0F), -16777216, toScreenX(26.0F), 20);
                            drawText("\u51c6\u5927\u9b54\u738b\u524d\u9762\u7684\u5c0f\u602a\u7269\uff0c\u4f7f\u7528",
                                    toScreenX(77.0F), toScreenY(221.0F), -16777216, toScreenX(26.0F), 20);
                            drawText("\u6012\u6c14\u653b\u51fb\u4e00\u53e3\u6c14\u6d88\u706d\u4ed6\u4eec\u5427\uff01",
                                    toScreenX(77.0F), toScreenY(261.0F), -16777216, toScreenX(26.0F), 20);
                            drawText("\u70b9\u51fb\u5927\u70ae\u7ee7\u7eed", centerX, toScreenY(301.0F), -16777216, toScreenX(20.0F), 17);
                            drawImage(hintArrowFrames[hintArrowFrame], toScreenX(378.0F), toScreenY(375.0F), 33, 0);
                            if (frameCounter % 4 == 0) {
                                hintArrowFrame++;
                                hintArrowFrame %= hintArrowFrames.length;
                            }
                            canvas.clipRect(toScreenX(195.0F), toScreenY(682.0F), toScreenX(280.0F), toScreenY(767.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            canvas.clipRect(0.0F, 0.0F, screenWidth, screenHeight, Region.Op.REPLACE);
                            drawResource(com.wt.shuiguo.R.drawable.hand0, toScreenX(240.0F), toScreenY(600.0F), 20, 0);
                            break;
                        }
                    case 152:
                        {
                            canvas.drawColor(-1442840576);
                            canvas.clipRect(toScreenX(63.0F), toScreenY(0.0F), toScreenX(148.0F), toScreenY(80.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue_select, toScreenX(63.0F), toScreenY(-5.0F), 20, 0);
                            canvas.clipRect(0.0F, 0.0F, screenWidth, screenHeight, Region.Op.REPLACE);
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue, centerX, toScreenY(450.0F), 17, 0);
                            drawResource(com.wt.shuiguo.R.drawable.hand, toScreenX(48.0F), toScreenY(50.0F), 20, 0);
                            drawText("\u5927\u9b54\u738b\u53ec\u5524\u4e86\u4e00\u53ea\u7329", toScreenX(97.0F), toScreenY(481.0F), -16777216,
                                    toScreenX(30.0F), 20);
                            drawText("\u7329\uff0c\u7329\u7329\u901f\u5ea6\u5f88\u5feb\uff0c", toScreenX(97.0F), toScreenY(521.0F), -16777216,
                                    toScreenX(30.0F), 20);
                            drawText("\u8d76\u7d27\u5728\u4ed6\u7684\u524d\u65b9\u57cb\u4e0b", toScreenX(97.0F), toScreenY(561.0F), -16777216,
                                    toScreenX(30.0F), 20);
                            drawText("\u4e00\u9897\u5730\u96f7\u3002", toScreenX(97.0F), toScreenY(601.0F), -16777216, toScreenX(30.0F), 20);
                            drawText("\u70b9\u51fb\u5730\u96f7\u9053\u5177\u7ee7\u7eed", centerX, toScreenY(641.0F), -16777216, toScreenX(20.0F), 17);
                            drawImage(hintArrowFrames[hintArrowFrame], toScreenX(378.0F), toScreenY(675.0F), 33, 0);
                            if (frameCounter % 4 == 0) {
                                hintArrowFrame++;
                                hintArrowFrame %= hintArrowFrames.length;
                            }
                            break;
                        }
                    case 153:
                        {
                            canvas.drawColor(-1442840576);
                            canvas.clipRect(toScreenX(63.0F), toScreenY(0.0F), toScreenX(148.0F), toScreenY(80.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue_select, toScreenX(63.0F), toScreenY(-5.0F), 20, 0);
                            canvas.clipRect(toScreenX(209.0F), toScreenY(539.0F), toScreenX(294.0F), toScreenY(624.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue_select, toScreenX(209.0F), toScreenY(539.0F), 20, 0);
                            canvas.clipRect(0.0F, 0.0F, screenWidth, screenHeight, Region.Op.REPLACE);
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue, centerX, toScreenY(170.0F), 17, 0);
                            drawText("\u5c06\u5730\u96f7\u62d6\u81f3\u7329\u7329\u7684\u524d", toScreenX(97.0F), toScreenY(201.0F), -16777216,
                                    toScreenX(30.0F), 20);
                            drawText("\u65b9\u6765\u4f7f\u7528\u3002", toScreenX(97.0F), toScreenY(241.0F), -16777216, toScreenX(30.0F), 20);
                            drawImage(hintArrowFrames[hintArrowFrame], toScreenX(378.0F), toScreenY(395.0F), 33, 0);
                            if (frameCounter % 4 == 0) {
                                hintArrowFrame++;
                                hintArrowFrame %= hintArrowFrames.length;
                            }
                            drawDragItem();
                            break;
                        }
                    case 156:
                        {
                            canvas.drawColor(-1442840576);
                            canvas.clipRect(toScreenX(-10.0F), toScreenY(0.0F), toScreenX(75.0F), toScreenY(80.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue_select, toScreenX(-10.0F), toScreenY(-5.0F), 20, 0);
                            canvas.clipRect(0.0F, 0.0F, screenWidth, screenHeight, Region.Op.REPLACE);
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue, centerX, toScreenY(450.0F), 17, 0);
                            drawResource(com.wt.shuiguo.R.drawable.hand, toScreenX(-15.0F), toScreenY(50.0F), 20, 0);
                            drawText("\u8fd9\u6b21\u51fa\u73b0\u7684\u662f\u4e00\u7fa4\u9e1f\uff0c\u8fd9", toScreenX(97.0F), toScreenY(481.0F),
                                    -16777216, toScreenX(25.0F), 20);
                            drawText("\u79cd\u5e03\u9635\u6b63\u9002\u5408\u7528\u70b8\u5f39\u6765\u89e3", toScreenX(97.0F), toScreenY(511.0F),
                                    -16777216, toScreenX(25.0F), 20);
                            drawText("\u51b3\u3002", toScreenX(97.0F), toScreenY(541.0F), -16777216, toScreenX(25.0F), 20);
                            drawText("\u70b9\u51fb\u70b8\u5f39\u9053\u5177\u7ee7\u7eed", centerX, toScreenY(641.0F), -16777216, toScreenX(20.0F), 17);
                            drawImage(hintArrowFrames[hintArrowFrame], toScreenX(378.0F), toScreenY(675.0F), 33, 0);
                            if (frameCounter % 4 == 0) {
                                hintArrowFrame++;
                                hintArrowFrame %= hintArrowFrames.length;
                            }
                            break;
                        }
                    case 157:
                        if (itemHintPending) {
                            canvas.drawColor(-1442840576);
                            canvas.clipRect(toScreenX(-10.0F), toScreenY(0.0F), toScreenX(75.0F), toScreenY(80.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue_select, toScreenX(-10.0F), toScreenY(-5.0F), 20, 0);
                            canvas.clipRect(0.0F, 0.0F, screenWidth, screenHeight, Region.Op.REPLACE);
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue, centerX, toScreenY(450.0F), 17, 0);
                            drawResource(com.wt.shuiguo.R.drawable.hand, toScreenX(-15.0F), toScreenY(50.0F), 20, 0);
                            canvas.clipRect(toScreenX(200.0F), toScreenY(356.0F), toScreenX(284.0F), toScreenY(440.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue_select, toScreenX(200.0F), toScreenY(356.0F), 20, 0);
                            canvas.clipRect(0.0F, 0.0F, screenWidth, screenHeight, Region.Op.REPLACE);
                            drawText("\u5c06\u70b8\u5f39\u62d6\u5230\u602a\u9e1f\u4e2d\u95f4\u6765\u4f7f", toScreenX(97.0F), toScreenY(481.0F),
                                    -16777216, toScreenX(25.0F), 20);
                            drawText("\u7528\u3002", toScreenX(97.0F), toScreenY(511.0F), -16777216, toScreenX(25.0F), 20);
                            drawImage(hintArrowFrames[hintArrowFrame], toScreenX(378.0F), toScreenY(675.0F), 33, 0);
                            if (frameCounter % 4 == 0) {
                                hintArrowFrame++;
                                hintArrowFrame %= hintArrowFrames.length;
                            }
                            drawDragItem();
                        }
                        break;
                    case 159:
                        {
                            canvas.drawColor(-1442840576);
                            canvas.clipRect(toScreenX(126.0F), toScreenY(0.0F), toScreenX(210.0F), toScreenY(79.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue_select, toScreenX(126.0F), toScreenY(-5.0F), 20, 0);
                            canvas.clipRect(0.0F, 0.0F, screenWidth, screenHeight, Region.Op.REPLACE);
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue, centerX, toScreenY(450.0F), 17, 0);
                            // The hand and the item image move by the same drag offset. The item
                            // is drawn with anchor 3 at 165,22, while the hand is drawn with
                            // anchor 20 at 120,50.
                            drawResource(com.wt.shuiguo.R.drawable.hand, toScreenX(120.0F) + dragOffsetX, toScreenY(50.0F) + dragOffsetY, 20, 0);
                            drawImage(ImageIds.ITEM_FREEZE, toScreenX(165.0F) + dragOffsetX, toScreenY(22.0F) + dragOffsetY, 3, 0);
                            drawText("\u5927\u9b54\u738b\u53ec\u5524\u4e86\u4e24\u6392\u732a\u6218\u58eb\uff0c", toScreenX(97.0F),
                                    toScreenY(481.0F), -16777216, toScreenX(25.0F), 20);
                            drawText("\u602a\u7269\u8f83\u591a\u9002\u5408\u7528\u51b0\u51bb\u51bb\u4f4f\uff0c", toScreenX(97.0F),
                                    toScreenY(511.0F), -16777216, toScreenX(25.0F), 20);
                            drawText("\u5c06\u51b0\u51bb\u62d6\u81f3\u5c4f\u5e55\u4e2d\u4f7f\u7528\u3002", toScreenX(97.0F), toScreenY(541.0F),
                                    -16777216, toScreenX(25.0F), 20);
                            drawText("\u70b9\u51fb\u51b0\u51bb\u9053\u5177\u7ee7\u7eed", centerX, toScreenY(641.0F), -16777216, toScreenX(20.0F), 17);
                            drawImage(hintArrowFrames[hintArrowFrame], toScreenX(378.0F), toScreenY(675.0F), 33, 0);
                            if (frameCounter % 4 == 0) {
                                hintArrowFrame++;
                                hintArrowFrame %= hintArrowFrames.length;
                            }
                            break;
                        }
                    case 162:
                        {
                            canvas.drawColor(-1442840576);
                            canvas.clipRect(toScreenX(194.0F), toScreenY(0.0F), toScreenX(278.0F), toScreenY(79.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue_select, toScreenX(194.0F), toScreenY(-5.0F), 20, 0);
                            canvas.clipRect(toScreenX(125.0F), toScreenY(335.0F), toScreenX(346.0F), toScreenY(593.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            if (itemHintPending) {
                                canvas.clipRect(0.0F, 0.0F, screenWidth, screenHeight, Region.Op.REPLACE);
                                drawResource(com.wt.shuiguo.R.drawable.jiaoxue, centerX, toScreenY(450.0F), 17, 0);
                                drawResource(com.wt.shuiguo.R.drawable.hand, toScreenX(194.0F), toScreenY(50.0F), 20, 0);
                                drawText("\u5bf9\u4ed8\u4e00\u6761\u76f4\u7ebf\u7684\u654c\u4eba\u6700\u597d", toScreenX(97.0F),
                                        toScreenY(481.0F), -16777216, toScreenX(25.0F), 20);
                                drawText("\u7684\u6b66\u5668\u5c31\u662f\u6fc0\u5149\u4e86\uff0c\u62d6\u52a8", toScreenX(97.0F),
                                        toScreenY(511.0F), -16777216, toScreenX(25.0F), 20);
                                drawText("\u6fc0\u5149\u81f3\u654c\u4eba\u8eab\u4e0a\uff0c\u5c06\u654c\u4eba", toScreenX(97.0F),
                                        toScreenY(541.0F), -16777216, toScreenX(25.0F), 20);
                                drawText("\u6d88\u706d\u3002", toScreenX(97.0F), toScreenY(571.0F), -16777216, toScreenX(25.0F), 20);
                                drawText("\u70b9\u51fb\u6fc0\u5149\u9053\u5177\u7ee7\u7eed", centerX, toScreenY(641.0F), -16777216, toScreenX(20.0F),
                                        17);
                                drawImage(hintArrowFrames[hintArrowFrame], toScreenX(378.0F), toScreenY(675.0F), 33, 0);
                            }
                            if (frameCounter % 4 == 0) {
                                hintArrowFrame++;
                                hintArrowFrame %= hintArrowFrames.length;
                            }
                            drawDragItem();
                            break;
                        }
                    case 165:
                        {
                            canvas.drawColor(-1442840576);
                            canvas.clipRect(toScreenX(257.0F), toScreenY(0.0F), toScreenX(342.0F), toScreenY(80.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue_select, toScreenX(257.0F), toScreenY(-5.0F), 20, 0);
                            canvas.clipRect(0.0F, 0.0F, screenWidth, screenHeight, Region.Op.REPLACE);
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue, centerX, toScreenY(450.0F), 17, 0);
                            drawResource(com.wt.shuiguo.R.drawable.hand, toScreenX(260.0F), toScreenY(50.0F), 20, 0);
                            drawText("\u5927\u718a\u732b\u7684\u8840\u5f88\u539a\uff0c\u53c8\u53ef\u4ee5", toScreenX(97.0F), toScreenY(481.0F),
                                    -16777216, toScreenX(25.0F), 20);
                            drawText("\u8eb2\u907f\u666e\u901a\u653b\u51fb\uff0c\u5bf9\u4ed8\u4ed6\u7684", toScreenX(97.0F), toScreenY(511.0F),
                                    -16777216, toScreenX(25.0F), 20);
                            drawText("\u6700\u597d\u529e\u6cd5\u5c31\u662f\u7528\u6bd2\u8611\u83c7\u3002", toScreenX(97.0F), toScreenY(541.0F),
                                    -16777216, toScreenX(25.0F), 20);
                            drawText("\u70b9\u51fb\u5c4f\u5e55\u7ee7\u7eed", centerX, toScreenY(641.0F), -16777216, toScreenX(20.0F), 17);
                            drawImage(hintArrowFrames[hintArrowFrame], toScreenX(378.0F), toScreenY(675.0F), 33, 0);
                            if (frameCounter % 4 == 0) {
                                hintArrowFrame++;
                                hintArrowFrame %= hintArrowFrames.length;
                            }
                            break;
                        }
                    case 166:
                        if (itemHintPending) {
                            canvas.drawColor(-1442840576);
                            canvas.clipRect(toScreenX(257.0F), toScreenY(0.0F), toScreenX(342.0F), toScreenY(80.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue_select, toScreenX(257.0F), toScreenY(-5.0F), 20, 0);
                            canvas.clipRect(toScreenX(200.0F), toScreenY(407.0F), toScreenX(284.0F), toScreenY(491.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue_select, toScreenX(200.0F), toScreenY(407.0F), 20, 0);
                            canvas.clipRect(0.0F, 0.0F, screenWidth, screenHeight, Region.Op.REPLACE);
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue, centerX, toScreenY(500.0F), 17, 0);
                            drawText("\u62d6\u52a8\u6bd2\u8611\u83c7\u81f3\u5927\u718a\u732b\u8eab\u4e0a", toScreenX(97.0F), toScreenY(531.0F),
                                    -16777216, toScreenX(25.0F), 20);
                            drawText("\u5c06\u5176\u77f3\u5316\uff0c\u77f3\u5316\u7684\u654c\u4eba\u4f1a", toScreenX(97.0F), toScreenY(561.0F),
                                    -16777216, toScreenX(25.0F), 20);
                            drawText("\u4f5c\u4e3a\u963b\u788d\u7269\u963b\u6321\u654c\u4eba\u3002", toScreenX(97.0F), toScreenY(591.0F),
                                    -16777216, toScreenX(25.0F), 20);
                            drawText("\u70b9\u51fb\u8611\u83c7\u9053\u5177\u7ee7\u7eed", centerX, toScreenY(691.0F), -16777216, toScreenX(20.0F), 17);
                            drawImage(hintArrowFrames[hintArrowFrame], toScreenX(378.0F), toScreenY(725.0F), 33, 0);
                            if (frameCounter % 4 == 0) {
                                hintArrowFrame++;
                                hintArrowFrame %= hintArrowFrames.length;
                            }
                        }
                        break;
                    case 200:
                        {
                            canvas.drawColor(-1442840576);
                            drawResource(com.wt.shuiguo.R.drawable.jiaoxue, centerX, toScreenY(150.0F), 17, 0);
                            drawText("\u84c4\u529b\u653b\u51fb\u51fb\u4e2d\u76ee\u6807\u540e", toScreenX(97.0F), toScreenY(181.0F), -16777216,
                                    toScreenX(30.0F), 20);
                            drawText("\u6012\u6c14\u4f1a\u589e\u52a0\u4e00\u683c\uff0c\u5f53", toScreenX(97.0F), toScreenY(221.0F), -16777216,
                                    toScreenX(30.0F), 20);
                            drawText("\u805a\u6ee15\u683c\u65f6\u53ef\u53d1\u52a8\u6012", toScreenX(97.0F), toScreenY(261.0F), -16777216,
                                    toScreenX(30.0F), 20);
                            drawText("\u6c14\u653b\u51fb\u3002", toScreenX(97.0F), toScreenY(301.0F), -16777216, toScreenX(30.0F), 20);
                            drawText("\u70b9\u51fb\u5c4f\u5e55\u7ee7\u7eed", centerX, toScreenY(336.0F), -16777216, toScreenX(20.0F), 17);
                            drawImage(hintArrowFrames[hintArrowFrame], toScreenX(378.0F), toScreenY(375.0F), 33, 0);
                            if (frameCounter % 4 == 0) {
                                hintArrowFrame++;
                                hintArrowFrame %= hintArrowFrames.length;
                            }
                            // This spotlight is only 32 design units wide (280..312) but 85 tall
                            // (682..767), narrower than the 85 by 85 boxes used by the other
                            // steps.
                            canvas.clipRect(toScreenX(280.0F), toScreenY(682.0F), toScreenX(312.0F), toScreenY(767.0F), Region.Op.REPLACE);
                            drawBattlefield();
                            canvas.clipRect(0.0F, 0.0F, screenWidth, screenHeight, Region.Op.REPLACE);
                            // The hand is drawn after the clip reset, so it may overlap both the
                            // dimmed area and the spotlight box.
                            drawResource(com.wt.shuiguo.R.drawable.hand1, toScreenX(283.0F), toScreenY(694.0F), 40, 0);
                            break;
                        }
                    default:
                        break;
                }
                break;
            case 39:
                switch (subState) {
                    case 34:
                        drawBattlefield();
                        drawPauseMenu();
                        break;
                    default:
                        break;
                }
                // The popup dims whatever was drawn before it. Only subState 34 redraws the
                // battlefield and pause menu underneath; any other subState gets no background
                // redraw here.
                canvas.drawColor(-1442840576);
                drawImage(ImageIds.POPUP_PANEL, centerX, centerY, 3, 0);
                // Only highlight value 1 draws the highlight image. Any other value leaves the
                // popup unhighlighted.
                switch (popupHighlight) {
                    case 1:
                        drawImage(ImageIds.POPUP_HIGHLIGHT, 224.0F * MyActivity.scaleX, 438.0F * MyActivity.scaleY, 20, 0);
                        break;
                    default:
                        break;
                }
                // drawNumber renders popupValue using the digit images in popupDigits at the given
                // scaled position.
                drawNumber(popupDigits, popupValue, 260.0F * MyActivity.scaleX, 438.0F * MyActivity.scaleY);
                // Each button image reflects its pressed flag, so the input handler must clear the
                // flag for the button to redraw in its normal state.
                if (!leftButtonPressed) {
                    drawImage(ImageIds.LEFT_BUTTON, 60.0F * MyActivity.scaleX, 534.0F * MyActivity.scaleY, 3, 0);
                } else {
                    drawImage(ImageIds.LEFT_BUTTON_PRESSED, 60.0F * MyActivity.scaleX, 534.0F * MyActivity.scaleY, 3, 0);
                }
                if (!rightButtonPressed) {
                    drawImage(ImageIds.RIGHT_BUTTON, 417.0F * MyActivity.scaleX, 534.0F * MyActivity.scaleY, 3, 0);
                } else {
                    drawImage(ImageIds.RIGHT_BUTTON_PRESSED, 417.0F * MyActivity.scaleX, 534.0F * MyActivity.scaleY, 3, 0);
                }
                if (showNotice) {
                    // The notice dims a second time on top of the popup. Two layers of alpha 170
                    // leave about 11% of the original brightness, since (85/255)² ≈ 0.11, so the
                    // popup buttons and numbers fade further behind the notice. The counters and
                    // icons drawn after this block are not dimmed by it.
                    canvas.drawColor(-1442840576);
                    drawImage(ImageIds.NOTICE_PANEL, centerX, centerY - 20.0F * MyActivity.scaleY, 3, 0);
                    drawImage(ImageIds.NOTICE_TEXT, centerX, centerY - 20.0F * MyActivity.scaleY, 3, 0);
                }
                drawImage(leftIconFrames[leftIconFrame], 15.0F * MyActivity.scaleX, 75.0F * MyActivity.scaleY, 20, 0);
                // Both popup icons step once every third frameCounter value and wrap with the
                // modulo, so each index stays inside its own frame array.
                if (frameCounter % 3 == 0) {
                    leftIconFrame++;
                    leftIconFrame %= leftIconFrames.length;
                }
                // leftCount and rightCount are drawn with the same counterDigits images and differ
                // only in position.
                drawNumber(counterDigits, leftCount, 60.0F * MyActivity.scaleX, 83.0F * MyActivity.scaleY);
                drawImage(rightIconFrames[rightIconFrame], 215.0F * MyActivity.scaleX, 75.0F * MyActivity.scaleY, 20, 0);
                if (frameCounter % 3 == 0) {
                    rightIconFrame++;
                    rightIconFrame %= rightIconFrames.length;
                }
                drawNumber(counterDigits, rightCount, 260.0F * MyActivity.scaleX, 83.0F * MyActivity.scaleY);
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
}
