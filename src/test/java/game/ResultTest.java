package game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The result (5) and loss (4) screens. */
public class ResultTest extends GameTest {
	/** Cancels the "return to main menu?" dialog, which must be showing. */
	private void cancelMenuDialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals("是否返回主菜单?", shadowOf(d).getMessage());
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
	}

	/** 走你 clears the running stage; returns the colour of the result screen's first star. */
	private int win() {
		GameScene.gems = 10;
		offerZouNi(); // 走你 clears the stage
		tap(425, 512);
		until(() -> GameScene.state == 5, 700);
		return screen.getPixel(125, 265);
	}

	@Test
	public void resultScreenMenuAndNextStage() {
		toBattle();
		walking();
		int star = win();
		tap(238, 580); // between the boxes
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		touch(0, 150, 580); // menu box
		cancelMenuDialog();
		assertEquals(5, GameScene.state);
		touch(0, 320, 580); // next stage
		assertEquals(1, GameScene.stageIndex);
		until(() -> GameScene.state == 28, 100);
		back(); // to the map, and stage 0 again: a second win in the same run
		until(() -> GameScene.state == 13, 300);
		tap(240, 400);
		tap(120, 200);
		until(() -> GameScene.state == 28, 200);
		tap(406, 815);
		until(() -> GameScene.state == 34, 200);
		tap(237, 645);
		assertEquals(star, win()); // its panel slides in with the stars too
	}

	@Test
	public void lossScreenMenuAndRetry() {
		toBattle();
		Enemy e = walking();
		for (int c = 0; c < 7; c++) {
			GameScene.damageFencePost(2 * c, 1000); // fence broken
		}
		e.posY = 700; // an enemy past the line, sparing thousands of frames
		frame();
		assertEquals(4, GameScene.state);
		touch(0, 150, 540); // slid off the button: nothing
		touch(1, 150, 700);
		touch(0, 150, 700); // slid onto a button: nothing
		touch(1, 150, 540);
		touch(0, 320, 700);
		touch(1, 320, 540);
		assertEquals(4, GameScene.state);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		tap(150, 540); // menu
		cancelMenuDialog();
		tap(320, 540); // retry
		until(() -> GameScene.state == 28, 100);
		assertEquals(0, GameScene.stageIndex);
	}
}
