/*
 * Contract a scene meets so the game thread can draw it, update it and pass it touches.
 */
package com.wt.shuiguo;

public interface GameLogic {
	public abstract void update();
	
	public abstract void draw();
	
	public abstract boolean enterScene();
	
	public abstract void onTouch(int action, float x, float y, int pointerCount, int pointerIndex);
	
	boolean canDraw();
	
	public abstract void requestRedraw();
}
