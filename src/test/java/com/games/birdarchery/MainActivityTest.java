/*
 * Drives the app end to end through MainActivity under Robolectric, on the 800x480 screen set by
 * the config. Before each test, startFresh clears the static flags of Playview, Quit and Phone,
 * because the game keeps its state in static fields that would otherwise carry from one test to
 * the next. Touches and keys go in through Phone's helpers, frames advance the game by drawing the
 * view, and Phone.page() reads from those flags which screen is showing. Reflection reaches
 * private fields of Playview and Sound, so that a test can place birds itself or inspect the sound
 * pool.
 */
package com.games.birdarchery;

import static com.games.birdarchery.Phone.drag;
import static com.games.birdarchery.Phone.frames;
import static com.games.birdarchery.Phone.key;
import static com.games.birdarchery.Phone.page;
import static com.games.birdarchery.Phone.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.KeyEvent;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Each job of the app, run through MainActivity as a phone runs it, on an 800x480 screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	/**
	 * Some tests destroy the activity and launch a new one, so this controller is not always the
	 * one that is live.
	 */
	ActivityController<MainActivity> controller;
	MainActivity activity;

	/** The app's static state as a new process has it, and the activity started. */
	static ActivityController<MainActivity> startFresh() throws Exception {
		// Every flag goes back to false before launch, so the activity starts on the state a new
		// process has; touch alone starts true, as it is the flag that lets a shot be fired.
		Playview.backbuttonpress = Playview.soundoff = Playview.isPlayingMode = Playview.ishomepage = false;
		Playview.settingpage = Playview.musicoff = Playview.levelfaild = Playview.isexitpage = false;
		Playview.levelcomplete = false;
		Playview.touch = true;
		// gamehighScore starts at 0 so that any best score a test sees came from the launch
		// reading the preferences.
		Playview.arow = Playview.score = MainActivity.gamehighScore = 0;
		Quit.startx = 0;
		Quit.move = false;
		// "-" stands for no page opened yet and null for no exit yet, the same values that Phone's
		// own fields start with.
		Phone.opened = "-";
		Phone.exitStatus = null;
		return Phone.launch();
	}

	/**
	 * Reads a static field, which is why get takes null; the cast is unchecked, so a wrong T
	 * surfaces as a ClassCastException where the caller uses the value.
	 */
	@SuppressWarnings("unchecked")
	static <T> T field(Class<?> owner, String name) throws Exception {
		Field f = owner.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(null);
	}

	/**
	 * Returns the live list, so replaceAll and set change the birds that the game draws and hits.
	 */
	static List<Bird> birds() throws Exception {
		return field(Playview.class, "birdlist");
	}

	/** A bird flying right that stands still; x is its right edge. */
	static Bird stillBird(int x, float top) {
		return new Bird(Playview.birds, 0, x, 0, top, new Rect());
	}

	/** Puts every bird still, off the screen, so that shots miss. */
	static void emptySky() throws Exception {
		// replaceAll keeps the list's length, so tests can then set birds at index 0 and 1 in
		// place.
		birds().replaceAll(bird -> stillBird(-1000, 0));
	}

	static SharedPreferences prefs() {
		// The best score is stored under "gamehighscore" as a string, which is why the asserts
		// compare it with "70" or "55".
		return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
	}

	@Before
	public void setUp() throws Exception {
		controller = startFresh();
		activity = controller.get();
	}

	private void play() {
		// A tap at the centre of the home page starts a round.
		tap(activity, 400, 240);
	}

	/** Runs frames until the arrow's flight has ended and aiming is enabled again. */
	private void flight() {
		// The bound of 40 frames makes a flight that never ends fail the assert below instead of
		// hanging the test.
		for (int i = 0; i < 40 && !Playview.touch; i++) {
			frames(activity, 1);
		}
		assertTrue(Playview.touch);
	}

	@Test
	public void startsOnTheHomePageWithMusicAndTheStoredBestScore() throws Exception {
		// The activity from setUp is destroyed first, so that the stored 120 is read by a fresh
		// launch.
		controller.pause().stop().destroy();
		prefs().edit().putString("gamehighscore", "120").commit();
		MainActivity.gamehighScore = 0;
		activity = Phone.launch().get();

		assertEquals("home", page());
		assertTrue(Phone.musicPlaying());
		assertEquals(120, MainActivity.gamehighScore);
	}

	@Test
	public void playStartsARoundOfFiftyArrows() {
		// A leftover score shows that starting a round resets it to 0.
		Playview.score = 35;
		play();
		assertEquals("play", page());
		assertEquals(50, Playview.arow);
		assertEquals(0, Playview.score);
	}

	@Test
	public void aTapInTheAimAreaFiresAndAMissCostsAnArrow() throws Exception {
		play();
		// The birds are cleared after the round has started, so the shot below has nothing to hit.
		emptySky();
		tap(activity, 400, 300);
		assertFalse("aiming waits for the arrow", Playview.touch);
		flight();
		assertEquals(49, Playview.arow);
	}

	@Test
	public void aReleaseOutsideTheAimAreaFiresNothing() throws Exception {
		play();
		emptySky();
		// The release at x 40 lies outside the aim area, so touch stays true and 20 frames later
		// no arrow has been spent.
		drag(activity, 400, 300, 40, 300);
		assertTrue(Playview.touch);
		frames(activity, 20);
		assertEquals(50, Playview.arow);
	}

	@Test
	public void aDragFiresTowardTheReleaseAndAHitScoresByHeight() throws Exception {
		play();
		// Two birds that stand still, one up to the left and one up to the right.
		Bird left = stillBird(291, 138);
		Bird right = stillBird(627, 138);
		emptySky();
		birds().set(0, left);
		birds().set(1, right);
		Points points = field(Playview.class, "points");

		drag(activity, 400, 300, 240, 240);
		// Frames run only until the hit registers, up to 20, so the score is read before anything
		// else can change it.
		for (int i = 0; i < 20 && Playview.score == 0; i++) {
			frames(activity, 1);
		}
		assertTrue(left.fall);
		assertFalse(right.fall);
		// The tip meets the bird between 30% and 45% of the height: 20 to 30 points.
		assertTrue("score " + Playview.score, Playview.score >= 20 && Playview.score <= 30);
		assertTrue(points.isVisible());
		flight();
		assertEquals("a hit costs no arrow", 50, Playview.arow);
	}

	/**
	 * With one arrow left, the miss ends the round; the score of 70 beats the best of 50, so
	 * saving the best can be seen as it moves to 70.
	 */
	private void failRound() throws Exception {
		play();
		emptySky();
		Playview.arow = 1;
		Playview.score = 70;
		MainActivity.gamehighScore = 50;
		tap(activity, 400, 300);
		for (int i = 0; i < 40 && Playview.arow > 0; i++) {
			frames(activity, 1);
		}
		assertEquals(0, Playview.arow);
		// The failed panel shows on the 21st frame out of arrows, counting the one that used the last.
		frames(activity, 19);
		assertEquals("play", page());
		frames(activity, 1);
		assertEquals("failed", page());
	}

	@Test
	public void outOfArrowsRetrySavesTheBestScoreAndStartsANewRound() throws Exception {
		failRound();
		// (540, 340) is Retry on the failed panel, and (260, 340) below is Home.
		tap(activity, 540, 340);
		assertEquals("play", page());
		for (Bird bird : birds()) {
			// The respawn x is screenW plus three quarters of the bitmap width, the same spot that
			// RulesTest checks after a fall.
			assertEquals("every bird starts again past the edge", Playview.screenW + Playview.birds[0].getWidth() * 3 / 4, bird.birdx);
		}
		assertEquals(50, Playview.arow);
		assertEquals(0, Playview.score);
		assertEquals(70, MainActivity.gamehighScore);
		assertEquals("70", prefs().getString("gamehighscore", null));
	}

	@Test
	public void outOfArrowsHomeSavesTheBestScoreAndOpensHome() throws Exception {
		failRound();
		tap(activity, 260, 340);
		assertEquals("home", page());
		assertEquals("70", prefs().getString("gamehighscore", null));
	}

	@Test
	public void backInPlayPausesUntilResumeOrHome() throws Exception {
		play();
		// Unusual counts let the test show that resuming keeps the round as it was.
		Playview.arow = 30;
		Playview.score = 45;
		key(activity, KeyEvent.KEYCODE_BACK);
		assertEquals("paused", page());
		Bird bird = birds().get(0);
		int x = bird.birdx;
		frames(activity, 5);
		assertEquals("birds stop while paused", x, bird.birdx);

		// On the pause panel, (540, 310) resumes and (250, 310) goes home.
		tap(activity, 540, 310);
		assertEquals("play", page());
		assertEquals(30, Playview.arow);
		assertEquals(45, Playview.score);

		key(activity, KeyEvent.KEYCODE_BACK);
		tap(activity, 250, 310);
		assertEquals("home", page());
	}

	@Test
	public void settingsToggleMusicAndSoundAndBackClosesThem() throws Exception {
		// The button is drawn from y 398 to 473.
		tap(activity, 700, 478);
		assertEquals("home", page());
		tap(activity, 700, 405);
		assertEquals("settings", page());

		// (664, 349) toggles music and (760, 349) toggles sound; each tap of the music toggle also
		// serves as a button click for the sound check.
		tap(activity, 664, 349);
		assertTrue(Playview.musicoff);
		assertFalse(Phone.musicPlaying());
		tap(activity, 664, 349);
		assertFalse(Playview.musicoff);
		assertTrue(Phone.musicPlaying());

		SoundPool pool = field(Sound.class, "soundPool");
		tap(activity, 760, 349);
		assertTrue(Playview.soundoff);
		// Clearing the record means only clicks made while muted are checked.
		shadowOf(pool).clearPlayed();
		tap(activity, 664, 349);
		assertFalse("muted", shadowOf(pool).wasResourcePlayed(R.raw.clickbutton));
		tap(activity, 760, 349);
		assertFalse(Playview.soundoff);
		tap(activity, 664, 349);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.clickbutton));

		// Back from settings returns home rather than opening the exit dialog.
		key(activity, KeyEvent.KEYCODE_BACK);
		assertEquals("home", page());
	}

	@Test
	public void moreOpensTheStorePage() {
		// The button is drawn from y 398 to 473.
		tap(activity, 610, 380);
		assertEquals("-", Phone.opened());
		tap(activity, 610, 465);
		assertEquals(MainActivity.defaultUrl, Phone.opened());
	}

	private void exitDialogChoice(float x) {
		// Back on the home page opens the exit dialog; frames are drawn before the tap and after
		// it, so the page is checked only once drawing has run.
		key(activity, KeyEvent.KEYCODE_BACK);
		assertEquals("exit", page());
		frames(activity, 20);
		tap(activity, x, 340);
		frames(activity, 20);
	}

	@Test
	public void exitDialogNoAndRateReturnHome() {
		// On the dialog, x 545 is No, 395 opens the store page and 245 is Yes.
		exitDialogChoice(545);
		assertEquals("home", page());
		assertEquals("-", Phone.opened());

		exitDialogChoice(395);
		assertEquals("home", page());
		assertEquals("https://play.google.com/store/apps/details?id=com.games.birdarchery", Phone.opened());
	}

	@Test
	public void exitDialogYesSavesTheBestScoreAndEndsTheApp() {
		Playview.score = 30;
		// The finally block removes the trapping security manager even when the choice throws, so
		// later tests are not affected.
		Phone.trapExit();
		try {
			exitDialogChoice(245);
		} finally {
			System.setSecurityManager(null);
		}
		assertEquals(Integer.valueOf(0), Phone.exitStatus);
		assertNull("music stopped", MainActivity.mPlayer);
		assertEquals("30", prefs().getString("gamehighscore", null));
	}

	@Test
	public void theBestScoreIsWrittenOnlyWhenReachedAndKeptAcrossStarts() throws Exception {
		// A best of 55 is saved when the first activity is destroyed; the second run ends with 30,
		// which is lower, so the stored value stays 55.
		Playview.score = 55;
		controller.pause().stop().destroy();
		Playview.score = 30;
		MainActivity.gamehighScore = 0;
		controller = Phone.launch();
		assertEquals(55, MainActivity.gamehighScore);
		controller.pause().stop().destroy();
		assertEquals("55", prefs().getString("gamehighscore", null));
	}

	@Test
	public void volumeKeysChangeTheMusicVolume() {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// The volume starts at 5 so that each key press moves it by one step, down to 4 and back
		// to 5.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		key(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		key(activity, KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void theBackgroundPausesTheMusicAndComingBackRestartsIt() {
		controller.pause().stop();
		assertFalse(Phone.musicPlaying());
		controller.restart().resume();
		assertTrue(Phone.musicPlaying());

		// (700, 440) opens settings and (664, 349) turns music off; the music should then stay off
		// after coming back from the background.
		tap(activity, 700, 440);
		tap(activity, 664, 349);
		assertTrue(Playview.musicoff);
		controller.pause().stop();
		controller.restart().resume();
		assertFalse("music stays off", Phone.musicPlaying());
	}
}
