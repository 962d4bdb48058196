/*
 * Edits the game settings with four seek bars and stores them in the SETTING_PREFERENCES file that
 * GamePage and ScoreBordPage read. Each bar starts from the saved value (default 3), and its label
 * updates live as it moves. The time bar works in 30-second steps offset by one, while the tabu,
 * pass and round bars map directly to their stored numbers.
 */
package com.renbeto.android.islamictabu.screen;

import static com.renbeto.android.islamictabu.constants.AppConstants.PASS_NUMBER;
import static com.renbeto.android.islamictabu.constants.AppConstants.RAUND_NUMBER;
import static com.renbeto.android.islamictabu.constants.AppConstants.SETTING_PREFERENCES;
import static com.renbeto.android.islamictabu.constants.AppConstants.TABU_NUMBER;
import static com.renbeto.android.islamictabu.constants.AppConstants.TIME;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.renbeto.android.islamictabu.R;
import com.renbeto.android.islamictabu.common.BaseActivity;

public class SettingsPage extends BaseActivity {
	private GoogleApiClient client;
	SharedPreferences settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_page);
		settings = getSharedPreferences(SETTING_PREFERENCES, MODE_PRIVATE);
		initializeField();
		updateField();
		showAdCheckNetwork();
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

	}

	/**
	 * Saves all four bars at once. TIME is stored as progress + 1 because GamePage multiplies it
	 * by 30, so progress 2 saves 3 (a 90-second turn) and progress 0 still gives 30 seconds. The
	 * other values are stored as they are, so 0 is possible.
	 */
	public void settingButtonOnClick(View view) {
		SharedPreferences.Editor editor = settings.edit();
		SeekBar tabu_bar = findViewById(R.id.tabuInput);
		SeekBar pass_bar = findViewById(R.id.passInput);
		SeekBar time_bar = findViewById(R.id.timeInput);
		SeekBar raund_bar = findViewById(R.id.raundInput);

		editor.putInt(TIME, time_bar.getProgress() + 1);
		editor.putInt(PASS_NUMBER, pass_bar.getProgress());
		editor.putInt(TABU_NUMBER, tabu_bar.getProgress());
		editor.putInt(RAUND_NUMBER, raund_bar.getProgress());
		// commit writes synchronously, so the next screen reads the new values.
		editor.commit();

		pageRouting(MainActivity.class);
		finish();
	}

	private void initializeField() {
		initSettingField(R.id.tabuInputText, R.id.tabuInput, R.string.tabu, TABU_NUMBER);
		initSettingField(R.id.passInputText, R.id.passInput, R.string.pass, PASS_NUMBER);
		initSettingField(R.id.timeInputText, R.id.timeInput, R.string.time, TIME);
		initSettingField(R.id.raundInputText, R.id.raundInput, R.string.raund, RAUND_NUMBER);
	}

	/**
	 * Shows the saved value and positions its bar. The time row is recognised by its label
	 * equalling R.string.time; it displays value * 30 and sets progress to value - 1, the inverse
	 * of the save step, so the default 3 shows 90 at progress 2.
	 */
	private void initSettingField(int textViewId, int seekBarId, int labelId, String key) {
		int value = settings.getInt(key, 3);
		SeekBar seekBar = findViewById(seekBarId);
		TextView textView = findViewById(textViewId);
		String time = getResources().getString(R.string.time);
		String label = getResources().getString(labelId);
		if (time.equals(label)) {
			textView.setText(label + (value * 30));
			seekBar.setProgress(value - 1);
		} else {
			textView.setText(label + (value));
			seekBar.setProgress(value);
		}
	}

	private void updateField() {
		setOnChangeListener(R.id.tabuInputText, R.id.tabuInput, R.string.tabu);
		setOnChangeListener(R.id.passInputText, R.id.passInput, R.string.pass);
		setOnChangeListener(R.id.timeInputText, R.id.timeInput, R.string.time);
		setOnChangeListener(R.id.raundInputText, R.id.raundInput, R.string.raund);
	}

	/**
	 * Keeps the label in step with the bar while it moves, using the same mapping: time progress 2
	 * shows (2 + 1) * 30 = 90, and other bars show the progress itself.
	 */
	private void setOnChangeListener(int textViewId, int seekBarId, int labelId) {
		SeekBar seekBar = findViewById(seekBarId);
		final TextView textView = findViewById(textViewId);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				String time = getResources().getString(R.string.time);
				String label = getResources().getString(labelId);
				if (time.equals(label)) {
					textView.setText(label + ((progress + 1) * 30));
				} else {
					textView.setText(label + (progress));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	/**
	 * Back leaves without saving; changes are kept only by the save button.
	 */
	@Override
	public void onBackPressed() {
		pageRouting(MainActivity.class);
	}
}
