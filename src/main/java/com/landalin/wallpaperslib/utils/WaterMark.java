/*
 * Pairs two views that Flip3d alternates between, gives both the same click listener, and takes a
 * bitmap from the first view's drawing cache. The no-argument constructor leaves every field null,
 * so setViews must run before any other method.
 */
package com.landalin.wallpaperslib.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.landalin.wallpaperslib.animation.Flip3d;

public class WaterMark {
    View firstView, secondView;
    Flip3d flip3d;

    public WaterMark() {}

    public WaterMark(View first, View second) {

        setViews(first, second);
        firstView.setClickable(true);
        secondView.setClickable(true);
        // Both views accept clicks, and the second starts GONE so only the first is shown.
        secondView.setVisibility(View.GONE);
    }

    public void setViews(View first, View second) {
        firstView = first;
        secondView = second;
        flip3d = new Flip3d(firstView, secondView, 5);
    }

    public void startFlip3d() { flip3d.run(); }
    public void stopFlip3d() { flip3d.stop(); }

    public void setOnClickListener(View.OnClickListener onClick) {
        firstView.setOnClickListener(onClick);
        secondView.setOnClickListener(onClick);
    }

    public void prepearToSave() {
        firstView.setDrawingCacheEnabled(true);
    }

    /**
     * Reads the cache that prepearToSave enabled, so call that first.
     */
    public Bitmap getBitmap() {
        return  firstView.getDrawingCache();
    }

    public void remove() {
        firstView.clearAnimation();
        firstView.setVisibility(View.GONE);
        secondView.clearAnimation();
        secondView.setVisibility(View.GONE);
    }
}
