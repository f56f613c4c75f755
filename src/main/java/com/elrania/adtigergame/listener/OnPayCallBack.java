package com.elrania.adtigergame.listener;

/**
 * 描述：支付回调
 */

public interface OnPayCallBack {
    /**
     * Only success passes an order time. Failure and cancel pass ids and a message.
     */
    void onPaySuccess(String orderId, String productId, String orderTime, String msg);
    void onPayFailed(String orderId, String productId, String msg);
    void onPayCancel(String orderId, String productId, String msg);
}
