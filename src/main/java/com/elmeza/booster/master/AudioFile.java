package com.elmeza.booster.master;

/**
 * One song of the media library, as MainActivity's query reads it.
 */
public class AudioFile {
	long id;
	String artist;
	String title;
	long duration;

	/**
	 * formatDuration truncates to whole seconds and never splits off hours: 185999 gives 3:05, and
	 * 3725000 gives 62:05.
	 */
	public AudioFile(long id, String artist, String album, long albumId, int track, String title, long duration) {
		this.id = id;
		this.artist = artist;
		this.title = title;
		this.duration = duration;
	}

	public long getId() {
		return id;
	}

	public long getDuration() {
		return duration;
	}

	/**
	 * Formats milliseconds as m:ss, for example 185000 as 3:05.
	 */
	public static String formatDuration(int milliseconds) {
		int seconds = milliseconds / 1000;
		return seconds / 60 + ":" + String.format("%02d", seconds % 60);
	}
}
