/*
 * Draws a circular timer dial on top of GraphicTimer: a pale full ring, a progress arc from 12
 * o'clock, a filled wedge inside it, and the time text in the middle. Callers advance the two
 * sweeps with tick and updateCircle, each by its own speed, and must set the label with
 * setStrValue before Draw.
 */
package com.landalin.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.landalin.ux.ColorTheme;

public class CircleTimer extends GraphicTimer
{
    int thick;
    RectF oval;
    RectF circle;
    float radPoints;
    float angle,angleSpeed;
    float circleAngle,circleAngleSpeed;
    Paint ovalPaint;
    Paint circlePaint;
    String curTime;
    float yTextOffset;

    public CircleTimer(int w, int h, int radius,float txtSize, int thick, ColorTheme th) {
        super(w, h,txtSize,thick, th);
        this.thick=thick;
        paint.setStrokeWidth(thick);
        setCircleRect(radius);
        angle=0;
        ovalPaint=new Paint();
        ovalPaint.setColor(colorTheme.softLightColor);
        ovalPaint.setStyle(Paint.Style.STROKE);
        // Background ring is 14 pixels wider than the progress arc, so it shows on both sides of
        // it.
        ovalPaint.setStrokeWidth(paint.getStrokeWidth()+14);

        circlePaint=new Paint();
        circlePaint.setColor(colorTheme.hilightText);
        circlePaint.setStyle(Paint.Style.FILL);
    }
    private void setCircleRect(int radius)
    {
        oval =new RectF();
        oval.left=center.x-radius;
        oval.top=center.y-radius;
        oval.right=center.x+radius;
        oval.bottom=center.y+radius;
        // The inner wedge is inset by stroke width plus 16 on each side; radius 200 and thick 10
        // give dist 26 and a wedge of radius 174. Reads the stroke width, so callers set it first.
        float dist=paint.getStrokeWidth()+16;
        radPoints=radius-0.75f*dist;
        circle=new RectF();
        circle.left=center.x-radius+dist;
        circle.top=center.y-radius+dist;
        circle.right=center.x+radius-dist;
        circle.bottom=center.y+radius-dist;
    }

    public void setScreenSize(int w,int h, int radius,int thick)
    {
        // The super call replaces center, so the rectangles must be rebuilt after it.
        super.setScreenSize(w,h,thick);
        this.thick=thick;
        paint.setStrokeWidth(thick);
        setCircleRect(radius);
    }

    public void setCenterX(float centerX,int radius)
    {
        this.center.x=centerX;
        setCircleRect(radius);
    }

    public float getCenterX()
    {
        return center.x;
    }
    public float getCenterY()
    {
        return center.y;
    }
    public void setCircleAngleSpeed(float speed)
    {
        circleAngleSpeed=speed;
    }
    @Override
    public void setTime(long millis)
    {
        super.setTime(millis);
        // Each tick then adds 1 degree, so 360 ticks sweep the full ring; circleAngle is not reset
        // here.
        angleSpeed=1.0f;
        angle=0;
    }
    @Override
    public void setStrValue(String t)
    {
        super.setStrValue(t);
        Rect bounds=new Rect();
        txtPaint.getTextBounds(this.strValue,0,strValue.length(),bounds);
        // Half the text height, added to center.y in Draw so the text sits vertically centred.
        yTextOffset=bounds.height()/2;
    }

    public void tick()
    {
        angle+=angleSpeed;
    }
    public void setAngle(float angle)
    {
        this.angle=angle;
    }
    public void updateCircle()
    {
        circleAngle+=circleAngleSpeed;
    }
    public void setCircleAngle(float angle)
    {
        circleAngle=angle;
    }
    public void toStart()
    {
        angle=0;
    }
    @Override
    public void Draw(Canvas c) {
        c.drawOval(oval,ovalPaint);
        c.drawArc(oval,270,angle,false,paint);
        // useCenter true turns the sweep into a filled pie slice inside the ring.
        c.drawArc(circle,270,circleAngle,true,circlePaint);
        c.drawText(strValue,center.x,center.y+yTextOffset,txtPaint);
    }
}
