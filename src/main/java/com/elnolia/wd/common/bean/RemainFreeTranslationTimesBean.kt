/*
 * Bundles a count, its description and an Int-coded availability flag into one BaseBean.
 */
package com.elnolia.wd.common.bean

data class RemainFreeTranslationTimesBean(
    /*剩余翻译次数*/
    var freeTimes: Int,
    /*次数描述*/
    var freeDesc: String,
    /*是否拥有次数*/
    var hasFreeTimes: Int
) : BaseBean()
