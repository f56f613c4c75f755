// Stand-in for Google Mobile Ads (an ad service; not served here).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
