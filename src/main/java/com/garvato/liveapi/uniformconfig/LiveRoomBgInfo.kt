package com.garvato.liveapi.uniformconfig

/**
 * The live-room background config as the server sends it (JSON): one background per play, and
 * more by key in extendInfo.
 */
class LiveRoomBgInfo {
    var teamPkInfo: BgInfo? = null
    var channelPkInfo: BgInfo? = null
    var luckyZoneInfo: BgInfo? = null
    var hotPowerInfo: BgInfo? = null
    var maskedPKInfo: BgInfo? = null
    var happyRunPKInfo: BgInfo? = null
    var hotChatInfo: BgInfo? = null
    var pulsePkInfo: BgInfo? = null
    var extendInfo: Map<String, BgInfo> = HashMap()

    /**
     * Top and bottom images and the two colours of the gradient between them.
     */
    class BgInfo {
        var topBgUrl: String? = null
        var bottomBgUrl: String? = null
        var leftGradient: String? = null
        var rightGradient: String? = null

        override fun toString(): String {
            return "BgInfo(topBgUrl=$topBgUrl, bottomBgUrl=$bottomBgUrl, leftGradient=$leftGradient, rightGradient=$rightGradient)"
        }
    }
}
