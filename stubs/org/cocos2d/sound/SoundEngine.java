package org.cocos2d.sound;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the cocos2d-android engine: plays raw resources through Android's SoundPool.
 */
public class SoundEngine
{
	private static final SoundEngine engine = new SoundEngine();
	private SoundPool soundPool;
	/* resource id -> SoundPool's sound id */
	private final Map<Integer, Integer> sounds = new HashMap<Integer, Integer>();

	public static SoundEngine sharedEngine()
	{
		return engine;
	}

	public void preloadSound(Context context, int resId)
	{
		if (soundPool == null)
		{
			soundPool = new SoundPool.Builder().setMaxStreams(4).build();
		}
		if (!sounds.containsKey(resId))
		{
			sounds.put(resId, soundPool.load(context, resId, 1));
		}
	}

	/**
	 * Every sound, looping music included, goes through one SoundPool here, whereas the engine's
	 * playSound streams music with a MediaPlayer and keeps SoundPool for effects.
	 */
	public void playSound(Context context, int resId, boolean loop)
	{
		preloadSound(context, resId);
		soundPool.play(sounds.get(resId), 1, 1, 1, loop ? -1 : 0, 1);
	}

	public void playEffect(Context context, int resId)
	{
		playSound(context, resId, false);
	}

	public void realesAllSounds()
	{
		if (soundPool != null)
		{
			soundPool.release();
		}
		soundPool = null;
		sounds.clear();
	}
}
