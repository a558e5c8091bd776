package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StoryMapTest extends GameTest {
	private void toWorldPager() {
		GameScene.tutorialDone = 1; // tutorial done
		toMenu();
		tap(240, 380);
		until(() -> GameScene.state == 13, 200);
	}

	/** Drags the pager more than half a page (480) and lets it settle. */
	private void swipe(int from, int to) {
		touch(0, from, 400);
		touch(2, to, 400);
		touch(1, to, 400);
		frames(15);
	}

	@Test
	public void storyOpensWorldThenStageThenUpgradeScreen() {
		toWorldPager();
		tap(240, 400);
		assertEquals(14, GameScene.state);
		assertEquals(0, GameScene.worldIndex);
		tap(120, 200); // stage 0
		assertEquals(0, GameScene.stageIndex);
		until(() -> GameScene.state == 28, 200);
	}

	@Test
	public void onlyOpenWorldsAndStagesRespond() {
		GameScene.openWorldCount = 2;
		GameScene.openStages[1] = 2;
		toWorldPager();
		swipe(380, 100); // a swipe is no tap: stays on the pager, now page 1
		assertEquals(13, GameScene.state);
		swipe(380, 100); // page 2: locked world
		tap(240, 400);
		assertEquals(13, GameScene.state);
		swipe(100, 380); // back to page 1
		tap(240, 400);
		assertEquals(14, GameScene.state);
		assertEquals(1, GameScene.worldIndex);
		tap(360, 200); // stage 2 >= openStages[1]: locked
		assertEquals(14, GameScene.state);
		touch(0, 47, 798); // back circle: press arms, release leaves
		assertEquals(14, GameScene.state);
		touch(1, 47, 798);
		assertEquals(13, GameScene.state);
		tap(240, 400);
		tap(240, 200); // stage 1 is open
		assertEquals(30, GameScene.state);
		assertEquals(1, GameScene.stageIndex);
		until(() -> GameScene.state == 28, 200);
	}
}
