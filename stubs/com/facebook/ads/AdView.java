// Stand-in for Facebook Audience Network, an ad service that is not rebuilt here: no network, no real ads.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

// The banner: a plain band with the word "Ad".
public class AdView extends TextView {

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
		setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adSize.height, getResources().getDisplayMetrics()));
	}

	public void loadAd() {
	}

	// a destroyed banner shows nothing
	public void destroy() {
		setVisibility(View.GONE);
	}
}
