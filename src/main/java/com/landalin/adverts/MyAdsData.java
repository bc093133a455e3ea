/*
 * Holds one promotion entry: an icon, a title, a message, and the package name whose store page
 * the download button opens.
 */
package com.landalin.adverts;

import android.graphics.drawable.Drawable;

public class MyAdsData {
    Drawable icon;
    String title;
    String message;
    String packName;

    public MyAdsData(){}
    public MyAdsData(Drawable icon, String title, String message, String packName){
        this.icon = icon;
        this.title = title;
        this.message = message;
        this.packName = packName;
    }
}
