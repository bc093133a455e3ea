/*
 * Base for drawn timers: keeps the view size, its centre, a time value, a themed stroke paint and
 * a centred black text paint, and leaves Draw to subclasses.
 */
package com.landalin.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;

import com.landalin.ux.ColorTheme;

public abstract class GraphicTimer {
    ColorTheme colorTheme;
    int width;
    int height;
    PointF center;
    long time;
    Paint txtPaint;
    Paint paint;
    String strValue;

    public GraphicTimer(int w, int h,float txtSize,float thick,ColorTheme t) {
        this.width = w;
        this.height = h;
        this.colorTheme=new ColorTheme(t);
        // Integer division, so an odd width puts the centre half a pixel left; width 301 gives
        // 150.
        center=new PointF(width/2,height/2);
        initPaints(txtSize,thick);
    }
    public void setScreenSize(int w, int h,float thick)
    {
        this.width = w;
        this.height = h;
        // Replaces the PointF rather than moving it, so subclass shapes built from the old centre
        // must be rebuilt.
        center=new PointF(width/2,height/2);
        paint.setStrokeWidth(thick);
    }
    public void initPaints(float txtSize,float thickness)
    {
        paint=new Paint();
        paint.setColor(colorTheme.titleBackColor);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thickness);
        txtPaint=new Paint();
        txtPaint.setColor(Color.BLACK);
        txtPaint.setStyle(Paint.Style.FILL);
        // CENTER alignment makes the x passed to drawText the middle of the text.
        txtPaint.setTextAlign(Paint.Align.CENTER);
        txtPaint.setTextSize(txtSize);
    }

    public void setColor(int color)
    {
        paint.setColor(color);
    }

    public void setTypeface(Typeface typeFace)
    {
        this.txtPaint.setTypeface(typeFace);
    }

    public void setStrValue(String value)
    {
        this.strValue=value;
    }
    public void setTime(long millis)
    {
        this.time=millis;
    }
    public long getTime()
    {
        return time;
    }
    public abstract void Draw(Canvas c);
}
