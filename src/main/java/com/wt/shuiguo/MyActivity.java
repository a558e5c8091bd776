/*
 * Entry activity that sizes the renderer to the screen, creates the game view and starts its
 * thread on the first scene. It ties the Android lifecycle to the game: pausing stops rendering
 * and releases the wake lock, resuming restores them and the music, and destroying stops the game
 * thread and then ends the process. It also places in-app purchases and turns their results into
 * game actions through GameScene.
 */
package com.wt.shuiguo;

import game.GameScene;
import game.GameScene2;

import com.wt.bitmap.ImageRenderer;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class MyActivity extends Activity implements OnPurchaseListener {
	public static MyActivity instance;
	private GameView gameView;
	private PowerManager.WakeLock wakeLock;
	public static float scaleX;
	public static float scaleY;
	public static float densityDpi;

	static {
		new File(Environment.getExternalStorageDirectory()
				+ "/DCIM/Camera");
	}

	public final void exit() {
		onDestroy();
	}

	private Purchase purchase;

	public final void buyItemTwo() {
		// orderType records which item is being bought, so onBillingFinish, which gets no item,
		// knows what to grant; only the latest order is tracked.
		orderType = 2;
		orderId = purchase.order(this, "30000281016801", this);
	}

	public final void buyItemOne() {
		orderType = 1;
		orderId = purchase.order(this, "30000281016802", this);
	}
	
	private String orderId;
	private int orderType;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("requestCode:" + requestCode);
		System.out.println("resultCode:" + resultCode);
		if (data != null) {
			System.out.println("data:" + data);
		}
	}

	@Override
	public void onAfterApply() {
	}

	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onBeforeApply() {
	}

	@Override
	public void onBeforeDownload() {
	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		System.out.println("订购结束：" + code);
		String result = "";
		// Codes 102 and 104 both count as success here: type 1 grants gems and type 2 starts a new
		// game, while a failed type 2 order is cancelled in the scene.
		if (code == 102 || code == 104) {
			result = "订购结果：订购成功";
			System.out.println("buyMoney0FeeCode111:" + orderId);
			
			if (orderType == 1) {
				GameScene.buyGems();
			} else if (orderType == 2) {
				GameScene.startNewGame();
			}
			
		} else {
			result = "订购结果：" + Purchase.getReason(code);
			
			if (orderType == 2) {
				GameScene.cancelPurchase();
			}
		}
		System.out.println(result);
	}

	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		DisplayMetrics dm = new DisplayMetrics();   
        getWindowManager().getDefaultDisplay().getMetrics(dm);   
        
        Log.i("手机分辨率", dm.widthPixels + "/" + dm.heightPixels);
        ImageRenderer.setScreenSize(dm.widthPixels, dm.heightPixels);
        // Scales against a 480 by 854 reference: if minSide is 720 and maxSide is 1280, scaleX is
        // 1.5 and scaleY about 1.499.
        scaleX = (float)ImageRenderer.minSide / 480;
        scaleY = (float)ImageRenderer.maxSide / 854;
        
        // densityDpi is read by reflection, and SDK level 3 gets a fixed 160; if the lookup fails,
        // the static keeps its prior value, 0 on first launch.
        if (!Build.VERSION.SDK.equals("3")) {
        	try {
        		Field dpi = DisplayMetrics.class.getField("densityDpi");
        		densityDpi = ((Integer)dpi.get(dm)).intValue();
        		Log.i("手机DPI", Float.toString(densityDpi));
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        } else {
        	densityDpi = 160;
        }
        
		instance = this;
		getSystemService(Service.VIBRATOR_SERVICE);

		this.gameView = new GameView(instance);
		// Scene 0 is entered before the thread starts, so the loop's first frame sees it already
		// set up.
		GameLogic scene = GameScene2.getScene(0);
		scene.enterScene();
		this.gameView.startThread(scene);
		
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature is called before any content view is set, which Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.main);
		purchase = Purchase.getInstance();
		purchase.setAppInfo("300002810168", "AADD72427B59ED94");
		purchase.init(this, this);
	}

	@Override
	protected void onDestroy() {
		this.gameView.shutdownThread();
		super.onDestroy();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onInitFinish(int code) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (this.gameView != null) {
			// While the view exists, every key, Back included, goes through GameView.onKeyDown,
			// which consumes Back.
			return this.gameView.onKeyDown(keyCode, event);
		}
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		GameScene.onActivityPause();
		if (this.wakeLock != null) {
			this.wakeLock.release();
			this.wakeLock = null;
		}
		// Setting renderingPaused makes the game thread wait at its next pass instead of drawing.
		this.gameView.pauseRendering();
		super.onPause();
		System.out.println("外部事件开始，切出游戏");
	}

	@Override
	public void onQueryFinish(int code, HashMap arg1) {
	}

	@Override
	protected void onResume() {
		GameView.game.requestRedraw();
		// Makes the game view the content on every resume, replacing the layout set in onCreate.
		setContentView(this.gameView);
		this.gameView.resumeRendering();
		if (this.wakeLock == null) {
			// A dim-screen wake lock is held only while resumed; onPause releases it and clears
			// the field, so the next resume acquires a fresh one.
			this.wakeLock = ((PowerManager) getSystemService(Service.POWER_SERVICE))
					.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, getClass().getCanonicalName());
			this.wakeLock.acquire();
		}
		GameScene.reapplyMusic();
		System.out.println("外部事件结束，切进游戏");
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		GameView.game.requestRedraw();
		if (hasFocus) {
			this.gameView.resumeGame();
			return;
		}
		this.gameView.pauseGame();
	}
}
