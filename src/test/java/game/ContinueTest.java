package game;

import static org.junit.Assert.*;

import org.junit.Test;

/** 走你 (item-bar slot 6) for 10 gems. */
public class ContinueTest extends GameTest {
	@Test
	public void tenGemsLaserEveryEnemy() {
		toBattle();
		walking();
		GameScene.coins = 12;
		offerZouNi();
		assertTrue(GameScene.paused3); // the confirm box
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
