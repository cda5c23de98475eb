/*
 * Builds Hiido statistic events from a VHolderHiidoInfo. Each public send method fills a Property
 * with string fields, then passes an event id, a label and that Property to reportStatistic on the
 * IBaseHiidoStatisticCore fetched from IHomePageDartsApi. Field values come either from helper
 * functions that take the info object or from the info's own build methods. When the value placed
 * in key1 equals "discover", the click, title and exposure paths also send an extra report under
 * event "50014", each with its own label. Exposure reports whose event and label are "50001" and
 * "0002" also trigger HttpStatistic.sendModuleJoin, and since the object keeps no mutable state
 * its methods can be called in any order.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.plugin.homepage.core.IHomePageDartsApi
import com.yy.mobile.plugin.homepage.core.statistic.http.HttpStatistic
import com.yy.mobile.util.log.MLog
import com.garvato.core.statistic.IBaseHiidoStatisticCore

/**
 * VerticalViewHolder 通用Hiido上报工具类
 */
object VHolderHiidoReportUtil {

    /**
     * Log tag used by the debug output of the click and exposure methods.
     */
    const val TAG = "VHolderHiidoReportUtil"

    /**
     * Sends the extra "discover" exposure report (event "50014", label "0005") and returns true
     * only when it was sent, so callers can tell whether the item was handled here. When
     * buildExposeKey1 is anything other than "discover", nothing is reported and the result is
     * false.
     */
    private fun sendDiscoverStatistic(hiidoInfo: VHolderHiidoInfo): Boolean {
        if ("discover" == hiidoInfo.buildExposeKey1()) {
            Property().apply {
                // The numeric fields (sequence, times, duration, uid) are sent as their toString
                // text, and key6 is never set in this report.
                putString("key1", hiidoInfo.buildExposeKey4())
                putString("key2", hiidoInfo.sequence.toString())
                putString("key3", hiidoInfo.startTime.toString())
                putString("key4", hiidoInfo.duration.toString())
                putString("key5", hiidoInfo.endTime.toString())
                putString("key7", hiidoInfo.uid.toString())
            }.let {
                IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)
                    .reportStatistic("50014", "0005", it)
            }
            return true
        }
        return false
    }

    /**
     * Always sends the title report, whose event and label come from the StatisticForTitle helper
     * functions. A second "50014"/"0006" report follows only for the discover page.
     */
    fun sendStatisticForTitle(hiidoInfo: VHolderHiidoInfo) {
        Property().apply {
            putString("key1", StatisticForTitlePageId(hiidoInfo))
            putString("key2", StatisticForTitleModuleType(hiidoInfo))
            putString("key3", StatisticForTitleModuleId(hiidoInfo))
            putString("key4", StatisticForTitleStatLabel(hiidoInfo))
        }.let { titleProperty ->
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java).reportStatistic(
                StatisticForTitleCid(hiidoInfo),
                StatisticForTitleLabel(hiidoInfo),
                titleProperty
            )
            // The discover check reuses the same page-id helper that filled key1 above, so both
            // reports agree on the page.
            if ("discover" == StatisticForTitlePageId(hiidoInfo)) {
                Property().apply {
                    putString("key1", StatisticForTitleModuleId(hiidoInfo))
                    // Reads statLabel straight from the info object instead of going through
                    // StatisticForTitleStatLabel, which fills key4 of the first report.
                    putString("key2", hiidoInfo.statLabel)
                }.let {
                    IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)
                        .reportStatistic(
                            "50014",
                            "0006",
                            it
                        )
                }
            }
        }
    }

    /**
     * One report per call, with page id, duration and sequence supplied by the UninterestedClick
     * helper functions.
     */
    fun sendUninterestedClick(hiidoInfo: VHolderHiidoInfo) {
        Property().apply {
            putString("key1", UninterestedClickPageId(hiidoInfo))
            putString("key2", UninterestedClickDuration(hiidoInfo))
            putString("key3", UninterestedClickSequence(hiidoInfo))
        }.let {
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)
                .reportStatistic(
                    UninterestedClickCid(hiidoInfo),
                    UninterestedClickLabel(hiidoInfo),
                    it
                )
        }
    }

    /**
     * Same shape as the uninterested click, plus the business resource id taken from buildAd.
     */
    fun sendUninterestedContainerLongClick(hiidoInfo: VHolderHiidoInfo) {
        Property().apply {
            putString("key1", UninterestedContainerLongClickPageId(hiidoInfo))
            putString("key2", UninterestedContainerLongClickKey2(hiidoInfo))
            putString("key3", UninterestedContainerLongClickKey3(hiidoInfo))
            putString("bsns_resrc_id", hiidoInfo.buildAd())
        }.let {
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)
                .reportStatistic(
                    UninterestedContainerLongClickCid(hiidoInfo),
                    UninterestedContainerLongClickLabel(hiidoInfo),
                    it
                )
        }
    }

    /**
     * The user-rank avatar click sends three fields from its own helpers, and event and label are
     * chosen per info by UserRankAvatarClickCid and UserRankAvatarClickLabel.
     */
    fun sendUserRankAvatarClick(hiidoInfo: VHolderHiidoInfo) {
        Property().apply {
            putString("key1", UserRankAvatarClickKey1(hiidoInfo))
            putString("key2", UserRankAvatarClickKey2(hiidoInfo))
            putString("key3", UserRankAvatarClickKey3(hiidoInfo))
        }.let {
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)
                .reportStatistic(
                    UserRankAvatarClickCid(hiidoInfo),
                    UserRankAvatarClickLabel(hiidoInfo),
                    it
                )
        }
    }

    /**
     * Mirrors the avatar click but draws every value from the UserRankFollowClick helpers.
     */
    fun sendUserRankFollowClick(hiidoInfo: VHolderHiidoInfo) {
        Property().apply {
            putString("key1", UserRankFollowClickKey1(hiidoInfo))
            putString("key2", UserRankFollowClickKey2(hiidoInfo))
            putString("key3", UserRankFollowClickKey3(hiidoInfo))
        }.let {
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)
                .reportStatistic(
                    UserRankFollowClickCid(hiidoInfo),
                    UserRankFollowClickLabel(hiidoInfo),
                    it
                )
        }
    }

    /**
     * Sends the full click report first, then a reduced "50014"/"0004" report when key1 is
     * "discover". key12 is not set in the full report.
     */
    fun sendVHolderClick(hiidoInfo: VHolderHiidoInfo) {
        Property().apply {
            putString("key1", VHolderClickKey1(hiidoInfo))
            putString("key2", SendVHolderClick2(hiidoInfo))
            putString("key3", SendVHolderClick3(hiidoInfo))
            putString("key4", SendVHolderClick4(hiidoInfo))
            putString("key5", SendVHolderClick5(hiidoInfo))
            putString("key6", SendVHolderClick6(hiidoInfo))
            putString("key7", SendVHolderClick7(hiidoInfo))
            putString("key8", SendVHolderClick8(hiidoInfo))
            putString("key9", VHolderClickKey9(hiidoInfo))
            putString("key10", VHolderClickKey10(hiidoInfo))
            putString("key11", VHolderClickKey11(hiidoInfo))
            putString("key13", VHolderClickKey13(hiidoInfo))
            putString("key14", VHolderClickKey14(hiidoInfo))
            putString("key15", VHolderClickKey15(hiidoInfo))
            putString("key16", VHolderClickKey16(hiidoInfo))
            putString("key17", SendVHolderClick17(hiidoInfo))
            putString("is_show_smt", SendVHolderClick18(hiidoInfo))
            putString("flow_card_id", SendVHolderClick22(hiidoInfo))
            putString("is_bcard_mde", SendVHolderClick19(hiidoInfo))
            putString("is_dynm_skin",SendVHolderClick20(hiidoInfo))
            putString("live_temp_id", SendVHolderClick21(hiidoInfo))
            putString("entry_sid_type", SendVHolderClick24(hiidoInfo))
            putString("is_sppt_prview", SendVHolderClick26(hiidoInfo))
            putString("is_rltime_prview", SendVHolderClick27(hiidoInfo))
            // takeIf yields "1" for vertical living, otherwise null, so the elvis gives "2". For
            // example, a horizontal item reports "2".
            putString("scrn_direc_type", "1".takeIf { hiidoInfo.isVerticalLiving() } ?: "2")
            putString("fsn_resrc_sub_pstn_id", SendVHolderClick25(hiidoInfo))
            putString("bsns_resrc_id", SendVHolderClick30(hiidoInfo))
            putString("tag_id", SendVHolderClick23(hiidoInfo))
        }.let {
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)
                .reportStatistic(
                    SendVHolderClick28(hiidoInfo),
                    SendVHolderClick29(hiidoInfo),
                    it
                )
            // Logged after reportStatistic returns, so the line appears only once the report call
            // has completed without throwing.
            MLog.debug(TAG, "sendVHolderClick:${VHolderClickKey1(hiidoInfo)}")
        }

        // Recomputes VHolderClickKey1 rather than reusing a stored value, so the helper runs again
        // here.
        if ("discover" == VHolderClickKey1(hiidoInfo)) {
            Property().apply {
                // The discover report re-maps values from the full report under new keys, e.g.
                // what was key3 becomes key1 and what was key4 becomes key7.
                putString("key1", SendVHolderClick3(hiidoInfo))
                putString("key2", SendVHolderClick5(hiidoInfo))
                putString("key3", SendVHolderClick7(hiidoInfo))
                putString("key4", SendVHolderClick8(hiidoInfo))
                putString("key5", VHolderClickKey11(hiidoInfo))
                putString("key7", SendVHolderClick4(hiidoInfo))
            }.let {
                IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)
                    .reportStatistic(
                        "50014",
                        "0004",
                        it
                    )
            }
        }
    }

    /**
     * Single-item exposure in which a discover item gets only the "50014"/"0005" report and no
     * generic exposure.
     */
    fun sendVHolderExposure(hiidoInfo: VHolderHiidoInfo) {
        MLog.debug(TAG, "sendVHolderExposure:${hiidoInfo.buildExposeKey1()}")
        if (sendDiscoverStatistic(hiidoInfo).not()) {
            val hiido = buildExposureReport(hiidoInfo)
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)
                .reportStatistic(hiido.first, hiido.second, hiido.third)
            
            // The module-join HTTP call is made only for this event/label pair, passing key4 and
            // key1 of the same info.
            if (hiido.first == "50001" && hiido.second == "0002") {
                HttpStatistic.sendModuleJoin(hiidoInfo.buildExposeKey4(), hiidoInfo.buildExposeKey1())
            }
        }
    }

    /**
     * Two-field report whose values, event and label all come from the VideoPlaying helper
     * functions.
     */
    fun sendVideoPlayingExposure(hiidoInfo: VHolderHiidoInfo) {
        Property().apply {
            putString("key1", VideoPlayingKey1(hiidoInfo))
            putString("key2", VideoPlayingKey2(hiidoInfo))
        }.let {
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java).reportStatistic(
                VideoPlayingCid(hiidoInfo),
                VideoPlayingLabel(hiidoInfo),
                it
            )
        }
    }

    /**
     * Ranking-list exposure sends page id, module id and uid from the RankingListExposure helpers.
     */
    fun sendRankingListExposure(hiidoInfo: VHolderHiidoInfo) {
        Property().apply {
            putString("key1", RankingListExposurePageId(hiidoInfo))
            putString("key2", RankingListExposureModuleId(hiidoInfo))
            putString("key3", RankingListExposureUid(hiidoInfo))
        }.let {
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java).reportStatistic(
                RankingListExposureCid(hiidoInfo),
                RankingListExposureLabel(hiidoInfo),
                it
            )
        }
    }

    /**
     * Batch exposure sends one report per distinct buildExposeKey4 value. Unlike
     * sendVHolderExposure, discover items still get the batch report and then their per-item
     * discover report as well.
     */
    fun sendBatchExposure(hiidoInfoList: List<VHolderHiidoInfo>, optType: Int = 1) {
        // groupBy keeps keys in first-seen order and never produces an empty group, so the lookup
        // below always finds a non-empty list. An empty input list sends nothing.
        val groupedMap = hiidoInfoList.groupBy { it.buildExposeKey4() }
        
        groupedMap.keys.forEach { key ->
            groupedMap[key]?.let { groupInfoList ->
                val hiido = buildBatchReport(groupInfoList, optType)
                hiido?.let {
                    IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)
                        .reportStatistic(it.first, it.second, it.third)
                    
                    // For a group matching the module-join pair, only the first item's key4 and
                    // key1 are sent, once per group.
                    if (it.first == "50001" && it.second == "0002") {
                        groupInfoList.firstOrNull()?.let { firstInfo ->
                            HttpStatistic.sendModuleJoin(firstInfo.buildExposeKey4(), firstInfo.buildExposeKey1())
                        }
                    }
                }
                
                // Runs for every item whatever the batch outcome, and sendDiscoverStatistic itself
                // skips items whose key1 is not "discover".
                groupInfoList.forEach { info ->
                    sendDiscoverStatistic(info)
                }
            }
        }
    }

    /**
     * Returns null only for an empty list. Otherwise every field except key2, plus the event and
     * label, come from the first item, so later items contribute only their source names.
     */
    private fun buildBatchReport(
        hiidoInfoList: List<VHolderHiidoInfo>,
        optType: Int
    ): Triple<String, String, Property>? {
        if (hiidoInfoList.isEmpty()) return null
        
        val firstInfo = hiidoInfoList[0]
        
        // 拼接 key2：多个 source 值
        val key2Builder = StringBuilder()
        // Source names are appended with no separator. For example, sources "a", "b" and "c" give
        // key2 = "abc".
        hiidoInfoList.map { getSourceName(it) }.forEach { sourceName ->
            key2Builder.append(sourceName)
        }
        
        val property = Property().apply {
            putString("key1", firstInfo.buildExposeKey1())
            putString("key2", key2Builder.toString()) // 多个 source 值拼接
            putString("key3", firstInfo.buildExposeKey3())
            putString("key4", firstInfo.buildExposeKey4())
            putString("key5", firstInfo.buildExposeKey5())
            putString("key6", firstInfo.buildExposeKey6())
            // The optType argument (default 1) is recorded as exp_opty. The single-item path never
            // sets this field.
            putString("exp_opty", optType.toString())
        }
        
        return Triple(firstInfo.buildExposeEventId(), firstInfo.buildExposeLabelId(), property)
    }

    /**
     * Items from "FollowLiveFragment" take their source from buildFollowLiveExposeKey2, and every
     * other page uses buildExposeKey2.
     */
    private fun getSourceName(info: VHolderHiidoInfo): String {
        return when (info.fromPage) {
            "FollowLiveFragment" -> info.buildFollowLiveExposeKey2()
            else -> info.buildExposeKey2()
        }
    }

    /**
     * Returns the event id, label id and Property for one item, and is shared by
     * sendVHolderExposure for the generic report.
     */
    private fun buildExposureReport(hiidoInfo: VHolderHiidoInfo): Triple<String, String, Property> {
        val property = Property().apply {
            putString("key1", hiidoInfo.buildExposeKey1())
            putString("key2", getSourceName(hiidoInfo)) // 使用公共方法
            putString("key3", hiidoInfo.buildExposeKey3())
            putString("key4", hiidoInfo.buildExposeKey4())
            putString("key5", hiidoInfo.buildExposeKey5())
            putString("key6", hiidoInfo.buildExposeKey6())
            // bsns_resrc_id is added only for special modules, so other exposures omit the field
            // entirely.
            if (hiidoInfo.isSpecialModule()) {
                putString("bsns_resrc_id", hiidoInfo.buildAd())
            }
        }
        return Triple(hiidoInfo.buildExposeEventId(), hiidoInfo.buildExposeLabelId(), property)
    }

    /**
     * Slip exposure sends page id, duration and sequence with event and label from the
     * SlipViewHolderExposure helpers.
     */
    fun sendSlipViewHolderExposure(hiidoInfo: VHolderHiidoInfo) {
        Property().apply {
            putString("key1", SlipViewHolderExposurePageId(hiidoInfo))
            putString("key2", SlipViewHolderExposureDuration(hiidoInfo))
            putString("key3", SlipViewHolderExposureSequence(hiidoInfo))
        }.let {
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java).reportStatistic(
                SlipViewHolderExposureCid(hiidoInfo),
                SlipViewHolderExposureLabel(hiidoInfo),
                it
            )
        }
    }
}
