/*
 * Draws the home screen and handles its touches. homepagedraw draws the title, the Play button
 * with an animated bird above it, and the More and Settings buttons, each using its pressed bitmap
 * while its flag is set. hometouch marks the button under the finger on ACTION_DOWN. On ACTION_UP
 * it clears the pressed look and runs the action of the button under the lift point. Play resets
 * the game and enters play mode, Settings opens the settings page, and More opens a store page
 * through an ACTION_VIEW intent.
 */
package com.games.birdarchery;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.view.MotionEvent;

public class Mainmenu {

	static Rect play, more, setting;
	boolean isPlayBtnPressed = false, isSettingBtnPressed = false;
	public static boolean isMorebtnpress;
	static int homesound;
	static boolean hometouch = true;
	int ne_x, ne_y;
	private int dne_x, dne_y;
	private int count;

	public void homepagedraw(Canvas canv) {
		canv.drawBitmap(Playview.name, (Playview.screenW / 2) - (Playview.name.getWidth() / 2), Playview.screenH / 25, Playview.clean);

		// count cycles through the frames of birds to animate the bird above the Play button.
		count++;
		// Wrapping at birds.length keeps birds[count] in range and loops the animation.
		if (count == Playview.birds.length)
			count = 0;
		if (!isPlayBtnPressed)
			canv.drawBitmap(Playview.play, (Playview.screenW - Playview.play.getWidth()) / 2, (Playview.screenH - Playview.play.getHeight()) / 2, null);
		else
			canv.drawBitmap(Playview.playl, (Playview.screenW - Playview.play.getWidth()) / 2, (Playview.screenH - Playview.play.getHeight()) / 2, null);

		// The bird is centred with birds[0]'s width and raised above the Play button's top by two
		// thirds of its own height.
		canv.drawBitmap(Playview.birds[count], (Playview.screenW - Playview.birds[0].getWidth()) / 2, (float) ((Playview.screenH - Playview.play.getHeight()) / 2 - Playview.birds[count].getHeight() / 1.5), null);
		if (!isMorebtnpress)
			canv.drawBitmap(Playview.more, Playview.screenW * 0.72F, Playview.screenH * 0.83F, null);
		else
			canv.drawBitmap(Playview.more1, Playview.screenW * 0.72F, Playview.screenH * 0.83F, null);

		if (!isSettingBtnPressed)
			canv.drawBitmap(Playview.setting, Playview.screenW * 0.84F, Playview.screenH * 0.83F, null);
		else
			canv.drawBitmap(Playview.setting1, Playview.screenW * 0.84F, Playview.screenH * 0.83F, null);

	}

	public boolean hometouch(MotionEvent e) {
		// play is rebuilt on every event and centred exactly as homepagedraw draws it.
		play = new Rect((Playview.screenW - Playview.play.getWidth()) / 2, (Playview.screenH - Playview.play.getHeight()) / 2, (Playview.screenW + Playview.play.getWidth()) / 2, (Playview.screenH + Playview.play.getHeight()) / 2);

		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			dne_x = (int) e.getX();
			dne_y = (int) e.getY();

			// setting and more are only rebuilt on ACTION_DOWN, so ACTION_UP tests against the rects
			// from the preceding press.
			setting = new Rect((int) (Playview.screenW * 0.84F), (int) (Playview.screenH * 0.83F), (int) (Playview.screenW * 0.84F) + (Playview.setting.getWidth()), (int) (Playview.screenH * 0.83F) + (Playview.setting.getHeight()));
			// The More hit box sits at 72% of the width but is sized from the setting bitmap's
			// dimensions.
			more = new Rect((int) (Playview.screenW * 0.72F), (int) (Playview.screenH * 0.83F), (int) (Playview.screenW * 0.72F) + (Playview.setting.getWidth()), (int) (Playview.screenH * 0.83F) + (Playview.setting.getHeight()));
			// Play takes priority over Settings, and Settings over More, so at most one press flag
			// is set per down.
			if (play.contains(dne_x, dne_y)) {
				isPlayBtnPressed = true;

			} else if (!Playview.settingpage && setting.contains(dne_x, dne_y)) {
				isSettingBtnPressed = true;

			} else if ((more.contains(dne_x, dne_y))) {
				isMorebtnpress = true;
			}
		}
		if (e.getAction() == MotionEvent.ACTION_UP) {
			ne_x = (int) e.getX();
			ne_y = (int) e.getY();

			// Only the first set flag is cleared, which is enough because a down sets at most one.
			if (isPlayBtnPressed) {
				isPlayBtnPressed = false;
			} else if (isSettingBtnPressed) {
				isSettingBtnPressed = false;
			} else if (isMorebtnpress) {
				isMorebtnpress = false;
			}
			// The action depends on the lift point alone, not on which button the press began on.
			if ((play.contains(ne_x, ne_y))) {
				if (!Playview.soundoff) {
					Sound.stopSound(2);
					Sound.playSound(2);
				}
				Playview.ishomepage = false;
				// Starting play clears the result and settings flags, so the new game begins
				// without a stale level-complete, level-failed or settings state.
				Playview.resetgame();
				Playview.isPlayingMode = true;
				Playview.levelcomplete = false;
				Playview.levelfaild = false;
				Playview.settingpage = false;
			} else if (!Playview.settingpage && setting.contains(ne_x, ne_y)) {
				if (!Playview.soundoff) {
					Sound.stopSound(2);
					Sound.playSound(2);
				}
				Playview.settingpage = true;
			} else if (more.contains(ne_x, ne_y)) {
				if (!Playview.soundoff) {
					Sound.stopSound(2);
					Sound.playSound(2);
				}

				// The store page at defaultUrl is opened through Playview.ctx, and the settings
				// page flag is cleared.
				Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.defaultUrl));
				Playview.ctx.startActivity(in);
				Playview.settingpage = false;
			}

		}
		// Every event is reported as consumed.
		return true;
	}

}
