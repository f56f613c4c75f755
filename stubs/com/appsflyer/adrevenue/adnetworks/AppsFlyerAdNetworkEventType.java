// Stand-in for AppsFlyer ad revenue's event types (not served here).
package com.appsflyer.adrevenue.adnetworks;

public enum AppsFlyerAdNetworkEventType {
    APP_OPEN, BANNER, INTERSTITIAL, REWARDED
}
