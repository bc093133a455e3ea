/*
 * Shows and saves wallpaper-change settings in the same preferences file that MyDialog writes to.
 * The settings are an interval chosen on a seek bar and whether to apply to the home screen and
 * the lock screen. Each control writes its key at once with commit(), so there is no separate save
 * step. The OK button only returns RESULT_OK and closes with the shared-element transition.
 * getTimeStr turns the raw seek bar progress into one of seven labels, both when the screen opens
 * and on each change.
 */
package com.landalin.wallpaperslib.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.landalin.wallpaperslib.R;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    SeekBar timeSeekBar;
    CheckBox homeScreenCheckBox;
    CheckBox lockScreenCheckBox;
    ImageButton okButton;
    TextView timeValue;
    Spinner categoryList;

    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        prefs = getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE);
        // With nothing stored, the default of 1440 falls in the last bucket of getTimeStr and
        // shows the twenty-four-hour label.
        int timeInMinutes = prefs.getInt("change_time", 1440);
        timeValue = findViewById(R.id.timeValue);
        timeValue.setText(getTimeStr(timeInMinutes));

        timeSeekBar = findViewById(R.id.timeSeekBar);
        // The listener is attached only after this call, so setting the initial progress writes
        // nothing back. SeekBar clamps the value to the range set in the layout.
        timeSeekBar.setProgress(timeInMinutes);
        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The stored value is the raw progress, not a converted time. commit() writes
                // synchronously on every step while the thumb is dragged.
                prefs.edit().putInt("change_time", progress).commit();
                timeValue.setText(getTimeStr(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        homeScreenCheckBox = findViewById(R.id.homeScreenCheckBox);
        homeScreenCheckBox.setChecked(prefs.getBoolean("home_screen",true));
        homeScreenCheckBox.setOnClickListener(this);

        lockScreenCheckBox = findViewById(R.id.lockScreenCheckBox);
        lockScreenCheckBox.setChecked(prefs.getBoolean("lock_screen",true));
        lockScreenCheckBox.setOnClickListener(this);

        okButton = findViewById(R.id.okButton);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three views and dispatches on view id. A checkbox has already
        // toggled when its click arrives, so isChecked() returns the new state.
        if (v.getId() == R.id.okButton) {
            setResult(RESULT_OK);
            supportFinishAfterTransition();
        } else if (v.getId() == R.id.homeScreenCheckBox) {
            Log.e("home.isChecked= ", Boolean.toString(homeScreenCheckBox.isChecked()));
            prefs.edit().putBoolean("home_screen", homeScreenCheckBox.isChecked()).commit();
        } else if (v.getId() == R.id.lockScreenCheckBox) {
            prefs.edit().putBoolean("lock_screen", lockScreenCheckBox.isChecked()).commit();
        }
    }

    /**
     * Buckets are 30 progress units wide: 0-29 gives fifteen minutes, 100 falls in 90-119 and
     * gives three hours, and anything from 180 up, including 1440, gives twenty-four hours.
     * Negative values land in the first bucket.
     */
    public final String getTimeStr(int progress) {
        if (progress < 30) {
            return getString(R.string.fifteen_minutes);
        } else if (progress < 60) {
            return getString(R.string.thirty_minutes);
        } else if (progress < 90) {
            return getString(R.string.one_hour);
        } else if (progress < 120) {
            return getString(R.string.three_hours);
        } else if (progress < 150) {
            return getString(R.string.six_hours);
        } else if (progress < 180) {
            return getString(R.string.twelve_hours);
        } else return getString(R.string.twenty_four_hours);
    }

    public final void showSnackbarForSettingsChanged(){
        Snackbar snack;

        // The cast requires the view with id parentLayout to be a RelativeLayout. 500 is a custom
        // duration in milliseconds rather than one of the LENGTH constants.
        snack = Snackbar.make((RelativeLayout)findViewById(R.id.parentLayout),
                            R.string.settings_fragment_settings_saved_message,
                            500);

        View snackView = snack.getView();
        snackView.setBackgroundColor(Color.TRANSPARENT);
        snack.show();
    }
}
