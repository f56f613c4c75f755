/*
 * Mutable holder for one purchase order: public fields with matching getters and setters, plus a
 * toString that lists every field. Nothing validates or converts values, so callers can use either
 * the fields or the accessors and see the same state. String fields start empty rather than null,
 * amount starts at zero, and skuType starts as "inapp".
 */
package com.elrania.adtigergame.basics.info;

/**
 * 订单信息
 */

public class ElraNiaOrderInfo {
    public String productOrderId = "";
    public String goodsId = "";
    public String orderSubject = "";
    /**
     * Plain double with no currency attached; suggestCurrency is kept separately and nothing here
     * ties the two together.
     */
    public double amount = 0.0d;
    public String suggestCurrency = "";
    public String extrasParams = "";
    /**
     * Defaults to "inapp", the Play Billing type string for one-time products, until a setter call
     * replaces it.
     */
    public String skuType = "inapp";
    public String callbackURL = "";

    public ElraNiaOrderInfo() {
    }

    public double getAmount() {
        return this.amount;
    }

    public String getCallbackURL() {
        return this.callbackURL;
    }

    public String getExtrasParams() {
        return this.extrasParams;
    }

    public String getGoodsId() {
        return this.goodsId;
    }

    public String getOrderSubject() {
        return this.orderSubject;
    }

    public String getProductOrderId() {
        return this.productOrderId;
    }

    public String getSkuType() {
        return this.skuType;
    }

    public String getSuggestCurrency() {
        return this.suggestCurrency;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setOrderSubject(String orderSubject) {
        this.orderSubject = orderSubject;
    }

    public void setProductOrderId(String productOrderId) {
        this.productOrderId = productOrderId;
    }

    public void setSkuType(String skuType) {
        this.skuType = skuType;
    }

    public void setSuggestCurrency(String suggestCurrency) {
        this.suggestCurrency = suggestCurrency;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and amount is not, e.g. an amount of 4.99
        // prints as amount=4.99; a string field set to null prints as null.
        StringBuilder sb = new StringBuilder();
        sb.append("ElraNiaOrderInfo{");
        sb.append("productOrderId='").append(this.productOrderId).append('\'');
        sb.append(", goodsId='").append(this.goodsId).append('\'');
        sb.append(", orderSubject='").append(this.orderSubject).append('\'');
        sb.append(", amount=").append(this.amount);
        sb.append(", suggestCurrency='").append(this.suggestCurrency).append('\'');
        sb.append(", extrasParams='").append(this.extrasParams).append('\'');
        sb.append(", skuType='").append(this.skuType).append('\'');
        sb.append(", callbackURL='").append(this.callbackURL).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
