/*
 * Map item of three kinds. Kind 0 draws one still image. Kinds 1 and 2 step through frame tables,
 * moving one entry every fourth GameScene frame. collidesWith tests a circle of triggerRadius and,
 * on a hit, calls trigger(), which for kinds 1 and 2 marks the sprite finished and spawns a
 * particle where it stands.
 */
package game;

import app.beam.BaseSprite;
import app.beam.ImageIds;

public final class ItemSprite extends BaseSprite {
	/**
	 * Twenty entries: three distinct frames, then the first one repeated. At four frames per entry
	 * the item flashes briefly and then rests for the rest of an 80-frame cycle.
	 */
	private int[] mineFrames = { ImageIds.ITEM_KIND1_1, ImageIds.ITEM_KIND1_2, ImageIds.ITEM_KIND1_3,
			ImageIds.ITEM_KIND1_1, ImageIds.ITEM_KIND1_1, ImageIds.ITEM_KIND1_1,
			ImageIds.ITEM_KIND1_1, ImageIds.ITEM_KIND1_1, ImageIds.ITEM_KIND1_1, ImageIds.ITEM_KIND1_1,
			ImageIds.ITEM_KIND1_1, ImageIds.ITEM_KIND1_1, ImageIds.ITEM_KIND1_1, ImageIds.ITEM_KIND1_1,
			ImageIds.ITEM_KIND1_1, ImageIds.ITEM_KIND1_1, ImageIds.ITEM_KIND1_1, ImageIds.ITEM_KIND1_1,
			ImageIds.ITEM_KIND1_1, ImageIds.ITEM_KIND1_1 };
	/**
	 * Eighteen entries on the same pattern, which gives a 72-frame cycle.
	 */
	private int[] mushroomFrames = { ImageIds.ITEM_KIND2_1, ImageIds.ITEM_KIND2_2, ImageIds.ITEM_KIND2_3,
			ImageIds.ITEM_KIND2_1, ImageIds.ITEM_KIND2_1, ImageIds.ITEM_KIND2_1,
			ImageIds.ITEM_KIND2_1, ImageIds.ITEM_KIND2_1, ImageIds.ITEM_KIND2_1, ImageIds.ITEM_KIND2_1,
			ImageIds.ITEM_KIND2_1, ImageIds.ITEM_KIND2_1, ImageIds.ITEM_KIND2_1, ImageIds.ITEM_KIND2_1,
			ImageIds.ITEM_KIND2_1, ImageIds.ITEM_KIND2_1, ImageIds.ITEM_KIND2_1, ImageIds.ITEM_KIND2_1 };
	/**
	 * Left at 0 for kind 0 and for unknown kinds, so a hit on them needs the centre distance to be
	 * below otherRadius alone.
	 */
	private float triggerRadius;

	public ItemSprite(byte kind, float x, float y) {
		this.kind = kind;
		posX = x;
		posY = y;
		switch (kind) {
		case 0:
			radius = getBitmap(ImageIds.ITEM_KIND0).getHeight() * 0.3F;
			break;
		case 1:
			radius = getBitmap(ImageIds.ITEM_KIND1_1).getWidth() * 0.7F;
			// collidesWith tests against triggerRadius.
			triggerRadius = radius;
			break;
		case 2:
			radius = getBitmap(ImageIds.ITEM_KIND2_1).getHeight() * 0.3F;
			triggerRadius = radius;
			break;
		default:
			break;
		}
	}

	public final void draw() {
		switch (kind) {
		case 0:
			drawImage(ImageIds.ITEM_KIND0, posX, posY, 3, 0);
			break;
		case 1:
			drawImage(mineFrames[frameIndex], posX, posY, 3, 0);
			if (GameScene.frameCounter % 4 == 0) {
				++frameIndex;
				frameIndex %= mineFrames.length;
			}
			break;
		case 2:
			drawImage(mushroomFrames[frameIndex], posX, posY, 3, 0);
			if (GameScene.frameCounter % 4 == 0) {
				++frameIndex;
				frameIndex %= mushroomFrames.length;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Circle test: it is a hit when the centre distance is under the sum of both radii, and a hit
	 * also runs trigger(). Example: triggerRadius 10 at (0,0) and a probe of radius 1 at (6,8) give
	 * distance 10 < 11, so it hits.
	 */
	public final boolean collidesWith(float x, float y, float otherRadius) {
		boolean hit = false;
		if (Math.hypot(x - posX, y - posY) < triggerRadius + otherRadius) {
			// trigger() runs before the method returns, so the caller already sees finished set
			// for kinds 1 and 2.
			trigger();
			hit = true;
		}
		return hit;
	}

	@Override
	public final void trigger() {
		switch (kind) {
		case 1:
			finished = true;
			GameScene.addParticle((byte) 13, posX, posY);
			break;
		case 2:
			finished = true;
			GameScene.addParticle((byte) 6, posX, posY);
			break;
		default:
			break;
		}
	}
}
