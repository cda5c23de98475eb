/*
 * Extends IMobileLiveCore with start-live operations: permission and bind-channel requests, live
 * preparation, config switching by LiveBizType, channel editing, and control of link-mic, status
 * text and recording. Request methods return RxJava Flowables of result events or protocol
 * responses, while setters and actions return nothing. The ImplementationInfo annotation names
 * MobileLiveCoreImpl in the livebasebiz plugin as the implementing class.
 */
package com.yy.mobile.livebasebiz.mobilelive;

import com.yy.ent.mobile.replay.watermark.domain.db.nano.ReplayWatermark;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish;
import com.yy.mobile.annotation.ImplementationInfo;
import com.yy.mobile.basicliveapi.entity.LiveBizType;
import com.yy.mobile.basicliveapi.event.EditLiveChannelInfoRequestDataEvent;
import com.yy.mobile.basicliveapi.event.StartLivePrepareLiveRequestDataEvent;
import com.yy.mobile.basicliveapi.event.StartLiveRequestBindChannelEvent;
import com.yy.mobile.basicliveapi.event.StartLiveRequestCheckPermissionEvent;
import com.garvato.core.mobilelive.IMobileLiveCore;

import io.reactivex.Flowable;

import java.util.Map;

import tv.athena.live.api.LiveConfigSwitchCallback;

/**
 * <p>
 * Mobile Live core， 简化的Mobile Live core接口
 */
@ImplementationInfo(implClassName = "MobileLiveCoreImpl", pluginName = "livebasebiz")
public interface IMobileLiveCoreEx extends IMobileLiveCore{

    /**
     * 直播间标题
     */
    void setLiveTitle2(String liveTitle);

    String getLiveCoverUrl();

    void setLiveCoverUrl(String liveCoverUrl);

    Flowable<StartLiveRequestCheckPermissionEvent> requestCheckPermission(long uid, long cid, boolean gameLiveChannel, Lpfm2ClientBase.BaseReq req);

    /**
     * Takes an array of uids, so several users can be checked in one call, and emits the replay
     * watermark white-list response.
     */
    Flowable<ReplayWatermark.ReplayWatermarkCheckIfInWhiteListRsp> checkReplayWatermarkWhiteList(long[] uids);

    void bindLiveChannel(long uid, long cid, String liveCoverUrl);

    void startLivePrepare(long uid, long cid, String location, String title, Lpfm2ClientBase.BaseReq child, boolean isNeedLoopback);

    void setLiveBizType(LiveBizType liveBusiness);
    void switchLiveConfig(LiveBizType liveBusiness, LiveConfigSwitchCallback callback);
    /**
     * Same as switchLiveConfig, with an extra key-to-object map passed alongside the callback.
     */
    void switchLiveConfigWithExtras(LiveBizType liveBusiness, LiveConfigSwitchCallback callback, Map<String, Object> extras);

    /**
     * Registers an IStartLiveBizDelegate, whose callbacks report live info and start success or
     * failure.
     */
    void addStartLiveDelegate(IStartLiveBizDelegate startLiveBiz);

    void releaseLiveResources();

    String getLiveSessionId();

    Flowable<EditLiveChannelInfoRequestDataEvent> editLiveChannelInfo(Lpfm2ClientLivepublish.EditLiveChannelInfoReq request);

    void setLiveExtraInfo(String key, String value);

    /**
     * Unlike requestBindChannelEvents, this takes the uid and cid; both emit
     * StartLiveRequestBindChannelEvent.
     */
    Flowable<StartLiveRequestBindChannelEvent> requestBindChannel(long uid, long cid);

    void resetLiveState();

    void updateLiveChannel(long uid, long cid);

    Flowable<StartLivePrepareLiveRequestDataEvent> requestPrepareLive();

    Flowable<StartLiveRequestBindChannelEvent> requestBindChannelEvents();

    /****************************************************************************
     *                                                                          *
     *                              直播资源控制 相关操作                        *
     *                                                                          *
     ***************************************************************************/

    void stopLiveLinkMic();

    void stopLiveLunMic();

    /**
     * 用于控制连麦开关
     * @param enable
     */
    void setLinkMicEnabled(boolean enable);

    boolean isLiveLinkMicEnabled();

    //// 直播状态文案 ////
    String getLiveStatusText();

    void setLiveStatusText(String statusText);

    void setLiveRecording(boolean isRecording);

    /**
     * 当前直播间结束播
     */
    void finishLiveSession();
}
