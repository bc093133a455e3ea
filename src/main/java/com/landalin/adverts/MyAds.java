/*
 * Shows self-promotion dialogs built from parallel resource arrays of titles, messages, package
 * names and icons. showAd steps through the entries in order, keeping the next index and a done
 * flag in the app's preferences. showMyAd shows one chosen entry only if that flag is not yet set,
 * and then sets it. All four arrays must have the same length.
 */
package com.landalin.adverts;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.Log;

public class MyAds {

    private Activity activity;

    public static final String CHRIS_TIMER_NAME = "com.landalin.christmasstimer";
    public static final String TRAVEL_QUIZ_NAME = "com.landalin.travelquiz";
    public static final String GOOGLE_MARKET_LINK = "market://details?id=";
    public static final String SHARED_PREFS_NAME = "com.landalin.christmaswallpapers";


    public MyAds(Activity activity){
        this.activity = activity;
    }

    public void showAd(){
        MyAdsDialog.show(activity, getMyAds(activity));
    }
    
    /**
     * position must be a valid index into all four arrays. Once the flag is set, this method does
     * nothing until getMyAds clears it.
     */
    public void showMyAd(int position){
        SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.prefs_name), Context.MODE_PRIVATE);
        boolean isDialogShowen = prefs.getBoolean("ads_dialog_showen", false);
        if (isDialogShowen) return;

        String[] titlesArray = activity.getResources().getStringArray(R.array.my_ads_titles_array);
        String[] messagesArray = activity.getResources().getStringArray(R.array.my_ads_messages_array);
        String[] packNames = activity.getResources().getStringArray(R.array.my_ads_pack_names);
        Resources res = activity.getResources();
        TypedArray iconsArray = res.obtainTypedArray(R.array.my_ads_icons);

        MyAdsData myAds = new MyAdsData(iconsArray.getDrawable(position), titlesArray[position], messagesArray[position],packNames[position]);
        // A TypedArray must be recycled after use; the drawable has already been taken from it.
        iconsArray.recycle();
        prefs.edit().putBoolean("ads_dialog_showen", true).apply();
        MyAdsDialog.show(activity, myAds);
    }
    
    /**
     * Requires at least five entries, since it shows index 4.
     */
    public void showChristWallAd(){
        showMyAd(4);
    }

    /**
     * Reads the saved index, skips the entry for this app's own package by moving one step with
     * wrap-around, then advances. Example with three entries and saved index 1, whose package is
     * this app's: position becomes 2 and entry 2 is shown. Then position becomes 3, the flag is
     * set and the saved index stays 1, so the next call repeats the same path.
     */
    private MyAdsData getMyAds(Activity activity){

        MyAdsData myAds;

        SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.prefs_name), Context.MODE_PRIVATE);

        int position = prefs.getInt("my_ads_index", 0);
        Log.d("my_ads_index", Integer.toString(position));

        String[] titlesArray = activity.getResources().getStringArray(R.array.my_ads_titles_array);
        String[] messagesArray = activity.getResources().getStringArray(R.array.my_ads_messages_array);
        String[] packNames = activity.getResources().getStringArray(R.array.my_ads_pack_names);
        Resources res = activity.getResources();
        TypedArray iconsArray = res.obtainTypedArray(R.array.my_ads_icons);

        // Skip the ad for this app itself
        if(packNames[position].equalsIgnoreCase(activity.getPackageName())) position = (position + 1) % packNames.length;
        myAds = new MyAdsData(iconsArray.getDrawable(position), titlesArray[position], messagesArray[position], packNames[position]);
        iconsArray.recycle();
        position++;
        // Past the end the flag is set and the index is not saved; otherwise the flag is cleared
        // and the next index is stored.
        if(position>= titlesArray.length) {
            prefs.edit().putBoolean("ads_dialog_showen", true).apply();
        }
        else {
            prefs.edit().putBoolean("ads_dialog_showen", false).apply();
            prefs.edit().putInt("my_ads_index", position).apply();
        }
        return myAds;
    }

}
