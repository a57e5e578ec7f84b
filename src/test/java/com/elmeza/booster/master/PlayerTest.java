/*
 * Robolectric tests of playback from MainActivity: play, pause and resume, next and back, the seek
 * bar and time labels, the song list, and the screen's scheduled refresh. Before each test, four
 * rows go into a fresh media library, one of them not music. MainActivity is launched with
 * MusicService bound, and the controller is kept so tests can drive the lifecycle.
 */
package com.elmeza.booster.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentUris;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	ActivityController<MainActivity> screen;
	MainActivity main;
	MediaPlayer player;

	@Before
	public void start() throws Exception {
		Phone.install();
		// In the app's order (artist, album, track): 3, 2, 1; the ring tone is no music
		Phone.addSong(1, "Mira", "Harbour", 1, "Low Tide", 185000, true);
		Phone.addSong(2, "Aldo", "Fields", 2, "Long Road", 212000, true);
		Phone.addSong(3, "Aldo", "Fields", 1, "First Light", 154000, true);
		Phone.addSong(4, "Bell", "Tones", 1, "Ring", 3000, false);
		screen = Phone.launch();
		main = screen.get();
		player = MediaManger.getInstance().getMediaPlayer();
	}

	/**
	 * Advances the main looper's clock, running the refreshes the screen scheduled.
	 */
	private void wait(int milliseconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
	}

	/**
	 * The playing song's id is the last segment of the content URI the player was given.
	 */
	private long playing() {
		return ContentUris.parseId(shadowOf(player).getSourceUri());
	}

	private int playButton() {
		return shadowOf(main.playButton.getBackground()).getCreatedFromResId();
	}

	@Test
	public void playButtonPlaysPausesAndResumes() {
		main.playButton.performClick();
		assertTrue(player.isPlaying());
		// With nothing current, the first song in the app's order plays, which is id 3. The icon
		// changes only after a refresh runs.
		assertEquals(3, playing());
		wait(100);
		assertEquals(R.drawable.btn_pause_normal, playButton());

		wait(2000);
		main.playButton.performClick();
		assertFalse(player.isPlaying());
		int position = player.getCurrentPosition();
		wait(100);
		assertEquals(R.drawable.btn_play_normal, playButton());

		main.playButton.performClick();
		assertTrue(player.isPlaying());
		assertEquals(3, playing());
		// Resuming keeps the position saved at pause.
		assertEquals(position, player.getCurrentPosition());
	}

	@Test
	public void leavingTheScreenStopsItsRefreshAndComingBackStartsIt() {
		screen.pause().stop();
		wait(0);
		// After pause and stop no task is scheduled, so no refresh runs off screen.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
		screen.restart().resume();
		wait(0);
		main.playButton.performClick();
		wait(100);
		assertEquals(R.drawable.btn_pause_normal, playButton());
	}

	@Test
	public void aNewScreenWaitsForTheServiceBeforeShowingThePlayingSong() {
		main.playButton.performClick();
		Application app = RuntimeEnvironment.getApplication();
		// Binding to MusicService is made to fail for the new screen, yet after 100 ms it shows
		// the pause icon.
		shadowOf(app).declareComponentUnbindable(new ComponentName(app, MusicService.class));
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		wait(100);
		assertEquals(R.drawable.btn_pause_normal, playButton());
	}

	@Test
	public void nextAndBackMoveThroughTheListAndStopAtTheEnds() {
		main.playButton.performClick();
		// Back on the first song and next on the last keep the same song. The index stays 2, the
		// last of three.
		main.previousButton.performClick();
		assertEquals(3, playing());
		main.nextButton.performClick();
		assertEquals(2, playing());
		main.nextButton.performClick();
		assertEquals(1, playing());
		main.nextButton.performClick();
		assertEquals(1, playing());
		assertEquals(2, PlayList.instance.currentIndex);
		main.previousButton.performClick();
		assertEquals(2, playing());
		assertTrue(player.isPlaying());
	}

	@Test
	public void seekBarAndTimesFollowTheSongAndDraggingSeeks() {
		main.playButton.performClick();
		wait(5000);
		// Song 3 is 154000 ms, so after 5 s the labels read 0:05 and 154 s = 2:34. Progress tracks
		// the player within 100 ms.
		assertEquals("0:05", main.goneTime.getText().toString());
		assertEquals("2:34", main.elapseTime.getText().toString());
		assertEquals(154000, main.playerSeekbar.getMax());
		assertEquals(player.getCurrentPosition(), main.playerSeekbar.getProgress(), 100);

		main.playerSeekbar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				main.playerSeekbar.getWidth() / 2, 10, 0));
		wait(0);
		assertTrue(main.playerSeekbar.getProgress() > 60000);
		assertEquals(main.playerSeekbar.getProgress(), player.getCurrentPosition());
	}

	@Test
	public void songListShowsTheLibraryInOrderAndPlaysTheChosenSong() {
		main.playlistButton.performClick();
		// The ring tone is left out, so three rows show in artist, album, track order.
		SongsList list = Robolectric.buildActivity(SongsList.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		ListView songs = (ListView) list.findViewById(R.id.songs);
		assertEquals(3, songs.getCount());
		assertEquals("First Light\nAldo", songs.getItemAtPosition(0));
		assertEquals("Low Tide\nMira", songs.getItemAtPosition(2));

		// Row 1 is song 2. The index moves with it, so next plays song 1.
		songs.performItemClick(null, 1, 1);
		assertEquals(2, playing());
		main.nextButton.performClick();
		assertEquals(1, playing());
	}
}
