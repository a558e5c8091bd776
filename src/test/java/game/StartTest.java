package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends GameTest {
	@Test
	public void logoThenMainMenu() {
		assertEquals(-4, GameScene.state);
		frame();
		assertEquals(-5, GameScene.state);
		toMenu();
		assertEquals(4, GameScene.buttons.size());
		frames(3);
	}
}
