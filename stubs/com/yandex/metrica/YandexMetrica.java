// Stand-in for Yandex Metrica (com.yandex.android:mobmetricalib), which no registry here serves:
// an analytics service that reports nothing.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

public class YandexMetrica {

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
    }

    public static void enableActivityAutoTracking(Application application) {
    }
}
