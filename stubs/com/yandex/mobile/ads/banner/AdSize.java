// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads), which no registry here serves:
// a banner size in dp.
package com.yandex.mobile.ads.banner;

public class AdSize {

    public static final AdSize BANNER_320x50 = new AdSize(320, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
