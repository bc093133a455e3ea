/*
 * Draws a circular timer: a wide pale ring, a progress arc over it that grows by angleSpeed
 * degrees on each tick, a filled wedge inside the ring that grows by circleAngleSpeed on each
 * updateCircle, and the text value at the center. GraphicTimer supplies the center, the stroke
 * paint and the text paint. setCircleRect derives both bounding rectangles from the center, the
 * stroke width and a radius, so it is rerun whenever any of these changes.
 */
package com.landalin.timers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.landalin.ux.ColorTheme;

public class CircleTimer extends GraphicTimer {

    float angle;
    String curTime;
    float angleSpeed;
    RectF oval,circle;
    float radPoints;
    float yTextOffset;
    float circleAngle, circleAngleSpeed;
    int thick;
    Paint ovalPaint, circlePaint;

    public CircleTimer(int width, int height, int radius, float textSize, int graphicThick, ColorTheme cTheme) {
        super(width, height, textSize, graphicThick, cTheme);
        this.thick = graphicThick;
        paint.setStrokeWidth(graphicThick);
        setCircleRect(radius);
        angle = 0;

        ovalPaint=new Paint();
        ovalPaint.setColor(colorTheme.softLightColor);
        ovalPaint.setStyle(Paint.Style.STROKE);
        // The background ring is 14 pixels wider than the progress stroke, so the arc sits inside
        // it.
        ovalPaint.setStrokeWidth(paint.getStrokeWidth()+14);
        circlePaint=new Paint();
        circlePaint.setColor(colorTheme.hilightText);
        circlePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * oval is the ring's square, and circle is inset on every side by dist = stroke + 16. For
     * example, radius 200 with stroke 10 gives dist 26, a circle square 348 wide and radPoints 200
     * - 19.5 = 180.5. The method reads the current stroke width, so set that first.
     */
    private void setCircleRect(int radius){
        oval = new RectF();
        oval.left = center.x - radius;
        oval.top = center.y - radius;
        oval.right = center.x + radius;
        oval.bottom = center.y + radius;
        float dist = paint.getStrokeWidth() + 16;
        radPoints = radius - dist * 0.75f;

        circle=new RectF();
        circle.left=center.x-radius+dist;
        circle.top=center.y-radius+dist;
        circle.right=center.x+radius-dist;
        circle.bottom=center.y+radius-dist;
    }

    /**
     * super runs first to rebuild center, and the stroke is set before setCircleRect, which reads
     * both.
     */
    public void setScreenSize(int width, int height, int radius, int graphicThick){
        super.setScreenSize(width,height,graphicThick);
        thick=graphicThick;
        paint.setStrokeWidth(graphicThick);
        setCircleRect(radius);
    }

    /**
     * Changes the existing center in place, keeping center.y, then rebuilds both rectangles around
     * it.
     */
    public void setCenterX(float centerX,int radius){
        center.x=centerX;
        setCircleRect(radius);
    }

    public float getCenterX(){
        return center.x;
    }

    public float getCenterY(){
        return center.y;
    }

    public void setCircleAngleSpeed(float value) {
        this.circleAngleSpeed = value;
    }

    @Override
    public void setTime(long milisec){
        super.setTime(milisec);
        angleSpeed = 1;

        angle = 0;
    }

    @Override
    public void setStrValue(String value) {
        super.setStrValue(value);
        Rect bounds = new Rect();
        txtPaint.getTextBounds(strValue,0,strValue.length(),bounds);
        yTextOffset=bounds.height()/2;
    }

    public void tick(){
        angle += angleSpeed;
    }

    public void setAngle(float a) {
        angle = a;
    }

    public void updateCircle() {
        circleAngle += circleAngleSpeed;
    }

    public void setCircleAngle(float angle) {
        this.circleAngle = angle;
    }

    public void toStart(){
        angle=0;
    }

    @Override
    public void Draw(Canvas c) {
        c.drawOval(oval, ovalPaint);
        c.drawArc(oval, 270,  angle, false, paint);
        c.drawArc(circle,270,circleAngle,true, circlePaint);
        c.drawText(strValue, center.x, center.y + yTextOffset, txtPaint);
    }
}
