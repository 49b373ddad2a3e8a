/*
 * Launches MainActivity through setup, which runs create, start and resume and makes the activity
 * visible. The class also reads back ShadowLog, so a test checks a bridge call only after idle has
 * run what the call posted.
 */
package com.ixvelor.Trivia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The game's side of the tests: launches MainActivity as the app does and reads what it logged. */
class Game {

	static ActivityController<MainActivity> launch() {
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** Runs the messages that the bridge calls posted to the main thread. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Every message logged under the tag, in order. */
	static List<String> logs(String tag) {
		// The list is new on every call, so callers may remove lines from it.
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}
}
