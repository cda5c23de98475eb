/*
 * Reads channel source info from a launching Intent's extras and passes it to the completion-rate
 * statistic, if one is available.
 */
package com.garvato.core.statistic

import android.content.Intent
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.statistics.ICompletionRateStatistic
import com.yy.mobile.util.StringSafeUtils
import com.yy.mobile.util.log.MLog

fun launchCompletionStat(intent: Intent) {
    val extras = intent.extras
    // Without extras, nothing is read, reported or logged.
    if (extras != null) {
        val from = extras.get("channel_from")
        var fromInter = 0
        // channel_from may arrive as a String or an Int. A String goes through parseIntSafe, and
        // any other type or a missing key leaves 0.
        when (from) {
            is String -> fromInter = StringSafeUtils.parseIntSafe(from)
            is Int -> fromInter = from
            else ->{
            }
        }
        val sid = extras.getLong("channel_sid", 0)
        val ssid = extras.getLong("channel_ssid", 0)
        val templateId = extras.getString("channel_templateId")
        reportCompletionStat(fromInter, sid, ssid, templateId)
        MLog.info("CompletionRateV2","launchCompletionStat for intent")
    }
}


fun reportCompletionStat(from: Int, sid: Long, ssid: Long, templateId: String?) {
    val completionRateStatistic = DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)
    // When getDartsNullable yields null, the safe call skips the update, so nothing is reported.
    completionRateStatistic?.updateSourceInfo( sid, ssid,templateId, from)
}
