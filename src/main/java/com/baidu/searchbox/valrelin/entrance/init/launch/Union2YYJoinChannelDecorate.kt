/*
 * Wraps the join-channel action that MinLibInternalApi supplies with entry bookkeeping and
 * reporting. joinChannel tags completion-rate statistics, marks an entry, refreshes the cuid and
 * forwards the join. It then preloads by sid, ssid and template, ends the loading view with code
 * 0, reports stream info and finally notifies Union2YYRouteDecorate. cancelJoinChannel only
 * forwards.
 */
package com.baidu.searchbox.valrelin.entrance.init.launch

import android.content.Context
import com.baidu.searchbox.valrelin.entrance.init.hiido.HiidoStatisticHelper
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.channel.INewTpPreLoadCore
import com.yy.minlib.statistics.ICompletionRateStatistic
import com.yy.minlib.statistics.StreamInfoWarningReport
import com.yy.minlib.u2yimpl.MinLibInternalApi
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.union2yy.Union2YYJoinChannelAction
import com.yy.mobile.internal.union2yy.UnionJoinChannelIntent
import com.yy.mobile.internal.yy2union.YY2UnionPluginLoadAction
import com.yy.mobile.util.log.MLog

private const val TAG = "Union2YYJoinChannelDeco"

class Union2YYJoinChannelDecorate : Union2YYJoinChannelAction {
    override fun cancelJoinChannel() {
        MLog.info(TAG, "cancelJoinChannel called")
        MinLibInternalApi
            .get(Union2YYJoinChannelAction::class.java)?.cancelJoinChannel()
    }

    override fun joinChannel(context: Context, intent: UnionJoinChannelIntent) {
        MLog.info("YY_PLUGIN", "Union2YYJoinChannelDecorate joinChannel called")
        DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.customizeTagInfo("U2YJoin", "")
        // This is the same enter call NpsActivityManager makes for each activity.
        // NpsActivityManager makes the matching leave call when its activity list empties.
        EnterLeaveManager.INSTANCE.enter()
        HiidoStatisticHelper.updateBdCuid()
        // Each nullable lookup turns its step into a no-op when no implementation is registered,
        // so the remaining steps still run.
        MinLibInternalApi
            .get(Union2YYJoinChannelAction::class.java)?.joinChannel(context, intent)
        DartsApi.getDartsNullable(INewTpPreLoadCore::class.java)
            ?.preLoad(intent.sid, intent.ssid, intent.templateId)
        InternalApiBridge.getApi(YY2UnionPluginLoadAction::class.java)?.onLoadingEnd(context, 0, null)

        StreamInfoWarningReport.reportStreamInfo(intent.streamInfo, intent.entry)

        Union2YYRouteDecorate.onJoinChannel(context)
    }
}
