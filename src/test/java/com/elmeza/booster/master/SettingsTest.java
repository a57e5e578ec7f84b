/*
 * Robolectric tests of the notification setting: the switch in SettingActivity, opened from
 * MainActivity's setting button, and the boot broadcast that restores the notification with the
 * stored mode.
 */
package com.elmeza.booster.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		Phone.install();
	}

	private Switch openSettings(MainActivity main) {
		main.settingButton.performClick();
		// The settings screen is built from the intent the setting button started, and only its
		// switch is returned.
		return (Switch) Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get().findViewById(R.id.notification);
	}

	@Test
	public void settingsSwitchTurnsTheNotificationOffAndOn() {
		// With the preference unset, the switch starts checked. Turning it off lasts across a new
		// launch, which posts nothing and shows the switch unchecked.
		MainActivity.setModePreference(app, "Rock");
		Switch notification = openSettings(Phone.launch().get());
		assertTrue(notification.isChecked());
		notification.performClick();
		assertNull(Phone.notification());

		notification = openSettings(Phone.launch().get());
		assertNull(Phone.notification());
		assertFalse(notification.isChecked());
		notification.performClick();
		assertEquals("Mode : Rock", Phone.notification());
	}

	@Test
	public void bootRestoresTheNotificationWhenTheSettingIsOn() {
		MainActivity.setModePreference(app, "Bass");
		// The broadcast is delivered on the main looper, so the looper is idled before the check.
		// With the preference false, a boot posts nothing.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Mode : Bass", Phone.notification());

		CustomNotification.clearNotification(app);
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notification", false).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(Phone.notification());
	}
}
