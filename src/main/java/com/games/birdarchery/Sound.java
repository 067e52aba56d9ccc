/*
 * Wraps one shared SoundPool; initSounds must run first, loading five clips under the keys 0, 2,
 * 17, 19 and 20. playSound and stopSound look up the pool id by that key.
 */
package com.games.birdarchery;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class Sound
{

	private static SoundPool soundPool;
	private static HashMap soundPoolMap;
	private static AudioManager mAudioManager;
	private static Context con;

	public static void initSounds(Context theContext)
	{
		con = theContext;

		// At most four sounds play at once.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap();

		mAudioManager = (AudioManager) con
				.getSystemService(Context.AUDIO_SERVICE);

		soundPoolMap.put(0, soundPool.load(con, R.raw.a, 1));
		soundPoolMap.put(2, soundPool.load(con, R.raw.clickbutton, 1));
		soundPoolMap.put(17, soundPool.load(con, R.raw.levelcompdialog, 1));
		soundPoolMap.put(19, soundPool.load(con, R.raw.levelfail, 1));
		soundPoolMap.put(20, soundPool.load(con, R.raw.cache_sound, 1));

	}

	public static void playSound(int index)
	{
		if (Playview.soundoff == false)
		{
			int streamVolume = mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);

			// A key that initSounds did not load maps to null, and unboxing it throws.
			soundPool.play((Integer) soundPoolMap.get(index), streamVolume,
					streamVolume, 1, 0, 1f);
		}
	}

	public static void stopSound(int index)
	{
		soundPool.stop((Integer) soundPoolMap.get(index));
	}

}
