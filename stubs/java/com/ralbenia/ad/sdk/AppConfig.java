/* Stand-in for the banner ad network's SDK (not rebuilt here): it lets the vendored ad code
 * compile and run, and serves no ad. */
package com.ralbenia.ad.sdk;

/**
 * The app's ad settings from its manifest, kept for the life of the process.
 */
public final class AppConfig {
    private static String appKey;
    private static boolean testMode;

    public static boolean isConfigured() {
        return appKey != null;
    }

    public static void saveConfig(String key, boolean test, boolean useCache) {
        appKey = key;
        testMode = test;
    }

    /** The network's own server is not used. */
    public static void setServer(String httpHost, String adDb) {
    }

    public static String getAppKey() {
        return appKey;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static void loadFromPrefs() {
    }
}
