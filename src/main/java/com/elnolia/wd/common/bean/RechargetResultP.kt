/*
 * Pairs a nullable map of string results with a non-null payInfo string.
 */
package com.elnolia.wd.common.bean

data class RechargetResultP(
    var result: Map<String, String>?,
    var payInfo: String,
)
