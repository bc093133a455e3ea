/*
 * Represents one rounded-rectangle menu entry. The constructor fixes its bounds and its background
 * and border paints. Setters then work out where to draw a label, a right-aligned value, a scaled
 * image and a left icon, and Draw paints them in layers. The setters depend on each other:
 * setValue, setAlign and setColor read txtPaint, so a styled setText must run first.
 * setImgPadding, setPaddings, and Draw with a separator or image backing all need img set. Pick
 * and unPick switch between the two border colors given to the constructor.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.landalin.utilities.Mathematic;
import com.landalin.utilities.SoundManager;

public class Item
{
	
	Mathematic math = new Mathematic();
	ColorTheme theme;

	int left, top, width, height, radius, iconX, iconY;
	int imgX, imgY;

	Bitmap img;
	Bitmap icon;
	RectF bRect, shRect;
	public Paint backPaint, backImgPaint, borderPaint, txtPaint, valPaint, shadowPaint, sepPaint;

	Rect txtBounds, valBounds;

	String text;
	String value;

	int txtX, txtY, valX, valY;
	/**
	 * insbColor is the unpicked highlight color and isbColor the picked one; backImgColor is the
	 * fill Draw reapplies behind the image on every frame.
	 */
	int padding, txtPadding, color, insbColor, isbColor, id, backImgColor;
	boolean separator;

    SoundManager SM;

    public Item(Context ctx, int l, int t, int w, int h, int r, int c, int nbColor,
         int bColor, int bWidth, int clickSound)
	{
		super();

		left = l;
		top = t;
		width = w;
		height = h;
		radius = r;
		color = c;
        // Default inset is a tenth of the width, e.g. 300 wide gives 30; it serves both as the
        // right inset for image and value and as the left inset for text.
        padding = w / 10;
		txtPadding = padding;
		
		bRect = new RectF(left, top, left + width, top + height);
		backPaint = new Paint();
		backPaint.setDither(true);
		backPaint.setAntiAlias(true);
		backPaint.setColor(c);
		backPaint.setStyle(Style.FILL);
		
		insbColor = nbColor;
		isbColor = bColor;

		borderPaint = new Paint();
		borderPaint.setDither(true);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(nbColor);
		borderPaint.setStyle(Style.STROKE);
		borderPaint.setStrokeWidth(bWidth);
	}

    public void setClickSound(Context ctx, int sound) {
    }

    public void setColorTheme(ColorTheme cTheme){
		// Keeps its own ColorTheme built from cTheme instead of holding the caller's instance.
		theme = new ColorTheme(cTheme);
	}

	public void setTxtPadding(int p) {
        txtPadding = p;
        txtX = left + txtPadding;
    }

	public void setImgPadding(int p) {
		padding = p;
		// Keeps the image's right edge padding pixels inside the item's right edge; a
		// NullPointerException follows if no image was set yet.
		imgX = left + width - padding - img.getWidth();
	}

	public void setPaddings(int p) {
		padding = p;
		txtPadding = p;
		txtX = left + txtPadding;
		imgX = left + width - padding - img.getWidth();
	}

	public int getTop() {
		return top;
	}

	public int getHeight() {
		return height;
	}

	public Bitmap getImg() {
		return img;
	}

	public void setId(int ID) {
		id = ID;
	}

	public int getId() {
		return id;
	}

	public void setSeparator(int w, int c) {
		separator = true;
		sepPaint = new Paint();
		sepPaint.setDither(true);
		sepPaint.setAntiAlias(true);
		sepPaint.setColor(c);
		sepPaint.setStyle(Style.STROKE);
		sepPaint.setStrokeWidth(w);
	}

	public void setShadow(int w, int c) {
		// The shadow is the item's bounds stretched w pixels downward, and Draw paints it before
		// the background.
		shRect = new RectF(left, top, left + width, top + height + w);

		shadowPaint = new Paint();
		shadowPaint.setDither(true);
		shadowPaint.setAntiAlias(true);
		shadowPaint.setColor(c);
		shadowPaint.setStyle(Style.FILL_AND_STROKE);
		// The shadow outline uses the same stroke width as the border.
		shadowPaint.setStrokeWidth(borderPaint.getStrokeWidth());
	}

	public boolean getSeparator(int c, int w) {
		return separator;
	}

	public void Pick() {
		// With no border (stroke width 0) and an image backing color set, picking recolors the
		// backing behind the image; otherwise it recolors the border. backImgColor is updated too
		// because Draw resets the paint from it each frame.
		if (borderPaint.getStrokeWidth() == 0 && backImgPaint != null)
			backImgPaint.setColor(backImgColor = isbColor);
		else
			borderPaint.setColor(isbColor);
	}

	public void unPick() {
		if (borderPaint.getStrokeWidth() == 0 && backImgPaint != null)
			backImgPaint.setColor(backImgColor = insbColor);
		else
			borderPaint.setColor(insbColor);
	}

	public boolean Click(float x, float y) {
		boolean res = false;
		// A hit both returns true and leaves the item in its picked look; nothing here calls
		// unPick.
		if (math.inRect(left, top, left + width, top + height, x, y)) {
			Pick();
			res = true;
		}
		return (res);
	}

	public void setAlign(Align pos){
		txtPaint.setTextAlign(pos);
		// Centered text is drawn around x, so the anchor moves to the item's horizontal middle.
		if(txtPaint.getTextAlign() == Align.CENTER)
			txtX = left + width/2;
	}
	public void setText(int p, String txt, int size, int color, Typeface face) {

		txtPaint = new Paint();
		txtPaint.setDither(true);
		txtPaint.setAntiAlias(true);
		txtPaint.setColor(color);
		txtPaint.setStyle(Style.FILL);
		txtPaint.setTextSize(size);
		txtPaint.setTypeface(face);

		txtBounds = new Rect();
		txtPaint.getTextBounds(txt, 0, txt.length(), txtBounds);
		txtPadding = p;
		txtX = left + txtPadding;
		// The baseline sits half the text height below the item's middle, e.g. top 100, height 60
		// and text 20 tall gives 140.
		txtY = top + height / 2 + txtBounds.height() / 2;
		
		text = txt;

	}

	public void setText(String txt, int size, int color, Typeface face) {

		txtPaint = new Paint();
		txtPaint.setDither(true);
		txtPaint.setAntiAlias(true);
		txtPaint.setColor(color);
		txtPaint.setStyle(Style.FILL);
		txtPaint.setTextSize(size);
		txtPaint.setTypeface(face);

		txtBounds = new Rect();
		txtPaint.getTextBounds(txt, 0, txt.length(), txtBounds);
		txtX = left + txtPadding;
		txtY = top + height / 2 + txtBounds.height() / 2;

		if(txtPaint.getTextAlign() == Align.CENTER)
			txtX = left + width/2;

		text = txt;

	}

	public void setText(String txt) {
		text = txt;
	}

	public void setValue(String val, int size, int color) {

		valPaint = new Paint();
		valPaint.setDither(true);
		valPaint.setAntiAlias(true);
		valPaint.setColor(color);
		valPaint.setStyle(Style.FILL);
		valPaint.setTextSize(size);
		// Takes its typeface from txtPaint and its baseline from txtBounds, so a styled setText
		// must come first; right alignment anchors the value's right end at valX.
		valPaint.setTypeface(txtPaint.getTypeface());
		valPaint.setTextAlign(Align.RIGHT);

		valBounds = new Rect();
		valPaint.getTextBounds(val, 0, val.length(), valBounds);
		valX = left + width - padding;
		valY = top + height / 2 + txtBounds.height() / 2;
		value = val;

	}

	public void setValue(String val) {

		value = val;

	}

	public void setImg(Bitmap bmp) {

		// Scales to 85% of the item height and keeps the aspect ratio, e.g. height 60 and a
		// 100x200 bitmap give 51 tall, scale 0.255, 25 wide.
		int imgHeight = (int) (height * 0.85f);
		float scale = (float) imgHeight / bmp.getHeight();
		img = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale),
				imgHeight, false);
		imgX = left + width - padding - img.getWidth();
		imgY = top + height / 2 - img.getHeight() / 2;

	}

	public void setIcon(int p, Bitmap bmp) {

    // A null bitmap leaves the icon and text positions unchanged.
    if(bmp != null) {

			int iconHeight = (int) (height * 0.7f);
			float scale = (float) iconHeight / bmp.getHeight();
			icon = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale),
							iconHeight, false);
			iconX = left + p;
			iconY = top + height / 2 - icon.getHeight() / 2;
			// The text is pushed right of the icon by the icon's width plus the same gap p.
			txtPadding = icon.getWidth() + p;
			txtX = left + txtPadding;

    }

	}

	/**
	 * Once this paint exists, Draw fills a rectangle behind the image, and Pick/unPick recolor it
	 * when there is no border.
	 */
	public void setImgColor(int clr){

		backImgColor = clr;
		backImgPaint = new Paint();
		backImgPaint.setDither(true);
		backImgPaint.setAntiAlias(true);
		backImgPaint.setColor(clr);
		backImgPaint.setStyle(Style.FILL);

	}

	public void setColor(int color){
		txtPaint.setColor(color);
		valPaint.setColor(color);
	}

	public void setImg(int p, Bitmap bmp) {

		// Scales to the full item height, placed p pixels from the item's left edge.
		int htBitmap = height;
		float scale = (float) htBitmap / bmp.getHeight();
		img = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale),
				htBitmap, false);
		imgX = left + p;
		imgY = top + height / 2 - img.getHeight() / 2;

	}
	
	public void setImg(int p, Bitmap bmp, float kf){

		int imgHeight = (int) (height * kf);
		float scale = (float) imgHeight / bmp.getHeight();
		img = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale),
				imgHeight, false);
		imgX = left + p;
		imgY = top + height/2 - img.getHeight()/2;
		
	}

	public void setImg(Bitmap bmp, float kf){
		int imgHeight = (int) (height * kf);
		float scale = (float) imgHeight / bmp.getHeight();
		img = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale),
				imgHeight, false);
		// Centers the image both ways inside the item.
		imgX = left + width/2 - img.getWidth()/2;
		imgY = top + height / 2 - img.getHeight() / 2;
	}

	public void Draw(Canvas c) {

		// Paint order is shadow, background, border, image backing, separator, text, image, icon,
		// value, so later layers cover earlier ones.
		if (shadowPaint != null) {
			c.drawRoundRect(shRect, radius, radius, shadowPaint);
		}

		c.drawRoundRect(bRect, radius, radius, backPaint);
		if (borderPaint.getStrokeWidth() != 0)
			c.drawRoundRect(bRect, radius, radius, borderPaint);

		if(backImgPaint != null){
			backImgPaint.setColor(backImgColor);
			// Alpha is forced to fully opaque on every draw, whatever the color carried.
			backImgPaint.setAlpha(255);
			c.drawRect(imgX, imgY, imgX + img.getWidth(), imgY + img.getHeight(), backImgPaint);
		}
		
		if(separator){
			// The separator x comes from the image position, e.g. imgX 100 and width 40 give
			// (100+20)*2-50 = 190; lines start and end 3 pixels inside the item.
			float x = (imgX+img.getWidth()/2)*2 - imgX/2;
			c.drawLine(x, top+3, x, top+height-3, sepPaint);
		}

		if (text != null)
			c.drawText(text, txtX, txtY, txtPaint);

		if (img != null)
			c.drawBitmap(img, imgX, imgY, null);

		if (icon != null) {
			c.drawBitmap(icon, iconX, iconY, null);
		}

		if (value != null)
			c.drawText(value, valX, valY, valPaint);

	}

}
