/*
 * A single line of centred text inside a width x height rectangle, with an optional filled
 * background. One constructor has no background colour and leaves backPaint null, so only the text
 * is drawn. The text position is computed from the measured glyph bounds, and setLeftTop
 * recomputes it when the rectangle moves.
 */
package com.landalin.ux;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class Title 
{
    public Title(String text, 
            Typeface face, float size, int textColor, 
            int backColor, int wid, int hei)
    {
        title = text;
        this.face = face;
        titSize = size;
        titColor = textColor;
        this.backColor = backColor;
        width = wid;
        height = hei;
        
        backPaint = new Paint();
        backPaint.setDither(true);
        backPaint.setAntiAlias(true);
		
        backPaint.setColor(backColor);
        backPaint.setStyle(Paint.Style.FILL);
        
        titlePaint = new Paint();
        titlePaint.setDither(true);
        titlePaint.setAntiAlias(true);
		
        titlePaint.setColor(titColor);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTypeface(face);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(titSize);
        Rect b = new Rect();
        titlePaint.getTextBounds(title, 0, title.length(), b);
        
        left=0;
        top=0;
        // titleX is the horizontal centre, used with CENTER alignment; titleY is the baseline that
        // centres the glyph height vertically.
        titleX = (int)(left+width/2);
        titleY = (int)(top+height/2+b.height()/2);
        right = left+width;
        bottom = top+height;
    }
    
    public Title(String text, 
            Typeface face, float size, int textColor, 
            int wid, int hei)
    {
        title = text;
        this.face = face;
        titSize = size;
        titColor = textColor;
        width = wid;
        height = hei;
        
        // A null backPaint marks the title as transparent, and every method that uses the
        // background checks for it.
        backPaint = null;
        
        titlePaint = new Paint();
        titlePaint.setDither(true);
        titlePaint.setAntiAlias(true);
		
        titlePaint.setColor(titColor);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTypeface(face);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(titSize);
        Rect b = new Rect();
        titlePaint.getTextBounds(title, 0, title.length(), b);
        
        left=0;
        top=0;
        titleX = (int)(left+width/2);
        titleY = (int)(top+height/2+b.height()/2);
        right = left+width;
        bottom = top+height;
    }
    
    public void setTitle(String t)
    {
        // Only the text changes here; titleY keeps the height measured for the previous text until
        // setLeftTop runs again.
        title=t;
    }
    
    public void setButtons(Bitmap btnLeftImg, 
    Bitmap btnRightImg)
    {
        
    }
    
    /**
     * Moves the rectangle and measures the current title again so that the text stays centred.
     */
    public void setLeftTop(float x, float y)
    {
        left=x;
        top=y;
        right = left+width;
        bottom = top+height;
        Rect b = new Rect();
        titlePaint.getTextBounds(title, 0, title.length(), b);
        titleX = (int)(left+width/2);
        titleY = (int)(top+height/2+b.height()/2);
    }
    
    public void Move(int dX, int dY)
    {
        // Only the text anchor moves; left, top, right and bottom, and so the background
        // rectangle, stay where they are.
        titleX+=dX;
        titleY+=dY;
    }
    
    public float getHeight()
    {
        return (float)height;
    }
    
    public float getBottom()
    {
        return bottom;
    }
    
    public void setColors(ColorTheme theme)
    {
        // Theme colours replace both paints, but the background is coloured only when one exists.
        if(backPaint!=null)
            backPaint.setColor(theme.titleBackColor);
        titlePaint.setColor(theme.titleTxtColor);
    }
    
    public void setBackColor(int c)
    {
        if(backPaint!=null)
            backPaint.setColor(c);
    }
    
    public void Draw(Canvas GFX)
    {
        if(backPaint!=null)
        {
            // The rectangle is built from left, top, width and height, so it matches right and
            // bottom.
            GFX.drawRect(left, top, left+width, top+height, 
                    backPaint);
        }
        
        GFX.drawText(title, titleX, titleY, titlePaint);
    }
    
    Typeface face;
    String title;
    
    int titleX, titleY;
    float left, top, right, bottom;
    float titSize;
    int width, height;
    int titColor, backColor;
    
    Paint titlePaint;
    Paint backPaint;
}
