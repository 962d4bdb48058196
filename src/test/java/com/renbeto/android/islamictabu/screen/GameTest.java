/*
 * Drives the game screens under Robolectric: team name entry, turns on GamePage, the score board
 * between turns and the result dialog. setUp stores two team names in the settings preferences and
 * records every media player created, so tests can tell which sound played last. Time passes only
 * through idle, which advances the main looper's clock, so turn timers fire exactly when a test
 * lets them. The static helpers next, text and click are shared with MenuPagesTest.
 */
package com.renbeto.android.islamictabu.screen;

import static com.renbeto.android.islamictabu.constants.AppConstants.PASS_NUMBER;
import static com.renbeto.android.islamictabu.constants.AppConstants.RAUND_NUMBER;
import static com.renbeto.android.islamictabu.constants.AppConstants.SETTING_PREFERENCES;
import static com.renbeto.android.islamictabu.constants.AppConstants.TABU_NUMBER;
import static com.renbeto.android.islamictabu.constants.AppConstants.TEAM_1_NAME;
import static com.renbeto.android.islamictabu.constants.AppConstants.TEAM_2_NAME;
import static com.renbeto.android.islamictabu.constants.AppConstants.TUR_BILGISI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renbeto.android.islamictabu.R;
import com.renbeto.android.islamictabu.common.TurBilgisi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Shadow players in creation order; assertSound reads the last one, and the end of a turn is
	 * checked against all of them.
	 */
	private final List<ShadowMediaPlayer> sounds = new ArrayList<>();
	private SharedPreferences settings;

	@Before
	public void setUp() {
		// Gives every data source a default MediaInfo, so the shadow players accept whatever sound
		// resource the pages load.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
		settings = RuntimeEnvironment.getApplication().getSharedPreferences(SETTING_PREFERENCES, 0);
		// commit writes synchronously, so the names are in place before any activity built below
		// reads them.
		settings.edit().putString(TEAM_1_NAME, "Lions").putString(TEAM_2_NAME, "Eagles").commit();
	}

	@Test
	public void teamNamesAreCheckedThenSavedAndTheGameStarts() {
		// Starts with no names saved, so the later contains check can show that invalid input
		// saves nothing.
		settings.edit().clear().commit();
		TeamNameInputPage page = Robolectric.buildActivity(TeamNameInputPage.class).setup().get();
		EditText team1 = page.findViewById(R.id.team1nameInput);
		EditText team2 = page.findViewById(R.id.team2nameInput);
		team1.setText("Lions");
		// team2 is still empty, so this click only marks it with an error.
		click(page, R.id.startButton);
		assertNotNull(team2.getError());
		team2.setText("Lions");
		click(page, R.id.startButton);
		// Equal names are refused with a toast: nothing is saved and no screen starts.
		assertEquals(page.getString(R.string.same_team_name), ShadowToast.getTextOfLatestToast());
		assertFalse(settings.contains(TEAM_1_NAME));
		assertNull(shadowOf(page).getNextStartedActivity());

		team2.setText("Eagles");
		click(page, R.id.startButton);
		assertEquals("Lions", settings.getString(TEAM_1_NAME, null));
		assertEquals("Eagles", settings.getString(TEAM_2_NAME, null));
		assertTrue(page.isFinishing());
		// Valid names are saved, the page finishes, and the first GamePage shows team 1.
		assertEquals("Lions", text(next(page, GamePage.class), R.id.teamName));
	}

	@Test
	public void aGameOfTwoRoundsPlaysToTheResult() {
		settings.edit().putInt(RAUND_NUMBER, 2).commit();
		GamePage game = Robolectric.buildActivity(GamePage.class).setup().get();
		assertEquals("Lions", text(game, R.id.teamName));
		assertEquals("1", text(game, R.id.raundNumber));
		assertEquals("0", text(game, R.id.score));
		// With no PASS_NUMBER saved, three passes are allowed.
		assertEquals("Pass: 3", text(game, R.id.pass_button));
		for (int id : new int[] { R.id.anlatilacakKelime, R.id.yasakKelime1, R.id.yasakKelime2, R.id.yasakKelime3,
				R.id.yasakKelime4 }) {
			assertFalse(text(game, id).isEmpty());
		}
		// After 30 seconds the timer reads 60, so with no TIME saved a turn lasts 90 seconds,
		// counted down once a second.
		idle(30);
		assertEquals("60", text(game, R.id.timer_text));

		String word = text(game, R.id.anlatilacakKelime);
		click(game, R.id.correct_button);
		assertSound(R.raw.correct_answer);
		assertNotEquals(word, text(game, R.id.anlatilacakKelime));
		// Two correct answers give 2; the tabu below takes one back, leaving 1.
		click(game, R.id.correct_button);
		assertEquals("2", text(game, R.id.score));
		click(game, R.id.tabu_button);
		assertSound(R.raw.wrong_answer);
		assertEquals("1", text(game, R.id.score));
		click(game, R.id.pass_button);
		assertSound(R.raw.pass_answer);
		// Each pass lowers the count shown on the button by one.
		assertEquals("Pass: 2", text(game, R.id.pass_button));
		// 30 + 61 = 91 seconds outlasts the 90-second turn, which ends it and must leave every
		// player released to END.
		idle(61);
		for (ShadowMediaPlayer sound : sounds) {
			assertEquals(ShadowMediaPlayer.State.END, sound.getState());
		}

		ScoreBordPage board = next(game, ScoreBordPage.class);
		// The board's intent carries the TurBilgisi that GamePage built for this turn.
		TurBilgisi bilgi = (TurBilgisi) board.getIntent().getSerializableExtra(TUR_BILGISI);
		// Four cards were used (2 correct, 1 tabu, 1 pass) and 6 remain, so the deck holds 10, as
		// the test that shows each card once also finds.
		assertEquals(2, bilgi.getDogruListesi().size());
		assertEquals(1, bilgi.getYanlisListesi().size());
		assertEquals(1, bilgi.getPassListesi().size());
		assertEquals(6, bilgi.getSoruListesi().size());
		// Turn score 1 = 2 correct - 1 tabu; the pass counts for nothing.
		assertEquals(1, bilgi.getTurScore_int());
		// Arguments: the team that played, the round, the correct, tabu and pass counts, then the
		// two totals.
		assertBoard(board, "Lions", "1", "2", "1", "1", "1", "0");
		assertEquals("Eagles", text(board, R.id.team2nameInputScorePage));

		// Turns alternate and the round rises after both teams have played: Eagles +1 gives 1-1,
		// Lions +1 gives 2-1, and an Eagles tabu gives 2-0.
		game = turn(board, "Eagles", "1", R.id.correct_button);
		board = next(game, ScoreBordPage.class);
		assertBoard(board, "Eagles", "1", "1", "0", "0", "1", "1");
		game = turn(board, "Lions", "2", R.id.correct_button);
		board = next(game, ScoreBordPage.class);
		assertBoard(board, "Lions", "2", "1", "0", "0", "2", "1");
		game = turn(board, "Eagles", "2", R.id.tabu_button);
		board = next(game, ScoreBordPage.class);
		assertBoard(board, "Eagles", "2", "0", "1", "0", "2", "0");

		// Continuing after the second team's turn of the last round opens the result dialog
		// instead of a new GamePage.
		click(board, R.id.continueButton);
		assertResult(board, "Lions wins!", "Lions : 2\nEagles : 0");
	}

	@Test
	public void gameOverNamesTheWinnerOrADraw() {
		// Final totals of 1 to 2 name team 2 the winner; equal totals of 3 to 3 give a draw.
		assertEquals("Eagles wins!", lastBoardResult(1, 2));
		assertEquals("Draw", lastBoardResult(3, 3));
	}

	@Test
	public void theTurnEndsWhenTheAllowedTabusAreUsed() {
		// With two tabus allowed, the first does not end the turn but the second does, leaving a
		// turn score of -2.
		settings.edit().putInt(TABU_NUMBER, 2).commit();
		GamePage game = Robolectric.buildActivity(GamePage.class).setup().get();
		click(game, R.id.tabu_button);
		assertNull(shadowOf(game).getNextStartedActivity());
		click(game, R.id.tabu_button);
		ScoreBordPage board = next(game, ScoreBordPage.class);
		assertBoard(board, "Lions", "1", "0", "2", "0", "-2", "0");
	}

	@Test
	public void passesStopAtTheLimit() {
		settings.edit().putInt(PASS_NUMBER, 1).commit();
		GamePage game = Robolectric.buildActivity(GamePage.class).setup().get();
		click(game, R.id.pass_button);
		assertEquals("Pass: 0", text(game, R.id.pass_button));
		String word = text(game, R.id.anlatilacakKelime);
		int played = sounds.size();
		// At the limit a pass does nothing: the same card stays, the count is still 0 and no new
		// player is created.
		click(game, R.id.pass_button);
		assertEquals(word, text(game, R.id.anlatilacakKelime));
		assertEquals("Pass: 0", text(game, R.id.pass_button));
		assertEquals(played, sounds.size());
	}

	@Test
	public void everyCardShowsOnceThenTheGameEnds() {
		GamePage game = Robolectric.buildActivity(GamePage.class).setup().get();
		Set<String> shown = new HashSet<>();
		// Ten correct answers, each on a card not shown before; the tenth empties the deck, which
		// toasts and ends the game with Lions at 10.
		for (int i = 0; i < 10; i++) {
			assertTrue(shown.add(text(game, R.id.anlatilacakKelime)));
			click(game, R.id.correct_button);
		}
		assertEquals(game.getString(R.string.finishQuestion), ShadowToast.getTextOfLatestToast());
		assertResult(game, "Lions wins!", "Lions : 10\nEagles : 0");
	}

	@Test
	public void aTurnWithNoCardsLeftShowsTheResult() {
		// Team 1 to play in round 2, with every list empty and totals of 2 to 1; after 92 seconds
		// the result dialog shows those totals.
		TurBilgisi bilgi = new TurBilgisi(true, 2, null, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
				new ArrayList<>(), 0, 2, 1);
		Intent intent = new Intent().putExtra(TUR_BILGISI, bilgi);
		GamePage game = Robolectric.buildActivity(GamePage.class, intent).setup().get();
		idle(92);
		assertResult(game, "Lions wins!", "Lions : 2\nEagles : 1");
	}

	@Test
	public void startStopPausesAndResumesTheTurn() {
		GamePage game = Robolectric.buildActivity(GamePage.class).setup().get();
		// Ten seconds run, then the pause holds the timer at 80 through 20 more seconds and hides
		// the word and the answer buttons.
		idle(10);
		String word = text(game, R.id.anlatilacakKelime);
		click(game, R.id.stopStartButton);
		idle(20);
		assertEquals("80", text(game, R.id.timer_text));
		assertEquals("", text(game, R.id.anlatilacakKelime));
		assertEquals(View.INVISIBLE, game.findViewById(R.id.correct_button).getVisibility());

		// Resuming shows the same card. 79 seconds leave one second and no board yet, and the last
		// second ends the turn, so paused time did not count.
		click(game, R.id.stopStartButton);
		assertEquals(word, text(game, R.id.anlatilacakKelime));
		assertEquals(View.VISIBLE, game.findViewById(R.id.correct_button).getVisibility());
		idle(79);
		assertNull(shadowOf(game).getNextStartedActivity());
		idle(1);
		next(game, ScoreBordPage.class);
	}

	@Test
	public void backAsksThenLeavesForTheMainMenu() {
		GamePage game = Robolectric.buildActivity(GamePage.class).setup().get();
		// Back first asks in a dialog; confirming finishes the game and opens the main menu.
		game.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.areusure), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the dialog button posted to the main looper before the page is checked.
		idle(0);
		assertTrue(game.isFinishing());
		next(game, MainActivity.class);
	}

	/** Continues from the board, checks whose turn and round it is, answers once and lets time run out. */
	private GamePage turn(ScoreBordPage board, String team, String round, int answer) {
		click(board, R.id.continueButton);
		GamePage game = next(board, GamePage.class);
		assertEquals(team, text(game, R.id.teamName));
		assertEquals(round, text(game, R.id.raundNumber));
		assertEquals("0", text(game, R.id.score));
		click(game, answer);
		// 91 seconds outlast the default 90-second turn, so the board gets started.
		idle(91);
		return game;
	}

	/**
	 * Builds the board as it stands after team 2's turn in round 3 of 3, with the given totals, so
	 * continuing opens the result dialog; returns that dialog's title.
	 */
	private String lastBoardResult(int team1, int team2) {
		settings.edit().putInt(RAUND_NUMBER, 3).commit();
		TurBilgisi bilgi = new TurBilgisi(false, 3, null, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
				new ArrayList<>(), 0, team1, team2);
		Intent intent = new Intent().putExtra(TUR_BILGISI, bilgi);
		ScoreBordPage board = Robolectric.buildActivity(ScoreBordPage.class, intent).setup().get();
		click(board, R.id.continueButton);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	/**
	 * Team 1's name is checked on every board as Lions, the name setUp saves.
	 */
	private static void assertBoard(ScoreBordPage board, String played, String round, String correct, String tabu,
			String pass, String team1Total, String team2Total) {
		assertEquals(played, text(board, R.id.nextTeam));
		assertEquals(round, text(board, R.id.numberOfRound));
		assertEquals(correct, text(board, R.id.numberOfCorrect));
		assertEquals(tabu, text(board, R.id.numberOfTabu));
		assertEquals(pass, text(board, R.id.numberOfPass));
		assertEquals(team1Total, text(board, R.id.team1Score));
		assertEquals(team2Total, text(board, R.id.team2Score));
		assertEquals("Lions", text(board, R.id.team1nameInputScorePage));
	}

	/** The result dialog's title and scores; its button returns to the main menu. */
	private void assertResult(Activity page, String title, String scores) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		assertEquals(scores, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the posted button click run, so its started activity can be read.
		idle(0);
		next(page, MainActivity.class);
	}

	/**
	 * The most recently created player must hold this raw resource and be playing.
	 */
	private void assertSound(int sound) {
		ShadowMediaPlayer last = sounds.get(sounds.size() - 1);
		assertEquals(sound, last.getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
	}

	/**
	 * Checks the class of the next started activity and builds it from that same intent, so extras
	 * such as TUR_BILGISI reach it. Each call consumes the started intent, and it fails if none
	 * was started.
	 */
	static <T extends Activity> T next(Activity from, Class<T> page) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(page.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(page, intent).setup().get();
	}

	/**
	 * Works for any TextView, including Button and EditText, which extend it.
	 */
	static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	static void click(Activity page, int id) {
		page.findViewById(id).performClick();
	}

	/**
	 * Advances the paused main looper's clock, running every task and timer that falls due in that
	 * span.
	 */
	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
}
