/*
 * Asks for two team names, rejects identical ones, saves both to the SETTING_PREFERENCES store and
 * opens GamePage.
 */
package com.renbeto.android.islamictabu.screen;

import static com.renbeto.android.islamictabu.constants.AppConstants.SETTING_PREFERENCES;
import static com.renbeto.android.islamictabu.constants.AppConstants.TEAM_1_NAME;
import static com.renbeto.android.islamictabu.constants.AppConstants.TEAM_2_NAME;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.renbeto.android.islamictabu.R;
import com.renbeto.android.islamictabu.common.BaseActivity;

public class TeamNameInputPage extends BaseActivity {

    private SharedPreferences settings;

    private EditText team1, team2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_name_input_page);

        showAdCheckNetwork();

        settings = getSharedPreferences(SETTING_PREFERENCES, MODE_PRIVATE);

        team1 = findViewById(R.id.team1nameInput);
        team2 = findViewById(R.id.team2nameInput);
    }

    public void onStartButtonClick(View view) {
        if (validateEditText(team1, team2)) {
            // The comparison is exact and case-sensitive, so "Team" and "team" are accepted as
            // different. Equal strings show the same_team_name message and keep the user here.
            if (team1.getText().toString().equals(team2.getText().toString())) {
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.same_team_name),
                        Toast.LENGTH_LONG).show();
            } else {

                SharedPreferences.Editor editor = settings.edit();
                editor.putString(TEAM_1_NAME, team1.getText().toString());
                editor.putString(TEAM_2_NAME, team2.getText().toString());

                // commit writes synchronously, so both names are stored before GamePage is
                // started.
                editor.commit();

                pageRouting(GamePage.class);
                // Finishing removes this page from the back stack, so going back from GamePage
                // does not return to name entry.
                TeamNameInputPage.this.finish();
            }

        }
    }
}
