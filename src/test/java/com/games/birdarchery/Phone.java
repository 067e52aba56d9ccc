package com.games.birdarchery;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.FileOutputStream;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;

/**
 * The phone's part: launches MainActivity, delivers typed touches and keys through the activity,
 * draws frames as GameThread does and prints what the screen shows. Run it as
 * {@code mvn -q test -Dtest=Phone -Dinput="frames 2; screen home.png; tap 400 240"}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
	/** The status that the app passed to System.exit, or null while it runs. */
	static Integer exitStatus;
	static String opened = "-";
	static Bitmap screen;

	@Test
	public void run() throws Exception {
		trapExit();
		try {
			ActivityController<MainActivity> controller = launch();
			for (String command : System.getProperty("input", "").split(";")) {
				String[] w = command.trim().split("\\s+");
				if (w[0].isEmpty()) {
					continue;
				}
				MainActivity activity = controller.get();
				switch (w[0]) {
				case "tap": tap(activity, num(w[1]), num(w[2])); break;
				case "drag": drag(activity, num(w[1]), num(w[2]), num(w[3]), num(w[4])); break;
				case "back": key(activity, KeyEvent.KEYCODE_BACK); break;
				case "volup": key(activity, KeyEvent.KEYCODE_VOLUME_UP); break;
				case "voldown": key(activity, KeyEvent.KEYCODE_VOLUME_DOWN); break;
				case "frames": frames(activity, (int) num(w[1])); break;
				case "screen": save(w[1]); break;
				case "pause": controller.pause().stop(); break;
				case "resume": controller.restart().resume(); break;
				case "restart": controller.pause().stop().destroy(); controller = launch(); break;
				default: System.out.println("unknown command: " + w[0]); continue;
				}
				if (exitStatus != null) {
					System.out.println("exit " + exitStatus);
					return;
				}
				System.out.println(state());
			}
		} finally {
			System.setSecurityManager(null);
		}
	}

	private static float num(String s) {
		return Float.parseFloat(s);
	}

	/** Starts MainActivity with the app's sounds known to the phone's decoder. */
	static ActivityController<MainActivity> launch() throws InterruptedException {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		// A device's player ignores a call that its state does not allow, such as start() on the
		// plain player that is kept while music is off.
		shadowOf(MainActivity.mPlayer).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
		controller.start().postCreate(null).resume().visible();
		waitForSoundSetup();
		return controller;
	}

	/** Playview loads its sounds on threads of its own; waits until they are done. */
	private static void waitForSoundSetup() throws InterruptedException {
		boolean busy = true;
		while (busy) {
			busy = false;
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				StackTraceElement[] stack = t.getStackTrace();
				boolean starting = stack.length == 0 && t.getName().startsWith("Thread-");
				for (StackTraceElement e : stack) {
					starting |= e.getClassName().startsWith(Playview.class.getName() + "$");
				}
				busy |= starting && t.isAlive();
			}
			Thread.sleep(5);
		}
	}

	/** Makes System.exit throw, so that the app ends and this process goes on. */
	static void trapExit() {
		exitStatus = null;
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus = status;
				throw new SecurityException("exit " + status);
			}
		});
	}

	static void touch(MainActivity activity, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tap(MainActivity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
	}

	static void drag(MainActivity activity, float x1, float y1, float x2, float y2) {
		touch(activity, MotionEvent.ACTION_DOWN, x1, y1);
		touch(activity, MotionEvent.ACTION_MOVE, x2, y2);
		touch(activity, MotionEvent.ACTION_UP, x2, y2);
	}

	static void key(MainActivity activity, int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Each frame is what GameThread does every FRAME_DELAY: set deltaTime, draw the view. */
	static void frames(MainActivity activity, int n) {
		Playview view = activity.findViewById(R.id.gameView1);
		if (screen == null) {
			screen = Bitmap.createBitmap(Playview.screenW, Playview.screenH, Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(screen);
		float frameDelay = new GameThread().FRAME_DELAY / 1000f;
		for (int i = 0; i < n && exitStatus == null; i++) {
			GameThread.deltaTime = frameDelay;
			view.onDraw(canvas);
		}
	}

	private static void save(String file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The page, read from Playview's flags in the order that its onTouchEvent tests them. */
	static String page() {
		if (Playview.isexitpage) {
			return "exit";
		} else if (Playview.ishomepage) {
			return Playview.settingpage ? "settings" : "home";
		} else if (Playview.backbuttonpress) {
			return "paused";
		}
		return Playview.levelcomplete ? "complete" : Playview.levelfaild ? "failed" : "play";
	}

	/** The URL of the last activity that the app asked to start, or "-". */
	static String opened() {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			opened = intent.getDataString();
		}
		return opened;
	}

	static boolean musicPlaying() {
		return MainActivity.mPlayer != null && MainActivity.mPlayer.isPlaying();
	}

	static String state() {
		return "page=" + page() + " arrows=" + Playview.arow + " score=" + Playview.score + " best="
				+ MainActivity.gamehighScore + " music=" + (musicPlaying() ? "on" : "off") + " sound="
				+ (Playview.soundoff ? "off" : "on") + " opened=" + opened();
	}
}
