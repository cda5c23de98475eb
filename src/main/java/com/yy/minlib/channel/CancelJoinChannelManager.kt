/*
 * Cancels joining a live room. Both public cancel triggers report their source, then try to finish
 * the current live activity and leave the channel. When no live activity can be finished, a
 * pending mark with a timestamp is set. tryCancelOnCreate then closes a live room created within 5
 * seconds. The delay path clears that mark, and every path sends a statistic.
 */
package com.yy.minlib.channel

import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.api.StatisContent
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.ath.channel.ChannelHelper
import com.yy.mobile.channel.IChannelInfo
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog

object CancelJoinChannelManager {
    /**
     * Source codes, sent as activitypending in the cancel statistic.
     */
    private const val FROM_MIN_LIB = 0
    private const val FROM_YY_LIB = 1
    private const val FROM_ROOM_CLOSE = 2
    private const val FROM_DELAY = 3
    private const val FROM_ON_CREATE = 4

    private const val TAG = "CancelJoinChannelManager"

    /**
     * Set when a cancel found no live room to finish; consumed by tryCancelOnCreate.
     */
    private var cancelPending = false
    private var cancelRequestTime = System.currentTimeMillis()

    private fun cancelJoinChannel() {
        MLog.info(TAG, "cancelJoinChannel")
        var canceled = false
        val curActivity = YYActivityManager.INSTANCE.getCurrentActivity()
        // Only a LiveTemplateActivity that is neither finishing nor destroyed counts. For any
        // other activity the chain yields null, which lands in the empty branch.
        if ((curActivity as? LiveTemplateActivity)?.let { curActivity ->
            if (!curActivity.isFinishing && !curActivity.isDestroyed) {
                // cancel join yy liveroom
                curActivity.finish()
                // The activity is finished first and the channel left next, then the room-close
                // source is reported.
                AthChannel.leaveChannel()
                reportCancelJoinChannel(FROM_ROOM_CLOSE)
                MLog.info(TAG, "finish yy liveroom")
                true
            } else {
                false
            }
        } != true) {
            // no live room to finish
        } else {
            canceled = true
        }
        // Example: with no live activity, canceled stays false, so cancelPending becomes true with
        // the current time.
        cancelPending = !canceled
        cancelRequestTime = System.currentTimeMillis()
    }

    fun cancelJoinChannelFromDelay() {
        MLog.info(TAG, "cancelJoinChannelFromDelay")
        reportCancelJoinChannel(FROM_DELAY)
        // Clearing the mark stops a later onCreate from closing the room.
        cancelPending = false
    }

    fun cancelJoinChannelFromMinLib() {
        MLog.info(TAG, "cancelJoinChannelFromMinLib")
        reportCancelJoinChannel(FROM_MIN_LIB)
        cancelJoinChannel()
    }

    fun cancelJoinChannelFromYYLib() {
        MLog.info(TAG, "cancelJoinChannelFromYYLib")
        reportCancelJoinChannel(FROM_YY_LIB)
        cancelJoinChannel()
    }

    private fun reportCancelJoinChannel(activity: Int) {
        // topsid is added only when an IChannelInfo instance with a non-null roomId is available.
        val entry = ChannelHelper.getEnterChannelSource(AthChannel.getSid(), AthChannel.getSsid())
        val topSid = DartsApi.getDartsNullable(IChannelInfo::class.java)?.roomId
        HiidoSDK.instance().reportStatisticContent("bdyycanceljoinchannel", StatisContent().apply {
            put("activitypending", activity)
            put("entry", entry)
            topSid?.let { put("topsid", it) }
        }.also {
            MLog.info(TAG, "reportCancelJoinChannel data: $it")
        })
    }

    /**
     * Example: cancel at time t, onCreate at t+3000 finishes the activity, while onCreate at
     * t+6000 keeps it.
     */
    fun tryCancelOnCreate(activity: LiveTemplateActivity) {
        if (cancelPending &&
                (System.currentTimeMillis() - cancelRequestTime) < 5000
        ) {
            reportCancelJoinChannel(FROM_ON_CREATE)
            activity.finish()
            AthChannel.leaveChannel()
            MLog.info(TAG, "tryCancelOnCreate finish yy liveroom")
        }
        // The mark is cleared either way, so only the first live activity creation after a cancel
        // is checked.
        cancelPending = false
    }
}
