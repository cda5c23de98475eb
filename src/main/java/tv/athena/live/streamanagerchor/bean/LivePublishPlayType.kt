/*
 * Groups four compile-time integer play type constants, 0 to 3, so callers pass and compare plain
 * ints instead of an enum.
 */
package tv.athena.live.streamanagerchor.bean

class LivePublishPlayType {

    companion object {
        /**
         * 单人单流
         */
        const val LIVE_PUBLISH_PLAY_SINGLE = 0
        const val LIVE_PUBLISH_PLAY_INTERACT = 1
        /**
         * 屏幕采集
         */
        const val LIVE_PUBLISH_PLAY_SCREENCAP = 2
        /**
         * 多人互动
         */
        const val LIVE_PUBLISH_PLAY_MULTI_INTERACT = 3
    }
}
