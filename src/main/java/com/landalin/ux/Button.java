/*
 * Touch button drawn either as a filled rectangle with text or as a pair of bitmaps centred on the
 * button. The pressed look comes from two paints whose alphas Pick and unPick swap. Draw always
 * paints the pressed layer first and the unpressed layer over it, so whichever layer is opaque is
 * the one that shows. Click tests a point against the button's rectangle and, on a hit, runs Pick,
 * waits, then runs unPick before returning. Whether pressBmp is set decides which branch Draw
 * uses.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.landalin.utilities.Mathematic;
import com.landalin.utilities.SoundManager;

public class Button {
	// BUTTON CLASS
	
	public static final int OK=1,CANCEL=2,PLUS=3,MINUS=4;
	
	SoundManager SM;
	Mathematic math=new Mathematic();
		
	Bitmap unPressBmp, pressBmp;
   
	Paint unPressPaint,pressPaint,txtPaint;
	
	float left, top,width,height, center_x,center_y,txtX,txtY;
	int txtPadding;
	boolean separator;
	float animCount;
	String text;
	Rect bounds;
	boolean clicked;
	int txtColor,unPressColor,pressColor;
	
	/**
	 * Text button: bgColor fills the unpressed layer and fgColor the pressed one. The text is
	 * white unless the background is exactly white, in which case it takes fgColor.
	 */
	public Button(Context context, String text, Typeface fontStyle, float textSize, float posX,
			float posY, int width, int height, int bgColor, int fgColor, int soundId) {

		this.text = text;
		left = posX;
		top = posY;
		this.width = width;
		this.height = height;
		
		// Here width is the int parameter, so the halving truncates: left 10 and width 75 give
		// center_x 47.
		center_x=left+width/2;
		center_y=top+height/2;
		clicked = false;

		pressPaint = new Paint();
		pressPaint.setDither(true);
		pressPaint.setAntiAlias(true);
		pressPaint.setStyle(Style.FILL);
		pressPaint.setAlpha(0);
		pressPaint.setColor(fgColor);

		unPressPaint = new Paint();
		unPressPaint.setDither(true);
	    unPressPaint.setAntiAlias(true);
		unPressPaint.setStyle(Style.FILL);
		unPressPaint.setAlpha(255);
		unPressPaint.setColor(bgColor);

		txtPaint = new Paint();
		txtPaint.setDither(true);
		txtPaint.setAntiAlias(true);
		txtPaint.setStyle(Style.FILL);
		txtPaint.setAlpha(255);
		txtPaint.setColor(Color.WHITE);
			if(unPressPaint.getColor() == Color.WHITE){
				txtPaint.setColor(pressPaint.getColor());
			}
		txtPaint.setTextSize(textSize);
		txtPaint.setTypeface(fontStyle);
		txtPaint.setTextAlign(Paint.Align.CENTER);
		bounds=new Rect();
		txtPaint.getTextBounds(text, 0, text.length(), bounds);
		txtX =  left+ this.width/2;
		// The text is centre-aligned at txtX, and its baseline sits half the measured text height
		// below the middle: top 100, height 60 and text 20 tall give txtY 140.
		txtY =  top+ this.height/2 + bounds.height()/2;
		animCount=0;
	}
	
	/**
	 * Works like the constructor above, except that the text colour is passed in rather than
	 * white; the white-background rule still overrides it.
	 */
	public Button(Context context, String text,float textSize, int textColor,Typeface txtFont, float LPosX,float LPosY, int width, int height, int bgColor, int fgColor, int soundId) {

		this.text = text;
		left = LPosX;
		top = LPosY;
		this.width = width;
		this.height = height;
		
		center_x=left+width/2;
		center_y=top+height/2;
		clicked = false;

		pressPaint = new Paint();
		pressPaint.setDither(true);
		pressPaint.setAntiAlias(true);
		pressPaint.setStyle(Style.FILL);
		pressPaint.setAlpha(0);
		pressPaint.setColor(fgColor);

		unPressPaint = new Paint();
		unPressPaint.setDither(true);
	    unPressPaint.setAntiAlias(true);
		unPressPaint.setStyle(Style.FILL);
		unPressPaint.setAlpha(255);
		unPressPaint.setColor(bgColor);

		txtPaint = new Paint();
		txtPaint.setDither(true);
		txtPaint.setAntiAlias(true);
		txtPaint.setStyle(Style.FILL);
		txtPaint.setAlpha(255);
		txtPaint.setColor(textColor);
			if(unPressPaint.getColor() == Color.WHITE){
				txtPaint.setColor(pressPaint.getColor());
			}
		txtPaint.setTextSize(textSize);
		txtPaint.setTypeface(txtFont);
		txtPaint.setTextAlign(Paint.Align.CENTER);
		bounds=new Rect();
		txtPaint.getTextBounds(text, 0, text.length(), bounds);
		txtX =  left+ this.width/2;
		txtY =  top+ this.height/2 + bounds.height()/2;
		animCount=0;
	}
	
	/**
	 * Bitmap button with a sound; both images are scaled to one size, so Draw centres them exactly
	 * over each other.
	 */
	public Button(Context context, float left, float top, int width,int height, Bitmap unPress, Bitmap press, int soundId) {
		
			SM = new SoundManager(context);
			SM.add(1,soundId);
			
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		
		center_x=this.left+width/2;
		center_y=this.top+(int)this.height/2;
		
		// icon takes 70% of the button height, width keeps the aspect ratio
		int scaledHeight=(int)(height*0.7f);
		// Example: height 100 gives scaledHeight 70, and an unPress of 80x50 gives adjustK 1.4 and
		// a width of 112. The press image is forced to the same size even if its own ratio
		// differs.
		float adjustK=(float)scaledHeight/unPress.getHeight();
		int scaledWidth=(int)(unPress.getWidth()*adjustK);
		
		this.unPressBmp = Bitmap.createScaledBitmap(unPress, scaledWidth,
				scaledHeight, false);
		this.pressBmp = Bitmap.createScaledBitmap(press, scaledWidth,
				scaledHeight, false);
		clicked = false;
		
		pressPaint = new Paint();
		unPressPaint = new Paint();
		pressPaint.setAlpha(0);
		unPressPaint.setAlpha(255);
		animCount=0;
	}
	
	/**
	 * Single-image button sized to the bitmap. pressBmp points to the same copy, so Draw takes the
	 * bitmap branch and both layers show the same image.
	 */
	public Button(Context context, float left, float top, Bitmap unPress, int soundId) {
		
			SM = new SoundManager(context);
			SM.add(1,soundId);
			
		this.left = left;
		this.top = top;
		this.width = unPress.getWidth();
		this.height = unPress.getHeight();
		
		center_x=this.left+this.width/2.0f;
		center_y=this.top+this.height/2.0f;
		
		this.unPressBmp = Bitmap.createBitmap(unPress);
		this.pressBmp = this.unPressBmp;
		clicked = false;
		
		pressPaint = new Paint();
		unPressPaint = new Paint();
		pressPaint.setAlpha(0);
		unPressPaint.setAlpha(255);
		animCount=0;
	}
	
	public float getTop(){return top;}
	public float getBottom(){return top+height;}
	public void setColor(int color){
		unPressPaint.setColor(color);
	}
	/**
	 * Replaces the text paint and left-aligns the text at left plus padding instead of centring
	 * it, keeping the same vertical rule as the constructors.
	 */
	public void setText(int padding,String text,int textSize,int textColor, Typeface TF){
			
			txtPaint = new Paint();
			txtPaint.setDither(true);
			txtPaint.setAntiAlias(true);
			txtPaint.setColor(textColor);
			txtPaint.setStyle(Style.FILL);
			txtPaint.setTextSize(textSize);
			txtPaint.setTypeface(TF);
			bounds=new Rect();
			txtPaint.getTextBounds(text, 0, text.length(), bounds);
			this.txtPadding=padding;
			txtX =  left+ padding;
			txtY =  top+ height/2 + bounds.height()/2;
			this.text=text;
		}
	/**
	 * Busy-waits on the calling thread until millis have passed.
	 */
	private void delay(long millis)
	{
		boolean t=true;
			long start=System.currentTimeMillis();
		while(t){
			if(System.currentTimeMillis()>=start+millis){
				break;
			}}
		}
	/**
	 * clicked is reset on every call, so a miss returns false. Pick and unPick both run before the
	 * method returns, so a hit ends with the button already unpressed; the pressed alpha shows
	 * only if a draw happens during the 100 ms wait.
	 */
	public boolean Click(float x, float y) {
		clicked = false;
		if (math.inRect((int)left, (int)top, (int)(left + width), (int)(top + height), x, y)) {
			Pick();
				clicked = true;
			delay(100);
			unPick();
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
		
		// Text buttons never set pressBmp, so they always take the rectangle branch.
		if (pressBmp != null) {
	    		canvas.drawBitmap(pressBmp, center_x - pressBmp.getWidth() / 2,
	    				center_y - pressBmp.getHeight() / 2, pressPaint);
	    		canvas.drawBitmap(unPressBmp, center_x - unPressBmp.getWidth() / 2,
	    				center_y - unPressBmp.getHeight() / 2, unPressPaint);
	    } else {
	    		canvas.drawRect(left, top, left+width, top+height, pressPaint);
	    		canvas.drawRect(left, top, left+width, top+height, unPressPaint);
	    		canvas.drawText(text, txtX, txtY, txtPaint);
	    }
	}

}
