/*
 * Hosts the game surface and bridges Android callbacks to one GameThread kept in a static field.
 * Surface creation and destruction switch the thread's drawing on and off, touches are queued onto
 * it, and InputListener games also get keys and raw touches directly. startThread must run before
 * the static forwarding methods, which otherwise find no thread.
 */
package com.wt.shuiguo;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.wt.bitmap.ImageRenderer;

public final class GameView extends SurfaceView implements SurfaceHolder.Callback {
	private static GameThread gameThread;
	/**
	 * The scene that receives input; setGame and startThread keep it equal to the thread's game.
	 */
	public static GameLogic game;

	public GameView(Context context) {
		super(context);
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
		ImageRenderer.initMusic(context);
		ImageRenderer.initEffects(context);
	}

	public static final void setGame(GameLogic game) {
		GameView.game = game;
		gameThread.setGame(game);
	}

	public static void resumeRendering() {
		gameThread.resumeRendering();
	}
	
	public static void pauseGame() {
	}
	
	public static void resumeGame() {
	}

	public static void shutdownThread() {
		gameThread.shutdown();
	}

	public final void pauseRendering() {
		gameThread.pauseRendering();
	}

	public final void startThread(GameLogic game) {
		if (gameThread != null) {
			gameThread = null;
			System.gc();
		}
		GameView.game = game;
		gameThread = new GameThread(game, getHolder());
		gameThread.start();
	}
	
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.i("gameview", "onDetachedFromWindow");
	}

	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (game instanceof InputListener) {
			InputListener inputListener = (InputListener) game;
			inputListener.onKeyPressed(keyCode);
		}

		// Back is consumed, so the default back action is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	public final boolean onTouchEvent(MotionEvent event) {
		// An InputListener game sees the raw event here on the UI thread; every game also gets a
		// TouchTask that runs later on the game thread.
		if (game instanceof InputListener) {
			InputListener inputListener = (InputListener) game;
			inputListener.onTouchEvent(event);
		}
		
		int action = event.getAction();
		long downTime = event.getDownTime();
		long eventTime = event.getEventTime();
		int pointerCount = event.getPointerCount();
		
		gameThread.queueEvent(new TouchTask(this, pointerCount, action, event, downTime, eventTime));
		return true;
	}

	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public final void surfaceCreated(SurfaceHolder holder) {
		if (gameThread != null) {
			// Lets the game thread leave its wait once a surface exists.
			gameThread.attachSurface();
		}
	}

	public final void surfaceDestroyed(SurfaceHolder holder) {
		gameThread.detachSurface();
	}
}
