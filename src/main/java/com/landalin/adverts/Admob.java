/*
 * Wraps the Google Mobile Ads SDK for one activity. It offers an interstitial that is loaded on
 * demand and shown once, plus an adaptive banner placed in a given or newly added container. When
 * a load fails, the work passes to an AdFox instance made in the constructor: the interstitial
 * falls back to its interstitial and the banner to its banner. Showing an interstitial records the
 * time in shared preferences, which Advert reads to space interstitials apart. Call initAdmob
 * before loading, and call the pause, resume and destroy methods from the activity's lifecycle so
 * they reach the current banner.
 */
package com.landalin.adverts;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Arrays;

public class Admob {

    /**
     * Starts false and is separate from the parameter of showInterstitial; finishActivity reads
     * it, and so does the interstitial load-failure fallback.
     */
    boolean isFinishActivity = false;

    private Activity activity;
    private InterstitialAd mInterstitialAd;
    private AdView adView;
    private FrameLayout adContainerView;
    
    /**
     * Created and primed with initInterstitial at construction, so it is ready as soon as an Admob
     * request fails.
     */
    AdFox adFox;

    public Admob(Activity act) {
        activity = act;
        adFox = new AdFox(act, false);
        adFox.initInterstitial();
    }

    public void finishActivity() {
        if (isFinishActivity)
            activity.finish();
    }

    public void pauseAdmob() {
        if (adView != null)
            adView.pause();
    }

    public void hideBanner() {
        if (adView != null)
            adView.setVisibility(View.GONE);
    }

    public void resumeAdmob() {
        if (adView != null)
            adView.resume();
    }

    public void destroyAdmob() {
        if (adView != null)
            adView.destroy();
    }

    /**
     * Stores the current epoch milliseconds under "ad_showed_time" in the app's private
     * preferences; Advert.showInterstitial skips any interstitial requested less than ADS_PERIOD
     * after this value.
     */
    private void saveAdShowedTime() {
        activity.getSharedPreferences(activity.getString(R.string.prefs_name), Context.MODE_PRIVATE).edit().putLong("ad_showed_time", System.currentTimeMillis()).apply();
    }

    /**
     * Shows the interstitial only if one has already been loaded; otherwise it starts a load so a
     * later call can show it. The time is saved before show, so the throttle counts from the
     * moment of the request.
     */
    public void showInterstitial(boolean isFinishActivity) {
        if (mInterstitialAd != null) {
            // Show the ad.
            saveAdShowedTime();
            mInterstitialAd.show(activity);
        } else {
            loadAd();
            Log.e("ADMOB", "The interstitial wasn't loaded yet.");
        }
        // Finishing is requested right after show is called or the load is started, not when the
        // ad is dismissed.
        if (isFinishActivity)
            activity.finish();
    }

    /**
     * Initializes the SDK with an empty completion callback, then registers the listed device ids
     * so that requests from those devices receive test ads.
     */
    public void initAdmob() {
        // Initialize the Google Mobile Ads SDK.
                    MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {

                        }
                    });

                    MobileAds.setRequestConfiguration(
                            new RequestConfiguration.Builder().setTestDeviceIds(
                                    Arrays.asList("E16DBA30538E21C464BCD42C9EA8B83F","D02FBAFD3BFE001C18DCF4F1E55792F2","2DD7D8404597A33845EC8BA8B8A7F9FD", "01B2BE78E1FE49F57B2C3162F5FF4E28"))
                                    .build());

    }

    /**
     * An r_id of 0 creates a bottom container over the activity content. Any other value must name
     * a FrameLayout in the current layout; when findViewById finds nothing, the banner is skipped
     * after logging.
     */
    public void initBanner(int r_id) {
        Log.e("ADMOB", "initAdmobBanner");

        if (r_id == 0){
            addContainerView();
        } else
            adContainerView = (FrameLayout) activity.findViewById(r_id);

        if (adContainerView == null) {
            Log.e("ADMOB", "adContainerView is NULL");
            return;
        }
        // The container is made visible first. The load is then posted to the container's message
        // queue so it runs after the next layout pass, when getAdSize can read the container's
        // real width.
        adContainerView.setVisibility(View.VISIBLE);
        // Create an ad request and load the adaptive banner ad.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
    }

    /**
     * Loads asynchronously and the result arrives in the callback, so mInterstitialAd stays null
     * until onAdLoaded runs.
     */
    public void loadAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity,activity.getString(R.string.inter_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.e("ADMOB", "onAdLoaded");
                        // Both dismissal and show failure clear the reference, so each loaded ad
                        // is shown at most once and the next showInterstitial starts a fresh load.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Set the ad reference to null so you don't show the ad a second time.
                                mInterstitialAd = null;
                                Log.e("ADMOB", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                mInterstitialAd = null;
                                Log.e("ADMOB", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.e("ADMOB", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Fall back to the AdFox interstitial.
                        Log.e("ADMOB.onAdFailedToLoad", loadAdError.getMessage());
                        // Clears the reference and at once shows the AdFox interstitial, so a
                        // failed load still produces an ad; it passes the isFinishActivity field
                        // rather than the caller's argument.
                        mInterstitialAd = null;
                        adFox.showInterstitial(isFinishActivity);
                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                        Log.e("ADMOB.error", error);
                    }
                });

    }

    /**
     * Each call builds a new AdView and replaces the field. The container is cleared before the
     * new view is added, so banners never stack.
     */
    private void loadBanner() {
        Log.e("loadBanner", "loadBanner");
        adView = new AdView(activity);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                Log.e("ADMOB", "TonAdClicked");
            }

            @Override
            public void onAdClosed() {
                Log.e("ADMOB", "onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.e("ADMOB", adError.getMessage());
                // On failure the AdFox banner is set up with argument 0 and shown in place of this
                // one.
                adFox.initBanner(0);
                adFox.showBanner();
            }

            @Override
            public void onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
                Log.e("ADMOB", "onAdImpression");
            }

            @Override
            public void onAdLoaded() {
                Log.e("ADMOB", "onAdLoaded");
            }

            @Override
            public void onAdOpened() {
                Log.e("ADMOB", "onAdLoaded");

                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }
        });
        adView.setAdUnitId(activity.getString(R.string.banner_id));

        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // The size is set after the view is attached, using the container width measured by
        // getAdSize.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    /**
     * Converts the available width from pixels to density-independent units, as the adaptive
     * banner API expects. For example, a container 720 px wide at density 2.0 gives 360 dp. An
     * unmeasured container on a 1080 px screen at density 2.625 gives 411 dp after truncation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Builds a full-width, content-height frame anchored to the bottom with a 2 px top margin. It
     * is added through addContentView, so it overlays the existing layout rather than resizing it.
     */
    private void addContainerView() {
        adContainerView = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        params.setMargins(0, 2, 0, 0);
        adContainerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        activity.addContentView(adContainerView, params);
    }
}
