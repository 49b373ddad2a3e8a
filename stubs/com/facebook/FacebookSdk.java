// Stand-in for Facebook's SDK (com.facebook.FacebookSdk): each call logs what it received under
// the tag "Facebook".
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {

	public static void setApplicationId(String applicationId) {
		// Only logged; the SDK stores the id.
		Log.i("Facebook", "setApplicationId " + applicationId);
	}

	public static void sdkInitialize(Context context) {
		Log.i("Facebook", "sdkInitialize " + context.getPackageName());
	}
}
