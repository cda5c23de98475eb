/*
 * Holds the lucky-gift turntable configuration: level progress with its reward items, the wheel
 * layouts, banner, heart-bless and win-notice display settings, gift icon and name lookups keyed
 * by gift id, and a config version, random key and extension map. Each section is a plain mutable
 * property. Nullable sections stay null until assigned, and the list, string and map fields start
 * empty.
 */
package com.yy.mobile.ui.turntableV3

import org.json.JSONObject

/**
 * 幸运礼物关卡有效配置
 */
class TurnTableInfoV3 {
    /**
     * 关卡心意值，配置
     */
    data class LuckyInfoItem(
            val value : Int ,
            val giftId : Int ,
            val rewardNum : Int ,
            val tips : String
    )
    /**
     * Every field has a default, so LuckyInfos() builds an empty state with 0/0 progress and no
     * items. Nothing here ties curProgress to maxProgress or to the items.
     */
    data class LuckyInfos(
            val curProgress : Int = 0 ,
            val maxProgress : Int = 0 ,
            val items : List<LuckyInfoItem> = listOf()
    )

    /**
     * 大转盘配置
     */
    data class TableCfgItem(
            val showId : Int ,     //礼物显示的位置
            val giftId : Int ,      //礼物ID
            val giftNum : Int ,      //礼物数量
            val tips : String
    )
    /**
     * Unlike the other configs it has no defaults, so type, times and items must always be
     * supplied.
     */
    data class TableCfgInfo(val type : Int ,val times : Int ,val items : List<TableCfgItem>)

    /**
     * 大转盘中的横幅配置信息
     */
    data class BannerInfo(
            val noticeUrl : String= "" ,
            val windowCfg : String = "" ,
            val timeout : Int = 0
    )


    /**
     * 心意值收集配置信息
     */
    data class HeartBlessInfo(
            val uniqueKey : String= "" ,
            val desc : String=""  ,
            val selfDesc : String= "" ,
            val timeCount: Long = 0 ,
            val topChid : Long  = 0 ,
            val subChid : Long = 0  ,
            val iconUrl : String = "" ,
            val propsName : String = "",
            val propsId : Int = 0 ,
            val propsStyleIUrlPre : String = "" ,
            val newIconUrl : String
    )

    /**
     * 中奖消息收集信息，用于配置展示一些中奖描述等
     */
    data class WinBcNoticeInfo(
            val uniqueKey : String = "" ,
            val desc : String= ""
    )
    /**
     *关卡的信息
     */
    var luckyInfo: LuckyInfos? = null


    /**
     * 大转盘中的横幅配置信息
     */
    var bannerCfg:BannerInfo? =null

    /**
     * 心意值收集配置信息
     */
    var heartBlessInfo: HeartBlessInfo? = null

    /**
     * 中奖消息的显示配置
     */
    var winBcNoticeInfo : WinBcNoticeInfo? = null

    /**
     * 存储所有礼物图标对应的key与Url
     * Key 为礼物的id值
     * Value 就是对应的礼物Icon图标的Url
     */
    var giftIconJsonObj :JSONObject?= null

    /**
     * 存储所有礼物图标对应的key与name。key为礼物的id值、value为礼物的描述
     */
    var giftNameJsonObj:JSONObject? = null

    /**
     * 炼金房key信息
     */
    var alchemistRoomKeyInfo : TurnTableV3Protocol.AlchemistRoomKeyInfo?= null
    /**
     * 大转盘的配置信息
     */
    var turnTableCfg: List<TableCfgInfo> = listOf()

    /**
     * 配置版本
     */
    var cfgVer: String = ""

    /**
     * 随机的key
     */
    var randomKey: String = ""

    /**
     * 扩展
     */
    var extendInfo: Map<String, String> = emptyMap()

    /**
     * TurnTableInfoV3 is not a data class, so this override gives readable log output. The nested
     * data classes print their own fields, and each JSONObject prints as JSON text.
     */
    override fun toString(): String {
        return "TurnTableInfoV3(luckyInfo=$luckyInfo, turnTableCfg=$turnTableCfg, bannerCfg=$bannerCfg, heartBlessInfo=$heartBlessInfo, winBcNoticeInfo=$winBcNoticeInfo, cfgVer='$cfgVer', giftIconJsonObj=$giftIconJsonObj, giftNameJsonObj=$giftNameJsonObj, randomKey='$randomKey', extendInfo=$extendInfo, alchemistRoomKeyInfo=$alchemistRoomKeyInfo)"
    }
}
