/*
 * Replaces the viewer component's cdps value with a prefixed host id while the joined channel
 * passes the main-range check, and restores the saved value afterwards. init registers one join
 * listener. onJoinSuccess saves the current value, sets the replacement and marks cdpsSet.
 * onJoinFailed and onLeave write the saved value back only when cdpsSet is true, then clear both
 * fields. Each init call adds another listener.
 */
package com.yy.minlib.statistics.game

import com.yy.minlib.MinLibChannelConst
import com.yy.minlib.user.MinLibBridgeCore
import com.yy.mobile.baseapi.HostId
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.util.StringSafeUtils
import com.yy.mobile.util.log.MLog
import tv.athena.live.api.callback.JoinChannelListener
import tv.athena.live.streambase.model.Channel

/**
 * cdps 记录管理器
 */
object GameCdpsManager {

  const val TAG = "GameCdpsManager"

  const val CDPS_PREFIX = "gtpl_cdn_"

  /**
   * True only between a replacement and the next failure or leave.
   */
  private var cdpsSet = false
  private var cdps = ""


  fun init() {
    MLog.info(TAG, "init called")

    AthRoomManager.instance.getLiveKitChannelComponentApi().addJoinChannelListener(
        object : JoinChannelListener {
          override fun willJoin(channel: Channel) {
            super.willJoin(channel)
            MLog.debug(TAG, "willJoin:")
          }

          override fun onJoinSuccess(channel: Channel) {
            super.onJoinSuccess(channel)
            MLog.debug(TAG, "onJoinSuccess: " + MinLibBridgeCore.getTemplateId())

            // A missing template id becomes an empty string before the range check.
            val curTplId    = MinLibBridgeCore.getTemplateId() ?: ""
            val curChannelId = channel?.getTopSid() ?: ""
            // The top sid string is parsed with parseLongSafe, and the result goes to
            // isMainInRange with the template id.
            val curSid = curChannelId.run { StringSafeUtils.parseLongSafe(curChannelId) }

            // need set sdk's cdps
            if (MinLibChannelConst.isMainInRange(curTplId, curSid)) {
              // Saves the value in place before the replacement; a null is saved as an empty
              // string.
              cdps = AthRoomManager.instance.getViewerComponentApi().cdps ?: ""
              MLog.info(TAG, "onJoinSuccess: bdg set cdps, preCdps = $cdps")
              AthRoomManager.instance.getViewerComponentApi().cdps = CDPS_PREFIX + HostId.getHostId()
              cdpsSet = true
            }
          }

          override fun onJoinFailed(errCode: Int, msg: String) {
            super.onJoinFailed(errCode, msg)
            MLog.debug(TAG, "onJoinFailed:")

            // Restores only a value this object replaced. An empty saved value is restored
            // as well.
            if (cdpsSet) {
              AthRoomManager.instance.getViewerComponentApi().cdps = cdps
            }
            cdpsSet = false
            cdps = ""
          }

          override fun onLeave() {
            super.onLeave()
            MLog.debug(TAG, "onLeave: ")

            // Same restore-then-clear as on a failed join.
            if (cdpsSet){
              AthRoomManager.instance.getViewerComponentApi().cdps = cdps
            }
            cdpsSet = false
            cdps = ""
          }
        })
  }
}
