package com.yy.union.channel

import com.duowan.mobile.basemedia.channel.account.SidManager
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.ILoginCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.login.IUnionSilentLoginCore
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentMultiKickNotify_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentMultiKick_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs
import com.yy.mobile.sdkwrapper.valrelin.LiveProtocol
import com.yy.mobile.sdkwrapper.valrelin.event.JoinTimeoutEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.KickOffnotifyEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.MultiKickOffNotifyEventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer

/**
 * Singleton that joins one channel at a time, listens for channel, auth and kick events tied to
 * that join, and turns each one into an integer code sent to mCallback.
 */
object XRChannelManager {
    const val TAG = "XRChannelManager"
    /**
     * This private bus is handed to LiveProtocol in subscribeChannelEvents, so join-timeout,
     * kick-notify and multi-kick-notify events arrive here, while channel-link and auth events
     * come from RxBus.getDefault().
     */
    private val rxBus = RxBus.create(128, "JavascriptAPI")

    /**
     * Holds every subscription made for the current join. subscribeChannelEvents clears it and
     * replaces it, and doLeaveChannel clears it, so handlers from an earlier join stop receiving
     * events.
     */
    private var mCompositeDisposable: CompositeDisposable? = CompositeDisposable()

    /**
     * Result codes passed to JoinChannelResp.onJoinChannelResp. JOIN_CHANNEL_SUC is 0 and the
     * others run from 1 to 9, each sent by one handler in subscribeChannelEvents; their setters
     * are private and nothing here reassigns them, so they act as constants.
     */
    val JOIN_CHANNEL_SUC = 0
    var LEAVE_CURRENT_CHANNEL = 1
        private set
    var ON_JOIN_CHANNEL_NO_EXIST = 2
        private set
    var ON_JOIN_CHANNEL_ERROR = 3
        private set
    var ON_AUTH_KICK_OFF = 4
        private set
    var ON_MULT_KICK = 5
        private set
    var ON_JOIN_TIME_OUT = 6
        private set
    var ON_MULTI_KICK_OFF_NOTIFY = 7
        private set
    var ON_MULTI_KICK_OFF_RES = 8
        private set
    var ON_KICK_OFF_NOTIFY = 9
        private set


    /**
     * Each handler reads this with a safe call when its event fires, so a null callback drops
     * results silently, and a callback set after joinChannel still receives them.
     */
    var mCallback: JoinChannelResp? = null

    interface JoinChannelResp {
        /**
         * Every call in this object passes only a code, so msg always takes its default.
         */
        fun onJoinChannelResp(code: Int, msg: String = "")
    }

    /**
     * Top sid and sub sid of the channel last subscribed for, or 0 when none. autoLeaveChannel
     * treats a top sid above 0 as an active join, and the multi-kick handler rejoins with both
     * values.
     */
    private var mCurrentChannelTopSid: Long = 0
    private var mCurrentChannelTopSsid: Long = 0

    /**
     * Asks the channel link core to leave, then disposes the current subscriptions so later events
     * for the old channel no longer reach mCallback.
     */
    private fun doLeaveChannel() {
        MLog.info(TAG, "doLeaveChannel")
        ICoreManagerBase.getChannelLinkCore()?.leaveChannel()
        mCompositeDisposable?.clear()
    }

    /**
     * Returns the login core's anonymous uid, or 0 when no login core is registered; the kick-off
     * handler uses it when no user is logged in.
     */
    fun getAnoymousUid(): Long {
        return if (CoreFactory.getCore(ILoginCore::class.java) != null) CoreFactory.getCore(ILoginCore::class.java).anoymousUid else 0L
    }

    /**
     * Every change to the top sid in this object goes through here, which keeps the field and
     * SidManager.sid equal.
     */
    private fun setMCurrentChannelTopSid(mCurrentChannelTopSid: Long) {
        this.mCurrentChannelTopSid = mCurrentChannelTopSid
        SidManager.sid = mCurrentChannelTopSid
    }

    /**
     * Keeps mCurrentChannelTopSsid and SidManager.ssid equal, in the same way as the top sid
     * setter.
     */
    private fun setMCurrentChannelTopSsid(mCurrentChannelTopSsid: Long) {
        this.mCurrentChannelTopSsid = mCurrentChannelTopSsid
        SidManager.ssid = mCurrentChannelTopSsid
    }

    /**
     * Builds the handlers for one join. LiveProtocol gets the private rxBus first, so its events
     * reach the subscriptions below, and the sids are stored before the handlers exist. Filters
     * compare against the topSid captured here, not the field.
     */
    private fun subscribeChannelEvents(topSid: Long, subSid: Long) {
        MLog.debug(TAG, "subscribeChannelEvents")
        LiveProtocol.Factory.getInstance().initEventHandler(rxBus)
        setMCurrentChannelTopSid(topSid)
        setMCurrentChannelTopSsid(subSid)
        mCompositeDisposable?.clear()
        mCompositeDisposable = CompositeDisposable()
        MLog.debug(TAG, "getlogincore is:${ICoreManagerBase.getCore(IUnionSilentLoginCore::class.java)}")
        // When the login core or its observable is null, Disposables.empty() is added instead, so
        // addAll still gets a non-null item; the login result is only logged.
        mCompositeDisposable?.addAll(
                ICoreManagerBase.getCore(IUnionSilentLoginCore::class.java)?.isSilentLoginAvailable(BasicConfig.getInstance().appContext)?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ loginSuc ->
                    if (loginSuc) {
                        MLog.info(TAG, "login suc")
                    }
                }, { e ->
                    MLog.errorWithThrowableTag(TAG, "login failed -> ", e)
                }) ?: Disposables.empty(),
                RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java)
                        .filter { args ->
                            args?.channelInfo != null && args.channelInfo?.topSid == topSid
                        }
                        .subscribe(object : Consumer<IChannelLinkClient_onJoinChannelSuccess_EventArgs> {
                            // Runs only for a joined channel whose topSid equals the captured one;
                            // subSid is not compared.
                            override fun accept(t: IChannelLinkClient_onJoinChannelSuccess_EventArgs?) {
                                MLog.info(TAG, "IChannelLinkClient_onJoinChannelSuccess_EventArgs, sid:${t?.channelInfo?.topSid}, ssid:${t?.channelInfo?.subSid}")
                                mCallback?.onJoinChannelResp(JOIN_CHANNEL_SUC)
                            }
                        }, RxUtils.errorConsumer(TAG)),
                RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java)
                        .subscribe(object : Consumer<IChannelLinkClient_leaveCurrentChannel_EventArgs> {
                            override fun accept(t: IChannelLinkClient_leaveCurrentChannel_EventArgs?) {
                                // A leave is reported only when isLeaveByAccountChange is exactly
                                // false. A null flag fails the == false test, so it is not
                                // reported either.
                                if (t?.channelInfo != null && t.channelInfo?.topSid == topSid) {
                                    MLog.info(TAG, "accept: IChannelLinkClient_leaveCurrentChannel_EventArgs")
                                    if (t.isLeaveByAccountChange == false) {
                                        mCallback?.onJoinChannelResp(LEAVE_CURRENT_CHANNEL)
                                    }
                                }
                            }
                        }, RxUtils.errorConsumer(TAG)),
                RxBus.getDefault().register(IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs::class.java)
                        .filter { args ->
                            args?.channelInfo != null && args.channelInfo?.topSid == topSid
                        }
                        .subscribe(object : Consumer<IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs> {
                            // Uses the same topSid filter as the join-success handler.
                            override fun accept(t: IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs?) {
                                MLog.info(TAG, "accept: IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs")
                                mCallback?.onJoinChannelResp(ON_JOIN_CHANNEL_NO_EXIST)
                            }
                        }, RxUtils.errorConsumer(TAG)),
                RxBus.getDefault().register(IChannelLinkClient_onRequestJoinChannelError_EventArgs::class.java)
                        .subscribe(object : Consumer<IChannelLinkClient_onRequestJoinChannelError_EventArgs> {
                            override fun accept(t: IChannelLinkClient_onRequestJoinChannelError_EventArgs?) {
                                MLog.info(TAG, "accept: IChannelLinkClient_onRequestJoinChannelError_EventArgs")
                                // Not filtered by channel, so any join error is reported unless
                                // its code is 19 or the event has no error.
                                if (t?.error != null && t?.error?.code != 19) {
                                    mCallback?.onJoinChannelResp(ON_JOIN_CHANNEL_ERROR)
                                }
                            }
                        }, RxUtils.errorConsumer(TAG)),
                RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs::class.java)
                        .subscribe(object : Consumer<IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs> {
                            override fun accept(t: IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs?) {
                                MLog.info(TAG, "accept: IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs")
                                if (mCallback != null) {
                                    t?.micQueue
                                }
                            }
                        }, RxUtils.errorConsumer(TAG)),

                RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java)
                        .subscribe(object : Consumer<IChannelLinkClient_updateCurrentChannelInfo_EventArgs> {
                            override fun accept(t: IChannelLinkClient_updateCurrentChannelInfo_EventArgs?) {
                                MLog.info(TAG, "accept: IChannelLinkClient_updateCurrentChannelInfo_EventArgs")
                            }
                        }, RxUtils.errorConsumer(TAG)),
                RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs::class.java)
                        .subscribe(object : Consumer<IAuthClient_onKickOff_EventArgs> {
                            // Reported for any auth kick-off, whatever channel is joined.
                            override fun accept(t: IAuthClient_onKickOff_EventArgs?) {
                                MLog.info(TAG, "accept: IAuthClient_onKickOff_EventArgs")
                                mCallback?.onJoinChannelResp(ON_AUTH_KICK_OFF)
                            }
                        }, RxUtils.errorConsumer(TAG)),
                RxBus.getDefault().register(IChannelLinkClient_onCurrentMultiKick_EventArgs::class.java)
                        .subscribe(object : Consumer<IChannelLinkClient_onCurrentMultiKick_EventArgs> {
                            override fun accept(t: IChannelLinkClient_onCurrentMultiKick_EventArgs?) {
                                MLog.info(TAG, "accept: IChannelLinkClient_onCurrentMultiKick_EventArgs")
                                // Rejoins using the stored fields, read when the event fires, and
                                // passes the event's multiKick value and the ChannelApi extend
                                // info. No code is sent to mCallback here.
                                var kick = t?.multiKick
                                ChannelApi.Factory.get().joinChannelByKickMulti(mCurrentChannelTopSid, mCurrentChannelTopSsid, kick, null, ChannelApi.Factory.get().extendInfo)
                            }
                        }, RxUtils.errorConsumer(TAG)),
                rxBus.register(JoinTimeoutEventArgs::class.java)
                        .subscribe(object : Consumer<JoinTimeoutEventArgs> {
                            // LiveProtocol posts this on the private bus; there is no channel
                            // check.
                            override fun accept(t: JoinTimeoutEventArgs?) {
                                MLog.info(TAG, "accept: JoinTimeoutEventArgs")
                                mCallback?.onJoinChannelResp(ON_JOIN_TIME_OUT)
                            }
                        }, RxUtils.errorConsumer(TAG)),
                rxBus.register(MultiKickOffNotifyEventArgs::class.java)
                        .subscribe(object : Consumer<MultiKickOffNotifyEventArgs> {
                            override fun accept(t: MultiKickOffNotifyEventArgs?) {
                                // Reported only when the event's topSid equals the captured one.
                                if (t?.topSid == topSid) {
                                    MLog.info(TAG, "accept: MultiKickOffNotifyEventArgs")
                                    mCallback?.onJoinChannelResp(ON_MULTI_KICK_OFF_NOTIFY)
                                }

                            }
                        }, RxUtils.errorConsumer(TAG)),
                rxBus.register(KickOffnotifyEventArgs::class.java)
                        .subscribe(object : Consumer<KickOffnotifyEventArgs> {
                            override fun accept(t: KickOffnotifyEventArgs?) {
                                // The event's sid is compared with a uid: the current uid when
                                // logged in, otherwise the anonymous uid. Example: logged out with
                                // anonymous uid 42, an event whose sid is 42 sends
                                // ON_KICK_OFF_NOTIFY, and an event whose sid is 7 is ignored.
                                var curruid = LoginUtil.getCurrentUid()
                                MLog.info(TAG, "KickOffnotifyEventArgs, currentuid:$curruid, kickuid:${t?.sid}")
                                if ((LoginUtil.isLogined() && LoginUtil.getCurrentUid() == t?.sid) ||
                                        (!LoginUtil.isLogined() && getAnoymousUid() == t?.sid)) {
                                    MLog.info(TAG, "accept: KickOffnotifyEventArgs")
                                    mCallback?.onJoinChannelResp(ON_KICK_OFF_NOTIFY)
                                }
                            }
                        }, RxUtils.errorConsumer(TAG)),
                rxBus.register(IChannelLinkClient_onCurrentMultiKickNotify_EventArgs::class.java)
                        .subscribe(object : Consumer<IChannelLinkClient_onCurrentMultiKickNotify_EventArgs> {
                            // Received on the private rxBus rather than the default bus, with no
                            // channel check.
                            override fun accept(t: IChannelLinkClient_onCurrentMultiKickNotify_EventArgs?) {
                                mCallback?.onJoinChannelResp(ON_MULTI_KICK_OFF_RES)

                                MLog.info(TAG, "IChannelLinkClient_onCurrentMultiKickNotify_EventArgs")
                            }
                        }, RxUtils.errorConsumer(TAG))
        )
    }

    /**
     * Does nothing unless a join was recorded. It releases LiveProtocol, then leaves only when the
     * link core is still in the same top channel, so a channel joined elsewhere is left alone. The
     * sids and SidManager are reset to 0 in both cases, but subscriptions are cleared only when
     * doLeaveChannel runs.
     */
    fun autoLeaveChannel() {
        if (mCurrentChannelTopSid > 0) {
            LiveProtocol.Factory.getInstance().release()
            val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
            if (channelLinkCore != null && channelLinkCore.currentChannelInfo != null && channelLinkCore.currentChannelInfo.topSid == mCurrentChannelTopSid) {
                doLeaveChannel()
            }
            setMCurrentChannelTopSid(0)
            setMCurrentChannelTopSsid(0)
        }
    }

    /**
     * Joins only when the target differs from the current channel. Example: inside 100/1, a call
     * with (100, 1) changes nothing, while (100, 2) resubscribes and sends a join request.
     */
    fun joinChannel(topSid: Long, subSid: Long) {
        MLog.info(TAG, "joinChannel, topSid:${topSid}, subSid:${subSid}")
        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        val info1 = channelLinkCore.currentChannelInfo
        MLog.info(TAG, "currentChannelInfo:${info1?.topSid}, ${info1?.subSid}")
        if (info1 == null
                || (info1 != null && (info1.topSid != topSid || info1.subSid != subSid))) {
            // Subscribing comes before the join request so the handlers exist before any result of
            // this join is posted.
            subscribeChannelEvents(topSid, subSid)

            ICoreManagerBase.getChannelLinkCore().joinChannel(topSid, subSid, "", null)
        }
    }
}
