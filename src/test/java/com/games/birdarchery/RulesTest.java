/*
 * Checks the rules that the jobs rest on, one class at a time: Playview's private getScore through
 * reflection, how a Bird respawns and falls, how a Cloud drifts, the Points label, and
 * GameThread's frame loop. setUp launches a fresh activity through MainActivityTest.startFresh,
 * and the tests then drive objects directly by calling their draw methods on an off-screen canvas.
 * GameThread runs on the test thread against a proxy SurfaceHolder, which hands out bitmap
 * canvases and stops the loop after a set number of posts.
 */
package com.games.birdarchery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rules that the jobs rest on, on an 800x480 screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {
	Playview view;
	/**
	 * The bitmap matches the 800x480 screen, so draws are clipped the same way as on the phone.
	 */
	Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));

	@Before
	public void setUp() throws Exception {
		// The view comes from a real launch, so Playview's static bitmaps and screenW are set
		// before tests build Birds and Clouds with them.
		view = MainActivityTest.startFresh().get().findViewById(R.id.gameView1);
	}

	private int score(int top) throws Exception {
		Method getScore = Playview.class.getDeclaredMethod("getScore", int.class);
		getScore.setAccessible(true);
		return (int) getScore.invoke(view, top);
	}

	private void assertScore(int top, int low, int high) throws Exception {
		int score = score(top);
		assertTrue("top " + top + " scored " + score, score >= low && score <= high);
	}

	@Test
	public void scoreBandsFollowTheTipHeightAndEdgesScoreNothing() throws Exception {
		// The bands are 72 px high, five of them from 0 to 360, and score less the lower they lie:
		// a top of 145 falls in 144..216 and scores 20 to 30. Band edges, 400 and -5 score 0.
		assertScore(1, 40, 50);
		assertScore(71, 40, 50);
		assertScore(73, 30, 40);
		assertScore(145, 20, 30);
		assertScore(217, 10, 20);
		assertScore(300, 5, 10);
		assertScore(359, 5, 10);
		for (int edge : new int[] { 0, 72, 144, 216, 288, 360, 400, -5 }) {
			assertEquals("top " + edge, 0, score(edge));
		}
	}

	@Test
	public void aBirdRespawnsPastTheEdgeAndFallsFasterEachFrame() throws Exception {
		// With deltaTime at 0, a draw does not move the bird, so any change in birdx comes only
		// from the respawn.
		GameThread.deltaTime = 0;
		int width = Playview.birds[0].getWidth();
		Bird right = new Bird(Playview.birds, 0, Playview.screenW + width, 100, 100, new Rect());
		right.drawbird(canvas);
		assertEquals(-width, right.birdx);
		Field speed = Bird.class.getDeclaredField("birdspeedx");
		speed.setAccessible(true);
		int slowest = Integer.MAX_VALUE;
		for (int i = 0; i < 40; i++) {
			// Each draw respawns the bird and picks a new speed; the lowest of 40 picks is taken.
			right.birdx = 10000;
			right.drawbird(canvas);
			slowest = Math.min(slowest, speed.getInt(right));
		}
		// Speed tiers 1 to 8 give bands from 80..118 up to 320..491 px/s, 6 of 8 starting below 270.
		assertTrue("slowest " + slowest, slowest >= 80 && slowest < 270);

		Bird left = new Bird(Playview.birdl, 1, Playview.screenW + width, 100, 100, new Rect());
		left.drawbird(canvas);
		// A bird built with birdl and 1 that starts past the right edge is placed at 0.
		assertEquals(0, left.birdx);

		Bird falling = new Bird(Playview.birds, 0, 400, 0, 100, new Rect());
		falling.fall = true;
		// The box's top starts a sixth of the bitmap height below the bird's top, then drops by
		// step squared: 1, then 4, then 9, so the fall speeds up with each frame.
		int top = 100 + Playview.birds[0].getHeight() / 6;
		for (int step = 1; step <= 4; step++) {
			falling.drawbird(canvas);
			assertEquals(top, falling.getCollisionBox().top);
			top += step * step;
		}
		// Within 10 more frames the bird leaves the screen and respawns, which clears fall.
		for (int i = 0; i < 10 && falling.fall; i++) {
			falling.drawbird(canvas);
		}
		assertFalse(falling.fall);
		assertEquals("back past the right edge", Playview.screenW + width * 3 / 4, falling.birdx);
	}

	/** Records where the last bitmap was drawn. */
	static class DrawnAt extends Canvas {
		/**
		 * Only bitmap draws with float coordinates are recorded; the canvas has no bitmap of its
		 * own.
		 */
		float left;

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			this.left = left;
		}
	}

	@Test
	public void theCloudDriftsLeftWrapsToTheRightAndStopsWithThePanels() {
		DrawnAt drawn = new DrawnAt();
		int width = Playview.cloudone.getWidth();
		// The cloud at x 10 is drawn at 7, so the 3 is subtracted before drawing.
		new Cloud(Playview.cloudone, 10, 3, 0).drawcloud(drawn);
		assertEquals(7, drawn.left, 0);

		// A cloud that is fully off the left edge wraps to x = screenW.
		Cloud cloud = new Cloud(Playview.cloudone, -width, 3, 0);
		cloud.drawcloud(drawn);
		assertEquals(Playview.screenW, drawn.left, 0);

		Playview.levelfaild = true;
		cloud.drawcloud(drawn);
		assertEquals(Playview.screenW, drawn.left, 0);
	}

	@Test
	public void thePointsLabelRisesThenHidesAndFreezesOnTheFailedPanel() {
		Playview.isPlayingMode = true;
		Points points = new Points();
		points.setPoints(100, 200, new int[] { 4, 7 }, true);
		points.paint(canvas);
		// The label rises 4 per paint: after 24 paints y is 96. The paint while failed does not
		// count, and the 25th paint hides the label and resets y to 0.
		assertEquals(4, points.y);

		Playview.levelfaild = true;
		points.paint(canvas);
		assertEquals(4, points.y);
		Playview.levelfaild = false;

		for (int i = 2; i <= 24; i++) {
			points.paint(canvas);
		}
		assertEquals(96, points.y);
		assertTrue(points.isVisible());
		points.paint(canvas);
		assertFalse(points.isVisible());
		assertEquals(0, points.y);
	}

	/** A surface whose canvas draws into a bitmap; the thread stops after the given frames. */
	private SurfaceHolder surface(Bitmap screen, GameThread[] thread, int frames, long firstLockMillis) {
		// The count is kept in an array so that the lambda can change it; thread is an array for
		// the same reason, because the thread is built after the holder.
		int[] posted = { 0 };
		return (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { SurfaceHolder.class },
				(proxy, method, args) -> {
					if (method.getName().equals("lockCanvas")) {
						// Sleeping before the first lock only stands for one stall before the
						// first frame.
						if (posted[0] == 0) {
							Thread.sleep(firstLockMillis);
						}
						return new Canvas(screen);
					}
					// Stopping after the given number of posts lets run() return on the test
					// thread.
					if (method.getName().equals("unlockCanvasAndPost") && ++posted[0] == frames) {
						thread[0].setRunning(false);
					}
					return null;
				});
	}

	@Test
	public void gameThreadDrawsEachFrameThroughTheHoldersCanvas() {
		Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		GameThread[] thread = new GameThread[1];
		SurfaceHolder holder = surface(screen, thread, 2, 0);
		// The constructor stores the holder in the static Playview.mSurfaceHolder.
		thread[0] = new GameThread(holder, view);
		assertSame(holder, Playview.mSurfaceHolder);
		thread[0].setRunning(true);
		// run() is called directly rather than start(), so the loop runs to the end before the
		// asserts.
		thread[0].run();

		assertTrue(GameThread.deltaTime > 0 && GameThread.deltaTime < 1);
		assertEquals("the sky of the home page", 0xFF87CEEB, screen.getPixel(400, 300));
	}

	@Test
	public void gameThreadCapsTheStepAfterAStall() {
		GameThread[] thread = new GameThread[1];
		thread[0] = new GameThread(surface(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888), thread, 2, 3300), view);
		thread[0].setRunning(true);
		thread[0].run();
		// After a 3300 ms stall, the step comes out at exactly 3.15 s rather than the time that
		// actually passed.
		assertEquals(3.15f, GameThread.deltaTime, 0);
	}
}
