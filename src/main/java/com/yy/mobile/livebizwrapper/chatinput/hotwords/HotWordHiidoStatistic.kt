/*
 * Reports the exposure and clicks of the hot-word danmaku list to the statistics core under event
 * 51037, with subcode 0006 for exposure and 0001 for a click. An exposure packs the whole list
 * into one encoded string, and a click sends a single label's fields plus the current channel's
 * top sid. Text is URL-encoded as UTF-8 before it is sent.
 */
package com.yy.mobile.livebizwrapper.chatinput.hotwords

import com.yy.mobile.ui.widget.labelView.Label
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore

import java.net.URLEncoder

object HotWordHiidoStatistic {

    const val TYPE_1 = "1"
    const val TYPE_2 = "2"
    const val TYPE_3 = "3"

    /**
     * 热词弹幕榜单曝光
     */
    fun reportExposure(type: String, data: List<Label>) {
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(
            "51037", "0006",
            mapOf(
                "hot_msg_trgr_entry" to type,
                "hot_msg_exp_list" to buildHotWordList(data)
            )
        )
    }

    /**
     * 热词弹幕榜单点击
     */
    fun reportClick(type: String, data: Label, index: Int) {
        CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(
            "51037", "0001",
            mapOf(
                "hot_msg_trgr_entry" to type,
                "key1" to data.originY,
                "key2" to index.toString(),
                "key3" to encodeParam(data.text),
                "sid" to ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid.toString()
            )
        )
    }

    /**
     * Each label becomes "originY_index_text", joined with '#'; for example, labels (a, "hi") and
     * (b, "yo") give "a_0_hi#b_1_yo" before encoding.
     */
    private fun buildHotWordList(list: List<Label>): String {
        val builder = StringBuilder()
        for ((index, item) in list.withIndex()) {
            builder.append("${item.originY}_${index}_${item.text}#")
        }
        // Trims the last '#'; an empty list stays an empty string, which avoids substring(0, -1).
        val paramStr = if (builder.isNotEmpty()) {
            builder.substring(0, builder.length - 1)
        } else builder.toString()
        return encodeParam(paramStr)
    }

    private fun encodeParam(param: String): String {
        // URLEncoder turns spaces into '+' and non-ASCII characters into %XX UTF-8 bytes.
        return URLEncoder.encode(param, "UTF-8")
    }
}
