/*
 * getTextSize returns 0 whatever text and bounds it gets.
 */
package com.landalin.utilities;

import android.graphics.Rect;

public class Text {

	public final float getTextSize(String text, Rect bound){
	    return 0;
	}
}
