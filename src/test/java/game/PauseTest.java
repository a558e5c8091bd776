package game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 9: pausing the battle. */
public class PauseTest extends GameTest {
	/** Story → world 0 → stage 0 → upgrade → equip → battle (state 1). */
	private void toBattle() {
		toMenu();
		GameScene.activeTasks = 1;
		tap(240, 380);
		until(() -> GameScene.state == 13, 200);
		tap(240, 400);
		tap(120, 200);
		until(() -> GameScene.state == 28, 200);
		tap(406, 815);
		until(() -> GameScene.state == 34, 200);
		tap(237, 645);
		assertEquals(1, GameScene.state);
	}

	/** Frames until the intro banner has passed and the enemies walk. */
	private Enemy worldRuns() {
		Enemy e = (Enemy) GameScene.enemies.get(0);
		float y = e.posY;
		until(() -> e.posY != y, 300);
		return e;
	}

	@Test
	public void circleOrBackPausesAndResumes() {
		toBattle();
		Enemy e = worldRuns();
		touch(0, 35, 815); // released off the circle: no pause
		touch(1, 35, 700);
		assertFalse(GameScene.paused3);
		tap(35, 815);
		assertTrue(GameScene.paused3);
		float y = e.posY;
		frames(10);
		tap(240, 600); // off the buttons
		assertTrue(GameScene.paused3);
		assertEquals(y, e.posY, 0); // the world stands still
		tap(240, 250); // resume
		assertFalse(GameScene.paused3);
		frames(2);
		assertTrue(e.posY > y);
		back();
		assertTrue(GameScene.paused3);
		back();
		assertFalse(GameScene.paused3);
	}

	@Test
	public void restartGivesAFreshStage() {
		toBattle();
		Enemy e = worldRuns();
		float start = e.posY;
		frames(20);
		tap(35, 815);
		tap(240, 360);
		assertEquals(34, GameScene.state);
		assertFalse(GameScene.paused3);
		assertEquals(10, GameScene.enemies.size());
		Enemy fresh = (Enemy) GameScene.enemies.get(0);
		assertNotSame(e, fresh);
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
		assertFalse(GameScene.paused3);
		assertEquals(0, GameScene.enemies.size());
	}
}
