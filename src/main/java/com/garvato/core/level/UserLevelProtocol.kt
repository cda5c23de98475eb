/*
 * Defines the binary request, response and push messages for user level data, all under one
 * service max type and told apart by their min types. Request classes only encode: toString packs
 * their fields into a caller-supplied ByteString, and unString does nothing. Response and push
 * classes only decode: unString reads fields from the bytes in a fixed order, and toString does
 * nothing. The companion register() passes all six classes to ProtosMapper in one call.
 */
package com.garvato.core.level

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint64
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.protos.IEntProtocol

/**
 * 用户等级信息
 */
class UserLevelProtocol {
    /**
     * 服务类型定义
     */
    object MsgMaxType {
        /**
         * Every message class here returns this value from getMaxType, so only the min type
         * separates them, and each min value below must be unique within this max type.
         */
        val maxType = Uint32(9778)
    }

    /**
     * Min types pair up as request and answer: 100 is answered by 101, and 200 by 201; 102 and 300
     * are pushes with no request class here.
     */
    object MsgMinType {
        val infoReqType = Uint32(100)

        val infoRspType = Uint32(101)

        val infoByUidReqType = Uint32(200)

        val infoByUidRspType = Uint32(201)

        val updatePushRspType = Uint32(102)

        val progressUpdatePushRspType = Uint32(300)
    }

    /**
     * Request-only message whose body is nothing but the params string map.
     */
    class UserLevelInfoReq : IEntProtocol {

        override fun getMaxType(): Uint32 {
            return MsgMaxType.maxType
        }

        override fun getMinType(): Uint32 {
            return MsgMinType.infoReqType
        }

        override fun unString(pByteString: ByteString?) {}

        /**
         * When pByteString is null the packed bytes are built and then dropped, so the caller gets
         * no payload unless it passes a buffer.
         */
        override fun toString(pByteString: ByteString?) {
            val pck = Pack()
            MarshalContainer.marshalStringMap(pck, params)
            if (pByteString != null) pByteString.setBytes(pck.toBytes())
        }

        /**
         * Read when toString runs, so it must be set before encoding; an empty map is still
         * written.
         */
        var params: Map<String, String> = HashMap()
    }

    class UserLevelInfoRsp : IEntProtocol {
        override fun getMaxType(): Uint32 {
            return MsgMaxType.maxType
        }

        override fun getMinType(): Uint32 {
            return MsgMinType.infoRspType
        }

        /**
         * Fields are popped in this fixed order: code, uid, level, points, title, content, link,
         * then the extras map. Each pop reads the next bytes with no tags, so this order must
         * match the sender's layout exactly.
         */
        override fun unString(pByteString: ByteString?) {
            val up = Unpack(pByteString?.getBytes())
            code = up.popUint32()
            uid = up.popUint64()
            level = up.popUint32()
            points = up.popUint32()
            title = up.popString()
            content = up.popString()
            link = up.popString()
            UnmarshalContainer.unmarshalStringMap(up, extras)
        }

        override fun toString(pByteString: ByteString?) {}

        /**
         * Every field stays null until unString has run, so reading a response before decoding
         * yields no values.
         */
        var code: Uint32? = null
        var uid: Uint64? = null
        var level: Uint32? = null
        var points: Uint32? = null
        var title: String? = null
        var content: String? = null
        var link: String? = null
        var extras: Map<String, String> = HashMap()
    }

    /**
     * Request for the level info of a given uid, answered under min type 201.
     */
    class UserLevelInfoByUidReq : IEntProtocol {

        override fun getMaxType(): Uint32 {
            return MsgMaxType.maxType
        }

        override fun getMinType(): Uint32 {
            return MsgMinType.infoByUidReqType
        }

        override fun unString(pByteString: ByteString?) {}

        override fun toString(pByteString: ByteString?) {
            val pck = Pack()
            // The uid is pushed ahead of params, so the receiver reads a 64-bit id first and then
            // the map.
            pck.push(uid)
            MarshalContainer.marshalStringMap(pck, params)
            if (pByteString != null) pByteString.setBytes(pck.toBytes())
        }

        /**
         * Defaults to 0, and that value is sent as is if the caller never sets a uid.
         */
        var uid: Uint64 = Uint64(0)
        var params: Map<String, String> = HashMap()
    }

    /**
     * Decodes exactly the same field order as UserLevelInfoRsp and differs only in its min type,
     * 201.
     */
    class UserLevelInfoByUidRsp : IEntProtocol {
        override fun getMaxType(): Uint32 {
            return MsgMaxType.maxType
        }

        override fun getMinType(): Uint32 {
            return MsgMinType.infoByUidRspType
        }

        override fun unString(pByteString: ByteString?) {
            val up = Unpack(pByteString?.getBytes())
            code = up.popUint32()
            uid = up.popUint64()
            level = up.popUint32()
            points = up.popUint32()
            title = up.popString()
            content = up.popString()
            link = up.popString()
            UnmarshalContainer.unmarshalStringMap(up, extras)
        }

        override fun toString(pByteString: ByteString?) {}

        var code: Uint32? = null
        var uid: Uint64? = null
        var level: Uint32? = null
        var points: Uint32? = null
        var title: String? = null
        var content: String? = null
        var link: String? = null
        var extras: Map<String, String> = HashMap()
    }

    /**
     * Server push under min type 102 that decodes the same field layout as the info responses.
     */
    class UserLevelUpdatePushRsp : IEntProtocol {
        override fun getMaxType(): Uint32 {
            return MsgMaxType.maxType
        }

        override fun getMinType(): Uint32 {
            return MsgMinType.updatePushRspType
        }

        override fun unString(pByteString: ByteString?) {
            val up = Unpack(pByteString?.getBytes())
            code = up.popUint32()
            uid = up.popUint64()
            level = up.popUint32()
            points = up.popUint32()
            title = up.popString()
            content = up.popString()
            link = up.popString()
            UnmarshalContainer.unmarshalStringMap(up, extras)
        }

        override fun toString(pByteString: ByteString?) {}

        var code: Uint32? = null
        var uid: Uint64? = null
        var level: Uint32? = null
        var points: Uint32? = null
        var title: String? = null
        var content: String? = null
        var link: String? = null
        var extras: Map<String, String> = HashMap()
    }

    /**
     * Progress push under min type 300 whose whole body is one string map, unlike the other
     * decoded messages.
     */
    class UserLevelProgressUpdatePushRsp : IEntProtocol {
        override fun getMaxType(): Uint32 {
            return MsgMaxType.maxType
        }

        override fun getMinType(): Uint32 {
            return MsgMinType.progressUpdatePushRspType
        }

        override fun unString(pByteString: ByteString?) {
            val up = Unpack(pByteString?.getBytes())
            UnmarshalContainer.unmarshalStringMap(up, params)
        }

        override fun toString(pByteString: ByteString?) {}

        var params: Map<String, String> = HashMap()
    }

    companion object {

        /**
         * Registers all six message classes in one call; a class left out of this list is not
         * registered here.
         */
        fun register() {
            ProtosMapper.registerProtocols(
                UserLevelInfoReq::class.java,
                UserLevelInfoRsp::class.java,
                UserLevelInfoByUidReq::class.java,
                UserLevelInfoByUidRsp::class.java,
                UserLevelUpdatePushRsp::class.java,
                UserLevelProgressUpdatePushRsp::class.java
            )
        }
    }
}
