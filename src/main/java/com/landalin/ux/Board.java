/*
 * Draws a window, built by the Window superclass from layout sizes or a bitmap, with an optional
 * heading and body text laid over it. setTitle and the four-argument setText create these texts
 * anchored at the top-left of bRect. The one-argument setText and corectTextCenter change or move
 * the body text, so they need the four-argument setText to have run first. Draw paints the window,
 * then the heading, then the body on top.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;

public class Board extends Window {
	Title title,text;
	
	public Board(Context context, int align, int screenWidth, int screenHeight, int layoutWidth,
			int layoutHeight, int windowOffset, int padding,ColorTheme CT, boolean fixedLayout) {
		super(context, align, screenWidth, screenHeight, layoutWidth, layoutHeight, windowOffset,
				padding, CT, fixedLayout);
	}

	public Board(int screenWidth, int screenHeight, int windowWidth,
			int windowHeight, int windowPadding, int align, ColorTheme CT, boolean fixedLayout) {
		super(screenWidth, screenHeight, windowWidth, windowHeight, windowPadding,
				align, CT, fixedLayout);
	}

	public Board(Bitmap bitmap, int screenWidth, int screenHeight,
			int padding, boolean stretch) {
		super(bitmap, screenWidth, screenHeight, padding, stretch);
	}

	public Board(Bitmap bitmap, int padding, boolean stretch) {
		super(bitmap, padding, stretch);
	}

	public Bitmap getBackImg() {
		return back;
	}
	
	/**
	 * The heading spans the full width of bRect and a third of its height, so a bRect 300 tall
	 * gives a heading 100 tall.
	 */
	public void setTitle(String title, Typeface titleFace, float titleSize, int titleColor) {
		this.title = new Title(title,titleFace,titleSize,titleColor,(int)bRect.width(),(int)bRect.height()/3);
		this.title.setLeftTop(bRect.left, bRect.top);
	}
	public void setText(String text, Typeface textFace, float textSize, int textColor) {
		this.text = new Title(text,textFace,textSize,textColor,(int)bRect.width(),(int)bRect.height());
		this.text.setLeftTop(bRect.left, bRect.top);
	}
	public void setText(String text) {
		this.text.setTitle(text);
	}
	public void corectTextCenter(int Dx,int Dy) {
		this.text.Move(Dx, Dy);
	}
	public void Draw(Canvas c) {
		super.Draw(c);
		if(title!=null) {
			title.Draw(c);
		}
		if(text!=null) {
			text.Draw(c);
		}
	}
	
}
