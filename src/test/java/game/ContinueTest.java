package game;

import static org.junit.Assert.*;

import org.junit.Test;

/** Job 10: 走你 (item-bar slot 6) for 10 gems. */
public class ContinueTest extends GameTest {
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

	/** Drags 走你 off the bar: the confirm box opens and the battle pauses. */
	private void offerZouNi() {
		touch(0, 431, 36);
		touch(2, 431, 300);
		touch(1, 431, 300);
		assertTrue(GameScene.paused3);
	}

	@Test
	public void tenGemsLaserEveryEnemy() {
		toBattle();
		Enemy e = (Enemy) GameScene.enemies.get(0);
		float y = e.posY;
		until(() -> e.posY != y, 300); // intro over
		GameScene.coins = 12;
		offerZouNi();
		tap(425, 512);
		assertEquals(2, GameScene.coins);
		assertFalse(GameScene.paused3);
		until(() -> GameScene.enemies.isEmpty(), 150); // even those above the screen
	}

	@Test
	public void tooFewGemsOrDeclineSpendNothing() {
		toBattle();
		GameScene.coins = 9;
		offerZouNi();
		back(); // the box can't be left with BACK
		assertTrue(GameScene.paused3);
		tap(425, 512); // not enough gems: the notice
		assertEquals(9, GameScene.coins);
		back(); // refused while the notice shows
		assertTrue(GameScene.paused3);
		tap(240, 600); // dismisses the notice
		back();
		assertFalse(GameScene.paused3);
		offerZouNi();
		tap(50, 512); // decline
		assertEquals(9, GameScene.coins);
		back();
		assertFalse(GameScene.paused3);
		assertEquals(10, GameScene.enemies.size());
	}
}
