/*
 * Abstract base for timers drawn on a canvas. It keeps the time, the text value, a copied colour
 * theme and two paints, and places the center at half the width and height. Subclasses add their
 * own geometry and implement Draw, and they must rebuild their shapes after setScreenSize replaces
 * the center.
 */
package com.landalin.timers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;

import com.landalin.ux.ColorTheme;

public abstract class GraphicTimer {
    /**
     * Milliseconds, stored exactly as passed to setTime; nothing here converts the value.
     */
    long time;
    PointF center;
    int width,height;
    String strValue;
    Paint paint,txtPaint;
    ColorTheme colorTheme;

    public GraphicTimer(int width, int height, float textSize, float graphicThick, ColorTheme cTheme) {
        this.width=width;
        this.height=height;
        this.colorTheme=new ColorTheme(cTheme);
        // Integer division, so a width of 1081 gives center x 540.
        center=new PointF(width/2,height/2);
        initPaints(textSize,graphicThick);
    }

    /**
     * Replaces the center object rather than moving it, so any reference to the old PointF no
     * longer follows the center. txtPaint is left unchanged.
     */
    public void setScreenSize(int width, int height, float graphicThick){
        this.width=width;
        this.height=height;
        center=new PointF(width/2,height/2);
        paint.setStrokeWidth(graphicThick);
    }

    /**
     * paint strokes shapes in titleBackColor. txtPaint fills text centered horizontally on the x
     * passed to drawText.
     */
    public void initPaints(float textSize, float graphicThick){
        paint=new Paint();
        paint.setColor(colorTheme.titleBackColor);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(graphicThick);
        // txtPaint
        txtPaint=new Paint();
        txtPaint.setColor(colorTheme.titleTxtColor);
        txtPaint.setStyle(Paint.Style.FILL);
        txtPaint.setTextAlign(Paint.Align.CENTER);
        txtPaint.setTextSize(textSize);
    }

    public void setColor(int color){
        paint.setColor(color);
    }

    public void setTypeface(Typeface face){
        txtPaint.setTypeface(face);
    }

    public void setTextColor(int txtColor){
        txtPaint.setColor(txtColor);
    }

    public void setStrValue(String value){
        strValue=value;
    }

    public void setTime(long milisec){
        time = milisec;
    }

    public long getTime() {
        return time;
    }

    abstract public void Draw(Canvas g);

}
