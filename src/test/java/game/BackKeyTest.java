/*
 * Drives the BACK key through the menus, story and endless flows and the battle, and checks which
 * GameScene.state each press leads to and which confirmation dialog opens. Each test starts from
 * toMenu and moves between screens with taps or by setting the state directly. Dialogs are read
 * through Robolectric's ShadowAlertDialog.
 */
package game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class BackKeyTest extends GameTest {
	private static final String EXIT = "是否退出游戏？", TO_MENU = "是否返回主菜单?";

	/** BACK, then the dialog it shows. */
	private AlertDialog backDialog(String message) {
		back();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals(message, shadowOf(d).getMessage());
		return d;
	}

	/** Clicks a dialog button; the dialog runs its listener from the main looper. */
	private void click(AlertDialog d, int which) {
		d.getButton(which).performClick();
		// Without idling the main looper the button's listener has not run yet, so the next
		// isShowing or state assertion would still see the old values.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void key(int code) {
		// Calls the activity's key handler with a fresh down event, so any key code can be sent,
		// such as MENU in backInStatesSetDirectly.
		activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	private void to(int state) {
		until(() -> GameScene.state == state, 80);
	}

	@Test
	public void backOnMenuScreens() {
		GameScene.tutorialDone = 1;
		toMenu();
		AlertDialog exit = backDialog(EXIT);
		assertEquals("退出", exit.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		click(exit, AlertDialog.BUTTON_NEGATIVE); // 取消
		assertFalse(exit.isShowing());
		assertEquals(0, GameScene.state);
		tap(240, 620);
		assertEquals(6, GameScene.state);
		back();
		assertEquals(0, GameScene.state);
		tap(50, 800);
		assertEquals(16, GameScene.state);
		back();
		assertEquals(0, GameScene.state);
		tap(240, 540);
		to(36);
		// Confirming TO_MENU does not jump straight to the menu: the state passes 40, then 19,
		// then 18 one frame apart before reaching 0.
		click(backDialog(TO_MENU), AlertDialog.BUTTON_POSITIVE);
		assertEquals(40, GameScene.state);
		frame();
		assertEquals(19, GameScene.state);
		frame();
		assertEquals(18, GameScene.state);
		to(0);
		assertEquals(4, GameScene.buttons.size());
		tap(240, 380);
		to(13);
		backDialog(TO_MENU);
	}

	@Test
	public void backThroughStoryAndBattle() {
		Arrays.fill(GameScene.openStages, 15);
		GameScene.tutorialDone = 1;
		toMenu();
		tap(240, 460); // endless: its upgrade screen goes back to the menu
		to(28);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(19, GameScene.state);
		to(0);
		tap(240, 380);
		to(13);
		tap(240, 400);
		assertEquals(14, GameScene.state);
		back();
		assertEquals(13, GameScene.state);
		tap(240, 400);
		tap(120, 200); // stage 1
		to(28);
		tap(20, 800); // shop from the upgrade screen
		assertEquals(16, GameScene.state);
		back();
		assertEquals(28, GameScene.state);
		key(KeyEvent.KEYCODE_BACK);
		// BACK on the story upgrade screen goes to 33 and then the world pager (13), while the
		// endless one goes to 19 and then the menu.
		assertEquals(33, GameScene.state); // story: back to the world pager
		to(13);
		tap(240, 400);
		tap(120, 200);
		to(28);
		tap(406, 815);
		to(34);
		click(backDialog(TO_MENU), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(34, GameScene.state);
		tap(237, 645);
		assertEquals(1, GameScene.state);
		// In battle (state 1), BACK toggles the pause: the first press pauses and the second
		// resumes.
		back();
		assertTrue(GameScene.gamePaused);
		back();
		assertFalse(GameScene.gamePaused);
	}

	@Test
	public void backInStatesSetDirectly() {
		toMenu();
		// Each pair is {state set, state BACK must lead to}. The MENU key must leave the first
		// state unchanged.
		int[][] ways = {{6, 0}, {7, 0}, {9, 0}, {15, 0}, {14, 13}, {20, 25}, {31, 28}};
		for (int[] w : ways) {
			GameScene.state = (byte) w[0];
			key(KeyEvent.KEYCODE_MENU); // other keys do nothing
			assertEquals(w[0], GameScene.state);
			key(KeyEvent.KEYCODE_BACK);
			assertEquals(w[1], GameScene.state);
		}
		for (int s : new int[] {3, 12, -1, 4, 5, 21, 27}) {
			GameScene.state = (byte) s;
			key(KeyEvent.KEYCODE_BACK);
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("state " + s, s == 3 || s == 12 || s == -1 ? EXIT : TO_MENU, shadowOf(d).getMessage());
			assertTrue(d.isShowing());
			d.dismiss();
			assertEquals(s == 4 || s == 5, GameScene.gamePaused); // the end screens pause first
			// Cleared so that the next state in the loop starts unpaused.
			GameScene.gamePaused = false;
		}
	}
}
