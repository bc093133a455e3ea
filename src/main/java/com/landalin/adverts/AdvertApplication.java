/*
 * Activates Yandex Metrica with activity auto-tracking when the application starts. It then
 * initializes the Yandex and Google mobile ads SDKs and creates the AppOpenManager, keeping it in
 * a static field for the life of the process.
 */
package com.landalin.adverts;

import android.app.Application;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;

public class AdvertApplication extends Application {

    private static AppOpenManager appOpenManager;
    private static final String YANDEX_MOBILE_ADS_TAG = "YandexMobileAds";

    @Override
    public void onCreate() {
        super.onCreate();
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(getString(R.string.adfox_api_key)).build();

        YandexMetrica.activate(getApplicationContext(), config);
        // Отслеживание активности пользователей.
        YandexMetrica.enableActivityAutoTracking(this);
        initAds();
    }

    private void initAds(){
        MobileAds.initialize(this, new InitializationListener() {
            @Override
            public void onInitializationCompleted() {
                Log.d(YANDEX_MOBILE_ADS_TAG, "SDK initialized");
            }
        });

        try {

            // From Android P a WebView data directory cannot be shared by several processes, so
            // any process other than the main one gets its own suffix before the ads create
            // WebViews.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                String processName = getProcessName();
                if (!getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }

            // Both Error and Exception are caught, so an SDK initialization failure is logged
            // instead of stopping application start.
            com.google.android.gms.ads.MobileAds.initialize(this, initializationStatus -> Log.e("initializationStatus= ", "INIT"));
        } catch(Error error) {
            Log.e("ERROR= ", error.getMessage());
        } catch (Exception e) {
            Log.e("ERROR= ", e.getMessage());
        }


        appOpenManager = new AppOpenManager(this);
        Log.e("MYAPLICATION", "START");

    }

}
