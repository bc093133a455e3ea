/*
 * Wraps the three seek bars of the adjust panel and reports each move to a single listener as a
 * type code (BLUR, SATURATION or HUE) plus the new progress as a float. The constructor sets the
 * ranges: blur 0–250, saturation 0–200 starting at 100, and hue 0–180. show, hide and setVisisble
 * slide or toggle the panel that holds the bars.
 */
package com.landalin.wallpaperslib.ui;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.landalin.wallpaperslib.R;
import com.landalin.wallpaperslib.animation.Animations;

public class AdjustToolbar implements SeekBar.OnSeekBarChangeListener {
    Activity activity;
    RelativeLayout tools;
    SeekBar blur, saturation, hue;
    private boolean isShown;
    public static final int BLUR_MAX_VALUE = 250;
    public static final int DEFAULT_SATURATION = 100;

    public static final int BLUR = 1001;
    public static final int SATURATION = 1002;
    public static final int HUE = 1003;

    /**
     * Receives one of the type codes and the raw slider progress.
     */
    public interface OnValueChangeListener {
        void valueChanged(int type, float value);
    }

    private OnValueChangeListener onValueChanged;

    public AdjustToolbar(Activity activity) {
        this.activity = activity;
        tools = activity.findViewById(R.id.adjustToolbar);
        blur = activity.findViewById(R.id.blurSeekBar);
        // Each change listener is attached only after setMax and setProgress, so these initial
        // settings never reach onValueChanged.
        blur.setMax(BLUR_MAX_VALUE);
        blur.setOnSeekBarChangeListener(this);
        saturation = activity.findViewById(R.id.saturationSeekBar);
        saturation.setMax(DEFAULT_SATURATION * 2);
        saturation.setProgress(DEFAULT_SATURATION);
        saturation.setOnSeekBarChangeListener(this);
        hue = activity.findViewById(R.id.hueSeekBar);
        hue.setMax(180);
        hue.setOnSeekBarChangeListener(this);
    }

    /**
     * setProgress triggers onProgressChanged for each bar whose value changes, so reset also
     * notifies the listener.
     */
    public void reset() {
        blur.setProgress(0);
        saturation.setProgress(DEFAULT_SATURATION);
        hue.setProgress(0);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        onValueChanged = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int id = seekBar.getId();
        if (id == R.id.blurSeekBar) {
            Log.e("SeekBar= ", "blurSeekBar");
            onValueChanged.valueChanged(BLUR, progress);
        } else if (id == R.id.saturationSeekBar) {
            Log.e("SeekBar= ", "saturationSeekBar");
            onValueChanged.valueChanged(SATURATION, progress);
        } else if (id == R.id.hueSeekBar) {
            Log.e("SeekBar= ", "hueSeekBar");
            onValueChanged.valueChanged(HUE, progress);
        }
    }

    public void show() {
        Animations.slideFromBottom(tools);
    }

    public void hide() {
        Animations.slideToBottom(tools);
    }

    /**
     * INVISIBLE keeps the panel's layout space.
     */
    public void setVisisble(boolean visible) {
        if (visible)
            tools.setVisibility(View.VISIBLE);
        else
            tools.setVisibility(View.INVISIBLE);
    }

    /**
     * Chooses by whether the panel is currently shown on screen.
     */
    public void switching() {
        if (tools.isShown()) hide();
        else show();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
