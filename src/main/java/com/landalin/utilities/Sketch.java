/*
 * The constructor ignores its arguments, leaving the image null and lock false.
 */
package com.landalin.utilities;

import android.content.Context;
import android.graphics.Bitmap;

public class Sketch{

	Bitmap img;
	boolean locked;
	
	public Sketch(Context context, int i, boolean lock) {
	}
	
}
