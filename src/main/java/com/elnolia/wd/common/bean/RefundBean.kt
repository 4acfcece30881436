/*
 * Serializable refund data; outTradeNo is read-only, while cashFee and orderStatus can be
 * reassigned.
 */
package com.elnolia.wd.common.bean

import java.io.Serializable

data class RefundBean(
    val outTradeNo: String,
    var cashFee: String,
    var orderStatus: Int,
) : Serializable
