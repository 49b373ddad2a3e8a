// Stand-in for the Doodle ad helper (com.doodlemobile.helper): the ad networks that configs name.
package com.doodlemobile.helper;

public enum AdsType {
	Admob, Facebook, UnityAds
}
