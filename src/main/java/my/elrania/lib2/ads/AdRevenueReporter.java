/*
 * Sends one ad revenue record to AppsFlyer per call, unless AdSwitchManager has reporting switched
 * off. Both methods build a string map of country, ad unit and ad type, and the second adds a
 * placement; the caller's network name, a currency and the value are passed alongside, with the
 * mediation network fixed to Google AdMob.
 */
package my.elrania.lib2.ads;

import android.app.Activity;
import android.util.Log;

import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;

import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public class AdRevenueReporter {

    public static volatile AdRevenueReporter instance = null;

    public static AdRevenueReporter getInstance() {
        if (instance == null) {
            synchronized (AdRevenueReporter.class) {
                if (instance == null) {
                    instance = new AdRevenueReporter();
                }
            }
        }
        return instance;
    }

    public AdRevenueReporter() {
    }

    public void reportAdRevenue(Activity activity, String adUnitId, String adType, String mediationNetwork, String googleCurrencyCode, Double adValue) {
        // Checked first, so when reporting is off nothing else runs, not even the locale lookup.
        if (!AdSwitchManager.getInstance().isReportEnabled()) {
            Log.i("ElraNiaAdSDK", "开关 关闭，不上报");
            return;
        }
        // Country comes from the activity's configured locale, for example "US" for an en_US
        // locale; it is an empty string when the locale has no country.
        String countryCode = activity.getResources().getConfiguration().locale.getCountry();

        Map<String, String> extraParam = new HashMap<String, String>();
        extraParam.put("country", countryCode);
        extraParam.put("ad_unit", adUnitId);
        extraParam.put("ad_type", adType);

        // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO 4217
        // currency, so the caller's currency code must be valid.
        AppsFlyerAdRevenue.logAdRevenue(mediationNetwork, MediationNetwork.googleadmob,
                Currency.getInstance(googleCurrencyCode), adValue, extraParam);
    }

    public void reportAdRevenueWithPlacement(Activity activity, String adUnitId, String adType, String placement, String mediationNetwork, String googleCurrencyCode,
                                             Double adValue) {
        if (!AdSwitchManager.getInstance().isReportEnabled()) {
            Log.i("ElraNiaAdSDK", "开关 关闭，不上报");
            return;
        }
        String countryCode = activity.getResources().getConfiguration().locale.getCountry();

        Map<String, String> extraParam = new HashMap<String, String>();
        extraParam.put("country", countryCode);
        extraParam.put("ad_unit", adUnitId);
        extraParam.put("ad_type", adType);
        extraParam.put("placement", placement);

        AppsFlyerAdRevenue.logAdRevenue(mediationNetwork, MediationNetwork.googleadmob,
                Currency.getInstance(googleCurrencyCode), adValue, extraParam);
    }
}
