/*
 * A ThemeSelector whose centre icon shows the given Ok image instead of the current theme's icon.
 */
package com.landalin.ux;

import android.content.res.TypedArray;
import android.graphics.Bitmap;

public class TrackSelector extends ThemeSelector
{
    public TrackSelector(TypedArray icons,
            Bitmap okImg, 
            float okSize, int cntX, int cntY, int widt, int heigh, 
            int bord, int cornerR, ColorTheme theme)
    {
        super(icons, okSize, cntX, cntY, widt, heigh, bord, cornerR, theme);
        // The Ok image replaces the icon chosen by the superclass, scaled to the centre item's
        // size.
        setCurItemImg(okImg);
        
    }
}
