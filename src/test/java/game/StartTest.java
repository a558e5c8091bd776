/*
 * Checks start-up: state -4, then -5 after one frame, then the main menu with four buttons, and
 * that the screen wake lock follows the activity's pause and resume.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.PowerManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;

public class StartTest extends GameTest {
	@Test
	public void logoThenMainMenu() {
		assertEquals(-4, GameScene.state);
		frame();
		assertEquals(-5, GameScene.state);
		toMenu();
		assertEquals(4, GameScene.buttons.size());
		frames(3);
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld()); // the screen stays on while the game shows, and only then
		controller.pause();
		assertFalse(lock.isHeld());
		controller.resume();
		// The latest lock is fetched again, since resuming may take a new one.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
