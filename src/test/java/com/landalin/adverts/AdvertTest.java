package com.landalin.adverts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.landalin.AndroidHost;
import com.landalin.wallpaperslib.ui.MainActivity;
import com.landalin.wallpaperslib.ui.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class AdvertTest {

    @Before
    public void setUp() {
        AndroidHost.start();
    }

    @After
    public void tearDown() {
        Advert.adNetwork = Advert.AD_FOX;
    }

    @Test
    public void hideBannerHidesTheAdFoxBanner() {
        assertEquals(View.GONE, shownThenHidden(Advert.AD_FOX, com.yandex.mobile.ads.banner.BannerAdView.class));
    }

    @Test
    @Config(qualifiers = "ru-rRU")
    public void hideBannerHidesTheAdFoxBannerOfAdFoxAdmobInRussia() {
        assertEquals(View.GONE, shownThenHidden(Advert.ADFOX_ADMOB, com.yandex.mobile.ads.banner.BannerAdView.class));
    }

    @Test
    public void hideBannerHidesTheAdmobBannerOfAdFoxAdmobElsewhere() {
        assertEquals(View.GONE, shownThenHidden(Advert.ADFOX_ADMOB, com.google.android.gms.ads.AdView.class));
    }

    @Test
    public void adFoxInterstitialLoadsAtMostOncePer30sAndClosesTheActivityWhenAsked() {
        prefs().edit().putLong("ad_showed_time", System.currentTimeMillis()).commit();
        assertTrue(interstitial(Advert.AD_FOX, advert -> advert.showInterstitial(true)).isFinishing());
        assertFalse(prefs().contains("ad_loaded"));

        prefs().edit().putLong("ad_showed_time", System.currentTimeMillis() - Advert.ADS_PERIOD - 1000).commit();
        assertFalse(interstitial(Advert.AD_FOX, advert -> advert.showInterstitial(false)).isFinishing());
        assertFalse(prefs().getBoolean("ad_loaded", true));
        assertTrue(interstitial(Advert.AD_FOX, advert -> advert.showInterstitial(true)).isFinishing());
    }

    @Test
    public void admobInterstitialFallsBackToAdFoxAndClosesTheActivityWhenAsked() {
        assertTrue(interstitial(Advert.AD_MOB, advert -> advert.showInterstitial(true)).isFinishing());
        assertFalse(prefs().getBoolean("ad_loaded", true));
        assertEquals(1, ShadowLog.getLogsForTag("ADMOB.onAdFailedToLoad").size());
        assertFalse(interstitial(Advert.ADFOX_ADMOB, Advert::showInterstitial).isFinishing());
        assertEquals(2, ShadowLog.getLogsForTag("ADMOB.onAdFailedToLoad").size());
    }

    @Test
    @Config(qualifiers = "ru-rRU")
    public void adFoxAdmobShowsAdFoxInterstitialsInRussia() {
        assertFalse(interstitial(Advert.ADFOX_ADMOB, Advert::showInterstitial).isFinishing());
        assertFalse(prefs().getBoolean("ad_loaded", true));
        assertTrue(ShadowLog.getLogsForTag("ADMOB.onAdFailedToLoad").isEmpty());
    }

    @Test
    public void setAdNetworkShowsTheNewNetworksInterstitial() {
        assertTrue(interstitial(Advert.AD_MOB, advert -> {
            advert.setAdNetwork(Advert.AD_FOX);
            advert.showInterstitial(true);
        }).isFinishing());
        assertFalse(prefs().getBoolean("ad_loaded", true));
    }

    @Test
    public void noAdsShowsNothingButStillClosesWhenAsked() {
        SettingsActivity activity = interstitial(Advert.NO_ADS, advert -> {
            advert.showBanner();
            advert.showInterstitial();
        });
        assertFalse(activity.isFinishing());
        assertNull(find(activity.getWindow().getDecorView(), com.yandex.mobile.ads.banner.BannerAdView.class));
        assertNull(find(activity.getWindow().getDecorView(), com.google.android.gms.ads.AdView.class));
        assertTrue(interstitial(Advert.NO_ADS, advert -> advert.showInterstitial(true)).isFinishing());
        assertFalse(prefs().contains("ad_loaded"));
    }

    private static SharedPreferences prefs() {
        return AndroidHost.context().getSharedPreferences("com.landalin.christmaswallpapers", Context.MODE_PRIVATE);
    }

    private static SettingsActivity interstitial(int adNetwork, Consumer<Advert> show) {
        Advert.adNetwork = adNetwork;
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        show.accept(new Advert(activity));
        AndroidHost.settle();
        return activity;
    }

    // the banner's visibility after MainActivity shows it and hideBanner() hides it
    private int shownThenHidden(int adNetwork, Class<? extends View> bannerType) {
        Advert.adNetwork = adNetwork;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AndroidHost.settle();
        View banner = find(activity.getWindow().getDecorView(), bannerType);
        assertEquals(View.VISIBLE, banner.getVisibility());
        activity.advert.hideBanner();
        return banner.getVisibility();
    }

    private static View find(View view, Class<? extends View> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }
}
