package game;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Endless mode. */
public class EndlessTest extends GameTest {
	@Test
	public void killedWaveBringsTheNextUntilALoss() {
		toMenu();
		java.util.Arrays.fill(GameScene.openStages, 15); // every world cleared
		tap(240, 460);
		until(() -> GameScene.state == 28, 200);
		tap(406, 815);
		until(() -> GameScene.state == 34, 200);
		tap(237, 645);
		assertEquals(1, GameScene.state);
		List<Object> wave = new ArrayList<>(GameScene.enemies);
		walking();
		GameScene.gems = 10;
		offerZouNi(); // 走你 kills the whole wave
		tap(425, 512);
		until(() -> !GameScene.enemies.isEmpty() && GameScene.enemies.stream().noneMatch(wave::contains), 400);
		assertEquals(1, GameScene.state); // a new wave, no result screen
		assertEquals(0, GameScene.stageStars[0][0]);
		for (int c = 0; c < 7; c++) {
			GameScene.damageFencePost(2 * c, 1000); // fence broken
		}
		((Enemy) GameScene.enemies.get(0)).posY = 700; // past the line, sparing thousands of frames
		frame();
		assertEquals(4, GameScene.state);
	}
}
