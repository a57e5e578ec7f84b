/*
 * Bound service that plays music. When created it registers itself on PlayList.instance, and it
 * hands clients itself through LocalBinder. Every call goes to the one MediaPlayer that
 * MediaManger owns, so the player and PlayList's current song are shared with the rest of the app.
 * playSongs toggles play and pause, nextSong and backSongs step through PlayList, and playSong
 * loads a song by its media-library id.
 */
package com.elmeza.booster.master;

import android.app.Service;
import android.content.ContentUris;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;

import java.io.IOException;

/**
 * Plays PlayList's songs through MediaManger's MediaPlayer, the one the equalizer is attached to.
 */
public class MusicService extends Service {
	private final IBinder binder = new LocalBinder();
	/**
	 * Set by a pause in playSongs and cleared on resume or when a new song starts. It lets
	 * playSongs resume at the paused position instead of restarting the current song.
	 */
	private boolean paused = false;

	public class LocalBinder extends Binder {
		MusicService getService() {
			return MusicService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// SongsList reaches the service through this field, so it is set as soon as the service
		// exists, before any bind.
		PlayList.instance.service = this;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	private MediaPlayer player() {
		return MediaManger.getInstance().getMediaPlayer();
	}

	/**
	 * Pauses what plays, resumes a paused song, or else plays the current (or first) song.
	 */
	public void playSongs() {
		PlayList playList = PlayList.instance;
		// The order of checks matters. A playing song is paused first, and a pause is resumed
		// before the current song is restarted.
		if (player().isPlaying()) {
			player().pause();
			paused = true;
		} else if (paused) {
			player().start();
			paused = false;
		} else if (playList.getCurrent() != null) {
			playSong(playList.getCurrent());
		} else if (!playList.files.isEmpty()) {
			playSong(playList.files.get(0));
		}
	}

	public void nextSong() {
		AudioFile file = PlayList.instance.nextFile();
		if (file != null) {
			playSong(file);
		}
	}

	public void backSongs() {
		AudioFile file = PlayList.instance.backFile();
		if (file != null) {
			playSong(file);
		}
	}

	/**
	 * Makes the file PlayList's current song and plays it from the media library.
	 */
	public void playSong(AudioFile file) {
		PlayList playList = PlayList.instance;
		playList.setCurrent(file);
		// The index is recomputed from the chosen song, so next and back continue from it.
		playList.currentIndex = playList.currentSongIndex();
		MediaPlayer player = player();
		try {
			// The shared player may still hold another song, so it is reset before a new data
			// source is set.
			player.reset();
			player.setDataSource(this, ContentUris.withAppendedId(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file.getId()));
			player.prepare();
			player.start();
			paused = false;
		} catch (IOException e) {
			Log.e("MusicService", "cannot play " + file.title, e);
		}
	}

	public int getPosition() {
		return player().getCurrentPosition();
	}

	public void setPosition(int milliseconds) {
		player().seekTo(milliseconds);
	}
}
