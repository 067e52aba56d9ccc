/*
 * Draws the pause panel over the game and handles touches on its home and resume buttons.
 * drawbutton paints a centred background bitmap and the localized Pause title. It then draws each
 * button, using its pressed bitmap while that button's press flag is set. backtouch sets a press
 * flag on ACTION_DOWN and clears it on ACTION_UP. It acts only when the finger is lifted inside a
 * button: resume clears Playview.backbuttonpress, and home also leaves play mode and shows the
 * home page. Drawing and hit testing compute positions from the same screen fractions, so a
 * button's touch area matches where it is drawn.
 */
package com.games.birdarchery;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

public class BackPress {
	/**
	 * home and resume are rebuilt from the current screen size and bitmap size on every down and
	 * up event.
	 */
	static Rect home, resume, no;
	RectF rectBack;
	Paint pp = new Paint();
	Paint wspp = new Paint();
	boolean isHomeBtnPressed = false;
	boolean isResumeBtnPressed = false;
	int px = 0, py = 0;

	public void drawbutton(Canvas can) {
		// The home button's left edge sits at 27% of the screen width, and both buttons' tops sit
		// at 58% of the height; backtouch recomputes these exact values.
		int w1 = (int) ((0.27 * Playview.screenW));
		int height = (int) (0.58 * Playview.screenH);

		pp.setAntiAlias(true);

		wspp.setSubpixelText(true);
		wspp.setStyle(Paint.Style.STROKE);
		wspp.setStrokeWidth(1);
		wspp.setAntiAlias(true);
		wspp.setSubpixelText(true);
		wspp.setColor(Color.WHITE);
		wspp.setTextSize(Playview.screenH / 8);

		pp.setTextSize(Playview.screenH / 8);
		can.drawBitmap(Playview.gameover, (float) ((0.5 * Playview.screenW) - Playview.gameover.getWidth() / 2), (float) (0.5 * Playview.screenH - Playview.gameover.getHeight() / 2), pp);
		can.drawText(Playview.ctx.getString(R.string.Pause), (int) (0.5 * Playview.screenW - pp.measureText(Playview.ctx.getString(R.string.Pause)) * 0.5), (float) (Playview.screenH * 0.38), pp);
		// The title is drawn a second time with the white stroke paint to outline the filled text.
		// Both paints use a text size of screenH/8, so measureText centres both copies on the same
		// x.
		can.drawText(Playview.ctx.getString(R.string.Pause), (int) (0.5 * Playview.screenW - wspp.measureText(Playview.ctx.getString(R.string.Pause)) * 0.5), (float) (Playview.screenH * 0.38), wspp);
		if (!isHomeBtnPressed) {
			can.drawBitmap(Playview.home, w1, height, pp);
		} else
			can.drawBitmap(Playview.home1, w1, height, pp);
		if (!isResumeBtnPressed) {
			can.drawBitmap(Playview.resume, Playview.screenW * 0.64F, height, pp);
		} else
			can.drawBitmap(Playview.resume1, Playview.screenW * 0.64F, height, pp);

	}

	public boolean backtouch(MotionEvent event) {

		int w1 = (int) ((0.27 * Playview.screenW));
		int height = (int) (0.58 * Playview.screenH);
		int buttonh = Playview.home.getHeight();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			px = (int) event.getX();
			py = (int) event.getY();

			home = new Rect(w1, height, (w1 + Playview.home.getWidth()), height + buttonh);
			// The resume hit box starts at 64% of the width, matching drawbutton. It is sized from
			// the home bitmap's width and height.
			resume = new Rect((int) (Playview.screenW * 0.64F), height, (int) (Playview.screenW * 0.64F + Playview.home.getWidth()), (height + buttonh));

			// Resume is tested first, so it wins if the two rectangles ever overlap; at most one
			// press flag is set per down event.
			if (resume.contains(px, py)) {
				isResumeBtnPressed = true;

			} else if (home.contains(px, py)) {
				isHomeBtnPressed = true;

			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {

			px = (int) event.getX();
			py = (int) event.getY();

			home = new Rect(w1, height, w1 + (Playview.home.getWidth()), height + buttonh);
			resume = new Rect((int) (Playview.screenW * 0.64F), height, (int) (Playview.screenW * 0.64F + Playview.home.getWidth()), height + buttonh);

			// The pressed look is cleared on every lift, so sliding off a button and releasing
			// restores its normal bitmap without triggering it.
			if (isHomeBtnPressed) {
				isHomeBtnPressed = false;
			} else if (isResumeBtnPressed) {
				isResumeBtnPressed = false;
			}

			// The action depends only on where the finger is lifted, not on which button the press
			// started on.
			if (resume.contains(px, py)) {
				// Clearing backbuttonpress closes the panel; Bird and Cloud resume moving, since
				// they only advance while it is false.
				Playview.backbuttonpress = false;
				if (!Playview.soundoff) {
					Sound.stopSound(2);
					Sound.playSound(2);
				}
				Playview.touch = true;

			} else if ((home.contains(px, py))) {
				if (!Playview.soundoff) {
					Sound.stopSound(2);
					Sound.playSound(2);
				}
				Playview.backbuttonpress = false;
				// Home leaves play mode and switches to the home page in the same event, closing
				// the pause panel as well.
				Playview.isPlayingMode = false;
				Playview.ishomepage = true;

			}
		}
		// The event is always reported as consumed, whatever its action or position.
		return true;
	}
}
