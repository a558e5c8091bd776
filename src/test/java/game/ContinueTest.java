package game;

import static org.junit.Assert.*;

import org.junit.Test;

/** 走你 (item-bar slot 6) for 10 gems. */
public class ContinueTest extends GameTest {
	@Test
	public void tenGemsLaserEveryEnemy() {
		toBattle();
		walking();
		GameScene.gems = 12;
		offerZouNi();
		assertTrue(GameScene.gamePaused); // the confirm box
		tap(425, 512);
		assertEquals(2, GameScene.gems);
		assertFalse(GameScene.gamePaused);
		until(() -> GameScene.enemies.isEmpty(), 150); // even those above the screen
	}

	@Test
	public void tooFewGemsOrDeclineSpendNothing() {
		toBattle();
		GameScene.gems = 9;
		offerZouNi();
		back(); // the box can't be left with BACK
		assertTrue(GameScene.gamePaused);
		tap(425, 512); // not enough gems: the notice
		assertEquals(9, GameScene.gems);
		back(); // refused while the notice shows
		assertTrue(GameScene.gamePaused);
		tap(240, 600); // dismisses the notice
		back();
		assertFalse(GameScene.gamePaused);
		offerZouNi();
		tap(50, 512); // decline
		assertEquals(9, GameScene.gems);
		back();
		assertFalse(GameScene.gamePaused);
		assertEquals(10, GameScene.enemies.size());
	}
}
