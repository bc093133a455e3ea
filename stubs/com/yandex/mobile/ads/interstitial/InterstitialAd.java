// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads), which no registry here serves:
// an interstitial that is never filled: each load reports "no fill" to its listener on the main thread.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class InterstitialAd {

    private InterstitialAdEventListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final InterstitialAdEventListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> target.onAdFailedToLoad(new AdRequestError(4, "No ad was filled.")));
        }
    }

    // Nothing is ever loaded, so there is nothing to show.
    public void show() {
    }
}
