/*
 * Plain data for one gift cell: its id, its name, its icon URL and an optional caption.
 */
package com.yy.mobile.plugin.livebasebiz.sponsor.gift

class GiftSelectModel(
    val giftId : Int,
    val giftName : String,
    val giftUrl : String,
    val giftDesc : String = ""
)
