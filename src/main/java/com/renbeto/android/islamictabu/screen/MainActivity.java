package com.renbeto.android.islamictabu.screen;

import android.os.Bundle;
import android.view.View;

import com.renbeto.android.islamictabu.R;
import com.renbeto.android.islamictabu.common.BaseActivity;

/**
 * The start and main menu, which every screen routes back to: a new game, settings, how to play
 * and suggesting a card.
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		showAdCheckNetwork();
	}

	public void onNewGameClick(View view) {
		pageRouting(TeamNameInputPage.class);
	}

	public void onSettingsClick(View view) {
		pageRouting(SettingsPage.class);
	}

	public void onHowToPlayClick(View view) {
		pageRouting(HowToPlayPage.class);
	}

	public void onSuggestQuestionClick(View view) {
		pageRouting(SuggestQuestionPage.class);
	}
}
