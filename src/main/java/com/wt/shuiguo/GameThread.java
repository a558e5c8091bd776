/*
 * Runs the game loop on its own thread. Each pass applies any pending scene change, adopts the
 * game last given to setGame, runs queued input tasks, then blocks until a surface exists and
 * rendering is not paused before it draws and updates one frame. Other threads steer it only by
 * changing fields under this object's monitor and notifying the waiting loop. Nothing is drawn
 * until attachSurface is called, and shutdown ends the loop and waits for it.
 */
package com.wt.shuiguo;

import game.GameScene2;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.util.ArrayList;

import com.wt.bitmap.ImageRenderer;

public final class GameThread extends Thread {
	/**
	 * Pending Runnables from other threads, run first-in first-out at the start of each pass and
	 * guarded by this object's monitor.
	 */
	private ArrayList events;
	private boolean exiting;
	private GameLogic game;
	/**
	 * The game actually drawn this pass; it is copied from game only between frames, so a switch
	 * never lands mid-frame.
	 */
	private GameLogic cachedGame;
	private boolean surfaceReady;
	private boolean renderingPaused;
	private SurfaceHolder surfaceHolder;

	public GameThread(GameLogic game, SurfaceHolder surfaceHolder) {
		this.game = game;
		this.cachedGame = game;
		this.surfaceHolder = surfaceHolder;
		this.events = new ArrayList();
		this.exiting = false;
		this.surfaceReady = false;
		this.renderingPaused = false;
	}
	
	private Runnable pollEvent() {
		Runnable event = null;
		synchronized (this) {
			if (this.events.size() > 0) {
				event = (Runnable) this.events.remove(0);
			}
		}
		return event;
	}
	
	public final void attachSurface() {
		synchronized (this) {
			this.surfaceReady = true;
			notify();
		}
	}

	public final void setGame(GameLogic game) {
		synchronized (this) {
			this.game = game;
		}
	}

	public final void queueEvent(Runnable event) {
		synchronized (this) {
			this.events.add(event);
		}
	}

	public final void detachSurface() {
		synchronized (this) {
			this.surfaceReady = false;
			notify();
		}
	}

	public final void pauseRendering() {
		synchronized (this) {
			this.renderingPaused = true;
		}
	}

	public final void resumeRendering() {
		synchronized (this) {
			this.renderingPaused = false;
			notify();
		}
	}
	
	public final void shutdown() {
		synchronized (this) {
			this.exiting = true;
			notify();
		}
		try {
			join();
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
		}
	}
	
	public final void run() {
		while (!this.exiting) {
			GameScene2.flushPendingScene();
			synchronized (this) {
				if (this.cachedGame == null || this.cachedGame != this.game) {
					this.cachedGame = this.game;
				}
			}
			
			synchronized (this) {
				// Events run while this monitor is held, so queueEvent and the state setters block
				// until the queue is drained.
				for (Runnable event = pollEvent(); event != null; event = pollEvent()) {
					event.run();
				}
				
				// Block until the surface is available and rendering is enabled
				while (!this.exiting && (this.renderingPaused || !this.surfaceReady)) {
					try {
						wait();
					} catch (InterruptedException ex) {
						ex.printStackTrace();
					}
				}
				
				if (this.exiting) {
					break;
				}
			}
			
			synchronized (this.surfaceHolder) {
				long startTime = System.currentTimeMillis();
				// Drawing and update run under the ImageRenderer class lock, and the locked
				// canvas, possibly null, is published through its static canvas field.
				synchronized (ImageRenderer.class) {
					if (this.cachedGame.canDraw()) {
						Canvas canvas = null;
						try {
							canvas = this.surfaceHolder.lockCanvas(null);
							ImageRenderer.canvas = canvas;
							if (canvas != null) {
								canvas.drawColor(0xc8000000);
								this.cachedGame.draw();
							}
						} finally {
							if (canvas != null) {
								this.surfaceHolder.unlockCanvasAndPost(canvas);
							}
						}
					}
					
					// update runs every frame even when canDraw is false, so game state keeps
					// moving while nothing is drawn.
					this.cachedGame.update();
				}
				long frameTime = System.currentTimeMillis() - startTime;
				// Holds each frame to at least 30 ms: a 12 ms frame sleeps 18 ms, while a 40 ms
				// frame starts the next pass at once.
				if (frameTime < 30L) {
					try {
						Thread.sleep(30L-frameTime);
					} catch (InterruptedException ex) {
					}
				}
			}
		}
	}
}
