// Stand-in for Facebook's app events (com.facebook.appevents.AppEventsLogger): logs the call
// under the tag "Facebook".
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

	public static void activateApp(Context context) {
		// Only logged; no activation event is sent.
		Log.i("Facebook", "activateApp " + context.getClass().getSimpleName());
	}
}
