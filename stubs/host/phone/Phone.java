// Stand-in for the phone that hosts the app, shared by the launcher and the tests: a fresh
// process, the media library with its songs and their durations for the media player, and the
// app's start as Android does it. The equalizer engine is named in robolectric.properties.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.elmeza.booster.master.MainActivity;
import com.elmeza.booster.master.MediaManger;
import com.elmeza.booster.master.MusicService;
import com.elmeza.booster.master.PlayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public final class Phone {

	/** A new process: the app's singletons start anew, and the media library is empty. */
	public static void install() throws Exception {
		Constructor<MediaManger> fresh = MediaManger.class.getDeclaredConstructor();
		fresh.setAccessible(true);
		Field single = MediaManger.class.getDeclaredField("customMedia");
		single.setAccessible(true);
		single.set(null, fresh.newInstance());
		PlayList.instance.setCurrent(null);
		PlayList.instance.currentIndex = 0;
		Robolectric.setupContentProvider(MediaLibrary.class, "media");
	}

	public static void addSong(long id, String artist, String album, int track, String title, int durationMs,
			boolean music) {
		Application app = RuntimeEnvironment.getApplication();
		ContentValues song = new ContentValues();
		song.put("_id", id);
		song.put("artist", artist);
		song.put("album", album);
		song.put("album_id", album.hashCode());
		song.put("track", track);
		song.put("title", title);
		song.put("duration", durationMs);
		song.put("is_music", music ? 1 : 0);
		Uri uri = app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri),
				new ShadowMediaPlayer.MediaInfo(durationMs, 0));
	}

	/** Creates MusicService, hands its binder to bindService, and launches the launcher activity. */
	public static ActivityController<MainActivity> launch() {
		Application app = RuntimeEnvironment.getApplication();
		MusicService service = Robolectric.buildService(MusicService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, MusicService.class), service.onBind(null));
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup();
	}

	/** The text of the app's ongoing notification as the status bar shows it, or null. */
	public static String notification() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getNotification(2);
		return shown == null ? null : shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}
}
