/*
 * Holds a title, a button string and an ordered list of RuleDescriptionContentItemBean entries;
 * ReminderForRecurringDeductionsBean nests it as ruleDescription.
 */
package com.elnolia.wd.common.bean;

import java.util.List;

public class RuleDescriptionBean {
    private String ruleDescriptionButton;
    private List<RuleDescriptionContentItemBean> ruleDescriptionContent;
    private String ruleDescriptionTitle;

    public String getRuleDescriptionButton() {
        return ruleDescriptionButton;
    }

    public List<RuleDescriptionContentItemBean> getRuleDescriptionContent() {
        return ruleDescriptionContent;
    }

    public String getRuleDescriptionTitle() {
        return ruleDescriptionTitle;
    }

    public void setRuleDescriptionButton(String ruleDescriptionButton) {
        this.ruleDescriptionButton = ruleDescriptionButton;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to that list show through
     * getRuleDescriptionContent. Null is accepted and returned as is.
     */
    public void setRuleDescriptionContent(List<RuleDescriptionContentItemBean> ruleDescriptionContent) {
        this.ruleDescriptionContent = ruleDescriptionContent;
    }

    public void setRuleDescriptionTitle(String ruleDescriptionTitle) {
        this.ruleDescriptionTitle = ruleDescriptionTitle;
    }
}
