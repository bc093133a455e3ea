// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads), which no registry here serves:
// a request carrying nothing.
package com.yandex.mobile.ads.common;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
