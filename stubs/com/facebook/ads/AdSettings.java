// Stand-in for Facebook Audience Network, an ad service that is not rebuilt here: no network, no real ads.
package com.facebook.ads;

public class AdSettings {

	public static void addTestDevice(String deviceIdHash) {
	}
}
