/*
 * Stand-in for the Google Mobile Ads banner view (com.google.android.gms.ads), which no registry
 * here serves; no ad service is rebuilt. A plain view that shows a solid placeholder once an ad is
 * loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private static final int PLACEHOLDER_COLOR = 0xFFB0BEC5;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		setBackgroundColor(PLACEHOLDER_COLOR);
	}
}
