/*
 * Carries renewal settings on top of BaseBean's fields: six strings, including packagePrice and
 * expirationDate, and two int status values. Each accessor simply reads or writes its own field.
 */
package com.elnolia.wd.common.bean;

public class RenewSettingBean extends BaseBean {

    /**
     * Price and date are kept as strings, so no parsing, format check or arithmetic happens here;
     * whatever text is set comes back unchanged.
     */
    private String packagePrice;
    private String paymentMethod;
    private String expirationDate;
    private String deductionMethod;
    /**
     * agreementNo, like the other strings, stays null until set.
     */
    private String agreementNo;
    private String vipPrivileges;
    /**
     * Both int fields default to 0 when never set, so a 0 cannot be told apart from a missing
     * value.
     */
    private int subscriptionStatus;
    private int notRefundOrders;

    public String getAgreementNo() {
        return agreementNo;
    }

    public String getDeductionMethod() {
        return deductionMethod;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public int getNotRefundOrders() {
        return notRefundOrders;
    }

    public String getPackagePrice() {
        return packagePrice;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public int getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public String getVipPrivileges() {
        return vipPrivileges;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }

    public void setDeductionMethod(String deductionMethod) {
        this.deductionMethod = deductionMethod;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setNotRefundOrders(int notRefundOrders) {
        this.notRefundOrders = notRefundOrders;
    }

    public void setPackagePrice(String packagePrice) {
        this.packagePrice = packagePrice;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setSubscriptionStatus(int subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public void setVipPrivileges(String vipPrivileges) {
        this.vipPrivileges = vipPrivileges;
    }
}
