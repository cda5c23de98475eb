/*
 * Request passed to setSponsorInfo. modeType is set through the constructor, and the other fields
 * are Uint32 values that all start at Uint32(0). A caller assigns them one by one before the call,
 * so any field left alone is sent as zero. toString prints all nine fields, modeType included, for
 * logging.
 */
package com.garvato.core.sponsor.bean

import com.yy.mobile.yyprotocol.core.Uint32

class SetSponsorInfoReq (
    /**
     * 模式，竖屏状态、挂件、底部
     */
    var modeType: Int
) {
    /**
     * 赞助类型，Const_ItemType枚举，当前是 builder 模式, 外部使用的时候需要 xxx.fieldType = Uint32(1)
     */
    var fieldType: Uint32 = Uint32(0)
    var investorId: Uint32 = Uint32(0)
    var seatType: Uint32 = Uint32(0)  // 自动赞助麦位状态
    var num: Uint32 = Uint32(0)
    var showNum: Uint32 = Uint32(0)  // 展示数字
    var status: Uint32 = Uint32(0)  // channel 状态
    var autoOpen: Uint32 = Uint32(0)  // 麦上打开
    var giftId: Uint32 = Uint32(0)

    override fun toString(): String {
        return "SetSponsorInfoReq(fieldType=$fieldType, investorId=$investorId, seatType=$seatType, num=$num, showNum=$showNum," +
                " status=$status, autoOpen=$autoOpen, giftId=$giftId, modeType=$modeType)"
    }
}
