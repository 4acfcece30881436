/*
 * Groups one ProtocolDataBean and one RuleDescriptionBean into a single object. It does not extend
 * BaseBean, and both parts stay null until set.
 */
package com.elnolia.wd.common.bean;

public class ReminderForRecurringDeductionsBean {
    private ProtocolDataBean protocolData;
    private RuleDescriptionBean ruleDescription;

    public ProtocolDataBean getProtocolData() {
        return protocolData;
    }

    public RuleDescriptionBean getRuleDescription() {
        return ruleDescription;
    }

    public void setProtocolData(ProtocolDataBean protocolData) {
        this.protocolData = protocolData;
    }

    public void setRuleDescription(RuleDescriptionBean ruleDescription) {
        this.ruleDescription = ruleDescription;
    }
}
