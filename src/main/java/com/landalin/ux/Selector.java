/*
 * A modal window that lays out a vertical Menu of text items over the Window background, with an
 * optional icon on each item. Both constructors first let Window fix the geometry, then size the
 * menu from the inherited width and height fields. Each item's height is the window height divided
 * by the number of titles, minus margins. Draw paints the window first and the menu on top of it.
 */
package com.landalin.ux;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;

// Окно выбора с меню.
public class Selector extends Window
{
    public Selector(Context c, String []titles, Typeface face, int opText, 
            int cntX, int cntY, int widt, int heigh, int bord, 
            int cornerR, ColorTheme theme, int click)
    {
        super(cntX, cntY, widt, heigh, bord, 
                cornerR, theme, true);
        // The menu is placed relative to the window's top-left corner, found from the centre point
        // and the inherited width and height.
        int mX=cntX-width/2, mY=cntY-height/2;
       
        
        int bsideColor=theme.backColor,
                bcentColor=theme.backColor,
                tsideColor=theme.itemTxtColor,
                tcentColor=theme.itemTxtColor;
        
        // Horizontal margin is 1/20 of the width and vertical margin is 1/40 of the height; for
        // example, 400x400 gives 20 and 10.
        int mWidth=width/20, mHeight=height/40;
        // With 400x400 and four titles the menu starts 20 px in from the left, is 360 px wide, and
        // each item is 400/4-2*10=80 px tall; an empty titles array would divide by zero here.
        menu = new Menu(mX+mWidth, mY+mHeight, width-mWidth*2, 
                height/titles.length-mHeight*2, 0, bsideColor, bcentColor, bcentColor, 0);
        
        for(int i=0; i<titles.length;i++)
            menu.addItem(c, titles[i], null, null, opText, tsideColor, tcentColor, face, click);
        menu.setSeparator(theme.lightColor, 1,5);
    }
    
    public Selector(Context c, String []titles, TypedArray icons, Typeface face, int opText, 
            int cntX, int cntY, int widt, int heigh, int bord, 
            int cornerR, ColorTheme theme, int click)
    {
        super(cntX, cntY, widt, heigh, bord, 
                cornerR, theme, true);
        int mX=cntX-width/2, mY=cntY-height/2;
        
        int bsideColor=theme.backColor,
                bcentColor=theme.titleBackColor,
                tsideColor=theme.hilightText,
                tcentColor=theme.itemTxtColor;
        
        int mWidth=width/20, mHeight=height/40;
        // The window height is grown by one vertical margin before the item height is computed, so
        // each item is (height+mHeight)/n-mHeight tall.
        height+=mHeight;
        // This menu starts one border width below the window top rather than one margin below it,
        // and it uses the corner radius for its items.
        menu = new Menu(mX+mWidth, mY+bord, width-mWidth*2, 
                height/titles.length-mHeight, cornerR, bsideColor, bcentColor, tsideColor, 0);
        
        Bitmap bmp;
        for(int i=0; i<titles.length;i++)
        {
            menu.addItem(c, titles[i], null, null, opText, 
                    tcentColor, tcentColor, face, click);
            // Each entry of icons must be a BitmapDrawable at the same index as its title; any
            // other drawable type fails this cast.
            bmp=((BitmapDrawable)icons.getDrawable(i)).getBitmap();
            menu.getItem(i).setImg(bmp);
            menu.getItem(i).setImgColor(theme.titleBackColor);
            menu.getItem(i).setTxtPadding(0);
            // Text padding is removed and the image gets 1/40 of the window width as padding, so
            // the icon and the label share the item.
            menu.getItem(i).setImgPadding(width/40);
        }
        menu.setSeparator(theme.lightColor, 1,5);
    }
    
    public void setMenu(Menu m)
    {
        // The given menu is passed to Menu's copy constructor instead of being stored directly.
        menu = new Menu(m);
    }
    
    @Override
    public void Draw(Canvas GFX)
    {
        super.Draw(GFX);
        menu.Draw(GFX);
    }
    
    public Menu menu;    
}
