/*
 * Turns app lifecycle changes, screen touches and bus events into user-action records sent through
 * the IUserActionTrackReport core, each stamped with System.currentTimeMillis() as a string.
 * init() must run first: it binds the bus handlers through UserTracksDelegateEventBinder, installs
 * a foreground/background listener and registers a touch listener with Satellite. Each handler
 * filters its event (input visible, success flag, positive anchor id, channel visibility) and then
 * picks a fixed event code. Lifecycle and channel-visibility codes go through reportEventNow,
 * while the other codes go through trackEvent.
 */
package com.garvato.core.useraction

import android.view.MotionEvent
import com.duowan.mobile.entlive.PluginBus
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onShowChatInputBroadcast_EventArgs
import com.duowan.mobile.livebasebiz.event.IProfileBasicClient_showPrivateChatFragment_EventArgs
import com.yy.android.sniper.annotation.event.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.baseapi.common.YYAppInfoHolder
import com.yy.mobile.event.ui.ChannelLivingLayoutStateEvent
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.IUserClient_onEditUserNicknameChanged_EventArgs
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.pay.RechargeEvent
import satellite.yy.com.Satellite
import satellite.yy.com.layout.TrackLayout

object UserTracksDelegate : EventCompat{
    /**
     * Log tag used by onChannelLivingLayoutStateEvent; it is a var, so anything can reassign it.
     */
    var TAG = "UserTracksDelegate"

    /**
     * 监听应用前后台切换
     */
    private fun initForegroundChangeListener() {
        // Adds a listener that stays registered, since nothing in this object removes it.
        YYAppInfoHolder.addForegroundChangeListener(object : YYAppInfoHolder.OnForegroundChangeListener {
            override fun onForeground() {
                // Foreground sends "1004" and background sends "1003", both through
                // reportEventNow.
                CoreFactory.getCore(IUserActionTrackReport::class.java).reportEventNow("1004", UserAction1(System.currentTimeMillis().toString()))
            }

            override fun onBackground() {
                CoreFactory.getCore(IUserActionTrackReport::class.java).reportEventNow("1003", UserAction1(System.currentTimeMillis().toString()))
            }
        })
    }

    /**
     * 初始化用户轨迹相关的类。
     */
    fun init() {
        // Bus binding comes first; the binder's one-shot flag keeps a repeated init from
        // subscribing twice.
        onEventBind()
        initForegroundChangeListener()
        Satellite.INSTANCE.registerTrackListener(object : TrackLayout.TrackListener {
            override fun onMotionEvent(event: MotionEvent) {
                // Coordinates are truncated toward zero, so x=120.7 becomes 120. The touch is
                // reposted on PluginBus with code "999" instead of being reported here.
                PluginBus.INSTANCE.get().post(IUserAction_OnBlockTouch_EventArgs("999", event.x.toInt(), event.y.toInt()))
            }
        })
    }

    /**
     * 键盘的弹出或关闭
     */
    @BusEvent
    fun onShowChatInputBroadcast(busEventArgs: IChatEmotionClient_onShowChatInputBroadcast_EventArgs) {
        // Only the opening of the input is tracked; an event with chatInputVisible false produces
        // nothing.
        if (busEventArgs.chatInputVisible){
            CoreFactory.getCore(IUserActionTrackReport::class.java).trackEvent("1005", UserAction1(System.currentTimeMillis().toString()))
        }
    }

    /** 打开私聊界面 */
    @BusEvent
    fun onShowPrivateChatFragment(busEventArgs: IProfileBasicClient_showPrivateChatFragment_EventArgs) {
        CoreFactory.getCore(IUserActionTrackReport::class.java).trackEvent("1006", UserAction1(System.currentTimeMillis().toString()))
    }

    /**
     * Both creation and show send "2001", so a gift UI that is created and then shown yields two
     * "2001" records.
     */
    @BusEvent
    fun onGiftUICreated(busEventArgs: IGiftUIListener_onGiftUICreated_EventArgs) {
        CoreFactory.getCore(IUserActionTrackReport::class.java).trackEvent("2001", UserAction1(System.currentTimeMillis().toString()))
    }

    @BusEvent
    fun onGiftUIShow(busEventArgs: IGiftUIListener_onGiftUIShow_EventArgs) {
        CoreFactory.getCore(IUserActionTrackReport::class.java).trackEvent("2001", UserAction1(System.currentTimeMillis().toString()))
    }

    @BusEvent
    fun onGiftUIHide(busEventArgs: IGiftUIListener_onGiftUIHide_EventArgs) {
        // Hiding sends "2002", the counterpart of the "2001" sent on creation or show.
        CoreFactory.getCore(IUserActionTrackReport::class.java).trackEvent("2002", UserAction1(System.currentTimeMillis().toString()))
    }

    /** 后台切前台（1001）；前台切后台（1002） */
    @BusEvent
    fun onChannelLivingLayoutStateEvent(busEventArgs: ChannelLivingLayoutStateEvent) {
        MLog.debug(TAG, "onChannelLivingLayoutStateEvent :" + busEventArgs)
        // Nothing is sent unless isChannel is true. For example, isVisibility=true with
        // isChannel=true sends "1001", while isVisibility=false with isChannel=false sends
        // nothing.
        if (!busEventArgs.isVisibility && busEventArgs.isChannel) {
            CoreFactory.getCore(IUserActionTrackReport::class.java).reportEventNow("1002", UserAction1(System.currentTimeMillis().toString()))
        } else if (busEventArgs.isVisibility && busEventArgs.isChannel) {
            CoreFactory.getCore(IUserActionTrackReport::class.java).reportEventNow("1001", UserAction1(System.currentTimeMillis().toString()))
        }
    }

    /**
     * 添加频道收藏
     */
    @BusEvent
    fun onSubscribeResult(busEventArgs: ISubscribeClient_onSubscribeResult_EventArgs) {
        // Failed results and non-positive ids are skipped, so anchorId=0 records nothing.
        // Otherwise the id goes as a decimal string in the second field.
        if (busEventArgs.success && busEventArgs.anchorId > 0L) {
            CoreFactory.getCore(IUserActionTrackReport::class.java).trackEvent("1010", UserAction2(System.currentTimeMillis().toString(), busEventArgs.anchorId.toString()))
        }
    }

    /**
     * 取消频道收藏
     */
    @BusEvent
    fun onUnSubscribeResult(busEventArgs: ISubscribeClient_onUnSubscribeResult_EventArgs) {
        if (busEventArgs.success && busEventArgs.anchorId > 0L) {
            CoreFactory.getCore(IUserActionTrackReport::class.java).trackEvent("1011", UserAction2(System.currentTimeMillis().toString(), busEventArgs.anchorId.toString()))
        }
    }

    /** 修改昵称 1012 */
    @BusEvent
    fun onEditUserNicknameChanged(busEventArgs: IUserClient_onEditUserNicknameChanged_EventArgs) {
        // The nickname is passed as received, with no success or emptiness check.
        CoreFactory.getCore(IUserActionTrackReport::class.java).trackEvent("1012", UserAction2(System.currentTimeMillis().toString(), busEventArgs.nickname))
    }


     /**充值*/
     @BusEvent
     fun onRechargeEvent(busEventArgs: RechargeEvent) {
         // Only successful recharges are tracked, and the second field is always the fixed string
         // "0".
         if (busEventArgs.success){
            CoreFactory.getCore(IUserActionTrackReport::class.java).trackEvent("2006", UserAction2(System.currentTimeMillis().toString(), "0"))
        }
    }

    /**
     * Created on first bind and kept so onEventUnBind can reach the same binder.
     */
    private var eventBinder: EventBinder<UserTracksDelegate>? = null
    override fun onEventBind() {
        // Reusing one binder means a repeated bind hits its guard instead of adding a second set
        // of subscriptions.
        if (eventBinder == null) {
            eventBinder = UserTracksDelegateEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        // If onEventBind never ran, eventBinder is null and this does nothing.
        eventBinder?.unBindEvent()
    }

}
