/*
 * Data holder for head image, nickname and content strings, not extending BaseBean.
 */
package com.elnolia.wd.common.bean

data class EvaluateBean(var headimg: String,var nickname: String,var content: String)
