/*
 * Plays short sound effects through a SoundPool of up to eight streams, loading each resource once
 * on first use and mapping its resource id to the pool's sound id.
 */
package com.wt.shuiguo;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * 音效管理
 * 
 */
public final class SoundManager {
	private AudioManager audioManager;

	private int currentVolume;

	private SoundPool pool;

	private HashMap soundIds;
	private Context context;
	private int loadingResId;

	public SoundManager(Context context) {
		this.context = context;
		this.pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 100);
		this.soundIds = new HashMap();
		this.audioManager = ((AudioManager) this.context
				.getSystemService(Context.AUDIO_SERVICE));
	}

	private void play(int resId, int loop) {
		// loadSound stores an entry under the lock, so one pass normally ends this loop; later
		// plays of the same id skip loading.
		while (!this.soundIds.containsKey(resId)) {
			loadSound(resId);
		}

		int soundId = ((Integer) this.soundIds.get(resId)).intValue();
		this.currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Loop 0 plays once; both channels take the music stream's current volume, at priority 1
		// and normal rate.
		this.pool.play(soundId, this.currentVolume, this.currentVolume, 1,
				loop, 1.0F);
	}

	public final void loadSound(int resId) {
		synchronized (this) {
			loadingResId = resId;
			if (!soundIds.containsKey(resId)) {
				int id = pool.load(context, loadingResId, 1);
				soundIds.put(loadingResId, id);
			}
		}
	}

	public final void playSound(int resId) {
		play(resId, 0);
	}
}
