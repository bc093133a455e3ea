/*
 * Variant of OnOffButton with no caption: the state picks which bitmap Draw shows, and a hit means
 * a touch inside the circle inscribed in the pressed bitmap's width.
 */
package com.landalin.ux;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class PowerButton extends OnOffButton {

    public PowerButton(float l, float t, Bitmap unPressedBitmap,
                       Bitmap pressedBitmap, int size, int clickSound) {
        super(l, t, unPressedBitmap, pressedBitmap, size, clickSound);
    }

    public void setOn() {
        // Only the flag changes, so the inherited switchState works without the text resources.
        on = true;
    }

    public void setOff() {
        on = false;
    }

    public boolean Click(float x, float y) {
        clicked = false;
        float center_x = left + pressBmp.getWidth() / 2;
        float center_y = top + pressBmp.getHeight() / 2;
        // The radius is half the bitmap width, centered on the bitmap.
        if (math.inCircle(pressBmp.getWidth() / 2, center_x, center_y, x, y))
            clicked = true;
        return (clicked);

    }

    public void Draw(Canvas c) {
        if (on)
            c.drawBitmap(pressBmp, left, top, null);
        else
            c.drawBitmap(unPressBmp, left, top, null);
    }
}
