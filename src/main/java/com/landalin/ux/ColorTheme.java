/*
 * Holds a set of thirteen colours chosen by a theme index. Each index constant names a row of
 * THEME, and setColors copies that row's entries, in order, into the public colour fields. The
 * Context constructor calls setButtons and then does the same copy. The copy constructor copies
 * the index and the colours but not the button bitmaps, and the no-argument constructor leaves
 * every field at zero or null.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Bitmap;

public class ColorTheme {
	
	public static final int RED = 0;
	public static final int GOLD = 1;
	public static final int GREEN = 2;
	public static final int CYAN = 3;
	public static final int BLUE = 4;
	public static final int PURPLE = 5;
	public static final int PINK = 6;
	public static final int BLACK = 7;
	public static final int ORANGE = 8;
	
	/**
	 * Rows follow the index constants RED to ORANGE. Each row holds thirteen ARGB ints in the
	 * order setColors reads them, and a shorter row would throw ArrayIndexOutOfBoundsException.
	 */
	public static final int[][] THEME = {
		{0xFF760000,0xFFFFFFFF,0xFFFFFFFF,0xFF000000,	0xFF760000,0xFF760000,0xFFFFFFFF,0xFF760000,
				0x00000000,0xFF09B1FF,0xFFFFBCBC,0xFFFD0404,	0xFF320101},
		{0xFFDF8000,0xFFFFFFFF,0xFFFFFFFF,0xFF000000,	0xFF760000,0xFFDF8000,0xFFFFFFFF,0xFFDF8000,
				0x00000000,0xFFDF0000,0xFFFFE4A5,0xFFFFD800,	0xFF4C1D00},
		{0xFF007633,0xFFFFFFFF,0xFFFFFFFF,0xFF000000,	0xFF007633,0xFF007633,0xFFFFFFFF,0xFF007633,
				0x00000000,0xFFFFB709,0xFFC1FFBC,0xFF21FE04,	0xFF01320D},
		{0xFF016668,0xFFFFFFFF,0xFFFFFFFF,0xFF000000,	0xFF00A2A6,0xFF00A2A6,0xFFFFFFFF,0xFF00A2A6,
				0x00000000,0xFF00E105,0xFF99FFF6,0xFF05F5FB,	0xFF013C3D},
		{0xFF000876,0xFFFFFFFF,0xFFFFFFFF,0xFF000000,	0xFF000876,0xFF000876,0xFFFFFFFF,0xFF000876,
				0x00000000,0xFFFF09F1,0xFFBCE0FF,0xFF021AFC,	0xFF000439},
		{0xFF8200B3,0xFFFFFFFF,0xFFFFFFFF,0xFF000000,	0xFF8200B3,0xFF8200B3,0xFFFFFFFF,0xFF8200B3,
				0x00000000,0xFF02FE14,0xFFEDBCFF,0xFFD906FF,	0xFF330046},
		{0xFFAD007E,0xFFFFFFFF,0xFFFFFFFF,0xFF000000,	0xFFDA03A0,0xFFDA03A0,0xFFFFFFFF,0xFFDA03A0,
				0x00000000,0xFF00D4FA,0xFFFFC6F0,0xFFFE60D3,	0xFF4E0023},
		{0xFF000000,0xFFFFFFFF,0xFFFFFFFF,0xFF000000,	0xFF000000,0xFF000000,0xFFFFFFFF,0xFF000000,
				0x00000000,0xFFFF0000,0xFFC8C8C8,0xFF838080,	0xFF000000},
		{0xFFDF6400,0xFFFFFFFF,0xFFFFFFFF,0xFF000000,	0xFF9E4A00,0xFFF97103,0xFFFFFFFF,0xFFFF8A2B,
				0x00000000,0xFFDF4900,0xFFFFC9A5,0xFFFFAE00,	0xFF4C1700}
	};
	public int theme;
	public int titleBackColor,backColor,titleTxtColor,itemTxtColor,itemValColor,itemSelectedBorderColor;
	public int itemNonSelectedBorderColor,subTitle,butIndexColor,hilightText,softLightColor,lightColor,darkColor;
	public Bitmap buttOk,buttOkPress;
	public Bitmap buttPlay,buttPlayPress;
	
	public ColorTheme(Context context,int theme) {
		this.setTheme(context,theme);
	}
	/**
	 * Copies the int fields one by one; buttOk and the other bitmaps stay null.
	 */
	public ColorTheme(ColorTheme CT) {
		theme=CT.theme;
		titleBackColor=CT.titleBackColor;
		backColor=CT.backColor;
		titleTxtColor=CT.titleTxtColor;
		itemTxtColor=CT.itemTxtColor;
		itemValColor=CT.itemValColor;
		itemSelectedBorderColor=CT.itemSelectedBorderColor;
		itemNonSelectedBorderColor=CT.itemNonSelectedBorderColor;
		subTitle=CT.subTitle;
		butIndexColor=CT.butIndexColor;
		hilightText=CT.hilightText;
		softLightColor=CT.softLightColor;
		lightColor=CT.lightColor;
		darkColor=CT.darkColor;
	}
	public ColorTheme(int theme) {
		this.setColors(theme);
	}
	public ColorTheme() {
	}
	
	public void setTheme(Context context,int theme) {
		setButtons(context, theme);
		setColors(theme);
	}
	/**
	 * theme must be 0 to 8. Any other index throws ArrayIndexOutOfBoundsException at the first
	 * lookup, after this.theme has already been overwritten.
	 */
	public void setColors(int theme) {
		this.theme=theme; 
		titleBackColor=THEME[theme][0];
		backColor=THEME[theme][1];
		titleTxtColor=THEME[theme][2];
		itemTxtColor=THEME[theme][3];
		itemValColor=THEME[theme][4];
		itemSelectedBorderColor=THEME[theme][5];
		itemNonSelectedBorderColor=THEME[theme][6];
		subTitle=THEME[theme][7];
		butIndexColor=THEME[theme][8];
		hilightText=THEME[theme][9];
		softLightColor=THEME[theme][10];
		lightColor=THEME[theme][11];
		darkColor=THEME[theme][12];
	}
	public void setButtons(Context context,int theme) {
	}

}
