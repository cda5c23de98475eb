/*
 * Exposes channel controls to a web page as the JavaScript module "channel", and sends channel,
 * mic-queue, mic-state and kick events back to the page as JSON through IDataCallback.sendEvent.
 * joinChannel first subscribes a new set of event handlers bound to the requested top sid, then
 * asks the channel core to join only if it is not already in that exact channel. openMic and
 * closeMic go through the same mic logic that reportMicState uses, which checks the record-audio
 * permission before opening. State shared across calls is the last joined top sid, the mute flag
 * taken from control-mic events, and the disposable set that holds the handlers. release disposes
 * the handlers, leaves the channel if it is still the joined one, and drops the callback.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import com.duowan.mobile.jsannotation.JsModuleMethod;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.event.webview.IWebViewClient_requestFinishActivity_EventArgs;
import com.yy.mobile.js.module.AbsMethodModule;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCurrentMultiKick_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelExist_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateControlMic_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicStateMicTurn_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs;
import com.yy.mobile.policy.dialog.IPerConstantKt;
import com.yy.mobile.policy.dialog.PermissionTips;
import com.yy.mobile.sdkwrapper.valrelin.LiveProtocol;
import com.yy.mobile.sdkwrapper.valrelin.event.JoinTimeoutEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.KickOffnotifyEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusChangeEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusChangeEventArgsWrapper;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusOperFailedEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MicStatusTimeoutEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MultiKickOffNotifyEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.event.MultiKickOffResEventArgs;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreError;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.basechannel.IChannelLinkCore;
import com.garvato.core.basechannel.SessMultiKick;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.mobilelive.IMobileLiveCore;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one page's channel session: the joined top sid, the last mute flag and the active event
 * subscriptions. Each joinChannel call replaces the subscriptions from the previous one.
 */
public class ChannelModule extends AbsMethodModule {

    public static final String TAG = "ChannelModule";

    /**
     * Static, so every instance shares this bus. subscribeChannelEvents hands it to LiveProtocol's
     * event handler, and the module listens on it for mic-operation, join-timeout and kick events.
     * The bus-wide RxBus.getDefault() carries the other events.
     */
    public static RxBus rxBus = RxBus.create(128, "JavascriptAPI");
    /**
     * Null after the no-arg constructor or after release. Every path that sends to the page checks
     * for null first, so in those states events are dropped.
     */
    private IDataCallback callback;
    /**
     * Written only by the control-mic handler and read by reportMicState. It keeps its last value
     * across later mic reports and across joins.
     */
    private boolean isMute = false;
    public static final String MODULE_NAME = "channel";
    /**
     * Zero means this instance never joined. It is set on each join and never cleared, and
     * releaseChannel acts only when it is above zero.
     */
    private long currentTopSid = 0;
    /**
     * Null until the first join and after release. disposeSubscriptions relies on the null check.
     */
    private CompositeDisposable disposables;

    /**
     * With no callback, the module can join and control the mic, but the page never gets events.
     */
    public ChannelModule() {
    }

    public ChannelModule(IDataCallback callback) {
        this.callback = callback;
    }

    /**
     * The handlers are disposed before leaving the channel, so events raised by the leave are no
     * longer handled or forwarded here. The callback is nulled last because releaseChannel does
     * not use it.
     */
    @Override
    public void release() {
        disposeSubscriptions();
        releaseChannel();
        callback = null;
    }

    @Override
    public String moduleName() {
        return MODULE_NAME;
    }


    /**
     * Wraps the JSON in single quotes for the JS callback. For example, code 0 with an empty
     * message gives '{"code":0,"message":""}'.
     */
    private String formatResult(int code, String message) {
        return String.format("'%s'", buildResultJson(code, message).toString());
    }

    /**
     * A null or empty argument does nothing. sid and subsid are read with optString, so
     * {"sid":"123","subsid":"456"} and {"sid":123,"subsid":456} both give 123/456. A missing or
     * non-numeric value becomes 0. Malformed JSON is only logged, and the page gets no callback or
     * error event.
     */
    @JsModuleMethod(value = "joinChannel")
    public void joinChannel(String jsonParam) {
        try {
            MLog.infoTagged(TAG, "method=%s,param=%s", "joinChannel", jsonParam);
            if (!TextUtils.isEmpty(jsonParam)) {
                JSONObject jsonObjParam = new JSONObject(jsonParam);
                long sid = StringUtils.safeParseLong(jsonObjParam.optString("sid"), 0);
                long subsid = StringUtils.safeParseLong(jsonObjParam.optString("subsid"), 0);
                joinTopChannel(sid, subsid);
            }
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
    }

    /**
     * Reports code 0 at once without waiting for the core to leave. A null jsCallback is allowed
     * here.
     */
    @JsModuleMethod(value = "leaveChannel")
    public void leaveChannel(IApiModule.IJSCallback jsCallback) {
        MLog.info(TAG, "invoke: openMic call leaveChannel()");
        doLeaveChannel();

        if(jsCallback != null) {
            jsCallback.invokeCallback(formatResult(0, ""));
        }
    }


    /**
     * Success is returned before the permission prompt or the open finishes. A later failure
     * reaches the page only as an errorInfo event with code 3 from doOpenMic2. jsCallback is used
     * without a null check.
     */
    @JsModuleMethod(value = "openMic")
    public void openMic(final IApiModule.IJSCallback jsCallback) {
        MLog.info(TAG, "invoke: openMic call doOpenMic()");

        requestMicPermission();
        jsCallback.invokeCallback(formatResult(0, ""));
    }

    /**
     * Closes the mic and always answers code 0. jsCallback must be non-null.
     */
    @JsModuleMethod(value = "closeMic")
    public void closeMic(IApiModule.IJSCallback jsCallback) {
        MLog.info(TAG, "invoke: closeMic call doCloseMic()");

        doCloseMic2();
        jsCallback.invokeCallback(formatResult(0, ""));
    }

    /**
     * Every event to the page goes through here or through a direct callback check. Without a
     * callback the event is silently dropped.
     */
    private void dispatchToJs(String method, JSONObject data) {
        if (callback != null) {
            callback.sendEvent(method, data);
        }
    }


    /**
     * clear() disposes every held subscription. Setting the field to null makes a second call a
     * no-op and tells subscribeChannelEvents to build a new set.
     */
    private void disposeSubscriptions() {
        if (this.disposables != null) {
            disposables.clear();
            disposables = null;
        }
    }

    /**
     * Used when leaving the joined channel. It takes the time value from getTopMicIntervall and
     * runs the full report, which may also open or close the mic.
     */
    private void onMicStateChanged() {
        MLog.info(TAG, "onMicStateChanged");
        long currentTime = ICoreManagerBase.getChannelLinkCore().getTopMicIntervall();
        reportMicState(currentTime);
    }


    /**
     * Opens the mic only when isBusy() returns true. Otherwise the page gets errorInfo with code 3
     * and no open is attempted.
     */
    private void doOpenMic2() {
        MLog.info(TAG, "open mic");
        final IMobileLiveCore sdkLive = ICoreManagerBase.getCore(IMobileLiveCore.class);
        if (sdkLive.isBusy()) {
            ICoreManagerBase.getChannelLinkCore().openMicToGroup();
        } else {
            dispatchToJs("errorInfo", buildResultJson(3, "无法打开麦克风"));
        }
    }

    /**
     * No state check is made, so closing an already closed mic still calls the core.
     */
    private void doCloseMic2() {
        MLog.info(TAG, "close mic");

        ICoreManagerBase.getChannelLinkCore().closeMicToGroup();
    }

    /**
     * The core may be null here, so the leave is skipped in that case. Callers still report
     * success.
     */
    private void doLeaveChannel() {
        MLog.info(TAG, "doLeaveChannel");

        IChannelLinkCore core = ICoreManagerBase.getChannelLinkCore();
        if (core != null) {
            core.leaveChannel();
        }
    }

    /**
     * 当WebView被销毁时，需要主动提离开频道的动作
     */
    private void releaseChannel() {
        // LiveProtocol is released whenever this instance ever joined. The channel is left only if
        // the core's current channel still has the joined top sid. If the user has since moved to
        // another top channel, that channel is left alone.
        if (currentTopSid > 0) {
            LiveProtocol.Factory.getInstance().release();
            IChannelLinkCore core = ICoreManagerBase.getChannelLinkCore();
            if (core != null) {
                // This empty branch covers both no current channel and a different top channel; in
                // either case nothing is left.
                if (core.getCurrentChannelInfo() == null || core.getCurrentChannelInfo().topSid != currentTopSid) {
                } else {
                    doLeaveChannel();
                }
            }
        }
    }

    /**
     * With the permission already held, the mic opens at once. Otherwise the runtime request is
     * asynchronous, and doOpenMic2 runs from its callbacks after openMic has already answered the
     * page.
     */
    private void requestMicPermission() {
        if (AndPermission.hasPermissions(BasicConfig.getInstance().getAppContext(), Manifest.permission.RECORD_AUDIO)) {
            doOpenMic2();
        } else {
            AndPermission.with(BasicConfig.getInstance().getAppContext())
                    .runtime()
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            doOpenMic2();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            MLog.info(TAG, "doOpenMic onDenied mic permission");
                            // On denial the open is still attempted, and then a permission tip is
                            // shown.
                            doOpenMic2();

                            // With no current activity, the tip is skipped and only the log line
                            // remains.
                            Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
                            if (activity != null) {
                                IPerConstantKt.showPermissionTips(activity, PermissionTips.INSTANCE.getMicTip(), permissions.toArray(new String[0]), null, null, null);
                            }
                        }
                    }).start();
        }
    }

    /**
     * Callers pass different values as the time: getTopMicIntervall, the event's mic time, the
     * event's to-uid, or 0L. Whatever is passed goes into maixuTime unchanged unless the top mic
     * is free. Example: not muted, current uid 1001, top mic 1001, mic closed gives
     * {"maixuState":1,"maixuTime":t} and then a permission check and open. With top mic 0,
     * maixuTime is 0 and the mic is closed.
     */
    private void reportMicState(long currentTimeIntervel) {
        long currentUid = LoginUtil.getCurrentUid();
        long topMicId = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        final boolean isMicFree = topMicId == 0;
        // 1 means not muted; the mute flag comes from the last control-mic event.
        int isChannelOn = isMute ? 0 : 1;
        MLog.infoTagged(TAG, "onMicStateChanged: uid:%d, topMicId:%d, isMute:%b, isMicFree:%d", currentUid, topMicId, isMute, isChannelOn);

        JSONObject json = new JSONObject();
        try {
            json.put("maixuState", isChannelOn);
            json.put("maixuTime", isMicFree ? 0 : currentTimeIntervel);
        } catch (JSONException e) {
            MLog.errorWithThrowable(TAG, e);
        }
        // The state goes to the page before any open or close, so the page sees it even if the mic
        // action fails.
        dispatchToJs("micStateChanged", json);

        boolean openMic = ICoreManagerBase.getChannelLinkCore().isOpenMic();
        MLog.infoTagged(TAG, "onMicStateChanged: isOpenMic:%b", openMic);
        // The mic is requested only when the channel is not muted, the current user holds the top
        // mic, and isOpenMic() is false. An already open mic is left as it is, and every other
        // case goes to closeMicToGroup().
        if (isChannelOn != 1 || topMicId != currentUid) {
            doCloseMic2();
        } else if (!openMic) {
            requestMicPermission();
        }
    }

    public interface JSCallbacks {
        /**
         * Several handlers use string and number literals equal to these constants ("errorInfo",
         * "subChannelChanged", "maiXuChanged", 3, 4). Changing a constant alone does not change
         * those events.
         */
        String SUB_CHANNEL_CHANGED = "subChannelChanged";
        String MAI_XU_CHANGED = "maiXuChanged";
        //麦序状态变化，参数包括：  麦序状态，麦序时间
        String MIC_STATE_CHANGED = "micStateChanged";
        //异常报错 参数包括：errorinfo
        //errorinfo的格式为{code，message}， code:错误码;message:错误描述
        String ERROR_INFO = "errorInfo";

        //参数 code 代表错误码，message 代表错误描述
        //加入频道失败
        int CODE_JOIN_FAILED = 1;
        //加入麦序失败
        int CODE_MIC_ADD_FAILED = 2;
        //打开麦克风失败
        int CODE_OPEN_MIC_FAILED = 3;
        //切换到了其他频道
        int CODE_OTHER_CHANNEL = 4;
        //被踢出频道
        int CODE_KICKED_OUT = 5;
        //在另一台终端登录
        int CODE_LOGGED_IN_ELSEWHERE = 6;
        //已经进入了其他频道
        int CODE_ALREADY_IN_CHANNEL = 7;
    }

    /**
     * Builds the {code, message} shape used for every error event and JS result. On Android,
     * putting a null message removes the key, so a CoreError with a null message gives only
     * {"code":1}.
     */
    private JSONObject buildResultJson(int code, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("message", message);
        } catch (JSONException e) {
            MLog.errorWithThrowable(TAG, e);
        }

        return json;
    }

    /**
     * Handlers are subscribed before the join request, so events the join triggers are caught.
     * They are renewed even when no join is needed.
     */
    private void joinTopChannel(long sid, long subsid) {

        subscribeChannelEvents(sid, subsid);

        ChannelInfo channelInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        boolean isMatch = false;
        if (channelInfo != null) {
            // Both ids must match. For example, current 100/200 and request 100/201 gives false,
            // so the core is asked to join 100/201.
            isMatch = channelInfo.topSid == sid && channelInfo.subSid == subsid;
        }
        if (!isMatch) {
            ICoreManagerBase.getChannelLinkCore().joinChannel(sid, subsid, "", null);
        }
    }


    /**
     * topSid and subSid are captured by the handlers for this join. Some handlers drop events
     * whose channel has a different top sid; the others forward every event of their type whatever
     * the channel.
     */
    private void subscribeChannelEvents(final long topSid, final long subSid) {

        // Points LiveProtocol at the shared static bus, which the rxBus handlers below listen to.
        LiveProtocol.Factory.getInstance().initEventHandler(rxBus);
        currentTopSid = topSid;
        // Clearing first stops the previous join's handlers, which still hold the old topSid, from
        // reporting alongside the new ones.
        if (disposables != null) {
            disposables.clear();
        }
        disposables = new CompositeDisposable();
        disposables.addAll(
                RxBus.getDefault().register(IWebViewClient_requestFinishActivity_EventArgs.class)
                        .subscribe(new Consumer<IWebViewClient_requestFinishActivity_EventArgs>() {
                            @Override
                            public void accept(IWebViewClient_requestFinishActivity_EventArgs et) throws Exception {
                                // Leaves the channel when the page's activity is asked to finish.
                                // The subscriptions stay active until release.
                                releaseChannel();
                            }
                        }, RxUtils.errorConsumer(TAG)),

                RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class)
                        .filter(new Predicate<IChannelLinkClient_onJoinChannelSuccess_EventArgs>() {
                            @Override
                            public boolean test(IChannelLinkClient_onJoinChannelSuccess_EventArgs et) throws Exception {
                                //过滤topSid
                                ChannelInfo channelInfo = et.getChannelInfo();
                                // A success event with no channel info is dropped as well as one
                                // from another top channel.
                                return channelInfo != null && channelInfo.topSid == topSid;
                            }
                        })
                        .subscribe(new Consumer<IChannelLinkClient_onJoinChannelSuccess_EventArgs>() {
                            @Override
                            public void accept(IChannelLinkClient_onJoinChannelSuccess_EventArgs et) throws Exception {
                                ChannelInfo channelInfo = et.getChannelInfo();
                                if (callback != null && channelInfo != null) {
                                    JSONObject json = new JSONObject();
                                    // Ids are sent as strings, the same form joinChannel accepts.
                                    // For example, {"sid":"123","subsid":"456"}.
                                    json.put("sid", String.valueOf(channelInfo.topSid));
                                    json.put("subsid", String.valueOf(channelInfo.subSid));
                                    callback.sendEvent("subChannelChanged", json);
                                }
                            }
                        }, RxUtils.errorConsumer(TAG)),

                RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class)
                        .subscribe(new Consumer<IChannelLinkClient_leaveCurrentChannel_EventArgs>() {
                            @Override
                            public void accept(IChannelLinkClient_leaveCurrentChannel_EventArgs et) throws Exception {
                                //离开频道
                                ChannelInfo channelInfo = et.getChannelInfo();
                                // Only leaving the joined top channel triggers a fresh mic report,
                                // which reads the core's top mic and may close the mic.
                                if (channelInfo != null && channelInfo.topSid == topSid) {
                                    MLog.info(TAG, "accept: IChannelLinkClient_leaveCurrentChannel_EventArgs");
                                    onMicStateChanged();
                                }
                            }
                        }, RxUtils.errorConsumer(TAG)),

                //onError
                RxBus.getDefault().register(IChannelLinkClient_onRequestJoinChannelExist_EventArgs.class)
                        .filter(new Predicate<IChannelLinkClient_onRequestJoinChannelExist_EventArgs>() {
                            @Override
                            public boolean test(IChannelLinkClient_onRequestJoinChannelExist_EventArgs et) throws Exception {
                                ChannelInfo channelInfo = et.getChannelInfo();
                                return channelInfo != null && channelInfo.topSid == topSid;
                            }
                        })
                        .subscribe(new Consumer<IChannelLinkClient_onRequestJoinChannelExist_EventArgs>() {
                            @Override
                            public void accept(IChannelLinkClient_onRequestJoinChannelExist_EventArgs et) throws Exception {
                                // An "exist" event without an error is ignored. With an error, the
                                // page gets code 1 and the core's message.
                                if (et.getError() != null) {
                                    if (callback != null) {
                                        CoreError error = et.getError();
                                        callback.sendEvent("errorInfo", buildResultJson(JSCallbacks.CODE_JOIN_FAILED, error.message));
                                    }
                                }
                            }
                        }, RxUtils.errorConsumer(TAG)),


                RxBus.getDefault().register(IChannelLinkClient_onRequestJoinChannelError_EventArgs.class)
                        .subscribe(new Consumer<IChannelLinkClient_onRequestJoinChannelError_EventArgs>() {
                            @Override
                            public void accept(IChannelLinkClient_onRequestJoinChannelError_EventArgs et) throws Exception {
                                CoreError error = et.getError();
                                // Errors with code 19 are not forwarded. Every other non-null
                                // error becomes code 1 with the core's message. This handler is
                                // not filtered by top sid.
                                if (error != null && error.code != 19) {
                                    dispatchToJs(JSCallbacks.ERROR_INFO, buildResultJson(JSCallbacks.CODE_JOIN_FAILED, error.message));
                                }
                            }
                        }, RxUtils.errorConsumer(TAG)),


                RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class)
                        .subscribe(new Consumer<IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs>() {
                            @Override
                            public void accept(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs et) throws Exception {
                                // Not filtered by top sid. For example, a queue [1001, 1002] gives
                                // {"uidlist":[{"uid":"1001"},{"uid":"1002"}]}. A null queue sends
                                // nothing.
                                if (callback != null) {
                                    List<Long> micQueue = et.getMicQueue();
                                    if (micQueue != null) {
                                        JSONArray jsonArray = new JSONArray();
                                        for (Long uid : micQueue) {
                                            JSONObject json = new JSONObject();
                                            json.put("uid", String.valueOf(uid));
                                            jsonArray.put(json);
                                        }
                                        JSONObject json = new JSONObject();
                                        json.put("uidlist", jsonArray);
                                        callback.sendEvent("maiXuChanged", json);
                                    }
                                }
                            }
                        }, RxUtils.errorConsumer(TAG)),


                //切换子频道
                RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class)
                        .subscribe(new Consumer<IChannelLinkClient_updateCurrentChannelInfo_EventArgs>() {
                            @Override
                            public void accept(IChannelLinkClient_updateCurrentChannelInfo_EventArgs et) throws Exception {
                                ChannelInfo newInfo = et.getNewInfo();
                                if (newInfo != null) {
                                    JSONObject json;
                                    // subSid is the one requested at join and is never updated.
                                    // Joined at 100/200, a move to 100/201 reports
                                    // subChannelChanged, but a move back to 100/200 reports
                                    // nothing. Any other top sid gives errorInfo code 4.
                                    if ((newInfo.topSid == topSid) && (newInfo.subSid != subSid)) {
                                        //同一topSid下的sub Channel切换
                                        json = new JSONObject();
                                        json.put("sid", String.valueOf(newInfo.topSid));
                                        json.put("subsid", String.valueOf(newInfo.subSid));
                                        dispatchToJs("subChannelChanged", json);
                                    } else if (newInfo.topSid != topSid) {
                                        //切换到了其他频道
                                        json = buildResultJson(4, "进入了其他频道");
                                        dispatchToJs("errorInfo", json);
                                    }
                                }
                            }
                        }, RxUtils.errorConsumer(TAG)),

                RxBus.getDefault().register(IChannelMicStateClient_channelMicStateControlMic_EventArgs.class)
                        .subscribe(new Consumer<IChannelMicStateClient_channelMicStateControlMic_EventArgs>() {
                            @Override
                            public void accept(IChannelMicStateClient_channelMicStateControlMic_EventArgs et) throws Exception {
                                ChannelInfo channelInfo = et.getChannelInfo();
                                MLog.info(TAG, "subscribeChannelEvents accept:IChannelMicStateClient_channelMicStateControlMic_EventArgs");
                                if (channelInfo != null && channelInfo.topSid == topSid) {
                                    //麦序控麦
                                    isMute = et.isMute();
                                    MLog.infoTagged(TAG, "subscribeChannelEvents accept:IChannelMicStateClient_channelMicStateControlMic_EventArgs" +
                                            "isMute:%b, call onMicStateChanged", isMute);
                                    // The event's mic time becomes maixuTime unless the top mic is
                                    // free.
                                    reportMicState(et.getMicTime());

                                }
                            }
                        }, RxUtils.errorConsumer(TAG)),


                RxBus.getDefault().register(IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs.class)
                        .filter(new Predicate<IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs>() {
                            @Override
                            public boolean test(IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs et) throws Exception {
                                // Only add-mic failures for the joined top channel reach the page,
                                // as code 2.
                                return et.getChannelInfo() != null && et.getChannelInfo().topSid == topSid;
                            }
                        })
                        .subscribe(new Consumer<IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs>() {
                            @Override
                            public void accept(IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs et) throws Exception {
                                //加入麦序失败
                                if (callback != null) {
                                    callback.sendEvent("errorInfo", buildResultJson(JSCallbacks.CODE_MIC_ADD_FAILED, "加入麦序失败"));
                                }
                            }
                        }, RxUtils.errorConsumer(TAG)),


                RxBus.getDefault().register(IChannelMicStateClient_channelMicStateMicTurn_EventArgs.class)
                        .subscribe(new Consumer<IChannelMicStateClient_channelMicStateMicTurn_EventArgs>() {
                            @Override
                            public void accept(IChannelMicStateClient_channelMicStateMicTurn_EventArgs et) throws Exception {
                                ChannelInfo channelInfo = et.getChannelInfo();
                                MLog.info(TAG, "subscribeChannelEvents accept:IChannelMicStateClient_channelMicStateMicTurn_EventArgs");
                                if (channelInfo != null && channelInfo.topSid == topSid) {
                                    MLog.info(TAG, "subscribeChannelEvents accept:IChannelMicStateClient_channelMicStateMicTurn_EventArgs" +
                                            "call onMicStateChanged");
                                    // The event's to-uid value is what reaches reportMicState as
                                    // its time argument.
                                    reportMicState(et.getToUid());
                                }

                            }
                        }, RxUtils.errorConsumer(TAG)),

                //onKickOff

                RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class)
                        .subscribe(new Consumer<IAuthClient_onKickOff_EventArgs>() {
                            // Not filtered by channel: any auth kick-off sends code 6 to the page.
                            @Override
                            public void accept(IAuthClient_onKickOff_EventArgs et) throws Exception {
                                //在另一台设备登录，被踢
                                dispatchToJs(JSCallbacks.ERROR_INFO, buildResultJson(JSCallbacks.CODE_LOGGED_IN_ELSEWHERE, "在另一台终端登录"));
                            }
                        }, RxUtils.errorConsumer(TAG)),


                RxBus.getDefault().register(IChannelLinkClient_onCurrentMultiKick_EventArgs.class)
                        .subscribe(new Consumer<IChannelLinkClient_onCurrentMultiKick_EventArgs>() {
                            @Override
                            public void accept(IChannelLinkClient_onCurrentMultiKick_EventArgs et) throws Exception {
                                // Shows a confirm dialog through the host. OK rejoins the kick's
                                // sid with subsid 0, passing the kick object. The negative button
                                // leaves the current channel. Cancel does nothing. Without a
                                // callback, no dialog is shown and no action is taken.
                                if (callback != null) {
                                    final SessMultiKick kick = et.getMultiKick();
                                    IAlertDialogCallBack iAlertDialogCallBack = new IAlertDialogCallBack() {
                                        @Override
                                        public void onOk() {
                                            MLog.info(TAG, "onCurrentMultiKick onOk " + "et.sid = ");
                                            IChannelLinkCore channelApiCore = ICoreManagerBase.getChannelLinkCore();
                                            channelApiCore.joinChannelByKickMulti(kick.getSid(), 0, kick, "3", null);
                                        }

                                        @Override
                                        public void onNegativeButtonClicked() {
                                            MLog.debug(TAG, "onNegativeButtonClicked");
                                            //用户不想进入这个频道了 调用离开频道
                                            doLeaveChannel();
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    };
                                    callback.showDialog("你在其他设备上已登录频道，是否确认手机端进入频道，并将其他设备踢出频道？", iAlertDialogCallBack);
                                }
                            }
                        }, RxUtils.errorConsumer(TAG)),

                rxBus.register(MicStatusOperFailedEventArgs.class)
                        .subscribe(new Consumer<MicStatusOperFailedEventArgs>() {
                            @Override
                            public void accept(MicStatusOperFailedEventArgs event) throws Exception {
                                // The following handlers listen on the static module bus that
                                // LiveProtocol was given. Any mic operation failure becomes code 3
                                // with an empty message, whatever the channel.
                                dispatchToJs(JSCallbacks.ERROR_INFO, buildResultJson(JSCallbacks.CODE_OPEN_MIC_FAILED, ""));
                            }
                        }, RxUtils.errorConsumer(TAG)),

                rxBus.register(JoinTimeoutEventArgs.class)
                        .subscribe(new Consumer<JoinTimeoutEventArgs>() {
                            @Override
                            public void accept(JoinTimeoutEventArgs event) throws Exception {
                                // A join timeout from any channel is reported as code 1 with an
                                // empty message.
                                dispatchToJs(JSCallbacks.ERROR_INFO, buildResultJson(JSCallbacks.CODE_JOIN_FAILED, ""));
                            }
                        }, RxUtils.errorConsumer(TAG)),

                rxBus.register(MultiKickOffNotifyEventArgs.class)
                        .subscribe(new Consumer<MultiKickOffNotifyEventArgs>() {
                            @Override
                            public void accept(MultiKickOffNotifyEventArgs event) throws Exception {
                                // Unlike the other kick handlers on this bus, this one compares
                                // the event's top sid with the joined one.
                                if (event.getTopSid() == topSid) {
                                    dispatchToJs(JSCallbacks.ERROR_INFO, buildResultJson(JSCallbacks.CODE_KICKED_OUT, "被其他频道挤出"));
                                }
                            }
                        }, RxUtils.errorConsumer(TAG)),

                rxBus.register(MultiKickOffResEventArgs.class)
                        .subscribe(new Consumer<MultiKickOffResEventArgs>() {
                            @Override
                            public void accept(MultiKickOffResEventArgs event) throws Exception {
                                // Not filtered by channel; reported as code 7.
                                dispatchToJs(JSCallbacks.ERROR_INFO, buildResultJson(JSCallbacks.CODE_ALREADY_IN_CHANNEL, "已经进入了其他频道"));
                            }
                        }, RxUtils.errorConsumer(TAG)),

                rxBus.register(KickOffnotifyEventArgs.class)
                        .subscribe(new Consumer<KickOffnotifyEventArgs>() {
                            @Override
                            public void accept(KickOffnotifyEventArgs event) throws Exception {
                                // Not filtered by channel; reported as code 5, the same code as
                                // the filtered multi-kick notice.
                                dispatchToJs(JSCallbacks.ERROR_INFO, buildResultJson(JSCallbacks.CODE_KICKED_OUT, "已经被踢出频道"));
                            }
                        }, RxUtils.errorConsumer(TAG)),

                rxBus.register(MicStatusChangeEventArgsWrapper.class)
                        .subscribe(new Consumer<MicStatusChangeEventArgsWrapper>() {
                            @Override
                            public void accept(MicStatusChangeEventArgsWrapper wrapper) throws Exception {
                                MicStatusChangeEventArgs et = wrapper.getEventArgs();
                                MLog.info(TAG, "subscribeChannelEvents accept: MicStatusChangeEventArgsWrapper");
                                // status 9 is the mic timeout notification
                                if (et.getMicroType() == 9 && ((MicStatusTimeoutEventArgs) et).getTimeoutUid() == LoginUtil.getCurrentUid()) {
                                    MLog.info(TAG, "subscribeChannelEvents accept: MicStatusChangeEventArgsWrapper call onMicStateChanged");
                                    //麦序控麦
                                    reportMicState(0L);
                                }
                            }
                        }, RxUtils.errorConsumer(TAG))
        );
    }

    /**
     * Implemented by the host page bridge. sendEvent receives the JSCallbacks event names, and
     * showDialog is used only by the multi-kick handler.
     */
    public interface IDataCallback {
        void sendEvent(String method, JSONObject jsonObjParam);

        void showDialog(String message, IAlertDialogCallBack iAlertDialogCallBack);
    }

    /**
     * Receives the user's choice from the multi-kick dialog; each method maps to one dialog
     * outcome.
     */
    public interface IAlertDialogCallBack {
        void onOk();
        void onNegativeButtonClicked();
        void onCancel();
    }
}
