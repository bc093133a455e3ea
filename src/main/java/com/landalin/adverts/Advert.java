/*
 * Chooses and drives one ad backend for an activity, selected by the static adNetwork code. The
 * backend is AdFox, Admob, or, for ADFOX_ADMOB, one of the two depending on whether the locale's
 * country is Russia. initAds creates only the adapters the chosen code needs, and every show and
 * hide call dispatches on the same code, so the code and locale at show time must match those used
 * at init. Interstitials requested with a finish flag are rate-limited by a timestamp that Admob
 * writes, and the activity is finished even when no ad is shown.
 */
package com.landalin.adverts;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Locale;

public class Advert {

    public final static boolean DEMO_MODE = false;
    /**
     * Distinct backend codes. Only AD_MOB, AD_FOX, ADFOX_ADMOB and NO_ADS change behaviour here;
     * the other codes create nothing and show nothing.
     */
    public static final int AD_MOB = 1001;
    public static final int AD_FOX = 1002;
    public static final int APPODEAL = 1003;
    public static final int UNITY_ADS = 1004;
    public static final int TAPX_ADS = 1005;
    public static final int IRONSOURCE_ADS = 1006;
    public static final int ADFOX_ADMOB = 1007;
    public static final int INMOBI = 1008;
    public static final int EPOM = 1009;
    public static final int ADNETWORK1 = 1010;
    public static final int ADNETWORK2 = 1011;
    public static final int ADNETWORK3 = 1012;
    public static final int ADNETWORK4 = 1013;
    public static final int ALL = 1019;
    public static final int NO_ADS = 1020;

    /**
     * Minimum gap between interstitials in milliseconds (30 seconds), compared against the
     * "ad_showed_time" preference.
     */
    public static final int ADS_PERIOD = 30000;
    /**
     * Static, so the code is shared by every Advert instance, and a new instance starts with
     * whatever code was last stored.
     */
    public static int adNetwork = AD_FOX;

    Activity activity;
    SharedPreferences prefs;

    Admob admob;
    AdFox adFox;

    MyAds myAds;

    public Advert(Activity act){
        activity = act;
        prefs = activity.getSharedPreferences(activity.getString(R.string.prefs_name), Context.MODE_PRIVATE);
        initAds(act, adNetwork);
    }

    /**
     * Uses the configuration locale's country code, not its language, so an English UI with
     * country RU still counts as Russian.
     */
    public Boolean isRussian(){
        Locale locale = activity.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        Boolean isRu = country.equalsIgnoreCase("RU");
        return isRu;
    }

    /**
     * Stores the code before switching so that later dispatch uses it. Adapters left from an
     * earlier code are not cleared, and codes with no case leave admob and adFox untouched.
     */
    private void initAds(Activity act, int adnetwork){
        adNetwork = adnetwork;
        Log.e("prefs= ", prefs.toString());
        myAds = new MyAds(activity);
        switch (adNetwork) {
            case Advert.ADFOX_ADMOB:
                if(isRussian()) {
                    adFox = new AdFox(act, false);
                    adFox.initInterstitial();
                } else {
                    admob = new Admob(act);
                    admob.initAdmob();
                }
                break;
            case Advert.ADNETWORK1:
                break;
            case Advert.ADNETWORK2:
                break;
            case Advert.ADNETWORK3:
                break;
            case Advert.ADNETWORK4:
                break;
            case Advert.AD_FOX:
                adFox = new AdFox(act, false);
                adFox.initInterstitial();
                break;
            case Advert.AD_MOB:
                admob = new Admob(act);
                admob.initAdmob();
                break;
        }
    }

    /**
     * Re-runs initialization, creating fresh adapters for the new code.
     */
    public void setAdNetwork(int adnetwork){
        initAds(activity, adnetwork);

    }

    private void finishActivity(boolean isFinishActivity) {
        if(isFinishActivity)
            activity.finish();
    }

    public void showInterstitial(boolean isFinishActivity) {
        if(adNetwork == NO_ADS) {
            finishActivity(isFinishActivity);
            return;
        }
        // With no stored time the default of 0 makes the gap huge, so the first interstitial
        // passes. If one was shown 10000 ms ago, then 10000 < 30000 and the request only finishes
        // the activity.
        long lastShowingTime = prefs.getLong("ad_showed_time", 0);
        if (System.currentTimeMillis() - lastShowingTime < ADS_PERIOD) {
            finishActivity(isFinishActivity);
            return;
        }

        switch (adNetwork) {
            case Advert.ADFOX_ADMOB:
                if(isRussian())
                    adFox.showInterstitial(isFinishActivity);
                else
                    admob.showInterstitial(isFinishActivity);
                break;
            case ADNETWORK1:
            case ADNETWORK2:
            case ADNETWORK3:
            case ADNETWORK4:
            // Unused and unknown codes still finish the activity when asked.
            default:
                finishActivity(isFinishActivity);
                break;
            case Advert.AD_FOX:
                adFox.showInterstitial(isFinishActivity);
                break;
            case Advert.AD_MOB:
                admob.showInterstitial(isFinishActivity);
                break;
        }
    }

    /**
     * Skips the time check and never finishes the activity.
     */
    public void showInterstitial() {
        if(adNetwork == NO_ADS)
            return;
        switch (adNetwork) {
            case Advert.ADFOX_ADMOB:
                if(isRussian())
                    adFox.showInterstitial(false);
                else
                    admob.showInterstitial(false);
                break;
            case ADNETWORK1:
                break;
            case ADNETWORK2:
                break;
            case ADNETWORK3:
                break;
            case ADNETWORK4:
                break;
            case Advert.AD_FOX:
                adFox.showInterstitial(false);
                break;
            case Advert.AD_MOB:
                admob.showInterstitial(false);
                break;
        }
    }

    /**
     * Acts on the given code rather than the stored one; the parameter hides the static field.
     */
    public void hideBanner(int adNetwork) {
        switch (adNetwork) {
            case Advert.ADFOX_ADMOB:
                if(isRussian())
                    adFox.hideBanner();
                else
                    admob.hideBanner();
                break;
            case ADNETWORK1:
                break;
            case ADNETWORK2:
                break;
            case ADNETWORK3:
                break;
            case ADNETWORK4:
                break;
            case Advert.AD_FOX:
                adFox.hideBanner();
                break;
            case Advert.AD_MOB:
                admob.hideBanner();
                break;
        }
    }
    public void hideBanner() {
        hideBanner(adNetwork);
    }

    /**
     * AdFox needs initBanner followed by showBanner, while Admob's initBanner both makes its
     * container visible and starts loading.
     */
    public void showBanner(int adNetwork) {
        switch (adNetwork) {
            case Advert.ADFOX_ADMOB:
                if(isRussian()) {
                    adFox.initBanner(0);
                    adFox.showBanner();
                }
                else
                    admob.initBanner(0);
                break;
            case ADNETWORK1:
                break;
            case ADNETWORK2:
                break;
            case ADNETWORK3:
                break;
            case ADNETWORK4:
                break;
            case Advert.AD_FOX:
                adFox.initBanner(0);
                adFox.showBanner();
                break;
            case Advert.AD_MOB:
                admob.initBanner(0);
                break;
        }
    }
    public void showBanner() {
        showBanner(adNetwork);
    }

    public void remove() {
    }

}
