// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: a banner view that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** No ad server is reached, so the banner stays empty. */
	public void loadAd(AdRequest request) {
	}
}
