/*
 * Optional hook for a game to receive raw touches and key codes.
 */
package com.wt.shuiguo;

import android.view.MotionEvent;

public interface InputListener {
	public boolean onTouchEvent(MotionEvent event);

	public boolean onKeyPressed(int keyCode);
}
