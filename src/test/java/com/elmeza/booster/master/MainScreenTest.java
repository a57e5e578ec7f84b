/*
 * Robolectric tests of MainActivity's equalizer screen: band labels and slider levels, the preset
 * popup, the booster button, the volume knob and the notification text. Each test resets the
 * process through Phone.install. Tests set equalizer, volume or preference state before launching,
 * since the launched screen shows that state.
 */
package com.elmeza.booster.master;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.support.RoundButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	MainActivity main;
	EqualizerManger eq;
	AudioManager audio;
	SharedPreferences preferences;

	@Before
	public void start() throws Exception {
		Phone.install();
		eq = MediaManger.getInstance().getEqualizerManger();
		Context app = RuntimeEnvironment.getApplication();
		audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		preferences = PreferenceManager.getDefaultSharedPreferences(app);
	}

	/**
	 * Reads each band's VerticalSeekBar progress, in band order, as the percentages the asserts
	 * compare.
	 */
	private int[] sliders() {
		int[] levels = new int[main.seekbarlist.size()];
		for (int i = 0; i < levels.length; i++) {
			levels[i] = ((SeekBar) main.seekbarlist.get(i).findViewById(R.id.verticalSeekbar)).getProgress();
		}
		return levels;
	}

	private String label(int band) {
		View view = main.seekbarlist.get(band);
		return ((TextView) view.findViewById(R.id.b15)).getText() + " " + ((TextView) view.findViewById(R.id.hz)).getText();
	}

	/**
	 * Tells the booster's state by the drawable resource its background was made from.
	 */
	private int booster() {
		return shadowOf(main.onOffButton.getBackground()).getCreatedFromResId();
	}

	private ListView openPresets() {
		main.button.performClick();
		// The preset menu opens as a popup window, so its list is found through the latest popup,
		// not the activity's views.
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.menulist);
	}

	@Test
	public void launchShowsBandsPresetBoosterKnobAndNotification() {
		// Band 1 is set to 80 and the others stay at 0 millibels, which reads as 50 in the
		// -1500..1500 range. Volume 5 of 15 turns the knob 5 * 240 / 15 = 80 degrees.
		eq.setBandLevel((short) 1, 80);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		main = Phone.launch().get();

		assertEquals("60 Hz", label(0));
		assertEquals("3 kHz", label(3));
		assertArrayEquals(new int[] {50, 80, 50, 50, 50}, sliders());
		assertEquals("Custom", main.button.getText().toString());
		assertEquals(R.drawable.btn_off, booster());
		main.roundVolume.draw(new Canvas());
		assertEquals(5 * 240 / 15, RoundButton.ROTATE_ANGLE);
		assertEquals("Mode : Custom", Phone.notification());
	}

	@Test
	public void launchWithNoEffectSelectedKeepsTheButtonText() {
		// Index -1 selects no effect. Launch then keeps the layout's button text and posts no
		// notification.
		MediaManger.getInstance().setCurrentEffectIndex(-1);
		main = Phone.launch().get();
		assertEquals("Custom", main.button.getText().toString());
		assertNull(Phone.notification());
	}

	@Test
	public void draggingABandSetsItsLevelAndSavesTheCustomBands() {
		main = Phone.launch().get();
		MediaManger.getInstance().setCurrentEffectIndex(2);
		View bar = main.seekbarlist.get(2).findViewById(R.id.verticalSeekbar);
		// A touch at a fifth of the height gives progress 100 - 20 = 80. 80 % of -1500..1500 is
		// 900 millibels. Every band is saved (band4 stays 50), and the effect index becomes 0.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, bar.getHeight() / 5, 0));

		assertEquals(900, eq.eq.getBandLevel((short) 2));
		assertEquals(80, preferences.getInt("band2", -1));
		assertEquals(50, preferences.getInt("band4", -1));
		assertEquals(0, MediaManger.getInstance().getCurrentEffectIndex());
	}

	@Test
	public void presetsApplyAndCustomRestoresTheSavedBands() {
		// band0 = 90 is the stored custom level. Bass's 600 and 300 millibels read as 70 and 60,
		// and choosing Custom puts the stored bands back.
		preferences.edit().putInt("band0", 90).commit();
		main = Phone.launch().get();

		openPresets().performItemClick(null, 2, 2);
		assertArrayEquals(new int[] {70, 60, 50, 50, 50}, sliders());
		assertEquals("Bass", main.button.getText().toString());
		assertEquals("Bass", MainActivity.getModePreference(main));
		assertEquals("Mode : Bass", Phone.notification());

		openPresets().performItemClick(null, 0, 0);
		assertArrayEquals(new int[] {90, 50, 50, 50, 50}, sliders());
		assertEquals("Custom", main.button.getText().toString());
		assertEquals("Mode : Custom", Phone.notification());
	}

	@Test
	public void boosterButtonSwitchesTheEqualizer() {
		main = Phone.launch().get();
		main.onOffButton.performClick();
		assertTrue(eq.isEnable());
		assertEquals(R.drawable.btn_on, booster());
		main.onOffButton.performClick();
		assertFalse(eq.isEnable());
		assertEquals(R.drawable.btn_off, booster());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void turningTheKnobSetsTheVolumeAndLightsTheDots() {
		main = Phone.launch().get();
		RoundButton knob = main.roundVolume;
		// Straight above the knob's centre is 270 degrees: (270 - 120) / 240 = 62 %
		knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, knob.getWidth() / 2, 0, 0));
		// Integer division: 62 * 15 / 100 = 9 steps of the music stream.
		assertEquals(62 * 15 / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		knob.draw(new Canvas());
		assertEquals(150 / 19, MainActivity.pinColorButton);
	}

	@Test
	public void levelMappingAndRangeConversionRules() {
		// Percent 0 sets the range's floor, -1500, and reads back as 0. A band of 0..1000 milliHz
		// formats as an empty string.
		eq.setBandLevel((short) 0, 0);
		assertEquals(-1500, eq.eq.getBandLevel((short) 0));
		assertEquals(0, eq.getBandLevelInPercentage((short) 0));
		Frequency belowOneHertz = eq.formatBandFrequency(new int[] {0, 1000});
		assertEquals("", belowOneHertz.value + belowOneHertz.unit);
		// An empty volume range gives the knob its first angle
		assertEquals(RoundButton.MIN_DEGREE, RoundButton.rangeConversion(3, 0, 0, RoundButton.MAX_DEGREE, RoundButton.MIN_DEGREE));
	}
}
