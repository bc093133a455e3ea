package com.landalin.ux;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;

public class Window {
	// WINDOW CLASS: a themed panel or a picture drawn on a Canvas

	// where an aligned window sits on the screen
	public static final int TOP=0,CENTER=1,BOTTOM=2;

	// border of an aligned window
	private static final int BORDER=2;

	protected Context context;
	protected RectF bRect;
	protected int width,height;
	protected float center_x;
	protected Paint borderPaint;
	protected Bitmap back;

	private Paint backPaint;
	private Bitmap source;
	private int align,offset,padding,radius,scrWidth,scrHeight;
	private boolean aligned,fixedLayout,stretch,opened;

	// a layoutWidth x layoutHeight window centred across the screen and
	// placed by align: at the top or the bottom, windowOffset from that edge,
	// or in the middle; padding is kept clear on the left and right
	public Window(Context context, int align, int screenWidth, int screenHeight, int layoutWidth,
			int layoutHeight, int windowOffset, int padding, ColorTheme CT, boolean fixedLayout) {
		this.context=context;
		this.align=align;
		this.offset=windowOffset;
		this.padding=padding;
		this.fixedLayout=fixedLayout;
		aligned=true;
		scrWidth=screenWidth;
		scrHeight=screenHeight;
		width=layoutWidth;
		height=layoutHeight;
		initPaints(CT, BORDER);
		bRect=new RectF();
		place();
		opened=true;
	}

	// a window of the size around the centre
	public Window(int centerX, int centerY, int width, int height, int borderWidth,
			int cornerRadius, ColorTheme CT, boolean fixedLayout) {
		this.width=width;
		this.height=height;
		this.fixedLayout=fixedLayout;
		radius=cornerRadius;
		initPaints(CT, borderWidth);
		bRect=new RectF();
		setRect(centerX-width/2, centerY-height/2);
		opened=true;
	}

	// a picture on the screen: stretched to the screen less the padding,
	// or at its own size with the left top corner at the padding
	public Window(Bitmap bitmap, int screenWidth, int screenHeight, int padding, boolean stretch) {
		source=bitmap;
		scrWidth=screenWidth;
		scrHeight=screenHeight;
		this.padding=padding;
		this.stretch=stretch;
		bRect=new RectF();
		placeBitmap();
		opened=true;
	}

	// the screen is not known yet: the picture keeps its size until setScreenSize
	public Window(Bitmap bitmap, int padding, boolean stretch) {
		this(bitmap, 0, 0, padding, stretch);
	}

	private void initPaints(ColorTheme CT, int borderWidth) {
		backPaint=new Paint();
		backPaint.setDither(true);
		backPaint.setAntiAlias(true);
		backPaint.setColor(CT.backColor);
		backPaint.setStyle(Style.FILL);

		borderPaint=new Paint();
		borderPaint.setDither(true);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(CT.titleBackColor);
		borderPaint.setStyle(Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	private void setRect(float left, float top) {
		bRect.set(left, top, left+width, top+height);
		center_x=left+width/2;
	}

	private void place() {
		if(width>scrWidth-2*padding)
			width=Math.max(scrWidth-2*padding, 0);
		float top;
		if(align==TOP)
			top=offset;
		else if(align==BOTTOM)
			top=scrHeight-offset-height;
		else
			top=(scrHeight-height)/2;
		setRect((scrWidth-width)/2, top);
	}

	private void placeBitmap() {
		if(stretch && scrWidth-2*padding>0 && scrHeight-2*padding>0)
			back=Bitmap.createScaledBitmap(source, scrWidth-2*padding, scrHeight-2*padding, true);
		else
			back=source;
		width=back.getWidth();
		height=back.getHeight();
		setRect(padding, padding);
	}

	// a new screen: a window that is not fixed grows or shrinks with it,
	// then it is placed again (a centred one keeps its place on the screen)
	public void setScreenSize(int screenWidth, int screenHeight) {
		int oldWidth=scrWidth, oldHeight=scrHeight;
		scrWidth=screenWidth;
		scrHeight=screenHeight;
		if(source!=null) {
			placeBitmap();
			return;
		}
		boolean known=oldWidth>0 && oldHeight>0;
		if(!fixedLayout && known) {
			width=width*screenWidth/oldWidth;
			height=height*screenHeight/oldHeight;
		}
		if(aligned) {
			place();
			return;
		}
		float cx=bRect.centerX(), cy=bRect.centerY();
		if(known) {
			cx=cx*screenWidth/oldWidth;
			cy=cy*screenHeight/oldHeight;
		}
		setRect(cx-width/2, cy-height/2);
	}

	public boolean isOpened() {
		return opened;
	}

	public void Close() {
		opened=false;
	}

	public void Draw(Canvas canvas) {
		if(back!=null) {
			canvas.drawBitmap(back, bRect.left, bRect.top, null);
			return;
		}
		canvas.drawRoundRect(bRect, radius, radius, backPaint);
		if(borderPaint.getStrokeWidth()!=0)
			canvas.drawRoundRect(bRect, radius, radius, borderPaint);
	}

}
