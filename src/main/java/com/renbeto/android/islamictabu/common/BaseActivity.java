package com.renbeto.android.islamictabu.common;

import static com.renbeto.android.islamictabu.constants.AppConstants.TUR_BILGISI;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.renbeto.android.islamictabu.R;

/**
 * The base of every screen: routing to another screen, checking input fields, and the banner ad.
 */
public class BaseActivity extends Activity {

	public void pageRouting(Class<?> page) {
		startActivity(new Intent(this, page));
	}

	/**
	 * Starts the page with the turn state under TUR_BILGISI.
	 */
	public void pageRouting(Class<?> page, TurBilgisi turBilgisi) {
		Intent intent = new Intent(this, page);
		intent.putExtra(TUR_BILGISI, turBilgisi);
		startActivity(intent);
	}

	/**
	 * True when every field has text; otherwise each empty field gets an error and it is false.
	 */
	public boolean validateEditText(EditText... editTexts) {
		boolean valid = true;
		for (EditText editText : editTexts) {
			if (TextUtils.isEmpty(editText.getText())) {
				editText.setError(getResources().getString(R.string.empty_field));
				valid = false;
			}
		}
		return valid;
	}

	/**
	 * Loads the banner into the screen's adView, only when a network is connected.
	 */
	public void showAdCheckNetwork() {
		if (networkCheck()) {
			AdView adView = findViewById(R.id.adView);
			adView.loadAd(new AdRequest.Builder().build());
		}
	}

	public boolean networkCheck() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, hence the null check before
		// isConnected.
		return activeNetwork != null && activeNetwork.isConnected();
	}
}
