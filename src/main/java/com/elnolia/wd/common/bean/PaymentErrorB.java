/*
 * Four public string fields with no accessors; toString joins them into single-quoted, JSON-like
 * text, printing unset fields as 'null' and inserting values as they are.
 */
package com.elnolia.wd.common.bean;

public class PaymentErrorB {

    /**
     * common_code :
     * pay_type :
     * error_code :
     * error_string :
     */

    public String common_code;
    public String pay_type;
    public String error_code;
    public String error_string;

    @Override
    public String toString() {
        return "{" +
                "'common_code':'" + common_code + '\'' +
                ", 'pay_type':'" + pay_type + '\'' +
                ", 'error_code':'" + error_code + '\'' +
                ", 'error_string':'" + error_string + '\'' +
                '}';
    }
}
