/*
 * add and cancelAll reach the alarm through the one PendingIntent that alarmIntent builds, so a
 * cancel always matches whatever add set. When the alarm is due, the system runs onReceive on a
 * new receiver instance. onReceive posts under NOTIFICATION_ID, the same id cancelAll removes, so
 * one cancelAll clears both a pending alarm and a reminder already on screen. No state is kept in
 * the class between calls.
 */
package com.ixvelor.Trivia;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * The reminder: add sets an alarm some hours ahead, cancelAll clears it and any reminder already
 * posted, and onReceive posts the reminder, whose tap opens the game.
 */
public class MyReceiver extends BroadcastReceiver {

	private static final int NOTIFICATION_ID = 1;
	private static final String CHANNEL_ID = "reminder";
	private static final long HOUR = 1000L*60*60;

	private static PendingIntent alarmIntent(Context context)
	{
		Intent intent = new Intent(context, MyReceiver.class);
		// The same target, request code 0 and FLAG_UPDATE_CURRENT give an equal PendingIntent on
		// every call, so a second add replaces the first alarm instead of adding another.
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	public static void add(Context context, boolean repeat, int hours)
	{
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Multiplying by the long HOUR widens hours to long, so 10 hours becomes 36,000,000 ms
		// with no int overflow.
		long when = System.currentTimeMillis() + hours*HOUR;
		// A repeating alarm uses hours both as the first delay and as the interval.
		if(repeat)
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, when, hours*HOUR, alarmIntent(context));
		else
			alarmManager.set(AlarmManager.RTC_WAKEUP, when, alarmIntent(context));
	}

	public static void cancelAll(Context context)
	{
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(alarmIntent(context));
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(NOTIFICATION_ID);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From Android 8 a notification needs a channel; creating a channel that already exists
		// still leaves a single channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		Intent open = new Intent(context, MainActivity.class);
		open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		builder.setSmallIcon(R.drawable.app_icon)
			.setContentTitle(context.getString(R.string.app_name))
			.setContentText("Your next question is waiting. Come back and play!")
			.setAutoCancel(true)
			.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
		notificationManager.notify(NOTIFICATION_ID, builder.build());
	}
}
