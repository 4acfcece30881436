/*
 * Holds one dialog offer's display flag, texts, image strings, end time, product and nullable list
 * of payment channels.
 */
package com.elnolia.wd.common.bean

data class NewlywedsOnlyBean(
    var isShowDialog:Int,
    var title:String,
    var endTime:Long,
    var content:String,
    var content_img:String,
    var payChannels:MutableList<PaymentChannel>?,
    var tip_img:String,
    var product: RechargeBean?,
    var defaultChannelPos:Int
):BaseBean()
