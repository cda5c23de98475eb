/*
 * Defines the binary request and response messages of one service: loading module configuration,
 * querying one user's item of a type, and batch-querying many users. Each message class reports
 * the shared max type 9536 plus its own min type. Requests serialize their fields into a
 * ByteString through Pack and MarshalContainer, and responses read them back through Unpack and
 * UnmarshalContainer. registerProtos hands all six classes to ProtosMapper.
 */
package com.yy.mobile.core.vip

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.protos.IEntProtocol

class DressupProtocol {
    companion object {

        /**
         * Common max type of every message below; the min type (1 to 6) tells them apart, with odd
         * values for requests and the next even value for the matching response.
         */
        val serviceType: Uint32 = Uint32(9536)

        /**
         * Registers each request together with its response class.
         */
        fun registerProtos() {
            //DressUpMgrLoad begin
            ProtosMapper.registerProtocols(DressUpMgrLoadReq::class.java)
            ProtosMapper.registerProtocols(DressUpMgrLoadRsp::class.java)
            //DressUpMgrLoad end

            //QueryDressUp begin
            ProtosMapper.registerProtocols(QueryDressUpReq::class.java)
            ProtosMapper.registerProtocols(QueryDressUpRsp::class.java)
            //QueryDressUp end

            //批量查询用户座驾 begin
            ProtosMapper.registerProtocols(BatchQueryDressUpReq::class.java)
            ProtosMapper.registerProtocols(BatchQueryDressUpRsp::class.java)
            //end
        }
    }

    /**
     * 加载 DressUp 模块配置
     */
    class DressUpMgrLoadReq : IEntProtocol {
        val max: Uint32 = serviceType
        val min: Uint32 = Uint32(1)

        override fun getMaxType(): Uint32 {
            return max
        }

        override fun getMinType(): Uint32 {
            return min
        }

        /**
         * Wire order is result, version, then the config map; a reader has to consume them in
         * exactly this order.
         */
        override fun toString(bs: ByteString) {
            val dataPacket = Pack()
            dataPacket.push(result)
            dataPacket.push(version)
            MarshalContainer.marshalMapStringString(dataPacket, config)
            bs.setBytes(dataPacket.toBytes())
        }

        var result: Uint32 = Uint32(0)
        var version: String = ""
        var config: java.util.HashMap<String, String> = java.util.HashMap()
        /**
         * Empty, so calling it leaves the fields at their defaults.
         */
        override fun unString(bs: ByteString) {
        }
    }

    class DressUpMgrLoadRsp : IEntProtocol {
        val max: Uint32 = serviceType
        val min: Uint32 = Uint32(2)

        override fun getMaxType(): Uint32 {
            return max
        }

        override fun getMinType(): Uint32 {
            return min
        }

        /**
         * Text form for logging; distinct from toString(bs), which here encodes nothing.
         */
        override fun toString(): String {
            return "result: $result," +
                    "version: $version," +
                    "config: $configs," +
                    "extend: $extend"
        }

        var result: Uint32 = Uint32(0)
        var version: String = ""
        /**
         * Passed as the target of the nested-map unmarshal, keyed by string with an inner string
         * map per key; as a LinkedHashMap it iterates keys in insertion order.
         */
        var configs: MutableMap<String, MutableMap<String, String>> = java.util.LinkedHashMap()
        var extend: java.util.HashMap<String, String> = java.util.HashMap()
        override fun toString(bs: ByteString) {
        }

        override fun unString(bs: ByteString) {
            // Reads a uint32 result, a string version, the nested map, then the extend map; the
            // order must match what the sender packed, or later fields decode wrongly.
            val unPack = Unpack(bs.toBytes())
            result = unPack.popUint32()
            version = unPack.popString()
            UnmarshalContainer.unmarshalMapStringMapStringString(unPack, configs)
            UnmarshalContainer.unmarshalMapStringString(unPack, extend)
        }
    }

    /**
     * 单独查询用户座驾
     */
    class QueryDressUpReq : IEntProtocol {
        val max: Uint32 = serviceType
        val min: Uint32 = Uint32(3)

        override fun getMaxType(): Uint32 {
            return max
        }

        override fun getMinType(): Uint32 {
            return min
        }

        override fun toString(bs: ByteString) {
            // Packs userId, typeId, then extend; all three are sent even when left at their zero
            // or empty defaults.
            val dataPacket = Pack()
            dataPacket.push(userId)
            dataPacket.push(typeId)
            MarshalContainer.marshalMapStringString(dataPacket, extend)
            bs.setBytes(dataPacket.toBytes())
        }

        var userId: Uint32 = Uint32(0)
        var typeId: Uint32 = Uint32(0)
        var extend: java.util.HashMap<String, String> = java.util.HashMap()
        override fun unString(bs: ByteString) {
        }
    }

    class QueryDressUpRsp : IEntProtocol {
        val max: Uint32 = serviceType
        val min: Uint32 = Uint32(4)

        override fun getMaxType(): Uint32 {
            return max
        }

        override fun getMinType(): Uint32 {
            return min
        }

        override fun toString(): String {
            return "result: $result," +
                    "typeId: $typeId," +
                    "extend: $extend"
        }

        var result: Uint32 = Uint32(0)
        var typeId: Uint32 = Uint32(0)
        var extend: java.util.HashMap<String, String> = java.util.HashMap()
        override fun toString(bs: ByteString) {
        }

        override fun unString(bs: ByteString) {
            // Decodes result, typeId and extend in that fixed order from the same byte buffer.
            val unPack = Unpack(bs.toBytes())
            result =unPack.popUint32()
            typeId = unPack.popUint32()
            UnmarshalContainer.unmarshalMapStringString(unPack, extend)
        }
    }

    /**
     * 批量查询用户座驾
     */
    class BatchQueryDressUpReq : IEntProtocol {
        val max: Uint32 = serviceType
        val min: Uint32 = Uint32(5)

        override fun getMaxType(): Uint32 {
            return max
        }

        override fun getMinType(): Uint32 {
            return min
        }

        /**
         * A HashSet drops duplicate ids, and its iteration order, used when marshalling, is not
         * the order in which ids were added.
         */
        var userIds: java.util.HashSet<Uint32> = java.util.HashSet()
        var typeId: Uint32 = Uint32(0)
        var extend: java.util.HashMap<String, String> = java.util.HashMap()

        override fun toString(bs: ByteString) {
            val dataPacket = Pack()
            // The id collection goes first, before typeId and extend.
            MarshalContainer.marshalCollectionUint32(dataPacket, userIds)
            dataPacket.push(typeId)
            MarshalContainer.marshalMapStringString(dataPacket, extend)
            bs.setBytes(dataPacket.toBytes())
        }

        override fun unString(bs: ByteString) {
        }
    }

    class BatchQueryDressUpRsp : IEntProtocol {
        val max: Uint32 = serviceType
        val min: Uint32 = Uint32(6)

        override fun getMaxType(): Uint32 {
            return max
        }

        override fun getMinType(): Uint32 {
            return min
        }

        var result: Uint32 = Uint32(0) //着装获取请求结果
        var typeId: Uint32 = Uint32(0) //着装类型
        var dressUpMap: HashMap<Uint32, Uint32> = hashMapOf() //用户id列表，用户着装索引

        var extend: HashMap<String, String> = hashMapOf()

        /**
         * Log text for this response; this class has no no-argument toString override, so printing
         * it directly would not show the fields.
         */
        fun describe(): String {
            return "BatchQueryDressUpRsp:" + result + ", " + typeId + ", " + dressUpMap + ", " + extend
        }

        override fun toString(bs: ByteString?) {

        }

        override fun unString(bs: ByteString) {
            val unPack = Unpack(bs.toBytes())
            result = unPack.popUint32()
            typeId = unPack.popUint32()

            // After the two uint32 fields comes the user-to-dress map, then extend, both read into
            // the existing map objects.
            UnmarshalContainer.unmarshalMapUint32Uint32(unPack, dressUpMap)
            UnmarshalContainer.unmarshalMapStringString(unPack, extend)
        }
    }

}
