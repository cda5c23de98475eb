/*
 * Decodes the reply to the channel hot-chat query. unString reads the scalar fields in a fixed
 * order, then the list of member maps and the extend map. It then turns each member map into a
 * HotChatSeatInfo in seatList, so seatList is built from both listMembers and extendInfo.
 */
package com.garvato.core.hotchat

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint64
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.protos.EntProtocolAdapter

/**
 * 查询频道热聊信息应答
 */

class PQryChnPlayingInfoRsp : EntProtocolAdapter(serviceId, hotChatUri14) {

    var result: Uint32? = null// 返回码
    var status: Uint32? = null// 频道状态
    var anchorId: Uint64? = null// 主播ID
    var topCid: Uint32? = null// 顶级频道id
    var subCid: Uint32? = null// 子频道ID
    var needApply: Uint32? = null// 是否需要申请
    var needIdentity: Uint32? = null// 是否需要身份
    var allowUserGift: Uint32? = null// 是否允许用户送礼
    var timeStamp: Uint64? = null// 时间戳
    var topic: String? = null// 话题
    val listMembers: MutableList<Map<String, String>> = arrayListOf()// 麦序成员
    val extendInfo: MutableMap<String, String> = mutableMapOf()// 扩展
    val seatList: MutableList<HotChatSeatInfo> = arrayListOf()//麦序信息

    override fun toString(): String {
        return "PQryChnPlayingInfoRsp(result=$result, status=$status, anchorId=$anchorId, topCid=$topCid, subCid=$subCid, needApply=$needApply, needIdentity=$needIdentity, allowUserGift=$allowUserGift, timeStamp=$timeStamp, topic=$topic, listMembers=$listMembers, extendInfo=$extendInfo, seatList=$seatList)"
    }

    override fun unString(bs: ByteString?) {
        val bytes = bs!!.getBytes()
        val data = Unpack(bytes)

        result = data.popUint32()
        status = data.popUint32()
        anchorId = data.popUint64()
        topCid = data.popUint32()
        subCid = data.popUint32()
        needApply = data.popUint32()
        needIdentity = data.popUint32()
        allowUserGift = data.popUint32()
        timeStamp = data.popUint64()
        topic = data.popString()

        // The member list is read before extendInfo because that is the wire order. Seats are
        // built only after both are read, since every seat needs the nickExt value from
        // extendInfo.
        UnmarshalContainer.unmarshalColMapStringString(data, listMembers)
        UnmarshalContainer.unmarshalMapStringString(data, extendInfo)
        if (!listMembers.isNullOrEmpty()) {
            // Creates one seat per member map, in the same order, and every seat gets the same
            // nickExt. nickExt is null when the key is absent. For example, three member maps give
            // three seats.
            listMembers.forEach {//将麦序数据转换为对应实体信息
                val nickExt = extendInfo["nickExt"]
                val seatInfo = HotChatSeatInfo(it, nickExt)
                seatList.add(seatInfo)
            }
        }

    }
}
