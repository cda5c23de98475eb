package com.yy.mobile.endorsementgroup

import com.yy.mobile.plugin.homepage.core.IHomePageDartsApi
import com.garvato.core.statistic.IBaseHiidoStatisticCore
import java.io.Serializable

/**
 * 代言组打点
 *<br></br>
 * 51001	秀场_代言组_跳转代言组活动页	热门，音乐，交友，陪伴，灵舞，
 * 热舞，少儿，演奏，语音，座驾，
 * 娱乐
 * 51001	秀场_代言组_跳转推荐代言组榜单页
 * 51001	秀场_代言组_进入查看一起推荐的代言主播页
 * 51001	秀场_代言组_点击头顶查看按钮
 * 51001	秀场_代言组_进入查看头顶代言主播页
 * 51001	秀场_代言组_同框弹窗展示
 * 51001	秀场_代言组_同框弹窗点击
 *
 * 52101	备用打点	超级会员中心-代言组	首页
 */
class EndorsementGroupStatistic {
    companion object {
        /**
         * Module 52101 carries events 0003 and 0004; 51001 carries 0092 to 0096.
         */
        const val MODULE_52101 = "52101"
        const val MODULE_51001 = "51001"

        /**
         * Event codes keep their leading zeros, so they stay strings rather than numbers.
         */
        const val EVENT_0003 = "0003"
        const val EVENT_0004 = "0004"

        const val EVENT_0096 = "0096"

        const val EVENT_0093 = "0093"

        const val EVENT_0092 = "0092"

        const val EVENT_0095 = "0095"

        const val EVENT_0094 = "0094"

        /**
         * 跳转代言组详情页
         */
        fun reportEvent0004(detail: Serializable) {//点击
            // The !! throws NullPointerException if the statistic core is not available, in every
            // report method.
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)!!.reportStatistic(MODULE_52101, EVENT_0004, detail) //跳转代言组
        }

        /**
         * 跳转代言组榜单页
         */
        fun reportEvent0003(detail: Serializable) {//点击
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)!!.reportStatistic(MODULE_52101, EVENT_0003, detail) //跳转代言组榜单页
        }

        /**
         * 查看一起推荐的代言主播页
         */
        fun reportEvent0096(detail: Serializable) {//点击
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)!!.reportStatistic(MODULE_51001, EVENT_0096, detail) //查看一起推荐的代言主播页
        }

        /**
         * 点击头顶查看按钮
         */
        fun reportEvent0093(detail: Serializable) {//点击
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)!!.reportStatistic(MODULE_51001, EVENT_0093, detail)
        }

        /**
         * 查看头顶代言主播页
         */
        fun reportEvent0092(detail: Serializable) {
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)!!.reportStatistic(MODULE_51001, EVENT_0092, detail)
        }

        /**
         * 同框弹窗展示
         */
        fun reportEvent0095(detail: Serializable) {
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)!!.reportStatistic(MODULE_51001, EVENT_0095, detail)
        }
        /**
         * 同框弹窗点击
         */
        fun reportEvent0094(detail: Serializable) {//点击
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)!!.reportStatistic(MODULE_51001, EVENT_0094, detail)
        }

        /**
         * 代言组成员进场公屏展示 (the endorsement-group enter line shown in public chat). Reported as the
         * display event 0095, with the caller's keys (uid, anchor id, live state, rank, fans count).
         */
        fun report(detail: Serializable) {
            IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)!!.reportStatistic(MODULE_51001, EVENT_0095, detail)
        }
    }
}
