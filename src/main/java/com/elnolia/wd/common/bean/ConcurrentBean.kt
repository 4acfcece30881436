/*
 * Holds a from/to content pair with isSelect and isShowCheck flags, both false by default.
 */
package com.elnolia.wd.common.bean

data class ConcurrentBean(
    var fromContent: String, var toContent: String, var isSelect: Boolean = false,
    var isShowCheck: Boolean = false
) : BaseBean()
