/*
 * Runnable test that starts the app with three songs and launches MainActivity. It draws the decor
 * view into a bitmap saved as target/screen.png, then prints the preset button text, each band's
 * label and level, and the song count.
 */
package com.elmeza.booster.master;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import phone.Phone;

/**
 * Starts the app in Robolectric, its host here (mvn test -Dtest=Launcher): writes the screen to
 * target/screen.png and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void launch() throws Exception {
		// Install comes first, so MediaManger and PlayList start anew and the songs go into an
		// empty media library. The songs are added before launch so the launched screen can list
		// them.
		Phone.install();
		Phone.addSong(1, "Mira", "Harbour", 1, "Low Tide", 185000, true);
		Phone.addSong(2, "Aldo", "Fields", 2, "Long Road", 212000, true);
		Phone.addSong(3, "Aldo", "Fields", 1, "First Light", 154000, true);
		MainActivity main = Phone.launch().get();

		View screen = main.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size. Native graphics mode makes the drawing
		// real pixels.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: target/screen.png");
		System.out.println("Preset button: " + main.button.getText());
		for (View band : main.seekbarlist) {
			System.out.println("Band " + ((TextView) band.findViewById(R.id.b15)).getText() + " "
					+ ((TextView) band.findViewById(R.id.hz)).getText() + ": level "
					+ ((SeekBar) band.findViewById(R.id.verticalSeekbar)).getProgress());
		}
		System.out.println("Songs: " + PlayList.instance.files.size());
	}
}
