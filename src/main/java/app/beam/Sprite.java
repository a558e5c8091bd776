/*
 * Models one on-screen game object whose byte type selects both its per-frame behaviour in update
 * and its rendering in draw. The types cover drifting scenery, one-shot animations, fireworks, a
 * spawner that scatters explosions, and shots that carry damage. Each of the four constructors
 * fills the fields that its type family reads: the first builds scenery and effect types, the
 * second always builds a type 12 mover, the third builds types 101 to 106 with heading, damage and
 * charge, and the fourth builds type 100. Types 6 and 100 also change state inside draw, so
 * skipping draw freezes them. Animation steps are gated on the shared GameScene.frameCounter
 * rather than a per-sprite clock, so sprites of one type step in lockstep.
 */
package app.beam;

import game.GameScene;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.wt.bitmap.ImageRenderer;
import com.wt.shuiguo.MyActivity;
import com.wt.shuiguo.R;

/**
 * Positions are in screen units scaled by MyActivity.scaleX and scaleY; the movement code checks
 * posX against minSide and posY against maxSide.
 */
public final class Sprite extends ImageRenderer {
	/**
	 * Counts updates for type 15 only, which ends once this passes 60.
	 */
	private int ticks;
	/**
	 * Index into the current type's frame array; one-shot animations clamp it at the last index so
	 * draw never reads past the end.
	 */
	private int frame;
	/**
	 * Chooses the branch in update and draw; type 6 acts only in draw and type 15 only in update.
	 */
	public byte type;
	public float posX;
	public float posY;
	/**
	 * Per-type variant: which image types 1, 2, 4, 5 and 7 show, which edge type 3 enters from, or
	 * the eight-way direction of type 100.
	 */
	private int mode;

	private float width;
	public float height;
	/**
	 * Rotation in degrees, kept below 360 by modulo; for types 3 and 12 it is also the travel
	 * direction, 0 pointing up and growing clockwise, while for the others it only spins the drawn
	 * image.
	 */
	private int angle;
	/**
	 * Distance moved per update, scaled by MyActivity.scaleX.
	 */
	private float speed;
	public float hitLeft;
	/**
	 * Collision extent: the inset width for type 14, and half the image width for types 100 to
	 * 106.
	 */
	public float hitSize;
	/**
	 * Picks how this type 0 sprite is anchored when drawn.
	 */
	private boolean alignTopLeft;
	/**
	 * Set once the sprite's motion or animation has run out; nothing in this class clears it
	 * again.
	 */
	private boolean finished;
	/**
	 * Type 7 only: 0 while the rocket rises, 1 once it reaches its burst height.
	 */
	private int phase;
	private int spinIndex;
	/**
	 * Start point; type 7 bursts at initialY, type 10 measures its rise from it, and types 101 to
	 * 106 measure the launch puff distance from both coordinates.
	 */
	private float initialX;
	private float initialY;
	/**
	 * Vertical step of type 100, scaled by scaleY while the horizontal speed uses scaleX.
	 */
	private float stepY;
	/**
	 * Type 3 only: 1 turns the angle down one degree per update, 2 turns it up, anything else
	 * flies straight; re-rolled every 200th frame.
	 */
	private int turnDirection;
	/**
	 * Travel direction in degrees for types 101 to 106, 0 straight up and increasing clockwise;
	 * kept apart from angle, which only spins the image.
	 */
	private int heading;
	private int turnState;
	/**
	 * Damage reported by getDamage; the constructors scale it up for charge level 2 and down for
	 * type 100.
	 */
	private int damage;
	private int starFrame;
	/**
	 * Stored from the constructor and only reported through isSkillShot.
	 */
	private boolean skillShot;
	/**
	 * Level 2 is the only value the code acts on: faster, stronger shots, a spinning effect
	 * beneath them and a screen shake when they hit a wall.
	 */
	private int chargeLevel;
	/**
	 * True until a shot has travelled 60 scaled pixels from its start, so the type 6 launch puff
	 * is added only once.
	 */
	private boolean launchPuffPending = true;

	// Animation frame arrays — each defines a frame set for a sprite type
	private int[] starFrames = {ImageIds.type17Frame0, ImageIds.type17Frame1, ImageIds.type17Frame2,
			ImageIds.type17Frame3, ImageIds.type17Frame4, ImageIds.type17Frame5};
	private int[] frames16 = {ImageIds.type16Frame0, ImageIds.type16Frame1, ImageIds.type16Frame2,
			ImageIds.type16Frame3};
	private int[] laserFrames = {ImageIds.type14Frame0, ImageIds.type14Frame1, ImageIds.type14Frame2,
			ImageIds.type14Frame3};
	private int[] explosionFrames = {ImageIds.type13Frame0, ImageIds.type13Frame1, ImageIds.type13Frame2,
			ImageIds.type13Frame3, ImageIds.type13Frame4};
	private int[] chargedHitFrames = {ImageIds.type11Frame0, ImageIds.type11Frame1, ImageIds.type11Frame2,
			ImageIds.type11Frame3};
	private int[] hitFrames = {ImageIds.type9Frame0, ImageIds.type9Frame1, ImageIds.type9Frame2,
			ImageIds.type9Frame3};
	/**
	 * Plays its images forward and then back again, so the one-shot animation ends on the image it
	 * started with.
	 */
	private int[] frames8 = {ImageIds.type8Frame0, ImageIds.type8Frame1, ImageIds.type8Frame2,
			ImageIds.type8Frame3, ImageIds.type8Frame2, ImageIds.type8Frame1, ImageIds.type8Frame0};
	private int[] fireworkFrames = {ImageIds.type7Frame0, ImageIds.type7Frame1, ImageIds.type7Frame2,
			ImageIds.type7Frame3, ImageIds.type7Frame4};
	private int[] fireworkAltFrames = {ImageIds.type7AltFrame0, ImageIds.type7AltFrame1, ImageIds.type7AltFrame2,
			ImageIds.type7AltFrame3, ImageIds.type7AltFrame4};
	private int[] frames6 = {ImageIds.type6Frame0, ImageIds.type6Frame1, ImageIds.type6Frame2,
			ImageIds.type6Frame3, ImageIds.type6Frame4};
	private int[] spinFrames = {ImageIds.spinFrame0, ImageIds.spinFrame1, ImageIds.spinFrame2,
			ImageIds.spinFrame3, ImageIds.spinFrame4};
	private int[] frames4 = {ImageIds.type4Image0, ImageIds.type4Image1};
	/**
	 * Type 3 holds each entry for 7 frames and loops, so the long runs of frame1 broken by frame0
	 * make the image change at uneven intervals rather than alternating steadily.
	 */
	private int[] frames3 = {
			ImageIds.type3Frame0, ImageIds.type3Frame1, ImageIds.type3Frame1, ImageIds.type3Frame1, ImageIds.type3Frame1, ImageIds.type3Frame1, ImageIds.type3Frame1, ImageIds.type3Frame1,
			ImageIds.type3Frame0, ImageIds.type3Frame1, ImageIds.type3Frame0, ImageIds.type3Frame1, ImageIds.type3Frame0, ImageIds.type3Frame1, ImageIds.type3Frame0, ImageIds.type3Frame1,
			ImageIds.type3Frame0, ImageIds.type3Frame1, ImageIds.type3Frame1, ImageIds.type3Frame1, ImageIds.type3Frame1, ImageIds.type3Frame1, ImageIds.type3Frame1, ImageIds.type3Frame1,
			ImageIds.type3Frame1, ImageIds.type3Frame0, ImageIds.type3Frame1, ImageIds.type3Frame0, ImageIds.type3Frame1, ImageIds.type3Frame1, ImageIds.type3Frame1, ImageIds.type3Frame1,
			ImageIds.type3Frame1, ImageIds.type3Frame1, ImageIds.type3Frame1, ImageIds.type3Frame1, ImageIds.type3Frame1, ImageIds.type3Frame1, ImageIds.type3Frame1, ImageIds.type3Frame1,
			ImageIds.type3Frame1, ImageIds.type3Frame1, ImageIds.type3Frame1, ImageIds.type3Frame1, ImageIds.type3Frame1, ImageIds.type3Frame1, ImageIds.type3Frame0, ImageIds.type3Frame1,
			ImageIds.type3Frame0, ImageIds.type3Frame1, ImageIds.type3Frame0, ImageIds.type3Frame1, ImageIds.type3Frame0, ImageIds.type3Frame1, ImageIds.type3Frame0, ImageIds.type3Frame1,
			ImageIds.type3Frame0, ImageIds.type3Frame1, ImageIds.type3Frame0, ImageIds.type3Frame1, ImageIds.type3Frame0, ImageIds.type3Frame1};
	private int[] frames2 = {ImageIds.type2Image};
	private int[] frames1 = {ImageIds.type1Image0, ImageIds.type1Image1, ImageIds.type1Image2};
	private int[] frames0 = {ImageIds.type0Frame0, ImageIds.type0Frame1, ImageIds.type0Frame2, ImageIds.type0Frame3};

	/**
	 * Builds scenery and effect types; width and height come from each type's first image so
	 * movement bounds and rotation pivots match the bitmap. Types without a case here keep zero
	 * size and just the given position.
	 */
	public Sprite(byte type, float x, float y) {
		this.type = type;
		posX = x;
		posY = y;
		initialX = x;
		initialY = y;
		switch (type) {
		case 0:
			width = getBitmap(frames0[0]).getWidth();
			height = getBitmap(frames0[0]).getHeight();

			// There is a one-in-two chance of setting the alignTopLeft flag.
			switch (randomInt(2)) {
			case 0:
				alignTopLeft = true;
				break;
			}
			break;
		case 1:
			mode = randomInt(2);
			break;
		case 2:
			width = getBitmap(frames2[0]).getWidth();
			height = getBitmap(frames2[0]).getHeight();
			mode = 0;
			break;
		case 3:
			speed = 2 * MyActivity.scaleX;
			width = getBitmap(frames3[0]).getWidth();
			height = getBitmap(frames3[0]).getHeight();
			mode = randomInt(4);
			// Type 3 enters from outside the screen and aims inward, e.g. mode 2 starts left of
			// the screen at the top with angle 135, which moves it right and down in equal parts.
			switch (mode) {
			case 0:
				posX = -width;
				posY = 575 * MyActivity.scaleY;
				angle = 90;
				break;
			case 1:
				posX = minSide + width;
				posY = 575 * MyActivity.scaleY;
				angle = 270;
				break;
			case 2:
				posX = -width;
				posY = 0;
				angle = 135;
				break;
			case 3:
				posX = minSide + width;
				posY = 0;
				angle = 225;
				break;
			}
			break;
		case 4:
			width = getBitmap(frames4[0]).getWidth();
			height = getBitmap(frames4[1]).getHeight();
			mode = randomInt(2);
			break;
		case 5:
			width = getBitmap(ImageIds.type5Image0).getWidth();
			height = getBitmap(ImageIds.type5Image0).getHeight();
			mode = randomInt(3);
			break;
		case 7:
			mode = randomInt(2);
			// Type 7 starts below maxSide by a random extra distance and rises to the given y, so
			// rockets spawned together still burst at different times.
			posY = maxSide + randomInt(maxSide);
			break;
		case 14:
			width = getBitmap(laserFrames[0]).getWidth();
			height = getBitmap(laserFrames[0]).getHeight();
			// The sprite is inset by 45 scaled pixels from each side of its image. hitLeft is the
			// inset left edge and hitSize is the inset width, which is width minus 90 scaled.
			hitLeft = x - width / 2 + 45 * MyActivity.scaleX;
			// The row is fixed at 70 scaled pixels down, whatever y was passed in.
			posY = 70 * MyActivity.scaleY;
			hitSize = width - 90 * MyActivity.scaleX;
			break;
		}
	}

	/**
	 * Always builds a type 12 sprite, whatever type is passed, moving along angle at 10 scaled
	 * pixels per update. Its width, height and initialY stay 0, so its off-screen test uses the
	 * bare bounds.
	 */
	public Sprite(byte type, float x, float y, int angle) {
		this.type = 12;
		posX = x;
		posY = y;
		this.angle = angle;
		speed = 10 * MyActivity.scaleX;
		initialX = x;
	}

	/**
	 * Builds shots of types 101 to 106: each reads its image size, sets a 20 scaled speed along
	 * the given heading and a hit extent of half the width. Any other type keeps the damage and
	 * position but gets no speed or size.
	 */
	public Sprite(byte type, float x, float y, int heading, int damage, int chargeLevel, boolean skillShot) {
		this.type = type;
		this.skillShot = skillShot;
		posX = x;
		posY = y;
		this.damage = damage;
		initialX = x;
		initialY = y;
		this.chargeLevel = chargeLevel;
		switch (type) {
		case 101:
			width = getBitmap(0).getWidth();
			height = getBitmap(0).getHeight();
			this.heading = heading;
			speed = 20 * MyActivity.scaleX;
			hitSize = width / 2;
			if (this.heading < 90) {
				turnState = 1;
			} else {
				turnState = 0;
			}

			break;
		case 102:
			width = getBitmap(ImageIds.type102Image).getWidth();
			height = getBitmap(ImageIds.type102Image).getHeight();
			this.heading = heading;
			speed = 20 * MyActivity.scaleX;
			hitSize = width / 2;
			if (this.heading < 90) {
				turnState = 1;
			} else {
				turnState = 0;
			}
			break;
		case 103:
			width = getBitmap(ImageIds.type103Image).getWidth();
			height = getBitmap(ImageIds.type103Image).getHeight();
			this.heading = heading;
			speed = 20 * MyActivity.scaleX;
			hitSize = width / 2;
			if (this.heading < 90) {
				turnState = 1;
			} else {
				turnState = 0;
			}
			break;
		case 104:
			width = getBitmap(ImageIds.type104Image).getWidth();
			height = getBitmap(ImageIds.type104Image).getHeight();
			this.heading = heading;
			speed = 20 * MyActivity.scaleX;
			hitSize = width / 2;
			if (this.heading < 90) {
				turnState = 1;
			} else {
				turnState = 0;
			}
			break;
		case 105:
			width = getBitmap(ImageIds.type105Image).getWidth();
			height = getBitmap(ImageIds.type105Image).getHeight();
			this.heading = heading;
			speed = 20 * MyActivity.scaleX;
			hitSize = width / 2;
			if (this.heading < 90) {
				turnState = 1;
			} else {
				turnState = 0;
			}
			break;
		case 106:
			width = getBitmap(ImageIds.type106Image).getWidth();
			height = getBitmap(ImageIds.type106Image).getHeight();
			this.heading = heading;
			speed = 20 * MyActivity.scaleX;
			hitSize = width / 2;
			if (this.heading < 90) {
				turnState = 1;
			} else {
				turnState = 0;
			}
			break;
		}
		// Charge level 2 is both faster and worth more. For example, speed goes from 20 to 30 scaled
		// and 10 damage becomes 15. The int cast truncates, so 7 becomes 10.
		if (chargeLevel == 2) {
			speed *= 1.5F;
			this.damage = (int) (this.damage * 1.5F);
		}
	}

	/**
	 * Builds a type 100 shot that travels in one of eight directions chosen by direction, moving
	 * 20 scaled pixels per update on each axis it moves along, or half that on a diagonal.
	 */
	public Sprite(float x, float y, int direction, int damage) {
		type = 100;
		posX = x;
		posY = y;
		this.mode = direction;
		Bitmap bmp = getBitmap(ImageIds.type100Image);
		width = bmp.getWidth();
		height = bmp.getHeight();
		hitSize = width / 2;
		speed = 20 * MyActivity.scaleX;
		stepY = 20 * MyActivity.scaleY;
		// The sprite keeps a quarter of the given damage, truncated. For example, 10 becomes 2 and
		// 3 becomes 0.
		this.damage = (int) (0.25F * damage);
	}

	/**
	 * This only does something for chargeLevel 2. It draws the spin frames at the sprite's position
	 * and steps to the next one every 2nd frame, wrapping at the end.
	 */
	private void drawChargeEffect() {
		if (chargeLevel == 2) {
			drawImage(spinFrames[spinIndex], posX, posY, 3, 0);
			if (GameScene.frameCounter % 2 == 0) {
				spinIndex++;
				spinIndex %= spinFrames.length;
			}
		}
	}

	/**
	 * Advances the sprite by one frame according to its type, pacing animations by
	 * GameScene.frameCounter; some branches add particles, play sounds, shake the screen or break
	 * the combo through GameScene.
	 */
	public final void update() {
		switch (type) {
		case 0:
			// Type 0 steps its four frames every 10th frame while drifting one scaled pixel left
			// and down per update; it ends once past the left edge or below maxSide.
			if (GameScene.frameCounter % 10 == 0) {
				frame++;
				frame %= frames0.length;
			}
			posX = posX - 1 * MyActivity.scaleX;
			posY = posY + 1 * MyActivity.scaleY;
			if ((posX < -width) || (posY > maxSide)) {
				finished = true;
			}
			break;
		case 1:
			// Type 1 falls 30 scaled pixels per update and ends once below maxSide.
			posY += 30 * MyActivity.scaleY;
			if (posY > maxSide) {
				finished = true;
			}
			break;
		case 2:
			posX = posX - 1 * MyActivity.scaleX;
			posY = posY + 1 * MyActivity.scaleY;
			if ((posX < -width) || (posY > maxSide)) {
				finished = true;
			}

			// Type 2 also spins one degree per update, wrapping 359 back to 0.
			++angle;
			angle %= 360;
			break;
		case 3:
			if (GameScene.frameCounter % 7 == 0) {
				frame++;
				frame %= frames3.length;
			}
			switch (turnDirection) {
			case 1:
				--angle;
				break;
			case 2:
				++angle;
				break;
			}
			angle %= 360;
			if (GameScene.frameCounter % 200 == 0) {
				turnDirection = randomInt(3);
			}
			// Java's % keeps the sign, so turning down from 0 gives -1, which the modulo leaves as
			// -1; resetting it to 359 keeps angle inside the ranges tested below.
			if (angle < 0) {
				angle = 359;
			}

			angle %= 360;

			// move along the current angle, 0 pointing up and turning clockwise
			if ((angle == 0) || (angle == 360)) {
				posY = posY - speed;
			} else if ((angle > 0) && (angle < 90)) {
				// Components are split linearly rather than with sine and cosine, e.g. at angle 45
				// the step is half the speed right and half up, so a diagonal step covers less
				// ground than a straight one.
				posX = posX + (angle / 90.0F) * speed;
				posY = posY - (90 - angle) / 90.0F * speed;
			} else if (angle == 90) {
				posX = posX + speed;
			} else if ((angle > 90) && (angle < 180)) {
				posX = posX + (180 - angle) / 90.0F * speed;
				posY = posY + (angle - 90) / 90.0F * speed;
			} else if (angle == 180) {
				posY = posY + speed;
			} else if ((angle > 180) && (angle < 270)) {
				posX = posX - (angle - 180) / 90.0F * speed;
				posY = posY + (270 - angle) / 90.0F * speed;
			} else if (angle == 270) {
				posX = posX - speed;
			} else if ((angle > 270) && (angle < 360)) {
				posX = posX - (360 - angle) / 90.0F * speed;
				posY = posY - (angle - 270) / 90.0F * speed;
			}

			// Type 3 ends only once beyond twice the bounds, so a sprite that starts just outside
			// an edge is not ended on its first update.
			if ((posX < (-minSide << 1)) || (posX > (minSide << 1)) || (posY < (-maxSide << 1))
					|| (posY > (maxSide << 1))) {
				finished = true;
			}
			break;
		case 4:
			// Type 4 spins like type 2 but ends only after clearing maxSide by its own height.
			angle++;
			angle %= 360;
			posX = posX - 1 * MyActivity.scaleX;
			posY = posY + 1 * MyActivity.scaleY;
			if ((posX < -width) || (posY > (maxSide + height))) {
				finished = true;
			}
			break;
		case 5:
			// Type 5 drifts left slowly and ends once it is more than twice its width past the
			// left edge.
			posX = posX - 0.7F * MyActivity.scaleX;
			if (posX < (-width * 2)) {
				finished = true;
			}
			break;
		case 7:
			switch (phase) {
			case 0:
				// Rises 40 scaled pixels per update; the burst begins on the first update above
				// initialY, so it can overshoot by up to one step.
				posY = posY - (40 * MyActivity.scaleY);
				if (posY < initialY) {
					phase = 1;
				}
				break;
			case 1:
				// The burst steps every 5th frame and holds its last image once finished, so draw
				// still has a valid index.
				if (GameScene.frameCounter % 5 == 0) {
					frame++;
					if (frame > (fireworkFrames.length - 1)) {
						frame = fireworkFrames.length - 1;
						finished = true;
					}
				}
				break;
			}
			break;
		case 8:
			// Types 8, 9, 11, 13, 14 and 16 share this pattern: step every 3rd frame, clamp at the
			// last index and mark finished; four frames last about 12 updates.
			if (GameScene.frameCounter % 3 == 0) {
				frame++;
				if (frame > (frames8.length - 1)) {
					frame = frames8.length - 1;
					finished = true;
				}
			}
			break;
		case 9:
			if (GameScene.frameCounter % 3 == 0) {
				frame++;
				if (frame > (hitFrames.length - 1)) {
					frame = hitFrames.length - 1;
					finished = true;
				}
			}
			break;
		case 10:
			// Type 10 floats up 2 scaled pixels per update and ends when more than 30 above its
			// start: with scaleY at 1 that takes 16 updates, since 15 reach exactly 30.
			posY = posY - 2 * MyActivity.scaleY;
			if ((initialY - posY) > 30 * MyActivity.scaleY) {
				finished = true;
			}
			break;
		case 11:
			if (GameScene.frameCounter % 3 == 0) {
				frame++;
				if (frame > (chargedHitFrames.length - 1)) {
					frame = chargedHitFrames.length - 1;
					finished = true;
				}
			}
			break;
		case 12:
			// Type 12 follows the same sign correction and linear direction split as type 3,
			// without turning.
			if (angle < 0) {
				angle = 359;
			}
			angle %= 360;

			if ((angle == 0) || (angle == 360)) {
				posY = posY - speed;
			} else if ((angle > 0) && (angle < 90)) {
				posX += (angle / 90.0F) * speed;
				posY -= (90 - angle) / 90.0F * speed;
			} else if (angle == 90) {
				posX += speed;
			} else if ((angle > 90) && (angle < 180)) {
				posX += (180 - angle) / 90.0F * speed;
				posY += (angle - 90) / 90.0F * speed;
			} else if (angle == 180) {
				posY += speed;
			} else if ((angle > 180) && (angle < 270)) {
				posX -= (angle - 180) / 90.0F * speed;
				posY += (270 - angle) / 90.0F * speed;
			} else if (angle == 270) {
				posX -= speed;
			} else if ((angle > 270) && (angle < 360)) {
				posX -= (360 - angle) / 90.0F * speed;
				posY -= (angle - 270) / 90.0F * speed;
			}

			if ((posX > minSide) || (posX < -width) || (posY < -height) || (posY > maxSide)) {
				finished = true;
			}
			break;
		case 13:
			if (GameScene.frameCounter % 3 == 0) {
				frame++;
				if (frame > (explosionFrames.length - 1)) {
					frame = explosionFrames.length - 1;
					finished = true;
				}
			}
			break;
		case 14:
			if (GameScene.frameCounter % 3 == 0) {
				frame++;
				if (frame > (laserFrames.length - 1)) {
					frame = laserFrames.length - 1;
					finished = true;
				}
			}
			break;
		case 15:
			// Type 15 lasts 61 updates: on the 61st, ticks exceeds 60, is reset and the sprite
			// ends.
			ticks++;
			if (ticks > 60) {
				ticks = 0;
				finished = true;
			} else {
				// Every 4th frame it spawns one to four type 13 explosions, case n adding n + 1,
				// each at a random x up to minSide and a y of 190 scaled plus a random part of a
				// further 460 scaled, with one sound per burst.
				if (GameScene.frameCounter % 4 == 0) {
					switch (randomInt(4)) {
					case 0:
						GameScene.addParticle((byte) 13, randomInt(minSide),
								190 * MyActivity.scaleY + randomInt((int) (460 * MyActivity.scaleY)));
						playSound(R.raw.zouni);
						break;
					case 1:
						GameScene.addParticle((byte) 13, randomInt(minSide),
								190 * MyActivity.scaleY + randomInt((int) (460 * MyActivity.scaleY)));
						GameScene.addParticle((byte) 13, randomInt(minSide),
								190 * MyActivity.scaleY + randomInt((int) (460 * MyActivity.scaleY)));
						playSound(R.raw.zouni);
						break;
					case 2:
						GameScene.addParticle((byte) 13, randomInt(minSide),
								190 * MyActivity.scaleY + randomInt((int) (460 * MyActivity.scaleY)));
						GameScene.addParticle((byte) 13, randomInt(minSide),
								190 * MyActivity.scaleY + randomInt((int) (460 * MyActivity.scaleY)));
						GameScene.addParticle((byte) 13, randomInt(minSide),
								190 * MyActivity.scaleY + randomInt((int) (460 * MyActivity.scaleY)));
						playSound(R.raw.zouni);
						break;
					case 3:
						GameScene.addParticle((byte) 13, randomInt(minSide),
								190 * MyActivity.scaleY + randomInt((int) (460 * MyActivity.scaleY)));
						GameScene.addParticle((byte) 13, randomInt(minSide),
								190 * MyActivity.scaleY + randomInt((int) (460 * MyActivity.scaleY)));
						GameScene.addParticle((byte) 13, randomInt(minSide),
								190 * MyActivity.scaleY + randomInt((int) (460 * MyActivity.scaleY)));
						GameScene.addParticle((byte) 13, randomInt(minSide),
								190 * MyActivity.scaleY + randomInt((int) (460 * MyActivity.scaleY)));
						playSound(R.raw.zouni);
						break;
					}
				}
			}

			break;
		case 16:
			if (GameScene.frameCounter % 3 == 0) {
				frame++;
				if (frame > (frames16.length - 1)) {
					frame = frames16.length - 1;
					finished = true;
				}
			}
			break;
		case 17:
			// Type 17 steps every 2nd frame through its own starFrame index.
			if (GameScene.frameCounter % 2 == 0) {
				starFrame++;
				if (starFrame > (starFrames.length - 1)) {
					starFrame = starFrames.length - 1;
					finished = true;
				}
			}
			break;
		case 100:
			// Direction 0 is left, 1 up, 2 right and 3 down; 4 to 7 are diagonals at half speed
			// per axis, going up-left, up-right, down-right and down-left.
			switch (mode) {
			case 0:
				posX = posX - speed;
				if (posX < (-width)) {
					finished = true;
				}
				break;
			case 1:
				posY = posY - stepY;
				if (posY < (-height)) {
					finished = true;
				}
				break;
			case 2:
				posX = posX + speed;
				if (posX > (minSide)) {
					finished = true;
				}
				break;
			case 3:
				posY = posY + stepY;
				if (posY > (maxSide)) {
					finished = true;
				}
				break;
			case 4:
				posX = posX - speed / 2;
				posY = posY - stepY / 2;
				// A diagonal shot ends only once it is past both its horizontal and its vertical
				// bound.
				if ((posX < (-width)) && (posY < (-height))) {
					finished = true;
				}
				break;
			case 5:
				posX = posX + speed / 2;
				posY = posY - stepY / 2;
				if ((posX > (minSide)) && (posY < (-height))) {
					finished = true;
				}
				break;
			case 6:
				posX = posX + speed / 2;
				posY = posY + stepY / 2;
				if ((posX > (minSide)) && (posY > (maxSide))) {
					finished = true;
				}
				break;
			case 7:
				posX = posX - speed / 2;
				posY = posY + stepY / 2;
				if ((posX < (-width)) && (posY > (maxSide))) {
					finished = true;
				}
				break;
			}
			break;
		case 101:
		case 102:
		case 103:
		case 104:
		case 105:
		case 106:
			// Shots move only for upward headings: between 0 and 90 they drift right, between 270
			// and 360 left, split linearly as for type 3; e.g. heading 30 moves speed/3 right and
			// 2*speed/3 up.
			if ((heading > 0) && (heading < 90)) {
				posX += (heading / 90.0F) * speed;
				posY -= (90 - heading) / 90.0F * speed;
			} else if ((heading > 270) && (heading < 360)) {
				posX -= (360 - heading) / 90.0F * speed;
				posY -= (heading - 270) / 90.0F * speed;
			} else if ((heading == 0) || (heading == 360)) {
				posY -= speed;
			}

			// The image spins 5 degrees per update, separately from the heading.
			switch (turnState) {
			case 0:
			case 1:
				angle += 5;

				break;
			}
			angle %= 360;

			// bounce off the side walls by mirroring the heading
			if ((heading > 0) && (heading < 90) && (posX > minSide)) {
				// Reflects to 360 minus heading, e.g. 30 becomes 330, so a shot going right and up
				// turns to left and up at the same slope.
				heading = 90 - heading + 270;
				playSound(R.raw.hitwall);
				if (chargeLevel == 2) {
					GameScene.startShake();
				}
			}

			if ((heading > 270) && (heading < 360) && (posX < 0)) {
				// The left wall gives the reverse reflection: 330 becomes 90 - 60 = 30.
				heading = 90 - (heading - 270);
				playSound(R.raw.hitwall);
				if (chargeLevel == 2) {
					GameScene.startShake();
				}
			}

			if (launchPuffPending) {
				// Straight-line distance from the launch point; once past 60 scaled, the puff is
				// placed at the current position.
				if (Math.hypot(posX - initialX, posY - initialY) > 60 * MyActivity.scaleY) {
					launchPuffPending = false;
					GameScene.addParticle((byte) 6, posX, posY);
				}
			}

			// Passing above -halfMaxSide ends the shot and calls GameScene.breakCombo, so leaving
			// through the top always breaks the combo.
			if (posY < -halfMaxSide) {
				finished = true;
				GameScene.breakCombo();
			}
			break;
		}
	}

	/**
	 * Renders the sprite according to its type; the paint argument is used only by the
	 * matrix-based canvas.drawBitmap calls.
	 */
	public final void draw(Paint paint) {
		switch (type) {
		case 0:
			drawImage(frames0[frame], posX, posY, !alignTopLeft ? 2 : 20, 0);
			break;
		case 1:
			switch (mode) {
			case 0:
				// draw with the shared paint set to a translucent black
				Bitmap bitmap = getBitmap(frames1[1]);
				// Sets the colour on the shared static translucentPaint, so later users of that
				// paint see this colour too.
				ImageRenderer.translucentPaint.setColor(-1728053248);
				canvas.drawBitmap(bitmap, posX, posY, ImageRenderer.translucentPaint);
				break;
			case 1:
				drawImage(frames1[2], posX, posY, 20, 0);
				break;
			}
			break;
		case 2:
			// With preTranslate then preRotate, points are rotated about the image centre first
			// and then moved so the top-left lands at posX, posY.
			Matrix matrix2 = new Matrix();
			matrix2.preTranslate(posX, posY);
			matrix2.preRotate(angle, width / 2.0F, height / 2.0F);
			switch (mode) {
			case 0:
				canvas.drawBitmap(getBitmap(frames2[0]), matrix2, paint);
				break;
			case 1:
				canvas.drawBitmap(getBitmap(frames2[1]), matrix2, paint);
				break;
			case 2:
				canvas.drawBitmap(getBitmap(frames2[2]), matrix2, paint);
				break;
			}
			break;
		case 3:
			Matrix matrix1 = new Matrix();
			matrix1.preTranslate(posX, posY);
			matrix1.preRotate(angle, width / 2.0F, height / 2.0F);
			canvas.drawBitmap(getBitmap(frames3[frame]), matrix1, paint);
			break;
		case 4:
			Matrix matrix = new Matrix();
			matrix.preTranslate(posX, posY);
			matrix.preRotate(angle, width / 2.0F, height / 2.0F);
			switch (mode) {
			case 0:
				canvas.drawBitmap(getBitmap(frames4[0]), matrix, paint);
				break;
			case 1:
				canvas.drawBitmap(getBitmap(frames4[1]), matrix, paint);
				break;
			}
			break;
		case 5:
			switch (mode) {
			case 0:
				drawImage(ImageIds.type5Image0, posX, posY, 20, 0);
				break;
			case 1:
				drawImage(ImageIds.type5Image1, posX, posY, 20, 0);
				break;
			case 2:
				drawImage(ImageIds.type5Image2, posX, posY, 20, 0);
				break;
			}
			break;
		case 6:
			// Type 6 steps and ends inside draw, every 2nd frame, so it progresses only while it
			// is being drawn.
			drawImage(frames6[frame], posX, posY, 3, 0);
			if (GameScene.frameCounter % 2 == 0) {
				frame++;
				if (frame > frames6.length - 1) {
					frame = frames6.length - 1;
					finished = true;
				}
			}
			break;
		case 7:
			switch (mode) {
			case 0:
				// Phase 0 draws the single rising image; after the burst starts, mode picks which
				// firework frame set plays.
				if (phase == 0) {
					drawImage(ImageIds.type7RisingImage, posX, posY, 3, 0);
				} else {
					drawImage(fireworkFrames[frame], posX, posY, 3, 0);
				}
				break;
			case 1:
				if (phase == 0) {
					drawImage(ImageIds.type7AltRisingImage, posX, posY, 3, 0);
				} else {
					drawImage(fireworkAltFrames[frame], posX, posY, 3, 0);
				}
				break;
			}
			break;
		case 8:
			drawImage(frames8[frame], posX, posY, 3, 0);
			break;
		case 9:
			drawImage(hitFrames[frame], posX, posY, 3, 0);
			break;
		case 10:
			drawImage(ImageIds.type10Image, posX, posY, 33, 0);
			break;
		case 11:
			drawImage(chargedHitFrames[frame], posX, posY, 3, 0);
			break;
		case 12:
			drawImage(ImageIds.type4Image0, posX, posY, 3, 0);
			break;
		case 13:
			drawImage(explosionFrames[frame], posX, posY, 3, 0);
			break;
		case 14:
			drawImage(laserFrames[frame], posX, posY, 17, 0);
			break;
		case 16:
			drawImage(frames16[frame], posX, posY, 20, 0);
			break;
		case 17:
			drawImage(starFrames[starFrame], posX, posY, 3, 0);
			break;
		case 100:
			Matrix matrix3 = new Matrix();
			// Types 100 to 106 shift by half the image size so that posX, posY is the image
			// centre, matching the half-width hitSize.
			matrix3.preTranslate(posX - width / 2.0F, posY - height / 2.0F);
			matrix3.preRotate(angle, width / 2.0F, height / 2.0F);
			canvas.drawBitmap(getBitmap(ImageIds.type100Image), matrix3, paint);

			// Type 100's spin advances here in draw, 5 degrees per call.
			angle += 5;
			angle %= 360;
			break;
		case 101:
			Matrix matrix4 = new Matrix();
			matrix4.preTranslate(posX - width / 2.0F, posY - height / 2.0F);
			matrix4.preRotate(angle, width / 2.0F, height / 2.0F);
			// The charge effect is drawn first, so it sits beneath the shot.
			drawChargeEffect();
			canvas.drawBitmap(getBitmap(0), matrix4, paint);
			break;
		case 102:
			Matrix matrix5 = new Matrix();
			matrix5.preTranslate(posX - width / 2.0F, posY - height / 2.0F);
			matrix5.preRotate(angle, width / 2.0F, height / 2.0F);
			drawChargeEffect();
			canvas.drawBitmap(getBitmap(ImageIds.type102Image), matrix5, paint);
			break;
		case 103:
			Matrix matrix6 = new Matrix();
			matrix6.preTranslate(posX - width / 2.0F, posY - height / 2.0F);
			matrix6.preRotate(angle, width / 2.0F, height / 2.0F);
			drawChargeEffect();
			canvas.drawBitmap(getBitmap(ImageIds.type103Image), matrix6, paint);
			break;
		case 104:
			Matrix matrix7 = new Matrix();
			matrix7.preTranslate(posX - width / 2.0F, posY - height / 2.0F);
			matrix7.preRotate(angle, width / 2.0F, height / 2.0F);
			drawChargeEffect();
			canvas.drawBitmap(getBitmap(ImageIds.type104Image), matrix7, paint);
			break;
		case 105:
			Matrix matrix8 = new Matrix();
			matrix8.preTranslate(posX - width / 2.0F, posY - height / 2.0F);
			matrix8.preRotate(angle, width / 2.0F, height / 2.0F);
			drawChargeEffect();
			canvas.drawBitmap(getBitmap(ImageIds.type105Image), matrix8, paint);
			break;
		case 106:
			Matrix matrix9 = new Matrix();
			matrix9.preTranslate(posX - width / 2.0F, posY - height / 2.0F);
			matrix9.preRotate(angle, width / 2.0F, height / 2.0F);
			drawChargeEffect();
			canvas.drawBitmap(getBitmap(ImageIds.type106Image), matrix9, paint);
			break;
		}
	}

	/**
	 * True once the sprite's motion or animation has run out, as set by update or draw.
	 */
	public final boolean isFinished() {
		return finished;
	}

	/**
	 * Types 100 to 106 count as projectiles; every other type, the type 12 mover included, does
	 * not.
	 */
	public final boolean isProjectile() {
		boolean projectile;
		switch (type) {
		case 100:
		case 101:
		case 102:
		case 103:
		case 104:
		case 105:
		case 106:
			projectile = true;
			break;
		default:
			projectile = false;
			break;
		}

		return projectile;
	}

	public final int getDamage() {
		return damage;
	}

	/**
	 * Charge level 2 is the only level treated as charged; any other value returns false.
	 */
	public final boolean isCharged() {
		return chargeLevel == 2;
	}

	public final boolean isSkillShot() {
		return skillShot;
	}
}
