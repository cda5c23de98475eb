/*
 * Defines the binary messages for auto-renewal and for the signed-anchor-count query. Every
 * message shares one max type and is told apart by its min type. Requests can only be encoded:
 * toString pushes fields into a Pack and copies the bytes into the ByteString. Responses and
 * notices can only be decoded: unString pops the same fields in a fixed order. registerProtos
 * passes all six classes to ProtosMapper in one call.
 */
package com.garvato.core.trueloveauto

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.protos.IEntProtocol

class TloveAutoRenewalProtocol {

    /**
     * Min types tell the messages apart under the shared max type, so each value here must stay
     * unique within this file.
     */
    object MsgMinType {
        val autoRenewalReqType = Uint32(0x2B) // TloveAutoRenewalReq
        val autoRenewalRspType = Uint32(0x2C) // TloveAutoRenewalRsp
        val autoRenewalNoticeType = Uint32(0x2D) // PTLoveAutoRenewalNotice

        val qrySignedAnchorNumReqType = Uint32(0x2F) // TloveQrySignedAnchorNumReq
        val qrySignedAnchorNumRspType = Uint32(0x30) // PTLoveQrySignedAnchorNumRsp

        val newFansCallNotifyType = Uint32(0x32)
    }

    object MsgMaxType {
        val maxType = Uint32(0x2262) //8802
    }

    /**
     * Encoded layout is type, then params, then extras; the receiver must read them in that order.
     */
    class TloveAutoRenewalReq : IEntProtocol {
        var type: Uint32? = null
        var params: Map<String, String> = HashMap()
        var extras: Map<String, String> = HashMap()
        override fun getMaxType(): Uint32 {
            return MsgMaxType.maxType
        }

        override fun getMinType(): Uint32 {
            return MsgMinType.autoRenewalReqType
        }

        /**
         * If bs is null the packing still runs, but its bytes are dropped.
         */
        override fun toString(bs: ByteString?) {
            val pk = Pack()
            pk.push(type)
            MarshalContainer.marshalMapStringString(pk, params)
            MarshalContainer.marshalMapStringString(pk, extras)
            bs?.setBytes(pk.toBytes())
        }

        /**
         * Left empty because this request is only ever sent, never decoded here.
         */
        override fun unString(bs: ByteString?) {
        }


    }

    class TloveAutoRenewalRsp : IEntProtocol {
        var type: Uint32? = null
        var retMsg: String? = null //返回信息
        var params: Map<String, String> = HashMap()
        var extras: Map<String, String> = HashMap()


        override fun getMaxType(): Uint32 {
            return MsgMaxType.maxType
        }

        override fun getMinType(): Uint32 {
            return MsgMinType.autoRenewalRspType
        }

        override fun toString(bs: ByteString?) {
        }

        /**
         * Pops type, retMsg, params, extras in that order; a mismatch with the sender's layout
         * shifts every later field.
         */
        override fun unString(bs: ByteString?) {
            val up = Unpack(bs?.getBytes())
            type = up.popUint32()
            retMsg = up.popString()
            // The existing map instance is passed in to be filled, since nothing is assigned back
            // to params.
            UnmarshalContainer.unmarshalMapStringString(up, params)
            UnmarshalContainer.unmarshalMapStringString(up, extras)
        }

    }

    class PTLoveAutoRenewalNotice : IEntProtocol {
        var type: Uint32? = null
        var params: Map<String, String> = HashMap()
        var extras: Map<String, String> = HashMap()

        override fun getMaxType(): Uint32 {
            return MsgMaxType.maxType
        }

        override fun getMinType(): Uint32 {
            return MsgMinType.autoRenewalNoticeType
        }

        override fun toString(bs: ByteString?) {
        }

        /**
         * Same layout as the response except that there is no retMsg string between type and the
         * maps.
         */
        override fun unString(bs: ByteString?) {
            val up = Unpack(bs?.getBytes())
            type = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, params)
            UnmarshalContainer.unmarshalMapStringString(up, extras)
        }
    }

    /**
     * Unlike the renewal request, this carries no type field, so its payload is just the one map.
     */
    class TloveQrySignedAnchorNumReq : IEntProtocol {
        var params: Map<String, String> = HashMap()

        override fun getMaxType(): Uint32 {
            return MsgMaxType.maxType
        }

        override fun getMinType(): Uint32 {
            return MsgMinType.qrySignedAnchorNumReqType
        }

        override fun toString(bs: ByteString?) {
            val pk = Pack()
            MarshalContainer.marshalMapStringString(pk, params)
            bs?.setBytes(pk.toBytes())
        }

        override fun unString(bs: ByteString?) {
        }


    }

    class PTLoveQrySignedAnchorNumRsp : IEntProtocol {
        var type: Uint32? = null
        var params: Map<String, String> = HashMap()
        var extras: Map<String, String> = HashMap()

        override fun getMaxType(): Uint32 {
            return MsgMaxType.maxType
        }

        override fun getMinType(): Uint32 {
            return MsgMinType.qrySignedAnchorNumRspType
        }

        override fun toString(bs: ByteString?) {
        }

        override fun unString(bs: ByteString?) {
            val up = Unpack(bs?.getBytes())
            // Reads type, params, extras, the same layout as PTLoveAutoRenewalNotice.
            type = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, params)
            UnmarshalContainer.unmarshalMapStringString(up, extras)
        }

    }

    class PTLoveNewFansCallNotifyMob : IEntProtocol {
        var type: Uint32? = null
        /**
         * Starts as an empty string and is only overwritten by unString.
         */
        var msg: String? = ""
        var extras: Map<String, String> = HashMap()

        override fun getMaxType(): Uint32 {
            return MsgMaxType.maxType
        }

        override fun getMinType(): Uint32 {
            return MsgMinType.newFansCallNotifyType
        }

        override fun toString(bs: ByteString?) {
        }

        override fun unString(bs: ByteString?) {
            // Layout is type, msg, then a single extras map, with no params map.
            val up = Unpack(bs?.getBytes())
            type = up.popUint32()
            msg = up.popString()
            UnmarshalContainer.unmarshalMapStringString(up, extras)
        }
    }

    companion object {
        /**
         * Registers every message class declared above, requests included, in a single call.
         */
        fun registerProtos() {
            ProtosMapper.registerProtocols(
                    TloveAutoRenewalReq::class.java, TloveAutoRenewalRsp::class.java, PTLoveAutoRenewalNotice::class.java,
                    TloveQrySignedAnchorNumReq::class.java, PTLoveQrySignedAnchorNumRsp::class.java,
                    PTLoveNewFansCallNotifyMob::class.java)
        }
    }
}
