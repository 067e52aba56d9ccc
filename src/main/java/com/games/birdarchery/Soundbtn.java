/*
 * Draws each toggle as an on or off bitmap chosen from Playview's static flags, and settingtouch
 * flips a flag on release, starting or pausing MainActivity.mPlayer for music.
 */
package com.games.birdarchery;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * Settings page with the music toggle and the sound-effect toggle.
 */
public class Soundbtn
{
	/**
	 * Last touch point.
	 */
	int px = 0, py = 0;
	static Rect music;
	static Rect sound;
	boolean isMusicBtnPressed = false;
	boolean isSoundBtnPressed = false;

	public void settingpageDraw(Canvas can)
	{
		// With a 1000×600 screen and 100 px buttons, left is 690 and top 390, so music sits at x
		// 790 and sound at 920.
		int left = (int) (Playview.screenW * 0.69);
		int top = (int) (0.65 * Playview.screenH);
		int buttonw = Playview.soundonn.getWidth();

		if (Playview.musicoff == true)
		{
			can.drawBitmap(Playview.musicof, left + buttonw, top, null);
		}
		else
		{
			can.drawBitmap(Playview.musicon, left + buttonw, top, null);
		}

		if (Playview.soundoff == true)
		{
			can.drawBitmap(Playview.soundof, (float) (left + buttonw * 2.3), top,
					null);
		}
		else
		{
			can.drawBitmap(Playview.soundonn, (float) (left + buttonw * 2.3), top,
					null);
		}
	}

	public boolean settingtouch(MotionEvent event)
	{
		int left = (int) (Playview.screenW * 0.69);
		int top = (int) (0.65 * Playview.screenH);
		int buttonw = Playview.soundonn.getWidth();

		// The music toggle is drawn at left + buttonw.
		music = new Rect(left + buttonw, top, left + buttonw + buttonw, top
				+ Playview.soundonn.getHeight());
		// Matches the drawn x of the sound toggle, truncated to int; both areas take their size
		// from the soundonn bitmap.
		sound = new Rect((int) (left + buttonw * 2.3), top,
				(int) (left + buttonw * 2.3) + buttonw, top
						+ Playview.soundonn.getHeight());

		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			px = (int) event.getX();
			py = (int) event.getY();

			if (music.contains(px, py))
			{
				isMusicBtnPressed = true;
			}
			else if (sound.contains(px, py))
			{
				isSoundBtnPressed = true;
			}
		}
		// The release position alone decides which toggle flips.
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			px = (int) event.getX();
			py = (int) event.getY();

			if (isMusicBtnPressed)
			{
				isMusicBtnPressed = false;
			}
			else if (isSoundBtnPressed)
			{
				isSoundBtnPressed = false;
			}

			if (music.contains(px, py))
			{
				// The click plays before the music toggles, whenever effects are on.
				if (Playview.soundoff == false)
				{
					Sound.stopSound(2);
					Sound.playSound(2);
				}
				if (Playview.musicoff == true)
				{
					Playview.musicoff = false;
					// The isPlaying checks keep the player from being started while playing or
					// paused while stopped.
					if (!MainActivity.mPlayer.isPlaying())
					{
						MainActivity.mPlayer.start();
					}
				} else
				{
					if (MainActivity.mPlayer.isPlaying())
					{
						MainActivity.mPlayer.pause();
					}
					Playview.musicoff = true;
				}
			} else if (sound.contains(px, py))
			{
				// Turning effects on plays no click, while turning them off plays it before the
				// flag is set, because playSound itself checks soundoff.
				if (Playview.soundoff == true)
				{
					Playview.soundoff = false;
				} else
				{
					if (Playview.soundoff == false)
					{
						Sound.stopSound(2);
						Sound.playSound(2);

					}
					Playview.soundoff = true;
				}
			}
		}
		return true;
	}
}
