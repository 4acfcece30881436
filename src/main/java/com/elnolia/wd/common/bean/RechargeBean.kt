/*
 * Holds one recharge product's prices, texts, validity, renewal flag and nested reminder bean as
 * mutable data-class fields.
 */
package com.elnolia.wd.common.bean

/**
 * Only is_selected has a default, so callers must pass every other field; the generated equals and
 * hashCode include is_selected, so toggling it changes equality.
 */
data class RechargeBean(
    var id: Long,
    var productTag: String,
    var name: String,
    var discountPrice: Double,
    var originalPrice: Double,
    var productExplain: String,
    var description: String,
    var descriptionExt: String,
    var endTime: Long,
    var tipContent: String,
    var vipTime: String,
    var validDays: Int,
    var is_selected: Boolean = false,
    var contenext4: String,
    var renewEnabled: Int,
    var fiveWindowButtonContent: String,
    var fiveWindowImg: String,
    var fiveWindowTip: String,
    var showReminderForRecurringDeductions: Int,
    var reminderForRecurringDeductions: ReminderForRecurringDeductionsBean
)
