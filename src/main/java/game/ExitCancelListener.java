/*
 * Dialog click handler that clears the GameScene2 cache, logs the exit, then calls the activity's
 * exit().
 */
package game;

import android.content.DialogInterface;
import android.util.Log;

import com.wt.shuiguo.MyActivity;

final class ExitCancelListener implements DialogInterface.OnClickListener {
	@Override
    public final void onClick(DialogInterface dialog, int which) {
		GameScene2.clearCache();
		Log.v("游戏状态", "退出游戏!");
		MyActivity.instance.exit();
	}
}
