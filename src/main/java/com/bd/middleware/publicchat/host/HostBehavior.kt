/*
 * Process-wide singleton that stands in for the host's IBehavior. The host registers one
 * implementation with setBehavior and detaches it with removeBehavior, and each IBehavior call is
 * forwarded to it. With none registered, queries return fallbacks: 0 for uids and sid, false for
 * isEnabled, 3 for the max count, fixed rank titles and null otherwise. Actions then do nothing,
 * and hasBehavior reports whether a host is registered.
 */
package com.bd.middleware.publicchat.host

import android.content.SharedPreferences
import android.graphics.drawable.Drawable

import com.bd.middleware.publicchat.api.host.IBehavior
import com.bd.middleware.publicchat.api.host.IHostFontScale

import tv.athena.klog.api.KLog

object HostBehavior : IBehavior {
    private const val MAX_COUNT = 3

    private var behaviorImpl: IBehavior? = null

    /**
     * Replaces any current implementation unconditionally; passing null clears it.
     */
    fun setBehavior(behavior: IBehavior?) {
        KLog.i("publicChatMW", "setBehavior $behavior")
        behaviorImpl = behavior
    }

    fun removeBehavior(behavior: IBehavior?) {
        // Clears only when the given instance equals the registered one. An older host detaching
        // after a newer one registered therefore leaves the newer one in place, and the mismatch
        // is only logged.
        if (behaviorImpl != null && behavior == behaviorImpl) {
            KLog.i("publicChatMW", "behaviorImpl = null")
            behaviorImpl = null
        } else {
            KLog.e(
                "publicChatMW",
                "remove failed, current $behaviorImpl, but $behavior"
            )
        }
    }

    override fun getAnchorUid(): Long = behaviorImpl?.getAnchorUid() ?: 0L

    override fun setAnchorUid(uid: Long) {
        behaviorImpl?.setAnchorUid(uid)
    }

    override fun getRankTitle(): String = behaviorImpl?.getRankTitle() ?: "小时排行"

    override fun getDefaultRankTitle(): String = behaviorImpl?.getDefaultRankTitle() ?: "七日排行"

    override fun isEnabled(): Boolean = behaviorImpl?.isEnabled() ?: false

    override fun getMaxCount(): Int = behaviorImpl?.getMaxCount() ?: MAX_COUNT

    override fun getPreferences(): SharedPreferences? = behaviorImpl?.getPreferences()

    /**
     * Callers get the interface's Int.MIN_VALUE width and height defaults, and the result is null
     * with no host.
     */
    override suspend fun loadImageByUrl(url: String, width: Int, height: Int): Drawable? {
        return behaviorImpl?.loadImageByUrl(url, width, height)
    }

    override fun openUrl(url: String) {
        behaviorImpl?.openUrl(url)
    }

    override fun reportPrivilege(privilegeInfo: Any, uid: Long, type: Int) {
        behaviorImpl?.reportPrivilege(privilegeInfo, uid, type)
    }

    override fun eventStatistic(eventId: String, labelId: String, map: Map<String, String>?) {
        behaviorImpl?.eventStatistic(eventId, labelId, map)
    }

    override val fontScale: IHostFontScale?
        get() = behaviorImpl?.fontScale

    override fun getLoginedUid(): Long = behaviorImpl?.getLoginedUid() ?: 0L

    val hasBehavior
        get() = behaviorImpl != null

    override fun getSid(): Long = behaviorImpl?.getSid() ?: 0L

}
