/*
 * Holds service and display settings, where isShowRefund and isShowSubscription default to 0 when
 * omitted.
 */
package com.elnolia.wd.common.bean

data class UserConfig(
    var isPhoneService: Int,
    var serviceContent: String,
    var isShowRefund: Int = 0,
    var isShowSubscription: Int = 0,
    var serviceTime: String
) : BaseBean()
