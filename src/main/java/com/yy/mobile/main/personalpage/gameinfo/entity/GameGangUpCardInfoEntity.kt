/*
 * Gson-mapped record of one saved game card, Serializable so it can be passed as a whole. Only
 * gameId is non-null. configList holds the card's stored configuration results as strings, and the
 * Kotlin name subHeader reads the JSON key subheader.
 */
package com.yy.mobile.main.personalpage.gameinfo.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GameGangUpCardInfoEntity(
    /**
     * 游戏ID
     */
    @SerializedName("gameId")
    val gameId: Int,

    /**
     * 游戏名称
     */
    @SerializedName("gameName")
    val gameName: String?,

    /**
     * 游戏ICON
     */
    @SerializedName("gameIcon")
    val gameIcon: String?,

    /**
     * 副标题
     */
    @SerializedName("subheader")
    val subHeader: String?,

    /**
     * 名片存储的配置结果
     */
    @SerializedName("configList")
    val configList: List<String>?
) : Serializable
