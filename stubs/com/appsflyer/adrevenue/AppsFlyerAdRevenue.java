// Stand-in for AppsFlyer ad revenue (not served here): it sends nothing, and keeps each report
// made after initialize in a list that a run can read.
package com.appsflyer.adrevenue;

import android.app.Application;

import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Map;

public class AppsFlyerAdRevenue {
    public static AppsFlyerAdRevenue instance;
    /** Each report as {monetization network, mediation network, currency, revenue, extra params}. */
    public static final List<Object[]> reports = new ArrayList<>();
    public final Application application;

    private AppsFlyerAdRevenue(Application application) {
        this.application = application;
    }

    public static void initialize(AppsFlyerAdRevenue adRevenue) {
        instance = adRevenue;
    }

    public static void logAdRevenue(String monetizationNetwork, MediationNetwork mediationNetwork, Currency currency,
                                    Double revenue, Map<String, String> extraParams) {
        if (instance != null) {
            reports.add(new Object[]{monetizationNetwork, mediationNetwork, currency, revenue, extraParams});
        }
    }

    public static class Builder {
        private final Application application;

        public Builder(Application application) {
            this.application = application;
        }

        public AppsFlyerAdRevenue build() {
            return new AppsFlyerAdRevenue(application);
        }
    }
}
