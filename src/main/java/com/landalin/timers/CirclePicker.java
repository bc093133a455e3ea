/*
 * A draggable ring picker: a value maps to an angle at six degrees per unit starting from the top
 * (-90 degrees), so 60 units span the circle, and a touch angle maps back to a value that is
 * clamped from below by minTime. Callers create the Pointer handle with createPointer, then drag
 * it with movePointer, which updates angle and time together and puts the pointer on the ring.
 * Draw paints the ring, an optional trail arc from the top to the current angle, and the pointer.
 * createPointer must therefore run before Draw, movePointer or setPointerColor.
 */
package com.landalin.timers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.landalin.utilities.Mathematic;
import com.landalin.ux.ColorTheme;

public class CirclePicker extends Picker {

    public Pointer pointer;
    Mathematic math=new Mathematic();
    int radius;
    float center_x,center_y;
    float startAngle;
    protected float angle;
    float trailAngle;
    RectF trailRect;
    ColorTheme theme;
    int thick;
    String strValue;
    float yTextOffset;
    int time;
    int maxTime,minTime;

    /**
     * The first setTime runs while startAngle is still 0, so the call at the end is the one that
     * sets angle against the -90 start. trailRect is the ring's bounding square, which drawArc
     * needs.
     */
    public CirclePicker(float v, float cx, float cy, int r, int thick, Typeface txtFace, float textSize, ColorTheme th, boolean trail) {
        super(v);
        maxTime=60;
        setTime((int)v);
        startAngle=-90;
        trailAngle=0;
        center_x=cx; center_y=cy;
        radius=r;
        theme=new ColorTheme(th);
        this.thick=thick;
        initPaints(theme,thick,txtFace,textSize,trail);
        trailRect=new RectF();
        trailRect.left=center_x-r;
        trailRect.top=center_y-r;
        trailRect.right=center_x+r;
        trailRect.bottom=center_y+r;
        setTime((int)v);
    }

    public void setMaxTime(int mt){
        maxTime=mt;
    }

    @Override
    public void initPaints(ColorTheme colorTheme, int thick, Typeface txtFace, float textSize, boolean trail) {
        super.initPaints(colorTheme,thick,txtFace,textSize,trail);
        if (trail) {
            trailPaint = new Paint();
            trailPaint.setColor(colorTheme.titleBackColor);
            trailPaint.setDither(true);
            trailPaint.setAntiAlias(true);
            trailPaint.setStyle(Paint.Style.STROKE);
            trailPaint.setStrokeWidth(thick);
        }
    }

    public void createPointer(float x, float y, float r, int bWidth, ColorTheme th) {
        pointer = new Pointer(x,y,r,bWidth,th);
        if (trail)
            trailPaint.setColor(pointer.getColor());
    }

    /**
     * Places the pointer on the ring at the current angle, with the ring thickness as the
     * pointer's radius. Angles are in degrees and screen y points down, so -90 puts the pointer
     * straight above the center.
     */
    public void createPointer(String txt, Typeface txtFace, float textSize, int bWidth, ColorTheme th) {
        float x = (float)(center_x + radius*Math.cos(Math.toRadians(angle)));
        float y = (float)(center_y + radius*Math.sin(Math.toRadians(angle)));
        pointer = new Pointer(txt,txtFace,textSize,x, y, thick,bWidth,th);
        if (trail)
            trailPaint.setColor(pointer.getColor());
    }

    public void setPointerColor(int color){
        pointer.setColor(color);
        if (trail)
            trailPaint.setColor(pointer.getColor());
    }

    public void setColor(int color){
        paint.setColor(color);
    }

    /**
     * setAngle may clamp the touch angle, and the position is computed from the clamped angle, so
     * a clamped move leaves the pointer at minTime's angle.
     */
    public void movePointer(float a) {
        setAngle(a);
        float x = (float)(center_x + radius*Math.cos(Math.toRadians(angle)));
        float y = (float)(center_y + radius*Math.sin(Math.toRadians(angle)));
        pointer.setXY(x, y);
    }

    /**
     * angleToTime truncates, so a=0 gives (0+90)*60/360 = 15. Below minTime, both time and angle
     * snap to minTime; for example, minTime 5 snaps angle to -60.
     */
    public void setAngle(float a){
        angle=a;
        time=angleToTime(a);
        if (time<minTime){
            time=minTime;
            angle=timeToAngle(minTime);
        }
    }

    public void setTrailAngle(float a){
        trailAngle=a;
    }

    /**
     * Does not re-clamp the current time; the new bound takes effect on the next setTime or
     * setAngle.
     */
    public void setMinTime(int value){
        minTime=value;
    }

    public void setTime(int time){
        this.time=time;
        if (time<minTime)
            this.time=minTime;
        angle=timeToAngle(this.time);
    }

    public int getTime() {
        return time;
    }

    /**
     * Inverse of timeToAngle while startAngle is -90. The int cast drops fractions toward zero, so
     * angles from -90 up to but not including -84 give 0.
     */
    private int angleToTime(float angle) {
        return (int) ((angle+Math.abs(startAngle))*60/360);
    }

    /**
     * Six degrees per unit from startAngle: time 15 gives 0 degrees (three o'clock) and time 30
     * gives 90 (the bottom).
     */
    public float timeToAngle(int time) {
        return (startAngle+6*time);
    }


    public String getStrValue() {
        return strValue;
    }

    public void setStrValue(float value) {
    }

    public float getAngle(){
        return angle;
    }

    public float getRadius() {
        return radius;
    }

    public float getCenterX(){
        return center_x;
    }

    public float getCenterY(){
        return center_y;
    }

    /**
     * Hit test for drags. It passes Mathematic a band from radius-thick to radius+thick around the
     * center, so touches slightly inside or outside the ring count.
     */
    public boolean onCircle(float x, float y) {

        return  math.onCircle(radius-thick, radius+thick, center_x, center_y, x, y);
    }

    /**
     * Android arcs start at three o'clock and sweep clockwise, so 270 is the top. The sweep
     * 90+angle equals 6*time; for example, time 10 gives angle -30 and a 60-degree trail. The
     * pointer is drawn last so it sits over the ring and the trail.
     */
    @Override
    public void Draw(Canvas g) {
        g.drawCircle(center_x,center_y,radius,paint);
        if (trailPaint!=null)
            g.drawArc(trailRect,270,90+angle,false,trailPaint);
        pointer.Draw(g);
    }
}
