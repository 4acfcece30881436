/*
 * Wraps a list of RefundBean entries, under userOrder, as one BaseBean.
 */
package com.elnolia.wd.common.bean

data class RefundP(
    var userOrder: List<RefundBean>
) : BaseBean()
