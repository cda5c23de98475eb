/*
 * Defines the PVideoUnicast push message and the type pair that identifies it. The message reports
 * its max and min type through the two nested objects. unString fills every field from the raw
 * payload in one fixed order, and the no-argument toString only formats the fields for logs.
 */
package com.yy.mobile.liveapi.portalredpacket

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Int64
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.protos.IEntProtocol

/**
 *门口高浮层红包推送
 */
class PortalRedPacketProtocol {

    /**
     * Holds the max type shared by all PVideoUnicast instances; one Uint32 is created once and
     * returned on each call.
     */
    object MsgMaxType {
        private val maxType = Uint32(5505)
        fun getMaxType3(): Uint32 {
            return maxType
        }
    }

    /**
     * Min type counterpart of MsgMaxType; the two values together select this message type.
     */
    object MsgMinType {
        private val minType = Uint32(2)
        fun getMinType3(): Uint32 {
            return minType
        }
    }

    /**
     * Fields start at zero or empty and keep those values until unString runs.
     */
    class PVideoUnicast : IEntProtocol {
        override fun getMaxType(): Uint32 {
            return MsgMaxType.getMaxType3()
        }

        override fun getMinType(): Uint32 {
            return MsgMinType.getMinType3()
        }

        var uid: Int64 = Int64(0)
        var topcid: Uint32 = Uint32(0)//频道id
        var subcid: Uint32 = Uint32(0)//子频道id
        var bzType: Uint32 = Uint32(0)
        var showType: Uint32 = Uint32(0)// 显示类型
        var videoUrl: String = ""
        var videoDuration: Uint32 = Uint32(0)
        var defaultPng: String = ""
        var text: String = ""
        var extendInfo: MutableMap<String, String> = HashMap()

        override fun toString(): String {
            return "PVideoUnicast{" +
                    "uid=" + uid +
                    ", topcid=" + topcid +
                    ", subcid=" + subcid +
                    ", bzType=" + bzType +
                    ", showType=" + showType +
                    ", videoUrl=" + videoUrl +
                    ", videoDuration=" + videoDuration +
                    ", defaultPng=" + defaultPng +
                    ", text=" + text +
                    ", extendInfo=" + extendInfo +
                    '}'
        }

        /**
         * Pops follow the order the payload was packed in, so reordering or adding a pop here
         * shifts every later field.
         */
        override fun unString(bs: ByteString?) {
            val out = Unpack(bs?.getBytes())
            uid = out.popInt64()
            topcid = out.popUint32()
            subcid = out.popUint32()
            bzType = out.popUint32()
            showType = out.popUint32()
            videoUrl = out.popString()
            videoDuration = out.popUint32()
            defaultPng = out.popString()
            text = out.popString()
            // extendInfo is never reassigned; the helper receives the existing map and fills it
            // from the remaining bytes.
            UnmarshalContainer.unmarshalMapStringString(out, extendInfo)

        }

        override fun toString(bs: ByteString?) {
        }
    }
}
