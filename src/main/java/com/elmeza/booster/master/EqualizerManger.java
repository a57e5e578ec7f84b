package com.elmeza.booster.master;

import android.media.audiofx.Equalizer;

/**
 * Wraps an Equalizer and maps its band levels to and from a 0..100 percentage of the device's
 * level range.
 */
public class EqualizerManger {
	int min_level = 0;
	int max_level = 100;
	int num_bands;
	Equalizer eq;

	public EqualizerManger(Equalizer eq) {
		this.eq = eq;
		init();
	}

	/**
	 * Init and get value from Eq
	 */

	public void init() {
		num_bands = eq.getNumberOfBands();

		short[] r = eq.getBandLevelRange();
		// The band levels come from the Equalizer in millibels, as the minimum and maximum of the
		// range.
		min_level = r[0];
		max_level = r[1];
	}

	/**
	 * Get number of bands of the Eq
	 */

	public int getNum_bands() {
		return num_bands;
	}

	/**
	 * Get freq range from eq
	 */

	public String getBandFreqRange(short i) {
		int[] freq_range = eq.getBandFreqRange(i);
		return formatBandLabel(freq_range);
	}

	public Frequency getBandFrequency(short i) {
		int[] freq_range = eq.getBandFreqRange(i);
		return formatBandFrequency(freq_range);
	}

	/**
	 * Format freq
	 */

	public String formatBandLabel(int[] band) {
		return milliHzToString(band[0]) + "-" + milliHzToString(band[1]);
	}

	public Frequency formatBandFrequency(int[] band) {
		// This divides by 2.5 rather than 2, so the result sits below the midpoint. For example,
		// 60000 and 100000 give 64000 milliHz, which shows as "64" Hz.
		int avg = (int) ((band[0] + band[1]) / 2.5f);
		return milliHzToFrequency(avg);
	}

	/**
	 * Set band level from a percentage of the level range
	 */

	public void setBandLevel(short i, int level) {
		// With a range of -1500..1500, level 50 maps to 0 and level 100 maps to 1500.
		int new_level = min_level + (max_level - min_level) * level / 100;
		eq.setBandLevel(i, (short) new_level);
	}

	public String[] getAllNameEffects() {
		int k;
		short m = eq.getNumberOfPresets();
		String[] music_styles = new String[m];
		for (k = 0; k < m; k++) {

			music_styles[k] = eq.getPresetName((short) k);
		}
		return music_styles;
	}

	/**
	 * Use preset from eq
	 */

	public void usePreset(short i) {

		eq.usePreset(i);
	}

	/**
	 * Set on/off Eq
	 */

	public void enable(boolean value) {
		eq.setEnabled(value);
	}

	public boolean isEnable() {
		return eq.getEnabled();
	}

	/**
	 * Get level of a band as a percentage
	 */

	public int getBandLevelInPercentage(short i) {

		int level;
		if (eq != null)
			level = eq.getBandLevel(i);
		else
			level = 0;
		// Zero maps to 50, which matches setBandLevel only when the range is symmetric around
		// zero. For example, 1500 in a range of -1500..1500 gives 100.
		return level * 100 / (max_level - min_level) + 50;

	}

	/**
	 * Format freq to String
	 */

	public String milliHzToString(int milliHz) {
		// Values below 1 Hz give an empty label.
		if (milliHz < 1000)
			return "";
		else if (milliHz < 1000000)
			return milliHz / 1000 + "Hz";
		else
			return milliHz / 1000000 + "kHz";
	}

	public Frequency milliHzToFrequency(int milliHz) {
		Frequency frequency = new Frequency();

		if (milliHz < 1000) {

		} else if (milliHz < 1000000) {
			frequency.value = "" + milliHz / 1000;
			frequency.unit = "Hz";
		} else {
			frequency.value = "" + milliHz / 1000000;
			frequency.unit = "kHz";
		}
		return frequency;
	}
}
