// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads), which no registry here serves:
// the error every load reports, as no ad is ever filled here.
package com.yandex.mobile.ads.common;

public class AdRequestError {

    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
