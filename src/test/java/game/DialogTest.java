package game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class DialogTest extends GameTest {
	/** Sends a code through the scene's handler as the game does; returns the dialog shown. */
	private AlertDialog send(int what) throws Exception {
		Field f = GameScene.class.getDeclaredField("handler");
		f.setAccessible(true);
		((Handler) f.get(null)).sendEmptyMessage(what);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message(AlertDialog d) {
		assertTrue(d.isShowing());
		return shadowOf(d).getMessage().toString();
	}

	@Test
	public void handlerCodesShowTheirDialogs() throws Exception {
		toMenu();
		GameScene.errorDetail = "vecAdornments下标越界，值：-1";
		assertEquals("游戏出现错误，错误代码块：vecAdornments下标越界，值：-1", message(send(10)));
		scene.shortageNoticeOpen = true;
		AlertDialog hint = send(26);
		assertEquals("尊敬的用户，先试试剧情模式吧，开启了剧情模式，才可以玩无尽模式哦！", message(hint));
		hint.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(scene.shortageNoticeOpen);
		assertFalse(hint.isShowing());
		assertEquals("非法操作，游戏将自动关闭！", message(send(27)));
		AlertDialog trial = send(2); // its button ends the process: not clicked
		assertEquals("游戏试玩已结束!", message(trial));
		assertSame(trial, send(3)); // codes without a dialog show nothing
		scene.slotPrice = 18; // the price of the next loadout slot
		assertEquals("金币不足,需要18金币!", message(send(11)));
		assertEquals(0, GameScene.state);
	}
}
