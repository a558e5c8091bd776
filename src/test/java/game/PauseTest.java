/*
 * Pauses a running battle by the circle or the back key and checks, through the first walking
 * enemy's posY, that the world stops and moves again; restart must rebuild the stage on the equip
 * screen, and the menu button must ask before leaving and empty the enemy list.
 */
package game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Pausing the battle. */
public class PauseTest extends GameTest {
	@Test
	public void circleOrBackPausesAndResumes() {
		toBattle();
		Enemy e = walking();
		touch(0, 35, 815); // released off the circle: no pause
		touch(1, 35, 700);
		assertFalse(GameScene.gamePaused);
		tap(35, 815);
		assertTrue(GameScene.gamePaused);
		float y = e.posY;
		frames(10);
		tap(240, 600); // off the buttons
		assertTrue(GameScene.gamePaused);
		assertEquals(y, e.posY, 0); // the world stands still
		tap(240, 250); // resume
		assertFalse(GameScene.gamePaused);
		frames(2);
		// posY grows as the enemy walks, so two frames after resuming it is past y.
		assertTrue(e.posY > y);
		back();
		assertTrue(GameScene.gamePaused);
		back();
		assertFalse(GameScene.gamePaused);
	}

	@Test
	public void restartGivesAFreshStage() {
		toBattle();
		Enemy e = walking();
		float start = e.posY;
		frames(20);
		tap(35, 815);
		// The restart button drops to the equip screen (34) with a new list of 10 enemies.
		tap(240, 360);
		assertEquals(34, GameScene.state);
		assertFalse(GameScene.gamePaused);
		assertEquals(10, GameScene.enemies.size());
		Enemy fresh = (Enemy) GameScene.enemies.get(0);
		assertNotSame(e, fresh);
		// The new first enemy starts no lower than the old one did.
		assertTrue(fresh.posY <= start);
		tap(237, 645);
		assertEquals(1, GameScene.state);
	}

	@Test
	public void menuButtonAsksThenReturnsToMenu() {
		toBattle();
		back();
		tap(240, 470);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否返回主菜单?", shadowOf(d).getMessage());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> GameScene.state == 0, 200);
		assertFalse(GameScene.gamePaused);
		assertEquals(0, GameScene.enemies.size());
	}
}
