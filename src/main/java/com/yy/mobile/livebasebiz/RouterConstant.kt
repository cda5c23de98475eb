/*
 * Router paths and argument keys for opening replay pages.
 */
package com.yy.mobile.livebasebiz

object RouterConstant {
    const val SHOW_REPLAY_PAGE_PATH = "/Settings/ShowReplayPage"
    // 直播回放
    const val REPLAY_ID = "replayId"
    const val SID = "sid"
    const val URL = "url"
    const val ANCHOR_UID = "anchorUid"
    const val LIVE_TIME = "liveTime"
    const val TITLE = "title"
    const val CATEGORY = "category"
    /**
     * A second replay route, kept separate from the one above.
     */
    const val REPLAY_VIDEO_V2_PATH = "/Settings/replayVideoV2"
}
