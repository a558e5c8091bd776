/*
 * Runs the game activity under Robolectric and plays a text script against it, one command per
 * line: taps, presses, drags, releases, key presses, waits and screenshots. A shadow SurfaceView
 * hands the game a Holder whose canvas draws into a single bitmap and whose post counts frames.
 * After each input, frames() advances the main looper until the game has posted the requested
 * number of new frames. Surface.holder must be set before the activity is built, because getHolder
 * returns it. Uncaught exceptions from any thread are stored and rethrown as assertion failures
 * while waiting.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.wt.shuiguo.GameView;
import com.wt.shuiguo.MyActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/** Starts the game and plays the script named by -Dscript (format in README.md). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w480dp-h854dp-port-mdpi", shadows = GameHost.Surface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameHost {
  /** A surface drawn into a 480x854 bitmap; counts the frames posted. */
  public static class Holder extends ShadowSurfaceView.FakeSurfaceHolder {
    public final Bitmap bitmap = Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888);
    /**
     * Incremented by whichever thread posts frames and read by the test thread in frames();
     * volatile makes each read see the latest value.
     */
    public volatile int frames;

    @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
    /**
     * The dirty rectangle is ignored; the canvas always covers the whole bitmap.
     */
    @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
    @Override public void unlockCanvasAndPost(Canvas canvas) { frames++; }
  }

  @Implements(SurfaceView.class)
  public static class Surface extends ShadowSurfaceView {
    public static Holder holder;

    @Implementation @Override protected SurfaceHolder getHolder() { return holder; }
  }

  MyActivity activity;
  volatile Throwable crash;

  @Test
  public void run() throws Exception {
    // A fresh holder per run starts the frame count at zero.
    Surface.holder = new Holder();
    Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash = e);
    // Robolectric's MediaPlayer plays only sources it knows: the game's tracks are made known, and
    // a call in the wrong state fails as on a device.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
    // EMULATE makes a MediaPlayer call in a wrong state behave as it would on a device instead of
    // passing silently.
    ShadowMediaPlayer.setCreateListener((p, s) -> s.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
    activity = Robolectric.buildActivity(MyActivity.class).setup().get();
    // Each callback registered during setup is told the surface exists, then given the full
    // 480x854 size, in that order.
    for (SurfaceHolder.Callback c : Surface.holder.getCallbacks()) {
      c.surfaceCreated(Surface.holder);
      c.surfaceChanged(Surface.holder, 1, 480, 854);
    }
    // GameScene.state is read by reflection only for the log line after each command.
    Field state = Class.forName("game.GameScene").getDeclaredField("state");
    state.setAccessible(true);
    for (String line : Files.readAllLines(Path.of(System.getProperty("script")))) {
      // A blank line gives an empty first word, which the default branch skips.
      String[] w = line.trim().split("\\s+");
      switch (w[0]) {
        case "tap" -> { touch(MotionEvent.ACTION_DOWN, w); touch(MotionEvent.ACTION_UP, w); }
        case "press" -> touch(MotionEvent.ACTION_DOWN, w);
        case "drag" -> touch(MotionEvent.ACTION_MOVE, w);
        case "release" -> touch(MotionEvent.ACTION_UP, w);
        case "key" -> {
          int code = KeyEvent.keyCodeFromString("KEYCODE_" + w[1]);
          activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
          activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
          frames(2);
        }
        case "wait" -> frames(Integer.parseInt(w[1]));
        case "shot" -> shot(w[1]);
        default -> {
          // continue also skips the log line for blanks and # comments; any other unknown word
          // stops the script.
          if (w[0].isEmpty() || w[0].startsWith("#")) continue;
          throw new IllegalArgumentException(line);
        }
      }
      System.out.println("host: " + line + " -> state " + state.get(null));
    }
    GameView.shutdownThread();
  }

  /** Sends one touch at design coordinates, then lets two frames pass. */
  void touch(int action, String[] w) throws Exception {
    long t = SystemClock.uptimeMillis();
    // Coordinates are used unscaled, since the surface is 480x854 at mdpi.
    float x = Float.parseFloat(w[1]), y = Float.parseFloat(w[2]);
    activity.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    frames(2);
  }

  /** Waits for n more frames, running the main looper and its clock meanwhile. */
  void frames(int n) throws Exception {
    int end = Surface.holder.frames + n;
    // The wall-clock limit grows with n: waiting 2 frames allows 10200 ms.
    long limit = System.currentTimeMillis() + 10000 + 100L * n;
    while (Surface.holder.frames < end) {
      // Advancing the looper clock 5 ms runs main-thread posts that fall due, such as billing
      // answers.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
      if (crash != null) throw new AssertionError("game thread died", crash);
      if (System.currentTimeMillis() > limit) throw new AssertionError("no frames drawn");
      Thread.sleep(5);
    }
  }

  /** Writes the surface to target/frames/NAME.png between two frames. */
  void shot(String name) throws Exception {
    // The path is relative to the working directory.
    File f = new File("target/frames/" + name + ".png");
    f.getParentFile().mkdirs();
    // Holds the holder's monitor while compressing, so this waits for any code synchronized on the
    // same holder.
    synchronized (Surface.holder) {
      try (FileOutputStream out = new FileOutputStream(f)) {
        Surface.holder.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
    }
  }
}
