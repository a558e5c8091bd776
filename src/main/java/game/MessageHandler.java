/*
 * Android Handler that maps message codes to scene dialogs and purchase calls. Codes 0 to 2 and
 * 10, 11, 26 and 27 show dialogs, 12 and 13 start purchases, and all other codes are ignored.
 * Handler's no-argument constructor binds it to the looper of the thread that creates it, and
 * handleMessage runs on that thread.
 */
package game;

import android.os.Handler;
import android.os.Message;

import com.wt.shuiguo.MyActivity;

final class MessageHandler extends Handler
{

    private GameScene scene;

    MessageHandler(GameScene scene)
    {
        super();
        this.scene = scene;
    }

    public final void handleMessage(Message msg)
    {
        switch(msg.what)
        {
        case 0:
            GameScene.showExitDialog();
            return;
        case 1:
            scene.showReturnToMenuDialog();
            return;
        case 2:
            GameScene.showTrialEndedDialog();
            return;
        case 10:
            GameScene.showErrorDialog(scene);
            return;
        case 11:
            GameScene.showCoinShortageDialog(scene);
            return;
        case 12:
            MyActivity.instance.buyItemOne();
            return;
        case 13:
            MyActivity.instance.buyItemTwo();
            // Only code 13 also pauses the game after starting its purchase.
            GameScene.gamePaused = true;
            return;
        case 26:
            GameScene.showStoryModeHint(scene);
            return;
        case 27:
            GameScene.showIllegalOperationDialog(scene);
            return;
        // These codes fall through to default and are dropped without any action.
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        case 25:
        default:
            return;
        }
    }

}
