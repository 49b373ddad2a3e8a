// Stand-in for the Doodle ad helper (com.doodlemobile.helper.DoodleAds). There is no ad network
// here: the first interstitial and the first video config are served as loaded at once, showing
// one closes it and loads again, and the banner is only logged.
package com.doodlemobile.helper;

import android.app.Activity;
import android.util.Log;

public class DoodleAds {

	private static final String TAG = "DoodleAds";

	public static int IMMERSIVE_MODE = 0;

	private static DoodleAdsListener listener;
	private static DAdsConfig interstitial;
	private static DAdsConfig video;

	public static void onCreate(Activity activity, DoodleAdsListener adsListener) {
		listener = adsListener;
		loadInterstitial();
		loadVideoAds();
	}

	private static void loadInterstitial() {
		DAdsConfig[] configs = listener.getInterstitialConfigs();
		interstitial = configs != null && configs.length > 0 ? configs[0] : null;
		if (interstitial != null)
			listener.onInterstitialAdLoaded();
	}

	private static void loadVideoAds() {
		DAdsConfig[] configs = listener.getVideoAdsConfigs();
		video = configs != null && configs.length > 0 ? configs[0] : null;
		if (video != null)
			listener.onVideoAdsReady(video.type);
	}

	public static void showBanner(boolean show) {
		BannerConfig[] configs = listener.getAdmobBannerConfigs();
		if (configs != null && configs.length > 0)
			Log.i(TAG, "banner " + configs[0].id + (show ? " shown" : " hidden"));
	}

	public static boolean hasInterstitialAdsReady() {
		return interstitial != null;
	}

	public static void showInterstitial() {
		if (interstitial == null)
			return;
		Log.i(TAG, "interstitial " + interstitial.id + " shown");
		interstitial = null;
		listener.onInterstitialAdClosed();
		loadInterstitial();
	}

	public static boolean isVideoAdsReady() {
		return video != null;
	}

	public static void showVideoAds() {
		if (video == null)
			return;
		AdsType type = video.type;
		video = null;
		listener.onVideoShowStart(type);
		listener.onVideoAdsClosed(type);
		loadVideoAds();
	}

	public static void onPause() {
	}

	public static void onResume() {
	}

	public static void onDestroy() {
	}
}
