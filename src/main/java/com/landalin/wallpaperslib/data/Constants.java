package com.landalin.wallpaperslib.data;

import android.graphics.Color;

public class Constants {
    public static final String MENU_FONT = "fonts/arial-narrow.ttf";
    public static final String TITLE_FONT = "fonts/CrashCTT.ttf";

    // "activity" extra of ShareActivityNew when it is opened from FavoritesActivity
    public static final int FAVORITES_ACTIVITY = 1;

    // colours of the wish in the greeting card
    public static final int[] colors = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
}
