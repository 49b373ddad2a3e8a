// Stand-in for the Doodle ad helper (com.doodlemobile.helper): what the app gives the helper and
// what the helper tells the app.
package com.doodlemobile.helper;

import android.app.Activity;

public interface DoodleAdsListener {

	BannerConfig[] getAdmobBannerConfigs();

	DAdsConfig[] getInterstitialConfigs();

	DAdsConfig[] getVideoAdsConfigs();

	void onInterstitialAdLoaded();

	void onInterstitialAdClosed();

	void onVideoAdsReady(AdsType type);

	void onVideoShowStart(AdsType type);

	void onVideoAdsClosed(AdsType type);

	void onVideoAdsSkipped(AdsType type);

	Activity getActivity();
}
