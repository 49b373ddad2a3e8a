/*
 * Checks the splash shown at launch and the reminder cycle. Leaving the game sets an alarm, coming
 * back cancels it, and the alarm, when due, posts a notification that a resume clears. A third
 * test turns reminders off and checks that nothing is scheduled and that the choice persists.
 */
package com.ixvelor.Trivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LaunchAndReminderTest {

	private static final long HOUR = 60L * 60 * 1000;

	@Test
	@Config(qualifiers = "w720dp-h1280dp-mdpi")
	public void launchShowsTheSplashUntilTheGameHidesIt() {
		MainActivity activity = Game.launch().get();

		View splash = activity.findViewById(R.id.fake_loading);
		assertEquals(View.VISIBLE, splash.getVisibility());
		RelativeLayout.LayoutParams logo = (RelativeLayout.LayoutParams) activity.findViewById(R.id.logo).getLayoutParams();
		assertEquals(996, logo.width);
		assertEquals(1184, logo.height);
		// -138 is (720 − 996) / 2, so the 996-wide logo overhangs both sides equally.
		assertEquals(-138, logo.leftMargin);
		assertEquals(-71, logo.topMargin);
		long timeLeft = activity.internalGetTimeLeft();
		// The splash has at most one second left at launch.
		assertTrue(timeLeft > 0 && timeLeft <= 1000);
		assertTrue((activity.findViewById(android.R.id.content).getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);

		activity.internalHideFakeLoading();
		Game.idle();
		assertEquals(View.GONE, splash.getVisibility());
	}

	@Test
	public void backgroundSetsTheReminderAndComingBackClearsIt() throws Exception {
		ActivityController<MainActivity> controller = Game.launch();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) controller.get().getSystemService(Context.ALARM_SERVICE));

		long before = System.currentTimeMillis();
		controller.pause().stop();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertNotNull(alarm);
		// before is read ahead of stopping, so the alarm is at least 10 hours later than any time
		// the stop could have used.
		assertTrue(alarm.getTriggerAtMs() >= before + 10 * HOUR);

		controller.restart().resume();
		assertNull(alarms.getNextScheduledAlarm());

		// The alarm, when due, reaches the receiver, which posts the reminder that opens the game.
		controller.pause();
		alarms.getNextScheduledAlarm().operation.send();
		// send delivers the broadcast, and idle runs MyReceiver.onReceive on the main looper.
		Game.idle();
		NotificationManager notifications = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
		// The title is the app_name string, Trivia.
		assertEquals("Trivia", reminder.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(MainActivity.class.getName(),
				shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

		// Resuming cancels the posted reminder as well.
		controller.resume();
		assertEquals(0, shadowOf(notifications).getAllNotifications().size());
	}

	@Test
	public void remindersTurnedOffSetNoAlarmAndStayOff() {
		ActivityController<MainActivity> controller = Game.launch();
		controller.get().setNotificationStatus(false);
		controller.pause().stop();
		assertNull(shadowOf((AlarmManager) controller.get().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

		// The off setting is saved, so a new launch reads it.
		assertEquals(false, Game.launch().get().isNotificationOn());
	}
}
