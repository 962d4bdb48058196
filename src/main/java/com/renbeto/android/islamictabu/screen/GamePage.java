/*
 * Runs one team's timed turn of the word game. onCreate restores the round number, active team and
 * running totals from an incoming TurBilgisi, builds or reuses the card list, then starts a
 * countdown and shows a random card. Correct, pass and tabu clicks move the shown card from
 * soruListesi into one of three result lists and draw the next card, so the shared indexOfQuestion
 * must always point at the card on screen. The turn ends at timeout or when tabus run out, handing
 * state to ScoreBordPage, or, once no cards are left, in a final result dialog that leads to
 * MainActivity.
 */
package com.renbeto.android.islamictabu.screen;

import static com.renbeto.android.islamictabu.constants.AppConstants.CALLING_PAGE_GAME;
import static com.renbeto.android.islamictabu.constants.AppConstants.PASS_NUMBER;
import static com.renbeto.android.islamictabu.constants.AppConstants.SETTING_PREFERENCES;
import static com.renbeto.android.islamictabu.constants.AppConstants.TABU_NUMBER;
import static com.renbeto.android.islamictabu.constants.AppConstants.TEAM_1_NAME;
import static com.renbeto.android.islamictabu.constants.AppConstants.TEAM_2_NAME;
import static com.renbeto.android.islamictabu.constants.AppConstants.TIME;
import static com.renbeto.android.islamictabu.constants.AppConstants.TUR_BILGISI;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renbeto.android.islamictabu.R;
import com.renbeto.android.islamictabu.common.BaseActivity;
import com.renbeto.android.islamictabu.common.Soru;
import com.renbeto.android.islamictabu.common.TurBilgisi;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GamePage extends BaseActivity {

	private TextView teamName;
	private TextView raundNumber;
	private TextView score;
	private TextView anlatilacakKelime;
	private TextView yasakKelime1;
	private TextView yasakKelime2;
	private TextView yasakKelime3;
	private TextView yasakKelime4;
	private TextView time_text;

	private Button tabuButton;
	private Button correctButton;
	private Button passButton;
	private CountDownTimer countDownTimer;
	private ProgressBar timer;

	/**
	 * Position in soruListesi of the card on screen; set by each soruGuncelle draw and used by
	 * every button handler to move that card.
	 */
	private int indexOfQuestion = 0;
	/**
	 * Turn length in seconds, 30 times the TIME setting; also the progress bar maximum.
	 */
	private int sure = 0;
	/**
	 * True while the team stored under TEAM_1_NAME is playing; ScoreBordPage flips it between
	 * turns.
	 */
	private boolean firstTeam = true;
	/**
	 * Points for this turn only, +1 per correct and -1 per tabu, so it can go negative.
	 */
	private int score_int = 0;
	/**
	 * Passes left this turn, loaded from PASS_NUMBER.
	 */
	private int pass = 0;
	/**
	 * Tabus left before the turn ends early, loaded from TABU_NUMBER.
	 */
	private int tabu = 0;
	private int round = 1;
	/**
	 * True while the countdown runs; onStartStopButonClick pauses when it is true and resumes when
	 * it is false.
	 */
	private boolean start;

	/**
	 * Cards still playable; handed to the next turn through TurBilgisi, so a card used by one team
	 * is not shown again.
	 */
	private List<Soru> soruListesi;
	/**
	 * dogruListesi, passListesi and yanlisListesi collect this turn's correct, passed and tabu
	 * cards; ScoreBordPage displays their sizes.
	 */
	private List<Soru> dogruListesi;
	private List<Soru> passListesi;
	private List<Soru> yanlisListesi;

	private SharedPreferences settings;
	private Button startStopButton;
	/**
	 * Totals from earlier turns, taken from TurBilgisi and passed on; this turn's points stay in
	 * score_int until the turn ends.
	 */
	private int team1score_int;
	private int team2score_int;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.game_page);
		showAdCheckNetwork();
		team1score_int = 0;
		team2score_int = 0;
		// A null extra leaves the defaults: round 1, first team, zero totals and a card list built
		// from resources.
		TurBilgisi bilgi = (TurBilgisi) getIntent().getSerializableExtra(TUR_BILGISI);
		if (bilgi != null) {
			this.round = bilgi.getTurSayisi();
			this.firstTeam = bilgi.isFirstTeam();
			this.score_int = 0;
			this.team1score_int = bilgi.getTeam1score_int();
			this.team2score_int = bilgi.getTeam2score_int();
		}
		// Views, settings and cards must exist before startGame reads them.
		initializeValue();
		startGame();

	}

	/**
	 * Labels the active team, sizes the timer from the TIME setting and starts it; with the
	 * default TIME of 3, sure is 90 and the countdown runs for 91 000 ms with a tick each second.
	 */
	private void startGame() {
		if (firstTeam) {
			teamName.setText(settings.getString(TEAM_1_NAME, "TEAM 1"));
		} else {
			teamName.setText(settings.getString(TEAM_2_NAME, "TEAM 2"));
		}
		start = true;
		sure = 30 * settings.getInt(TIME, 3);
		timer.setMax(sure);
		score.setText(String.valueOf(score_int));
		passButton.setText(passButtonStr());
		countDownTimer = new CountDownTimer((sure + 1) * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				onTickMethod((int) millisUntilFinished);
			}

			@Override
			public void onFinish() {
				onFinishMethod();
			}
		};
		countDownTimer.start();
		// After the timer exists, since an empty card list shows the result and cancels it here.
		soruGuncelle();

	}

	/**
	 * Ends the turn: snapshots all turn state, including the remaining cards and totals, into a
	 * TurBilgisi and opens ScoreBordPage with it. Reached from timeout or from the last allowed
	 * tabu.
	 */
	private void onFinishMethod() {
		TurBilgisi bilgi = new TurBilgisi(firstTeam, round, CALLING_PAGE_GAME, yanlisListesi, dogruListesi,
				passListesi, soruListesi, score_int, team1score_int, team2score_int);
		// Cancelled so that a tabu-triggered end is not followed by a second finish when the
		// still-running timer expires.
		countDownTimer.cancel();
		pageRouting(ScoreBordPage.class, bilgi);
	}

	/**
	 * Progress counts elapsed seconds while the text counts remaining ones. With sure 90, 45 500
	 * ms left gives text 45 and progress 91 - 45 = 46 of a maximum of 90.
	 */
	private void onTickMethod(int millisUntilFinished) {
		timer.setProgress((sure + 1) - (millisUntilFinished / 1000));
		time_text.setText(String.valueOf(millisUntilFinished / 1000));
	}

	public void onCorrectButtonClick(View view) {
		if (soruListesi.size() > 0) {
			// The score is reread from its TextView, so a non-integer text makes the click do
			// nothing.
			if (isInteger(score.getText().toString())) {
				MediaPlayer mp = MediaPlayer.create(this, R.raw.correct_answer);
				mp.setOnCompletionListener(MediaPlayer::release);
				mp.start();
				score_int = Integer.parseInt(score.getText().toString());
				score_int++;
				score.setText(String.valueOf(score_int));
				// The card is added before removal because remove shifts later cards down;
				// soruGuncelle must then pick a new index, as the old one may now be past the end.
				dogruListesi.add(soruListesi.get(indexOfQuestion));
				soruListesi.remove(indexOfQuestion);
				soruGuncelle();
			}

		} else {
			// With no cards left the click only shows the final result.
			soruBittiSonucGoster();
		}

	}

	public void onPassButtonClick(View view) {
		if (soruListesi.size() > 0) {
			// Decremented before the check, so with 3 passes the first three clicks move cards and
			// the fourth leaves pass at -1 with no effect.
			pass--;
			if (pass >= 0) {
				MediaPlayer mp = MediaPlayer.create(this, R.raw.pass_answer);
				mp.setOnCompletionListener(MediaPlayer::release);
				mp.start();
				// The label is refreshed only on an accepted pass, so it stays at 0 once passes
				// are used up.
				passButton.setText(passButtonStr());
				passListesi.add(soruListesi.get(indexOfQuestion));
				soruListesi.remove(indexOfQuestion);
				soruGuncelle();
			}
		} else {
			soruBittiSonucGoster();
		}
	}

	public void onTabuButtonClick(View view) {
		if (soruListesi.size() > 0) {
			if (isInteger(score.getText().toString())) {
				MediaPlayer mp = MediaPlayer.create(this, R.raw.wrong_answer);
				mp.setOnCompletionListener(MediaPlayer::release);
				mp.start();
				score_int = Integer.parseInt(score.getText().toString());
				// Score drops by one per tabu and may go below zero, while tabu counts down toward
				// the early end checked below.
				score_int--;
				tabu--;
				score.setText(String.valueOf(score_int));
				yanlisListesi.add(soruListesi.get(indexOfQuestion));
				soruListesi.remove(indexOfQuestion);
				soruGuncelle();
			}
			// Reaching zero tabus ends the turn early, unless that tabu took the last card and the
			// result already shows. A setting of 0 starts at 0, is lowered to
			// -1 by the first tabu and never equals 0, so no early end happens.
			if (tabu == 0 && soruListesi.size() > 0) {
				onFinishMethod();
			}
		} else {
			soruBittiSonucGoster();
		}

	}

	/**
	 * Toggles pause. Pausing cancels the timer and hides the card and buttons so the team cannot
	 * read or score it; resuming shows the same card again and starts a new timer from the seconds
	 * still displayed.
	 */
	public void onStartStopButonClick(View view) {
		// The displayed seconds, written by onTickMethod, become the resume length; pausing at 40
		// resumes with a 40 000 ms timer.
		int timerValue = Integer.valueOf((String) time_text.getText());
		int progressValue = timer.getProgress();
		if (start) {
			startStopButton.setText(getResources().getString(R.string.stop));
			start = false;
			countDownTimer.cancel();
			passButton.setVisibility(View.INVISIBLE);
			correctButton.setVisibility(View.INVISIBLE);
			tabuButton.setVisibility(View.INVISIBLE);
			anlatilacakKelime.setText("");
			yasakKelime1.setText("");
			yasakKelime2.setText("");
			yasakKelime3.setText("");
			yasakKelime4.setText("");
		} else {
			startStopButton.setText(getResources().getString(R.string.start));
			time_text.setText(String.valueOf(timerValue));
			timer.setProgress(progressValue);
			start = true;
			passButton.setVisibility(View.VISIBLE);
			correctButton.setVisibility(View.VISIBLE);
			tabuButton.setVisibility(View.VISIBLE);
			// indexOfQuestion does not change during a pause, so the same card returns.
			anlatilacakKelime.setText(soruListesi.get(indexOfQuestion).getAnlatilacak());
			yasakKelime1.setText(soruListesi.get(indexOfQuestion).getYasak1());
			yasakKelime2.setText(soruListesi.get(indexOfQuestion).getYasak2());
			yasakKelime3.setText(soruListesi.get(indexOfQuestion).getYasak3());
			yasakKelime4.setText(soruListesi.get(indexOfQuestion).getYasak4());

			countDownTimer = new CountDownTimer(timerValue * 1000, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
					onTickMethod((int) millisUntilFinished);
				}

				@Override
				public void onFinish() {
					onFinishMethod();
				}
			};
			countDownTimer.start();
		}
	}

	/**
	 * Binds views and loads settings, the pass and tabu allowances (default 3 each), fresh result
	 * lists and the card list. Must run before startGame, which reads these fields.
	 */
	private void initializeValue() {
		settings = getSharedPreferences(SETTING_PREFERENCES, MODE_PRIVATE);
		timer = findViewById(R.id.progress_bar_timer);
		time_text = findViewById(R.id.timer_text);
		anlatilacakKelime = findViewById(R.id.anlatilacakKelime);
		yasakKelime1 = findViewById(R.id.yasakKelime1);
		yasakKelime2 = findViewById(R.id.yasakKelime2);
		yasakKelime3 = findViewById(R.id.yasakKelime3);
		yasakKelime4 = findViewById(R.id.yasakKelime4);
		teamName = findViewById(R.id.teamName);
		raundNumber = findViewById(R.id.raundNumber);
		score = findViewById(R.id.score);
		passButton = findViewById(R.id.pass_button);
		correctButton = findViewById(R.id.correct_button);
		tabuButton = findViewById(R.id.tabu_button);

		startStopButton = findViewById(R.id.stopStartButton);
		startStopButton.setText(getResources().getString(R.string.start));
		pass = settings.getInt(PASS_NUMBER, 3);
		tabu = settings.getInt(TABU_NUMBER, 3);
		raundNumber.setText(String.valueOf(round));
		soruListesi = new ArrayList<>();
		dogruListesi = new ArrayList<>();
		passListesi = new ArrayList<>();
		yanlisListesi = new ArrayList<>();
		// Runs last because it may replace the empty soruListesi with the list carried in
		// TurBilgisi.
		soruListesiOlustur();
	}

	/**
	 * Draws a uniformly random remaining card and shows its five texts. With no cards left it
	 * shows a toast and the final result instead.
	 */
	private void soruGuncelle() {
		Random random = new Random();
		if (soruListesi.size() > 0) {
			indexOfQuestion = random.nextInt(soruListesi.size());
			anlatilacakKelime.setText(soruListesi.get(indexOfQuestion).getAnlatilacak());
			yasakKelime1.setText(soruListesi.get(indexOfQuestion).getYasak1());
			yasakKelime2.setText(soruListesi.get(indexOfQuestion).getYasak2());
			yasakKelime3.setText(soruListesi.get(indexOfQuestion).getYasak3());
			yasakKelime4.setText(soruListesi.get(indexOfQuestion).getYasak4());
		} else {
			// soru bitti
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.finishQuestion), Toast.LENGTH_LONG)
					.show();
			soruBittiSonucGoster();
		}

	}

	/**
	 * Loads the playable cards. A TurBilgisi extra supplies the list left by the previous turn;
	 * otherwise each entry of the tumSorular typed array is read as the id of a string array whose
	 * first five strings form one Soru.
	 */
	private void soruListesiOlustur() {
		TurBilgisi bilgi = (TurBilgisi) getIntent().getSerializableExtra(TUR_BILGISI);
		if (bilgi != null) {
			soruListesi = bilgi.getSoruListesi();
		} else {
			TypedArray typedArray = getResources().obtainTypedArray(R.array.tumSorular);
			int length = typedArray.length();
			String[][] all_questions = new String[length][];
			for (int i = 0; i < length; ++i) {
				int id = typedArray.getResourceId(i, 0);
				// An entry without a resource id leaves a null row; reading it below throws, and
				// the catch skips that row.
				if (id > 0) {
					all_questions[i] = getResources().getStringArray(id);
				}
			}
			for (String[] strings : all_questions) {
				try {
					// Rows shorter than five strings also throw and are logged and skipped, so the
					// remaining rows still load.
					Soru soru = new Soru(strings[0], strings[1], strings[2], strings[3], strings[4]);
					// eğer lsite bossa direk ekle
					boolean existQuestion = false;
					// A row equal, by Soru.equals, to a card already added is dropped, so
					// duplicates in the resources count once.
					if (soruListesi != null && soruListesi.size() > 0) {
						for (Soru s : soruListesi) {
							if (s.equals(soru)) {
								existQuestion = true;
							}
						}
						if (!existQuestion)
							soruListesi.add(soru);
					} else {
						soruListesi.add(soru);
					}
				} catch (Exception ex) {
					Log.e("ERROR", Log.getStackTraceString(ex));
				}
			}
		}
		Log.e("INFO", "Eşitlik kontrolü ile toplam soru sayısı :" + soruListesi.size());
	}

	/**
	 * True only when Integer.parseInt accepts s: "12" and "-3" pass, while "", "abc" or a value
	 * beyond int range give false.
	 */
	public static boolean isInteger(String s) {
		try {
			Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return false;
		} catch (NullPointerException e) {
			return false;
		}
		// only got here if we didn't return false
		return true;
	}

	/**
	 * Label text followed by the passes left; with 2 left it is the pass_button string plus "2".
	 */
	private String passButtonStr() {
		return getResources().getString(R.string.pass_button) + pass;
	}

	/**
	 * Asks for confirmation before leaving; the dialog can only be closed through its buttons.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(getResources().getString(R.string.areusure)).setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Cancelled first so the turn timer cannot open ScoreBordPage after the
						// user has left for MainActivity.
						countDownTimer.cancel();
						pageRouting(MainActivity.class);
						finish();
					}
				}).setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Ends the whole game when cards run out: adds this turn's points to the playing team's total,
	 * titles a dialog with the winner or a draw, and lists both totals. With totals 5 and 7 and
	 * the first team scoring 3 this turn, the result is 8 to 7 and the first team is named winner.
	 */
	public void soruBittiSonucGoster() {
		TurBilgisi bilgi = (TurBilgisi) getIntent().getSerializableExtra(TUR_BILGISI);
		// Without an incoming TurBilgisi, the current fields seed a new one.
		if (bilgi == null) {
			bilgi = new TurBilgisi(firstTeam, round, CALLING_PAGE_GAME, yanlisListesi, dogruListesi, passListesi,
					soruListesi, score_int, team1score_int, team2score_int);
		}
		if (firstTeam) {
			bilgi.setTeam1score_int(bilgi.getTeam1score_int() + score_int);
		} else {
			bilgi.setTeam2score_int(bilgi.getTeam2score_int() + score_int);
		}
		StringBuilder sb = new StringBuilder();
		sb.append(settings.getString(TEAM_1_NAME, "Team 1") + " : " + bilgi.getTeam1score_int()).append("\n");
		sb.append(settings.getString(TEAM_2_NAME, "Team 2") + " : " + bilgi.getTeam2score_int());
		String message;
		if (bilgi.getTeam1score_int() == bilgi.getTeam2score_int()) {
			message = getResources().getString(R.string.draw);
		} else if (bilgi.getTeam1score_int() > bilgi.getTeam2score_int()) {
			message = settings.getString(TEAM_1_NAME, "Team 1") + " " + getResources().getString(R.string.win);
		} else {
			message = settings.getString(TEAM_2_NAME, "Team 2") + " " + getResources().getString(R.string.win);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(message);
		builder.setMessage(sb.toString()).setCancelable(false).setPositiveButton(
				getResources().getString(R.string.new_game), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						pageRouting(MainActivity.class);
						finish();
					}
				}

		);
		AlertDialog alert = builder.create();
		// The timer is cancelled before the dialog shows so it cannot also route to ScoreBordPage;
		// the only way out is the new-game button to MainActivity.
		countDownTimer.cancel();
		alert.show();
	}
}
