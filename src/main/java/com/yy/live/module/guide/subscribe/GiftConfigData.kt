/*
 * Holds a gift's status, id, count and type.
 */
package com.yy.live.module.guide.subscribe

data class GiftConfigData (
    val status: Int,
    val giftId: Long,
    val giftNum: Long,
    val type: Int
)
