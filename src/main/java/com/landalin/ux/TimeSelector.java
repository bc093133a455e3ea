/*
 * A vertical time scale drawn full-screen, with the hours 0 to 24 as labelled ticks and quarter
 * hours as short ticks. A scroll position in pixels, offset, is mapped to hours and minutes. Draw
 * moves the scale by offset and shows the time in a highlighted band at mid-screen. Closer is
 * meant to be called repeatedly to move offset step by step onto the nearest 40 px quarter-hour
 * mark. One hour spans 160 px and one quarter hour 40 px, over a 3840 px scale.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.landalin.utilities.Mathematic;

public class TimeSelector 
{
    /**
     * Minutes per tick; SCALE ticks of 40 px make up one 160 px hour.
     */
    public static final int STEP = 15;
    public static final int SCALE = 4;
    public static final int MAX_OFFSET = 960;
    
    public TimeSelector(ColorTheme theme, 
            Typeface face, int txtSize, int valSize, int wid, int hei)
    {
        textSize=txtSize;
        this.valSize=valSize;
        scrWidth = wid;
        scrHeight = hei;
        
        digPaint = new Paint();		
        digPaint.setColor(theme.titleTxtColor);
        digPaint.setTextSize(textSize);
        digPaint.setTextAlign(Paint.Align.CENTER);
        digPaint.setTypeface(face);
        bounds = new Rect();
        dRect = new Rect();
        fiveBounds = new Rect();
        
        
        
        arrowPaint = new Paint();
        arrowPaint.setColor(theme.softLightColor);
        arrowPaint.setStrokeWidth(5);
        
        valPaint = new Paint();
        valPaint.setColor(theme.titleTxtColor);
        valPaint.setStyle(Paint.Style.FILL);
        valPaint.setTextSize(valSize);
        valPaint.setTypeface(face);
        
        valRectPaint = new Paint();
        valRectPaint.setColor(theme.hilightText);
        valRectPaint.setStyle(Paint.Style.FILL);
        valRectPaint.setAlpha(150);
        
        valRectBorderPaint = new Paint();
        valRectBorderPaint.setColor(theme.softLightColor);
        valRectBorderPaint.setStyle(Paint.Style.STROKE);
        valRectBorderPaint.setStrokeWidth(3);
        
        
        spaceVal = scrWidth/30;
        
        
        riskPaint = new Paint();
        riskPaint.setColor(theme.softLightColor);
        riskPaint.setTextSize(30);
        riskPaint.setStrokeWidth(2);
        
        backPaint = new Paint(); 
        backPaint.setShader(new LinearGradient(0, 0, 0, scrHeight, 
		theme.darkColor, theme.lightColor, Shader.TileMode.CLAMP));
        backPaint.setStyle(Paint.Style.FILL);
        
        
        
        
        String one ="1";
        digPaint.getTextBounds(one, 0, one.length(), bounds);

        // radius and center are the picker's geometry; the scale drawing uses only scrWidth and
        // scrHeight.
        radius = scrHeight*1.5f;
        center_x = scrWidth/2;
        center_y = scrHeight/2; 
        
    }
    
    public long getValue()
    {
        return value;
    }
    
    public void setValue(int time)
    {
        value = time;
        hours = time/60;
        minutes = (time-hours*60*60/60);
        float dest_offset = hours*160 + minutes*40/STEP - maxOffset;
        offset = dest_offset;
    }
    
    public void setOffset(float dest_offset)
    {
        offset = dest_offset;
        // Offset runs from -3840 to 0; for example, -3200 gives -80+96=16 ticks, and dividing by
        // SCALE gives hours 4, matching the label that Draw puts at mid-screen for that offset.
        value=(int)(dest_offset)/40 + SCALE*24;
        value/=SCALE;
        
        hours = (int)(value);
        
        float m = (float)(SCALE*24);
        float t = Math.abs(dest_offset)/40;
        minutes = (int)((m-t)*STEP) - hours*60*60/60;
    }
    
    public int getTime()
    {
        return hours*60+minutes;
    }
    
    public int getHours()
    {
        return hours;
    }
    
    public int getMinutes()
    {
        return minutes;
    }
    
    public float getOffset()
    {
        return offset;
    }
    
    public String getStrValue()
    {
        return strValue;
    }
    
    public void setButtons(Context c, int unClrB, int pClrB, int click)
    {
        
        int y = scrHeight/5;
        int x = scrWidth;
        if(x>scrHeight)
            x = scrWidth/10;
        else
            x = scrHeight/10;
        
        int mnSize = x/2;
    }
    
    public int buttonClick(float x, float y)
    {
        if(butOk.Click(x, y))
            return ImgButton.OK;
        else if(butAlarm.Click(x, y))
            return ImgButton.ALARM;
        return 0;
        
        
    }
    
    public boolean Closer()
    {
        // The offset is snapped as soon as it rounds to a multiple of 40; otherwise it moves 0.1
        // px further in the direction of its own sign, for example 37.3 becomes 37.4.
        float form = Math.round(offset);
        // An offset of 0 also ends here, before the sign division below could divide by zero.
        if(form%40==0)
        {
            offset=form;
            return true;
        }
        
        float sign = offset/Math.abs(offset);
        offset+=sign*0.1f;
        
        return false;
    }
    
    public void Draw(Canvas GFX)
    {
        float x = scrWidth/4;
        // A scale pixel i lands at y = i + scrHeight/2 - 3840 - offset, so it crosses the centre
        // line when offset equals i-3840.
        float startY = scrHeight/2-maxOffset;
        // Основной фон
        GFX.drawRect(0, 0, scrWidth, scrHeight, backPaint);    
        
        int st=0;
        String str;
        for(int i=0; i<=maxOffset; i++)
        {
            
            float y = (float)i+startY-offset;
            // Every 160 px gets a numbered hour label and a long tick; st counts the labels from 0
            // up to 24 at i=3840.
            if(i%160==0)
            {
                str = Integer.toString(st);
                digPaint.getTextBounds(str, 0, str.length(), bounds);
                int h = bounds.height()/2;
                GFX.drawText(str, x, y+h, digPaint);

                // risk
                GFX.drawLine(0, y, scrWidth/6, y, riskPaint);

                st++;
            }

            // Every 40 px, which is one quarter hour, gets a shorter tick, drawn over the hour
            // tick where both fall.
            if(i%40==0)
            {

                GFX.drawLine(0, y, scrWidth/8,
                        y, riskPaint);
            }
            
        }
        
        float value_x = scrWidth*0.75f;
        float value_y = scrHeight/2;
        strValue = Long.toString(value);
        
        // The shown time is only refreshed when offset lies exactly on a tick, so while scrolling
        // the last snapped value stays on screen.
        if(offset%40==0)
        {
            txtTime = String.format("%d:%02d", hours, minutes);
        }
        
        valPaint.getTextBounds(txtTime, 0, txtTime.length(), bounds);
        
        // valueRect
        float left = 0;
        // The highlight band spans the full width and is as tall as the text plus spaceVal above
        // and below, centred on mid-screen.
        float top = value_y-bounds.height()/2-spaceVal;
        float right = scrWidth;
        float bottom = value_y+bounds.height()/2+spaceVal;
        
        GFX.drawRect(left, top, right, bottom, 
                valRectPaint);
        
        
        // The text is centred horizontally at three quarters of the screen width, with its
        // baseline half a text height below the centre.
        GFX.drawText(txtTime, value_x-bounds.width()/2, value_y+bounds.height()/2, 
                valPaint);
        
        butOk.Draw(GFX);
        butAlarm.Draw(GFX);
    }
    
    Mathematic math = new Mathematic();
    int scrWidth;
    int scrHeight;
    
    int textSize;
    int valSize;
    float scaleFactor;
    
    Paint txtPaint;
    Paint digPaint;
    Paint valPaint;
    Paint valRectPaint;
    Paint valRectBorderPaint;
    
    Paint arrowPaint;
    Paint skinPaint;
    Paint fivePaint, riskPaint;
    
    Paint backPaint;
    
    Rect bounds, dRect, fiveBounds;
    
    float offset;
    long value;
    String strValue;
    
    int hours, minutes;
    
    float center_x, center_y;	// Центр окружности - положение тайм-пикера
    float radius; // Радиус окружности - размер тайм-пикера
    int spaceVal;
    
    public Button butOk;
    public OnOffButton butAlarm;
    
    // Длина шкалы в пикселях
    private static final int maxOffset = 3840;
    
    
    
    String txtTime = "0:00";
    
    
    int  genTop, genLeft;	// координаты верхнего угла текстов
    
    int closeTo;
    int closeOffset;
    
}
