/*
 * Carries an order returned for a payment: order id, callback and notify values, price and count
 * as strings, a pay-way code as an int, a web channel URL and an extension. Only extension has a
 * default, so a fresh instance reports extension as "" while the other strings are null and payWay
 * is 0.
 */
package com.n7277p.sdk.bean;

public class OrderResultBean {
    private String callBack;
    private String notifyUrl;
    private String order;
    /**
     * The only numeric field; if it is never set it stays 0.
     */
    private int payWay;
    /**
     * Price and count are kept as text and not parsed or validated here, so callers that convert
     * them must handle malformed values.
     */
    private String product_count;
    private String product_price;
    private String url_web_channel;
    /**
     * Starts as "" so readers do not get null unless setExtension(null) is called.
     */
    private String extension = "";

    public String getCallBack() {
        return this.callBack;
    }

    public String getExtension() {
        return this.extension;
    }

    public String getNotifyUrl() {
        return this.notifyUrl;
    }

    public String getOrder() {
        return this.order;
    }

    public int getPayWay() {
        return this.payWay;
    }

    public String getProduct_count() {
        return this.product_count;
    }

    public String getProduct_price() {
        return this.product_price;
    }

    public String getUrl_web_channel() {
        return this.url_web_channel;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public void setProduct_count(String product_count) {
        this.product_count = product_count;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public void setUrl_web_channel(String url_web_channel) {
        this.url_web_channel = url_web_channel;
    }

    @Override
    public String toString() {
        // Fields print in a different order from their declaration; a new instance gives
        // OrderResult{order='null', extension='', ... payWay=0 ...}.
        return "OrderResult{" +
                "order='" + order + '\'' +
                ", extension='" + extension + '\'' +
                ", callBack='" + callBack + '\'' +
                ", product_price='" + product_price + '\'' +
                ", product_count='" + product_count + '\'' +
                ", notifyUrl='" + notifyUrl + '\'' +
                ", payWay=" + payWay +
                ", url_web_channel='" + url_web_channel + '\'' +
                '}';
    }
}
