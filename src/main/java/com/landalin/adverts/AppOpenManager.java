/*
 * Loads a new app-open ad on every process ON_START and shows it over the activity that was
 * started or resumed most recently. The constructor registers this object for activity callbacks
 * and as an observer of the process lifecycle. The activity callbacks keep currentActivity up to
 * date, and the process lifecycle triggers onStart. The ad is shown straight from its load
 * callback and is never cached, so each time the app comes to the foreground one request is made.
 */
package com.landalin.adverts;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/* Shows an app-open ad each time the app comes to the foreground.
   ON_START reaches onStart through AppOpenManager_LifecycleAdapter */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "AppOpenManager";
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294";

    private final Application myApplication;
    private Activity currentActivity;

    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        // Until an activity starts or resumes after this registration, currentActivity stays null,
        // so any ad that loads before then is dropped.
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d(LOG_TAG, "onStart");
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(myApplication, AD_UNIT_ID, request, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                // Loading is asynchronous, so the activity may already be gone when the load
                // finishes; in that case the reference is null and the loaded ad is discarded
                // without being shown.
                if (currentActivity != null)
                    ad.show(currentActivity);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.e(LOG_TAG, loadAdError.getMessage());
            }
        });
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // It is updated on start as well as on resume, so an activity coming back from the
        // background is tracked before it resumes.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // The reference is cleared only when the tracked activity is destroyed, so destroying a
        // background activity keeps the current one, and this application-wide object never holds
        // a destroyed activity.
        if (currentActivity == activity) currentActivity = null;
    }
}
