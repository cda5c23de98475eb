/*
 * Keeps VIP emotion data initialized and turns a tap on a VIP emotion span into opening the VIP
 * page. The manager is initialized on construction and again on each channel join. Span clicks
 * arrive through the event binder at onOpenVIPPage, which checks the mobile-live connection and
 * login, fetches VIP info off the main thread and opens the page variant for the user's status.
 * onEventBind and onEventUnBind attach and detach the bus subscriptions.
 */
package com.yy.live.module.vipemotion

import android.app.Activity

import com.yy.android.sniper.api.event.EventBinder
import com.yy.live.basic.ELBasicModule
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebizwrapper.chatscreen.event.OnVIPEmotionSpanClickEvent
import com.yy.mobile.livebizwrapper.chatscreen.parser.VIPEmotionManager
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.YYSchedulers
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.garvato.core.CoreFactory
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.vip.IVipCore

import io.reactivex.disposables.Disposable

/**
 * VIP专属表情管理
 */
class VIPEmotionModule : ELBasicModule<Any>() {

    private lateinit var eventBinder: EventBinder<VIPEmotionModule>
    /**
     * Holds the pending VIP info request. It is replaced on every click and disposed in onDispose.
     */
    var subscription: Disposable? = null

    init {
        VIPEmotionManager.instance.initialize()
    }

    override fun onOrientationChanged(isLandscape: Boolean) {

    }

    override fun onDispose() {
        super.onDispose()
        subscription?.dispose()
    }

    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        VIPEmotionManager.instance.initialize()
    }


    fun onOpenVIPPage(event: OnVIPEmotionSpanClickEvent) {
        val mobileLiveCore = CoreFactory.getCore(IMobileLiveCore::class.java)
        // While the mobile-live core reports a connection, span clicks are ignored entirely.
        if (mobileLiveCore != null && mobileLiveCore.isConnected) {
            return
        }
        if (!LoginUtil.isLogined()) {
            CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java).showLoginDialog(context as Activity?)
        } else {
            // Disposes any earlier request first, so quick repeated clicks open the page only
            // once, from the latest response.
            subscription?.dispose()
            subscription = CoreFactory.getCore(IVipCore::class.java).getVipInfo(LoginUtil.getCurrentUid())
                    .subscribeOn(YYSchedulers.ioScheduler)
                    .observeOn(YYSchedulers.mainThreadScheduler)
                    .subscribe({ vipInfo ->
                        // 0: page for VIP users, 1: page for non-VIP users
                        if (vipInfo.isVip) {
                            CoreFactory.getCore(IVipCore::class.java)?.openVipPageWithNew(context, 0)
                        } else {
                            CoreFactory.getCore(IVipCore::class.java)?.openVipPageWithNew(context, 1)
                        }
                    }, RxUtils.errorConsumer("VIPEmotionModule"))
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created lazily and reused, so repeated bind and unbind cycles share one
        // binder instance.
        if (!::eventBinder.isInitialized) {
            eventBinder = `VIPEmotionModule$$EventBinder`()
        }
        eventBinder.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // The check makes unbinding before any bind a no-op.
        if (::eventBinder.isInitialized) {
            eventBinder.unBindEvent()
        }
    }

}
