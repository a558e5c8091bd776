package game;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import app.beam.SnapScroller;
import com.wt.shuiguo.InputListener;

/**
 * 主游戏场景，按 {@link #state} 分派按键与触摸输入。
 */
public final class GameScene extends BaseView implements SensorEventListener, InputListener {

    private static boolean backArmed;
    // ── 系统服务 ──
    private SensorManager sensorManager;
    static byte state;
    static boolean paused3;
    public static int lives;
    public static int ammo;
    private boolean paused;
    private boolean isBreaking;
    private byte savedState;                 // 返回时恢复的 state
    private boolean endPending;
    
    boolean showHint;

    private int[] brickRows;

    private int[] colOffsets;

    private int attackCount;

    private SnapScroller hudRenderer;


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

}
