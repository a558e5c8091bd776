package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.wt.bitmap.ImageRenderer;
import com.wt.shuiguo.R;

import java.lang.reflect.Field;

import org.junit.Test;

/** The shop (state 16). */
public class ShopTest extends GameTest {
	private static final int BUY_X = 177, BUY_Y = 257;

	@Test
	public void buysEachGoodAtItsPriceSavesAndPlaysSound() throws Exception {
		toMenu();
		GameScene.gold = 196 + 388 + 698;
		GameScene.gems = 2 + 2 + 5 + 18 + 59 + 39 + 79 + 1;
		int sounds = buySounds();
		tap(50, 800);
		assertEquals(16, GameScene.state);
		int[][] goods = { // box x, y, gold paid, gems paid
				{80, 418, 196, 0}, {188, 418, 388, 0}, {293, 418, 698, 0}, {406, 418, 0, 2},
				{80, 582, 0, 2}, {191, 582, 0, 5}, {297, 582, 0, 18}, {405, 582, 0, 59},
				{80, 756, 0, 39}, {219, 756, 0, 79}, {340, 756, -200, 1}};
		for (int[] g : goods) {
			int gold = GameScene.gold, gems = GameScene.gems;
			tap(g[0], g[1]);
			tap(BUY_X, BUY_Y);
			assertEquals(gold - g[2], GameScene.gold);
			assertEquals(gems - g[3], GameScene.gems);
			int[] s = saved(); // each purchase saves
			assertEquals(GameScene.gold, s[0]);
			assertEquals(GameScene.gems, s[1]);
		}
		assertFalse(scene.shortageNoticeOpen);
		assertEquals(11, buySounds() - sounds);
		// food, bomb, crystal, A, B, C; packs and tiers at their second tier
		int[] got = {GameScene.mineStock, GameScene.bombStock, GameScene.iceStock, GameScene.fenceRepairStock,
				GameScene.mushroomStock, GameScene.laserStock, GameScene.fenceTier, GameScene.reloadTier};
		assertArrayEquals(new int[] {1, 1, 1, 1, 1, 1, 2, 2}, got);
		tap(440, 820);
		assertEquals(0, GameScene.state);
	}

	@Test
	public void notEnoughMoneyShowsHintAndChangesNothing() throws Exception {
		toMenu();
		GameScene.gold = 195;
		GameScene.gems = 17;
		int sounds = buySounds();
		tap(50, 800);
		tap(80, 418); // food, 196 gold
		tap(BUY_X, BUY_Y);
		assertTrue(scene.shortageNoticeOpen);
		// while the hint shows, a press only dismisses it, even on the buy circle
		tap(BUY_X, BUY_Y);
		assertFalse(scene.shortageNoticeOpen);
		tap(297, 582); // pack one, 18 gems
		tap(BUY_X, BUY_Y);
		assertTrue(scene.shortageNoticeOpen);
		tap(440, 820); // dismisses only: still in the shop
		assertEquals(16, GameScene.state);
		assertEquals(195, GameScene.gold);
		assertEquals(17, GameScene.gems);
		assertEquals(0, GameScene.mineStock);
		assertEquals(0, GameScene.fenceTier);
		assertEquals(sounds, buySounds());
		assertFalse(activity.getFileStreamPath("shuiguo.dat").exists());
	}

	@Test
	public void tierAlreadyOwnedDoesNothing() throws Exception {
		toMenu();
		GameScene.gems = 200;
		tap(50, 800);
		tap(297, 582);
		tap(405, 582); // pack two is locked until pack one is owned: the choice stays
		tap(BUY_X, BUY_Y);
		assertEquals(1, GameScene.fenceTier);
		tap(BUY_X, BUY_Y); // pack one again
		tap(405, 582);
		tap(BUY_X, BUY_Y);
		tap(BUY_X, BUY_Y); // pack two again
		tap(297, 582);
		tap(BUY_X, BUY_Y); // pack one below pack two
		assertEquals(2, GameScene.fenceTier);
		tap(80, 756);
		tap(219, 756); // the same for the reload tiers
		tap(BUY_X, BUY_Y);
		assertEquals(1, GameScene.reloadTier);
		tap(BUY_X, BUY_Y);
		tap(219, 756);
		tap(BUY_X, BUY_Y);
		tap(BUY_X, BUY_Y);
		tap(80, 756);
		tap(BUY_X, BUY_Y);
		assertEquals(2, GameScene.reloadTier);
		assertEquals(200 - 18 - 59 - 39 - 79, GameScene.gems);
		assertFalse(scene.shortageNoticeOpen);
	}

	@Test
	public void backCornerLeavesTabOneThenReturnsToOpener() throws Exception {
		toMenu();
		GameScene.tutorialDone = 1;
		GameScene.gold = 1000;
		GameScene.gems = 10;
		tap(240, 380);
		until(() -> GameScene.state == 13, 50);
		tap(240, 400);
		until(() -> GameScene.state == 14, 50);
		tap(120, 200);
		until(() -> GameScene.state == 28, 100);
		tap(50, 800); // the upgrade screen's shop corner
		assertEquals(16, GameScene.state);
		tap(80, 582); // hint item chosen in tab 0
		tap(373, 222); // tab 1 forgets it and offers only box 0
		tap(BUY_X, BUY_Y);
		tap(80, 582);
		tap(BUY_X, BUY_Y);
		assertEquals(10, GameScene.gems);
		tap(440, 820); // back to tab 0, still in the shop
		assertEquals(16, GameScene.state);
		tap(80, 418);
		tap(BUY_X, BUY_Y); // tab 0 box 0 is food for gold again
		assertEquals(1, GameScene.mineStock);
		assertEquals(0, GameScene.mushroomStock);
		tap(440, 820);
		assertEquals(28, GameScene.state);
	}

	/** How often button_buy has played (the sound pool sits in ImageRenderer's SoundManager). */
	private static int buySounds() throws Exception {
		Field f = ImageRenderer.class.getDeclaredField("effectPlayer");
		f.setAccessible(true);
		Object player = f.get(null);
		Field p = player.getClass().getDeclaredField("pool");
		p.setAccessible(true);
		return shadowOf((SoundPool) p.get(player)).getResourcePlaybacks(R.raw.button_buy).size();
	}
}
