/*
 * One payment option: a type code, a name, an icon string and a mutable selection flag.
 */
package com.elnolia.wd.common.bean

data class PaymentChannel (
     var payType: Int,
     var name: String,
     var icon: String,
     var isSelect: Boolean
)
