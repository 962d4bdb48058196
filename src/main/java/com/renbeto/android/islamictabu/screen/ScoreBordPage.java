/*
 * Shows the results of the turn just played and decides what comes next. onCreate reads the
 * TurBilgisi sent by GamePage, shows the round and the sizes of its correct, tabu and pass lists,
 * adds the turn score to the team that played and shows both totals. onContinueClick sends the
 * same TurBilgisi back to GamePage with the team flag flipped, raising the round number after the
 * second team. Once the RAUND_NUMBER setting is reached, the final result dialog appears instead.
 */
package com.renbeto.android.islamictabu.screen;

import static com.renbeto.android.islamictabu.constants.AppConstants.RAUND_NUMBER;
import static com.renbeto.android.islamictabu.constants.AppConstants.SETTING_PREFERENCES;
import static com.renbeto.android.islamictabu.constants.AppConstants.TEAM_1_NAME;
import static com.renbeto.android.islamictabu.constants.AppConstants.TEAM_2_NAME;
import static com.renbeto.android.islamictabu.constants.AppConstants.TUR_BILGISI;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renbeto.android.islamictabu.R;
import com.renbeto.android.islamictabu.common.BaseActivity;
import com.renbeto.android.islamictabu.common.TurBilgisi;

public class ScoreBordPage extends BaseActivity {

	/**
	 * Round state received from GamePage; updated here and sent back as the next turn's input.
	 */
	private TurBilgisi turBilgisi;

	private TextView nextTeam;
	private TextView numberOfRound;
	private TextView numberOfCorrect;
	private TextView numberOfTabu;
	private TextView numberOfPass;
	private TextView team1Score;
	private TextView team1ScoreName;
	private TextView team2Score;
	private TextView team2ScoreName;

	private SharedPreferences settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_bord_page);
		showAdCheckNetwork();
		settings = getSharedPreferences(SETTING_PREFERENCES, MODE_PRIVATE);
		turBilgisi = (TurBilgisi) getIntent().getSerializableExtra(TUR_BILGISI);
		initialize();
	}

	private void initialize() {
		nextTeam = findViewById(R.id.nextTeam);
		numberOfRound = findViewById(R.id.numberOfRound);
		numberOfCorrect = findViewById(R.id.numberOfCorrect);
		numberOfTabu = findViewById(R.id.numberOfTabu);
		numberOfPass = findViewById(R.id.numberOfPass);
		team1Score = findViewById(R.id.team1Score);
		team1ScoreName = findViewById(R.id.team1nameInputScorePage);
		team2Score = findViewById(R.id.team2Score);
		team2ScoreName = findViewById(R.id.team2nameInputScorePage);
		team1ScoreName.setText(settings.getString(TEAM_1_NAME, "Team 1"));
		team2ScoreName.setText(settings.getString(TEAM_2_NAME, "Team 2"));

		numberOfRound.setText(String.valueOf(turBilgisi.getTurSayisi()));
		numberOfCorrect.setText(String.valueOf(turBilgisi.getDogruListesi().size()));
		numberOfTabu.setText(String.valueOf(turBilgisi.getYanlisListesi().size()));
		numberOfPass.setText(String.valueOf(turBilgisi.getPassListesi().size()));
		// isFirstTeam still marks the team that just played, so that team's name goes into
		// nextTeam and its total gains getTurScore_int.
		if (turBilgisi.isFirstTeam()) {
			nextTeam.setText(settings.getString(TEAM_1_NAME, "Team 1"));
			turBilgisi.setTeam1score_int(turBilgisi.getTeam1score_int() + turBilgisi.getTurScore_int());
		} else {
			nextTeam.setText(settings.getString(TEAM_2_NAME, "Team 2"));
			turBilgisi.setTeam2score_int(turBilgisi.getTeam2score_int() + turBilgisi.getTurScore_int());
		}
		team1Score.setText(String.valueOf(turBilgisi.getTeam1score_int()));
		team2Score.setText(String.valueOf(turBilgisi.getTeam2score_int()));

	}

	@Override
	public void onBackPressed() {
		// Back does nothing except on the second team's turn in the final round, where it shows
		// the final result.
		if (settings.getInt(RAUND_NUMBER, 3) == turBilgisi.getTurSayisi() && !turBilgisi.isFirstTeam()) {
			gameOver();
		}
	}

	/**
	 * Turns go first team, then second team in the same round, after which the round number rises.
	 * With RAUND_NUMBER 3, the second team's turn in round 3 ends the game. A setting of 0 never
	 * equals a round number, since rounds start at 1, so play goes on until GamePage runs out of
	 * cards.
	 */
	public void onContinueClick(View view) {
		if (turBilgisi.isFirstTeam()) {
			turBilgisi.setFirstTeam(false);
		} else {
			if (settings.getInt(RAUND_NUMBER, 3) == turBilgisi.getTurSayisi()) {
				gameOver();
				return;
			}
			turBilgisi.setFirstTeam(true);
			turBilgisi.setTurSayisi(turBilgisi.getTurSayisi() + 1);
		}
		pageRouting(GamePage.class, turBilgisi);
	}

	/**
	 * Titles a dialog with the team that has the higher total, or a draw when totals are equal,
	 * lists both totals and offers only a new game, which goes to MainActivity.
	 */
	private void gameOver() {
		StringBuilder sb = new StringBuilder();
		sb.append(settings.getString(TEAM_1_NAME, "Team 1") + " : " + turBilgisi.getTeam1score_int()).append("\n");
		sb.append(settings.getString(TEAM_2_NAME, "Team 2") + " : " + turBilgisi.getTeam2score_int());
		String message;
		if (turBilgisi.getTeam1score_int() == turBilgisi.getTeam2score_int()) {
			message = getResources().getString(R.string.draw);
		} else if (turBilgisi.getTeam1score_int() > turBilgisi.getTeam2score_int()) {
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
		alert.show();

	}

}
