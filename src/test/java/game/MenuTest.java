/*
 * Drives the main menu with GameTest's frame and tap helpers and checks which state each button
 * leads to, reading ImageRenderer's private flags and players by reflection. The story button's
 * route depends on tutorialDone, endless stays shut until openStages are filled, and the sound
 * circle switches music and sound together, a setting that must outlast an activity pause. The
 * last test holds the menu track's loading on a latch to check that switching the circle back on
 * mid-load still ends with the track playing.
 */
package game;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.media.MediaPlayer;

import com.wt.bitmap.ImageRenderer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class MenuTest extends GameTest {
	/**
	 * The fields are static, so they are read with a null target.
	 */
	private static boolean renderer(String name) throws Exception {
		Field f = ImageRenderer.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.getBoolean(null);
	}

	/**
	 * The low byte of an ARGB pixel is its blue channel, used here as a brightness probe.
	 */
	private int blue(int x, int y) {
		return screen.getPixel(x, y) & 0xff;
	}

	@Test
	public void storyStartsTutorialFirstThenWorldPager() throws Exception {
		toMenu();
		tap(240, 380);
		assertEquals(38, GameScene.state); // 37 handed over to the loading state
		until(() -> GameScene.state == 36, 40);
		// A second startGame puts the static state back to a fresh process's values and starts a
		// new activity, so the tutorial flag set next is the only difference from the first run.
		startGame();
		GameScene.tutorialDone = 1; // the tutorial was played
		toMenu();
		tap(240, 380);
		// With the tutorial done, story goes through 32 instead of 37 and 38, and on to the world
		// pager (13).
		assertEquals(32, GameScene.state);
		until(() -> GameScene.state == 13, 60);
	}

	@Test
	public void endlessLockedUntilEveryWorldIsCleared() {
		toMenu();
		frame();
		// One more frame after state 0 is reached, so the menu has been drawn before its pixel is
		// sampled.
		int lit = blue(240, 700);
		tap(240, 460);
		assertEquals(0, GameScene.state);
		// With lit at 200, for example, the sample must fall below 100.
		assertTrue("notice darkens the menu", blue(240, 700) < lit / 2);
		tap(240, 380); // only clears the notice
		assertEquals(0, GameScene.state);
		assertEquals(lit, blue(240, 700));
		// A value of 15 in every openStages entry is what lets endless open here.
		Arrays.fill(GameScene.openStages, 15);
		tap(240, 460);
		until(() -> GameScene.state == 28, 60);
	}

	@Test
	public void tutorialHelpAndShopButtons() throws Exception {
		toMenu();
		tap(240, 540);
		until(() -> GameScene.state == 36, 40);
		startGame();
		toMenu();
		tap(240, 620);
		assertEquals(6, GameScene.state);
		back();
		assertEquals(0, GameScene.state);
		tap(50, 800);
		assertEquals(16, GameScene.state);
	}

	@Test
	public void circleSwitchesMusicAndSoundAndKeepsItOverPause() throws Exception {
		toMenu();
		frame();
		int on = screen.getPixel(420, 785);
		tap(420, 785);
		assertFalse(renderer("musicEnabled") || renderer("soundEnabled"));
		assertNotEquals(on, screen.getPixel(420, 785));
		// A pause and resume in between must not switch them back on.
		controller.pause().resume();
		frame();
		assertFalse(renderer("musicEnabled") || renderer("soundEnabled"));
		assertNotEquals(on, screen.getPixel(420, 785));
		tap(420, 785);
		assertTrue(renderer("musicEnabled") && renderer("soundEnabled"));
		assertEquals(on, screen.getPixel(420, 785));
		// Pausing turns music off even when the circle is on, and resuming restores both.
		controller.pause();
		assertFalse(renderer("musicEnabled"));
		controller.resume();
		assertTrue(renderer("musicEnabled") && renderer("soundEnabled"));
	}

	@Test
	public void circleSwitchedOnAgainWhileTheTrackLoadsPlaysItOnceLoaded() throws Exception {
		toMenu();
		tap(240, 540);
		until(() -> GameScene.state == 36, 40);
		back(); // "return to main menu?": the menu comes back with its music off
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		toMenu();
		assertFalse(renderer("musicEnabled"));
		CountDownLatch loading = new CountDownLatch(1); // the menu track loads until released
		// The provider blocks until the latch is released, and the test thread only reaches
		// countDown if the track is prepared off the test thread.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			try {
				loading.await();
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			return new ShadowMediaPlayer.MediaInfo(3600000, 0);
		});
		// a start on a player still loading throws, as on a device
		ShadowMediaPlayer.setCreateListener((p, s) -> s.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
		// Three taps leave the circle on (on, off, on) while the first load is still waiting.
		tap(420, 785); // on: the track starts loading
		tap(420, 785);
		tap(420, 785); // on again while it loads
		loading.countDown();
		Field f = ImageRenderer.class.getDeclaredField("musicPlayer");
		f.setAccessible(true);
		Object music = f.get(null);
		f = music.getClass().getDeclaredField("player");
		f.setAccessible(true);
		// Polls up to 100 times, each a 20 ms sleep plus a frame that idles the main looper for 30
		// ms.
		for (int i = 0; i < 100 && !((MediaPlayer) f.get(music)).isPlaying(); i++) {
			Thread.sleep(20);
			frame(); // the player reports it is prepared on the main thread
		}
		assertTrue(((MediaPlayer) f.get(music)).isPlaying());
	}
}
