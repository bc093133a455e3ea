/*
 * Acts as an abstract popup number keypad built on Window. A subclass creates the buttons in
 * setKeys, and setButtons adds Cancel and OK along the bottom row. Height is cut into six equal
 * rows: the top row shows the result Title and the bottom row holds Cancel/OK. Each setResult call
 * maps the touched key to an edit of strValue and parses it into value. pointPressed and ppCount
 * allow only one decimal digit until a reset.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public abstract class Numpad extends Window {

	int keyWidth;
	int keyHeight;
	Rect okRect;
	int ppCount = 0;
	int scrWidth, scrHeight;
	int radius;
	Context context;
	Button[] keys;
	Button okButton, cancelButton;
	boolean pointPressed = false;
	Paint linePaint, butPaint;
	Title result;
	float value = 0;
	String strValue = "0";
	private int interval, offset;

	abstract protected void setKeys(Context ctx, int targetId, Typeface face, float txtSize, ColorTheme theme, 
			int sound);

	public Numpad(Context ctx, Typeface fontFace, float fontSize, int cx, int cy, int w, int h, int bw, int br, ColorTheme th){
		
		super(cx, cy, w, h, bw, br, th, true);
		
		// Rounds the height down to a multiple of six rows, e.g. 605 becomes 600 with 100-pixel
		// rows, then re-centers the frame on cy.
		height = height / 6 * 6;
		bRect.top = cy - height/2;
		bRect.bottom = cy + height/2;
		
		result = new Title(strValue, fontFace, fontSize, th.titleBackColor, th.backColor, width, height/6);
		result.setLeftTop(bRect.left, bRect.top);
		keyWidth = width/2;
		keyHeight = height/6;
		
	}
	
	public void setButtons(Context ctx, String cancelTxt, String okTxt, Typeface txtFont, float txtSize, ColorTheme theme, int sound){
		
		cancelButton = new Button(ctx, cancelTxt, txtSize, theme.titleBackColor, txtFont, 
				bRect.left, bRect.bottom - keyHeight, keyWidth, keyHeight, theme.backColor, theme.titleBackColor, sound);
		okButton = new Button(ctx, okTxt, txtSize, theme.titleBackColor, txtFont, 
				center_x, bRect.bottom - keyHeight, keyWidth, keyHeight, theme.backColor, theme.titleBackColor, sound);
		
	}
	
	protected void createKeys(){
		
		keyWidth = width/3;
		keyHeight = height/6;
		// Twelve keys in a three-column grid, sized from the six equal rows.
		keys = new Button[12];
		
	}
	
	public void setBorderColor(int color){
		
		borderPaint.setColor(color);
		
	}
		
	public void setScreenSize(int w, int h){
		super.setScreenSize(w, h);
		// For a 1080-wide screen this gives interval 10 and offset 21.
		interval = w/100;
		offset = w/50;
	}
	
	private void delay(long mills){
	}
	
	public boolean okClicked(float xPnt, float yPnt){

		boolean res = false;

        if(okButton.Click(xPnt, yPnt)) {
			res = true;
			// Any hit on OK or Cancel closes the window; the entered value stays until
			// setZeroResult.
			Close();
		}

		return(res);

	}
	
	public boolean cancelClicked(float xPnt, float yPnt){

		boolean res = false;

		if(cancelButton.Click(xPnt, yPnt)) {
			res = true;
			Close();
		}

		return(res);

	}
	
	protected int clickedItem(float xPnt, float yPnt){
		
		int item = -1;

		// Returns the index of the first key hit, or -1 when none is.
		for(int i=0; i<keys.length; i++){
			if(keys[i].Click(xPnt, yPnt)){
				item = i;
				break;
			}
		}
		
		return(item);
		
	}
	
	public String getStrValue(float xPnt, float yPnt){

		int item = clickedItem(xPnt, yPnt);

		String res = "0";

		if(item == -1)
			return(strValue);

        // Index 2 is backspace. "0" stays "0", and a single other digit becomes "0". If the
        // second-to-last char is the point, both point and digit go, e.g. "3.5" becomes "3" and
        // the decimal state resets. Otherwise one char is dropped, and a trailing point clears
        // pointPressed.
        if(item == 2) {
            if (strValue.equalsIgnoreCase("0")) {
				res = strValue;
			} else if (strValue.length() == 1) {
				res = "0";
			} else {
                if (strValue.substring(strValue.length() - 2, strValue.length() - 1).equalsIgnoreCase(".")) {
					res = strValue.substring(0, strValue.length() - 2);
					pointPressed = false;
					ppCount = 0;
				} else {
					if (strValue.endsWith("."))
						pointPressed = false;
					res = strValue.substring(0, strValue.length() - 1);
				}
			}
		}else{
            // The last key adds the decimal point once, e.g. "0" becomes "0.".
            if(item == keys.length-1 && !pointPressed) {
				res = strValue + ".";
				pointPressed = true;
			} else {
                if (strValue.equalsIgnoreCase("0")) {
                    // Other indices map to digits: 0 and 1 stand for themselves and 3 through 11
                    // for one less, so a single leading "0" is replaced, e.g. key 5 gives "4".
                    if (item > 2)
                        res = Integer.toString(item - 1);
                    else
                        res = Integer.toString(item);
                } else {
                    if (item == keys.length - 1) {
						res = strValue;
					} else {
						// After the point, ppCount lets through one digit: "3." gives "3.5", and
						// later digits are ignored.
						if (ppCount < 1) {
                            if (pointPressed)
                                ppCount++;

                            if (item > 2)
                                res = strValue + Integer.toString(item - 1);
                            else
                                res = strValue + Integer.toString(item);
                        } else
							res = strValue;
					}
				}

			}
        }
		
		strValue = res;
		return(res);

	}

	public void setResult(float xPnt, float yPnt){
		
		result.title = getStrValue(xPnt, yPnt);
		// Every result string this class builds, such as "3.", parses as a float.
		value = Float.parseFloat(result.title);
		
	}

	
	public void setZeroResult(){
		result.title = "0";
		strValue = "0";
		value = 0.0f;
		ppCount = 0;
		pointPressed = false;
	}
	
	public float getValue(){
		return value;
	}

	public void Show(Canvas c) {

		// Draws only while the window is open.
		if (isOpened()) {
			Draw(c);
		}

	}
}
