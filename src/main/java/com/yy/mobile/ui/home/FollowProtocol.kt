/*
 * Defines the binary messages that fetch followed users who are live and those who are not. Each
 * has a request/response pair under max type 3110: min types 3010/3011 for live and 3012/3013 for
 * not live. registerProtocols hands all four classes to ProtosMapper. Requests only implement
 * toString, which packs fields into a ByteString. Responses only implement unString, which unpacks
 * them. Field order in each pack or unpack sequence is the wire layout, so reordering or adding a
 * field breaks compatibility with the peer.
 */
package com.yy.mobile.ui.home

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.protos.IEntProtocol

class FollowProtocol {

    companion object {
        /**
         * Registers exactly the four message classes below in one call.
         */
        fun registerProtocols() {
            ProtosMapper.registerProtocols(
                FollowLiveReq::class.java,
                FollowLiveRsp::class.java,
                FollowNotLivingListReq::class.java,
                FollowNotLivingListRsp::class.java
            )
        }
    }

    /**
     * Shared by every message here. Only the min type tells them apart.
     */
    object MsgMaxType {
        val maxTypeValue = Uint32(3110)
    }

    /**
     * Requests use 3010 and 3012, and each paired response uses the next number (3011 and 3013).
     */
    object MsgMinType {
        //取正在直播列表
        val minType3010 = Uint32(3010)

        //返回自己关注的且正在开播的用户
        val minType3011 = Uint32(3011)

        //取未开播的列表
        val minType3012 = Uint32(3012)

        //返回自己关注的且未开播的用户
        val minType3013 = Uint32(3013)
    }

    /**
     * Outgoing request paired with FollowLiveRsp, with min type 3010.
     */
    class FollowLiveReq : IEntProtocol {
        var value1 = 0; //int
        var value2 = 0; //int
        /**
         * Left empty, it still gets marshalled as an empty string map after the two ints.
         */
        var extras: Map<String, String> = HashMap()
        private val msgMaxType = MsgMaxType.maxTypeValue
        private val msgMinType = MsgMinType.minType3010

        override fun getMaxType(): Uint32 {
            return msgMaxType
        }

        override fun getMinType(): Uint32 {
            return msgMinType
        }

        /**
         * Left empty: this request is only ever encoded, never decoded.
         */
        override fun unString(bs: ByteString) {
        }

        /**
         * Layout: value1 int, then value2 int, then the extras string map. The finished bytes
         * replace bs's contents.
         */
        override fun toString(bs: ByteString) {
            val pack = Pack()
            pack.push(value1)
            pack.push(value2)
            MarshalContainer.marshalStringMap(pack, extras)
            bs.setBytes(pack.toBytes())
        }

    }

    /**
     * Incoming response with min type 3011. Its fields hold their defaults until unString fills
     * them.
     */
    class FollowLiveRsp : IEntProtocol {

        /**
         * Starts at -1, so a response object that was never unpacked can be told apart from one
         * where the peer sent 0.
         */
        var value1 = -1; //int
        var value2 = 0; //int
        var value3 = 0; //int
        var value4 = 0; //int
        var value5 = 0; //int
        var flag = false; //boolean
        /**
         * These ArrayList instances are the containers passed to unmarshalStringMapList in
         * unString.
         */
        var list1: List<Map<String, String>> = ArrayList(); //list
        var list2: List<Map<String, String>> = ArrayList(); //list
        var list3: List<Map<String, String>> = ArrayList(); //list
        var extras: Map<String, String> = HashMap()
        val msgMaxType = MsgMaxType.maxTypeValue
        val msgMinType = MsgMinType.minType3011

        override fun getMaxType(): Uint32 {
            return msgMaxType
        }

        override fun getMinType(): Uint32 {
            return msgMinType
        }

        /**
         * Reads in strict order: five ints, one boolean, three lists of string maps, then the
         * extras map. Every pop consumes the bytes the next pop would otherwise see.
         */
        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.toBytes())
            value1 = unpack.popInt()
            value2 = unpack.popInt()
            value3 = unpack.popInt()
            value4 = unpack.popInt()
            value5 = unpack.popInt()
            flag = unpack.popBoolean()
            UnmarshalContainer.unmarshalStringMapList(unpack, list1)
            UnmarshalContainer.unmarshalStringMapList(unpack, list2)
            UnmarshalContainer.unmarshalStringMapList(unpack, list3)
            UnmarshalContainer.unmarshalStringMap(unpack, extras)
        }

        /**
         * Empty because the response is only decoded.
         */
        override fun toString(bs: ByteString?) {
        }

    }

    /**
     * Same wire layout as FollowLiveReq (two ints, then extras), sent with min type 3012.
     */
    class FollowNotLivingListReq : IEntProtocol {

        var value1 = 0; //int
        var value2 = 0; //int
        var extras: Map<String, String> = HashMap()
        val msgMaxType = MsgMaxType.maxTypeValue
        val msgMinType = MsgMinType.minType3012

        override fun getMaxType(): Uint32 {
            return msgMaxType
        }

        override fun getMinType(): Uint32 {
            return msgMinType
        }

        override fun unString(bs: ByteString) {

        }

        /**
         * Packs value1, value2, then extras, in that order.
         */
        override fun toString(bs: ByteString) {
            val pack = Pack()
            pack.push(value1)
            pack.push(value2)
            MarshalContainer.marshalStringMap(pack, extras)
            bs.setBytes(pack.toBytes())
        }

    }

    /**
     * Incoming response with min type 3013. Its list maps are keyed by Uint32 rather than String.
     */
    class FollowNotLivingListRsp : IEntProtocol {

        /**
         * Defaults to -1 until unpacked, as in FollowLiveRsp.
         */
        var value1 = -1; //int
        var value2 = 0; //int
        var value3 = 0; //int
        var list1: List<Map<Uint32, String>> = ArrayList(); //list
        var flag = false; //boolean
        var extras: Map<String, String> = HashMap()
        private val msgMaxType = MsgMaxType.maxTypeValue
        private val msgMinType = MsgMinType.minType3013

        override fun getMaxType(): Uint32 {
            return msgMaxType
        }

        override fun getMinType(): Uint32 {
            return msgMinType
        }

        override fun toString(bs: ByteString?) {

        }

        /**
         * Order: three ints, a list of Uint32-keyed maps, an int flag, then extras. The layout
         * differs from FollowLiveRsp, which reads five ints and a boolean before its lists.
         */
        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.toBytes())
            value1 = unpack.popInt()
            value2 = unpack.popInt()
            value3 = unpack.popInt()
            UnmarshalContainer.unmarshalUint32MapList(unpack, list1)
            // The flag comes in as an int. Only 1 gives true: for example, 1 becomes true, while 0
            // or 2 become false.
            flag = unpack.popInt() == 1
            UnmarshalContainer.unmarshalStringMap(unpack, extras)
        }
    }

}
