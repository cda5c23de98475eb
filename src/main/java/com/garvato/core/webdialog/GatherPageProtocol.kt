/*
 * Defines the wire messages for a gather page: a request with an aggregation id and a string map,
 * and a response with a result, ids, a name, a tab list and a string map. Both messages share max
 * type 9891 and differ by min type, 3 for the request and 4 for the response. register() must run
 * before ProtosMapper can match this pair, which GatherPageCoreImpl does on construction.
 * Responses are decoded by popping fields in a fixed order, and tabs are then turned into beans, a
 * step that reads a stored per-tab value to decide the red dot.
 */
package com.garvato.core.webdialog

import com.yy.mobile.liveapi.pk.common.bean.HalfWindowAggregationTabBean
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Marshallable
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.protos.EntProtocolAdapter

class GatherPageProtocol {

    companion object {
        fun register() {
            ProtosMapper.registerProtocols(GatherPageReq::class.java, GatherPageRsp::class.java)
        }
    }

    class HalfWindowAggregationTab : Marshallable {
        var tabId: Uint32 = Uint32(0)
        var tabName: String = ""
        var iconUrl: String = ""
        var tabUrl: String = ""
        var redSwitch: Uint32 = Uint32(0)
        var redNum: Uint32 = Uint32(0)
        var rgbBegin: String = ""
        var rgbEnd: String = ""
        var extendInfo: Map<String, String> = HashMap()

        override fun marshall(pack: Pack) {

        }

        /**
         * Fields are popped in the order the sender packed them, so moving any line misreads every
         * field after it; a null Unpack leaves all defaults.
         */
        override fun unmarshall(up: Unpack?) {
            up?.let {
                tabId = it.popUint32()
                tabName = it.popString()
                iconUrl = it.popString()
                tabUrl = it.popString()
                redSwitch = it.popUint32()
                redNum = it.popUint32()
                rgbBegin = it.popString()
                rgbEnd = it.popString()
                UnmarshalContainer.unmarshalMapStringString(it, extendInfo)
            }
        }

        /**
         * Converts to the bean; the red dot shows while the stored count is below redNum and redSwitch is on.
         */
        fun toBean(): HalfWindowAggregationTabBean {
            return HalfWindowAggregationTabBean().apply {
                tabId = this@HalfWindowAggregationTab.tabId.toInt()
                tabName = this@HalfWindowAggregationTab.tabName
                iconUrl = this@HalfWindowAggregationTab.iconUrl
                tabUrl = this@HalfWindowAggregationTab.tabUrl
                redSwitch = this@HalfWindowAggregationTab.redSwitch.toInt()
                redNum = this@HalfWindowAggregationTab.redNum.toInt()
                // The unqualified tabId, redNum and redSwitch here are the bean's, already copied
                // above, so this assignment must stay after them. Tab 7 reads
                // GATHER_PAGE_RED_DOT_7; a missing key yields -1, so with redNum 0 and redSwitch 1
                // the dot shows because -1 < 0.
                showRedDot = (CommonPref.getInstance()
                    .getInt("GATHER_PAGE_RED_DOT_$tabId", -1) < redNum) && redSwitch > 0
                rgbBegin = this@HalfWindowAggregationTab.rgbBegin
                rgbEnd = this@HalfWindowAggregationTab.rgbEnd
                extendInfo = this@HalfWindowAggregationTab.extendInfo
            }
        }

        override fun toString(): String {
            return "HalfWindowAggregationTab(tabId=$tabId, tabName='$tabName', iconUrl='$iconUrl', " +
                    "tabUrl='$tabUrl', redSwitch=$redSwitch, redNum=$redNum, rgbBegin='$rgbBegin', " +
                    "rgbEnd='$rgbEnd', extendInfo=$extendInfo)"
        }

    }

    /**
     * Shared by request and response, and also the key under which the core is bound in
     * ProtosMapper.
     */
    object MsgMaxType {
        val maxMsgType = Uint32(9891)
    }

    /**
     * Distinguishes the request from the response within the shared max type.
     */
    object MsgMinType {
        val reqType = Uint32(3)
        val rspType = Uint32(4)
    }

    class GatherPageRsp : EntProtocolAdapter(MsgMaxType.maxMsgType, MsgMinType.rspType) {
        var result = Uint32(0)
        var aggregationId = Uint32(0)
        var aggregationName = ""
        var tabId = Uint32(0)
        var tabList = arrayListOf<HalfWindowAggregationTab>()
        var extendInfo: Map<String, String> = HashMap()

        /**
         * Reads the scalar fields first, then the tab list, then the trailing string map, matching
         * the sender's layout.
         */
        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.bytes)
            result = unpack.popUint32()
            aggregationId = unpack.popUint32()
            aggregationName = unpack.popString()
            tabId = unpack.popUint32()
            // tabList is handed in to receive the tabs, each decoded as a HalfWindowAggregationTab
            // through its unmarshall.
            UnmarshalContainer.unmarshalColMarshallable(unpack, tabList, HalfWindowAggregationTab::class.java)
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }

        override fun toString(): String {
            return "GatherPageRsp(result=$result, aggregationId=$aggregationId, " +
                    "aggregationName='$aggregationName', tabId=$tabId, tabList=$tabList, extendInfo=$extendInfo)"
        }

        /**
         * Converts tabs in their received order; an empty tabList gives an empty list. Each call
         * reads preferences again, so the red dots follow the values stored at call time.
         */
        fun toBeanList(): ArrayList<HalfWindowAggregationTabBean> {
            val list = arrayListOf<HalfWindowAggregationTabBean>()
            tabList.forEach {
                list.add(it.toBean())
            }
            return list
        }

    }

    class GatherPageReq : EntProtocolAdapter(MsgMaxType.maxMsgType, MsgMinType.reqType) {
        var aggregationId: Int = 0
        var extendInfo: Map<String, String> = HashMap()

        /**
         * Packs the id as a Uint32 followed by the map; when bs is null the packed bytes are
         * dropped.
         */
        override fun toString(bs: ByteString?) {
            val pack = Pack().apply {
                push(Uint32(aggregationId))
                MarshalContainer.marshalMapStringString(this, extendInfo)
            }
            bs?.setBytes(pack.toBytes())
        }

        override fun toString(): String {
            return "GatherPageReq(aggregationId=$aggregationId, extendInfo=$extendInfo)"
        }
    }
}
