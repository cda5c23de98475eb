/*
 * Checks whether the appId in Env's appIdSet equals the appId ThunderManager reports as its
 * current init appId, and logs the result either way. Any throwable raised during the lookup is
 * logged and returned as false.
 */
package tv.athena.live.streambase.utils

import tv.athena.live.streambase.Env
import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.streambase.thunder.ThunderManager

/**
 * 检查 appId 与 thunderAppId 是否一致
 */
object CheckThunderAppIdUtil {

    fun isThunderAppIdLegal(): Boolean {

        return try {
            val ylkAppId = Env.getInstance().appIdSet.appId
            val thunderAppId = ThunderManager.getInstance().getCurrentInitAppId()
            if (ylkAppId == thunderAppId) {
                YLKLog.info(TAG, "checkThunderAppIdLegality return true")
                true
            } else {
                YLKLog.info(TAG, "checkThunderAppIdLegality return false")
                false
            }
        } catch (t: Throwable) {
            YLKLog.exception(TAG, "checkThunderAppIdLegality error:", t)
            false;
        }
    }

}
