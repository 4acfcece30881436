/*
 * Plain holder for the protocolButton, protocolContent and protocolTitle strings, which
 * ReminderForRecurringDeductionsBean nests as protocolData. All three start null, and the setters
 * accept any value, empty or null.
 */
package com.elnolia.wd.common.bean;

public class ProtocolDataBean {
    private String protocolButton;
    private String protocolContent;
    private String protocolTitle;

    public String getProtocolButton() {
        return protocolButton;
    }

    public String getProtocolContent() {
        return protocolContent;
    }

    public String getProtocolTitle() {
        return protocolTitle;
    }

    public void setProtocolButton(String protocolButton) {
        this.protocolButton = protocolButton;
    }

    public void setProtocolContent(String protocolContent) {
        this.protocolContent = protocolContent;
    }

    public void setProtocolTitle(String protocolTitle) {
        this.protocolTitle = protocolTitle;
    }
}
