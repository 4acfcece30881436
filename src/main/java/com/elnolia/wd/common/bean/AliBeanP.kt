/*
 * Data holder pairing an auth info string with an order info string.
 */
package com.elnolia.wd.common.bean

data class AliBeanP(var authInfo: String,var orderInfo: String) : BaseBean()
