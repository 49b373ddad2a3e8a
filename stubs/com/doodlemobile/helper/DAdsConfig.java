// Stand-in for the Doodle ad helper (com.doodlemobile.helper): one ad unit of a network.
package com.doodlemobile.helper;

public class DAdsConfig {

	public final AdsType type;
	public final String id;

	public DAdsConfig(AdsType type, String id) {
		this.type = type;
		this.id = id;
	}

	/** The placement names where in the network's unit the ad shows; no network uses it here. */
	public DAdsConfig(AdsType type, String id, String placement) {
		this(type, id);
	}
}
