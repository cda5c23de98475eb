/*
 * Keeps settings flags in memory and syncs the push-related ones with the server. Push status goes
 * out through sendEntRequest, where setUid queries and setMode updates. It comes back in
 * onProtocolSuccess, which picks the reply by min type, caches pushStatus and rebroadcasts update
 * results. Moment-push status instead uses the ent core's Rx send calls and is stored in
 * momentPushStatus. Bound bus events re-query push status when the service connects, report
 * moment-push status after login and reset the auto-leave flag on leaving a channel, while cache
 * clearing, delayed HTTP cache shrinking and the push-URL request report through callbacks or bus
 * events.
 */
package com.garvato.core.setting;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IBroadcastRemindClient_onUpdatePushStatus_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.ISettingClient_onHandleQrCode_EventArgs;
import com.yy.mobile.plugin.main.events.ISettingClient_onSetPageBackMode_EventArgs;
import com.yy.mobile.plugin.main.events.ISettingClient_onUpdatePushStatus_EventArgs;
import com.yy.mobile.plugin.ycloud.PluginBus;
import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.UriProvider;
import com.garvato.core.ent.IEntClient;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.event.IEntClient_onSvcConnectChange_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.user.UserInfo;
import com.garvato.core.utils.CommonParamUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 设置相关核心逻辑
 */
public class SettingCoreImpl extends AbstractBaseCore implements ISettingCoreEx {


    /**
     * Written by setNotifyEnabled and returned by isSoundEnabled; it lives only in memory.
     */
    public boolean pushEnabled;
    /**
     * Starts true; setAutoPlay changes it, onLeaveChannel sets it back to true, and
     * isNotifyEnabled returns it.
     */
    public boolean enableAutoLeaveChannel = true;

    /**
     * Set from moment-push replies in setSoundEnabled and loadSettings, only when the reply's uid
     * field is 0; read by isVibrationEnabled.
     */
    public boolean momentPushStatus;
    public boolean comboShow = false;

    /**
     * Stays -1 until a push-status reply with uid field 0 arrives in onProtocolSuccess, so getUid
     * returns -1 before the first successful reply.
     */
    public long pushStatus = -1;

    public static final String logTag = "SettingCoreImpl";

    /**
     * Created lazily in onEventBind and reused on later binds.
     */
    public EventBinder eventBinder;

    /**
     * Binding events first makes the login, connect and leave-channel handlers live as soon as the
     * core exists, and the protocol registration and ProtosMapper binding under
     * MobilePushProtocol's max type happen before any push request can be sent.
     */
    public SettingCoreImpl() {
        onEventBind();
        MobilePushProtocol.registerProtocols();
        ProtosMapper.bindCore(MobilePushProtocol.MsgMaxType.maxType.longValue(), this);
    }

    @Override
    public void setDbEnabled(boolean show) {
        // Only stores the flag in memory; nothing is sent to the server.
        MLog.log(logTag, "setComboShow: %b", show);
        this.comboShow = show;
    }

    @Override
    public boolean isDbEnabled() {
        return this.comboShow;
    }

    @Override
    public void setSoundEnabled(boolean enabled) {
        // Sends the requested state for the current login uid; momentPushStatus changes only after
        // the server confirms, so a rejected or failed request keeps the old value.
        long uid = LoginUtil.getCurrentUid();
        MLog.log(logTag, "reqUpdateMomentPushStatus, status=%s, uid:%s", enabled, uid);
        PublishMomentPushConfig.PAddMomentPushNoticeStatusReq req = new PublishMomentPushConfig.PAddMomentPushNoticeStatusReq();
        req.uid = new Uint32(uid);
        req.enabled = enabled;
        ICoreManagerBase.getEntCore()
                .send(PublishMomentPushConfig.PAddMomentPushNoticeStatusRsp.class, req)
                .subscribe(pAddMomentPushNoticeStatusRsp -> {
                    MLog.info(logTag, "reqUpdateMomentPushStatus return result is：" + pAddMomentPushNoticeStatusRsp.uid.intValue());
                    // A reply uid field of 0 is treated as success here, as in loadSettings and
                    // querySettingsSingle.
                    if (pAddMomentPushNoticeStatusRsp.uid.intValue() == 0) {
                        momentPushStatus = enabled;
                    }
                }, RxUtils.errorConsumer("SettingCoreImpl"));
    }

    @Override
    public void setUid(long uid) {
        if (MLog.isDebuggable3()) {
            MLog.debug(logTag, "reqQueryPushStatus,uid=%d", uid);
        }
        // The reply is not handled here but in onProtocolSuccess as a QueryPushStausRsp, which
        // fills pushStatus.
        MobilePushProtocol.QueryPushStausReq req = new MobilePushProtocol.QueryPushStausReq();
        req.uid = new Uint32(uid);
        sendEntRequest(req);
    }

    @Override
    public void setNotifyEnabled(boolean enabled) {
        this.pushEnabled = enabled;
    }

    @Override
    public void setAutoPlay(boolean enabled) {
        MLog.log(logTag, "setEnableAutoLeaveChannel: %b", enabled);
        this.enableAutoLeaveChannel = enabled;
    }

    @Override
    public Single<Boolean> querySettingsSingle(long uid) {
        // Unlike loadSettings, the result goes to the subscriber and momentPushStatus is left
        // untouched.
        PublishMomentPushConfig.PQueryMomentPushNoticeStatusReq req = new PublishMomentPushConfig.PQueryMomentPushNoticeStatusReq();
        req.uid = new Uint32(uid);
        return ICoreManagerBase.getEntCore().sendForSingle(PublishMomentPushConfig.PQueryMomentPushNoticeStatusRes.class, req)
                .map(new Function<PublishMomentPushConfig.PQueryMomentPushNoticeStatusRes, Boolean>() {
                    @Override
                    public Boolean apply(PublishMomentPushConfig.PQueryMomentPushNoticeStatusRes pQueryMomentPushNoticeStatusRes) throws Exception {
                        // A nonzero uid field maps to false, the same value as a disabled setting;
                        // transport errors still reach the subscriber because doOnError only logs
                        // them.
                        if (pQueryMomentPushNoticeStatusRes.uid.intValue() == 0) {
                            MLog.info(logTag, "status's value is: " + pQueryMomentPushNoticeStatusRes.enabled);
                            return pQueryMomentPushNoticeStatusRes.enabled;
                        } else {
                            MLog.error(logTag, "PQueryMomentPushNoticeStatusRes request fail");
                            return false;
                        }
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.info(logTag, "error=:" + throwable.getMessage());
                    }
                });
    }

    @Override
    public void clearSettings() {
        // The broadcast goes out right away, without waiting for the HTTP cache clean to finish.
        clearRemoteCache();
        sendClearCacheBroadcast();
    }


    private void clearRemoteCache() {
        RequestManager.getInstance().cleanCache(new ResponseListener<Object>() {
            @Override
            public void onResponse(Object response) {
                // The image disk cache is cleared only after the HTTP cache clean succeeds; on
                // error nothing more is cleared.
                clearImageCache();
            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {

            }
        });
    }

    private void clearImageCache() {
        ImageLoader.clearDiskCache2();
    }

    private void sendClearCacheBroadcast() {
        Intent intent = new Intent("MSG_CLEAR_CACHE_BY_USER");
        SmallProxy.startAction3(intent, null);
    }

    private void shrinkHttpCache() {
        // Called only from the delayed task in resetSettings; both outcomes are only logged.
        RequestManager.getInstance().shrinkCache(new ResponseListener<Object>() {
            @Override
            public void onResponse(Object response) {
                MLog.info(logTag, "Http Cache Shrink done.");
            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                MLog.error(logTag, "Http Cache Shrink error.");
            }
        });
    }

    @Override
    public void loadSettings(long uid) {
        PublishMomentPushConfig.PQueryMomentPushNoticeStatusReq req = new PublishMomentPushConfig.PQueryMomentPushNoticeStatusReq();
        req.uid = new Uint32(uid);
        // Switches to the main thread before writing momentPushStatus; a nonzero uid field or an
        // error is logged and keeps the previous value.
        ICoreManagerBase.getEntCore().send(PublishMomentPushConfig.PQueryMomentPushNoticeStatusRes.class, req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublishMomentPushConfig.PQueryMomentPushNoticeStatusRes>() {
                               @Override
                               public void accept(PublishMomentPushConfig.PQueryMomentPushNoticeStatusRes pQueryMomentPushNoticeStatusRes) throws Exception {
                                   if (pQueryMomentPushNoticeStatusRes.uid.intValue() == 0) {
                                       MLog.info(logTag, "status's value is: " + pQueryMomentPushNoticeStatusRes.enabled);
                                       momentPushStatus = pQueryMomentPushNoticeStatusRes.enabled;
                                   } else {
                                       MLog.error(logTag, "PQueryMomentPushNoticeStatusRes request fail");
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                MLog.error(logTag, "PQueryMomentPushNoticeStatusRes error message：" + throwable);
                            }
                        });
    }

    @Override
    public void setMode(int status) {
        if (MLog.isDebuggable3()) {
            MLog.debug(logTag, "reqUpdatePushStatus,status=%d", status);
        }
        MobilePushProtocol.UpdatePushStausReq req = new MobilePushProtocol.UpdatePushStausReq();
        req.uid = new Uint32(status);
        sendEntRequest(req);
    }

    @Override
    public void resetSettings() {
        // Returns at once; the shrink runs on the IO scheduler after 30 * 1000 ms, that is 30
        // seconds.
        YYSchedulers.ioScheduler.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                shrinkHttpCache();
            }
        }, 30 * 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    public long getUid() {
        // Returns the push status cached by onProtocolSuccess, not a user id; -1 means no
        // successful reply has arrived yet.
        if (MLog.isDebuggable3()) {
            MLog.debug(logTag, "mPushStatus=%d", pushStatus);
        }
        return pushStatus;
    }

    @Override
    public boolean isNotifyEnabled() {
        // Returns the auto-leave flag that setAutoPlay sets and onLeaveChannel resets.
        return enableAutoLeaveChannel;
    }

    @Override
    public boolean isSoundEnabled() {
        // Returns the value stored by setNotifyEnabled.
        return pushEnabled;
    }

    @Override
    public boolean isVibrationEnabled() {
        MLog.log(logTag, "mMomentPushStatus=%d", momentPushStatus);
        return momentPushStatus;
    }

    @Override
    public void saveSetting(String url, String smallBiz, String from) {
        // Stores nothing; url, smallBiz and from go to PluginBus subscribers as a page-back-mode
        // event.
        PluginBus.INSTANCE.get().post(new ISettingClient_onSetPageBackMode_EventArgs(url, smallBiz, from));
    }

    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs arg) {
        // Leaving a channel always restores the auto-leave default of true, whatever setAutoPlay
        // set earlier.
        setAutoPlay(true);
    }

    public void onSvcConnectChange(IEntClient_onSvcConnectChange_EventArgs arg) {
        // Re-queries push status only when the service reaches STATE_READY with a logged-in user
        // whose uid is positive; any other state does nothing. The call goes through the core
        // CoreFactory returns for ISettingCore.
        if (arg.getState() == IEntClient.SvcConnectState.STATE_READY && LoginUtil.isLogined() && LoginUtil.getCurrentUid() > 0) {
            CoreFactory.getCore(ISettingCore.class).setUid(LoginUtil.getCurrentUid());
        }
    }

    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs arg) {
        // Queries with the uid from the login event but reports under LoginUtil's current uid.
        // key1 is "1" when moment push is enabled and "2" otherwise, including a rejected query;
        // on error nothing is reported.
        querySettingsSingle(arg.getUid()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    Property property = new Property();
                    property.putString("key1", "1");
                    ICoreManagerBase.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), "51208", "0003", property);
                } else {
                    Property property = new Property();
                    property.putString("key1", "2");
                    ICoreManagerBase.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), "51208", "0003", property);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MLog.info(logTag, "error:=" + throwable.getMessage());
            }
        });
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs arg) {
        IEntProtocol protocol = arg.getProtocol();
        // Replies are told apart by min type; any other min type is ignored.
        if (protocol.getMinType().equals(MobilePushProtocol.QueryPushStausRsp.minType)) {
            MobilePushProtocol.QueryPushStausRsp rsp = (MobilePushProtocol.QueryPushStausRsp) protocol;
            // The result is cached only when the reply's uid field is 0.
            if (rsp.uid.longValue() == 0) {
                pushStatus = rsp.result.longValue();
            }
        } else if (protocol.getMinType().equals(MobilePushProtocol.UpdatePushStausRsp.minType)) {
            MobilePushProtocol.UpdatePushStausRsp rsp = (MobilePushProtocol.UpdatePushStausRsp) protocol;
            MLog.info(logTag, "onProtocolSuccess UpdatePushStausRsp uid:" + rsp.status.longValue() + " result:" + rsp.uid.longValue() + " status:" + rsp.result.longValue());
            // Every update reply is rebroadcast on both PluginBus and RxBus, whatever its uid
            // field, before pushStatus is considered.
            PluginBus.INSTANCE.get().post(new ISettingClient_onUpdatePushStatus_EventArgs(rsp.uid.longValue(),
                    rsp.status.longValue(), rsp.result.longValue()));
            RxBus.getDefault().post(new IBroadcastRemindClient_onUpdatePushStatus_EventArgs(rsp.uid.longValue(),
                    rsp.status.longValue(), rsp.result.longValue()));
            if (rsp.uid.longValue() == 0) {
                pushStatus = rsp.result.longValue();
            }
        }
    }


    @Override
    public void setUidSettings(final long sid) {
        // 监听器。
        ResponseListener<String> listener = new ResponseListener<String>() {

            @Override
            public void onResponse(String response) {
                Map<String, JsonElement> data = null;
                Exception exception = null;

                // A body of length 0 skips parsing and reports an exception instead of data.
                int length = FP.safeLength(response);
                if (length > 0) {
                    // Each top-level member of the JSON object is copied into a fresh map keyed by
                    // member name.
                    JsonParser parser = new JsonParser();
                    JsonElement jsonElement = parser.parse(response);
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    // 把数据保存起来
                    data = new HashMap<>();
                    for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                        data.put(entry.getKey(), entry.getValue());
                    }
                } else {
                    MLog.error(logTag, "Get push urls error: response was empty");
                    exception = new Exception("Get push urls error: response was empty");
                }

                // Each path ends in one onHandleQrCode event: data with a null error on success,
                // null data with an exception for an empty body, null data with the RequestError
                // on failure, and null with null when no user is logged in.
                PluginBus.INSTANCE.get().post(new ISettingClient_onHandleQrCode_EventArgs(data, exception));
            }
        };

        // 错误监听器
        ResponseErrorListener errorListener = new ResponseErrorListener() {

            @Override
            public void onErrorResponse(RequestError error) {
                PluginBus.INSTANCE.get().post(new ISettingClient_onHandleQrCode_EventArgs(null, error));
            }
        };

        // 网络请求
        String url = UriProvider.pushUrl;
        RequestParam params = CommonParamUtil.getLegacyRequestParams();
        // 填入参数
        params.putParam("topsid", String.valueOf(sid));
        // subsid gets the same sid as topsid.
        params.putParam("subsid", String.valueOf(sid));
        final UserInfo myInfo = ICoreManagerBase.getUserCore().getCurrentUserInfo();
        // A missing user info object and a yyId of 0 both lead to the early return below, so no
        // request is made.
        long yyId = 0;
        if (myInfo != null) {
            yyId = myInfo.yyId;
        }
        if (yyId == 0) { // no user logged in
            PluginBus.INSTANCE.get().post(new ISettingClient_onHandleQrCode_EventArgs(null, null));
            return;
        }
        params.putParam("yynum", String.valueOf(yyId));

        RequestManager.getInstance().queryStringCached(url, params, listener, errorListener, true);
    }


    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; its own flag stops a repeated bind from
        // subscribing twice.
        if(eventBinder == null) {
            eventBinder = new SettingCoreImpl$$EventBinder(); //分发总线事件到本类的处理方法
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if(null != eventBinder){
            eventBinder.unBindEvent(); // 注销
        }
    }
}
