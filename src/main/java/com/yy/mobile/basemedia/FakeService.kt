/*
 * Forwards its IFakeService calls to a list of registered delegates, letting one instance stand in
 * front of several implementations. Callers register with addDelegate and unregister with
 * removeDelegate. componentReady and most hide calls log the delegate count, then pass through in
 * registration order. onJoinChannelSuccess also records sid, ssid and templateId, which the
 * getters keep returning until the next join. The avatar drawable map is returned as the field
 * itself, so all callers share one cache.
 */
package com.yy.mobile.basemedia

import android.graphics.drawable.Drawable
import com.duowan.mobile.basemedia.api.fake.IFakeService
import com.yy.mobile.util.log.MLog
import java.lang.ref.SoftReference
import java.util.ArrayList

class FakeService : IFakeService {
    private val tag = "FakeService"

    /**
     * Kept in add order with duplicates allowed: a delegate added twice gets every forwarded call
     * twice, and one remove drops only one copy.
     */
    private val delegates = ArrayList<IFakeService>()

    /**
     * Zero, zero and empty until onJoinChannelSuccess first runs.
     */
    private var sid: Long = 0
    private var ssid: Long = 0
    private var templateId: String = ""
    /**
     * Values are soft references, so the system may clear a drawable under memory pressure and
     * readers must expect null from get().
     */
    private val cacheAvatarDrawables: MutableMap<Long, SoftReference<Drawable>> = mutableMapOf()

    override fun getSid() = sid

    override fun getSsid() = ssid

    override fun getTemplateId() = templateId

    override fun getCacheAvatarDrawables() = cacheAvatarDrawables

    override fun addDelegate(delegate: IFakeService) {
        MLog.info(tag, "setDelegate delegate: $delegate")
        delegates.add(delegate)
    }

    override fun removeDelegate(delegate: IFakeService) {
        MLog.info(tag, "removeDelegate delegate: $delegate")
        delegates.remove(delegate)
    }

    /**
     * Only the first registered delegate is asked; with no delegates the answer is false.
     */
    override fun isVisible(): Boolean {
        for (delegate in delegates) {
            return delegate.isVisible()
        }

        return false
    }

    override fun componentReady() {
        MLog.info(tag, "componentReady delegate: ${delegates.size}")
        for (delegate in delegates) {
            delegate.componentReady()
        }
    }

    /**
     * Like its neighbours, this logs and then forwards to every delegate; with none registered it
     * only logs.
     */
    override fun hideBottomLeft() {
        MLog.info(tag, "hideBottomLeft delegate: ${delegates.size}")
        for (delegate in delegates) {
            delegate.hideBottomLeft()
        }
    }

    override fun hideBottomToolbar() {
        MLog.info(tag, "hideBottomToolbar delegate: ${delegates.size}")
        for (delegate in delegates) {
            delegate.hideBottomToolbar()
        }
    }

    override fun hideLiveAvatar() {
        MLog.info(tag, "hideLiveAvatar delegate: ${delegates.size}")
        for (delegate in delegates) {
            delegate.hideLiveAvatar()
        }
    }

    override fun hideLiveInfo() {
        MLog.info(tag, "hideLiveInfo delegate: ${delegates.size}")
        for (delegate in delegates) {
            delegate.hideLiveInfo()
        }
    }

    override fun hideOnlineAudience() {
        MLog.info(tag, "hideOnlineAudience delegate: ${delegates.size}")
        for (delegate in delegates) {
            delegate.hideOnlineAudience()
        }
    }

    override fun hidePublicChat() {
        MLog.info(tag, "hidePublicChat delegate: ${delegates.size}")
        for (delegate in delegates) {
            delegate.hidePublicChat()
        }
    }

    override fun hideVideoCoverView() {
        MLog.info(tag, "hideVideoCoverView delegate: ${delegates.size}")
        for (delegate in delegates) {
            delegate.hideVideoCoverView()
        }
    }

    override fun hideSeatView() {
        MLog.info(tag, "hideSeatView delegate: ${delegates.size}")
        for (delegate in delegates) {
            delegate.hideSeatView()
        }
    }

    override fun hideLiveInfoWithNoAvatar() {
        MLog.info(tag, "hideLiveInfoWithNoAvatar delegate: ${delegates.size}")
        for (delegate in delegates) {
            delegate.hideLiveInfoWithNoAvatar()
        }
    }

    /**
     * The ids are stored before forwarding so a delegate that reads the getters during its
     * callback sees the new values.
     */
    override fun onJoinChannelSuccess(sid: Long, ssid: Long, templateId: String) {
        this.sid = sid
        this.ssid = ssid
        this.templateId = templateId
        for (delegate in delegates) {
            delegate.onJoinChannelSuccess(sid, ssid, templateId)
        }
    }

    override fun hideFakeActEntrance() {
      for (delegate in delegates) {
        delegate.hideFakeActEntrance()
      }
    }
}
