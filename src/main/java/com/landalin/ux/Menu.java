/*
 * Holds a list of equally sized Items and lays each new one out after the previous one, stacked
 * down with an interval gap or side by side. Each item gets the next id from index, and onClick
 * returns the id of the first item whose Click hits, which also puts that item in its picked look.
 * Draw paints the items in list order and, when enabled, a separator line midway in each gap.
 */
package com.landalin.ux;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class Menu {

	List<Item> items;
	public boolean separator = false;
    int txtSize;
    /**
     * Read by the first two addItem overloads to pick vertical or horizontal placement.
     */
    public boolean vertical = true;
	public int interval;
	int width, height, left, top, index, menuColor, insbColor, isbColor, bWidth, radius, txtColor,
	valueColor, pad;
	Paint sPaint;
	
	public Menu(int l, int t, int w, int h, int r, int mc, int insbc, int isbc, int bw){
		setData(l, t, w, h, r, mc, insbc, isbc, bw);
	}

    public Menu(Menu m){
        index = m.index;
        left = m.left;
        top = m.top;
        width = m.width;
        height = m.height;
        radius = m.radius;
        menuColor = m.menuColor;
        insbColor = m.insbColor;
        isbColor = m.isbColor;
        bWidth = m.bWidth;
        interval = m.interval;
        separator = m.separator;
        sPaint = m.sPaint;
        pad = m.pad;
        vertical = m.vertical;
        // The new list holds the same Item objects, so picking or restyling an item shows in both
        // menus.
        items = new ArrayList<Item>(m.items);
    }

	private void setData(int l, int t, int w, int h, int r, int mc, int insbc, int isbc, int bw){
		index = 0;
		left = l;
		top = t;
		width = w;
		height = h;
		radius = r;
		menuColor = mc;
		insbColor = insbc;
		isbColor = isbc;
		bWidth = bw;
		// Default gap is an eighth of the item height, e.g. height 80 gives 10.
		interval = h/8;
		items = new ArrayList<Item>();
	}
	
	public void setSeparator(int c, int w, int p){
		sPaint = new Paint();
		sPaint.setDither(true);
		sPaint.setAntiAlias(true);
		sPaint.setColor(c);
		sPaint.setStyle(Style.STROKE);
		sPaint.setStrokeWidth(w);
		separator = true;
		// p is the inset of each separator line from both the menu's left and right edges.
		pad = p;
	}
	
	public void addItem(Context ctx, String txt, String val, Bitmap bmp, int size, int textColor, int valColor, Typeface txtFontFace, 
            int clickSound){

		int top = Menu.this.top, left = Menu.this.left;
		if(items.size()!=0)
		if(vertical){
			// Each item goes below the last one, e.g. top 0, height 80, interval 10 gives tops 0,
			// 90, 180.
			top = items.get(items.size()-1).top + height + interval;
		}else{
            // Horizontal layout fixes the gap at 10, overwriting interval, which Draw also uses to
            // place separators.
            interval = 10;
            left = items.get(items.size() - 1).left + width + interval;
		}
		Item item = new Item(ctx,left, top, width, height, radius, menuColor, insbColor, isbColor, bWidth,
                clickSound);
		item.setText(txt, size, textColor, txtFontFace);
		// Ids follow insertion order from 0 and match positions in items, so getItem(id) returns
		// that item.
		item.setId(index++);
		if(val!=null)
		item.setValue(val, size, valColor);
		if(bmp!=null)
		item.setImg(bmp);
        items.add(item);

	}

    public void addItem(Context ctx, Bitmap bmp, float kf, int clickSound){

        int top = Menu.this.top, left = Menu.this.left;
        if(items.size()!=0)
            if(vertical){
                top = items.get(items.size()-1).top + height + interval;
            }else {
                interval = 10;
                left = items.get(items.size()-1).left + width + interval;
            }
        Item item = new Item(ctx,left, top, width, height, radius, menuColor, insbColor, isbColor, bWidth,
                clickSound);
        item.setId(index++);
        if(bmp!=null)
            item.setImg(bmp, kf);
        items.add(item);

    }
	
	public void addItem(Context ctx, int txtPad, int bmpPad, String txt, Bitmap bmp, int size, int textColor, int valColor, Typeface txtFontFace,
			int clickSound){
		int top = Menu.this.top;
		// This overload always stacks downward and uses the menu's own left, whatever vertical is
		// set to.
		if(items.size()!=0)
			top = items.get(items.size()-1).top + height + interval;
		Item item = new Item(ctx, left, top, width, height, radius, menuColor, insbColor, isbColor, bWidth,
                clickSound);
			item.setText(txtPad, txt, size, textColor, txtFontFace);
			item.setId(index++);
			if(bmp!=null)
			item.setImg(bmpPad, bmp);
			items.add(item);
	}
	
	public void setValues(String[] val){
		// val needs at least one entry per item, or an ArrayIndexOutOfBoundsException is thrown.
		for(int i=0; i<items.size(); i++){
			items.get(i).setValue(val[i]);
		}
	}
	
	public Item getItem(int index){
		return(items.get(index));
	}

	public int getWidth(){
		return width;
	}	
	public int getHeight(){
		return height;
	}
	public int getLeft() { return left; }
	/**
	 * An empty menu makes items.get(-1) throw IndexOutOfBoundsException.
	 */
	public int getBottom() { return items.get(items.size() - 1).top + items.get(items.size() - 1).height; }
	
	public int onClick(float x, float y){

		// -20 means no item was hit
		int res = -20;

		for(Item item: items){
			if(item.Click(x, y)){
				res = item.getId();
				break;
			}
		}
		
		return(res);
		
	}
	
	public void Draw(Canvas c){

		for(int i=0; i<items.size(); i++){
			items.get(i).Draw(c);
			if(separator && i!=items.size()-1){
				// Separators sit halfway into the gap after each item except the last, e.g. bottom
				// 80 and interval 10 gives y 85.
				int y = (int)(items.get(i).bRect.bottom + interval/2);
				c.drawLine(left + pad, y, left + width - pad, y, sPaint);
			}
		}
		
	}

}
