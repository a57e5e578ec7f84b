/*
 * On each broadcast it receives, shows the custom notification again with the saved mode, but only
 * while the notification preference is on.
 */
package com.elmeza.booster.master;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RebootBroadcast extends BroadcastReceiver {

	public RebootBroadcast() {

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (MainActivity.isNotification(context))
			CustomNotification.showNotification(context, MainActivity
					.getModePreference(context));
	}
}
