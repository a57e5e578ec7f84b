/*
 * Posts and removes one ongoing Bass Booster notification that shows the current mode, and tapping
 * it opens MainActivity. Both methods use NOTIFICATION_ID, so a second showNotification replaces
 * the first one instead of adding another. clearNotification removes whichever was posted last.
 */
package com.elmeza.booster.master;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class CustomNotification {
	Context context;
	static int NOTIFICATION_ID = 2;
	public static void showNotification(Context context,String str){
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notificationIntent = new Intent(context, MainActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		mBuilder.setSmallIcon(R.drawable.ic_launcher)
		.setWhen(System.currentTimeMillis())
	    .setContentTitle("Bass Booster")
	    .setContentIntent(contentIntent)
	    .setContentText("Mode : "+str)
	    .setOngoing(true);
	    Notification notification = mBuilder.build();
	    // FLAG_NO_CLEAR stops the user's clear-all action from dismissing it, so it goes only
	    // through clearNotification.
	    notification.flags |= Notification.FLAG_NO_CLEAR;
		mNotificationManager.notify(NOTIFICATION_ID, notification);
	}
	public static void clearNotification(Context context){
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(NOTIFICATION_ID);
	}
}
