/*
 * Tests SettingsPage, HowToPlayPage, SuggestQuestionPage and the main menu's banner under
 * Robolectric, reusing GameTest's helpers. The settings tests read and write the preferences
 * directly to tie each seek bar's progress to its label and stored value. The suggestion test
 * reads the in-memory database tree at today's path. The banner test turns the active network off
 * between two builds of the menu.
 */
package com.renbeto.android.islamictabu.screen;

import static com.renbeto.android.islamictabu.constants.AppConstants.PASS_NUMBER;
import static com.renbeto.android.islamictabu.constants.AppConstants.RAUND_NUMBER;
import static com.renbeto.android.islamictabu.constants.AppConstants.SETTING_PREFERENCES;
import static com.renbeto.android.islamictabu.constants.AppConstants.TABU_NUMBER;
import static com.renbeto.android.islamictabu.constants.AppConstants.TIME;
import static com.renbeto.android.islamictabu.screen.GameTest.click;
import static com.renbeto.android.islamictabu.screen.GameTest.next;
import static com.renbeto.android.islamictabu.screen.GameTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.renbeto.android.islamictabu.R;
import com.renbeto.android.islamictabu.common.Soru;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MenuPagesTest {

	/**
	 * Listed in fill's order: the word to explain, then the four forbidden words.
	 */
	private static final int[] WORD_INPUTS = { R.id.questionWordInput, R.id.tabuWord1Input, R.id.tabuWord2Input,
			R.id.tabuWord3Input, R.id.tabuWord4Input };

	private SharedPreferences settings;

	@Before
	public void setUp() {
		settings = RuntimeEnvironment.getApplication().getSharedPreferences(SETTING_PREFERENCES, 0);
	}

	@Test
	public void settingsOpenAtTheSavedValuesOrThree() {
		// With nothing saved, tabus open at 3 and time at progress 2, shown as 90 seconds.
		SettingsPage page = Robolectric.buildActivity(SettingsPage.class).setup().get();
		assertSetting(page, R.id.tabuInputText, R.id.tabuInput, "Tabus allowed: 3", 3);
		assertSetting(page, R.id.timeInputText, R.id.timeInput, "Seconds per turn: 90", 2);

		// Stored values set the progress. A stored time of 4 shows progress 3 and 120 seconds,
		// while pass and round show as stored. Together with the save test, seconds = (progress +
		// 1) × 30 and the stored time is progress + 1.
		settings.edit().putInt(PASS_NUMBER, 5).putInt(TIME, 4).putInt(RAUND_NUMBER, 1).commit();
		page = Robolectric.buildActivity(SettingsPage.class).setup().get();
		assertSetting(page, R.id.passInputText, R.id.passInput, "Passes allowed: 5", 5);
		assertSetting(page, R.id.timeInputText, R.id.timeInput, "Seconds per turn: 120", 3);
		assertSetting(page, R.id.raundInputText, R.id.raundInput, "Rounds: 1", 1);
	}

	@Test
	public void savedSettingsRuleTheNextGame() {
		SettingsPage page = Robolectric.buildActivity(SettingsPage.class).setup().get();
		// setProgress relabels at once: progress 0 reads 30 seconds.
		seek(page, R.id.timeInput, 0);
		assertEquals("Seconds per turn: 30", text(page, R.id.timeInputText));
		seek(page, R.id.passInput, 1);
		assertEquals("Passes allowed: 1", text(page, R.id.passInputText));
		seek(page, R.id.tabuInput, 4);
		seek(page, R.id.raundInput, 2);
		click(page, R.id.saveButton);
		// Time progress 0 is saved as 1; pass, tabu and round save their progress as it is.
		assertEquals(1, settings.getInt(TIME, 0));
		assertEquals(1, settings.getInt(PASS_NUMBER, 0));
		assertEquals(4, settings.getInt(TABU_NUMBER, 0));
		assertEquals(2, settings.getInt(RAUND_NUMBER, 0));
		assertTrue(page.isFinishing());
		next(page, MainActivity.class);

		// The next game reads the saved values: the timer bar's max is 30 and one pass is allowed.
		GamePage game = Robolectric.buildActivity(GamePage.class).setup().get();
		assertEquals(30, ((ProgressBar) game.findViewById(R.id.progress_bar_timer)).getMax());
		assertEquals("Pass: 1", text(game, R.id.pass_button));
	}

	@Test
	public void backLeavesSettingsAndHelpForTheMainMenu() {
		SettingsPage settingsPage = Robolectric.buildActivity(SettingsPage.class).setup().get();
		// An unsaved change is dropped when back is pressed.
		seek(settingsPage, R.id.tabuInput, 7);
		settingsPage.onBackPressed();
		assertFalse(settings.contains(TABU_NUMBER));
		next(settingsPage, MainActivity.class);

		HowToPlayPage help = Robolectric.buildActivity(HowToPlayPage.class).setup().get();
		// The help screen's view tree contains the how-to-play text.
		assertTrue(shadowOf(help.getWindow().getDecorView()).innerText()
				.contains(help.getString(R.string.how_to_play_text)));
		help.onBackPressed();
		next(help, MainActivity.class);
	}

	@Test
	public void aSuggestedCardIsStoredUnderTodayWithANewKey() {
		// The path is Sorular, then the millis at the start of today in local time; suggestions
		// land under it.
		DatabaseReference today = FirebaseDatabase.getInstance().getReference().child("Sorular")
				.child(String.valueOf(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()));
		SuggestQuestionPage page = Robolectric.buildActivity(SuggestQuestionPage.class).setup().get();
		// The fourth forbidden word is emptied, so sending marks it with an error and stores
		// nothing.
		fill(page, "Salah", "Prayer", "Five", "Daily", "Rakat");
		((EditText) page.findViewById(R.id.tabuWord4Input)).setText("");
		click(page, R.id.sendButton);
		assertNotNull(((EditText) page.findViewById(R.id.tabuWord4Input)).getError());
		assertNull(today.getValue());

		((EditText) page.findViewById(R.id.tabuWord4Input)).setText("Rakat");
		// A full card is stored and thanked with a toast; the inputs are cleared and the main menu
		// is started.
		click(page, R.id.sendButton);
		assertEquals(page.getString(R.string.thanks_message), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(page, R.id.questionWordInput));
		next(page, MainActivity.class);
		// A second send from the same page adds a second card.
		fill(page, "Sadaqah", "Charity", "Give", "Poor", "Voluntary");
		click(page, R.id.sendButton);

		// With no active network, the send only toasts the disconnect message.
		shadowOf(page.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		fill(page, "Sawm", "Fast", "Ramadan", "Food", "Drink");
		click(page, R.id.sendButton);
		assertEquals(page.getString(R.string.disconnectMessage), ShadowToast.getTextOfLatestToast());

		// Two entries under different keys. containsValue compares using the new Soru's equals,
		// which accepts any Soru with the same five words.
		Map<?, ?> suggestions = (Map<?, ?>) today.getValue();
		assertEquals(2, suggestions.size());
		assertTrue(suggestions.containsValue(new Soru("Salah", "Prayer", "Five", "Daily", "Rakat")));
		assertTrue(suggestions.containsValue(new Soru("Sadaqah", "Charity", "Give", "Poor", "Voluntary")));
	}

	@Test
	public void theBannerLoadsOnlyWithANetwork() {
		// The AdView shows a loaded ad as a background. The first build has an active network and
		// so gets one; after the network is removed, the second gets none.
		assertNotNull(Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.adView)
				.getBackground());
		ConnectivityManager connectivity = RuntimeEnvironment.getApplication()
				.getSystemService(ConnectivityManager.class);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertNull(Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.adView)
				.getBackground());
	}

	/**
	 * Checks both the label text and the seek bar's progress.
	 */
	private static void assertSetting(Activity page, int label, int bar, String text, int progress) {
		assertEquals(text, text(page, label));
		assertEquals(progress, ((SeekBar) page.findViewById(bar)).getProgress());
	}

	/**
	 * setProgress fires the bar's change listener, which updates the label the tests read.
	 */
	private static void seek(Activity page, int bar, int progress) {
		((SeekBar) page.findViewById(bar)).setProgress(progress);
	}

	/**
	 * Expects five words, one for each entry of WORD_INPUTS.
	 */
	private static void fill(Activity page, String... words) {
		for (int i = 0; i < WORD_INPUTS.length; i++) {
			((EditText) page.findViewById(WORD_INPUTS[i])).setText(words[i]);
		}
	}
}
