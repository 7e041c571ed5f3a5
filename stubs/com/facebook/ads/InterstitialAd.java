// Stand-in for Facebook Audience Network, an ad service that is not rebuilt here: no network, no real ads.
package com.facebook.ads;

import android.app.AlertDialog;
import android.content.Context;

// The full-page ad: loads at once and shows as a dialog with the word "Ad".
public class InterstitialAd implements Ad {

	private final Context context;
	private InterstitialAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
		this.context = context;
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		loaded = true;
		listener.onAdLoaded(this);
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public boolean isAdInvalidated() {
		return false;
	}

	public void show() {
		new AlertDialog.Builder(context).setMessage("Ad").show();
		listener.onInterstitialDisplayed(this);
	}

	public void destroy() {
		loaded = false;
	}
}
