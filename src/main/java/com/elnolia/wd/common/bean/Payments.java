/*
 * Carries payment and contract status values on top of BaseBean's fields. Each getter and setter
 * touches only its own field, so nothing ties the fields together or checks their ranges.
 */
package com.elnolia.wd.common.bean;

public class Payments extends BaseBean {

    /**
     * The six int fields read as 0 until set, and a caller cannot tell that apart from a stored 0.
     */
    private int isAuthZfb;
    private int isNewUser;
    private int discount;
    /**
     * contract_id and contract_source stay null until set, so code that dereferences them must
     * check first.
     */
    private String contract_id;
    private int contract_status;
    private String contract_source;
    private int renewal_status;
    /**
     * Kept as an int, so any value assigned must fit in 32 bits; no unit conversion happens here.
     */
    private int pay_success_time;

    public String getContract_id() {
        return contract_id;
    }

    public String getContract_source() {
        return contract_source;
    }

    public int getContract_status() {
        return contract_status;
    }

    public int getDiscount() {
        return discount;
    }

    public int getIsAuthZfb() {
        return isAuthZfb;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public int getPay_success_time() {
        return pay_success_time;
    }

    public int getRenewal_status() {
        return renewal_status;
    }

    public void setContract_id(String contract_id) {
        this.contract_id = contract_id;
    }

    public void setContract_source(String contract_source) {
        this.contract_source = contract_source;
    }

    public void setContract_status(int contract_status) {
        this.contract_status = contract_status;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setIsAuthZfb(int isAuthZfb) {
        this.isAuthZfb = isAuthZfb;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setPay_success_time(int pay_success_time) {
        this.pay_success_time = pay_success_time;
    }

    public void setRenewal_status(int renewal_status) {
        this.renewal_status = renewal_status;
    }
}
