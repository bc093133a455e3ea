/*
 * Draws a circular time picker: a ring, an optional arc from the top to the current angle, and a
 * Pointer riding on the ring. Time and angle are kept in step, with startAngle -90 putting time
 * zero at 12 o'clock and maxTime filling one full turn. setTime derives the angle, setAngle
 * derives the time, and both clamp up to minTime. A createPointer overload must run before Draw or
 * movePointer.
 */
package com.landalin.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.landalin.utilities.Mathematic;
import com.landalin.ux.ColorTheme;

public class CirclePicker extends Picker {
    public Pointer pointer;
    protected float angle;
    float startAngle;
    float trailAngle;
    RectF trailRect;
    String strValue;
    float center_x,center_y;
    int radius;
    ColorTheme theme;
    float yTextOffset;
    Mathematic math=new Mathematic();
    int minTime;
    int time;
    int maxTime=60;
    int thick;

    public CirclePicker(float val,float cx, float cy, int r, int th,Typeface typeFace,float txtSize,ColorTheme ct,boolean trail)
    {
        super(val);
        int t=(int)val;
        // Runs while startAngle is still 0, so the angle it computes is replaced by the last
        // setTime call.
        setTime(t);
        startAngle=-90;
        trailAngle=0;
        center_x=cx;
        center_y=cy;

        radius=r;
        theme=new ColorTheme(ct);
        thick=th;

        initPaints(theme,th,typeFace,txtSize,trail);

        trailRect=new RectF();

        trailRect.left=center_x-r;
        trailRect.top=center_y-r;
        trailRect.right=center_x+r;
        trailRect.bottom=center_y+r;

        // Recomputes the angle with startAngle -90: t=15 and maxTime 60 give 6*15-90 = 0 degrees,
        // the 3 o'clock position.
        setTime(t);

    }

    public void setMaxTime (int t)
    {
        maxTime=t;
        setTime(time);
    }

    @Override
    public void initPaints(ColorTheme th, int thick, Typeface font, float txtSize,boolean trail)
    {
        super.initPaints(th,thick,font,txtSize,trail);

        // Without trail, trailPaint stays null and Draw skips the arc.
        if (trail) {
            trailPaint = new Paint();
            trailPaint.setColor(th.titleBackColor);
            trailPaint.setDither(true);
            trailPaint.setAntiAlias(true);
            trailPaint.setStyle(Paint.Style.STROKE);
            trailPaint.setStrokeWidth(thick);
        }
    }

    public void createPointer(float cx,float cy,float radius,int thickness,ColorTheme ct)
    {
        pointer=new Pointer(cx,cy,radius,thickness,ct);
        if (trail)
            trailPaint.setColor(pointer.getColor());
    }
    public void createPointer(String txt,Typeface font,float txtSize,int thickness,ColorTheme ct)
    {
        // Places the pointer on the ring at the current angle; the ring thickness becomes the
        // Pointer's radius.
        float x =(float)(center_x+radius*Math.cos(Math.toRadians(angle)));
        float y=(float)(center_y+radius*Math.sin(Math.toRadians(angle)));
        pointer=new Pointer(txt,font, txtSize, x, y, thick,thickness,ct);
        if (trail)
            trailPaint.setColor(pointer.getColor());
    }
    public void setPointerColor(int color)
    {
        pointer.setColor(color);
        if (trail)
            trailPaint.setColor(pointer.getColor());
    }
    public void setColor(int color)
    {
        paint.setColor(color);
    }
    public void movePointer(float angle)
    {
        // Uses this.angle after setAngle, so the pointer is placed at the clamped angle rather
        // than the requested one.
        setAngle(angle);
        float x =(float)(center_x+radius*Math.cos(Math.toRadians(this.angle)));
        float y=(float)(center_y+radius*Math.sin(Math.toRadians(this.angle)));
        pointer.setXY(x,y);
    }
    public void setAngle(float angle)
    {
        this.angle = angle;
        // Time is truncated but the angle is kept as given, so the pointer moves smoothly; only a
        // time below minTime snaps the angle to minTime's position.
        time=angleToTime(angle);

        if (time<minTime)
        {
            time=minTime;
            this.angle=timeToAngle(minTime);
        }
    }

    public void setTrailAngle(float trailAngle) {
        this.trailAngle = trailAngle;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    public void setTime(int time) {
        this.time=time;

        if (time<minTime)
            this.time=minTime;

        this.angle = timeToAngle(this.time);
    }
    public int getTime()
    {
        return this.time;
    }

    private int angleToTime(float angle)
    {
        // Inverse of timeToAngle, truncated: angle 0 gives (0+90)*60/360 = 15, and -90 gives 0.
        return (int)(((angle+Math.abs(startAngle))*maxTime)/360.0f);
    }
    public float timeToAngle(int time)
    {
        return (360f/maxTime)*time+startAngle;
    }
    public void setStrValue(float value)
    {

    }
    public String getStrValue()
    {
        return strValue;
    }
    public float getAngle()
    {
        return angle;
    }
    public float getRadius()
    {
        return radius;
    }
    public float getCenterX()
    {
        return center_x;
    }
    public float getCenterY()
    {
        return center_y;
    }

    public boolean onCircle(float x,float y)
    {
        // Hands Mathematic.onCircle a band from radius-thick to radius+thick around the centre,
        // plus the touch point.
        return math.onCircle(radius-thick,radius+thick,center_x,center_y,x,y);
    }

    @Override
    public void Draw(Canvas c) {
        c.drawCircle(center_x,center_y,radius,paint);
        if (trailPaint!=null)
            c.drawArc(trailRect,270,this.angle+90,false,trailPaint);
        pointer.Draw(c);
    }
}
