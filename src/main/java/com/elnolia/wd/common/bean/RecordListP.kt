/*
 * One page of RecordBean entries, with its page number and the total page count.
 */
package com.elnolia.wd.common.bean

data class RecordListP(

    var content: List<RecordBean>,
    var pageNumber: Int,
    var totalPages: Int,
) : BaseBean()
