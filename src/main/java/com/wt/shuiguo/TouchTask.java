/*
 * Carries one touch event to the game thread and reports each pointer to the current game as a
 * separate onTouch call.
 */
package com.wt.shuiguo;

import android.view.MotionEvent;

final class TouchTask implements Runnable {
	private final int action;

	private final int pointerCount;

	private final MotionEvent event;

	private final long downTime;

	private final long eventTime;

	TouchTask(GameView view, int pointerCount, int action,
			MotionEvent event, long downTime, long eventTime) {
		this.pointerCount = pointerCount;
		this.action = action;
		this.event = event;
		this.downTime = downTime;
		this.eventTime = eventTime;
	}

	public final void run() {
		if (pointerCount != 0) {
			// A two-finger event gives two calls, with index 0 and then 1 and count 2; an
			// IllegalArgumentException for one pointer is printed and the rest still run.
			for (int i = 0; i < pointerCount; i++)
				try {
					GameView.game.onTouch(action, event.getX(i),
							event.getY(i), pointerCount, i);
				} catch (IllegalArgumentException ex) {
					ex.printStackTrace();
				}
		}
	}
}
