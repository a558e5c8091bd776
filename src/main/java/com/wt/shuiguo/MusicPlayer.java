/*
 * Plays one raw music resource at a time with a MediaPlayer, preparing each new track on a
 * background thread; onPrepared then starts playback.
 */
package com.wt.shuiguo;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

public final class MusicPlayer implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, Runnable {
	private Context context;
	private int resId;
	private AssetFileDescriptor descriptor;
	/**
	 * True only between onPrepared and playback completion; play resumes the current track only
	 * while it is set.
	 */
	private boolean prepared;
	private MediaPlayer player;

	public MusicPlayer(Context context) {
		this.context = context;
		initPlayer();
	}
	
	private void initPlayer() {
		this.prepared = false;
		this.player = new MediaPlayer();
		this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		this.player.setOnCompletionListener(this);
		this.player.setOnPreparedListener(this);
	}

	public final void pause() {
		if (this.player.isPlaying()) {
			this.player.pause();
		}
	}

	public final void play(int music, boolean loop) {
		synchronized (this) {
			if (this.resId == music) {
				if (this.prepared) {
					if (!this.player.isPlaying()) {
						this.player.start();
					}
					
					return;
				}
			} else {
				// A track change discards the old player and builds a new one, since a released
				// MediaPlayer cannot be reused.
				if (this.player.isPlaying()) {
					this.player.stop();
					this.player.reset();
				}
				
				this.player.release();
				this.player = null;
				initPlayer();
				this.resId = music;
				this.player.reset();
				this.player.setLooping(loop);
				this.prepared = false;
				
				// Loading runs on a new thread, so play returns at once; resId starts at 0, so the
				// first call with any nonzero id takes this path.
				Thread thread = new Thread(this);
				thread.start();
				return;
			}
		}
	}

	public final void onCompletion(MediaPlayer player) {
		this.prepared = false;
	}

	public final void onPrepared(MediaPlayer player) {
		this.prepared = true;
		this.player.start();
	}

	public final void run() {
		Thread.yield();
		try {
			this.descriptor = this.context.getResources().openRawResourceFd(this.resId);
			// Offset and length pick this resource's bytes within the descriptor; any failure is
			// swallowed, leaving prepared false and nothing playing.
			this.player.setDataSource(this.descriptor.getFileDescriptor(),
					this.descriptor.getStartOffset(),
					this.descriptor.getLength());
			this.player.prepare();
			this.descriptor.close();
		} catch (Exception ex) {
		}
	}
}
