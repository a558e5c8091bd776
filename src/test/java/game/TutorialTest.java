package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TutorialTest extends GameTest {
	/** The script step (private tutorialStep): nothing else shows it. */
	private int step() {
		return (Integer) field("tutorialStep");
	}

	private Object field(String name) {
		try {
			java.lang.reflect.Field f = GameScene.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(scene);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Frames until the step is s; paced ones also take 30 ms of wall clock, as GameThread's frames
	 * do: the weapon's reload reads System.currentTimeMillis. */
	private void toStep(int s, boolean paced) throws InterruptedException {
		for (int i = 0; i < 600 && step() != s; i++) {
			frame();
			if (paced) Thread.sleep(30);
		}
		assertEquals(s, step());
	}

	private void drag(float x0, float y0, float x, float y) {
		touch(0, x0, y0);
		touch(2, x, y);
		touch(1, x, y);
	}

	private Enemy enemy(int i) {
		return (Enemy) GameScene.enemies.get(i);
	}

	/** Menu button C → 37 → 38 → 36, then the script up to the armed shot of step 2. */
	private void startTutorial() throws InterruptedException {
		toMenu();
		touch(0, 240, 540);
		scene.onTouch(1, 240, 540, 1, 0);
		assertEquals(37, GameScene.state);
		frame();
		assertEquals(38, GameScene.state);
		until(() -> GameScene.state == 36, 100);
		toStep(2, true);
		assertEquals(2, GameScene.enemies.size());
	}

	/** Step 4: let the weapon reload (wall clock), hold until charged, release on the right enemy; then taps to step 104. */
	private void chargedShotToSkillButton() throws InterruptedException {
		for (int i = 0; i < 40; i++) {
			frame();
			Thread.sleep(30);
		}
		Enemy r = enemy(0);
		touch(0, r.posX, r.posY);
		frames(50);
		touch(1, r.posX, r.posY);
		assertEquals(5, step());
		toStep(200, false);
		tap(240, 400);
		toStep(100, false);
		assertEquals(5, GameScene.enemies.size());
		tap(240, 400);
		tap(240, 400);
		assertEquals(104, step());
	}

	/** Steps 104..7: the skill button, then skills until the 5 enemies are dead. */
	private void skills() throws InterruptedException {
		tap(240, 725);
		tap(240, 400);
		assertEquals(7, step());
		for (int i = 0; i < 20 && !GameScene.enemies.isEmpty(); i++) {
			tap(enemy(0).posX, enemy(0).posY);
			frames(20);
		}
		toStep(10, false);
	}

	@Test
	public void wholeTutorialSavesItsEnd() throws Exception {
		startTutorial();
		Enemy left = enemy(0), right = enemy(1);
		tap(left.posX, left.posY);
		assertEquals(3, step());
		toStep(4, true);
		assertEquals(right, enemy(0));
		chargedShotToSkillButton();
		skills();
		// {step, item slot (-1: plain tap), release x, y}
		int[][] rows = { { 10, 5, 170, 700 }, { 152, 1, 250, 615 }, { 156, 0, 238, 440 }, { 159, 2, 240, 500 },
				{ 162, 3, 240, 480 }, { 165, -1, 240, 400 }, { 166, 4, 260, 480 }, { 13, 6, 240, 400 } };
		for (int[] r : rows) {
			toStep(r[0], false);
			drag(r[1] < 0 ? r[2] : 41 + 65 * r[1], r[1] < 0 ? r[3] : 36, r[2], r[3]);
		}
		assertEquals(14, step());
		assertEquals(0f, (Float) field("shakeOffsetX"), 0); // the bomb's and the ice's shakes end centred
		assertEquals(0f, (Float) field("shakeOffsetY"), 0);
		until(() -> GameScene.state == 30, 400);
		until(() -> GameScene.state == 28, 100);
		assertEquals(1, GameScene.tutorialDone);
		GameScene.tutorialDone = 0;
		assertTrue(GameScene2.loadGame());
		assertEquals(1, GameScene.tutorialDone);
	}

	@Test
	public void wrongTargetsAndSlotsAreIgnored() throws Exception {
		startTutorial();
		Enemy left = enemy(0), right = enemy(1);
		tap(right.posX, right.posY); // step 2 wants the left enemy
		drag(left.posX, left.posY, 240, 520); // empty ground
		assertEquals(2, step());
		tap(left.posX, left.posY); // the shot was not spent: it still kills the left one
		toStep(4, true);
		assertEquals(1, GameScene.enemies.size());
		tap(right.posX, right.posY); // not charged
		assertEquals(4, step());
		chargedShotToSkillButton();
		tap(100, 600); // not the skill button
		assertEquals(104, step());
		skills();
		int[] fence = ((int[][]) field("fenceHitPoints"))[0];
		int hit = fence[2];
		assertTrue(hit < 100); // the boss's stones hit post 2
		drag(366, 36, 300, 700); // fence repair on column 4
		drag(301, 36, 170, 700); // slot 4 is not the named one
		assertEquals(10, step());
		assertEquals(hit, fence[2]);
		drag(366, 36, 170, 700);
		assertEquals(150, step());
		assertEquals(100, fence[2]);
		toStep(152, false);
		drag(41, 36, 250, 615); // bomb instead of food
		assertEquals(152, step());
		touch(0, 35, 815); // pressed off the pause circle: no pause
		touch(1, 35, 700);
		assertFalse(GameScene.gamePaused);
		tap(35, 815);
		assertTrue(GameScene.gamePaused);
		back(); // "return to main menu?": cancel resumes
		android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
		frame();
		assertFalse(GameScene.gamePaused);
		assertEquals(152, step());
	}
}
