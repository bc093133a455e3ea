/*
 * Abstract base for pickers. It holds a float value, the trail flag and the paints subclasses draw
 * with, and leaves Draw to them. initPaints sets the trail flag and creates a stroked ring paint.
 * trailPaint stays null until a subclass creates it.
 */
package com.landalin.timers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.landalin.ux.ColorTheme;

public abstract class Picker {

    protected boolean trail;
    Paint paint,valPaint;
    Paint trailPaint;
    float value;

    public Picker() {
    }

    protected void initPaints(ColorTheme colorTheme, int thick, Typeface txtFace, float textSize, boolean trail) {
        this.trail=trail;
        paint = new Paint();
        paint.setColor(colorTheme.titleBackColor);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thick);
    }

    public Picker(float value) {
        this.value = value;
    }

    public void setValue(float v) {
        value = v;
    }

    public float getValue() {
        return value;
    }

    public abstract void Draw(Canvas c);
}
