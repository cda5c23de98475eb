/*
 * Holds begin and interval timing strings for three gift icon animation scenes, filled from a map
 * keyed by scene name.
 */
package com.yy.live.module.giftmodule.config

import com.google.gson.annotations.SerializedName

/**
 * 礼物动画配置
 */
class GiftIconAnimData {
    var hotGift: TimeItem? = null
    var sceneBag: TimeItem? = null
    var gift: TimeItem? = null

    /**
     * Looks up the fixed keys "hotgift", "scenebag" and "gift", so any other key is ignored and an
     * absent key sets that field to null.
     */
    fun parseResources(time: Map<String, TimeItem>) {
        hotGift = time["hotgift"]
        sceneBag = time["scenebag"]
        gift = time["gift"]
    }

    override fun toString(): String {
        return "GiftIconAnimConfig{" +
                "hotGift='" + hotGift + '\'' +
                "sceneBag='" + sceneBag + '\'' +
                "gift='" + gift + '\'' +
                '}'
    }

    data class TimeItem(
        @SerializedName("begin")
        var begin: String = "",
        @SerializedName("interval")
        var interval: String = ""
    )
}
