package com.landalin.ux;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

import com.landalin.AndroidHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ButtonTest {
    private final Bitmap bmp = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);

    @Test
    public void buttonsAnswerClicksInsideTheirShape() {
        Button b = new Button(AndroidHost.context(), "OK", Typeface.DEFAULT, 20, 10, 10, 100, 40, Color.WHITE, Color.BLUE, 0);
        assertTrue(b.Click(110, 50));
        assertFalse(b.Click(111, 50));

        ImgButton img = new ImgButton(10, 10, bmp, bmp, 64, 0);
        assertTrue(img.Click(74, 74));
        assertFalse(img.Click(75, 40));

        PowerButton power = new PowerButton(0, 0, bmp, bmp, 64, 0);
        assertTrue(power.Click(32, 0));
        assertFalse(power.Click(4, 4));
        assertTrue(power.switchState());
    }

    @Test
    public void onOffButtonSwitchesItsLabel() {
        OnOffButton alarm = new OnOffButton(0, 0, bmp, bmp, 64, 0);
        alarm.setResources("On", "Off", 20);
        alarm.setOff();
        DrawLog c = new DrawLog();
        assertTrue(alarm.switchState());
        alarm.Draw(c);
        assertFalse(alarm.switchState());
        alarm.Draw(c);
        assertEquals("[On, Off]", c.drawn.toString());
    }
}
