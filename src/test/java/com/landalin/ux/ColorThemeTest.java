/*
 * Checks that a copied ColorTheme keeps its theme number and that its thirteen colour fields, read
 * in the order listed, equal the ORANGE row of THEME.
 */
package com.landalin.ux;

import static org.junit.Assert.*;

import com.landalin.AndroidHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorThemeTest {

    @Test
    public void aCopyCarriesTheColoursOfItsThemesRow() {
        ColorTheme t = new ColorTheme(new ColorTheme(AndroidHost.context(), ColorTheme.ORANGE));
        assertEquals(ColorTheme.ORANGE, t.theme);
        assertArrayEquals(ColorTheme.THEME[ColorTheme.ORANGE], new int[] {t.titleBackColor, t.backColor,
                t.titleTxtColor, t.itemTxtColor, t.itemValColor, t.itemSelectedBorderColor, t.itemNonSelectedBorderColor,
                t.subTitle, t.butIndexColor, t.hilightText, t.softLightColor, t.lightColor, t.darkColor});
    }
}
