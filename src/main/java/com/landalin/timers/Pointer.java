/*
 * A round handle drawn as a filled disc with a stroked border, optionally with a text label
 * centered on it. One constructor builds a plain disc; the other also measures the label so it can
 * be vertically centered. setXY and Move keep the label tied to the center, and Click tests
 * whether a touch falls inside the disc. The fill uses the theme's lightColor, the border
 * backColor and the label titleTxtColor.
 */
package com.landalin.timers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.landalin.utilities.Mathematic;
import com.landalin.ux.ColorTheme;

public class Pointer {

    /**
     * Both the drawn disc radius and the hit radius for Click.
     */
    float radius;
    float center_x, center_y;
    /**
     * Label baseline position; txtY is center_y plus half the label height.
     */
    float txtX, txtY, yTextOffset;
    Paint paint, txtPaint, borderPaint;
    Mathematic math = new Mathematic();
    ColorTheme theme;
    String txt;
    boolean trail;

    public Pointer() {
    }

    /**
     * No label: txt and txtPaint stay null and yTextOffset stays 0, so setXY keeps txtY equal to y
     * and Draw skips the text.
     */
    public Pointer(float x, float y, float r, int bWidth, ColorTheme th) {

        this.center_x = x;
        this.center_y = y;
        this.radius = r;
        theme = new ColorTheme(th);

        initPaints(th, bWidth);
    }

    public Pointer(String txt, Typeface txtFace, float textSize, float x, float y, float r, int bWidth, ColorTheme th) {

        this.txt=txt;
        this.center_x = x;
        this.center_y = y;
        this.radius = r;
        // theme must be assigned before initPaints, which reads theme.titleTxtColor for the label
        // colour.
        theme = new ColorTheme(th);

        initPaints(txtFace, textSize, th, bWidth);

        // Half the label's measured height becomes the baseline offset, using integer division; a
        // 21-pixel-tall label is drawn 10 pixels below the center so it looks centered.
        Rect bounds = new Rect();
        txtPaint.getTextBounds(txt, 0, txt.length(), bounds);
        yTextOffset = bounds.height() / 2;

        txtX=center_x;
        txtY=center_y+yTextOffset;
    }

    protected void initPaints(ColorTheme colorTheme, int bWidth) {
        paint = new Paint();
        paint.setColor(colorTheme.lightColor);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        borderPaint=new Paint();
        borderPaint.setColor(colorTheme.backColor);
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(bWidth);
    }

    protected void initPaints(Typeface txtFace, float textSize, ColorTheme colorTheme, int bWidth) {
        paint = new Paint();
        paint.setColor(colorTheme.lightColor);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        borderPaint=new Paint();
        borderPaint.setColor(colorTheme.backColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(bWidth);

        txtPaint = new Paint();
        txtPaint.setColor(theme.titleTxtColor);
        txtPaint.setStyle(Paint.Style.FILL);
        txtPaint.setTextSize(textSize);
        txtPaint.setTypeface(txtFace);
        txtPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setColor(int color){
        paint.setColor(color);
    }

    public int getColor(){
        return paint.getColor();
    }

    /**
     * Moves only the disc; txtX and txtY keep their old values.
     */
    public void setX(float x){
        this.center_x=x;
    }

    public float getX(){
        return center_x;
    }

    public void setY(float y){
        this.center_y=y;
    }

    public float getY(){
        return center_y;
    }

    /**
     * Unlike setX and setY, this also moves the label, keeping its baseline yTextOffset below the
     * center.
     */
    public void setXY(float x, float y){
        this.center_x = x;
        this.center_y = y;

        txtX=x;
        txtY=y+yTextOffset;
    }

    /**
     * Relative move; the label position is recomputed from the new center.
     */
    public void Move(float dx, float dy){
        center_x+=dx;
        center_y+=dy;

        txtX=center_x;
        txtY=center_y+yTextOffset;
    }

    /**
     * radius is cast to int before the test, so a radius of 12.7 is tested as 12.
     */
    public boolean Click(float x, float y){
        return math.inCircle((int)radius, center_x, center_y, x, y);
    }

    /**
     * Fill first, then the border over its edge, then the label on top.
     */
    public void Draw(Canvas g){
        g.drawCircle(center_x, center_y, radius, paint);
        g.drawCircle(center_x, center_y, radius, borderPaint);
        if (this.txt!=null)
            g.drawText(txt, txtX, txtY, txtPaint);
    }
}
