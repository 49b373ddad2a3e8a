// Stand-in for Flurry analytics (com.flurry.android.FlurryAgent): each call logs what it received
// under the tag "Flurry".
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {

	private static final String TAG = "Flurry";

	public static class Builder {

		private boolean logEnabled;

		public Builder withLogEnabled(boolean enabled) {
			logEnabled = enabled;
			return this;
		}

		public void build(Context context, String apiKey) {
			// Only logged; Flurry's builder initialises the agent.
			Log.i(TAG, "build " + apiKey + " logEnabled=" + logEnabled);
		}
	}

	public static void onStartSession(Context context, String apiKey) {
		// Only logged; no session is started.
		Log.i(TAG, "onStartSession " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "onEndSession");
	}

	public static void logEvent(String event) {
		Log.i(TAG, "logEvent " + event);
	}

	public static void logEvent(String event, Map<String, String> params) {
		Log.i(TAG, "logEvent " + event + " " + params);
	}

	public static void setVersionName(String versionName) {
		Log.i(TAG, "setVersionName " + versionName);
	}
}
