/*
 * Sends gift-panel statistics to the union audience report: a display event (4798) for each gift
 * shown, and click events (4799) for the gift icon and for a selected gift. Every event goes
 * through the IUnionAudienceReport core, and nothing is sent when CoreFactory returns none. The
 * private helpers turn the tab, value and orientation into fixed labels.
 */
package com.yy.mobile.ui.gift

import com.yy.minlib.statistics.audience.IUnionAudienceReport
import com.garvato.core.CoreFactory
import com.garvato.core.gift.config.GiftConfigParserNew

import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * 联盟麦礼物bi统计
 */
class UnionGiftStatisticImpl : IGiftStatisticDiversity {

    /**
     * Created on first use; it keeps at most two decimals and rounds down, so 1999 / 100.0 gives
     * "19.99" and 1500 gives "15".
     */
    private val format: DecimalFormat by lazy {
        DecimalFormat("0.##").apply {
            roundingMode = RoundingMode.FLOOR
        }
    }

    private fun getAudienceReport(): IUnionAudienceReport? {
        return CoreFactory.getCore(IUnionAudienceReport::class.java)
    }

    override fun reportGiftStatisticDetail(
        giftPage: Int,
        pos: Int,
        giftTabPos: Int,
        giftId: String,
        giftName: String,
        giftValue: Int,
        landscape: Boolean
    ) {
        getAudienceReport()?.onEvent(
            "4798",
            mutableMapOf("type" to "display", "value" to "gift_bar"),
            mapOf(
                "pos" to "$pos", "gift_page" to "$giftPage", "gift_tab" to getGiftTabName(giftTabPos),
                "gift_id" to giftId, "gift_name" to giftName, "gift_value" to formatGiftValue(giftId, giftValue),
                "status" to getOrientationName(landscape)
            )
        )
    }

    override fun setStatisticEnabled(landscape: Boolean) {
        getAudienceReport()?.onEvent(
            "4799",
            mutableMapOf("type" to "click", "value" to "gift_icon"),
            mapOf("status" to getOrientationName(landscape))
        )
    }

    override fun reportGiftStatistic(
        itemCount: Int,
        checkPosition: Int,
        giftTabPos: Int,
        giftId: String,
        giftName: String,
        giftValue: Int,
        landscape: Boolean
    ) {
        // pos and gift_page come from a flat index with itemCount gifts per page, counted from 1:
        // itemCount 8 and checkPosition 10 give pos 3 and gift_page 2. itemCount must be above 0,
        // since modulo and division throw on 0.
        getAudienceReport()?.onEvent(
            "4799",
            mutableMapOf("type" to "click", "value" to "gift_bar"),
            mapOf(
                "pos" to "${checkPosition % itemCount + 1}",
                "gift_page" to "${(checkPosition / itemCount) + 1}",
                "gift_tab" to getGiftTabName(giftTabPos),
                "gift_id" to giftId,
                "gift_name" to giftName,
                "gift_value" to formatGiftValue(giftId, giftValue),
                "status" to getOrientationName(landscape),
            )
        )
    }

    private fun getGiftTabName(giftTabPos: Int): String {
        // Looks the tab id up among the parsed categories and maps the decoded name; an unknown id
        // or any other name reports "parcel".
        return when (GiftConfigParserNew.getInstance().categoryInfos.find { it.categoryID == giftTabPos }?.decodeCategoryName()) {
            "经典" -> "classic"
            "竖屏" -> "portrait"
            "互动" -> "interaction"
            "专属" -> "exclusive"
            else -> "parcel"
        }
    }

    /**
     * Gift id "2285" always reports "0"; every other gift reports giftValue divided by 100 through
     * format.
     */
    private fun formatGiftValue(giftId: String, giftValue: Int): String = when (giftId) {
        "2285" -> 0
        else -> format.format(giftValue / 100.0)
    }.toString()

    private fun getOrientationName(landscape: Boolean) =
        if (landscape) "landscape" else "portrait"

}
