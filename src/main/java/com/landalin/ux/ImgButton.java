/*
 * Image-only touch button placed by its top-left corner. The constructors scale or copy the given
 * images. Click only tests whether a point lies inside the unpressed image, and the caller shows
 * the pressed look by calling Pick and unPick, which swap the two paints' alphas. Draw paints the
 * pressed image under the unpressed one.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.landalin.utilities.Mathematic;
import com.landalin.utilities.SoundManager;

public class ImgButton {
	// BUTTON CLASS
	
	SoundManager SM;
	Mathematic math=new Mathematic();
		
	Bitmap unPressBmp, pressBmp;
   
	Paint unPressPaint,pressPaint;
	
	float left, top;
	float animCount;
	boolean clicked;
	public static final int OK=1,CANCEL=2,ALARM=3;
	
	/**
	 * Both images become size-by-size squares; a null image leaves its field null, and Draw skips
	 * it.
	 */
	public ImgButton(float left, float top, Bitmap unPress, Bitmap press, int size, int soundId) {
			
		this.left = left;
		this.top = top;
		if(unPress!=null)
			{ this.unPressBmp = Bitmap.createScaledBitmap(unPress, size,size, false);}
		if(press!=null)
			{ this.pressBmp = Bitmap.createScaledBitmap(press, size,size, false);}
		clicked = false;
		
		pressPaint = new Paint();
		unPressPaint = new Paint();
		pressPaint.setAlpha(0);
		unPressPaint.setAlpha(255);
		animCount=0;
	}
	
	public ImgButton(Context context, float left, float top, Bitmap unPress, Bitmap press, int width, int height, int soundId) {
			
		this.left = left;
		this.top = top;
		if(unPress!=null){ this.unPressBmp = Bitmap.createScaledBitmap(unPress, width,height, false);}
		if(press!=null){ this.pressBmp = Bitmap.createScaledBitmap(press, width,height, false);}
		clicked = false;
		
		pressPaint = new Paint();
		unPressPaint = new Paint();
		pressPaint.setAlpha(0);
		unPressPaint.setAlpha(255);
		animCount=0;
	}
	
	public ImgButton(Context context, float left, float top, Bitmap unPress, Bitmap press, int soundId) {
			
		this.left = left;
		this.top = top;
		
		if(unPress!=null){ this.unPressBmp = Bitmap.createBitmap(unPress);}
		if(press!=null){ this.pressBmp = Bitmap.createBitmap(press);}
		clicked = false;
		
		pressPaint = new Paint();
		unPressPaint = new Paint();
		pressPaint.setAlpha(0);
		unPressPaint.setAlpha(255);
		animCount=0;
	}
	
	/**
	 * Scales to the given width and keeps the aspect ratio using integer arithmetic: a 200x100
	 * image at width 50 becomes 50x25. No pressed image is set, so after Pick nothing is visible
	 * until unPick.
	 */
	public ImgButton(float left, float top, Bitmap unPress, int width) {
			
		this.left = left;
		this.top = top;
		if(unPress!=null){ this.unPressBmp = Bitmap.createScaledBitmap(unPress, width, unPress.getHeight()*width/unPress.getWidth(), false);}
		clicked = false;
		
		pressPaint = new Paint();
		unPressPaint = new Paint();
		pressPaint.setAlpha(0);
		unPressPaint.setAlpha(255);
		animCount=0;
	}
	
	/**
	 * The hit area is the unpressed image's size, so unPressBmp must be non-null. Unlike
	 * Button.Click, this method leaves the paints unchanged.
	 */
	public boolean Click(float x, float y) {
		clicked = false;
		if (math.inRect((int)left, (int)top, (int)(left + unPressBmp.getWidth()), (int)(top + unPressBmp.getHeight()), x, y)) {
				clicked = true;
		}
		return clicked;
	}

	public void Pick() {
		pressPaint.setAlpha(255);
		unPressPaint.setAlpha(0);
	}

	public void unPick() {
		pressPaint.setAlpha(0);
		unPressPaint.setAlpha(255);	
	}

	public void Draw(Canvas canvas) {
		
		if (pressBmp != null) {
	    		canvas.drawBitmap(pressBmp, left, top, pressPaint);
		}
		if(unPressBmp!=null)
    		canvas.drawBitmap(unPressBmp, left,top, unPressPaint);
	}

}
