/*
 * Keeps one shared playlist as an enum singleton: the audio files, a position in them and the file
 * now playing. nextFile and backFile move currentIndex by one and load current from that slot,
 * while setCurrent replaces current without changing currentIndex.
 */
package com.elmeza.booster.master;

import android.app.Service;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public enum PlayList {
	instance;

	private AudioFile current;
	public List<AudioFile> files = new CopyOnWriteArrayList<AudioFile>();

	public int currentIndex = 0;
	public Service service = null;
	public MainActivity frontEnd = null;

	public synchronized AudioFile getCurrent() {
		return this.current;
	}

	public synchronized void setCurrent(AudioFile file) {
		this.current = file;
	}

	/**
	 * Linear search for the entry whose id equals current's id; gives its position, or -1 when
	 * none matches.
	 */
	public synchronized int currentSongIndex() {
		int index = 0;
		int value = -1;
		Iterator<AudioFile> iterator = this.files.iterator();
		while (iterator.hasNext()) {
			AudioFile audio = iterator.next();
			if (audio.getId() == this.current.getId()) {
				value = index;
				break;
			}
			index++;
		}
		return value;
	}

	public synchronized AudioFile nextFile() {
		// With an empty list no step is taken and current is returned unchanged.
		if (!this.files.isEmpty()) {
			// At the last slot (3 files, index 2: 3 <= 3) returns null and leaves index and
			// current as they were.
			if (this.files.size() <= this.currentIndex + 1)
				return null;
			this.currentIndex++;
			this.current = this.files.get(this.currentIndex);
		}
		return this.current;
	}

	public synchronized AudioFile backFile() {
		if (!this.files.isEmpty()) {
			if (this.currentIndex <= 0)
				return null;
			this.currentIndex--;
			this.current = this.files.get(this.currentIndex);
		}
		return this.current;
	}
}
