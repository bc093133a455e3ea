/*
 * Two-state image button whose shared pressPaint draws both the bitmap and a caption below it.
 * setOn and setOff swap the caption and alpha, and switchState toggles between them. setResources
 * must run before setOn or setOff, since they fill txtBounds.
 */
package com.landalin.ux;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class OnOffButton extends ImgButton {

    float txtX, txtY;
    String txtOn, txtOff, txt;
    Rect txtBounds;

    boolean on;

    public OnOffButton(float l, float t, Bitmap unPressedBitmap,
                       Bitmap pressedBitmap, int size, int clickSound) {
        super(l, t, unPressedBitmap, pressedBitmap, size, clickSound);
    }

    public void setResources(String bttnTxtOn, String bttnTxtOff,
                             float txtSize) {
        txtBounds = new Rect();

        txtOn = bttnTxtOn;
        txtOff = bttnTxtOff;

        // These settings on pressPaint also govern how the caption is drawn.
        pressPaint.setTextAlign(Paint.Align.CENTER);
        pressPaint.setTextSize(txtSize);
        pressPaint.setColor(Color.WHITE);
    }

    public void setOn() {
        on = true;
        // Off dims both bitmap and caption to alpha 120 because they share this paint.
        pressPaint.setAlpha(255);

        txt = txtOn;
        pressPaint.getTextBounds(txt, 0, txt.length(), txtBounds);
        txtX = left + pressBmp.getWidth() / 2;
        // The caption is centered under the bitmap, its baseline a text height plus 5 pixels below
        // the bitmap's bottom.
        txtY = top + pressBmp.getHeight() + txtBounds.height() + 5;
    }

    public void setOff() {
        on = false;
        pressPaint.setAlpha(120);


        txt = txtOff;
        pressPaint.getTextBounds(txt, 0, txt.length(), txtBounds);
        txtX = left + pressBmp.getWidth() / 2;
        txtY = top + pressBmp.getHeight() + txtBounds.height() + 5;
    }

    public boolean switchState() {
        on = !on;
        if (on)
            setOn();
        else
            setOff();
        return on;
    }

    public boolean getState() {
        return on;
    }

    public void Draw(Canvas c) {
        c.drawBitmap(pressBmp, left, top, pressPaint);
        c.drawText(txt, txtX, txtY, pressPaint);
    }

}
