/*
 * One entry of RuleDescriptionBean's list, pairing a ruleDetail string with a ruleDetailContent
 * string; both start null and are stored exactly as given.
 */
package com.elnolia.wd.common.bean;

public class RuleDescriptionContentItemBean {
    private String ruleDetail;
    private String ruleDetailContent;

    public String getRuleDetail() {
        return ruleDetail;
    }

    public String getRuleDetailContent() {
        return ruleDetailContent;
    }

    public void setRuleDetail(String ruleDetail) {
        this.ruleDetail = ruleDetail;
    }

    public void setRuleDetailContent(String ruleDetailContent) {
        this.ruleDetailContent = ruleDetailContent;
    }
}
