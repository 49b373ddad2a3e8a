/*
 * Writes a message to the Android debug log under the tag "LogUtils".
 */
package com.ixvelor.Trivia;

import android.util.Log;

public class LogUtils {

	public static void out(String msg)
	{
		Log.d("LogUtils", msg);
	}
}
