/*
 * Maps each player uuid to the hashCode of the Activity it belongs to, as produced by
 * getActivityId. It answers whether that Activity is stopped by passing the stored id to
 * YLKAppForeBackground.
 */
package tv.athena.live.streambase.utils

import android.app.Activity
import android.content.Context
import tv.athena.live.streambase.log.YLKLog

/**
 * 记录播放器所属页面，用于判断该页面是否已 onStop
 */
object PlayerBelongActivityRecorder {
    const val TAG = "PlayerBelongActivityRecorder"

    val activityByPlayer = HashMap<Int, Int>()

    fun recordActivity(playUuid: Int, activityId: Int?) {
        if (activityId != null) {
            YLKLog.info(TAG, "recordActivity: playUuid=$playUuid, activityId=$activityId")
            // Recording again for the same playUuid overwrites the earlier activity id.
            activityByPlayer[playUuid] = activityId
        } else {
            YLKLog.warn(TAG, "recordActivity: ignore, player not belong activity, playUuid=$playUuid")
        }
    }

    fun unRecordActivity(playUuid: Int) {
        if (activityByPlayer.remove(playUuid) != null) {
            YLKLog.info(TAG, "unRecordActivity: playUuid=$playUuid")
        }
    }

    fun getActivityId(context: Context?): Int? {
        // A context that is not an Activity gives null, which recordActivity ignores.
        val activity = context as? Activity
        return activity?.hashCode()
    }

    fun clearAll() {
        activityByPlayer.clear()
    }

    fun isActivityStopped(playUuid: Int): Boolean {

        // A player with no recorded activity is reported as not stopped.
        val onStop = activityByPlayer[playUuid]?.let { activityUUid ->
            YLKAppForeBackground.isActivityStopped(activityUUid)
        } ?: false
        YLKLog.info(TAG, "isActivityExistAndStopped: playerUUid=$playUuid, onStop=$onStop")
        return onStop
    }
}
