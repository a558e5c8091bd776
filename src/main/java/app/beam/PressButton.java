/*
 * A two-image touch button that draws its pressed image while pressed and its normal image
 * otherwise. onTouch() marks the button pressed when the touch lands in its hit area.
 * isPressedAt() then reports whether a later point, such as the release point, is still inside
 * that area while pressed, and release() clears the state. The hit area is a circle or a
 * rectangle, placed according to how the drawing anchor positions the image.
 */
package app.beam;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.wt.bitmap.ImageRenderer;

public final class PressButton extends ImageRenderer {
	private int normalImageId, pressedImageId;
	
	private boolean pressed;

	private float hitX, hitY, hitRadius;

	private float x, y, width, height;

	private byte buttonType;

	private int hitShape;

	private int drawAnchor;

	private Bitmap scaledBitmap;

	public PressButton(int normalImageId, int pressedImageId, float x, float y, int drawAnchor, int hitShape) {
		this.normalImageId = normalImageId;
		this.pressedImageId = pressedImageId;
		ImageRenderer.getBitmap(normalImageId);
		ImageRenderer.getBitmap(pressedImageId);
		this.buttonType = 1;
		
		this.x = x;
		this.y = y;
		// The hit rectangle and circle are both sized from the normal image, so the pressed image
		// is expected to match it.
		this.width = ImageRenderer.getBitmap(normalImageId).getWidth();
		this.height = ImageRenderer.getBitmap(normalImageId).getHeight();
		
		this.drawAnchor = 3;
		this.hitShape = 20;

		// With anchor 3, x and y are the image centre, so a 100x40 image at (200, 300) gets a hit
		// rectangle whose corner is at (150, 280); with anchor 20, x and y are the top-left
		// corner, so the circle centre shifts by half the size.
		if (this.drawAnchor == 3) {
			switch (this.hitShape) {
			case 3:
				this.hitX = x;
				this.hitY = y;
				this.hitRadius = (this.width / 2);
				break;
			case 20:
				this.hitX = x - (this.width / 2);
				this.hitY = y - (this.height / 2);
				break;
			}
		} else if (this.drawAnchor == 20) {
			switch (this.hitShape) {
			case 3:
				this.hitX = x + (this.width / 2);
				this.hitY = y + (this.height / 2);
				this.hitRadius = (this.width / 2);
				break;
			case 20:
				this.hitX = x;
				this.hitY = y;
				break;
			}
		}
		
		// Only type 0 pre-builds a copy scaled to 0.8, which draw() shows while the button is
		// pressed.
		switch (this.buttonType) {
		case 0:
			Bitmap bitmap = ImageRenderer.getBitmap(0);
			Matrix matrix = new Matrix();
			matrix.setScale(0.8f, 0.8f);
			this.scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			break;
		}
	}
	
	private void press() {
		switch (this.buttonType) {
		case 0:
		case 1:
			this.pressed = true;
			break;
		}
	}

	public final void draw() {
		switch (this.buttonType) {
		case 0:
			if (this.pressed) {
				drawBitmap(this.scaledBitmap, this.x, this.y, this.drawAnchor, 0);
			} else {
				drawImage(0, this.x, this.y, this.drawAnchor, 0);
			}
			break;
		case 1:
			if (this.pressed) {
				drawImage(this.pressedImageId, this.x, this.y, this.drawAnchor, 0);
			} else {
				drawImage(this.normalImageId, this.x, this.y, this.drawAnchor, 0);
			}			
			break;
		}
	}

	/**
	 * This returns false unless onTouch() pressed the button first, so a release only counts when
	 * it follows a press inside the area.
	 */
	public final boolean isPressedAt(float x, float y) {
		if (this.pressed) {
			switch (this.hitShape) {
			case 3:
				if (isInCircle(x, y, this.hitX, this.hitY, this.hitRadius)) {
					return true;
				}
				break;
			case 20:
				if (isInRect(x, y, this.hitX, this.hitY, this.width, this.height)) {
					return true;
				}
				break;
			}
		}
		return false;
	}

	public final void release() {
		switch (this.buttonType) {
		case 0:
		case 1:
			this.pressed = false;
			break;
		}
	}

	/**
	 * A touch outside the area leaves the pressed state unchanged rather than clearing it.
	 */
	public final void onTouch(float touchX, float touchY) {
		switch (this.hitShape) {
		case 3:
			if (isInCircle(touchX, touchY, this.hitX, this.hitY, this.hitRadius)) {
				press();
			}
			break;
		case 20:
			if (isInRect(touchX, touchY, this.hitX, this.hitY, this.width, this.height)) {
				press();
			}
			break;
		}
	}
	
	public final boolean isPressed() {
		return this.pressed;
	}
}
