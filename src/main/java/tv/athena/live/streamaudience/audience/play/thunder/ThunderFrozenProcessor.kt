/*
 * Tracks a network score per uid. When a remote video reaches state 4 and the score for that uid
 * exceeds 2, it posts player message 403 carrying a VideoViewLossNotifyInfo. Scores come in
 * through onNetworkQuality and are read only in onRemoteVideoStateChangedOfUid; clear empties
 * them.
 */
package tv.athena.live.streamaudience.audience.play.thunder

import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj
import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.streambase.thunder.ThunderManager

/**
 *
 * Thunder渲染卡顿监测，收集onNetWorkQuality 成员网络状态
 */
class ThunderFrozenProcessor {

    // uid and network score
    private val uidNetworkMap = mutableMapOf<String, Int>()

    private val logTag = "ThunderFrozenProcessor"

    fun onNetworkQuality(uid: String?, tx: Int, rx: Int) {
        if (uid == null) return
        // Only rx is kept, and each report overwrites the previous one for that uid.
        uidNetworkMap[uid] = rx
        YLKLog.debug(logTag, "onNetworkQuality: uid:$uid, tx:$tx, rx:$rx")
    }

    fun onRemoteVideoStateChangedOfUid(uid: String?, state: Int, reason: Int, elapsed: Int) {
        if (uid == null) return
        // Every other state is ignored.
        if (state != 4) return
        YLKLog.info(logTag, "onRemoteVideoStateChangedOfUid: uid:$uid, uidNetworkMap:$uidNetworkMap")

        // 没有该uid的网络状态时，使用uid "0" 的
        val networkScore = uidNetworkMap.getOrElse(uid) {
            // Falls back to the score stored under uid "0"; if neither exists, the method returns
            // without posting.
            val backScore = uidNetworkMap["0"] ?: run {
                YLKLog.info(logTag, "onRemoteVideoStateChangedOfUid: unKnownUid:$uid")
                null
            }
            backScore
        } ?: return

        if (isFrozen(networkScore)) {
            val msgData = PlayerMessageObj.VideoViewLossNotifyInfo().apply {
                // statMap[0] records which score was used: 1 for the uid's own score, 2 for the
                // "0" fallback.
                var uidType =  -1
                if (uidNetworkMap[uid] != null) uidType = 1
                else if (uidNetworkMap["0"] != null) uidType = 2
                statMap[0] = uidType // uidType
            }
            val reason = ThunderManager.getInstance().channel
            PlayerMessageCenter.INSTANCE.post(PlayerMessage.createMessage(
                403, msgData, reason))
        }
    }


    fun clear() {
        YLKLog.info(logTag, "clear: ")
        uidNetworkMap.clear()
    }

    private fun isFrozen(integer: Int?): Boolean {
       if (integer == null) return false
       // For example, a score of 3 counts as frozen, while 2 does not.
       return integer > 2
    }
}
