/*
 * A TextView that is always measured square and can draw a watermark bitmap near its lower-right
 * corner. onMeasure stores the side length in width and height, and drawWaterMark uses those
 * values to place the bitmap after onDraw has drawn the text. The watermark appears only after
 * save has been given a bitmap.
 */
package com.landalin.wallpaperslib.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.landalin.wallpaperslib.R;

public class QuoteView extends TextView {
    int color, backType;
    Bitmap waterMark;
    public boolean isSave;
    boolean waterMarkRemoved = false;
    int height;
    int width;

    public QuoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuoteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QuoteView(Context context) {
        super(context);
    }

    public void save(Bitmap wm) {
        // Until this is called, waterMark is null and onDraw draws only the text.
        waterMark = Bitmap.createBitmap(wm);
    }
    public void setPaint (int col, int spinnerNum) {
        color = col;
        backType = spinnerNum;
    }

    public void setColor (int col) {
        color = col;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // heightMeasureSpec is ignored and height is set to the measured width, so a 1080 px wide
        // spec gives a 1080 x 1080 view.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        height = width;
        this.width = width;
        setMeasuredDimension(width, height);

    }
    private void drawWaterMark (Canvas c) {
        int paddingSize = getResources().getDimensionPixelSize(R.dimen.water_mark_padding);
        // Places the bitmap's bottom-right corner paddingSize pixels in from the view's
        // bottom-right; e.g. width 1080, bitmap 200 wide, padding 16 gives x = 864.
        int x = width - waterMark.getWidth() - paddingSize;
        int y = height -waterMark.getHeight() -paddingSize;
        Log.d("x, y= ", Integer.toString(x)+","+ Integer.toString(y));
        c.drawBitmap(waterMark, x, y, null);
    }

    @Override
    protected void onDraw(final Canvas c) {
       // Text is drawn first so the watermark lies on top of it.
       super.onDraw(c);
       if (waterMark != null) {
           drawWaterMark(c);
       } else {
           Log.d("watermark= ", "null");
       }
    }
}
