/*
 * Text record; @Parcelize generates its Parcelable implementation from the five constructor
 * properties.
 */
package com.elnolia.wd.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecordBean(

    var originalText: String,
    var translatedText: String,
    var contentUrl: String,
    var bookmark: Int,
    var id: Long,

) : Parcelable
