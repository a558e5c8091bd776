/*
 * Dialog click handler that finishes the activity, clears the GameScene2 cache and logs, then ends
 * the whole process.
 */
package game;

import android.content.DialogInterface;
import android.util.Log;

import com.wt.shuiguo.MyActivity;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	@Override
    public final void onClick(DialogInterface dialog, int which) {
		MyActivity.instance.finish();
		GameScene2.clearCache();
		Log.v("游戏状态", "退出游戏!");
		System.exit(0);
	}
}
