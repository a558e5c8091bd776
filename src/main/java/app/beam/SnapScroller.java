/*
 * A horizontal pager in which offset is 0 on the first page and runs down to -pageSize * maxPage
 * on the last page. onTouch() drags offset with the finger and, on release, picks a snap mode:
 * state 2 snaps to a page boundary, and state 4 slides back inside the bounds. settle() must be
 * called every frame to animate the snap until the state returns to 0, which isIdle() reports.
 */
package app.beam;

import android.view.MotionEvent;

public final class SnapScroller {
	
	private byte state;        
	public float offset;       
	private float dragAnchor;  
	private float dragDelta;   
	private float pageSize;    
	private int maxPage;    
	private int pageIndex;    
	private float step;
	
	public static SnapScroller create() {
		 return new SnapScroller();
	}
	
	private void setStep(float distance) {
		// The snap speed starts at one tenth of the distance; for a page size of 480, offset moves
		// 48 in the first frame.
		this.step = distance / 10;
	}
	
	private void decelerate() {
		// Each frame the step shrinks by 1 while it is above 10, so a snap slows down but still
		// keeps moving.
		if (this.step > 10) {
			this.step--;
		}
	}
	
	public final void setPageSize(float pageSize) {
		this.pageSize = pageSize;
	}
	
	public final void setMaxPages(int numPages) {
		this.maxPage = numPages - 1;
	}
	
	public final void onTouch(int action, float touchX) {
		float partialDrag;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// The anchor is only reset when no drag is active and no snap is running, so a drag
			// that interrupts a snap keeps measuring from the same page origin.
			if (this.dragDelta == 0 && this.state == 0) {
				this.dragAnchor = this.offset;
			}
			this.dragDelta = touchX - this.offset;
			break;
		case MotionEvent.ACTION_UP:
			// Only the part of the drag that falls short of a whole page matters; a release
			// exactly on a page boundary, or one without a prior grab, starts no snap.
			partialDrag = Math.abs(this.offset - this.dragAnchor);
			if (partialDrag > this.pageSize) {
				partialDrag = partialDrag % this.pageSize;
			}
			
			if (partialDrag != 0 && this.dragDelta != 0) {
				if (this.offset < 0 && this.offset > -this.pageSize * this.maxPage) {	
					this.state = 2;
					setStep(this.pageSize);
				} else {
					this.state = 4;
					setStep(Math.abs(this.offset - this.dragAnchor));
				}
			}
			this.dragDelta = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (this.dragDelta != 0) {
				this.offset = touchX - this.dragDelta;
			}
			break;
		}
	}
	
	public final void settle() {
		switch (this.state) {
		case 2:
			float tmp = Math.abs(this.offset - this.dragAnchor);
			if (tmp > this.pageSize) {
				tmp = tmp % this.pageSize;
			}
			// With a page size of 480 and a drag from 0 to -300, the remainder 300 is at least
			// 240, so the target is one page further and offset slides to -480; a drag to -200
			// slides back to 0 instead.
			if (tmp < this.pageSize / 2) {
				tmp = (int) (Math.abs(this.offset - this.dragAnchor) / this.pageSize) * this.pageSize;
				if (this.offset - this.dragAnchor > 0) {
					this.offset -= this.step;
					if (this.offset < this.dragAnchor + tmp) {
						this.offset = tmp + this.dragAnchor;
						this.state = 0;
					}
				} else if (this.offset - this.dragAnchor < 0) {
					this.offset += this.step;
					if (this.offset > this.dragAnchor - tmp) {
						this.offset = this.dragAnchor - tmp;
						this.state = 0;
					}
				}
			} else if (tmp >= this.pageSize / 2) {
				tmp = ((int) (Math.abs(this.offset - this.dragAnchor) / this.pageSize) + 1) * this.pageSize;
				if (this.offset - this.dragAnchor > 0) {
					this.offset += this.step;
					if (this.offset > this.dragAnchor + tmp) {
						this.offset = tmp + this.dragAnchor;
						if (this.maxPage > 0)
							this.pageIndex--;
						this.state = 0;
					}
				} else if (this.offset - this.dragAnchor < 0) {
					this.offset -= this.step;
					if (this.offset < this.dragAnchor - tmp) {
						this.offset = this.dragAnchor - tmp;
						if (this.pageIndex < this.maxPage) {
							this.pageIndex++;
						}
						this.state = 0;
					}
				}
			}
			decelerate();
			break;
		case 4:
			if (this.offset > 0) {
				this.offset -= this.step;
				if (this.offset < 0) {
					this.offset = 0;
					this.state = 0;
				}
			}
			if (this.offset < -this.maxPage * this.pageSize) {
				this.offset += this.step;
				if (this.offset > -this.maxPage * this.pageSize) {
					this.offset = -this.maxPage * this.pageSize;
					this.state = 0;
				}
			}
			decelerate();
			break;
		}

	}
	
	public final int getPageIndex() {
		// This rounds -offset / pageSize to the nearest page, so an offset of -300 with a page
		// size of 480 gives 0.625, which rounds to page 1.
		int index = (int) (-this.offset / this.pageSize);
		if (-this.offset / this.pageSize - index > 0.5) {
			index++;
		}
		return index;
	}
	
	public final boolean isIdle() {
		return this.state == 0;
	}
	
}
