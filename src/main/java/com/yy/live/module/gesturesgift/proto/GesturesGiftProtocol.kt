/*
 * Defines the gift-gesture wire messages and how each is packed or unpacked. All three share one
 * max type and differ by min type. registerProtocols hands their classes to ProtosMapper so
 * incoming payloads can be mapped to them. The two inbound messages fill their fields in unString
 * by popping values from an Unpack in a fixed order. The outbound request writes its fields
 * through a Pack in toString(ByteString). The order of fields in those methods is the wire layout,
 * so a field can only be added or reordered if the other end of the exchange changes too.
 */
package com.yy.live.module.gesturesgift.proto

import com.yy.mobile.util.Base64Utils
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.protos.EntProtocolAdapter
import com.garvato.core.nick.MultiFlavorNickFactory

class GesturesGiftProtocol {

    companion object {

        /**
         * Shared by all three messages; GesturesGiftProtocolImpl binds itself to this value and
         * checks incoming protocols against it.
         */
        object MsgMaxType {
            val value = Uint32(7711)
        }

        /**
         * 礼物手势 1001下行， 1003上行， 1004下行
         */
        object MsgMinType {
            /**
             * first goes to GesturesGuideInfoRsp, second to GesturesStatusReq and third to
             * GesturesStatusRsp, each passed to EntProtocolAdapter.
             */
            val first = Uint32(1001)
            val second = Uint32(1003)
            val third = Uint32(1004)
        }

        /**
         * GesturesGiftProtocolImpl calls this from its init block, before it binds itself to the
         * max type.
         */
        fun registerProtocols() {
            ProtosMapper.registerProtocols(*arrayOf(
                    GesturesGuideInfoRsp::class.java,
                    GesturesStatusReq::class.java,
                    GesturesStatusRsp::class.java))
        }

    }

    /**
     * 礼物手势 下行
     */
    class GesturesGuideInfoRsp : EntProtocolAdapter(MsgMaxType.value, MsgMinType.first) {

        /**
         * These stay null until unString runs; readers convert them with toInt() and fall back to
         * 0.
         */
        var giftId: Uint32? = null
        var type: Uint32? = null
        var timestamp: Uint32? = null
        var guideToast: String = ""
        var popToast: String = ""
        var userIcon: String = ""
        val userNick: String?
            get() {
                // Worked out again on every read from extendInfo and mNick. A nick that differs
                // from mNick is returned Base64-encoded, an equal one is returned as is, and null
                // stays null.
                var nick = MultiFlavorNickFactory.getNickWithExt(extendInfo, mNick)
                if (nick != null) {
                    if (nick != mNick) {
                        nick = Base64Utils.encodeToString(nick!!.toByteArray(), Base64Utils.DEFAULT)
                    }
                }
                return nick
            }

        var mNick: String = ""

        /**
         * Filled in place as the last part of the payload, and also read by the userNick lookup.
         */
        val extendInfo: MutableMap<String, String> = hashMapOf<String, String>()

        override fun toString(): String {
            return (("QuerySponsorInfoReq(giftId=" + giftId) + ", type=" + type + ", timestamp=" + timestamp + ", guideToast='" + guideToast + '\''.toString()
                    + ", popToast='" + popToast + '\''.toString() + ", userIcon='" + userIcon + '\''.toString()
                    + ", userNick='" + userNick + '\''.toString() + ", extendInfo=" + extendInfo + ')'.toString())
        }

        override fun unString(data: ByteString?) {
            // A null payload leaves every field at its default.
            data ?: return

            // Pop order is the wire layout: three Uint32 values, four strings, then the string
            // map.
            Unpack(data.array()).let {
                giftId = it.popUint32()
                type = it.popUint32()
                timestamp = it.popUint32()
                guideToast = it.popString()
                popToast = it.popString()
                userIcon = it.popString()
                mNick = it.popString()
                UnmarshalContainer.unmarshalStringMap(it, extendInfo)
            }
        }
    }

    /**
     * 礼物手势可点 （上行）
     */
    class GesturesStatusReq : EntProtocolAdapter(MsgMaxType.value, MsgMinType.second) {

        var type: Uint32? = null
        var bizOrder: String = ""

        val extendInfo: MutableMap<String, String> = hashMapOf<String, String>()

        /**
         * Writes type, bizOrder, then extendInfo, and copies the packed bytes into data.
         */
        override fun toString(data: ByteString) {
            Pack().let {
                it.pushUint32(type)
                it.pushString(bizOrder)
                MarshalContainer.marshalStringMap(it, extendInfo)
                data.assign(it.toBytes())
            }
        }

        override fun toString(): String {
            return (("GesturesStatusReq(type=" + type) + ", bizOrder='" + bizOrder + '\''.toString() + ", extendInfo=" + extendInfo + ')'.toString())
        }
    }

    /**
     * 礼物手势可点 （下行）
     */
    class GesturesStatusRsp : EntProtocolAdapter(MsgMaxType.value, MsgMinType.third) {

        var result: Uint32? = null
        var timestamp: Uint32? = null
        var type: Uint32? = null
        var userNick: String = ""
        var toast: String = ""

        val extendInfo: MutableMap<String, String> = hashMapOf<String, String>()

        override fun toString(): String {
            return (("GesturesStatusRsp(result=" + result) + ", timestamp=" + timestamp + ", type=" + type + ", userNick='" + userNick + '\''.toString()
                    + ", toast='" + toast + '\''.toString() + ", extendInfo=" + extendInfo + ')'.toString())
        }

        override fun unString(data: ByteString?) {
            data ?: return

            // Wire order: result, timestamp, type, userNick, toast, then the string map.
            Unpack(data.array()).let {
                result = it.popUint32()
                timestamp = it.popUint32()
                type = it.popUint32()
                userNick = it.popString()
                toast = it.popString()
                UnmarshalContainer.unmarshalStringMap(it, extendInfo)
            }
        }
    }

}
