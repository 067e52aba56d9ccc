/*
 * Hosts the game screen. onCreate loads the saved high score, makes the window fullscreen and
 * keeps the screen on, loads the font, and inflates the layout. It also builds a Playview, starts
 * looping background music unless muted, and requests banner and interstitial ads. onPause and
 * onResume stop and start the game view and pause or resume the music. onDestroy and exit save the
 * high score and release the player. onKeyDown turns Back into changes of Playview's static page
 * flags instead of finishing the activity.
 */
package com.games.birdarchery;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {
	/**
	 * gamehighScore is filled by getState and raised by saveState.
	 */
	public static int gameLevel, gamehighScore;
	public static Typeface font;
	public static AudioManager audio;
	public static Context ctxContext;
	Mainmenu hp = new Mainmenu();
	protected AdView adView;
	protected Playview gameView;
	static MediaPlayer mPlayer;
	/**
	 * isPauseClick is true from onPause until the next onResume.
	 */
	static boolean isPauseClick = false;
	private static final String AD_UNIT_ID_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private static InterstitialAd interstitial;
	static AdRequest adRequest;
	public static String RateUrl;
	public static String defaultUrl = "https://play.google.com/store/apps/details?id=com.example.moregames";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getState();
		RateUrl = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
		ctxContext = this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		font = Typeface.createFromAsset(getAssets(), "DroidSerif-Bold.ttf");
		setContentView(R.layout.activity_main);
		gameView = new Playview(this, null);
		// An empty player is created first because playsound calls release on the current player
		// unconditionally.
		mPlayer = new MediaPlayer();
		playsound();
		showBannerAds();
		initFullAds();
	}

	@Override
	protected void onPause() {
		super.onPause();
		gameView.shutdown();
		isPauseClick = true;
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameView.startup();
		isPauseClick = false;
		// Music restarts only if it is not already playing and is not muted.
		if (!mPlayer.isPlaying() && !Playview.musicoff) {
			mPlayer.start();
		}
	}

	public void getState() {
		SharedPreferences settings = getPreferences(MODE_PRIVATE);
		// The score is stored as a string and parsed back. Without the key, gamehighScore keeps
		// its current static value, which is 0 on a fresh start.
		if (settings.contains("gamehighscore")) {
			gamehighScore = Integer.parseInt(settings.getString("gamehighscore", null));
		}
	}

	public void saveState() {
		// Using >= means an equal score rewrites the same value; commit writes it synchronously.
		if (Playview.score >= gamehighScore) {
			gamehighScore = Playview.score;
			// writing in file
			SharedPreferences settings = getPreferences(MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("gamehighscore", String.valueOf(gamehighScore));
			editor.commit();
		}
	}

	public void exit() {
		// The music is released and the score saved before System.exit ends the process.
		stopsound();
		saveState();
		try {
			System.exit(0);
			this.finalize();
		} catch (Throwable e) {
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The high score is saved here too, so it is kept when the activity is destroyed without
		// exit being called.
		saveState();
		if (gameView != null)
			gameView.cleanUp();
		gameView = null;
		stopsound();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean wasHandled = true;
		// Repeat count 0 ignores auto-repeat while the key is held. Back closes settings, opens
		// the exit page from home, and otherwise opens the pause panel unless a level result is
		// showing.
		// Back is always consumed, so the system never finishes the activity here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (Playview.settingpage) {
				Playview.settingpage = false;
				Mainmenu.hometouch = true;
			} else if (Playview.ishomepage) {
				displayInterstitial();
				Playview.isexitpage = true;
			} else if (!Playview.levelcomplete && !Playview.levelfaild)
				Playview.backbuttonpress = true;
		} else {
			// Volume keys adjust the music stream with the system volume UI, then fall through to
			// the default key handling.
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
						AudioManager.FLAG_SHOW_UI);

			}
			wasHandled = super.onKeyDown(keyCode, event);
		}
		return wasHandled;
	}

	/**
	 * This shows the interstitial if one is loaded; otherwise it starts a new load so a later call
	 * can show it. initFullAds must have run first.
	 */
	public static void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		} else {
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
		}
	}

	private void showBannerAds() {
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	public static void initFullAds() {
		// The ad is built on ctxContext, so this must run after onCreate has set it.
		interstitial = new InterstitialAd(ctxContext);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}
		});
	}

	public void stopsound() {
		if (mPlayer != null) {
			// The player is stopped, released and nulled, so a second call, for example exit
			// followed by onDestroy, does nothing.
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}

	public void playsound() {
		// When music is off, the player created in onCreate is kept and never started.
		if (!Playview.musicoff) {
			mPlayer.release();
			mPlayer = MediaPlayer.create(Playview.ctx, R.raw.bg);
			mPlayer.start();
			mPlayer.setLooping(true);
			mPlayer.setVolume(100, 100);

		}
	}

	private Playview createGameView() {
		gameView = new Playview(this, null);
		// The view gets layout params that fill its parent in both directions.
		FrameLayout.LayoutParams adsParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		gameView.setLayoutParams(adsParams1);

		return gameView;
	}

	private void startAdvertising(AdView adView) {
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

	}

}
