/*
 * Receives, as one list, the Play Billing product details found by a product query.
 */
package com.elrania.adtigergame.listener;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * 描述：查询可售商品信息回调
 */

public interface OnQueryProductsCallBack {
    public void onResult(List<SkuDetails> skuDetails);
}
