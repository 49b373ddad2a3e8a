// Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer), which can't be had here.
// The player is a plain view, and messages to the game's scripts are logged under the tag "Unity".
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

	public UnityPlayer(Context context) {
		super(context);
	}

	public static void UnitySendMessage(String gameObject, String method, String arg) {
		// Only logged; Unity calls the named script method.
		Log.i("Unity", gameObject + "." + method + "(" + arg + ")");
	}
}
