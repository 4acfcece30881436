/*
 * Pairs an audio URL with an ImageView that may be null.
 */
package com.elnolia.wd.common.bean

import android.widget.ImageView

data class VoiceReadBean(
    var view: ImageView?,
    var audioUrl: String
) : BaseBean()
