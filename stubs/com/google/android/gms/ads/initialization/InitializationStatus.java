// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry here serves:
// what initialization reports; the app reads nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
