package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.AlertDialog;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Buying gems with money (billing), and buying the full game. */
public class PurchaseTest extends GameTest {

	@Test
	public void gemsForMoneyOnlyWhenPaid() throws Exception {
		toMenu();
		tap(50, 800);
		tap(373, 222); // tab 1
		tap(80, 418);
		tap(177, 257); // billing answers unpaid
		assertEquals(0, GameScene.gems);
		assertFalse(activity.getFileStreamPath("shuiguo.dat").exists());
		Purchase.setNextBillingCode(102);
		tap(177, 257);
		assertEquals(22, GameScene.gems);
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
		assertEquals(0, GameScene.stageStars[0][1]);
		assertEquals(2, GameScene.openStages[0]);
		assertEquals(0, GameScene.currentStage);
	}

	@Test
	public void paidFullGameIsBoughtAndTheStageWon() throws Exception {
		Purchase.setNextBillingCode(102);
		clearStage(1);
		until(() -> GameScene.currentStage == 1, 800);
		until(() -> GameScene.state == 5, 800); // the battle goes on to its result screen
		int[] s = saved();
		assertEquals(1, s[s.length - 13]); // bought
		assertEquals(3, s[13]); // openStages[0]: stage 2 open
		assertEquals(3, s[25]); // stageStars[0][1]: stage 1's stars
	}

	@Test
	public void firstStageIsWonWithoutPurchase() throws Exception {
		play(1); // its prompt is armed; left before it fires
		back();
		tap(240, 470);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> GameScene.state == 0, 200);
		clearStage(0);
		until(() -> GameScene.state == 35, 800);
		assertEquals(0, GameScene.currentStage);
		assertEquals(3, GameScene.stageStars[0][0]);
	}

	/** Plays world 0 stage `stage` and lasers every enemy with 走你 (10 gems). */
	private void clearStage(int stage) {
		play(stage);
		offerZouNi();
		tap(425, 512);
		assertEquals(0, GameScene.gems);
	}

	/** Starts the battle of world 0 stage `stage`. */
	private void play(int stage) {
		toMenu();
		GameScene.tutorialDone = 1;
		GameScene.openStages[0] = 2;
		GameScene.gems = 10;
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
	}
}
