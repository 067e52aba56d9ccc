package com.games.birdarchery;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Runs the render loop on its own thread. While run is true, each pass measures deltaTime for the
 * movers, sleeps to keep frame starts about FRAME_DELAY ms apart, and locks the surface canvas. It
 * then calls Playview.onDraw inside a block synchronized on the holder and posts the canvas.
 * setRunning(false) ends the loop after the current pass.
 */
public class GameThread extends Thread {
	private boolean run = false;
	public int FRAME_DELAY = 20;
	public long mLastTime;
	private SurfaceHolder surfaceHolder;
	Playview gameView;
	public static float deltaTime; // seconds since the previous frame, capped in run()

	public GameThread() {
	}

	public GameThread(SurfaceHolder sh, Playview mainCanvas) {
		surfaceHolder = sh;
		gameView = mainCanvas;
		Playview.mSurfaceHolder = sh;
	}

	public void setRunning(boolean b) {
		this.run = b;
	}

	public SurfaceHolder getSurfaceHolder() {
		return surfaceHolder;
	}

	@SuppressLint("WrongCall")
	@Override
	public void run() {
		Canvas c;
		long mNow, delayMillis;
		long lastTimeStamp = System.nanoTime();

		while (run) {
			c = null;
			mNow = System.currentTimeMillis();
			// The sleep is FRAME_DELAY minus the time since the previous frame start. For example,
			// 7 ms elapsed gives a 13 ms sleep; a zero or negative value skips sleeping.
			delayMillis = FRAME_DELAY + mLastTime - mNow;
			deltaTime = (System.nanoTime() - lastTimeStamp) / 1000000000.0f;
			lastTimeStamp = System.nanoTime();
			// The cap stops a long stall from moving birds a huge distance in a single frame.
			if(deltaTime> 3.15f)
			{
				deltaTime = 3.15f;
			}
			if (delayMillis > 0) {
				try {
					sleep(delayMillis);
				} catch (InterruptedException ex) {
				}
			}

			mLastTime = mNow;
			try {
				c = surfaceHolder.lockCanvas(null);
				synchronized (surfaceHolder) {
					gameView.onDraw(c);
				}
			} finally {
				// A canvas is posted only when lockCanvas actually returned one.
				if (c != null) {
					surfaceHolder.unlockCanvasAndPost(c);
				}
			}
		}
	}

}
