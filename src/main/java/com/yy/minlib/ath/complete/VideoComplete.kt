/*
 * Reports numbered completion-rate events to the ICompletionRateStatistic service that DartsApi
 * provides, and logs each one under the "Vid" tag. There are four report forms: a plain tag, a tag
 * with a cost field, a tag with the time it happened, and a tag with a map of extra fields. The
 * object's initialiser also listens for activity creation, so live template screens are reported
 * without any caller having to do it.
 */
package com.yy.minlib.ath.complete

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateUtil
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.simple.SimpleActivityLifecycleCallbacks
import com.yy.minlib.statistics.ICompletionRateStatistic
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog

object VideoComplete {

    /**
     * Doubles as the MLog tag for every report and as the prefix of each event name, for example
     * "Vid" + "5" gives "Vid5".
     */
    const val vidBase = "Vid"

    const val vid1 = "${vidBase}1"
    const val vid2 = "${vidBase}2"
    const val vid3 = "${vidBase}3"
    const val vid4 = "${vidBase}4"
    const val vid5 = "${vidBase}5"
    const val vid6 = "${vidBase}6"
    const val vid7 = "${vidBase}7"
    const val vid8 = "${vidBase}8"
    /**
     * Sub-events add a "-1" suffix to their parent, so vid8Sub1 is "Vid8-1".
     */
    const val vid8Sub1 = "$vid8-1"
    const val vid9 = "${vidBase}9"
    const val vid10 = "${vidBase}10"
    const val vid10Sub1 = "${vid10}-1"
    const val vid11 = "${vidBase}11"
    const val vid12 = "${vidBase}12"
    const val vid13 = "${vidBase}13"
    const val vid14 = "${vidBase}14"
    const val vid14Sub1 = "$vid14-1"
    const val vid15 = "${vidBase}15"
    const val vid15Sub1 = "$vid15-1"
    const val vid16 = "${vidBase}16"
    const val vid17 = "${vidBase}17"
    const val vid18 = "${vidBase}18"
    const val vid19 = "${vidBase}19"
    const val vid20 = "${vidBase}20"
    const val vid21 = "${vidBase}21"

    /**
     * Runs on the first call that touches the object itself, not on reads of the inlined const
     * names. Activities created before that call are not reported. The callback is only registered
     * when appContext is an Application.
     */
    init {
        val context = BasicConfig.getInstance().appContext
        if (context is Application) {
            context.registerActivityLifecycleCallbacks(object: SimpleActivityLifecycleCallbacks() {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    reportLiveTemplateActivity(activity)
                }
            })
        }
    }

    fun stat(content: String) {
        MLog.info(vidBase, "vc==stat called with: content = $content")

        DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)
            .customizeTagInfo(content, "")
    }

    /**
     * Puts costTime into a one-entry map under the key "cost" as a decimal string, so 350 becomes
     * {cost=350}, and then sends it through statWithMap.
     */
    fun statWithCost(content: String, costTime: Long) {
        val customMap = mutableMapOf<String, String>()
        customMap["cost"] = costTime.toString()
        statWithMap(content, customMap)
    }

    fun statWithHappenTime(content: String, happenMillis: Long) {
        // The cost in the log is the current time minus happenMillis, so an event stamped 200 ms
        // ago logs cost: 200. Only happenMillis itself is sent to the service.
        MLog.info(vidBase, "vc==statHappen called with: content = $content, happenMillis = $happenMillis, cost: ${System.currentTimeMillis() - happenMillis}")

        DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)
            .customizeTagInfo(content, "", happenMillis)
    }

    fun statWithMap(content: String, map: Map<String, String>) {
        MLog.info(vidBase, "vc==stat called with: content = $content, map: $map")

        DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)
            .customizeTagInfo(content, map, "")
    }

    /**
     * The XR main activity check comes first and returns at once, so that activity reports vid9
     * and never vid4, even if it is also a LiveTemplateActivity.
     */
    private fun reportLiveTemplateActivity(activity: Activity) {
        if (LiveTemplateUtil.isXRMainActivity(activity)) {
            stat(vid9)
            return
        }

        if (activity is LiveTemplateActivity) {
            stat(vid4)
        }
    }
}
