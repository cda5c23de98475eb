/*
 * Reports medal-shield states and applies them to chat models and entry-effect views, reading
 * every state from MedalShieldManager. Outside callers use the medal checks, the factory
 * registration and the view filter. The nested EventBinder subscribes to RxBus for join-channel
 * progress, login roles and guard purchases, and forwards each event to a handler here.
 * Construction runs MedalShieldManager.init first and then binds events.
 */
package com.yy.mobile.entlive.client

import android.view.View
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.entlive.client.newuser.MedalShieldManager
import com.yy.mobile.entlive.client.newuser.proxy.CommonMedalSpannableModelProxy
import com.yy.mobile.entlive.client.newuser.proxy.RoleSpannableModelProxy
import com.yy.mobile.livebizwrapper.chatscreen.parser.MedalModelFactory
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.util.blockIfTrue
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import com.garvato.core.channel.ChannelState
import com.garvato.core.gift.isViewShowing
import com.garvato.core.guard.GuardBugEvent
import com.garvato.core.noble.INNobleCore

class UnionNewUserMedalShieldDiversity : AbstractBaseCore(), INewUserMedalShieldDiversity {

    private companion object {
        const val logTag = "UnionNewUserMedalShieldDiversity"
    }

    /**
     * Created lazily by onEventBind and not cleared on unbind, so a later bind reuses the same
     * binder.
     */
    private var eventBinder: EventBinder? = null

    /**
     * Init blocks run in declaration order, so the manager is initialised before the second block
     * binds events.
     */
    init {
        MLog.info(logTag, "init")
        MedalShieldManager.init()
    }

    /**
     * This check maps to isShowGuard, the room check to isShowNoble and the mic check to
     * isShowRole.
     */
    override fun isMedalShielded(): Boolean {
        return MedalShieldManager.isShowGuard()
    }

    override fun isMedalShieldedInRoom(): Boolean {
        return MedalShieldManager.isShowNoble()
    }

    override fun isMedalShieldedInMic(): Boolean {
        return MedalShieldManager.isShowRole()
    }

    /**
     * factory must be a non-null MedalModelFactory, or the cast throws. The role proxy is
     * registered under key 4 and the common medal proxy under key 15.
     */
    override fun onMedalShieldUpdate(factory: Any?) {
        MLog.info(logTag, "injectNobleModel")
        (factory as MedalModelFactory).registerModelClass(4, RoleSpannableModelProxy::class.java)
        factory.registerModelClass(15, CommonMedalSpannableModelProxy::class.java)
    }

    override fun attachMedalShield(nobleView: View?, guardView: View?) {
        MLog.info(logTag, "filterEnterEffectView")
        // A null in either view returns before any visibility change, so the other view is left as
        // it was.
        nobleView ?: return
        guardView ?: return

        // Each effect view stays visible only while it is showing and its medal is allowed; otherwise it is hidden
        var effectView = (nobleView.isViewShowing() && MedalShieldManager.isShowNoble()).blockIfTrue { nobleView }
        if (effectView == null) {
            nobleView.visibility = View.GONE
        } else {
            effectView.visibility = View.VISIBLE
        }

        // The guard view follows the same rule, gated by isShowGuard instead of isShowNoble.
        effectView = (guardView.isViewShowing() && MedalShieldManager.isShowGuard()).blockIfTrue { guardView }
        if (effectView == null) {
            guardView.visibility = View.GONE
        } else {
            effectView.visibility = View.VISIBLE
        }
    }

    /**
     * Runs MedalShieldManager.init again on every join-progress event. The noble core lookup only
     * feeds the log line and may yield null.
     */
    fun onJoinChannelProgress(it: IChannelLinkClient_onJoinChannelProgress_EventArgs?) {
        MLog.info(logTag, "onJoinChannelProgress ${CoreFactory.getCore(INNobleCore::class.java)?.nobleInfoBean}")
        MedalShieldManager.init()
    }

    /**
     * Only logs, and it writes the role flag just while the channel state is In_Channel.
     */
    fun onChannelCurrentLoginRoles(it: IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) {
        val channelLoginUserPowerInfo = it.userPowerInfo
        MLog.info(logTag, "onChannelCurrentLoginRoles channelLoginUserPowerInfo: $channelLoginUserPowerInfo")
        val channelApi = ChannelApi.Factory.get()
        val channelState = channelApi.getChannelState()
        if (channelState == ChannelState.In_Channel) {
            MLog.info(logTag, "showRole ${MedalShieldManager.isShowRole()}")
        }
    }

    /**
     * Only logs the guard flag, and only when the user is logged in and the current top mic id is
     * above zero.
     */
    fun guardBuy(it: GuardBugEvent) {
        MLog.info(logTag, "guardBuy")
        if (LoginUtil.isLogined()) {
            if (ChannelApi.Factory.get().getCurrentTopMicId() > 0) {
                MLog.info(logTag, "isShowGuard ${MedalShieldManager.isShowGuard()}")
            }
        }
    }

    /**
     * Must stay below the eventBinder declaration, because initialisers run in source order and an
     * earlier bind would be reset to null.
     */
    init {
        onEventBind()
    }

    override fun onEventBind() {
        super.onEventBind()
        eventBinder ?: let { eventBinder = EventBinder() }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    private class EventBinder : EventProxy<UnionNewUserMedalShieldDiversity>() {

        /**
         * Only the call that flips invoke from false to true stores the target and adds the three
         * subscriptions, so repeated binds subscribe once.
         */
        override fun bindEvent(target: UnionNewUserMedalShieldDiversity) {
            if (invoke.compareAndSet(false, true)) {
                this.target = target
                mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelProgress_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
                mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs::class.java, true).subscribe(mProjectConsumer))
                mSniperDisposableList.add(RxBus.getDefault().register(GuardBugEvent::class.java, true).subscribe(mProjectConsumer))
            }
        }

        /**
         * Events arriving while invoke is false are dropped. Each handler call is wrapped, so a
         * thrown error goes to BusEventErrorHandler with the handler name instead of reaching the
         * bus.
         */
        override fun projectEventConsume(o: Any?) {
            if (invoke.get()) {
                if (o is IChannelLinkClient_onJoinChannelProgress_EventArgs) {
                    try {
                        target.onJoinChannelProgress(o)
                    } catch (e: Throwable) {
                        BusEventErrorHandler.reportError(target, "onJoinChannelProgress", o, e)
                    }
                }
                if (o is IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) {
                    try {
                        target.onChannelCurrentLoginRoles(o)
                    } catch (e: Throwable) {
                        BusEventErrorHandler.reportError(target, "onChannelCurrentLoginRoles", o, e)
                    }
                }
                if (o is GuardBugEvent) {
                    try {
                        target.guardBuy(o)
                    } catch (e: Throwable) {
                        BusEventErrorHandler.reportError(target, "guardBuy", o, e)
                    }
                }
            }
        }
    }
}
