/*
 * Checks that GameScene's progress is written to shuiguo.dat and read back when startGame starts a
 * new activity, as a restarted process would. Because startGame first restores every static field
 * to its fresh-process value, any value that matches afterwards can only have come from the file.
 */
package game;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class SaveTest extends GameTest {
	/**
	 * Public static int fields of GameScene, looked up by name; each gets 100 + i, so two values
	 * saved in swapped places would read back wrong.
	 */
	private static final String[] INTS = {"gold", "gems", "maxTicks", "openWorldCount", "fenceTier", "unlockedFruitCount",
			"openSlotCount", "currentStage", "tutorialDone", "mineStock", "bombStock", "iceStock", "fenceRepairStock", "mushroomStock",
			"laserStock", "reloadTier", "upgradeTutorialPending", "refillTutorialPending", "scoreValue", "level"};

	private File savedFile() {
		return activity.getFileStreamPath("shuiguo.dat");
	}

	@Test
	public void upgradeIsSavedAndReadBackAtNextStart() throws Exception {
		GameScene.gold = 5000;
		GameScene.gems = 7;
		toUpgrade();
		// Nothing is saved before a change is made.
		assertFalse(savedFile().exists());
		// The upgrade spends gold, raises fruitRanks[0] to 1 and writes the file.
		tap(149, 312); // upgrade the first fruit
		int gold = GameScene.gold;
		assertTrue(gold < 5000);
		assertEquals(1, GameScene.fruitRanks[0]);
		assertTrue(savedFile().exists());
		startGame();
		assertEquals(gold, GameScene.gold);
		assertEquals(7, GameScene.gems);
		assertEquals(1, GameScene.fruitRanks[0]);
		toMenu();
		tap(240, 380); // the tutorial was played: story opens the world pager
		until(() -> GameScene.state == 13, 60);
	}

	@Test
	public void newPlayerDefaultsAndEveryFieldReadBack() throws Exception {
		assertFalse(savedFile().exists());
		assertEquals(1, GameScene.openWorldCount);
		assertEquals(1, GameScene.unlockedFruitCount);
		assertEquals(2, GameScene.openSlotCount);
		assertEquals(0, GameScene.tutorialDone);
		assertArrayEquals(new int[] {1, 1, 1, 1, 1}, GameScene.openStages);
		assertArrayEquals(new int[] {-1, 0, 0, 0, 0, 0}, GameScene.fruitAmmo);
		assertArrayEquals(new int[6], GameScene.fruitRanks);
		// every value saveGame writes comes back in its own place
		for (int i = 0; i < INTS.length; i++) {
			GameScene.class.getField(INTS[i]).setInt(null, 100 + i);
		}
		// References to the live arrays, filled with 1000 * a + i so each slot differs from every
		// other: openStages (a = 1) index 2 holds 1002.
		int[][] arrays = {GameScene.fruitRanks, GameScene.openStages, GameScene.fruitAmmo, GameScene.stageStars[0],
				GameScene.stageStars[4]};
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
		// The references are taken again, because startGame puts fresh copies into the fields and
		// the old arrays no longer belong to the game.
		arrays = new int[][] {GameScene.fruitRanks, GameScene.openStages, GameScene.fruitAmmo, GameScene.stageStars[0],
				GameScene.stageStars[4]};
		for (int a = 0; a < arrays.length; a++) {
			for (int i = 0; i < arrays[a].length; i++) {
				assertEquals(1000 * a + i, arrays[a][i]);
			}
		}
	}
}
