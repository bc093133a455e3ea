// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads), which no registry here serves:
// a rewarded ad that is never filled, so there is nothing to show.
package com.yandex.mobile.ads.rewarded;

import android.content.Context;

public class RewardedAd {

    public RewardedAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setRewardedAdEventListener(RewardedAdEventListener listener) {
    }

    public void show() {
    }
}
