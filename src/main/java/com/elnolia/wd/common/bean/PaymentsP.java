/*
 * Holds what a payment call takes or returns: a payType selector, a PaymentResponse, an orderInfo
 * string and seven string parameters, plus BaseBean's fields. Accessors read and write their
 * fields directly.
 */
package com.elnolia.wd.common.bean;

import payment.PaymentResponse;

public class PaymentsP extends BaseBean {


    /**
     * payType defaults to 0, and resp and orderInfo default to null, because none of them has an
     * initializer.
     */
    private int payType;
    private PaymentResponse resp;
    private String orderInfo;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getPackage_value() {
        return package_value;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public int getPayType() {
        return payType;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public PaymentResponse getResp() {
        return resp;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setPackage_value(String package_value) {
        this.package_value = package_value;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setResp(PaymentResponse resp) {
        this.resp = resp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * These seven fields start as empty strings, so their getters return "" rather than null
     * unless a caller passes null to a setter. They are declared after the methods, which Java
     * allows because field order does not affect access.
     */
    private String appid="";
    private String noncestr="";
    private String partnerid="";
    private String prepayid="";
    private String timestamp="";
    private String sign="";
    private String package_value="";
}
