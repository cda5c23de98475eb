/*
 * Declares a protocol message that is decoded from bytes into a type, a uid, a resource url, a
 * session string and a string map, and registers its class with ProtosMapper. Each message reads
 * its max and min type once, at construction, from two singleton objects holding fixed Uint32
 * numbers. register must run before messages of this class can be mapped. unString then fills an
 * instance from the received bytes.
 */
package com.yy.mobile.gift.pkarprop

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.protos.IEntProtocol

class PkArPropProtocol {

    companion object {
        fun register() {
            ProtosMapper.registerProtocols(PWaterPoloSpecialEffectsUnicast::class.java)
        }
    }

    object MsgMaxType {
        val maxType = Uint32(2013)

        fun getMaxType2(): Uint32 {
            return maxType
        }
    }

    object MsgMinType {
        val minType = Uint32(1029)

        fun getMinType2(): Uint32 {
            return minType
        }
    }

    class PWaterPoloSpecialEffectsUnicast : IEntProtocol {
        private val maxType: Uint32
        private val minType: Uint32
        override fun getMaxType(): Uint32 {
            return maxType
        }

        override fun getMinType(): Uint32 {
            return minType
        }

        /**
         * 广播类型
         */
        var type: Uint32

        /**
         * 用户uid
         */
        var uid: Uint32

        /**
         * ar资源url，需要下载后解析使用
         */
        var url: String

        var curSession: String

        var extendInfo: Map<String, String>
        override fun toString(): String {
            return "PCrossPKArGiftInfoReq{type=" + type + "uid=" + uid + "url=" + url + "curSession=" + curSession + ", extendInfo=" + extendInfo + "}"
        }

        /**
         * Fields are read in a fixed order: type, uid, url, curSession, then the map. The byte
         * layout must follow that order, or every later field is assigned the wrong data.
         */
        override fun unString(_bs: ByteString?) {
            val up = Unpack(_bs?.getBytes())
            type = up.popUint32()
            uid = up.popUint32()
            url = up.popString()
            curSession = up.popString()
            UnmarshalContainer.unmarshalMapStringString(up, extendInfo)
        }

        override fun toString(_bs: ByteString?) {}

        /**
         * Zero and empty-string defaults give toString something to print before any unString
         * call.
         */
        init {
            maxType = MsgMaxType.getMaxType2()
            minType = MsgMinType.getMinType2()
            type = Uint32(0)
            uid = Uint32(0)
            url = ""
            curSession = ""
            extendInfo = HashMap<String,String>()
        }
    }
}
