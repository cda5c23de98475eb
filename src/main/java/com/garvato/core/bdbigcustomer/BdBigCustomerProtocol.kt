/*
 * Defines the wire messages for one protocol family in which every class reports max type 9601 and
 * a distinct min type. Request classes use the ByteString overload of toString to encode their
 * fields into a Pack, in a fixed order, and copy the bytes into the given ByteString. Response and
 * notify classes do the reverse in unString, popping fields from an Unpack in the same fixed order
 * they arrive. The companion's register passes all seven classes to ProtosMapper.
 */
package com.garvato.core.bdbigcustomer

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint64
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.protos.IEntProtocol

class BdBigCustomerProtocol {
    /**
     * Shared by every message below; each class pairs it with its own min type from MsgMinType.
     */
    object MsgMaxType {
        val maxType = Uint32(9601)
    }

    /**
     * Requests and replies sit on neighbouring values, e.g. infoReq 100 with infoRsp 101 and
     * byUidReq 200 with byUidRsp 201, while the forbidden request 105 is answered by 108.
     */
    object MsgMinType {
        val infoReq = Uint32(100)
        val infoRsp = Uint32(101)
        val updateNotify = Uint32(102)
        val forbiddenInfoReq = Uint32(105)
        val reserved106 = Uint32(106)
        val reserved107 = Uint32(107)
        val forbiddenReportRsp = Uint32(108)
        val byUidReq = Uint32(200)
        val byUidRsp = Uint32(201)
    }

    /**
     * 查询大客户请求包
     */
    class BigConsumerInfoReq : IEntProtocol {
        var params: MutableMap<String, String> = HashMap()

        /**
         * Decoding is a no-op here; this message is only encoded.
         */
        override fun unString(bs: ByteString?) {
        }

        /**
         * The body is just the params map, so an empty map still yields a valid packet; a null bs
         * means nothing is written.
         */
        override fun toString(bs: ByteString?) {
            val pack = Pack()
            MarshalContainer.marshalMapStringString(pack, params)
            bs?.setBytes(pack.toBytes())
        }

        override fun getMaxType() = MsgMaxType.maxType

        override fun getMinType() = MsgMinType.infoReq
    }

    /**
     * 大客户查询返回包
     */
    class BigConsumerInfoRsp : IEntProtocol {
        var result: Uint32? = null
        var uid: Uint64? = null
        var status: Uint32? = null
        var extend: MutableMap<String, String> = HashMap()

        override fun toString(bs: ByteString?) {

        }

        /**
         * Fields are read in wire order (Uint32 result, Uint64 uid, Uint32 status, then the string
         * map); reordering these pops would misread every field after the change.
         */
        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.getBytes())
            result = unpack.popUint32()
            uid = unpack.popUint64()
            status = unpack.popUint32()
            UnmarshalContainer.unmarshalMapStringString(unpack, extend)
        }


        override fun getMaxType() = MsgMaxType.maxType

        override fun getMinType() = MsgMinType.infoRsp
    }

    /**
     * Same as BigConsumerInfoReq except that a uid precedes the params map and the min type is
     * 200.
     */
    class BigConsumerInfoByUidReq : IEntProtocol {
        var uid: Uint64 = Uint64(0)
        var params: MutableMap<String, String> = HashMap()

        override fun unString(bs: ByteString?) {
        }

        /**
         * uid must be pushed before the map because the receiver reads them in that order.
         */
        override fun toString(bs: ByteString?) {
            val pack = Pack()
            pack.push(uid)
            MarshalContainer.marshalMapStringString(pack, params)
            bs?.setBytes(pack.toBytes())
        }

        override fun getMaxType() = MsgMaxType.maxType

        override fun getMinType() = MsgMinType.byUidReq
    }

    class BigConsumerInfoByUidRsp : IEntProtocol {
        var result: Uint32? = null
        var uid: Uint64? = null
        var status: Uint32? = null
        var extend: MutableMap<String, String> = HashMap()

        override fun toString(bs: ByteString?) {
        }

        /**
         * Uses the same layout as BigConsumerInfoRsp, so both replies decode identically and
         * differ only in min type.
         */
        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.getBytes())
            result = unpack.popUint32()
            uid = unpack.popUint64()
            status = unpack.popUint32()
            UnmarshalContainer.unmarshalMapStringString(unpack, extend)
        }

        override fun getMaxType() = MsgMaxType.maxType

        override fun getMinType() = MsgMinType.byUidRsp
    }

    /**
     * 查询大客户转化提示请求包
     */
    class BigConsumerForbiddenInfoReq : IEntProtocol {
        var uid: Uint64 = Uint64(0)
        var params: MutableMap<String, String> = HashMap()


        override fun unString(bs: ByteString?) {}
        /**
         * Body layout matches BigConsumerInfoByUidReq: uid first, then params.
         */
        override fun toString(bs: ByteString?) {
            val ph = Pack()
            ph.push(uid)
            MarshalContainer.marshalMapStringString(ph, params)
            bs?.setBytes(ph.toBytes())
        }


        override fun getMaxType(): Uint32 {
            return MsgMaxType.maxType
        }

        override fun getMinType(): Uint32 {
            return MsgMinType.forbiddenInfoReq
        }


    }

    /**
     * 查询大客户转化提示回包
     */
    class BigConsumerForbiddenReportRsp : IEntProtocol {
        /**
         * Unlike the other replies, result defaults to Uint32(0), so it is non-null even before
         * unString runs.
         */
        var result: Uint32 = Uint32(0)
        var uid: Uint64? = Uint64(0)
        var extend: MutableMap<String, String> = HashMap()


        /**
         * This reply carries no status: result, uid, then the string map.
         */
        override fun unString(bs: ByteString?) {
            val uh = Unpack(bs?.getBytes())
            result = uh.popUint32()
            uid = uh.popUint64()
            UnmarshalContainer.unmarshalMapStringString(uh, extend)

        }

        override fun toString(bs: ByteString?) {
        }


        override fun getMaxType(): Uint32 {
            return MsgMaxType.maxType
        }

        override fun getMinType(): Uint32 {
            return MsgMinType.forbiddenReportRsp
        }

    }

    class BigConsumerUpdateNotify : IEntProtocol {
        var uid: Uint64? = null
        var status: Uint32? = null
        var extend: MutableMap<String, String> = HashMap()

        override fun toString(bs: ByteString?) {}

        /**
         * The notify has no result field and starts directly with the uid, followed by status and
         * the map.
         */
        override fun unString(bs: ByteString?) {
            val uh = Unpack(bs?.getBytes())
            uid = uh.popUint64()
            status = uh.popUint32()
            UnmarshalContainer.unmarshalMapStringString(uh, extend)
        }


        override fun getMaxType(): Uint32 {
            return MsgMaxType.maxType
        }

        override fun getMinType() = MsgMinType.updateNotify
    }

    companion object {
        fun register() {
            ProtosMapper.registerProtocols(
                    BigConsumerInfoReq::class.java,
                    BigConsumerInfoRsp::class.java,
                    BigConsumerInfoByUidReq::class.java,
                    BigConsumerInfoByUidRsp::class.java,
                    BigConsumerForbiddenInfoReq::class.java,
                    BigConsumerForbiddenReportRsp::class.java,
                    BigConsumerUpdateNotify::class.java)
        }
    }

}
