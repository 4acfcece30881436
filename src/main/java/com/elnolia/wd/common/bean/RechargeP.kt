/*
 * Recharge page data extending BaseBean; the three trailing Int fields default to -1, 0 and 0, so
 * callers may omit them.
 */
package com.elnolia.wd.common.bean

data class RechargeP(
    var backgroundUrl: String,
    var privileges: List<PrivilegeBean>,
    var reviews: List<EvaluateBean>,
    var showPage: Int,
    var products: List<RechargeBean>,
    var defaultSelected: Int,
    var bannerList: List<String>,
    var showBannerPage: Int = -1,
    var fourShowWindow: Int = 0,
    var fiveShowWindow: Int = 0,
) : BaseBean()
