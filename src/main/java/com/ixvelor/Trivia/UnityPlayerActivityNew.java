/*
 * Creates the Unity player view in onCreate, makes it the whole content and requests focus so key
 * input reaches it; subclasses reach the player through mUnityPlayer.
 */
package com.ixvelor.Trivia;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * The activity that hosts the Unity player: it creates the player's view and makes it the content.
 */
public class UnityPlayerActivityNew extends Activity {

	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
	}
}
