/*
 * Shows every song in PlayList.instance.files, in that list's order. Each row is the title over
 * the artist, or the title alone when the artist is null. Tapping a row plays that song through
 * the MusicService stored on PlayList.
 */
package com.elmeza.booster.master;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists PlayList's songs; choosing one plays it through MusicService.
 */
public class SongsList extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.songs_list);
		// The list is final so the click listener indexes the same list the names were built from:
		// row n plays files.get(n).
		final List<AudioFile> files = PlayList.instance.files;
		List<String> names = new ArrayList<String>();
		for (AudioFile file : files) {
			names.add(file.artist == null ? file.title : file.title + "\n" + file.artist);
		}
		ListView songs = (ListView) findViewById(R.id.songs);
		songs.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		songs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((MusicService) PlayList.instance.service).playSong(files.get(position));
			}
		});
	}
}
