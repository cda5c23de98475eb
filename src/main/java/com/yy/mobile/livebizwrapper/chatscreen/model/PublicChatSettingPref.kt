/*
 * Holds three public-chat display flags read from per-user preferences, plus a mobile-live flag,
 * and returns them through the IPublicChatConfig getters. onCreate binds bus events through
 * PublicChatSettingPrefEventBinder, starts a background reload of the flags and records the
 * mobile-live flag. onDestroy unbinds and disposes the pending reload. The binder sends
 * persisted-web-data events and login-role events into refreshFilter, which disposes any earlier
 * reload before starting a new one. Until the first reload finishes, the three preference flags
 * read true.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model

import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs
import com.yy.mobile.plugin.main.events.IJscallMethodClient_onPersistWebData_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.CoreFactory
import com.garvato.core.channel.IPublicChatConfig
import com.garvato.core.mobilelive.IMobileLiveCore
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PublicChatSettingPref: EmptyEventCompat(), IPublicChatConfig {
    private var refreshDisposable: Disposable?= null
    private var eventBinder: EventBinder<PublicChatSettingPref>? = null
    /**
     * Starts true so the getters report shown before preferences are read; a missing preference
     * also reads "1" and keeps it true.
     */
    private var showApproach = true
    private var showShare = true
    private var showFollow = true

    /**
     * Set only in onCreate from the mobile-live core's switchCamera(true); no event updates it.
     */
    private var isMobileLive = false

    override fun isPublicChatEnabled(): Boolean {
        return showShare
    }

    override fun isPublicChatVisible(): Boolean {
        return showApproach
    }

    override fun isPublicChatMuted(): Boolean {
        return isMobileLive
    }

    override fun isPublicChatPinned(): Boolean {
        return showFollow
    }

    fun onCreate() {
        // Binding before the first reload means a persist or role event that arrives during setup
        // starts another reload.
        onEventBind()
        refreshFilter()
        isMobileLive = CoreFactory.getCore(IMobileLiveCore::class.java).switchCamera(true)
    }

    fun onDestroy() {
        onEventUnBind()
        RxUtils.dispose(refreshDisposable)
    }

    // Reloads the per-user filter flags from preferences on an io thread
    private fun refreshFilter() {
        // Disposing first keeps only the newest reload referenced, so onDestroy disposes whichever
        // one was started last.
        RxUtils.dispose(refreshDisposable)
        refreshDisposable = Observable.create(ObservableOnSubscribe<String> {
            // Keys are prefixed with the current uid, so uid 42 reads "42_approach"; an absent key
            // yields the default "1".
            val showApproach = CommonPref.getInstance().getString("${LoginUtil.getCurrentUid()}_approach", "1")
            val showShare = CommonPref.getInstance().getString("${LoginUtil.getCurrentUid()}_share", "1")
            val showFollow = CommonPref.getInstance().getString("${LoginUtil.getCurrentUid()}_follow", "1")


            // Only the exact string "1" sets a flag true; any other stored value, such as "0",
            // sets it false.
            this@PublicChatSettingPref.showApproach = StringUtils.equal(showApproach, "1")
            this@PublicChatSettingPref.showShare = StringUtils.equal(showShare, "1")
            this@PublicChatSettingPref.showFollow = StringUtils.equal(showFollow, "1")

            MLog.info("PublicChatSettingPref", "refresh filter success showApproach=${this@PublicChatSettingPref.showApproach} showShare=${this@PublicChatSettingPref.showShare} showFollow=${this@PublicChatSettingPref.showFollow}")
        }).subscribeOn(Schedulers.io()).subscribe()
    }

    fun onPersistWebData(busEventArgs: IJscallMethodClient_onPersistWebData_EventArgs) {
        val key = busEventArgs.key
        // This is a substring test, so a key for any uid qualifies; "42_share" and "7_follow" both
        // trigger a reload.
        if(key.contains("_approach") || key.contains("_share") || key.contains("_follow")) {
            refreshFilter()
        }
    }

    fun onChannelCurrentLoginRolers(busEventArgs: IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) {
        // The event arguments are ignored; any role change rereads the flags under whatever uid is
        // current.
        refreshFilter()
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across later bind and unbind cycles.
        if(eventBinder == null) {
            eventBinder = PublicChatSettingPrefEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // If onEventBind never ran, there is no binder and unbinding does nothing.
        if(eventBinder != null) {
            eventBinder!!.unBindEvent()
        }
    }
}
