/*
 * Draws a round marker as a filled disc outlined by a stroked border of the same radius,
 * optionally with a text label centred on it, and tests whether a point hits it. The text
 * constructor measures the label once to get a vertical offset, and setXY and Move keep the label
 * position tied to the centre.
 */
package com.landalin.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.landalin.utilities.Mathematic;
import com.landalin.ux.ColorTheme;

public  class Pointer {
    Paint paint, borderPaint;
    boolean trail;
    float center_x, center_y;
    float radius;
    ColorTheme theme;
    Mathematic math = new Mathematic();
    Paint txtPaint;
    float yTextOffset;
    String txt;
    float txtX,txtY;

    /**
     * Leaves every paint unset; Draw needs one of the initPaints overloads to have run.
     */
    public Pointer() {

    }
    public Pointer(float cx, float cy, float r, int thickness, ColorTheme ct) {
        center_x = cx;
        center_y = cy;
        radius = r;
        this.theme=new ColorTheme(ct);
        initPaints(ct,thickness);
    }
    public Pointer(String txt,Typeface typeFace,float txtSize, float cx, float cy, float r, int thickness, ColorTheme ct) {
        this.txt=txt;
        center_x = cx;
        center_y = cy;
        radius = r;
        // theme must be set before initPaints, which reads theme.titleTxtColor for the label.
        this.theme=new ColorTheme(ct);
        initPaints(typeFace,txtSize,ct,thickness);
        Rect bounds=new Rect();
        txtPaint.getTextBounds(txt,0,txt.length(),bounds);
        // Half the label height, integer-divided; the baseline is drawn this far below the centre
        // so the glyphs sit vertically centred.
        yTextOffset=bounds.height()/2;
        txtX=center_x;
        txtY=center_y+yTextOffset;
    }

    protected void initPaints(ColorTheme th,  int thickness) {
        paint = new Paint();
        paint.setColor(th.lightColor);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        borderPaint = new Paint();
        borderPaint.setColor(th.backColor);
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(thickness);
    }
    protected void initPaints(Typeface typeFace,float txtSize,ColorTheme th,  int thickness) {
        paint = new Paint();
        paint.setColor(th.lightColor);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        borderPaint = new Paint();
        borderPaint.setColor(th.backColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(thickness);
        txtPaint = new Paint();
        txtPaint.setColor(theme.titleTxtColor);
        txtPaint.setStyle(Paint.Style.FILL);
        txtPaint.setTextSize(txtSize);
        txtPaint.setTypeface(typeFace);
        txtPaint.setTextAlign(Paint.Align.CENTER);
    }
    public  void setColor(int color) {
        paint.setColor(color);
    }
    public int getColor() {
        return paint.getColor();
    }
    /**
     * setX and setY move only the disc; txtX and txtY change only through setXY and Move.
     */
    public void setX(float x) {
        this.center_x = x;
    }
    public float getX() {
        return center_x;
    }
    public void setY(float y) {
        this.center_y = y;
    }
    public float getY() {
        return center_y;
    }

    public void setXY(float x, float y) {
        this.center_x = x;
        this.center_y = y;
        txtX=x;
        txtY=y+yTextOffset;
    }
    public void Move(float dx, float dy) {
        this.center_x+=dx;
        this.center_y+=dy;
        txtX=center_x;
        txtY=center_y+yTextOffset;
    }
    public boolean Click(float x, float y) {
        // The radius is truncated to int before the hit test, so 12.7 is tested as 12.
        return math.inCircle((int)radius,center_x,center_y,x,y);
    }
    public void Draw(Canvas c) {
        // Fill first, then the border over its edge, then the label on top; without a label
        // txtPaint is never created, hence the null check.
        c.drawCircle(center_x, center_y, radius, paint);
        c.drawCircle(center_x, center_y, radius, borderPaint);
        if (txt!=null)
            c.drawText(txt,txtX,txtY,txtPaint);
    }
}
