/*
 * Response for querySponsorInfo: the result code and extension map are fixed at construction, and
 * every other field is a mutable var with a zero, empty-string or empty-collection default.
 * Because of these defaults, a reader cannot tell a field the response left unset from a real zero
 * or empty value.
 */
package com.garvato.core.sponsor.bean

import com.yy.mobile.yyprotocol.core.Uint32

import java.util.Vector

class QuerySponsorInfoRsp(
    /**
     * 错误码
     */
    val result: Int,
    val extendInfo: Map<String, String>,
) {
    var topCid: Int = 0
    var subCid: Int = 0
    var aUid: Long = 0
    var fieldType: Int = 0
    var investorId: Int = 0

    /**
     * 自动赞助麦位状态
     */
    var seatType: Int = 0

    /**
     * 赞助数量，金额
     */
    var num: Int = 0


    /**
     * 展示数字
     */
    var showNum: Int = 0

    /**
     * 通道状态；0 - 其他人占用， 1 - 自己占用，2 - 可以抢占
     */
    var status: Int = 0

    /**
     * 是否自动打开赞助图里
     */
    var autoOpen: Int = 0
    var giftId: Int = 0
    var endTime: Long = 0    // 结束时间
    var startTime: Long = 0    // 开始时间

    /**
     * 支付类型 1:人民币;2:黄金;3:赠送金币
     */
    var payType: Int = 0
    var rank: Int = 0

    var investorName: String = "" // 投资人名字

    /**
     * 赞助图，vggurl
     */
    var giftUrl: String = "" // 赞助图地址
    var giftName: String = "" // 赠送礼物的名称

    /**
     * 赞助大图描述
     */
    var investorTitle: Vector<Map<Uint32, String>> = Vector()

    /**
     * 提示语
     */
    var hint: String = ""

    /**
     * 贴片地址
     */
    var bannerUrl: String = ""

    /**
     * 规则文案
     */
    var ruleText: String = ""

    /**
     * 关注人uid
     */
    var uidList: List<Long> = emptyList()

    /**
     * Builds a multi-line log string that starts with a newline and breaks after every three
     * fields, for example "\n result:0, extendInfo:{}, topCid:0\n subCid:0, ...". It stops at
     * investorTitle and leaves out endTime, startTime, payType, rank, hint, bannerUrl, ruleText
     * and uidList, so add any of these here if it should appear in logs.
     */
    fun toDebugString():String{
        return StringBuilder("\n").apply {
            append(" result:").append(result)
                .append(", extendInfo:").append(extendInfo)
                .append(", topCid:").append(topCid).append("\n")
                .append(" subCid:").append(subCid)
                .append(", aUid:").append(aUid)
                .append(", fieldType:").append(fieldType).append("\n")
                .append(" investorId:").append(investorId)
                .append(", investorName:").append(investorName)
                .append(", seatType:").append(seatType).append("\n")
                .append(" num:").append(num)
                .append(", showNum:").append(showNum)
                .append(", status:").append(status).append("\n")
                .append(" autoOpen:").append(autoOpen)
                .append(", giftId:").append(giftId).append(", giftUrl:").append(giftUrl).append("\n")
                .append(" giftName:").append(giftName)
                .append(", investorTitle:").append(investorTitle).append("\n")
        }.toString()
    }
}
