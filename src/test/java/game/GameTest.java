package game;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;

import com.wt.bitmap.ImageRenderer;
import com.wt.shuiguo.MyActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game as Android does (MyActivity through its lifecycle) on a 480x854 screen, then
 * runs its frames on the test thread the way GameThread does: draw when a redraw is asked for,
 * then update. Touches go to the scene as GameView's TouchTask hands them on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h854dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {
	private static Map<Field, Object> initial;

	protected ActivityController<MyActivity> controller;
	protected MyActivity activity;
	protected GameScene scene;
	protected final Bitmap screen = Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888);
	private final Canvas canvas = new Canvas(screen);

	@Before
	public final void startGame() throws Exception {
		// The game's state is static; each test starts from the values a fresh process has.
		if (initial == null) {
			initial = new HashMap<>();
			for (Field f : GameScene.class.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
					f.setAccessible(true);
					initial.put(f, copy(f.get(null)));
				}
			}
		}
		for (Map.Entry<Field, Object> e : initial.entrySet()) {
			e.getKey().set(null, copy(e.getValue()));
		}
		Field scenes = GameScene2.class.getDeclaredField("scenes");
		scenes.setAccessible(true);
		((Object[]) scenes.get(null))[0] = null;
		// Robolectric's MediaPlayer plays only sources it knows: the game's tracks are made known, and
		// a call in the wrong state fails as on a device.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		ShadowMediaPlayer.setCreateListener((p, s) -> s.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		Purchase.setNextBillingCode(Purchase.UNPAID);
		controller = Robolectric.buildActivity(MyActivity.class).setup();
		activity = controller.get();
		scene = (GameScene) GameScene2.getScene(0);
	}

	private static Object copy(Object value) {
		if (value instanceof int[][]) {
			int[][] rows = ((int[][]) value).clone();
			for (int i = 0; i < rows.length; i++) {
				rows[i] = rows[i].clone();
			}
			return rows;
		}
		if (value instanceof int[]) {
			return ((int[]) value).clone();
		}
		if (value instanceof float[]) {
			return ((float[]) value).clone();
		}
		if (value instanceof boolean[]) {
			return ((boolean[]) value).clone();
		}
		return value;
	}

	/** One 30 ms frame as GameThread runs it, then the main thread's messages. */
	protected void frame() {
		ImageRenderer.canvas = canvas;
		if (scene.canDraw()) {
			scene.draw();
		}
		scene.update();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
	}

	protected void frames(int n) {
		for (int i = 0; i < n; i++) {
			frame();
		}
	}

	/** Runs frames until the condition holds; fails after max frames. */
	protected void until(BooleanSupplier done, int max) {
		for (int i = 0; i < max && !done.getAsBoolean(); i++) {
			frame();
		}
		org.junit.Assert.assertTrue("condition not reached in " + max + " frames (state " + GameScene.state + ")",
				done.getAsBoolean());
	}

	protected void touch(int action, float x, float y) {
		scene.onTouch(action, x, y, 1, 0);
		frame();
	}

	protected void tap(float x, float y) {
		touch(0, x, y);
		touch(1, x, y);
	}

	protected void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frame();
	}

	/** The ints of the saved game, shuiguo.dat, in GameScene2.saveGame's order. */
	protected int[] saved() throws java.io.IOException {
		ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(activity.getFileStreamPath("shuiguo.dat").toPath()));
		int[] s = new int[b.remaining() / 4];
		b.asIntBuffer().get(s);
		return s;
	}

	/** From start-up to the main menu. */
	protected void toMenu() {
		until(() -> GameScene.state == 0, 20);
	}

	/** Story (tutorial done) → world 0 → stage 0: the upgrade screen (28). */
	protected void toUpgrade() {
		GameScene.tutorialDone = 1;
		toMenu();
		tap(240, 380);
		until(() -> GameScene.state == 13, 200);
		tap(240, 400);
		tap(120, 200);
		until(() -> GameScene.state == 28, 200);
	}

	/** On from the upgrade screen's start to the equip screen (34). */
	protected void toEquip() {
		toUpgrade();
		tap(406, 815);
		until(() -> GameScene.state == 34, 200);
	}

	/** On to the battle (state 1). */
	protected void toBattle() {
		toEquip();
		tap(237, 645);
		org.junit.Assert.assertEquals(1, GameScene.state);
	}

	/** Frames until the battle's intro is over: the first enemy walks. */
	protected Enemy walking() {
		Enemy e = (Enemy) GameScene.enemies.get(0);
		float y = e.posY;
		until(() -> e.posY != y, 300);
		return e;
	}

	/** Drags 走你 (item-bar slot 6) below the bar: its confirm box opens. */
	protected void offerZouNi() {
		touch(0, 431, 36);
		touch(2, 431, 300);
		touch(1, 431, 300);
	}
}
