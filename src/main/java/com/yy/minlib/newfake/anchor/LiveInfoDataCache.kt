/*
 * Holds the latest channel info, a triple of channel type, anchor info and official info, in a
 * process-wide singleton so other code can rebuild display data without the view model. The view
 * model writes it through info on each business data update and wipes it in clear when the view
 * model is cleared. Until it is written, both builders return a placeholder model with an empty
 * header URL and a zero count.
 */
package com.yy.minlib.newfake.anchor

import com.yy.minlib.newfake.data.NewTPAnchorInfo
import com.yy.minlib.newfake.data.NewTPOfficialInfo

object LiveInfoDataCache {

    /**
     * Null means no data has arrived yet or clear() has run. first is the channel type, and 1
     * selects the official branch in the builders.
     */
    private var infoTriple: Triple<Int, NewTPAnchorInfo, NewTPOfficialInfo>? = null

    var statusText = ""

    var info: Triple<Int, NewTPAnchorInfo, NewTPOfficialInfo>?
        get() = infoTriple
        set(value) {
            infoTriple = value
        }

    fun createEmptyOfficialInfo() = NewTPOfficialInfo(
        "",
        "",
        "",
        "",
        0,
        0,
        0,
        0,
        ArrayList(),
        "",
        "",
        ""
    )

    fun buildAnchorAreaData(
        islazy: Boolean = false
    ): AnchorInfoAreaData {
        // Flagged as minilib, unlike buildAreaData, so the owner view records that flag when it
        // binds this data.
        val data = AnchorInfoAreaData("主播正在路上", "", 0, isAycFrame = islazy, isminilib = true)
        val triple = infoTriple ?: return data
        // Only anchor channels fill fields here, from the anchor info. An official channel (type 1)
        // returns the placeholder even when data is cached.
        if (triple.first != 1) {
            data.anchorNick = triple.second.nick
            data.headerUrl = triple.second.avatar
            data.onlineCount = triple.second.heatValue
            data.isOfficial = false
        }
        return data
    }

    /**
     * 根据缓存的频道数据构建UI展示数据
     */
    fun buildAreaData(
        isAycFrame: Boolean = false
    ): AnchorInfoAreaData {
        val data = AnchorInfoAreaData("主播正在路上", "", 0, isAycFrame, false)
        val triple = infoTriple ?: return data
        // Type 1 takes name, heat, background and both wide and narrow pictures from the official
        // info. Every other type, including 0, uses the anchor nick, avatar and heat value.
        if (triple.first == 1) {
            data.anchorNick = triple.third.name
            data.onlineCount = triple.third.hot
            data.isOfficial = true
            data.officialBgUrl = triple.third.baiDuPicture
            data.widePic = triple.third.widePic
            data.narrowPic = triple.third.narrowPic
        } else {
            data.anchorNick = triple.second.nick
            data.headerUrl = triple.second.avatar
            data.onlineCount = triple.second.heatValue
            data.isOfficial = false
        }
        return data
    }

    /**
     * 明确当前是否有开播信息
     */
    fun isLive(): Boolean {
        return infoTriple != null && infoTriple!!.first == 1
    }

    fun getOfficialInfo(): NewTPOfficialInfo? {
        return infoTriple?.third
    }

    fun clear() {
        infoTriple = null
        statusText = ""
    }
}
