/*
 * Sending ShadowLog to standard output shows every line the ad, analytics and Unity classes log
 * beside the printed results. Idle then runs what the bridge calls posted before the game goes to
 * the background.
 */
package com.ixvelor.Trivia;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.Date;

/**
 * The start: plays the Unity game's part. It launches MainActivity, makes a few bridge calls as the
 * game's scripts would, sends the game to the background and prints the reminder alarm.
 * Run with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void playTheGame() {
		ShadowLog.stream = System.out;
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		// The lifecycle is stepped by hand up to visible, as for a launched activity.
		MainActivity activity = controller.create().start().resume().visible().get();

		System.out.println("game: time left on the splash " + activity.internalGetTimeLeft() + " ms");
		activity.internalHideFakeLoading();
		System.out.println("game: video ready " + activity.internalIsVideoAdsReady());
		activity.internalShowVideoAds();
		activity.flurryLogEvent("level_complete");
		// Without this, the posted ad and event calls would not run before the stop.
		shadowOf(Looper.getMainLooper()).idle();

		controller.pause().stop();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// Prints none when stopping scheduled no alarm, as when reminders are off.
		System.out.println("reminder alarm: " + (alarm == null ? "none" : new Date(alarm.getTriggerAtMs())));
	}
}
