package com.elnolia.wd.common.bean

import com.youdao.sdk.ydtranslate.Translate

/**
 * The property is named like the Translate type it holds, and may be null.
 */
data class VoiceListBean(
    var type: Int,
    var Translate: Translate?
) : BaseBean()
