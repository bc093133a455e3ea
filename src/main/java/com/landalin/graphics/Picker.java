/*
 * Abstract base for pickers holding a float value and the paints a subclass draws with; initPaints
 * records the trail flag and builds the themed ring stroke, while trailPaint is left for
 * subclasses to create.
 */
package com.landalin.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.landalin.ux.ColorTheme;

public abstract class Picker
{
    float value;
    Paint paint;
    Paint trailPaint;
    Paint valPaint;
    protected boolean trail;

    public Picker(){};

    protected void initPaints(ColorTheme th, int thick, Typeface font, float txtSize,boolean trail)
    {
        // Stored so subclasses can check whether trailPaint exists before touching it.
        this.trail=trail;
        paint=new Paint();
        paint.setColor(th.titleBackColor);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thick);
    }

    public Picker(float val)
    {
        this.value=val;
    }

    public void setValue(float value)
    {
        this.value=value;
    }

    public float getValue()
    {
        return value;
    }
    public abstract void Draw(Canvas c);
}
