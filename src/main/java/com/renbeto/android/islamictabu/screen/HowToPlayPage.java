/*
 * Shows the how-to-play layout with an ad; back routes to MainActivity instead of using the
 * default back behaviour.
 */
package com.renbeto.android.islamictabu.screen;

import android.os.Bundle;

import com.renbeto.android.islamictabu.R;
import com.renbeto.android.islamictabu.common.BaseActivity;

public class HowToPlayPage extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.how_to_play_page);
		showAdCheckNetwork();
	}

	@Override
	public void onBackPressed() {
		pageRouting(MainActivity.class);
	}
}
