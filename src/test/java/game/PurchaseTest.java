package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.Test;

/** Job 12's gems for money (billing) and job 13, buying the full game. */
public class PurchaseTest extends GameTest {

	@Test
	public void gemsForMoneyOnlyWhenPaid() throws Exception {
		toMenu();
		tap(50, 800);
		tap(373, 222); // tab 1
		tap(80, 418);
		tap(177, 257); // billing answers unpaid
		assertEquals(0, GameScene.coins);
		assertFalse(activity.getFileStreamPath("shuiguo.dat").exists());
		Purchase.setNextBillingCode(102);
		tap(177, 257);
		assertEquals(22, GameScene.coins);
		assertEquals(22, saved()[1]);
		assertEquals(16, GameScene.state);
	}

	@Test
	public void unpaidFullGameEndsStageAndReturnsToMenu() throws Exception {
		clearStage(1);
		List<Integer> seen = new ArrayList<>();
		for (int i = 0; i < 800 && GameScene.state != 0; i++) {
			frame();
			if (seen.isEmpty() || seen.get(seen.size() - 1) != GameScene.state) {
				seen.add((int) GameScene.state);
			}
		}
		assertEquals(Arrays.asList(41, 40, 19, 18, 0), seen.subList(Math.max(0, seen.indexOf(41)), seen.size()));
		// not won: no stars, nothing unlocked, still not bought
		assertEquals(0, GameScene.gridBuffer[0][1]);
		assertEquals(2, GameScene.ids[0]);
		assertEquals(0, GameScene.currentStage);
	}

	@Test
	public void paidFullGameIsBoughtAndSaved() throws Exception {
		Purchase.setNextBillingCode(102);
		clearStage(1);
		until(() -> GameScene.currentStage == 1, 800);
		assertEquals(1, saved()[saved().length - 13]);
	}

	@Test
	public void firstStageIsWonWithoutPurchase() throws Exception {
		clearStage(0);
		until(() -> GameScene.state == 35, 800);
		assertEquals(0, GameScene.currentStage);
		assertEquals(3, GameScene.gridBuffer[0][0]);
	}

	/** Plays world 0 stage `stage` and lasers every enemy with 走你 (10 gems). */
	private void clearStage(int stage) {
		toMenu();
		GameScene.activeTasks = 1;
		GameScene.ids[0] = 2;
		GameScene.coins = 10;
		tap(240, 380);
		until(() -> GameScene.state == 13, 50);
		tap(240, 400);
		until(() -> GameScene.state == 14, 50);
		tap(120 + 120 * stage, 200);
		until(() -> GameScene.state == 28, 100);
		tap(406, 815);
		until(() -> GameScene.state == 34, 100);
		tap(237, 645);
		until(() -> GameScene.state == 1, 100);
		offerZouNi();
		tap(425, 512);
		assertEquals(0, GameScene.coins);
	}
}
