package com.yy.mobile.livebizwrapper.guideview.invitefriend

import com.yy.mobile.livebizwrapper.guideview.invitefriend.entity.InviteRoomTipConfigVo
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

/**
 * What the invite tip's show rules read: the last fetched config, how many times the tip has been
 * shown in all (kept in CommonPref, so tipTimes limits it across rooms and restarts) and whether it
 * has been shown in the current room (for tipShowRoomOnce). Entering or leaving a room clears the
 * per-room flag.
 */
object InviteFriendCacheManager {

    private const val TAG = "InviteFriendCacheManager"
    const val SHOW_TIMES_KEY = "invite_friend_tip_show_times"

    var config: InviteRoomTipConfigVo? = null
        private set

    private var shownInRoom = false

    fun onEnterRoom() {
        shownInRoom = false
    }

    fun onLeaveRoom() {
        shownInRoom = false
    }

    fun updateConfig(config: InviteRoomTipConfigVo) {
        this.config = config
    }

    fun getShowTimes(): Int = CommonPref.getInstance().getInt(SHOW_TIMES_KEY, 0)

    fun isShownInRoom(): Boolean = shownInRoom

    /** Counts one show of the tip, in all and in this room. */
    fun onTipShown() {
        shownInRoom = true
        val times = getShowTimes() + 1
        CommonPref.getInstance().putInt(SHOW_TIMES_KEY, times)
        MLog.info(TAG, "onTipShown times=$times")
    }
}
