/*
 * Pairs a Language value with an integer type as a BaseBean.
 */
package com.elnolia.wd.common.bean

import language.Language

data class LanguageBean(
    var language: Language,
    var type: Int
) : BaseBean()
