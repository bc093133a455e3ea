// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads), which no registry here serves:
// what a rewarded ad grants; no reward is ever granted here.
package com.yandex.mobile.ads.rewarded;

public interface Reward {
}
