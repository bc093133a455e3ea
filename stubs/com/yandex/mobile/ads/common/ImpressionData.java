// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads), which no registry here serves:
// what an impression reports; no impression ever happens here.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
