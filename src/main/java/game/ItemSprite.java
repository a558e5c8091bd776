package game;

import app.beam.BaseSprite;
import app.beam.ImageIds;

/**
 * A collectible item. Kind 0 is a static image, and kinds 1 and 2 cycle through their frame
 * tables.
 */
public final class ItemSprite extends BaseSprite {
	/**
	 * These are kind 1 frames: three distinct frames, then the first frame held. With 20 entries
	 * advancing every 4th frame, one loop is 80 frames.
	 */
	private int[] frameIds = { ImageIds.ITEM_KIND1_1, ImageIds.ITEM_KIND1_2, ImageIds.ITEM_KIND1_3,
			ImageIds.ITEM_KIND1_1, ImageIds.ITEM_KIND1_1, ImageIds.ITEM_KIND1_1,
			ImageIds.ITEM_KIND1_1, ImageIds.ITEM_KIND1_1, ImageIds.ITEM_KIND1_1, ImageIds.ITEM_KIND1_1,
			ImageIds.ITEM_KIND1_1, ImageIds.ITEM_KIND1_1, ImageIds.ITEM_KIND1_1, ImageIds.ITEM_KIND1_1,
			ImageIds.ITEM_KIND1_1, ImageIds.ITEM_KIND1_1, ImageIds.ITEM_KIND1_1, ImageIds.ITEM_KIND1_1,
			ImageIds.ITEM_KIND1_1, ImageIds.ITEM_KIND1_1 };
	/**
	 * These are kind 2 frames. With 18 entries stepping every 4th frame, one loop is 72 frames.
	 */
	private int[] altFrameIds = { ImageIds.ITEM_KIND2_1, ImageIds.ITEM_KIND2_2, ImageIds.ITEM_KIND2_3,
			ImageIds.ITEM_KIND2_1, ImageIds.ITEM_KIND2_1, ImageIds.ITEM_KIND2_1,
			ImageIds.ITEM_KIND2_1, ImageIds.ITEM_KIND2_1, ImageIds.ITEM_KIND2_1, ImageIds.ITEM_KIND2_1,
			ImageIds.ITEM_KIND2_1, ImageIds.ITEM_KIND2_1, ImageIds.ITEM_KIND2_1, ImageIds.ITEM_KIND2_1,
			ImageIds.ITEM_KIND2_1, ImageIds.ITEM_KIND2_1, ImageIds.ITEM_KIND2_1, ImageIds.ITEM_KIND2_1 };
	private float radius2;

	public ItemSprite(byte kind, float x, float y) {
		this.kind = kind;
		startX = x;
		startY = y;
		switch (kind) {
		case 0:
			// Hit radius is scaled from the bitmap: 0.3 of its height here, and 0.7 of its width
			// for kind 1.
			radius = getBitmap(ImageIds.ITEM_KIND0).getHeight() * 0.3F;
			break;
		case 1:
			radius = getBitmap(ImageIds.ITEM_KIND1_1).getWidth() * 0.7F;
			// collidesWith tests against radius2.
			radius2 = radius;
			break;
		case 2:
			radius = getBitmap(ImageIds.ITEM_KIND2_1).getHeight() * 0.3F;
			radius2 = radius;
			break;
		default:
			break;
		}
		if (radius / 2.0F + x < 0.0F || x > minSide) {
			float offscreenRadius = radius;
		}
	}

	public final void render() {
		switch (kind) {
		case 0:
			drawImage(ImageIds.ITEM_KIND0, startX, startY, 3, 0);
			break;
		case 1:
			drawImage(frameIds[zIndex], startX, startY, 3, 0);
			if (GameScene.frameCounter % 4 == 0) {
				++zIndex;
				zIndex %= frameIds.length;
			}
			break;
		case 2:
			drawImage(altFrameIds[zIndex], startX, startY, 3, 0);
			if (GameScene.frameCounter % 4 == 0) {
				++zIndex;
				zIndex %= altFrameIds.length;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Circle test: it is a hit when the centre distance is under the sum of both radii, and a hit
	 * also runs update(). Example: radius2 10 at (0,0) and a probe of radius 1 at (6,8) give
	 * distance 10 < 11, so it hits.
	 */
	public final boolean collidesWith(float x, float y, float radius) {
		boolean hit = false;
		if (Math.hypot(x - startX, y - startY) < radius2 + radius) {
			update();
			hit = true;
		}
		return hit;
	}

	@Override
	public final void update() {
		switch (kind) {
		case 1:
			active = true;
			GameScene.addParticle((byte) 13, startX, startY);
			break;
		case 2:
			active = true;
			GameScene.addParticle((byte) 6, startX, startY);
			break;
		default:
			break;
		}
	}
}
