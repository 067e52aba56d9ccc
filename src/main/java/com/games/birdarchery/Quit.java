/*
 * Shows an exit confirmation panel with yes, rate and no buttons that slides in from the left and,
 * once a button is released, slides out to the right before acting. drawexitbutton moves the
 * shared static startx by Playview.xspeed every frame and draws the panel and buttons from it.
 * exittouch rebuilds the button hit areas from the same startx and sets the click flags and move.
 * drawexitbutton reads those flags to exit the app, open the rate page or return home once the
 * panel is off screen.
 */
package com.games.birdarchery;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.view.MotionEvent;

public class Quit
{
	public static Rect yes;
	public static Rect no;
	public static Rect rateit;
	/**
	 * Records which button's release started the slide-out; drawexitbutton acts on it only after
	 * the panel has left the screen.
	 */
	private boolean yesclick, noclick, rateclick, isRateBtnPressed;

	/**
	 * Last touch point, reset to 0 whenever the panel closes.
	 */
	public static int pix = 0, piy = 0;
	static boolean move;
	/**
	 * Right edge of the panel in pixels; the panel is drawn at startx minus its width, so 0 leaves
	 * it just off the left edge.
	 */
	public static float startx = 0;

	boolean isYesBtnPressed = false;
	boolean isNoBtnPressed = false;

	public void drawexitbutton(Canvas can)
	{

		// Buttons sit relative to where the gameover bitmap would be centred, shifted by the
		// panel's offset; with screenH 1000, top is 430, gap 50 and the buttons start at 480 plus
		// the button height.
		int left = (int) ((Playview.screenW) * 0.50 - (Playview.gameover
				.getWidth()) * 0.50);
		int top = (int) (0.43 * Playview.screenH);
		int buttonh = Playview.yes.getHeight();
		int gap = Playview.screenH / 20;

		// Slide-in ends when startx equals half the screen plus half the panel width, which
		// centres the panel; the final step snaps to that value instead of overshooting.
		if (startx <= Playview.screenW / 2 + Playview.quit.getWidth() / 2)
		{

			if ((Playview.screenW / 2 + Playview.quit.getWidth() / 2 - startx) > Playview.xspeed)
			{
				startx = startx + Playview.xspeed;

			} else
			{
				startx = Playview.screenW / 2 + Playview.quit.getWidth() / 2;
			}
		}

		// Slide-out runs until startx is within one step of screen width plus panel width, so the
		// panel's left edge has passed the right edge; then state is reset so the next opening
		// slides in from 0.
		if (move)
		{
			if ((Playview.screenW + Playview.quit.getWidth() - startx) > Playview.xspeed)
			{
				startx = startx + Playview.xspeed;

			} else if (yesclick)
			{
				startx = 0;
				move = false;
				Playview.isexitpage = false;
				pix = 0;
				piy = 0;
				yesclick = false;
				((MainActivity) Playview.ctx).exit();
			}

			else if (rateclick)
			{
				startx = 0;
				move = false;
				Playview.isexitpage = false;
				Playview.ishomepage = true;
				rateclick = false;
				pix = 0;
				piy = 0;
				// Rating also returns to the home page before opening the rate address.
				Intent in = new Intent(Intent.ACTION_VIEW,
						Uri.parse(MainActivity.RateUrl));
				Playview.ctx.startActivity(in);

			}

			else if (noclick)
			{
				startx = 0;
				move = false;
				noclick = false;
				Playview.isexitpage = false;
				Playview.ishomepage = true;
				pix = 0;
				piy = 0;
			}
		}

		can.drawBitmap(Playview.quit, startx - Playview.quit.getWidth(),
				Playview.screenH / 2 - Playview.quit.getHeight() / 2, null);
		// The pressed bitmap shows between the press and the release.
		if (isYesBtnPressed == false)
		{
			can.drawBitmap(Playview.yes,
					startx - Playview.quit.getWidth() + left - Playview.yes.getWidth() * 2, buttonh + gap
							+ top, null);
		}
		else
		{
			can.drawBitmap(Playview.yes1,
					startx - Playview.quit.getWidth() + left - Playview.yes.getWidth() * 2, buttonh + gap
							+ top, null);
		}

		if (isRateBtnPressed == false)
		{
			can.drawBitmap(Playview.rate,
					startx - Playview.quit.getWidth() + left, buttonh
							+ gap + top, null);
		} else
		{
			can.drawBitmap(Playview.rate1,
					startx - Playview.quit.getWidth() + left, buttonh
							+ gap + top, null);

		}

		if (isNoBtnPressed == false)
		{
			can.drawBitmap(Playview.no,
					startx - Playview.quit.getWidth() + left + Playview.yes.getWidth() * 2, buttonh + gap
							+ top, null);
		}
		else
		{
			can.drawBitmap(Playview.no1,
					startx - Playview.quit.getWidth() + left + Playview.yes.getWidth() * 2, buttonh + gap
							+ top, null);
		}
	}

	public boolean exittouch(MotionEvent event)
	{
		int left = (int) ((Playview.screenW) * 0.50 - (Playview.gameover
				.getWidth()) * 0.50);
		int top = (int) (0.43 * Playview.screenH);
		int buttonh = Playview.yes.getHeight();
		int gap = Playview.screenH / 20;

		// The hit areas are rebuilt on every event so they follow the sliding panel; each is one
		// yes-bitmap wide and one button tall, at the same x offsets used when drawing.
		yes = new Rect((int) (startx - Playview.quit.getWidth() + left - Playview.yes.getWidth() * 2),
				buttonh + gap + top,
				(int) (startx - Playview.quit.getWidth() + left - Playview.yes
						.getWidth()), buttonh*2 + top+gap);
		rateit = new Rect(
					(int) (startx - Playview.quit.getWidth() + left), buttonh + gap
							+ top,
					(int) (startx - Playview.quit.getWidth() + left + Playview.yes
							.getWidth()), buttonh*2+ top+gap);
		no = new Rect(
				(int) (startx - Playview.quit.getWidth() + left + Playview.yes.getWidth() * 2),
				buttonh + gap + top,
				(int) (startx - Playview.quit.getWidth() + left + Playview.yes
						.getWidth()*3), buttonh*2+ top+gap);

		// Touches are ignored while the panel slides out, so a second choice cannot override the
		// first.
		if (!move)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				pix = (int) event.getX();
				piy = (int) event.getY();

				if (Quit.yes.contains(pix, piy))
				{
					if (Playview.soundoff == false)
					{
						// Stopping first restarts the click sound rather than layering it.
						Sound.stopSound(2);
						Sound.playSound(2);
					}
					isYesBtnPressed = true;
				}
				else if (Quit.rateit.contains(pix, piy))
				{
					if (Playview.soundoff == false)
					{
						Sound.stopSound(2);
						Sound.playSound(2);
					}
					isRateBtnPressed = true;
				}
				else if (Quit.no.contains(pix, piy))
				{
					if (Playview.soundoff == false)
					{
						Sound.stopSound(2);
						Sound.playSound(2);
					}
					isNoBtnPressed = true;
				}
			}

			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				pix = (int) event.getX();
				piy = (int) event.getY();

				// Only the first set flag is cleared, checked in the order yes, rate, no.
				if (isYesBtnPressed)
				{
					isYesBtnPressed = false;
				}
				else if (isRateBtnPressed)
				{
					isRateBtnPressed = false;
				}
				else if (isNoBtnPressed)
				{
					isNoBtnPressed = false;
				}

				// The release position alone picks the action, so a release inside a button counts
				// even if the press began outside it.
				if (Quit.yes.contains(pix, piy))
				{
					move = true;
					yesclick = true;

				} else if (Quit.rateit.contains(pix, piy))
				{
					move = true;
					rateclick = true;
				}

				else if (Quit.no.contains(pix, piy))
				{
					move = true;
					noclick = true;
				}

			}
		}

		return true;

	}

}
