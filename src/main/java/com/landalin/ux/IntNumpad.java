/*
 * On-screen pad for entering a non-negative integer, built on Window with six equal rows: a result
 * line, four rows of three keys, and a row split between cancel and ok. Call setButtons before
 * setKeys, because createKeys changes keyWidth from half the width to a third. Draw needs both to
 * have run. Each touch goes to setResult, which maps the hit key to a new digit string, clamps it
 * to limit and shows it. okClicked and cancelClicked close the window on a hit.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.landalin.utilities.Graphics;

public class IntNumpad extends Window {
	
	Paint linePaint,butPaint;
	Button okButton,cancelButton;
	Context context;
	Title result;
	Button[] keys;
	Rect okRect;
	int digCount=0,radius,keyWidth, keyHeight;
	float value=0;
	String strValue="0";
	private int interval,offset;
	int limit, digLimit, scrWidth, scrHeight;
	
	public IntNumpad(Context context,Typeface font,float titleSize, int centerX, int
	  centerY, int windowWidth, int windowHeight, int borderWidth, int borderRadius, ColorTheme CT){
		super(centerX, centerY, windowWidth, windowHeight, borderWidth, borderRadius, CT, true);
		// Rounds the height down to a multiple of six so every row is equal, then recentres bRect:
		// 500 becomes 498, with the top at centerY minus 249.
		height=(height/6)*6;
		bRect.top=centerY-height/2;
		bRect.bottom=centerY+height/2;
		result=new Title(strValue,font,titleSize,CT.titleBackColor,CT.backColor,width,height/6);
		result.setLeftTop(bRect.left, bRect.top);
		keyWidth=width/2;
		keyHeight=height/6;
	}
	public void setButtons(Context context, String left, String right,Typeface boldFont,float size,ColorTheme CT, int soundID) {
		cancelButton=new Button(context,left,size,CT.titleBackColor,boldFont,bRect.left,bRect.bottom-keyHeight,keyWidth,keyHeight,CT.backColor,CT.titleBackColor,soundID);
		okButton=new Button(context,right,size,CT.titleBackColor,boldFont,center_x,bRect.bottom-keyHeight,keyWidth,keyHeight,CT.backColor,CT.titleBackColor,soundID);
	}
	public void setLimit(int limit) {
		this.limit=limit;
	}
	public void setDigLimit(int limit) {
		this.digLimit=limit;
	}
	protected void createKeys(){
		keyWidth=width/3;
		keyHeight=height/6;
		keys=new Button[12];
	}
	public void setKeys(Context context, int im, Typeface boldFont,float thinSize,ColorTheme CT, int soundID) {
		String temp;
		int num=0;
		createKeys();
		for(int i=0,k=0;i<4;i++) {
			for(int j=0;j<3;j++,k++) {
				temp=Integer.toString(num);
					// third key is the backspace image, digits after it shift by one
					if(k==2) {
						// Key 2 is backspace, drawn from the image resource im. The unpressed
						// image is the output of Graphics.replacePixels called with white and
						// CT.lightColor, and the plain decoded image is the pressed one.
						// Decrementing num keeps the digits in sequence, so keys 0, 1 and 3 to 10
						// read 0 to 9: key i shows digit i, or i-1 for keys after key 2.
						keys[k]=new Button(context,bRect.left+keyWidth*j,result.getBottom()+keyHeight*i+2,keyWidth,keyHeight,Graphics.replacePixels(BitmapFactory.decodeResource(context.getResources(), im), Color.WHITE, CT.lightColor),BitmapFactory.decodeResource(context.getResources(), im),soundID);
						num--;
					}
					else if(k==keys.length-1) {
						// The last key is blank, and getStrValue ignores it.
						keys[k]=new Button(context,"",thinSize,CT.titleBackColor,boldFont,bRect.left+keyWidth*j,result.getBottom()+keyHeight*i+2,keyWidth,keyHeight,CT.backColor,CT.titleBackColor,soundID);
					}
				else {
					keys[k]=new Button(context,temp,thinSize,CT.titleBackColor,boldFont,bRect.left+keyWidth*j,result.getBottom()+keyHeight*i+2,keyWidth,keyHeight,CT.backColor,CT.titleBackColor,soundID);
				}
			num++;
			}
		}
	}
	public boolean okClicked(float x,float y) {
		if(okButton.Click(x, y)) {
			this.Close();
			return true;
		}
		else
			return false;
	}
	public boolean cancelClicked(float x,float y) {
		if(cancelButton.Click(x, y)) {
			this.Close();
			return true;
		}
		else
			return false;
	}
	/**
	 * Returns the index of the first key hit, or -1; a hit key's Click waits 100 ms before
	 * returning.
	 */
	protected int clickedItem(float x,float y) {
		for(int i=0;i<keys.length;i++){
			if(keys[i].Click(x, y))
				return i;
			}
		return -1;
	}
	public String getStrValue(float x,float y) {
		int i=clickedItem(x, y);
		String temp="0";
		if(i!=-1&&i!=keys.length-1){
			
			if(i==2) {
				if(strValue.equalsIgnoreCase("0"))
					temp=strValue;
				else {
					if(strValue.length()==1)
						temp="0";
					else
						temp=strValue.substring(0, strValue.length()-1);
				}
			}
			else {
				// A lone 0 is replaced rather than extended. Otherwise a digit is appended only
				// while digCount is below digLimit: with digLimit 3, "12" and key 4 give "123",
				// and a further digit is dropped. digLimit starts at 0, so without setDigLimit
				// only one digit fits.
				if(strValue.equalsIgnoreCase("0"))
					temp=(i>2)?Integer.toString(i-1):Integer.toString(i);
				else {
					if(digCount<digLimit)
						temp=(i>2)?strValue+Integer.toString(i-1):strValue+Integer.toString(i);
					else
						temp=strValue;
				}
			}
			strValue=temp;
			digCount=strValue.length();
			return strValue;
		}
		else
			return strValue;
	}
	public void setResult(float x,float y) {
		result.title=getStrValue(x, y);
		value=Float.parseFloat(result.title);
		// limit starts at 0, so without setLimit every entry reads 0. With limit 250, "300"
		// becomes 250 and strValue is rewritten to match.
		value=(value>limit)?limit:value;
		result.title=Integer.toString((int)value);
		strValue=result.title;
		digCount=strValue.length();
	}
	/**
	 * digCount keeps its old value. This is harmless, because the next digit replaces the 0 and
	 * getStrValue recounts.
	 */
	public void setZeroResult() {
		result.title="0";
		strValue="0";
		value=0;
	}
	public float getValue() {
		return value;
	}
	public void Show(Canvas canvas) {
		if(this.isOpened())
			this.Draw(canvas);
	}
	public void Draw(Canvas canvas) {
		super.Draw(canvas);
		result.Draw(canvas);
		// The separator lines are inset by width/40 at each end, e.g. 10 px for a 400 px pad; the
		// vertical one splits cancel from ok at center_x.
		canvas.drawLine(bRect.left+width/40, result.getBottom(), bRect.right-width/40, result.getBottom(), borderPaint);
		for(int i=0;i<keys.length;i++) {
			keys[i].Draw(canvas);
		}
		canvas.drawLine(bRect.left+width/40, bRect.bottom-result.getHeight(), bRect.right-width/40, bRect.bottom-result.getHeight(), borderPaint);
		okButton.Draw(canvas);
		cancelButton.Draw(canvas);
		canvas.drawLine(center_x, bRect.bottom-result.getHeight()+width/40, center_x, bRect.bottom-width/40, borderPaint);
	}
	private void delay(long millis)
	{
	}
}
