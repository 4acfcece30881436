package com.elnolia.wd.common.bean

import com.youdao.sdk.ydtranslate.Translate

/**
 * translate may be null.
 */
data class VoiceListBean(
    var type: Int,
    var translate: Translate?
) : BaseBean()
