package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UpgradeTest extends GameTest {
	private void upgrade() {
		tap(150, 312);
	}

	@Test
	public void upgradeWithGoldThenGemsSavedThenStart() throws Exception {
		GameScene.unlockedFruitCount = 2;
		GameScene.gold = 1250 + 2500 + 5000;
		GameScene.gems = 12 + 24 + 5;
		toUpgrade();
		tap(246, 469); // fruit 1
		upgrade();
		upgrade();
		upgrade(); // ranks 1..3 for gold
		assertEquals(3, GameScene.fruitRanks[1]);
		assertEquals(0, GameScene.gold);
		assertEquals(41, GameScene.gems);
		assertEquals(0, saved()[0]); // gold
		assertEquals(3, saved()[7]); // rank of fruit 1
		upgrade();
		upgrade(); // ranks 4, 5 for gems
		assertEquals(5, GameScene.fruitRanks[1]);
		assertEquals(5, GameScene.gems);
		assertEquals(5, saved()[1]); // gems
		assertEquals(5, saved()[7]);
		GameScene.gems = 1000;
		upgrade(); // rank 5 is the cap
		assertEquals(5, GameScene.fruitRanks[1]);
		assertEquals(1000, GameScene.gems);
		assertFalse(scene.shortageNoticeOpen);
		touch(0, 406, 815); // start: press arms, release fires
		assertEquals(28, GameScene.state);
		touch(1, 406, 815);
		until(() -> GameScene.state == 34, 200);
	}

	@Test
	public void notEnoughShowsHintAndChangesNothing() {
		GameScene.unlockedFruitCount = 2;
		GameScene.gold = 1249;
		toUpgrade();
		tap(246, 469); // fruit 1 (1250 gold)
		tap(399, 469); // fruit 2 is locked: fruit 1 stays selected
		upgrade();
		assertTrue(scene.shortageNoticeOpen);
		assertEquals(1249, GameScene.gold);
		assertArrayEquals(new int[6], GameScene.fruitRanks);
		GameScene.gold = 1250;
		upgrade(); // a tap while the hint shows only hides it
		assertFalse(scene.shortageNoticeOpen);
		assertEquals(1250, GameScene.gold);
		upgrade();
		assertEquals(1, GameScene.fruitRanks[1]);
		assertEquals(0, GameScene.gold);
		GameScene.fruitRanks[1] = 3; // gem ranks: 12 gems
		GameScene.gems = 11;
		upgrade();
		assertTrue(scene.shortageNoticeOpen);
		assertEquals(3, GameScene.fruitRanks[1]);
		assertEquals(11, GameScene.gems);
	}

	@Test
	public void ammoBoughtForGoldCappedAt999() {
		GameScene.unlockedFruitCount = 2;
		GameScene.gold = 10000;
		toUpgrade();
		tap(93, 469); // fruit 0 has no ammo: the refill frame opens nothing
		tap(350, 312);
		tap(340, 357);
		assertEquals(10000, GameScene.gold);
		tap(246, 469); // fruit 1: +10/+50/+100 for 100/450/800 gold
		tap(350, 312);
		tap(340, 357);
		tap(340, 412);
		tap(340, 464);
		assertEquals(160, GameScene.fruitAmmo[1]);
		assertEquals(10000 - 100 - 450 - 800, GameScene.gold);
		GameScene.fruitAmmo[1] = 950;
		tap(340, 464);
		assertEquals(999, GameScene.fruitAmmo[1]);
		GameScene.gold = 99;
		tap(340, 357);
		assertTrue(scene.shortageNoticeOpen);
		assertEquals(999, GameScene.fruitAmmo[1]);
		assertEquals(99, GameScene.gold);
		tap(240, 515); // hides the hint
		tap(240, 515); // closes the dialog
		GameScene.gold = 1000;
		tap(340, 357);
		assertEquals(1000, GameScene.gold);
	}
}
