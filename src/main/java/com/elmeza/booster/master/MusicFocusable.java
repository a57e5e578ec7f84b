/*
 * Receives audio focus callbacks; canDuck says whether quieter playback may continue.
 */
package com.elmeza.booster.master;

public interface MusicFocusable {
	public void onGainedAudioFocus();
	
	public void onLostAudioFocus(boolean canDuck);
}
