/*
 * Passes a custom tag and its plugin name to the completion-rate statistic component, and logs
 * each call.
 */
package com.yy.mobile.ui.utils

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.statistics.ICompletionRateStatistic
import com.yy.mobile.util.log.MLog

/**
 * 统计任务工具
 */
object CompletionRateStatisticUtils {

    const val TAG = "CompletionRateStatisticUtils"

    /**
     * 把自定义标签及所属插件传给完成率统计组件
     */
    fun customizeTagInfo(tag: String, plugin: String?) {
        MLog.info(TAG, "#customizeTagInfo tag:$tag plugin:$plugin")
        // Both the lookup and the call are inside the try, so any Throwable from either is logged
        // and not rethrown to the caller.
        try {
            DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)
                .customizeTagInfo(tag, plugin)
        } catch (tr: Throwable) {
            MLog.error(TAG, "#customizeTagInfo trows:$tr")
        }
    }

}
