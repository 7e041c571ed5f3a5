// Stand-in for Facebook Audience Network, an ad service that is not rebuilt here: no network, no real ads.
package com.facebook.ads;

public enum AdSize {
	BANNER_HEIGHT_50(50);

	final int height;

	AdSize(int height) {
		this.height = height;
	}
}
