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

    const val TAG = "VHolderHiidoReportUtil"

    /**
     * Sends the discover report (50014/0005) only when exposure key1 is "discover". The return
     * value tells callers whether it did, so single exposure can skip the regular report.
     */
    private fun sendDiscoverStatistic(hiidoInfo: VHolderHiidoInfo): Boolean {
        if ("discover" == hiidoInfo.buildExposeKey1()) {
            Property().apply {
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

    fun sendStatisticForTitle(hiidoInfo: VHolderHiidoInfo) {
        Property().apply {
            putString("key1", hiidoInfo.buildVTStat1())
            putString("key2", hiidoInfo.buildVTStat2())
            putString("key3", hiidoInfo.buildVTStat3())
            putString("key4", hiidoInfo.buildVTStat4())
        }.let { titleProperty ->
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java).reportStatistic(
                hiidoInfo.buildVTStat5(),
                hiidoInfo.buildVTStat6(),
                titleProperty
            )
            // The discover report is an extra event, sent after the title report rather than
            // instead of it. It reuses stat3 as its key1.
            if ("discover" == hiidoInfo.buildVTStat1()) {
                Property().apply {
                    putString("key1", hiidoInfo.buildVTStat3())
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

    fun sendUninterestedClick(hiidoInfo: VHolderHiidoInfo) {
        Property().apply {
            putString("key1", hiidoInfo.buildUIStat1())
            putString("key2", hiidoInfo.buildUIStat2())
            putString("key3", hiidoInfo.buildUIStat3())
        }.let {
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)
                .reportStatistic(
                    hiidoInfo.buildUIStat4(),
                    hiidoInfo.buildUIStat5(),
                    it
                )
        }
    }

    fun sendUninterestedContainerLongClick(hiidoInfo: VHolderHiidoInfo) {
        Property().apply {
            putString("key1", hiidoInfo.buildCLCStat1())
            putString("key2", hiidoInfo.buildCLCStat2())
            putString("key3", hiidoInfo.buildCLCStat3())
            putString("bsns_resrc_id", hiidoInfo.buildAd())
        }.let {
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)
                .reportStatistic(
                    hiidoInfo.buildCLCStat4(),
                    hiidoInfo.buildCLCStat5(),
                    it
                )
        }
    }

    fun sendUserRankAvatarClick(hiidoInfo: VHolderHiidoInfo) {
        Property().apply {
            putString("key1", hiidoInfo.buildURAStat1())
            putString("key2", hiidoInfo.buildURAStat2())
            putString("key3", hiidoInfo.buildURAStat3())
        }.let {
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)
                .reportStatistic(
                    hiidoInfo.buildURAStat4(),
                    hiidoInfo.buildURAStat5(),
                    it
                )
        }
    }

    fun sendUserRankFollowClick(hiidoInfo: VHolderHiidoInfo) {
        Property().apply {
            putString("key1", hiidoInfo.buildURFStat1())
            putString("key2", hiidoInfo.buildURFStat2())
            putString("key3", hiidoInfo.buildURFStat3())
        }.let {
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)
                .reportStatistic(
                    hiidoInfo.buildURFStat4(),
                    hiidoInfo.buildURFStat5(),
                    it
                )
        }
    }

    fun sendVHolderClick(hiidoInfo: VHolderHiidoInfo) {
        Property().apply {
            putString("key1", hiidoInfo.buildVC1())
            putString("key2", hiidoInfo.buildVC2())
            putString("key3", hiidoInfo.buildVC3())
            putString("key4", hiidoInfo.buildVC4())
            putString("key5", hiidoInfo.buildVC5())
            putString("key6", hiidoInfo.buildVC6())
            putString("key7", hiidoInfo.buildVC7())
            putString("key8", hiidoInfo.buildVC8())
            putString("key9", hiidoInfo.buildVC9())
            putString("key10", hiidoInfo.buildVC10())
            putString("key11", hiidoInfo.buildVC11())
            putString("key13", hiidoInfo.buildVC13())
            putString("key14", hiidoInfo.buildVC14())
            putString("key15", hiidoInfo.buildVC15())
            putString("key16", hiidoInfo.buildVC16())
            putString("key17", hiidoInfo.buildVC17())
            putString("is_show_smt", hiidoInfo.buildVC18())
            putString("flow_card_id", hiidoInfo.buildVC22())
            putString("is_bcard_mde", hiidoInfo.buildVC19())
            putString("is_dynm_skin",hiidoInfo.buildVC20())
            putString("live_temp_id", hiidoInfo.buildVC21())
            putString("entry_sid_type", hiidoInfo.buildVC24())
            putString("is_sppt_prview", hiidoInfo.buildVC26())
            putString("is_rltime_prview", hiidoInfo.buildVC27())
            // Screen direction is "1" for vertical live and "2" for everything else.
            putString("scrn_direc_type", "1".takeIf { hiidoInfo.isVerticalLiving() } ?: "2")
            putString("fsn_resrc_sub_pstn_id", hiidoInfo.buildVC25())
            putString("bsns_resrc_id", hiidoInfo.buildVC30())
            putString("tag_id", hiidoInfo.buildVC23())
        }.let {
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)
                .reportStatistic(
                    hiidoInfo.buildVC28(),
                    hiidoInfo.buildVC29(),
                    it
                )
            MLog.debug(TAG, "sendVHolderClick:${hiidoInfo.buildVC1()}")
        }

        // Discover clicks also send 50014/0004 after the main click report. Its key numbering
        // differs from the main report: key1 takes VC3, key2 takes VC5, key7 takes VC4, and so on.
        if ("discover" == hiidoInfo.buildVC1()) {
            Property().apply {
                putString("key1", hiidoInfo.buildVC3())
                putString("key2", hiidoInfo.buildVC5())
                putString("key3", hiidoInfo.buildVC7())
                putString("key4", hiidoInfo.buildVC8())
                putString("key5", hiidoInfo.buildVC11())
                putString("key7", hiidoInfo.buildVC4())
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

    fun sendVHolderExposure(hiidoInfo: VHolderHiidoInfo) {
        MLog.debug(TAG, "sendVHolderExposure:${hiidoInfo.buildExposeKey1()}")
        // For "discover" items the discover report replaces the regular exposure report, so
        // exactly one of the two is sent per call.
        if (sendDiscoverStatistic(hiidoInfo).not()) {
            val hiido = buildExposureReport(hiidoInfo)
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)
                .reportStatistic(hiido.first, hiido.second, hiido.third)
            
            // Module-join is sent over HTTP only when the built event id and label are 50001 and
            // 0002. Any other exposure goes to Hiido alone.
            if (hiido.first == "50001" && hiido.second == "0002") {
                HttpStatistic.sendModuleJoin(hiidoInfo.buildExposeKey4(), hiidoInfo.buildExposeKey1())
            }
        }
    }

    fun sendVideoPlayingExposure(hiidoInfo: VHolderHiidoInfo) {
        Property().apply {
            putString("key1", hiidoInfo.videoPlayingStat1())
            putString("key2", hiidoInfo.videoPlayingStat2())
        }.let {
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java).reportStatistic(
                hiidoInfo.videoPlayingStat3(),
                hiidoInfo.videoPlayingStat4(),
                it
            )
        }
    }

    fun sendRankingListExposure(hiidoInfo: VHolderHiidoInfo) {
        Property().apply {
            putString("key1", hiidoInfo.rankingListStat1())
            putString("key2", hiidoInfo.rankingListStat2())
            putString("key3", hiidoInfo.rankingListStat3())
        }.let {
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java).reportStatistic(
                hiidoInfo.rankingListStat4(),
                hiidoInfo.rankingListStat5(),
                it
            )
        }
    }

    /**
     * Sends one aggregated exposure per distinct key4, not one per item, tagged with exp_opty =
     * optType (default 1). An empty list sends nothing.
     */
    fun sendBatchExposure(hiidoInfoList: List<VHolderHiidoInfo>, optType: Int = 1) {
        // groupBy keeps first-seen order of keys and items. So each group's first item decides the
        // shared fields and the order of concatenated sources.
        val groupedMap = hiidoInfoList.groupBy { it.buildExposeKey4() }
        
        groupedMap.keys.forEach { key ->
            groupedMap[key]?.let { groupInfoList ->
                val hiido = buildBatchReport(groupInfoList, optType)
                hiido?.let {
                    IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)
                        .reportStatistic(it.first, it.second, it.third)
                    
                    // Module-join goes once per group, built from the group's first item, even
                    // when the group holds several items.
                    if (it.first == "50001" && it.second == "0002") {
                        groupInfoList.firstOrNull()?.let { firstInfo ->
                            HttpStatistic.sendModuleJoin(firstInfo.buildExposeKey4(), firstInfo.buildExposeKey1())
                        }
                    }
                }
                
                // Unlike single exposure, the batch path sends the regular report for discover
                // items as well. Each discover item then also gets its own 50014/0005 report.
                groupInfoList.forEach { info ->
                    sendDiscoverStatistic(info)
                }
            }
        }
    }

    private fun buildBatchReport(
        hiidoInfoList: List<VHolderHiidoInfo>,
        optType: Int
    ): Triple<String, String, Property>? {
        // groupBy never yields an empty group, so from sendBatchExposure this null branch is not
        // taken.
        if (hiidoInfoList.isEmpty()) return null
        
        val firstInfo = hiidoInfoList[0]
        
        // 拼接 key2：多个 source 值
        val key2Builder = StringBuilder()
        // Source names are joined with no separator, e.g. sources "12" and "34" give key2 "1234".
        // Splitting the value back relies on fixed-width or otherwise distinguishable names.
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
            // exp_opty exists only on batch exposure. Single exposure reports carry no such key.
            putString("exp_opty", optType.toString())
        }
        
        // The event id and label come from the first item only. Every item in a group is assumed
        // to share them, since they share key4.
        return Triple(firstInfo.buildExposeEventId(), firstInfo.buildExposeLabelId(), property)
    }

    private fun getSourceName(info: VHolderHiidoInfo): String {
        // Items from FollowLiveFragment report a different source value in key2. Both batch and
        // single exposure go through here, so the two stay consistent.
        return when (info.fromPage) {
            "FollowLiveFragment" -> info.buildFollowLiveExposeKey2()
            else -> info.buildExposeKey2()
        }
    }

    private fun buildExposureReport(hiidoInfo: VHolderHiidoInfo): Triple<String, String, Property> {
        val property = Property().apply {
            putString("key1", hiidoInfo.buildExposeKey1())
            putString("key2", getSourceName(hiidoInfo)) // 使用公共方法
            putString("key3", hiidoInfo.buildExposeKey3())
            putString("key4", hiidoInfo.buildExposeKey4())
            putString("key5", hiidoInfo.buildExposeKey5())
            putString("key6", hiidoInfo.buildExposeKey6())
            // The resource id is attached to exposure only for special modules. The long-click
            // report always attaches it.
            if (hiidoInfo.isSpecialModule()) {
                putString("bsns_resrc_id", hiidoInfo.buildAd())
            }
        }
        return Triple(hiidoInfo.buildExposeEventId(), hiidoInfo.buildExposeLabelId(), property)
    }

    fun sendSlipViewHolderExposure(hiidoInfo: VHolderHiidoInfo) {
        Property().apply {
            putString("key1", hiidoInfo.slipViewStat1())
            putString("key2", hiidoInfo.slipViewStat2())
            putString("key3", hiidoInfo.slipViewStat3())
        }.let {
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java).reportStatistic(
                hiidoInfo.slipViewStat4(),
                hiidoInfo.slipViewStat5(),
                it
            )
        }
    }
}
