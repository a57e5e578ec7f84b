/*
 * Holds a process-wide singleton, created when the class loads, that owns one MediaPlayer, an
 * Equalizer on that player's audio session, and the EqualizerManger that wraps it. It also holds
 * the selected effect index that the screens share.
 */
package com.elmeza.booster.master;

import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;

public class MediaManger {

	private static MediaManger customMedia = new MediaManger();
	private MediaPlayer mediaPlayer = new MediaPlayer();
	private Equalizer equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
	/**
	 * Index into the effect name list, where 0 is "Custom"; starts at 0.
	 */
	private int currentEffectIndex = 0;

	private MediaManger() {
	}
	
	public int getCurrentEffectIndex() {
		return currentEffectIndex;
	}
	
	public void setCurrentEffectIndex(int param) {
		currentEffectIndex = param;
	}

	public static MediaManger getInstance() {
		return customMedia;
	}
	
	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}
	
	/**
	 * Declared after equalizer, so field initialization order makes sure the Equalizer already
	 * exists.
	 */
	private EqualizerManger eq = new EqualizerManger(equalizer);
	
	public EqualizerManger getEqualizerManger() {
		return eq;
	}
}
