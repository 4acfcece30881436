/*
 * Holds an appid and secret pair, and unlike the other beans shown, it does not extend BaseBean.
 */
package com.elnolia.wd.common.bean

data class WeChatConfig(
    var appid: String,
    var secret: String,
)
