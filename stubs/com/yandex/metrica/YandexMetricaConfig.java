// Stand-in for Yandex Metrica (com.yandex.android:mobmetricalib), which no registry here serves:
// a configuration, which nothing reads.
package com.yandex.metrica;

public class YandexMetricaConfig {

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder();
    }

    public static class Builder {

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig();
        }
    }
}
