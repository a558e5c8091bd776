package game;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class SaveTest extends GameTest {
	private static final String[] INTS = {"coinCount2", "coins", "maxTicks", "gameMode", "hasItemA", "progress2",
			"ammo", "currentStage", "activeTasks", "foodCount", "bombCount2", "lives", "bonus", "hintCount",
			"coinCount", "difficulty", "ballCount", "loadoutMode", "scoreValue", "level"};

	private File savedFile() {
		return activity.getFileStreamPath("shuiguo.dat");
	}

	@Test
	public void upgradeIsSavedAndReadBackAtNextStart() throws Exception {
		GameScene.coinCount2 = 5000;
		GameScene.coins = 7;
		toUpgrade();
		assertFalse(savedFile().exists());
		tap(149, 312); // upgrade the first fruit
		int gold = GameScene.coinCount2;
		assertTrue(gold < 5000);
		assertEquals(1, GameScene.rankBuffer[0]);
		assertTrue(savedFile().exists());
		startGame();
		assertEquals(gold, GameScene.coinCount2);
		assertEquals(7, GameScene.coins);
		assertEquals(1, GameScene.rankBuffer[0]);
		toMenu();
		tap(240, 380); // the tutorial was played: story opens the world pager
		until(() -> GameScene.state == 13, 60);
	}

	@Test
	public void newPlayerDefaultsAndEveryFieldReadBack() throws Exception {
		assertFalse(savedFile().exists());
		assertEquals(1, GameScene.gameMode);
		assertEquals(1, GameScene.progress2);
		assertEquals(2, GameScene.ammo);
		assertEquals(0, GameScene.activeTasks);
		assertArrayEquals(new int[] {1, 1, 1, 1, 1}, GameScene.ids);
		assertArrayEquals(new int[] {-1, 0, 0, 0, 0, 0}, GameScene.frames);
		assertArrayEquals(new int[6], GameScene.rankBuffer);
		// every value saveGame writes comes back in its own place
		for (int i = 0; i < INTS.length; i++) {
			GameScene.class.getField(INTS[i]).setInt(null, 100 + i);
		}
		int[][] arrays = {GameScene.rankBuffer, GameScene.ids, GameScene.frames, GameScene.gridBuffer[0],
				GameScene.gridBuffer[4]};
		for (int a = 0; a < arrays.length; a++) {
			for (int i = 0; i < arrays[a].length; i++) {
				arrays[a][i] = 1000 * a + i;
			}
		}
		GameScene2.saveGame();
		startGame();
		for (int i = 0; i < INTS.length; i++) {
			assertEquals(INTS[i], 100 + i, GameScene.class.getField(INTS[i]).getInt(null));
		}
		arrays = new int[][] {GameScene.rankBuffer, GameScene.ids, GameScene.frames, GameScene.gridBuffer[0],
				GameScene.gridBuffer[4]};
		for (int a = 0; a < arrays.length; a++) {
			for (int i = 0; i < arrays[a].length; i++) {
				assertEquals(1000 * a + i, arrays[a][i]);
			}
		}
	}
}
