/*
 * Wraps Yandex Mobile Ads banner, interstitial and two rewarded ad units for one Activity, picking
 * demo or resource-defined unit IDs in the constructor. Callers first use the init methods to
 * build each ad object and attach its listener, then showInterstitial or showBanner to request an
 * ad. Interstitial and rewarded listeners show an ad as soon as it loads and record load flags,
 * show flags and a load timestamp in SharedPreferences. On failure, show, dismiss or click, those
 * listeners finish the Activity when the flag from the last showInterstitial call is set.
 * showInterstitial reads the stored timestamp to skip requests made within Advert.ADS_PERIOD.
 */
package com.landalin.adverts;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

import java.util.HashMap;
import java.util.Map;

public class AdFox {

    /**
     * Demo unit IDs are used instead of string resources when demo mode is requested; the
     * interstitial and both rewarded units share one ID.
     */
    private final static String DEMO_INTER_320x480_ID = "R-M-243655-9";
    private final static String DEMO_BANNER_320x50_ID = "R-M-DEMO-320x50";
    private final static String DEMO_REWARD_ID = "R-M-243655-9";

    /**
     * Either created and added over the content by initBanner(0) or looked up from the layout; it
     * stays null until initBanner runs, or if the lookup fails.
     */
    private BannerAdView bannerAdView;
    InterstitialAd mInterstitialAd;
    RewardedAd multCoinsAd;
    RewardedAd addCoinsAd;

    Activity activity;
    boolean isDemo;
    SharedPreferences prefs;
    /**
     * These defaults are always overwritten in the constructor with either the demo ID or the
     * matching string resource.
     */
    private String bannerId = DEMO_BANNER_320x50_ID;
    private String interId = DEMO_INTER_320x480_ID;
    private String multCoinsId = DEMO_REWARD_ID;
    private String addCoinsId = DEMO_REWARD_ID;
    /**
     * Set only by showInterstitial but read by every interstitial and rewarded callback that
     * finishes the Activity, so rewarded ads follow the last interstitial request's choice; false
     * before any such call.
     */
    boolean isFinishActivity = false;
    Map<String, String> parametrs = new HashMap<>();

    /**
     * isDemo1 chooses, for all four units at once, between the demo IDs and the IDs from string
     * resources.
     */
    public AdFox(Activity act, boolean isDemo1){
        this.activity = act;
        // Preferences file named by a string resource; it holds ad_showed_time, ad_loaded and
        // ad_showed, shared by all ad types.
        this.prefs = act.getSharedPreferences(act.getString(R.string.prefs_name), Context.MODE_PRIVATE);
        Log.e("advertprefs=", activity.getString(R.string.prefs_name));
        this.isDemo = isDemo1;
        this.bannerId = isDemo1?DEMO_BANNER_320x50_ID:activity.getString(R.string.adfox_banner_id);
        this.interId = isDemo1?DEMO_INTER_320x480_ID:activity.getString(R.string.adfox_inter_id);
        this.multCoinsId = isDemo1?DEMO_REWARD_ID:activity.getString(R.string.adfox_mult_coins_id);
        this.addCoinsId = isDemo1?DEMO_REWARD_ID:activity.getString(R.string.adfox_add_coins_id);
        parametrs.put("adf_ownerid","270901");
        parametrs.put("adf_p1", "cqtgg");
        parametrs.put("adf_p2", "fhlx");
    }

    /**
     * Each call creates a new RewardedAd and replaces the earlier one; the listener reads the
     * field, so it shows whichever ad was created last.
     */
    public void initMultCoinsAd(){
        this.multCoinsAd = new RewardedAd(activity);
        multCoinsAd.setAdUnitId(multCoinsId); // ad_unit_id
        multCoinsAd.setRewardedAdEventListener(multCoinsAdEventListener);
    }

    public void initAddCoinsAd(){
        this.addCoinsAd = new RewardedAd(activity);
        addCoinsAd.setAdUnitId(addCoinsId); // ad_unit_id
        addCoinsAd.setRewardedAdEventListener(addCoinsAdEventListener);
    }

    /**
     * Must run before showInterstitial, which otherwise calls loadAd on a null field and throws
     * NullPointerException.
     */
    public void initInterstitial(){
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(interId);
        mInterstitialAd.setInterstitialAdEventListener(interstitialAdEventListener);
    }


    /**
     * The banner listener only logs; nothing is recorded in preferences and the Activity is never
     * finished from here.
     */
    BannerAdEventListener bannerAdEventListener = new BannerAdEventListener () {

        @Override
        public void onAdLoaded() {
            Log.e("ADFOX_BANNER","onAdLoaded");
            // This method is called after an ad load successfully.
        }

        @Override
        public void onAdFailedToLoad(AdRequestError adRequestError) {
            Log.e("ADFOX_BANNER","onAdFailedToLoad:"+adRequestError.getDescription());
            // This method will be called if the ad fails to load.
        }

        @Override
        public void onAdClicked() {
            Log.e("ADFOX_BANNER","onAdClicked");
            // This method will be called if the user taps an ad and click action will be processed.
        }

        @Override
        public void onLeftApplication() {
            Log.e("ADFOX_BANNER","onLeftApplication");
            // This method is called when application goes to background (the user tapped on a advertising hyperlink and redirected to another app, or is redirected to the device browser).
        }

        @Override
        public void onReturnedToApplication() {
            Log.e("ADFOX_BANNER","onReturnedToApplication");
            // This method is called after the user returns to the application after clicking the advertising.
        }

        @Override
        public void onImpression(@Nullable ImpressionData impressionData) {
            // Impression data is nullable, so the log is written only when it is present.
            if (impressionData != null) {
                Log.e("ADFOX_BANNER","onImpression: "+impressionData.toString());
                // This method will be called when the ad is shown on the screen.
            }
        }
    };

    /**
     * Stores wall-clock milliseconds that showInterstitial compares against Advert.ADS_PERIOD.
     */
    private void saveAdShowedTime(){
        prefs.edit().putLong("ad_showed_time",System.currentTimeMillis()).apply();
    }

    InterstitialAdEventListener interstitialAdEventListener = new InterstitialAdEventListener(){
        @Override
        public void onAdLoaded() {
            // The time is saved on load, before show, so the waiting period starts even if showing
            // fails.
            saveAdShowedTime();
            Log.e("ADFOX_INTER","onAdLoaded");
            prefs.edit().putBoolean("ad_loaded",true).apply();
            // Showing directly on load means a single showInterstitial call both loads and
            // displays the ad.
            mInterstitialAd.show();
        }

        @Override
        public void onAdFailedToLoad(AdRequestError adRequestError) {
            Log.e("ADFOX_INTER","onAdFailedToLoad:"+adRequestError.getDescription());
            prefs.edit().putBoolean("ad_loaded",false).apply();
            // A failed load still finishes the Activity when requested, so the caller is not left
            // waiting for an ad that never comes.
            finishActivity(isFinishActivity);

        }

        @Override
        public void onAdShown() {
            Log.e("ADFOX_INTER","onAdShown");
            prefs.edit().putBoolean("ad_showed",true).apply();
            // The Activity is finished as soon as the ad appears; the later dismiss and click
            // callbacks repeat the same call.
            finishActivity(isFinishActivity);

        }

        @Override
        public void onAdDismissed() {
            Log.e("ADFOX_INTER","onAdDismissed");
            finishActivity(isFinishActivity);
        }

        @Override
        public void onAdClicked() {
            Log.e("ADFOX_INTER","onAdClicked");
            finishActivity(isFinishActivity);
        }

        @Override
        public void onLeftApplication() {
            Log.e("ADFOX_INTER","onLeftApplication");
        }

        @Override
        public void onReturnedToApplication() {
            Log.e("ADFOX_INTER","onReturnedToApplication");
        }

        @Override
        public void onImpression(@Nullable ImpressionData impressionData) {
            Log.e("ADFOX_INTER","onImpression");
        }
    };

    /**
     * Unlike the add-coins listener, this one does not save ad_showed_time on load, so these ads
     * do not delay the next interstitial.
     */
    RewardedAdEventListener multCoinsAdEventListener = new RewardedAdEventListener() {
        @Override
        public void onAdLoaded() {
            Log.e("ADFOX_INTER","onAdLoaded");
            prefs.edit().putBoolean("ad_loaded",true).apply();
            multCoinsAd.show();
        }

        @Override
        public void onAdFailedToLoad(final AdRequestError error) {
            Log.e("ADFOX_INTER","onAdFailedToLoad:"+error.getDescription());
            prefs.edit().putBoolean("ad_loaded",false).apply();
            finishActivity(isFinishActivity);
        }

        @Override
        public void onAdShown() {
            Log.e("ADFOX_INTER","onAdShown");
            prefs.edit().putBoolean("ad_showed",true).apply();
            finishActivity(isFinishActivity);
        }

        @Override
        public void onAdDismissed() {
            Log.e("ADFOX_INTER","onAdDismissed");
            finishActivity(isFinishActivity);
        }

        @Override
        public void onAdClicked() {
            Log.e("ADFOX_INTER","onAdClicked");
            finishActivity(isFinishActivity);
        }

        @Override
        public void onLeftApplication() {
            Log.e("ADFOX_INTER","onLeftApplication");
        }

        @Override
        public void onReturnedToApplication() {
            Log.e("ADFOX_INTER","onReturnedToApplication");
        }

        @Override
        public void onImpression(@Nullable final ImpressionData impressionData) {
            Log.e("ADFOX_INTER","onImpression");
        }

        @Override
        public void onRewarded(final Reward reward) {
        }
    };


    /**
     * Follows the interstitial listener's flow, including saving ad_showed_time on load, so an
     * add-coins ad also starts the interstitial waiting period.
     */
    RewardedAdEventListener addCoinsAdEventListener = new RewardedAdEventListener() {
        @Override
        public void onAdLoaded() {
            saveAdShowedTime();
            Log.e("ADFOX_INTER","onAdLoaded");
            prefs.edit().putBoolean("ad_loaded",true).apply();
            addCoinsAd.show();
        }

        @Override
        public void onAdFailedToLoad(final AdRequestError error) {
            Log.e("ADFOX_INTER","onAdFailedToLoad:"+error.getDescription());
            prefs.edit().putBoolean("ad_loaded",false).apply();
            finishActivity(isFinishActivity);
        }

        @Override
        public void onAdShown() {
            Log.e("ADFOX_INTER","onAdShown");
            prefs.edit().putBoolean("ad_showed",true).apply();
            finishActivity(isFinishActivity);
        }

        @Override
        public void onAdDismissed() {
            Log.e("ADFOX_INTER","onAdDismissed");
            finishActivity(isFinishActivity);
        }

        @Override
        public void onAdClicked() {
            Log.e("ADFOX_INTER","onAdClicked");
            finishActivity(isFinishActivity);
        }

        @Override
        public void onLeftApplication() {
            Log.e("ADFOX_INTER","onLeftApplication");
        }

        @Override
        public void onReturnedToApplication() {
            Log.e("ADFOX_INTER","onReturnedToApplication");
        }

        @Override
        public void onImpression(@Nullable final ImpressionData impressionData) {
            Log.e("ADFOX_INTER","onImpression");
        }

        @Override
        public void onRewarded(final Reward reward) {
        }
    };

    /**
     * With ADS_PERIOD of 60000 ms and a time saved 45000 ms ago, 45000 < 60000, so no ad is
     * requested and the Activity is only finished if asked. With no saved time the default 0 makes
     * the difference the whole epoch time, so the request goes ahead.
     */
    public void showInterstitial(boolean isFinishActivity){
        // Stored before the period check so the listeners fired by this request use the same flag.
        this.isFinishActivity = isFinishActivity;
        long lastShowedTime = prefs.getLong("ad_showed_time",0);
        if (System.currentTimeMillis()-lastShowedTime<Advert.ADS_PERIOD){
            finishActivity(isFinishActivity);
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void finishActivity(boolean isFinishActivity){
        // When the flag is false this does nothing, leaving the Activity open.
        if (isFinishActivity) activity.finish();
    }

    /**
     * bannerID 0 means create a banner and add it over the Activity content; any other value is a
     * view ID looked up in the current layout.
     */
    public void initBanner(int bannerID){
        if (bannerID==0){
            bannerAdView = new BannerAdView(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            params.setMargins(0, 2, 0, 0);
            bannerAdView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            // addContentView attaches the banner with these params, bottom-aligned with a 2 pixel
            // top margin.
            activity.addContentView(bannerAdView,params);
        }else {
            bannerAdView = activity.findViewById(bannerID);
        }
        // findViewById returns null when the ID is not in the layout; then nothing is configured
        // and bannerAdView stays null.
        if (bannerAdView==null) return;
        bannerAdView.setVisibility(View.VISIBLE);
        // Unit ID, size and listener must be set here, before showBanner sends the load request.
        bannerAdView.setAdUnitId(bannerId);
        bannerAdView.setAdSize(AdSize.BANNER_320x50);
        bannerAdView.setBannerAdEventListener(bannerAdEventListener);
    }

    /**
     * Needs initBanner to have set bannerAdView; each call requests a new ad into the same view.
     */
    public void showBanner(){
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
    }

    /**
     * Only hides the view without stopping it; a later initBanner call makes it visible again.
     */
    public void hideBanner(){
        if (bannerAdView != null)
            bannerAdView.setVisibility(View.GONE);
    }

}
