/*
 * Collects a suggested question word and four tabu words and stores them in Firebase Realtime
 * Database. onCreate binds the five inputs. onSendButtonClick then checks connectivity and
 * validation, builds a SuggestQuestionModel and writes it under a node keyed by the start of the
 * current local day. After the write is issued, the fields are cleared, a thanks message is shown
 * and the user is routed to MainActivity.
 */
package com.renbeto.android.islamictabu.screen;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.renbeto.android.islamictabu.R;
import com.renbeto.android.islamictabu.common.BaseActivity;
import com.renbeto.android.islamictabu.common.SuggestQuestionModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SuggestQuestionPage extends BaseActivity {


    /**
     * These are bound in onCreate, and onSendButtonClick and clearText dereference them without
     * checks, so neither may run before onCreate.
     */
    EditText questionWord, tabuWord1, tabuWord2, tabuWord3, tabuWord4;

    protected SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.suggest_question_page);

        showAdCheckNetwork();

        questionWord = findViewById(R.id.questionWordInput);
        tabuWord1 = findViewById(R.id.tabuWord1Input);
        tabuWord2 = findViewById(R.id.tabuWord2Input);
        tabuWord3 = findViewById(R.id.tabuWord3Input);
        tabuWord4 = findViewById(R.id.tabuWord4Input);
    }

    public void onSendButtonClick(View view) {

        Calendar currentDate = getCurrentDateOfStart();

        if (!networkCheck()) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.disconnectMessage),
                    Toast.LENGTH_LONG).show();
        } else {

            // Nothing is written, cleared or routed unless validateEditText accepts all five
            // fields.
            if (validateEditText(questionWord, tabuWord1, tabuWord2, tabuWord3, tabuWord4)) {

                SuggestQuestionModel suggestQuestionModel = new SuggestQuestionModel(
                        questionWord.getText().toString(),
                        tabuWord1.getText().toString(),
                        tabuWord2.getText().toString(),
                        tabuWord3.getText().toString(),
                        tabuWord4.getText().toString());

                // Suggestions are grouped per day: every send on the same local day lands under
                // the same Sorular/<midnight millis> node.
                final DatabaseReference databaseReference = FirebaseDatabase.
                        getInstance().
                        getReference().
                        child("Sorular").
                        child(String.valueOf(currentDate.getTimeInMillis()));

                // push() generates a fresh unique child key, so several suggestions on one day
                // never overwrite each other.
                final String key = databaseReference.push().getKey();

                databaseReference.
                        child(key).
                        setValue(suggestQuestionModel);

                // These steps run as soon as setValue is called and do not wait for the write to
                // finish.
                clearText();
                Toast.makeText(this, getResources().getString(R.string.thanks_message), Toast.LENGTH_LONG).show();
                pageRouting(MainActivity.class);
            }

        }

    }

    private void clearText() {
        questionWord.setText("");
        tabuWord1.setText("");
        tabuWord2.setText("");
        tabuWord3.setText("");
        tabuWord4.setText("");
    }

    @NonNull
    private Calendar getCurrentDateOfStart() {
        // Truncates the current time to local midnight in the default time zone. For example,
        // 14:35:20.123 and 09:02:00.000 on the same day both become 00:00:00.000, giving the same
        // millisecond key.
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(new Date());
        currentDate.set(Calendar.HOUR_OF_DAY, 0);
        currentDate.set(Calendar.MINUTE, 0);
        currentDate.set(Calendar.SECOND, 0);
        currentDate.set(Calendar.MILLISECOND, 0);
        return currentDate;
    }

}
