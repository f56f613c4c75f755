// Stand-in for Google Play Billing 4.x (needs the Play Store; not served here).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
