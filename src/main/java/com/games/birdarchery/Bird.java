/*
 * Moves and draws one bird each frame and keeps its collision rectangle in step. drawbird
 * dispatches on birdindex: indices 0, 2 and 4 fly rightwards through animatebirdright, and 1, 3
 * and 5 fly leftwards through animatebirdleft. Motion, animation and the collision update are
 * skipped while the level has failed, is complete, or the pause panel is up; the bird is still
 * drawn in place then. Leaving the far edge calls setnewvalue, which picks a new height, type,
 * bitmap array and speed through getspeedofbird.
 */
package com.games.birdarchery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.Random;

/**
 * A bird that crosses the screen horizontally with a 30-frame animation and a collision box. After
 * leaving the screen it respawns with a random type, height and speed.
 */
public class Bird {

	private int frameright;
	private int frameleft;
	private Random r = new Random();
	private Bitmap img[];
	private int time;
	/**
	 * The constructor replaces this Rect with the caller's, and set() mutates it in place, so the
	 * caller's Rect object follows the bird.
	 */
	public Rect collisionBox = new Rect();
	/**
	 * Once fall is set, the bird drops faster each frame until it passes the bottom; it is then
	 * repositioned and fall is cleared.
	 */
	public boolean fall = false;
	private int birdindex, birdspeedx;
	private float birdtop;
	/**
	 * For right-moving birds the drawn x is birdx minus the bitmap width. For left-moving birds
	 * birdx is the distance travelled from the right edge, and the drawn x is screenW - birdx.
	 */
	int birdx;

	public Bird(Bitmap img[], int index, int x, int speedx, float top,Rect  collisionBox) {
		this.img = img;
		this.birdindex = index;
		this.birdx = x;
		this.birdspeedx = speedx;
		this.birdtop = top;
		this.collisionBox=collisionBox;
	}

	public void drawbird(Canvas c) {
		if (birdindex == 0) {
			animatebirdright(c);
		} else if (birdindex == 1) {
			animatebirdleft(c);
		}
		if (birdindex == 2) {
			animatebirdright(c);
		} else if (birdindex == 3) {
			animatebirdleft(c);
		} else if (birdindex == 4) {
			animatebirdright(c);
		} else if (birdindex == 5) {
			animatebirdleft(c);
		}

	}

	private void animatebirdright(Canvas c) {
		int left = -img[0].getWidth();
		if (!Playview.levelfaild && !Playview.backbuttonpress && !Playview.levelcomplete) {
			if (birdx < (Playview.screenW+img[0].getWidth())) {
				// Speed is in pixels per second, scaled by the frame time; the compound assignment
				// truncates back to int. With speed 90 and deltaTime 0.02 s the sum grows by 1.8,
				// so birdx advances by 1.
				birdx += (birdspeedx * GameThread.deltaTime);
			} else if (birdx >= (Playview.screenW+img[0].getWidth())) {
				birdx = -img[0].getWidth();
				setnewvalue();
			}
			// collision box
			collisionBox.set((int) (birdx + left + img[0].getWidth() / 4.3),( int) birdtop + img[0].getHeight() / 6, (int) (birdx + left +( img[0].getWidth() * 3.6) / 4),( int)(birdtop + (img[0].getHeight() *3/ 4)));
			// The frame counter wraps at 30, so each img array must hold at least 30 bitmaps.
			frameright++;
			if (frameright >= 30) {
				frameright = 0;
			}
			if (fall) {
				time++;
				// The fall step grows quadratically: 1, 4, 9 px per frame, a total of 14 px after
				// three frames.
				birdtop += time * time;
				if (birdtop > Playview.screenH) {
					// The fallen bird is placed just short of the right exit limit, so it reaches
					// setnewvalue after a short run while still below the screen.
					birdx = Playview.screenW + img[0].getWidth() * 3/ 4;
					time = 0;
					fall = false;
				}
			}

		}
		if (birdindex == 0) {
			c.drawBitmap(img[frameright], birdx + left, birdtop, Playview.clean);
		}
		if (birdindex == 1) {
			c.drawBitmap(img[frameright], birdx + left, birdtop, Playview.clean);
		}
		// draw for red bird
		if (birdindex == 2) {
			c.drawBitmap(img[frameright], birdx + left, birdtop, Playview.clean);
		}

		if (birdindex == 3) {
			c.drawBitmap(img[frameright], birdx + left, birdtop, Playview.clean);
		}
		if (birdindex == 4) {
			c.drawBitmap(img[frameright], birdx + left, birdtop, Playview.clean);
		}
		if (birdindex == 5) {
			c.drawBitmap(img[frameright], birdx + left, birdtop, Playview.clean);
		}
	}

	// set new value for bird
	private void setnewvalue() {
		// nextInt(50) gives 0..49, so the new top lies between 0 and 0.49 of the screen height; on
		// an 800 px screen that is 0 to 392.
		birdtop = (Playview.screenH) * ((r.nextInt(50) / 100.0f));
		birdindex = r.nextInt(6);
		switch (birdindex) {
		case 0:
			img = Playview.birds;
			break;
		case 1:
			img = Playview.birdl;
			break;
		case 2:
			img = Playview.redbirds;
			break;
		case 3:
			img = Playview.redbirdl;
			break;
		case 4:
			img = Playview.abirds;
			break;
		case 5:
			img = Playview.dbird;
			break;
		default:
			break;
		}
		// nextInt(8)+1 gives tiers 1..8. Tiers 1..7 hit their own cases in getspeedofbird, and 8
		// falls to the default.
		birdspeedx = (r.nextInt(8) + 1);
		birdspeedx = getspeedofbird(birdspeedx);
	}

	// animate for left bird
	private void animatebirdleft(Canvas c) {
		int left = Playview.screenW;
		if (!Playview.levelfaild && !Playview.backbuttonpress && !Playview.levelcomplete) {
			// The test simplifies to birdx < screenW + width. The bird therefore moves until its
			// drawn x, screenW - birdx, reaches -width and it is fully off the left edge.
			if (birdx < (Playview.screenW+img[0].getWidth())*2 - birdx) {
				birdx += (birdspeedx * GameThread.deltaTime);
			} else if (birdx >= (Playview.screenW+img[0].getWidth())*2 - birdx) {
				// A birdx of 0 draws the bird at x = screenW, just outside the right edge.
				birdx = 0;
				setnewvalue();

			}
			// collision box
			collisionBox.set((left - birdx + img[0].getWidth() / 11 ),( int) birdtop + img[0].getHeight() / 6 , (left - birdx +( img[0].getWidth() * 3) / 4), (int)(birdtop + (img[0].getHeight() * 3) / 4));
			frameleft++;
			if (frameleft >= 30) {
				frameleft = 0;
			}
			if (fall) {
				time++;
				birdtop += time * time;
				if (birdtop > Playview.screenH) {
					// A negative birdx puts the fallen bird beyond the right edge. With birdtop
					// still below the screen, it crosses unseen to the left exit, where
					// setnewvalue gives it a new height.
					birdx = -img[0].getWidth() * 3 / 4;
					time = 0;
					fall = false;
				}
			}

		}
		c.drawBitmap(img[frameleft], (left - birdx), birdtop, Playview.clean);
	}

	/**
	 * Tier k maps to a random base of 30..49, times k+1, plus an offset; the result is also stored
	 * in birdspeedx. Tier 1 gives 80..118 px/s, and the default tier gives 320..491.
	 */
	int getspeedofbird(int sp) {
		switch (sp) {
		case 1:
			sp = ((r.nextInt(20) + 30) * 2) + 20;
			birdspeedx = sp;
			break;
		case 2:
			sp = ((r.nextInt(20) + 30) * 3) + 25;
			birdspeedx = sp;
			break;
		case 3:
			sp = ((r.nextInt(20) + 30) * 4) + 25;
			birdspeedx = sp;
			break;
		case 4:
			sp = ((r.nextInt(20) + 30) * 5) + 30;
			birdspeedx = sp;
			break;
		case 5:
			sp = ((r.nextInt(20) + 30) * 6) + 35;
			birdspeedx = sp;
			break;
		case 6:
			sp = ((r.nextInt(20) + 30) * 7) + 40;
			birdspeedx = sp;
			break;
		case 7:
			sp = ((r.nextInt(20) + 30) * 8) + 45;
			birdspeedx = sp;
			break;
		default:
			sp = ((r.nextInt(20) + 30) * 9) + 50;
			birdspeedx = sp;
			break;
		}
		return sp;
	}
	/**
	 * This returns the same Rect object that is updated in place each frame, not a snapshot.
	 */
	public Rect getCollisionBox() {
		return collisionBox;
	}
}
