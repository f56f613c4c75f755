package com.sdk.elrania;

import java.util.Map;

public interface OnSdkCallBack {

    /**
     * productDis maps SKU ID to symbol plus price. currencyCode is the first SKU's currency code,
     * or empty when no SKUs were returned.
     */
    void onQueryProductsResult(Map<String, String> productDis, String currencyCode);

}
