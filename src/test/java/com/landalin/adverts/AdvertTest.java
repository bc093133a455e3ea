package com.landalin.adverts;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.landalin.AndroidHost;
import com.landalin.wallpaperslib.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
