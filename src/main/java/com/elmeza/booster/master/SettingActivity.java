/*
 * Screen with one switch for the ongoing notification. The switch starts from
 * MainActivity.isNotification. Each flip stores the "notification" preference, then either shows
 * the notification with the stored mode or clears it.
 */
package com.elmeza.booster.master;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * Turns the ongoing notification on and off through the "notification" preference.
 */
public class SettingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		Switch notification = (Switch) findViewById(R.id.notification);
		notification.setChecked(MainActivity.isNotification(this));
		notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The preference is committed before the notification changes, so a later launch
				// or boot reads the switch's new state.
				PreferenceManager.getDefaultSharedPreferences(SettingActivity.this).edit()
						.putBoolean("notification", isChecked).commit();
				if (isChecked) {
					CustomNotification.showNotification(SettingActivity.this,
							MainActivity.getModePreference(SettingActivity.this));
				} else {
					CustomNotification.clearNotification(SettingActivity.this);
				}
			}
		});
	}
}
