/*
 * A circular theme picker drawn inside a Window. The current theme's icon sits at the centre with
 * an "Ok" label over it, and one Item per icon is spaced evenly around a ring. clickedItem
 * hit-tests the ring items by circle and enables Ok on the first hit. Items can be locked with a
 * small overlay image through setProImgs, and unLockAll removes every lock. The constructor
 * recycles the TypedArray it is given, so callers must not use it afterwards.
 */
package com.landalin.ux;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.landalin.utilities.Mathematic;

public class ThemeSelector extends Window 
{

    /**
     * A round, clickable icon; size is the bitmap edge and radius is half of it, so the bitmap is
     * centred on (center_x, center_y).
     */
    public class Item 
    {
        public Item (Bitmap _itemImg, int cX, int cY, int rad)
        {
            center_x=cX;
            center_y=cY;
            size=rad;
            radius=rad/2;
            locked=false;
            // createScaledBitmap is static, so calling it through the not-yet-set img field still
            // works; the bitmap is scaled to size x size without filtering.
            img=img.createScaledBitmap(_itemImg, size, size, false);
        }
        
        /**
         * Leaves img unset; this form is used when the current theme index has no icon.
         */
        public Item (int cX, int cY, int rad)
        {
            center_x=cX;
            center_y=cY;
            size=rad;
            radius=rad/2;
        }
        
        public void setImg(Bitmap m)
        {
            img=null;
            img = m.createScaledBitmap(m, size, size, false);
        }
        /**
         * Marks the item locked and keeps a filtered copy scaled to a third of the item size; for
         * example, a 120 px item gets a 40 px overlay.
         */
        protected void setProImg(Bitmap m)
        {
            locked=true;
            int sz = size/3;
            proImg=null;
            proImg = m.createScaledBitmap(m, sz, sz, true);
        }
        
        public Bitmap getImg()
        {
            return img;
        }
        
        public void setItem(int id)
        {
            
        }
        
        public boolean Click(float x, float y)
        {
            // A hit is any point within radius of the centre, as tested by Mathematic.inCircle.
            return math.inCircle(radius, center_x, center_y, x, y);
        }
                
        public void Draw(Canvas GFX)
        {
            
            GFX.drawBitmap(img, center_x-radius, center_y-radius, null);
            
            // The lock overlay is drawn at the item's top-left corner, above the main image.
            if(proImg!=null&&locked)
                GFX.drawBitmap(proImg, center_x-radius, center_y-radius, null);
        }
        
        public void DrawOk(Canvas GFX)
        {
            
        }
        
        Bitmap img, proImg;
        int center_x;
        int center_y;
        int size, radius;
        Mathematic math = new Mathematic();
        Boolean locked;
    }
    
    public ThemeSelector(TypedArray icons, 
            float okSize, int cntX, int cntY, int widt, int heigh, 
            int bord, int cornerR, ColorTheme theme)
    {
        super(cntX, cntY, widt, heigh, bord, cornerR, theme, true);
        Bitmap bmp;
        Drawable drw = null;
        
        // theme.theme is used as an index into icons; an index past the end leaves drw null and
        // the centre item gets no image.
        if(theme.theme<icons.length())
            drw = icons.getDrawable(theme.theme);
        
        if (drw!=null)
        {
            bmp = ((BitmapDrawable)drw).getBitmap();
            currentTheme = new Item (bmp, cntX, cntY, widt/4);
        }
        else
            currentTheme = new Item (cntX, cntY, widt/4);
        
        // One ring item is made per icon in the TypedArray.
        themeItems = new Item[icons.length()];
        int themeRadius=widt/4;
        int dist=widt/3;
        // Integer degrees between items, with 0 pointing right and angles growing clockwise on
        // screen because y grows downward; for example, 8 icons give 45° steps, and 7 give 51°,
        // which leaves a larger last gap.
        int step = 360/themeItems.length;
        // Инициализируем все пункты
        double distRad;
        int pos_x, pos_y;
        for(int i=0; i<themeItems.length; i++)
        {
            drw=icons.getDrawable(i);
            distRad = Math.toRadians(step*i);
            // Items sit on a circle of radius widt/3 around the window centre, while each item is
            // widt/4 wide.
            pos_x=(int)(cntX+dist*Math.cos(distRad));
            pos_y=(int)(cntY+dist*Math.sin(distRad));
            bmp = ((BitmapDrawable)drw).getBitmap();
            themeItems[i] = new Item (bmp, pos_x, pos_y, themeRadius);
        }
        
        okPaint=new Paint();
        okPaint.setDither(true);
        okPaint.setAntiAlias(true);
        
        okPaint.setColor(Color.WHITE);
        okPaint.setTextSize(okSize);
        okPaint.setTextAlign(Paint.Align.CENTER);
        okPaint.setTypeface(Typeface.DEFAULT_BOLD);
        okPaint.setStyle(Paint.Style.FILL);
        
        okRect=new Rect();
        String ok = "Ok";
        // The "Ok" bounds are measured once so that Draw can centre the text vertically on the
        // centre icon.
        okPaint.getTextBounds(ok, 0, ok.length(), okRect);
        
        // Ok starts dimmed and only becomes fully opaque after a ring item is clicked.
        okDisable();
        // The TypedArray is released here, after every drawable has been read.
        icons.recycle();
    }
    
    public void okEnable()
    {
        okEnabled=true;
        okPaint.setAlpha(255);
    }
    
    public void okDisable()
    {
        okEnabled=false;
        // Alpha 150 of 255 draws the label semi-transparent to show it is disabled.
        okPaint.setAlpha(150);
    }
    
    public boolean okEnabled()
    {
        return okEnabled;
    }
    
    public void setProImgs(Bitmap b, int startId, int endId)
    {
        // endId is inclusive; both ids must be valid indexes into themeItems.
        for(int i=startId; i<endId+1;i++)
        {
            themeItems[i].setProImg(b);
        }
        
    }
    
    protected void setCurItemImg(Bitmap b)
    {
        currentTheme.setImg(b);
    }
    
    public void setBorderColor(int c)
    {
        borderPaint.setColor(c);
    }
    
    public void setCurrentTheme(int id)
    {
        // The centre icon reuses the already scaled bitmap of the chosen ring item.
        currentTheme.setImg(themeItems[id].getImg());
    }
    
    public int clickedItem(float x, float y)
    {
        // Проверим все пункты по порядку
        for(int i=0; i<themeItems.length; i++)
        {
            // Items are tested in index order, so where two circles overlap the lower index wins.
            if(themeItems[i].Click(x, y))
            {
               okEnable();
               return i;
            }
        }
        // -1 means the point is outside every item, and the Ok state is left unchanged.
        return -1;
    }
    
    public boolean isLocked(int id)
    {
        return themeItems[id].locked;
    }
    
    public void unLockAll()
    {
        for(int i=0; i<themeItems.length; i++)
        {
            themeItems[i].locked=false;
            themeItems[i].proImg=null;
        }
    }
    
    @Override
    public void Draw(Canvas GFX)
    {
        super.Draw(GFX);
        
        currentTheme.Draw(GFX);
        String ok="Ok";
        
        int x = currentTheme.center_x;
        // Adding half the text height to the centre puts the text baseline so that the glyphs are
        // vertically centred on the icon.
        int y= currentTheme.center_y+okRect.height()/2;
        GFX.drawText(ok, x, y, okPaint);
        
        // Ring items are drawn after the centre icon and the Ok text, so they cover them wherever
        // they overlap.
        for(Item item : themeItems)
        {
            item.Draw(GFX);
        }    
    }
    
    int radius;//радиус колеса
    
    boolean okEnabled=false;
    protected Item[] themeItems;// массив пунктов
    public Item currentTheme; // Главная иконка
    
    Paint okPaint;
    Rect okRect;
    
}
