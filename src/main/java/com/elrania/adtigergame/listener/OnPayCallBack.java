package com.elrania.adtigergame.listener;

/**
 * 描述：支付回调
 */

public interface OnPayCallBack {
    /**
     * Success passes the goods id and extra params. Failure and cancel pass a message in their
     * place.
     */
    void onPaySuccess(String orderId, String orderNo, String goodsId, String extraParams);
    void onPayFailed(String orderId, String orderNo, String msg);
    void onPayCancel(String orderId, String orderNo, String msg);
}
