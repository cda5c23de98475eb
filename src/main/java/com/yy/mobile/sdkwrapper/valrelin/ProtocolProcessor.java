/*
 * Bridges the app's live-room calls to a channel service and hands results back to a single
 * LiveHandler. initialize() runs first, either directly or from initEventHandler(). It picks a
 * handler thread, builds mHandler on that thread's looper and caches the mic, channel, chat and
 * public-text APIs. initEventHandler() then attaches an RxBus, registers mHandler with the shared
 * handler manager and subscribes the four listener objects declared below. Outgoing requests check
 * the API they need, send one ChannelRequest and pass the success payload to mHandler, while
 * pushed events reach mHandler through the listeners. A few requests skip the channel service and
 * go straight to the protocol session.
 */
package com.yy.mobile.sdkwrapper.valrelin;

import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.SparseArray;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.live.ChannelUserStruct;
import com.yy.mobile.framework.unionapi.ICommonHandlerThread;
import com.yy.mobile.sdkwrapper.BasicYYHandlerMgr;
import com.yy.mobile.sdkwrapper.shopping.ILiveShoppingCore;
import com.yy.mobile.sdkwrapper.valrelin.event.AdminChangeNotifyEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.BulletinChangeNotifyEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.ChangeUserRoleEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.ChangeUsersInSpeakWhiteListEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.CommonAuthUnicastEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.FetchPageSubChInfoEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.FetchSubChInfoEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.ForbitTextEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.ForbitUserEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.JoinTimeoutEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.KickOffSubChannelNotifyEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.KickOffnotifyEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusChangeEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusSyncEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MultiKickOffNotifyEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MultiKickOffResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.OnlineStatChangeEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.OnlineUserChangeNotifyEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.PrivateChatResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.PrivateChatTextEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.PullPeopleEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.QueryUserForbiddenResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.QueryUserStructEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.ReceiveChannelMsgEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.SendMsgResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.SessUpdateUserPermEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.SubChInfoChangeEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.SubChannelAdminListEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.SubChannelForbiddenListResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.SubChannelUserStructByPosEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.UpdateBulletinResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.UserInfoChangeEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.UserPermissionsResEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.UserRoleChangeEventArgs;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.basechannel.SvcTextChat;
import com.garvato.core.channel.ChannelUserInfo;
import com.garvato.core.nick.IFlavorNickFilter;
import com.bratevik.base.ProtoReq;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.ISession;
import com.bratevik.outlet.ISvc;
import com.bratevik.outlet.SessRequest;
import com.bratevik.outlet.SvcRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.athena.core.axis.Axis;
import tv.athena.easysignal.strategy.ReqStrategy;
import tv.athena.live.channel.IChannelService;
import tv.athena.live.channel.api.IChannelApi;
import tv.athena.live.channel.api.IChatApi;
import tv.athena.live.channel.api.IMicApi;
import tv.athena.live.channel.api.IPublicTextApi;
import tv.athena.live.channel.api.JoinResult;
import tv.athena.live.channel.api.listener.AbsChannelEventHandler;
import tv.athena.live.channel.api.listener.AbsChatEventHandler;
import tv.athena.live.channel.api.listener.AbsMicEventHandler;
import tv.athena.live.channel.api.listener.AbsPublicTextEventHandler;
import tv.athena.live.channel.callback.ChannelCallback;
import tv.athena.live.channel.request.ChannelRequest;
import tv.athena.live.signalapi.entity.AthSessEvent;
import tv.athena.live.signalapi.entity.AthSvcEvent;

/**
 * <p> 协议服务相关处理器。
 */
public enum ProtocolProcessor implements LiveProtocol {
    /**
     * The single enum constant gives one process-wide instance, so every caller of INSTANCE shares
     * the fields below. They are plain mutable fields; only mInitialized is atomic.
     */
    INSTANCE;

    /**
     * Used as the log tag for every message here, and also as the name of the private
     * HandlerThread that initialize() creates when no shared thread is available.
     */
    public static final String TAG = "LiveProtocolProcessor";

    /**
     * Guards initialize(): compareAndSet lets exactly one call run the setup body. The flag is
     * never reset, so after release() a further initialize() returns at once and the thread,
     * handler and cached APIs from the first run stay in use. If that first run found no channel
     * service, the API fields stay null for the rest of the process.
     */
    public final AtomicBoolean mInitialized = new AtomicBoolean(false);
    /**
     * Either the shared handler thread from the common-thread service or a private thread named
     * with TAG; mHandler is bound to its looper in initialize().
     */
    public HandlerThread mThread;
    /**
     * Target of every forwarded event and callback result. Each use in this class is guarded by a
     * null check, so anything arriving before initialize() has built it is logged at most and then
     * dropped.
     */
    public LiveHandler mHandler;
    /**
     * Looked up once in initialize(). The four API fields below are read from it at that moment.
     * Some methods (changeSubChannel, getSid, getSubSid, leave, reqBulletin,
     * requestSubChannelInfo) still call mChannelService.getChannelApi() directly instead of using
     * the cached mChannelApi.
     */
    public IChannelService mChannelService;
    /**
     * Cached once from mChannelService and null when the service was missing. Each request method
     * checks the one API it uses and logs and returns when that API is null, so a missing API
     * turns the request into a no-op rather than an exception.
     */
    public IMicApi mMicApi;
    public IChannelApi mChannelApi;
    public IChatApi mChatApi;
    public IPublicTextApi mPublicTextApi;


    /**
     * Fetched from the protocol manager on every call rather than cached, so it always reflects
     * whatever session the manager holds at that moment. It carries the raw session requests that
     * do not go through the channel service: requestHistoryMsgWithCount, the first half of
     * changeMicStatus, and sendRequest.
     */
    private ISession getSession() {
        return IProtoMgr.instance().getSess();
    }

    /**
     * Service-side counterpart of getSession(). Its only use here is in initEventHandler(), where
     * the shared handler manager is set as its watcher.
     */
    private ISvc getSvc() {
        return IProtoMgr.instance().getSvc();
    }


    /**
     * Optional collaborator looked up in initialize(). The private join() calls start() on it
     * before building a join request, and leave() calls onLeave() on it before leaving the
     * channel. Both call sites skip it when the lookup returned null.
     */
    public ILiveShoppingCore mShoppingCore;

    /**
     * Chat listener that autoRegisterChannelService() adds to mChatApi and release() removes
     * again. It relays private chat text and private chat results to mHandler.
     */
    public AbsChatEventHandler mAbsChatEventHandler = new AbsChatEventHandler() {
        @Override
        public void onPrivateChatText(PrivateChatTextEventArgs args) {
            MLog.info(TAG, "onReceiveChatTextEvent.onReceive: " + args);
            // Private chat events carry no property map, so the nickname goes through
            // filterNickByExtInfo with an empty map. The args object is rewritten in place, so
            // mHandler and anything it passes the args to see the filtered name rather than the
            // raw one.
            args.setNickName(DartsApi.getDartsNullable(IFlavorNickFilter.class)
                    .filterNickByExtInfo(args.getNickName(), java.util.Collections.<String, byte[]>emptyMap()));
            if (mHandler != null) {
                mHandler.onPrivateChatText(args);
            }
        }

        @Override
        public void onPrivateChatRes(PrivateChatResEventArgs args) {
            if (mHandler != null) {
                mHandler.onPrivateChatRes(args);
            }
        }
    };

    /**
     * Mic listener. Only mic status changes are forwarded; mic list snapshots arrive instead
     * through the callback in requestMicList().
     */
    public AbsMicEventHandler mAbsMicEventHandler = new AbsMicEventHandler() {
        @Override
        public void onMicStatusChange(MicStatusChangeEventArgs args) {
            if (mHandler != null) {
                mHandler.onMicStatusChange(args);
            }
        }
    };

    /**
     * Public text listener for ban, text-enable, speak-whitelist, channel message, send result and
     * history events. Each one is logged and handed to the matching mHandler method with the same
     * args object, so no copy is made on the way.
     */
    public AbsPublicTextEventHandler mAbsPublicTextEventHandler = new AbsPublicTextEventHandler() {
        @Override
        public void onForbitUser(ForbitUserEventArgs args) {
            MLog.info(TAG, "onDisableVoiceTextEvent.onReceive: " + args);
            if (mHandler != null) {
                mHandler.onForbitUser(args);
            }
        }

        @Override
        public void onForbitText(ForbitTextEventArgs args) {
            MLog.info(TAG, "onChannelTextEnableEvent.onReceive: " + args);
            if (mHandler != null) {
                mHandler.onForbitText(args);
            }
        }

        @Override
        public void onChangeUsersInSpeakWhiteList(ChangeUsersInSpeakWhiteListEventArgs args) {
            MLog.info(TAG, "onChannelVoiceEnableEvent.onReceive: " + args);
            if (mHandler != null) {
                mHandler.onChangeSpeakWhiteList(args);
            }
        }

        @Override
        public void onReceiveChannelMsg(ReceiveChannelMsgEventArgs args) {
            MLog.info(TAG, "onTextEvent: onReceive, et = " + args);
            // Unlike private chat, channel messages bring their own props. Those props are handed
            // to filterNick together with the raw nickname, and the filtered name replaces the
            // original on args before forwarding.
            args.setNickname(DartsApi.getDartsNullable(IFlavorNickFilter.class)
                    .filterNick(args.getNickname(), args.getProps()));
            if (mHandler != null) {
                mHandler.onReceiveChannelMsg(args);
            }
        }

        @Override
        public void onSendMsgRes(SendMsgResEventArgs args) {
            MLog.info(TAG, "onSendTextResultEvent.onReceive: " + args);
            if (mHandler != null) {
                mHandler.onSendMsgRes(args);
            }
        }

        @Override
        public void onSessHistoryTextChatRes(AthSessEvent.ETSessHistoryTextChatRes res) {
            MLog.info(TAG, "onGetTextChatHistoryRes.onReceive: " + res);
            if (mHandler != null) {
                mHandler.onGetTextChatHistoryRes(res);
            }
        }
    };

    /**
     * Channel listener. Besides plain forwarding it filters nicknames for online-user and admin
     * updates, and it screens join results by the operator string that join() sent with the
     * request.
     */
    public AbsChannelEventHandler mAbsChannelEventHandler = new AbsChannelEventHandler() {
        @Override
        public void onJoinResult(JoinResult result) {
            MLog.info(TAG, "onJoinChannelResultEvent: getFromOperator=" + result.getFromOperator());
            // only joins started by a live broadcast are forwarded here
            if ("startlive".equals(result.getFromOperator())) {
                // Inside the "startlive" case a kickoff result wins over a join result, so a
                // result carrying both reaches only onMultiKickOffRes. A result with neither is
                // logged and dropped. Joins issued through join() with any other operator are
                // ignored here and get their result from the callback passed in join().
                if (result.getKickoffRes() != null) {
                    if (mHandler != null) {
                        MLog.info(TAG, "onJoinChannelResultEvent: isMultiKickoff");
                        mHandler.onMultiKickOffRes(result.getKickoffRes());
                    }
                } else if (result.getJoinRes() != null) {
                    MLog.info(TAG, "call yy-channel interface join channel response post rxBusEvent");
                    if (mHandler != null) {
                        mHandler.onJoin(result);
                    }
                } else {
                    MLog.info(TAG, "getJoinRes & getKickoffRes null, do nothing");
                }
            }
        }

        // Kickoff results pushed on their own, outside a JoinResult, go to the same handler method
        // as the kickoff branch of onJoinResult and of the join callback.
        @Override
        public void onMultiKickOffRes(MultiKickOffResEventArgs args) {
            MLog.info(TAG, "onMultiKickEvent.onReceive: " + args);
            if (mHandler != null) {
                mHandler.onMultiKickOffRes(args);
            }
        }

        @Override
        public void onUpdateChInfo(AthSessEvent.EUpdateChInfo info) {
            MLog.info(TAG, "onUpdateChInfoFailEvent.onReceive: " + info);
            if (mHandler != null) {
                mHandler.onUpdateChInfo(info);
            }
        }

        @Override
        public void onSvcChannelBroadcastText(AthSvcEvent.ETSvcChannelBroadcastText text) {
            MLog.info(TAG, "onETSvcChannelBroadcastText.onReceive: " + text);
            if (mHandler != null) {
                mHandler.onChannelBroadcastText(text);
            }
        }

        @Override
        public void onOnlineUserChangeNotify(OnlineUserChangeNotifyEventArgs args) {
            MLog.info(TAG, "onOnlineUserChangedEvent.onReceive: " + args);
            // Each user's nickname is rebuilt from the bytes under key 100 of its prop map,
            // decoded with the platform default charset (UTF-8 on Android). It is then passed
            // through the nick filter with the full map as context. Any nickname already set is
            // overwritten. A null user list skips the loop, but the event is still forwarded.
            if (args.getUsers() != null) {
                for (ChannelUserStruct struct : args.getUsers()) {
                    struct.setNickname(DartsApi.getDartsNullable(IFlavorNickFilter.class)
                            .filterNick(new String(struct.getBytesPropMap().get(100)), struct.getBytesPropMap()));
                }
            }
            if (mHandler != null) {
                mHandler.onOnlineUserChangeNotify(args);
            }
        }

        @Override
        public void onFetchSubChInfo(FetchSubChInfoEventArgs args) {
            MLog.info(TAG, "onSubChannelInfoEvent.onReceive: " + args);
            if (mHandler != null) {
                mHandler.onFetchSubChInfo(args);
            }
        }

        @Override
        public void onOnlineStatChange(OnlineStatChangeEventArgs args) {
            // Logged at debug level and with only the max count, unlike the other events here. The
            // same handler method also receives the reply to requestOnlineCount().
            MLog.debug(TAG, "onOnlineCountChangedEvent: " + args.getMaxCount());
            if (mHandler != null) {
                mHandler.onOnlineStatChange(args);
            }
        }

        @Override
        public void onUserRoleChange(UserRoleChangeEventArgs args) {
            MLog.info(TAG, "onChannelRoleEvent.onReceive: " + args);
            if (mHandler != null) {
                mHandler.onUserRoleChange(args);
            }
        }

        @Override
        public void onChangeUserRole(ChangeUserRoleEventArgs args) {
            MLog.info(TAG, "onRolesChangedEvent.onReceive: " + args);
            if (mHandler != null) {
                mHandler.onChangeUserRole(args);
            }
        }

        @Override
        public void onUserInfoChange(UserInfoChangeEventArgs args) {
            MLog.info(TAG, "onCurrentUserChangedEvent.onReceive: " + args);
            if (mHandler != null) {
                mHandler.onUserInfoChange(args);
            }
        }

        @Override
        public void onCommonAuthUnicast(CommonAuthUnicastEventArgs args) {
            MLog.info(TAG, "onCommonAuthBroadcast.onReceive: " + args);
            if (mHandler != null) {
                mHandler.onCommonAuthUnicast(args);
            }
        }

        @Override
        public void onSessUpdateUserPerm(SessUpdateUserPermEventArgs args) {
            MLog.info(TAG, "onUserPermChangedEvent.onReceive: " + args);
            if (mHandler != null) {
                mHandler.onSessUpdateUserPerm(args);
            }
        }

        @Override
        public void onPullPeople(PullPeopleEventArgs args) {
            MLog.info(TAG, "onTuoRenEvent.onReceive: " + args);
            if (mHandler != null) {
                mHandler.onPullPeople(args);
            }
        }

        @Override
        public void onMultiKickOffNotify(MultiKickOffNotifyEventArgs args) {
            MLog.info(TAG, "onMultiKickNtfEvent.onReceive: " + args);
            if (mHandler != null) {
                mHandler.onMultiKickOffNotify(args);
            }
        }

        @Override
        public void onKickOffNotify(KickOffnotifyEventArgs args) {
            MLog.info(TAG, "onKickoffEvent.onReceive: " + args);
            if (mHandler != null) {
                mHandler.onKickOffNotify(args);
            }
        }

        @Override
        public void onKickOffSubChannelNotify(KickOffSubChannelNotifyEventArgs args) {
            MLog.info(TAG, "onKickToSubChannelEvent.onReceive: " + args);
            if (mHandler != null) {
                mHandler.onKickOffSubChannelNotify(args);
            }
        }

        @Override
        public void onAdminChangeNotify(AdminChangeNotifyEventArgs args) {
            MLog.info(TAG, "onSubChAdminChangedEvent.onReceive: " + args);
            if (args.getUpdates() != null) {
                for (ChannelUserStruct struct : args.getUpdates()) {
                    // Unlike onOnlineUserChangeNotify, only entries whose nickname is empty are
                    // filled from key 100 of the prop map. Entries that already have a nickname
                    // keep it as received.
                    if (TextUtils.isEmpty(struct.getNickname())) {
                        struct.setNickname(DartsApi.getDartsNullable(IFlavorNickFilter.class)
                                .filterNick(new String(struct.getBytesPropMap().get(100)), struct.getBytesPropMap()));
                    }
                }
            }
            if (mHandler != null) {
                mHandler.onAdminChangeNotify(args);
            }
        }

        @Override
        public void onBulletinChangeNotify(BulletinChangeNotifyEventArgs args) {
            MLog.info(TAG, "onBulletinUpdateEvent: onReceive, mHandler = " + mHandler);
            if (mHandler != null) {
                mHandler.onBulletinChangeNotify(args);
            }
        }

        @Override
        public void onUpdateBulletinRes(UpdateBulletinResEventArgs args) {
            MLog.info(TAG, "onQueryBulletinEvent: success, et = " + args);
            if (mHandler != null) {
                mHandler.onUpdateBulletinRes(args);
            }
        }

        @Override
        public void onQueryUserStruct(QueryUserStructEventArgs args) {
            MLog.info(TAG, "onQueryUserInfoEvent: success, et = " + args);
            if (mHandler != null) {
                mHandler.onQueryUserStruct(args);
            }
        }
    };


    @Override
    public void initialize() {
        // compareAndSet(false, true) succeeds once. Every later or concurrent call returns here,
        // even while the first run is still setting the fields, so a caller cannot count on
        // mHandler being non-null just because this returned.
        if (!mInitialized.compareAndSet(false, true)) return;
        MLog.info(TAG, "initialize");

        // The common handler thread is preferred, so this processor can share an existing looper.
        // A missing common-thread service, or one that returns a null thread, falls back to a new
        // HandlerThread named TAG.
        ICommonHandlerThread commonThread = DartsApi.getDartsNullable(ICommonHandlerThread.class);
        HandlerThread thread = commonThread != null ? commonThread.getHandlerThread() : null;
        if (thread == null) {
            thread = new HandlerThread(TAG);
        }
        mThread = thread;
        // A shared thread may already be running, and starting a Thread twice throws, so start()
        // is only called when the thread is not alive. Any exception from start() is logged
        // instead of propagated, so initialize() itself does not throw here.
        if (!mThread.isAlive()) {
            try {
                mThread.start();
                MLog.infoTagged(TAG, "HandlerThread:%s start..", mThread);
            } catch (Exception exp) {
                MLog.infoTagged(TAG, "HandlerThread fail because %s", exp.getMessage());
            }
        }
        // HandlerThread.getLooper() waits until a started thread has created its looper. When
        // start succeeded, or the shared thread was already running, mHandler is therefore bound
        // to a live looper.
        mHandler = new LiveHandler(mThread.getLooper());

        mShoppingCore = DartsApi.getDartsNullable(ILiveShoppingCore.class);

        // Without the channel service the four API fields stay null, and nearly every request
        // method below logs and returns. The raw session paths (requestHistoryMsgWithCount,
        // sendRequest and the first half of changeMicStatus) do not depend on these fields.
        mChannelService = Axis.Companion.getService(IChannelService.class);
        if (mChannelService != null) {
            mMicApi = mChannelService.getMicApi();
            mChannelApi = mChannelService.getChannelApi();
            mChatApi = mChannelService.getChatApi();
            mPublicTextApi = mChannelService.getPublicTextApi();
            MLog.info(TAG, "IChannelService create: mMicApi=" + mMicApi + ", mChannelApi=" + mChannelApi
                    + ", mChatApi=" + mChatApi + ", mPublicTextApi=" + mPublicTextApi);
        } else {
            MLog.error(TAG, "IChannelService is null");
        }
    }

    @Override
    public void initEventHandler(RxBus bus) {

        // Either field being null means initialize() has not finished its body, so it is run here.
        // If it already ran, its guard returns immediately and the existing handler is reused.
        if (mHandler == null || mThread == null) {
            initialize();
        }
        // Hands the bus to mHandler, the same call addBus() makes. This happens before any
        // listener is registered, so events forwarded from then on reach a handler that already
        // has this bus.
        if (mHandler != null) {
            mHandler.addBus(bus);
        }
        //注册两种资源给消息队列
        getSession().watch(BasicYYHandlerMgr.getInstance().getYyHandlerMgr());
        // The same handler manager that mHandler is added to below is set as watcher on both the
        // protocol session and the protocol service.
        getSvc().watch(BasicYYHandlerMgr.getInstance().getYyHandlerMgr());
        if (mHandler != null) {
            // The remove-then-add pair lets initEventHandler() be called again, for example with a
            // new bus, without adding mHandler to the manager a second time, given that
            // removeHandler drops an earlier entry.
            BasicYYHandlerMgr.getInstance().getYyHandlerMgr().removeHandler(mHandler);
            BasicYYHandlerMgr.getInstance().getYyHandlerMgr().addHandler(mHandler);
            MLog.info(TAG, "register LiveHandler to YYHandlerMgr V2");
        }

        // Listener registration depends on the channel service found in initialize(). Without it,
        // only the bus and the handler-manager steps above take effect.
        if (mChannelService != null) {
            autoRegisterChannelService();
        }
    }

    /**
     * Adds the four listener objects to their APIs, each only if that API is non-null. release()
     * removes these same four object instances, which is why they are kept in fields rather than
     * created per call.
     */
    private void autoRegisterChannelService() {
        MLog.info(TAG, "autoRegisterChannelService mChannelService");
        if (mMicApi != null) {
            mMicApi.addEventHandler(mAbsMicEventHandler);
        }
        if (mChatApi != null) {
            mChatApi.addEventHandler(mAbsChatEventHandler);
        }
        if (mPublicTextApi != null) {
            mPublicTextApi.addEventHandler(mAbsPublicTextEventHandler);
        }
        if (mChannelApi != null) {
            mChannelApi.addEventHandler(mAbsChannelEventHandler);
        }
    }

    @Override
    public void release() {
        MLog.info(TAG, "release");
        if (mHandler != null) {
            MLog.info(TAG, "release mHandler");
            BasicYYHandlerMgr.getInstance().getYyHandlerMgr().removeHandler(mHandler);
        }
        if (mChannelService != null) {
            MLog.info(TAG, "release mChannelService");
            if (mMicApi != null) {
                mMicApi.removeEventHandler(mAbsMicEventHandler);
            }
            if (mChatApi != null) {
                mChatApi.removeEventHandler(mAbsChatEventHandler);
            }
            if (mPublicTextApi != null) {
                mPublicTextApi.removeEventHandler(mAbsPublicTextEventHandler);
            }
            if (mChannelApi != null) {
                mChannelApi.removeEventHandler(mAbsChannelEventHandler);
            }
        }
    }

    @Override
    public void addBus(RxBus bus) {
        if (mHandler != null) {
            mHandler.addBus(bus);
        }
    }

    @Override
    public void removeBus(RxBus bus) {
        if (mHandler != null) {
            mHandler.removeBus(bus);
        }
    }

    /**
     * One request carries all appIds, and isSubscribe picks the direction. No callback is
     * attached, so nothing from this call is routed to mHandler here.
     */
    @Override
    public void subscribeService(int[] appIds, boolean isSubscribe) {
        MLog.info(TAG, "subscribeService: appId = " + appIds.toString() + ", isSubscribe = " + isSubscribe);
        if (mChannelApi != null) {
            mChannelApi.subSvcBroadcastReq(new ChannelRequest.SubSvcBroadcastReq(isSubscribe, appIds));
        } else {
            MLog.error(TAG, "subscribeService: error, service not ready");
        }
    }

    /**
     * Goes through the public text API without a callback. Of the listeners in this class, the
     * public text listener's onSessHistoryTextChatRes is the one that forwards history text
     * results.
     */
    @Override
    public void requestHistoryMsg(long topSid, long subSid) {
        MLog.info(TAG, "requestHistoryMsg: topSid = " + topSid + ", subSid = " + subSid);
        if (mPublicTextApi == null) {
            MLog.error(TAG, "requestHistoryMsg: error , IChannelService is null");

            return;
        }
        mPublicTextApi.queryHistoryMessageText(new ChannelRequest.HistoryMessageTextReq(topSid, subSid));
    }

    @Override
    public void requestHistoryMsgWithCount(long topSid, long subSid, int count) {
        // Unlike requestHistoryMsg, this builds a raw SvcHistoryTextChatReq with a count and sends
        // it through the protocol session. It therefore does not depend on the channel service
        // fields and never logs a not-ready error.
        SvcRequest.SvcHistoryTextChatReq req = new SvcRequest.SvcHistoryTextChatReq(topSid, subSid, count);
        getSession().sendRequest(req);
    }

    //ChannelApi
    @Override
    public void changeSubChannel(long topSid, long subSid, String folderStr) {
        MLog.info(TAG, "changeSubChannel: topsid = " + topSid + ", subsid = " + subSid);
        //改变子频道
        if (mChannelService != null) {
            // Uses mChannelService.getChannelApi() directly rather than mChannelApi. folderStr is
            // sent as bytes in the platform charset. Success goes to onChangeFolder; a failure is
            // only logged, so mHandler hears nothing in that case.
            mChannelService.getChannelApi().changeSubChannel(new ChannelRequest.ChangeSubChannelRequest(topSid, subSid, folderStr.getBytes()), new ChannelCallback<AthSessEvent.ETChangeFolderRes>() {

                @Override
                public void onSuccess(AthSessEvent.ETChangeFolderRes eTChangeFolderRes) {
                    MLog.info(TAG, "changeSubChannel: success, mHandler = " + mHandler);
                    if (mHandler != null) {
                        mHandler.onChangeFolder(eTChangeFolderRes);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    MLog.error(TAG, "changeSubChannel: fail, errorCode = " + code + ", desc = " + msg);

                }
            });
        }
    }

    /**
     * Shows the pattern most request methods follow: check the API field, build one
     * ChannelRequest, and hand the success payload unchanged to the matching mHandler method,
     * while onFailure only logs code and description.
     */
    @Override
    public void requestChannelInfo(long topSid) {
        MLog.info(TAG, "requestChannelInfo: topsid = " + topSid);

        if (mChannelApi == null) {
            MLog.warn(TAG, "requestChannelInfo: error, service not ready");
            return;
        }
        ChannelRequest.ChannelInfoRequest req = new ChannelRequest.ChannelInfoRequest(topSid);
        mChannelApi.queryAllChannelInfo(req, new ChannelCallback<SubChInfoChangeEventArgs>() {
            @Override
            public void onSuccess(SubChInfoChangeEventArgs eventArgs) {
                MLog.info(TAG, "requestChannelInfo: success, mHandler = " + mHandler);
                if (mHandler != null) {
                    mHandler.onSubChInfoChange(eventArgs);
                }
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                MLog.error(TAG, "requestChannelInfo: fail, errorCode = " + errorCode + ", desc = " + desc);
            }
        });
    }

    //JoinChannel频道加入
    @Override
    public void join(long topSid, long subSid, SparseArray<byte[]> extField) {
        // The (byte[]) null cast picks the byte[] overload; a bare null would match both it and
        // the String overload and fail to compile. Trace: join(10, 20, ext) → join(10, 20, ext, 0,
        // null) → join(10, 20, ext, 0, 0, null) → private join with channelType 0, businessId 0
        // and fromOperator null.
        this.join(topSid, subSid, extField, 0, (byte[]) null);
    }

    /**
     * The only public path that sets fromOperator. businessId is fixed at 0 and data at null.
     * Passing "startlive" here makes the channel listener's onJoinResult forward the same join as
     * well.
     */
    @Override
    public void join(long topSid, long subSid, SparseArray<byte[]> extField, int joinChannelType, String fromOperator) {
        this.join(topSid, subSid, extField, joinChannelType, 0, null, fromOperator);
    }

    /**
     * Fixes businessId at 0, as the Chinese comment below says, and keeps joinChannelType and data
     * from the caller.
     */
    @Override
    public void join(long topSid, long subSid, SparseArray<byte[]> extField, int joinChannelType, byte[] data) {
        //默认加入业务类型默认为0
        this.join(topSid, subSid, extField, joinChannelType, 0, data);
    }

    /**
     * fromOperator is null on this path, so the "startlive" check in onJoinResult never matches
     * joins started through it. Their result comes only from the callback in the private join.
     */
    @Override
    public void join(long topSid, long subSid, SparseArray<byte[]> extField,
                     int channelType, int businessId, byte[] data) {
        this.join(topSid, subSid, extField, channelType, businessId, data, null);
    }


    /**
     * All public overloads end here. Only the channel API must be present; without it the call is
     * logged and ignored. When available, the shopping core is started before the request is
     * built, so it starts even if the join later fails.
     */
    private void join(long topSid, long subSid, SparseArray<byte[]> extField,
                      int channelType, int businessId, byte[] data, String fromOperator) {
        MLog.info(TAG, "join: topsid = " + topSid + ", subsid = " + subSid +
                ", joinType = " + channelType + ", businessId = " + businessId + ",fromOperate = " + fromOperator);

        if (mChannelApi != null) {
            if (mShoppingCore != null) {
                mShoppingCore.start();
            }
            ChannelRequest.JoinRequest joinReq = new ChannelRequest.JoinRequest(topSid, subSid, extField, channelType, fromOperator, businessId);
            ReqStrategy strategy = new ReqStrategy(0, 20000L);
            joinReq.setStrategy(strategy);

            mChannelApi.join(joinReq, new ChannelCallback<JoinResult>() {
                @Override
                public void onSuccess(JoinResult result) {
                    // Result precedence in this callback: a join response first, then a kickoff,
                    // then a timeout. A result with none of the three is neither logged as an
                    // error nor forwarded.
                    if (result.getJoinRes() != null) {
                        MLog.info(TAG, "join.onResult: join success, mHandler = " + mHandler);
                        if (mHandler != null) {
                            mHandler.onJoin(result);
                        }
                    } else if (result.getKickoffRes() != null) {
                        MLog.info(TAG, "join.onResult: mulltiKick, mHandler = " + mHandler);
                        if (mHandler != null) {
                            mHandler.onMultiKickOffRes(result.getKickoffRes());
                        }
                    } else if (result.getTimeoutRes() != null) {
                        MLog.info(TAG, "join.onResult: timeout, mHandler = " + mHandler);
                        //超时
                        if (mHandler != null) {
                            JoinTimeoutEventArgs joinTimeoutEventArgs = new JoinTimeoutEventArgs();
                            mHandler.onJoinTimeout(joinTimeoutEventArgs);
                        }
                    }
                }

                @Override
                public void onFailure(int code, String msg) {

                    // Failures are reported exactly like a timeout result: a fresh, empty
                    // JoinTimeoutEventArgs goes to onJoinTimeout. The code and msg are only
                    // logged, so downstream code cannot tell a failure apart from a timeout.
                    MLog.info(TAG, "join.onFailure:  code=" + code + ", msg=" + msg);
                    //加入超时
                    if (mHandler != null) {
                        JoinTimeoutEventArgs joinTimeoutEventArgs = new JoinTimeoutEventArgs();
                        mHandler.onJoinTimeout(joinTimeoutEventArgs);
                    }
                }
            });

        } else {
            MLog.warn(TAG, "join: ignore, mChannelApi is null");
        }
    }

    @Override
    public long getSubSid() {
        // -1 marks the missing-service case; otherwise the current channel's subSid is returned as
        // stored. directKickUserOff and kickUserToTopChannel treat any value <= 0 as having no
        // channel.
        long subSid = -1;
        if (mChannelService != null) {
            subSid = mChannelService.getChannelApi().getCurrentChannel().subSid;
        }
        MLog.info(TAG, "getSubSid: subuid = " + subSid);
        return subSid;
    }

    @Override
    public long getSid() {
        // Same contract as getSubSid(): -1 without the channel service, otherwise the current
        // channel's topSid.
        long sid = -1;
        if (mChannelService != null) {
            sid = mChannelService.getChannelApi().getCurrentChannel().topSid;
        }
        MLog.info(TAG, "getSid sid = " + sid);
        return sid;
    }

    @Override
    public void leave() {
        MLog.info(TAG, "leave");
        // The shopping core is told about the leave before the channel API leaves. Both steps are
        // skipped when there is no channel service.
        if (mChannelService != null) {
            if (mShoppingCore != null) {
                mShoppingCore.onLeave();
            }
            mChannelService.getChannelApi().leave();
        }
    }

    @Override
    public void directKickUserOff(long uid, int times, String reason) {
        MLog.info(TAG, "directKickUserOff: uid = " + uid + ", times = " + times + ", reason = " + reason);

        // The ids come from the current channel, not from arguments. With no service both are -1,
        // and any non-positive id ends the call silently after the log line. Example: topSid 123
        // and subSid 0 → returns before any request is built.
        long topSid = getSid();
        long subSid = getSubSid();
        if (topSid <= 0 || subSid <= 0) {
            return;
        }
        // A null reason becomes "", which encodes to an empty byte array instead of throwing in
        // getBytes().
        if (reason == null) {
            reason = "";
        }

        ChannelRequest.DirectKickOffReq req =
                new ChannelRequest.DirectKickOffReq(topSid, subSid, uid, times, reason.getBytes());
        // The API check comes after the request is built, so with a missing API the request is
        // discarded after the error log.
        if (mChannelApi == null) {
            MLog.error(TAG, "directKickUserOff: error, service not ready");
            return;
        }
        mChannelApi.directKickOff(req, new ChannelCallback<AthSessEvent.ERequestOperRes>() {
            @Override
            public void onSuccess(AthSessEvent.ERequestOperRes eRequestOperRes) {
                MLog.error(TAG, "directKickOff.onSuccess: eRequestOperRes=" + eRequestOperRes);
                if (mHandler != null) {
                    mHandler.onAthRequestOperRes(eRequestOperRes);
                }
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                MLog.error(TAG, "directKickOff.onFailure: errorCode=" + errorCode + ", " + desc);
            }
        });
    }

    /**
     * The queue request reports through the generic onAthRequestOperRes, as do most of the
     * operation requests below. Only the outcome object reaches mHandler, not the original
     * arguments.
     */
    @Override
    public void requestAdd2ndQueueAndChorus(long topSid, long uid, int time) {
        MLog.info(TAG, "requestAdd2ndQueueAndChorus: topSid = " + topSid + ", uid = " + uid + ", time = " + time);
        if (mMicApi == null) {
            MLog.error(TAG, "requestAdd2ndQueueAndChorus: error, service not ready");
            return;
        }
        ChannelRequest.Add2ndQueueAndChorusReq req = new ChannelRequest.Add2ndQueueAndChorusReq(topSid, uid, time);
        mMicApi.add2ndQueueAndChorusReq(req, new ChannelCallback<AthSessEvent.ERequestOperRes>() {
            @Override
            public void onSuccess(AthSessEvent.ERequestOperRes eRequestOperRes) {
                MLog.error(TAG, "requestAdd2ndQueueAndChorus.onSuccess: eRequestOperRes=" + eRequestOperRes);
                if (mHandler != null) {
                    mHandler.onAthRequestOperRes(eRequestOperRes);
                }
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                MLog.error(TAG, "requestAdd2ndQueueAndChorus.onFailure: errorCode=" + errorCode + ", " + desc);
            }
        });
    }

    /**
     * Success delivers a dedicated UserPermissionsResEventArgs to onUserPermissionsRes rather than
     * the generic operation result used by neighbouring methods.
     */
    @Override
    public void reqUserPermissions(long topSid, long uid) {
        MLog.info(TAG, "reqUserPermissions: topSid = " + topSid + ", uid = " + uid);
        if (mChannelApi == null) {
            MLog.error(TAG, "reqUserPermissions: error, service not ready");
            return;
        }
        ChannelRequest.UserPermissionsRequest req = new ChannelRequest.UserPermissionsRequest(topSid, uid);
        mChannelApi.queryUserPermissions(req, new ChannelCallback<UserPermissionsResEventArgs>() {
            @Override
            public void onSuccess(UserPermissionsResEventArgs userPermissionsResEventArgs) {
                MLog.error(TAG, "reqUserPermissions.onSuccess: res=" + userPermissionsResEventArgs);
                if (mHandler != null) {
                    mHandler.onUserPermissionsRes(userPermissionsResEventArgs);
                }
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                MLog.error(TAG, "reqUserPermissions.onFailure: errorCode=" + errorCode + ", " + desc);

            }
        });

    }

    @Override
    public void reqMicInvited(long uid, long anchorUid, long topSid, boolean isInviteOperate) {
        MLog.info(TAG, "reqMicInvited: inviteeUid = " + uid + ", invitedUid = "
                + anchorUid + ", isInvite = " + isInviteOperate);
        if (mMicApi == null) {
            MLog.error(TAG, "processMicInvited: error , IChannelService is null");
            return;
        }

        // isInviteOperate picks the request: true sends InviteModChorusMicReq, false sends
        // CancelModChorusMicReq. Both carry (topSid, uid, anchorUid) in that order and share the
        // same success handling.
        if (isInviteOperate) {
            ChannelRequest.InviteModChorusMicReq req = new ChannelRequest.InviteModChorusMicReq(topSid, uid, anchorUid);

            mMicApi.inviteModChorusMic(req, new ChannelCallback<AthSessEvent.ERequestOperRes>() {
                @Override
                public void onSuccess(AthSessEvent.ERequestOperRes eRequestOperRes) {
                    MLog.info(TAG, "reqMicInvited: success, mHandler = " + mHandler);
                    if (mHandler != null) {
                        mHandler.onAthRequestOperRes(eRequestOperRes);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    MLog.error(TAG, "reqMicInvited: fail, errorCode = " + code + ", desc = " + msg);
                }
            });
        } else {

            ChannelRequest.CancelModChorusMicReq req = new ChannelRequest.CancelModChorusMicReq(topSid, uid, anchorUid);
            mMicApi.cancelModChorusMic(req, new ChannelCallback<AthSessEvent.ERequestOperRes>() {

                @Override
                public void onSuccess(AthSessEvent.ERequestOperRes eRequestOperRes) {
                    MLog.info(TAG, "reqMicInvited: success, mHandler = " + mHandler);
                    if (mHandler != null) {
                        mHandler.onAthRequestOperRes(eRequestOperRes);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    MLog.error(TAG, "reqMicInvited: fail, errorCode = " + code + ", desc = " + msg);
                }
            });

        }
    }

    @Override
    public void reqSubChannelAdminList(long topSid, long subSid) {
        MLog.info(TAG, "reqSubChannelAdminList: topSid = " + topSid + ", subSid = " + subSid);
        // The single subSid is wrapped in a one-element list because PullSubChAdminReq takes a
        // list of sub ids. The list is built before the API check.
        ArrayList<Long> list = new ArrayList<>();
        list.add(subSid);
        if (mChannelApi == null) {
            MLog.error(TAG, "reqSubChannelAdminList: error , IChannelService is null");
            return;
        }
        ChannelRequest.PullSubChAdminReq req = new ChannelRequest.PullSubChAdminReq(topSid, list);
        mChannelApi.querySubChannelAdminList(req, new ChannelCallback<SubChannelAdminListEventArgs>() {
            @Override
            public void onSuccess(SubChannelAdminListEventArgs subChannelAdminListEventArgs) {
                MLog.info(TAG, "reqSubChannelAdminList: success, mHandler = " + mHandler);
                if (mHandler != null) {
                    mHandler.onSubChannelAdminList(subChannelAdminListEventArgs);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                MLog.error(TAG, "reqSubChannelAdminList: fail, errorCode = " + code + ", desc = " + msg);
            }
        });
    }

    @Override
    public void requestOnlineCount(long topSid) {
        MLog.info(TAG, "requestOnlineCount: topsid = " + topSid);
        if (mChannelApi == null) {
            MLog.warn(TAG, "requestOnlineCount: error, service not ready");
            return;
        }

        if (mChannelService != null) {
            // topSid is passed for both ids of the OnlineCountRequest. The reply goes to
            // onOnlineStatChange, the same method that receives pushed online-count events.
            mChannelApi.queryOnlineCount(new ChannelRequest.OnlineCountRequest(topSid, topSid), new ChannelCallback<OnlineStatChangeEventArgs>() {
                @Override
                public void onSuccess(OnlineStatChangeEventArgs onlineStatChangeEventArgs) {
                    MLog.info(TAG, "requestOnlineCount: success, mHandler = " + mHandler + ", cnt=" + onlineStatChangeEventArgs.getMaxCount());
                    if (mHandler != null) {
                        mHandler.onOnlineStatChange(onlineStatChangeEventArgs);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    MLog.error(TAG, "requestOnlineCount: fail, errorCode = " + code + ", desc = " + msg);
                }
            });
        }
    }

    @Override
    public void changeUserRole(long uid, long topSid, long subSid, int originRole, int targetRole) {
        MLog.info(TAG, "changeUserRole: uid = " + uid + ", topSid = " + topSid + ", subsid = " + subSid +
                ", origRole = " + originRole + ", targetRole = " + targetRole);
        // needPerm is false only for target role 200 and true for every other target. Example:
        // targetRole 200 → needPerm false; targetRole 150 → needPerm true. Both the original and
        // target roles are passed through unchanged.
        boolean needPerm = targetRole != 200;
        if (mChannelApi == null) {
            MLog.error(TAG, "changeUserRole: error, service not ready");
            return;
        }
        ChannelRequest.ChangeUserRolesAndPermRequest req =
                new ChannelRequest.ChangeUserRolesAndPermRequest(topSid, subSid, uid, originRole, targetRole, needPerm);
        mChannelApi.changeUserRolesAndPerm(req, new ChannelCallback<AthSessEvent.ERequestOperRes>() {
            @Override
            public void onSuccess(AthSessEvent.ERequestOperRes eRequestOperRes) {
                MLog.error(TAG, "changeUserRole.onSuccess: res=" + eRequestOperRes);
                if (mHandler != null) {
                    mHandler.onAthRequestOperRes(eRequestOperRes);
                }
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                MLog.error(TAG, "changeUserRole.onFailure: errorCode=" + errorCode + ", " + desc);
            }
        });

    }

    @Override
    public void reqForbitText(long topSid, long subSid, int opCode) {
        MLog.info(TAG, "reqForbitText: topSid = " + topSid + ", subSid = " + subSid + ", banType = " + opCode);
        // The request is built before the API check. opCode is passed through unchanged as the ban
        // type named in the log line.
        ChannelRequest.DisableSubChannelTextRequest req = new ChannelRequest.DisableSubChannelTextRequest(topSid, subSid, opCode);
        if (mPublicTextApi == null) {
            MLog.error(TAG, "reqForbitText: error, service not ready");
            return;
        }
        mPublicTextApi.disableSubChannelText(req, new ChannelCallback<AthSessEvent.ERequestOperRes>() {
            @Override
            public void onSuccess(AthSessEvent.ERequestOperRes eRequestOperRes) {
                MLog.error(TAG, "reqForbitText.onSuccess: res=" + eRequestOperRes);
                if (mHandler != null) {
                    mHandler.onAthRequestOperRes(eRequestOperRes);
                }
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                MLog.error(TAG, "reqForbitText.onFailure: errorCode=" + errorCode + ", " + desc);
            }
        });
    }

    @Override
    public void forbitUser(long uid, long topSid, long subSid, boolean isDisableText, byte[] extField) {
        MLog.info(TAG, "forbitUser: uid = " + uid + ", topSid = " + topSid + ", subSid = "
                + subSid + ", disable = " + isDisableText);
        if (mPublicTextApi == null) {
            MLog.error(TAG, "forbitUser: error , IChannelService is null");
            return;
        }
        // isDisableText selects ban or unban in one request type, and the extField bytes are
        // passed through as given. The outcome reaches mHandler through onAthRequestOperRes.
        ChannelRequest.DisableTextRequest disableTextRequest = new ChannelRequest.DisableTextRequest(topSid, subSid, isDisableText, uid, extField);
        mPublicTextApi.disableUserText(disableTextRequest, new ChannelCallback<AthSessEvent.ERequestOperRes>() {

            @Override
            public void onSuccess(AthSessEvent.ERequestOperRes eRequestOperRes) {
                MLog.info(TAG, "forbitUser: success, mHandler = " + mHandler);
                if (mHandler != null) {
                    mHandler.onAthRequestOperRes(eRequestOperRes);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                MLog.error(TAG, "forbitUser: fail, errorCode = " + code + ", desc = " + msg);
            }
        });
    }

    @Override
    public void changeMicStatus(long topSid, boolean isClose) {
        MLog.info(TAG, "changeMicStatus: topSid = " + topSid + ", disable = " + isClose);
        //麦序是否关闭
        SessRequest.SessBaseReq sessMicDisableReq = new SessRequest.SessMicDisableReq(topSid, isClose);
        // The raw session request is sent first and unconditionally, with its sid set to topSid,
        // so it goes out even when mMicApi is null. The mic API request then follows as a second,
        // separate request, and only its result is routed to mHandler.
        sessMicDisableReq.setSid(topSid);
        getSession().sendRequest(sessMicDisableReq);

        if (mMicApi == null) {
            MLog.error(TAG, "queryUserForbidden: error , mMicApi is null");
            return;
        }
        mMicApi.changeMicStatus(new ChannelRequest.ChangeMicStatusReq(topSid, isClose), new ChannelCallback<AthSessEvent.ERequestOperRes>() {
            @Override
            public void onSuccess(AthSessEvent.ERequestOperRes eRequestOperRes) {
                MLog.info(TAG, "changeMicStatus: success, mHandler = " + mHandler);
                if (mHandler != null) {
                    mHandler.onAthRequestOperRes(eRequestOperRes);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                MLog.error(TAG, "changeMicStatus: fail, errorCode = " + code + ", desc = " + msg);
            }
        });
    }

    @Override
    public void processMicInvited(long uid, long topSid, boolean isAccept) {
        MLog.info(TAG, "processMicInvited: uid = " + uid + ", topSid = " + topSid
                + ", isAccept = " + isAccept);

        if (mMicApi == null) {
            MLog.error(TAG, "processMicInvited: error , IChannelService is null");
            return;
        }


        // isAccept travels inside the response request, so acceptance and refusal share the same
        // callbacks and the same handler method.
        ChannelRequest.ResponseLinkMicReq responseLinkMicReq = new ChannelRequest.ResponseLinkMicReq(uid, topSid, isAccept);

        mMicApi.responseLinkMicReq(responseLinkMicReq, new ChannelCallback<AthSessEvent.ERequestOperRes>() {
            @Override
            public void onSuccess(AthSessEvent.ERequestOperRes eRequestOperRes) {
                MLog.info(TAG, "processMicInvited: success, mHandler = " + mHandler);
                if (mHandler != null) {
                    mHandler.onAthRequestOperRes(eRequestOperRes);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                MLog.error(TAG, "processMicInvited: fail, errorCode = " + code + ", desc = " + msg);
            }
        });
    }

    @Override
    public void changeMicUserByAdmin(long uid, long topSid, boolean isAdd) {

        MLog.info(TAG, "changeMicUserByAdmin: uid = " + uid + ", topSid = " + topSid + ", addOrRemove = " + isAdd);

        if (mMicApi == null) {
            MLog.error(TAG, "changeMicUserByAdmin: error , IChannelService is null");

            return;
        }

        // isAdd true drags uid onto the mic with DragOnMicReq, false removes it with
        // KickOffMicReq. Both report through onAthRequestOperRes.
        if (isAdd) {
            ChannelRequest.DragOnMicReq dragOnMicReq = new ChannelRequest.DragOnMicReq(uid, topSid);

            mMicApi.dragOnMic(dragOnMicReq, new ChannelCallback<AthSessEvent.ERequestOperRes>() {

                @Override
                public void onSuccess(AthSessEvent.ERequestOperRes eRequestOperRes) {
                    MLog.info(TAG, "changeMicUserByAdmin: success, mHandler = " + mHandler);
                    if (mHandler != null) {
                        mHandler.onAthRequestOperRes(eRequestOperRes);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    MLog.error(TAG, "changeMicUserByAdmin: fail, errorCode = " + code + ", desc = " + msg);
                }
            });
        } else {
            ChannelRequest.KickOffMicReq kickOffMicReq = new ChannelRequest.KickOffMicReq(uid, topSid);
            mMicApi.kickOffMic(kickOffMicReq, new ChannelCallback<AthSessEvent.ERequestOperRes>() {
                @Override
                public void onSuccess(AthSessEvent.ERequestOperRes eRequestOperRes) {
                    MLog.info(TAG, "changeMicStatus: success, mHandler = " + mHandler);
                    if (mHandler != null) {
                        mHandler.onAthRequestOperRes(eRequestOperRes);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    MLog.error(TAG, "changeMicStatus: fail, errorCode = " + code + ", desc = " + msg);

                }
            });
        }
    }

    /**
     * Returns -1 when the mic API is missing and 0 once the query has been sent. A 0 says nothing
     * about the server reply, which reaches mHandler.onMicStatusSync later on success.
     */
    @Override
    public int requestMicList(long topSid) {
        MLog.info(TAG, "requestMicList: topSid = " + topSid);
        if (mMicApi == null) {
            MLog.error(TAG, "requestMicList: error, service not ready");
            return -1;
        }
        ChannelRequest.MicListReq req = new ChannelRequest.MicListReq(topSid);
        mMicApi.queryMicList(req, new ChannelCallback<MicStatusSyncEventArgs>() {
            @Override
            public void onSuccess(MicStatusSyncEventArgs micStatusSyncEventArgs) {
                MLog.info(TAG, "requestMicList.onSuccess: micSync=" + micStatusSyncEventArgs);
                if (mHandler != null) {
                    mHandler.onMicStatusSync(micStatusSyncEventArgs);
                }
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                MLog.error(TAG, "requestMicList.onFailure: errorCode=" + errorCode + ", " + desc);
            }
        });
        return 0;
    }

    @Override
    public void reqPrivateChat(long toUid, long topSid, String text, String selfInfo) {
        MLog.info(TAG, "reqPrivateChat: toUid = " + toUid + ", topSid = " + topSid + ", text = " + text + ", context = " + selfInfo);

        //一对一聊天
        if (mChatApi == null) {
            MLog.error(TAG, "reqPrivateChat: error , IChannelService is null");
            return;
        }
        // sendOneChat takes no callback here. Within this class, any reply surfaces only through
        // the chat listener's onPrivateChatRes.
        ChannelRequest.SendOneChatRequest sendOneChatRequest = new ChannelRequest.SendOneChatRequest(topSid, toUid, text, selfInfo);
        mChatApi.sendOneChat(sendOneChatRequest);
    }


    /**
     * Sent without a callback. In this class, bulletin results are forwarded by the channel
     * listener's onBulletinChangeNotify and onUpdateBulletinRes.
     */
    @Override
    public void reqBulletin(long topSid, long subSid) {
        MLog.info(TAG, "reqBulletin: topsid = " + topSid + ", subsid = " + subSid);
        if (mChannelService != null) {
            ChannelRequest.GetBulletinRequest getBulletinRequest = new ChannelRequest.GetBulletinRequest(topSid, subSid);
            mChannelService.getChannelApi().queryBulletin(getBulletinRequest);
        }
    }

    @Override
    public void queryUserStruct(long topSid, long[] uid) {
        MLog.info(TAG, "queryUserStruct: topSid = " + topSid);
        if (mChannelApi == null) {
            MLog.error(TAG, "queryUserStruct: error , IChannelService is null");
            return;
        }
        ChannelRequest.QueryUserInfoRequest req = new ChannelRequest.QueryUserInfoRequest(topSid, uid);
        mChannelApi.queryUserInfoList(req, new ChannelCallback<QueryUserStructEventArgs>() {
            @Override
            public void onSuccess(QueryUserStructEventArgs queryUserStructEventArgs) {
                MLog.info(TAG, "queryUserStruct: success, mHandler = " + mHandler);
                // Both result shapes get their names filtered before forwarding. ChannelUserStruct
                // nicknames are read from key 100 of getBytesPropMap(), and ChannelUserInfo names
                // from key 100 of strVal, each using its own map as context. The objects are
                // changed in place, so mHandler receives the filtered names.
                if (queryUserStructEventArgs.getChannelUserStructs() != null) {
                    for (ChannelUserStruct struct : queryUserStructEventArgs.getChannelUserStructs()) {
                        String nick = new String(struct.getBytesPropMap().get(100));
                        nick = DartsApi.getDartsNullable(IFlavorNickFilter.class).filterNick(nick, struct.getBytesPropMap());
                        struct.setNickname(nick);
                    }
                }

                if (queryUserStructEventArgs.channelUserInfoList != null) {
                    for (ChannelUserInfo info : queryUserStructEventArgs.channelUserInfoList) {
                        String name = new String(info.strVal.get(100));
                        name = DartsApi.getDartsNullable(IFlavorNickFilter.class).filterNick(name, info.strVal);
                        info.name = name;
                    }
                }

                if (mHandler != null) {
                    mHandler.onQueryUserStruct(queryUserStructEventArgs);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                MLog.error(TAG, "queryUserStruct: fail, errorCode = " + code + ", desc = " + msg);
            }
        });
    }

    /**
     * Same return contract as requestMicList: -1 without the mic API and 0 once the request is
     * sent. The outcome arrives later through onAthRequestOperRes.
     */
    @Override
    public int add2TopFirstReq(long uid, long topSid, int time) {
        MLog.info(TAG, "add2TopFirstReq: uid = " + uid + ", sid = " + topSid + ", time = " + time);
        if (mMicApi == null) {
            MLog.error(TAG, "add2TopFirstReq: error, service not ready");
            return -1;
        }
        ChannelRequest.SetTopQueueTimeReq req = new ChannelRequest.SetTopQueueTimeReq(topSid, uid, time);
        mMicApi.setTopQueueTime(req, new ChannelCallback<AthSessEvent.ERequestOperRes>() {
            @Override
            public void onSuccess(AthSessEvent.ERequestOperRes eRequestOperRes) {
                MLog.info(TAG, "add2TopFirstReq.onSuccess: eRequestOperRes=" + eRequestOperRes);
                if (mHandler != null) {
                    mHandler.onAthRequestOperRes(eRequestOperRes);
                }
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                MLog.error(TAG, "add2TopFirstReq.onFailure: errorCode=" + errorCode + ", " + desc);
            }
        });
        return 0;
    }

    @Override
    public void kickUserToTopChannel(long uid, int times, String reason) {
        MLog.info(TAG, "kickUserToTopChannel: uid = " + uid + ", times = " + times + ", reason = " + reason);

        // Mirrors directKickUserOff: it takes the ids from the current channel, returns silently
        // on non-positive ids, and turns a null reason into an empty byte array. It then builds a
        // KickToTopChannelReq instead.
        long topSid = getSid();
        long subSid = getSubSid();
        if (topSid <= 0 || subSid <= 0) {
            return;
        }
        if (reason == null) {
            reason = "";
        }

        ChannelRequest.KickToTopChannelReq kickReq =
                new ChannelRequest.KickToTopChannelReq(topSid, subSid, uid, times, reason.getBytes());

        if (mChannelApi == null) {
            MLog.error(TAG, "kickToTopChannel: error, service not ready");
            return;
        }
        mChannelApi.kickToTopChannel(kickReq, new ChannelCallback<AthSessEvent.ERequestOperRes>() {
            @Override
            public void onSuccess(AthSessEvent.ERequestOperRes eRequestOperRes) {
                MLog.error(TAG, "kickToTopChannel.onSuccess: eRequestOperRes=" + eRequestOperRes);
                if (mHandler != null) {
                    mHandler.onAthRequestOperRes(eRequestOperRes);
                }
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                MLog.error(TAG, "kickToTopChannel.onFailure: errorCode=" + errorCode + ", " + desc);
            }
        });
    }

    /**
     * Fire-and-forget: there is no callback, and the content is not logged. noticeToUidList and
     * attrIntMap go into the request as given.
     */
    @Override
    public void reqSendBroadcastText(String content, long subSid, long noticeToUidList[], Map<Integer, String> attrIntMap) {

        if (mChannelApi == null) {
            MLog.warn(TAG, "reqSendBroadcastText: ignore, service is not ready");
            return;
        }

        ChannelRequest.SendBroadcastTextReq req = new ChannelRequest.SendBroadcastTextReq(content, subSid, noticeToUidList, attrIntMap);
        mChannelApi.requestSendBroadcastText(req);
    }

    /**
     * No callback is attached. The channel listener's onUpdateChInfo is where this class forwards
     * EUpdateChInfo events to mHandler.
     */
    @Override
    public void requestChInfoReq(long sid, long ssid, HashMap<Short, byte[]> updateInfoMap, String extendInfo) {
        MLog.info(TAG, "requestChInfoReq2 ctx:" + extendInfo);

        if (mChannelApi == null) {
            MLog.warn(TAG, "reqSendBroadcastText: ignore, service is not ready");
            return;
        }

        ChannelRequest.UpdateChInfoReq req = new ChannelRequest.UpdateChInfoReq(sid, ssid, updateInfoMap, extendInfo);
        mChannelApi.requestChInfoUpdate(req);
    }

    /**
     * Goes through the channel API, not the mic API that reqMicInvited uses. isInvited and
     * contextInfo are passed straight into the request, and success reports through
     * onAthRequestOperRes.
     */
    @Override
    public void reqSessAdminModChorusMic(long uid, boolean isInvited, long subSid, long anchorId, String contextInfo) {

        if (mChannelApi == null) {
            MLog.warn(TAG, "reqSendBroadcastText: ignore, service is not ready");
            return;
        }

        ChannelRequest.SessAdminModChorusMicReq req = new ChannelRequest.SessAdminModChorusMicReq(
                uid, isInvited, subSid, anchorId, contextInfo);
        mChannelApi.requestSessAdminModChorusMic(req, new ChannelCallback<AthSessEvent.ERequestOperRes>() {
            @Override
            public void onSuccess(AthSessEvent.ERequestOperRes eRequestOperRes) {
                MLog.info(TAG, "reqSessAdminModChorusMic.onSuccess: eRequestOperRes=" + eRequestOperRes);
                if (mHandler != null) {
                    mHandler.onAthRequestOperRes(eRequestOperRes);
                }
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                MLog.error(TAG, "reqSessAdminModChorusMic.onFailure: errorCode=" + errorCode + ", " + desc);
            }
        });
    }

    /**
     * Success hands a dedicated forbidden-list result to onSubChannelForbiddenListRes; failures
     * are only logged.
     */
    @Override
    public void reqSubChannelForbiddenList(long topSid, long subSid) {
        MLog.info(TAG, "reqSubChannelForbiddenList: topSid = " + topSid + ", subSid = " + subSid);
        if (mPublicTextApi == null) {
            MLog.error(TAG, "reqSubChannelForbiddenList: error, service not ready");
            return;
        }
        ChannelRequest.SubChannelForbiddenLisRequest request = new ChannelRequest.SubChannelForbiddenLisRequest(topSid, subSid);
        mPublicTextApi.querySubChannelForbiddenList(request, new ChannelCallback<SubChannelForbiddenListResEventArgs>() {
            @Override
            public void onSuccess(SubChannelForbiddenListResEventArgs subChannelForbiddenListResEventArgs) {
                MLog.error(TAG, "reqForbitText.onSuccess: res=" + subChannelForbiddenListResEventArgs);
                if (mHandler != null) {
                    mHandler.onSubChannelForbiddenListRes(subChannelForbiddenListResEventArgs);
                }
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                MLog.error(TAG, "reqForbitText.onFailure: errorCode=" + errorCode + ", " + desc);
            }
        });
    }

    @Override
    public void subscribeOnlineStatChangeEvent(long topSid, boolean isOnline) {
        MLog.info(TAG, "subscribeOnlineStatChangeEvent: topsid = " + topSid + ", subscribe = " + isOnline);
        if (mChannelApi == null) {
            MLog.warn(TAG, "subscribeOnlineStatChangeEvent: error, service not ready");
            return;
        }

        // isOnline chooses subscribe or unsubscribe for topSid, and the third argument is passed
        // as is. No callback is attached; online-count updates reach mHandler through the
        // listener's onOnlineStatChange.
        ChannelRequest.SubBroadcastReq broadcastReq = new ChannelRequest.SubBroadcastReq(topSid, isOnline, 3);

        mChannelApi.subSessBroadcastReq(broadcastReq);
    }

    /**
     * The result is forwarded unchanged to onQueryUserForbiddenRes. Arguments are passed to the
     * request in the order uid, topSid, subSid.
     */
    @Override
    public void queryUserForbidden(long uid, long topSid, long subSid) {
        MLog.info(TAG, "queryUserForbidden: topSid = " + topSid + ", subSid = " + subSid + ", uid = " + uid);
        if (mPublicTextApi == null) {
            MLog.error(TAG, "queryUserForbidden: error , mPublicTextApi is null");

            return;
        }
        mPublicTextApi.queryPermOfUserChatCtrl(new ChannelRequest.PermOfUserChatCtrlRequest(uid, topSid, subSid), new ChannelCallback<QueryUserForbiddenResEventArgs>() {
            @Override
            public void onSuccess(QueryUserForbiddenResEventArgs queryUserForbiddenResEventArgs) {
                MLog.info(TAG, "queryUserForbidden: success, et = " + queryUserForbiddenResEventArgs);
                if (mHandler != null) {
                    mHandler.onQueryUserForbiddenRes(queryUserForbiddenResEventArgs);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                MLog.error(TAG, "queryUserForbidden: fail, errorCode = " + code + ", desc = " + msg);
            }
        });
    }

    @Override
    public void requestSubChannelInfo(long topSid, long subSid) {
        MLog.info(TAG, "requestSubChannelInfo: topsid = " + topSid + ", subsid = " + subSid);
        if (mChannelService != null) {
            // Asks for topSid and subSid together in one id array, with the final true passed as
            // is. The reply goes to onFetchSubChInfo, the same handler method the channel listener
            // uses for pushed sub-channel info.
            mChannelService.getChannelApi().querySubChannelInfo(new ChannelRequest.SubChannelInfoRequest(topSid, new long[]{topSid, subSid}, true),
                    new ChannelCallback<FetchSubChInfoEventArgs>() {
                        @Override
                        public void onSuccess(FetchSubChInfoEventArgs fetchSubChInfoEventArgs) {
                            MLog.info(TAG, "requestSubChannelInfo: success, eventArgs = " + fetchSubChInfoEventArgs);
                            if (mHandler != null) {
                                mHandler.onFetchSubChInfo(fetchSubChInfoEventArgs);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            MLog.error(TAG, "requestSubChannelInfo: fail, errorCode = " + code + ", desc = " + msg);
                        }
                    });
        }
    }


    /**
     * page and extendInto go into the request as given. Success goes to onFetchPageSubChInfo, and
     * a failure logs only the code.
     */
    @Override
    public void requestPageSubChannelInfo(long topSid, int page, HashMap<String, String> extendInto) {
        MLog.info(TAG, "requestPageSubChannelInfo: topsid = " + topSid + ", page = " + page);
        if (mChannelApi == null) {
            MLog.warn(TAG, "requestPageSubChannelInfo: error, service not ready");
            return;
        }

        mChannelApi.queryPageSubChannelInfo(new ChannelRequest.PageSubChannelInfoRequest(topSid, page, extendInto), new ChannelCallback<FetchPageSubChInfoEventArgs>() {
            @Override
            public void onSuccess(FetchPageSubChInfoEventArgs eventArgs) {
                MLog.warn(TAG, "requestPageSubChannelInfo: success, eventArgs=" + eventArgs);
                if (mHandler != null) {
                    mHandler.onFetchPageSubChInfo(eventArgs);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                MLog.warn(TAG, "requestPageSubChannelInfo.onFailure: errorCode=" + code);
            }
        });
    }


    @Override
    public void requestSubChannelUserStructByPos(long topSid, long subSid, int page) {
        MLog.info(TAG, "requestSubChannelUserStructByPos: topsid = " + topSid + ", subSid = " + subSid + ", pos = " + page);
        if (mChannelApi == null) {
            MLog.warn(TAG, "requestSubChannelUserStructByPos: error, service not ready");
            return;
        }
        ChannelRequest.QueryUserInfoPageRequest request = new ChannelRequest.QueryUserInfoPageRequest(topSid, subSid, page);
        mChannelApi.queryUserInfoPageList(request, new ChannelCallback<SubChannelUserStructByPosEventArgs>() {
            @Override
            public void onSuccess(SubChannelUserStructByPosEventArgs eventArgs) {
                MLog.info(TAG, "requestSubChannelUserStructByPos: success, mHandler = " + mHandler);

                // Applies the same nickname rewrite as queryUserStruct to every struct of the page
                // before forwarding, so mHandler sees the filtered names.
                if (eventArgs.getUserStructs() != null) {
                    for (ChannelUserStruct struct : eventArgs.getUserStructs()) {
                        String nick = new String(struct.getBytesPropMap().get(100));
                        nick = DartsApi.getDartsNullable(IFlavorNickFilter.class).filterNick(nick, struct.getBytesPropMap());
                        struct.setNickname(nick);
                    }
                }

                if (mHandler != null) {
                    mHandler.onSubChannelUserStructByPos(eventArgs);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                MLog.error(TAG, "requestSubChannelUserStructByPos: fail, errorCode = " + code + ", desc = " + msg);
            }
        });
    }


    @Override
    public void changeMicUser(long topSid, boolean isAdd) {
        MLog.info(TAG, "changeMicUser: topSid = " + topSid + ", addOrRemove = " + isAdd);

        if (mMicApi == null) {
            MLog.error(TAG, "changeMicUser: error , IChannelService is null");
            return;
        }

        // Acts for the current user rather than a given uid. isAdd true sends JoinMicReq and false
        // sends LeaveMicReq, both for topSid only.
        if (isAdd) {
            ChannelRequest.JoinMicReq req = new ChannelRequest.JoinMicReq(topSid);
            mMicApi.joinMic(req, new ChannelCallback<AthSessEvent.ERequestOperRes>() {

                @Override
                public void onSuccess(AthSessEvent.ERequestOperRes eRequestOperRes) {
                    MLog.info(TAG, "changeMicUser: success, mHandler = " + mHandler);
                    if (mHandler != null) {
                        mHandler.onAthRequestOperRes(eRequestOperRes);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    MLog.error(TAG, "changeMicUser: fail, errorCode = " + code + ", desc = " + msg);
                }
            });
        } else {
            ChannelRequest.LeaveMicReq req = new ChannelRequest.LeaveMicReq(topSid);
            mMicApi.leaveMic(req, new ChannelCallback<AthSessEvent.ERequestOperRes>() {
                @Override
                public void onSuccess(AthSessEvent.ERequestOperRes eRequestOperRes) {
                    MLog.info(TAG, "changeMicStatus: success, mHandler = " + mHandler);
                    if (mHandler != null) {
                        mHandler.onAthRequestOperRes(eRequestOperRes);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    MLog.error(TAG, "changeMicStatus: fail, errorCode = " + code + ", desc = " + msg);

                }
            });
        }
    }

    /**
     * isMute toggles mute for the current user on topSid in a single request; the outcome reaches
     * onAthRequestOperRes.
     */
    @Override
    public void changeMicMute(long topSid, boolean isMute) {
        MLog.info(TAG, "changeMicMute: topSid = " + topSid + ", isMute = " + isMute);
        if (mMicApi == null) {
            MLog.error(TAG, "changeMicMute: error , IChannelService is null");

            return;
        }

        mMicApi.micMute(new ChannelRequest.MicMuteReq(topSid, isMute), new ChannelCallback<AthSessEvent.ERequestOperRes>() {

            @Override
            public void onSuccess(AthSessEvent.ERequestOperRes eRequestOperRes) {
                MLog.info(TAG, "changeMicMute: success, mHandler = " + mHandler);
                if (mHandler != null) {
                    mHandler.onAthRequestOperRes(eRequestOperRes);
                }
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                MLog.error(TAG, "changeMicMute: fail, errorCode = " + errorCode + ", desc = " + desc);
            }
        });
    }

    @Override
    public void changeMicUserByAdmin(long uid, long topSid, boolean isAdd, String extraInfo) {

    }

    /**
     * Any prebuilt protocol request goes straight to the current session. No channel service is
     * needed, and no result is routed back through this class.
     */
    @Override
    public void sendRequest(ProtoReq req) {
        getSession().sendRequest(req);
    }

    @Override
    public void sendMessageWithExtendInfo(SvcTextChat textChat, String signature, String extendJasonString) {
        MLog.info(TAG, "sendMessageWithExtendInfo: textChat = " + textChat + ", gender = " + signature + ", extendJasonString = " + extendJasonString);

        if (textChat != null) {

            // Fills the text chat's extra and rich fields in place and then sends them through the
            // public text API. A null textChat only logs an error.
            if (textChat.extraFields == null) {
                // extraFields is created when missing, so the putExtraField calls and the TextReq
                // below have a map to work with.
                textChat.extraFields = new SparseArray();
            }

            //拓展字段
            textChat.putExtraField(6, "4092".getBytes());

            //判断Json是否为空
            if (!FP.isNullOrEmpty(extendJasonString)) {
                textChat.putExtraField(8, extendJasonString.getBytes());
            }


            //获取随附的数据
            byte[] attachmentData = textChat.attachment;

            if (attachmentData != null && attachmentData.length > 0) {
                textChat.putRichField(1, attachmentData);
            }

            // Signature precedence: non-empty bytes already on textChat win; otherwise the
            // signature argument is used if it is not empty. With neither, field 3 is left
            // untouched. Example: textChat.signature is an empty array and signature is "abc" →
            // field 3 becomes the three bytes of "abc".
            byte[] attaSignature = textChat.signature;
            if (attaSignature != null && attaSignature.length > 0) {
                textChat.putExtraField(3, attaSignature);
            } else if (!FP.isNullOrEmpty(signature)) {
                textChat.putExtraField(3, signature.getBytes());
            }


            // The version string is copied into rich field 4 only when present.
            if (!FP.isNullOrEmpty(textChat.version)) {
                textChat.putRichField(4, textChat.version.getBytes());
            }

            //设置成0
            textChat.putRichField(1, "0".getBytes());

            // The API check comes after all field writes, so textChat is modified even when
            // nothing is sent.
            if (mPublicTextApi == null) {
                MLog.error(TAG, "sendMessageWithExtendInfo: error , IChannelService is null");

                return;
            }

            // The TextReq is built from textChat's own service type, ids, flags and extra, plus
            // the two field maps filled above.
            mPublicTextApi.sendText(new ChannelRequest.TextReq(
                    textChat.serviceType, textChat.topSid, textChat.subSid, textChat.flags,
                    textChat.extra, textChat.extraFields, textChat.richFields));

        } else {
            MLog.error(TAG, "sendMessage req is null");
        }
    }
}
