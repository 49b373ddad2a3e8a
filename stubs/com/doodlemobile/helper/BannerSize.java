// Stand-in for the Doodle ad helper (com.doodlemobile.helper): banner sizes.
package com.doodlemobile.helper;

public enum BannerSize {
	BANNER
}
