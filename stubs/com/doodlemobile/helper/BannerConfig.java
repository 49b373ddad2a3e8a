// Stand-in for the Doodle ad helper (com.doodlemobile.helper): one banner ad unit. With no ad
// network here, its position and size are not used.
package com.doodlemobile.helper;

public class BannerConfig extends DAdsConfig {

	public BannerConfig(AdsType type, String id, boolean top, BannerSize size) {
		super(type, id);
	}
}
