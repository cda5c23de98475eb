/*
 * Decodes the settlement notification of a PK. unString pops title, subtitle, a list of string
 * maps and one extra string map, then calls buildResultItems. That method turns each list entry
 * into a ResultItemInfo with title, content and subTitle.
 */
package com.garvato.core.arenapk

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.garvato.core.ent.protos.EntProtocolAdapter

class PkSettleNotif: EntProtocolAdapter(serviceId, settleNotifType) {

    private var title: String? = null                                   // 结算标题
    private var subTitle: String? = null                                // 结算副标题
    private val content:ArrayList<Map<String,String>> = arrayListOf()   // 图文详情描述
    private var resultContentList:ArrayList<ResultItemInfo> = arrayListOf()
    private val extendInfo: MutableMap<String, String> = HashMap()         // string-string

    /**
     * Appends one item per content map, in list order. Missing keys become "", so a map holding
     * only title="A" gives an item with empty content and subTitle.
     */
    private fun buildResultItems() {
        content.forEach {
            val resultItemInfo = ResultItemInfo()
            resultItemInfo.title = it["title"]?:""
            resultItemInfo.content = it["content"]?:""
            resultItemInfo.subTitle = it["subTitle"]?:""
            resultContentList.add(resultItemInfo)
        }
    }

    fun setResultContentList(resultContentList: ArrayList<ResultItemInfo>) {
        this.resultContentList = resultContentList

    }

    fun setSubTitle(subTitle: String?) {
        this.subTitle = subTitle
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun getContent(): ArrayList<Map<String, String>> {
        return content
    }

    fun getExtendInfo(): Map<String, String> {
        return extendInfo
    }

    fun getResultContentList(): ArrayList<ResultItemInfo> {
        return resultContentList
    }

    fun getSubTitle(): String? {
        return subTitle
    }

    fun getTitle(): String? {
        return title
    }

    override fun toString(): String {
        return "PkSettleNotif(title=$title, subTitle=$subTitle, content=$content, resultContentList=$resultContentList, extendInfo=$extendInfo)"
    }

    override fun unString(byteString: ByteString?) {
        super.unString(byteString)
        Unpack(byteString?.getBytes()).also {
            title = it.popString()
            subTitle = it.popString()
            // Decodes a collection of string-to-string maps, one per result entry, into content.
            UnmarshalContainer.unmarshalColMapStringString(it, content)
            UnmarshalContainer.unmarshalMapStringString(it, extendInfo)
            // Must come after content is decoded; calling it earlier would add no items.
            buildResultItems()
        }
    }

}
