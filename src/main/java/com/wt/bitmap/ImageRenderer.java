/*
 * Draws game graphics onto the shared static canvas and passes music and sound requests to players
 * held in static fields. Bitmaps come from two caches. Resource drawables are decoded by
 * loadScaledBitmap, scaled by MyActivity.scaleX and scaleY, and stored by id in resourceBitmaps.
 * Numbered assets are read by loadImageBytes, wrapped into PNG bytes, and decoded and scaled by
 * getBitmap into the growable assetBitmaps array. The draw methods shift the target point by
 * anchor bits and copy flipped regions through a Matrix. Set canvas and call initMusic and
 * initEffects before the methods that use them; clearCache recycles both caches.
 */
package com.wt.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.wt.shuiguo.MusicPlayer;
import com.wt.shuiguo.MyActivity;
import com.wt.shuiguo.R;
import com.wt.shuiguo.SoundManager;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Random;

/**
 * Static helpers for drawing cached bitmaps and text, and for playing music
 * and sound effects.
 * <p>
 * Anchor bits: 0x20 bottom, 0x10 top, 2 vertical center, 8 right, 1
 * horizontal center.
 * </p>
 */
public class ImageRenderer {
	/**
	 * The target of every draw call; nothing in this class assigns it.
	 */
	public static Canvas canvas;

	private static MusicPlayer musicPlayer;

	/**
	 * A raw map from boxed resource id to scaled Bitmap, filled by loadScaledBitmap and emptied by
	 * removeCachedBitmap and clearCache.
	 */
	private static HashMap resourceBitmaps = new HashMap();

	private static SoundManager effectPlayer;

	private Paint textPaint = new Paint();

	private static Rect textBounds = new Rect();

	public static float defaultStrokeWidth = 0;

	/**
	 * Set by setScreenSize; each half value is its side shifted right by one.
	 */
	public static short minSide, halfMinSide, maxSide, halfMaxSide;

	public static Paint paint = new Paint();

	private static SpriteSlot[] spriteSlots;

	private static Random random;

	public static Paint translucentPaint = new Paint();

	/**
	 * This flag gates playSound only.
	 */
	private static boolean soundEnabled = true;

	private static boolean musicEnabled = true;

	/**
	 * Holds the last id given to playMusic, so setMusicEnabled(true) can restart it; it stays -1
	 * until playMusic is called.
	 */
	private static int currentMusic = -1;

	private static boolean musicLoop = false;

	static {
		paint.getTextSize();
		defaultStrokeWidth = paint.getStrokeWidth();
		spriteSlots = new SpriteSlot[100];
		for (int ind = 0; ind < spriteSlots.length; ind++) {
			spriteSlots[ind] = new SpriteSlot();
		}
		random = new Random();
		translucentPaint.getTextSize();
		defaultStrokeWidth = translucentPaint.getStrokeWidth();
	}

	/**
	 * Draws the top-left width x height region of the load1 drawable, fetched through the
	 * loadScaledBitmap cache, with its bottom edge at y. Of the flag value 36, only bit 0x20 is
	 * tested by drawBitmapRegion. The step, offX, offY, anchor and flip arguments play no part in
	 * the result.
	 */
	public final static void drawLoadingIcon(int step, float offX,
			float offY, float width, float height, float x, float y,
			int anchor, int flip) {

		// anchored bottom-left, not flipped
		drawBitmapRegion(loadScaledBitmap(R.drawable.load1), 0, 0, width,
				height, x, y, 36, 0);
	}

	/**
	 * Each instance gets its own textPaint for drawText. The constructor also replaces the shared
	 * spriteSlots array and Random and resets defaultStrokeWidth.
	 */
	public ImageRenderer() {

		textPaint.getTextSize();
		defaultStrokeWidth = textPaint.getStrokeWidth();
		spriteSlots = new SpriteSlot[100];

		for (int ind = 0; ind < spriteSlots.length; ind++) {
			spriteSlots[ind] = new SpriteSlot();// initialize the sprite slots.
		}
		random = new Random();
	}

	/**
	 * scale a width value for the greater screen size
	 * 
	 * @param value
	 * @return value proportional to my in the greater screen size
	 */
	public static float scaleX(float value) {
		// For example, with scaleX 1.5 a width of 40 becomes 60.
		return MyActivity.scaleX * value;
	}

	/**
	 * scale a height value for the greater screen size
	 * 
	 * @param value
	 * @return value proportional to my in the greater screen size
	 */
	public static float scaleY(float value) {
		return MyActivity.scaleY * value;
	}

	/**
	 * The order of the arguments does not matter: 800x480 and 480x800 both give minSide 480,
	 * maxSide 800, halfMinSide 240 and halfMaxSide 400.
	 */
	public static final void setScreenSize(int width, int height) {
		minSide = (short) Math.min(width, height);
		maxSide = (short) Math.max(width, height);

		halfMinSide = (short) (minSide >> 1);
		halfMaxSide = (short) (maxSide >> 1);
	}

	public static final int randomInt(int maxValue) {
		// Returns a value from 0 to maxValue - 1; Random.nextInt throws IllegalArgumentException
		// when maxValue is not positive.
		return random.nextInt(maxValue);
	}

	/**
	 * play the specified music; while music is disabled it is only
	 * remembered
	 * 
	 * @param index
	 * @param loop
	 */
	public static final void playMusic(int resId, boolean loop) {
		// The track and loop flag are stored even while music is off. musicPlayer must already
		// exist through initMusic when music is enabled.
		currentMusic = resId;
		musicLoop = loop;
		if (musicEnabled) {
			musicPlayer.play(resId, loop);
		}
	}

	public static final void initEffects(Context context) {
		// The player is created once; later calls keep the first context.
		if (effectPlayer == null) {
			effectPlayer = new SoundManager(context);
		}
	}

	/**
	 * Draws the region of sprite at (srcX, srcY) sized width x height.
	 * Flip bit 2 mirrors horizontally, bit 1 vertically.
	 * 
	 * @param sprite
	 * @param x
	 * @param y
	 * @param anchor
	 */
	public static final void drawBitmapRegion(Bitmap sprite, float srcX,
			float srcY, float width, float height, float x, float y,
			int anchor, int flip) {
		// Casting truncates, so a width of 10.9 covers 10 pixels.
		int left = (int) srcX;
		int top = (int) srcY;
		int regionHeight = (int) height;
		int regionWidth = (int) width;
		// Bottom takes precedence over vertical center, and right over horizontal center. Example:
		// a 40x20 region with anchor 33 (0x20|1) at (100,50) is drawn from (80,30).
		if ((anchor & 0x20) != 0) {
			y -= regionHeight;
		} else if ((anchor & 2) != 0) {
			y -= regionHeight >> 1;
		}
		if ((anchor & 8) != 0) {
			x -= regionWidth;
		} else if ((anchor & 1) != 0) {
			x -= regionWidth >> 1;
		}
		// textBounds is shared scratch space, which drawText measures its text into.
		textBounds.set(left, top, left + regionWidth, top + regionHeight);
		if (flip != 0) {
			// A flipped region is copied into a new bitmap mirrored by a -1 scale on the chosen
			// axes, drawn at the anchored point, and recycled straight away. This allocates a
			// bitmap on every call.
			Matrix flipper = new Matrix();
			flipper.setScale((flip & 2) != 0 ? -1 : 1,
					(flip & 1) != 0 ? -1 : 1);
			Bitmap temp = Bitmap.createBitmap(sprite, left, top,
					regionWidth, regionHeight, flipper, false);
			canvas.drawBitmap(temp, x, y, paint);
			temp.recycle();
		} else {
			// Unflipped, the whole sprite is offset so that the region's corner lands on (x,y),
			// and the clip limits drawing to the region. save and restore stop the clip from
			// affecting later draws.
			canvas.save();
			canvas.clipRect(x, y, regionWidth + x, regionHeight + y);
			canvas.drawBitmap(sprite, x - left, y - top, paint);
			canvas.restore();
		}
	}

	public static final void drawBitmap(Bitmap sprite, float x, float y,
			int anchor, int flip) {
		if ((anchor & 0x20) != 0) {
			y -= sprite.getHeight();
		} else if ((anchor & 2) != 0) {
			y -= (sprite.getHeight() >> 1);
		}
		if ((anchor & 8) != 0) {
			x -= sprite.getWidth();
		} else if ((anchor & 1) != 0) {
			x -= (sprite.getWidth() >> 1);
		}
		// The flipped path passes anchor 0 because x and y have already been shifted above.
		if (flip != 0) {
			drawBitmapRegion(sprite, 0, 0, sprite.getWidth(),
					sprite.getHeight(), x, y, 0, flip);
		} else {
			canvas.drawBitmap(sprite, x, y, paint);
		}
	}

	public final void drawText(String text, float x, float y, int color,
			float size, int align) {
		int length = text.length();
		Paint.Style style = Paint.Style.FILL;
		float strokeWidth = defaultStrokeWidth;
		textPaint.setColor(color);
		textPaint.setStyle(style);
		textPaint.setTextSize(size);
		textPaint.setStrokeWidth(strokeWidth);
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		// Measures the text into textBounds so the alignment can use its pixel width and height.
		textPaint.getTextBounds(text, 0, length, textBounds);
		// With align 0, y is moved down by the text's height.
		if (align == 0) {
			y += textBounds.height();
		} else {
			// Example: text measuring 30x12 with align 17 (0x10|1) at (100,50) is drawn with its
			// baseline at (85,62).
			if ((align & 0x10) != 0) {
				y += textBounds.height();
			} else if ((align & 2) != 0) {
				y += textBounds.height() >> 1;
			}
			if ((align & 8) != 0) {
				x -= (textBounds.width());
			} else if ((align & 1) != 0) {
				x -= (textBounds.width() >> 1);
			}
		}

		canvas.drawText(text, 0, length, x, y, textPaint);
	}

	// PNG signature and start of the IHDR chunk, prepended to the stored data
	private static final byte pngHeader[] = { (byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A,
			0x0A, 0x0, 0x0, 0x0, 0x0D, 0x49, 0x48, 0x44, 0x52, };
	// IEND chunk, appended to the stored data
	private static final byte pngTrailer[] = { (byte) 0, (byte) 0, (byte) 0, (byte) 0, 0x49,
			0x45, 0x4E, 0x44, (byte) 0xAE, 0x42, 0x60, (byte) 0x82 };

	/**
	 * loads the asset img/index.dat and wraps it with the PNG header and
	 * trailer
	 * 
	 * @param index
	 * @return the PNG bytes, or null if the asset can't be read
	 */
	private static byte[] loadImageBytes(int index) {
		byte[] png = null;
		// This block serializes use of the static buffer among callers of this method.
		synchronized (resourceBitmaps) {
			String path = "img/" + index + ".dat";
			try (InputStream file = MyActivity.instance.getResources().getAssets().open(path)) {
				int b = 0;
				int byteCount = 0;
				// Reads the asset one byte at a time into the static buffer, which is reused
				// across calls.
				while ((b = file.read()) != -1) {
					buffer[byteCount] = (byte) b;

					byteCount++;
					// When the buffer fills, it grows by 1024 bytes and keeps the bytes read so
					// far. It never shrinks.
					if (bufferSize <= byteCount) {
						bufferSize += 1024;
						byte grown[] = new byte[bufferSize];
						System.arraycopy(buffer, 0, grown, 0, byteCount);
						buffer = null;
						buffer = grown;
					}
				}
				// For example, 500 data bytes give 16 + 500 + 12 = 528 bytes.
				int size = pngHeader.length + byteCount + pngTrailer.length;
				png = new byte[size];

				// Indices below the header length copy the header, the middle indices copy the
				// data, and the last indices copy the trailer.
				for (int j = 0; j < png.length; j++) {
					if (j < pngHeader.length) {
						png[j] = pngHeader[j];
					} else if (j < png.length - pngTrailer.length) {
						png[j] = buffer[j - pngHeader.length];
					} else {
						png[j] = pngTrailer[j - (png.length)
								+ pngTrailer.length];
					}

				}

			} catch (Exception e) {
				// If the read fails, png stays null and null is returned.
				e.printStackTrace();
			}
		}
		return png;
	}

	public static final void initMusic(Context context) {
		if (musicPlayer == null) {
			musicPlayer = new MusicPlayer(context);
		}
	}

	public static final void setMusicEnabled(boolean enabled) {
		// Acts only on a change. Re-enabling passes currentMusic and its remembered loop flag to
		// the player.
		if (musicEnabled != enabled) {
			musicEnabled = enabled;
			if (enabled) {
				musicPlayer.play(currentMusic, musicLoop);
			} else {
				musicPlayer.pause();
			}
		}
	}

	public static final Bitmap loadScaledBitmap(int resId) {
		Bitmap image = null;
		// This locks the class monitor, the same lock used by getBitmap, removeCachedBitmap and
		// clearCache.
		synchronized (ImageRenderer.class) {
			Object cached = resourceBitmaps.get(resId);

			if (cached == null) {
				BitmapFactory.Options opt = new BitmapFactory.Options();// opciones de escalamiento de imagenes
				// The bounds-only decode gives the natural size without loading pixels, and that
				// size is multiplied by the screen scale. For example, 100x50 with scales 1.5 and
				// 2 gives 150x100.
				opt.inJustDecodeBounds = true;
				BitmapFactory.decodeResource(
						MyActivity.instance.getResources(), resId, opt);
				int w = opt.outWidth = (int) (opt.outWidth * MyActivity.scaleX), h = opt.outHeight = (int) (opt.outHeight * MyActivity.scaleY);

				image = BitmapFactory.decodeResource(
						MyActivity.instance.getResources(), resId);

				// Rescales only when the decoded size differs from the target, and recycles the
				// unscaled original.
				if (w != image.getWidth() || h != image.getHeight()) {
					Bitmap temp = Bitmap.createScaledBitmap(image, w, h, true);
					image.recycle();
					image = temp;
					System.gc();
				}
				// This cache is keyed by resource id and is separate from assetBitmaps, which is
				// indexed by asset number.
				resourceBitmaps.put(resId, image);
			}

			else {
				image = (Bitmap) cached;

			}

		}

		return image;
	}

	/**
	 * @param index
	 * @param x
	 * @param y
	 * @param anchor
	 */
	public static final void drawImage(int index, float x, float y, int anchor,
			int flip) {

		// getBitmap loads the asset, or reloads it if it was recycled.
		Bitmap sprite = getBitmap(index);

		if ((anchor & 0x20) != 0) {
			y -= sprite.getHeight();
		} else if ((anchor & 2) != 0) {
			y -= (sprite.getHeight() >> 1);
		}
		if ((anchor & 8) != 0) {
			x -= sprite.getWidth();
		} else if ((anchor & 1) != 0) {
			x -= (sprite.getWidth() >> 1);
		}
		if (sprite.isRecycled()) {
			sprite = getBitmap(index);
		}
		canvas.drawBitmap(sprite, x, y, paint);

	}

	public static final void drawScaledImage(int resId, float x, float y,
			int anchor, int flip) {

		drawBitmap(loadScaledBitmap(resId), x, y, anchor, 0);

	}

	public static final void removeCachedBitmap(Object resId) {
		// The lock is reentrant, so clearCache can call this while already holding it.
		synchronized (ImageRenderer.class) {
			Bitmap value = (Bitmap) resourceBitmaps.remove(resId);
			if (value != null) {
				value.recycle();
			}
		}
	}

	public static final void loadSound(int resId) {
		effectPlayer.loadSound(resId);
	}

	/**
	 * Recycles the bitmap but leaves it in its slot, and getBitmap decodes it again when it sees
	 * isRecycled. An index past the end, or an empty slot, does nothing.
	 */
	public static final void recycleBitmap(int index) {
		if (assetBitmaps != null && index <= assetBitmaps.length - 1) {
			if (assetBitmaps[index] != null) {
				if (!assetBitmaps[index].isRecycled()) {
					assetBitmaps[index].recycle();
				}
			}
		}
	}

	public static final void clearCache() {
		synchronized (ImageRenderer.class) {
			// The keys are copied to an array first, because removeCachedBitmap changes the map
			// inside the loop.
			Object[] list = resourceBitmaps.keySet().toArray();
			for (int i = 0; i < list.length; i++) {
				// Each bitmap is recycled before the map is cleared. assetBitmaps is dropped and
				// recreated by the next getBitmap.
				removeCachedBitmap(list[i]);
			}
			resourceBitmaps.clear();

			if (assetBitmaps != null) {
				for (int i = 0; i < assetBitmaps.length; i++) {
					if (assetBitmaps[i] != null) {
						assetBitmaps[i].recycle();
					}
				}
				assetBitmaps = null;
			}
			System.gc();
		}

	}

	public static final void setSoundEnabled(boolean enabled) {
		if (soundEnabled != enabled) {
			soundEnabled = enabled;
		}
	}

	public static final void playSound(int resId) {
		if (soundEnabled) {
			// effectPlayer must exist through initEffects before sounds are played.
			effectPlayer.playSound(resId);
		}
	}

	public static boolean isInCircle(float px, float py, float cx, float cy,
			float radius) {
		// The test is strict, so a point exactly on the circle is outside. For example, (3,4) is 5
		// from the origin and is not inside radius 5.
		return Math.hypot(px - cx, py - cy) < radius;
	}

	public static boolean isInRect(float px, float py, float rx, float ry,
			float width, float height) {
		// Edges are inclusive, so the corner (rx + width, ry + height) counts as inside.
		if (px < rx || py < ry)
			return false;
		if (px > rx + width || py > ry + height)
			return false;
		return true;
	}

	/**
	 * Holds the static buffer's current length; loadImageBytes grows it.
	 */
	private static int bufferSize = 1024;
	private static byte[] buffer = new byte[bufferSize];

	public static Bitmap getBitmap(int index) {
		synchronized (ImageRenderer.class) {
			if (assetBitmaps == null) {
				assetBitmaps = new Bitmap[10];
			}
			// The array grows to index + 10 slots; for example, index 25 on a 10-slot array gives
			// 35 slots.
			if (index >= assetBitmaps.length) {
				Bitmap grown[] = new Bitmap[index + 10];
				System.arraycopy(assetBitmaps, 0, grown, 0,
						assetBitmaps.length);
				assetBitmaps = null;
				assetBitmaps = grown;
			}
			if (assetBitmaps[index] == null || assetBitmaps[index].isRecycled()) {
				Bitmap sprite;

				byte[] png = loadImageBytes(index);
				sprite = BitmapFactory.decodeByteArray(png, 0, png.length);
				int width = (int) (sprite.getWidth() * MyActivity.scaleX);
				int height = (int) (sprite.getHeight() * MyActivity.scaleY);

				if (width != sprite.getWidth() || height != sprite.getHeight()) {
					// Clamps each side to at least 1 pixel, because createScaledBitmap needs
					// positive sizes; a tiny asset at a small scale would otherwise reach 0.
					if (width <= 0) {
						width = 1;
					}
					if (height <= 0) {
						height = 1;
					}
					Bitmap temp = Bitmap.createScaledBitmap(sprite, width,
							height, true);
					sprite.recycle();
					sprite = temp;
					System.gc();
				}

				assetBitmaps[index] = sprite;

			}
			return assetBitmaps[index];
		}
	}

	private static Bitmap[] assetBitmaps = new Bitmap[10];

	/**
	 * Pauses without clearing currentMusic or changing musicEnabled.
	 */
	public static final void stopMusic() {
		musicPlayer.pause();
	}

	public static void drawNumber(int[] digitImages, int value, float x, float y) {
		// Counts the decimal digits, so 305 gives 3 digits. Each digit's image is drawn right
		// after the previous one's width.
		int digits = 1;
		int digitValue = value;
		while (digitValue / 10 > 0) {
			digitValue /= 10;
			digits++;
		}
		int offset = 0;
		while (digits > 0) {
			// The multiplier is 10 raised to (digits - 1). For 305 it takes the values 100, 10 and
			// 1, giving the digits 3, 0 and 5.
			int multiplier = 1;
			for (int i = 0; i < digits - 1; i++) {
				multiplier *= 10;
			}
			int digit = 0;
			// A value of 0 draws a single 0 digit.
			if (value > 0) {
				digit = value / multiplier;
			}
			// anchored top-left, not flipped
			drawImage(digitImages[digit], offset + x, y, 20, 0);
			int imgWidth = getBitmap(digitImages[digit]).getWidth();
			offset += imgWidth;
			value %= multiplier;
			digits--;
		}
	}
}
