package com.landalin.utilities;

import android.graphics.Bitmap;

public final class Graphics {

	// mutable copy of the bitmap with every pixel of one colour set to another
	public static Bitmap replacePixels(Bitmap bmp, int fromColor, int toColor) {
		Bitmap res=bmp.copy(Bitmap.Config.ARGB_8888, true);
		int w=res.getWidth(), h=res.getHeight();
		int[] pixels=new int[w*h];
		res.getPixels(pixels, 0, w, 0, 0, w, h);
		for(int i=0;i<pixels.length;i++) {
			if(pixels[i]==fromColor)
				pixels[i]=toColor;
		}
		res.setPixels(pixels, 0, w, 0, 0, w, h);
		return res;
	}

	// bitmap scaled to the height, width keeps the aspect ratio
	public static Bitmap heightScaledBitmap(Bitmap bmp, int height) {
		float scale=(float)height/bmp.getHeight();
		int width=Math.max(1, Math.round(bmp.getWidth()*scale));
		return Bitmap.createScaledBitmap(bmp, width, height, true);
	}
}
