/*
 * Scrolls one cloud leftward by a fixed number of pixels per frame, not scaled by deltaTime. It
 * freezes while the level has failed, is complete, or the pause panel is up. Once it is fully off
 * the left edge, it jumps to the right edge and takes a random cloud bitmap and speed; its height
 * never changes.
 */
package com.games.birdarchery;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;

public class Cloud {
	private Bitmap img;
	private int cloudx, speedx;
	private float top;
	private Random r = new Random();

	public Cloud(Bitmap img, int cloudx, int speedx, float top) {
		this.img = img;
		this.cloudx = cloudx;
		this.speedx = speedx;
		this.top = top;
	}

	public void drawcloud(Canvas c) {

		if (!Playview.levelfaild && !Playview.backbuttonpress && !Playview.levelcomplete) {
			if (cloudx > -img.getWidth()) {
				cloudx -= speedx;
			} else if (cloudx <= -img.getWidth()) {
				cloudx = Playview.screenW;
				setnewvalue();
			}
		}
		c.drawBitmap(img, cloudx, top, Playview.clean);
	}

	private void setnewvalue() {

		int cindex = r.nextInt(4);
		switch (cindex) {
		case 0:
			img = Playview.cloudone;
			break;
		case 1:
			img = Playview.cloudtwo;
			break;
		case 2:
			img = Playview.cloudfour;
			break;
		case 3:
			img = Playview.cloud;
			break;
		default:
			break;
		}
		// The new speed is 1 to 3 pixels per frame.
		speedx = r.nextInt(3) + 1;

	}
}
