/*
 * Declares the live-room media core service, whose ImplementationInfo names MediaCoreFlowImpl in
 * the livebasebiz plugin. IMediaCoreCacheApi obtains it from CoreFactory. It covers channel and
 * sid setup, video size and quality, publishing control, mic control, speech record and playback
 * listeners, snapshots and stats, stream forwarding, and joining a channel with a config switch
 * callback.
 */
package com.yy.mobile.livebasebiz.media;

import android.graphics.Bitmap;

import com.yy.mobile.annotation.ImplementationInfo;
import com.yy.mobile.basicliveapi.LiveBizTypeHolder;
import com.yy.mobile.basicliveapi.entity.LiveBizType;
import com.garvato.core.media.LiveStatInfo;
import com.garvato.core.media.bratevik.FileRecorder;

import java.util.List;

import tv.athena.live.api.LiveConfigSwitchCallback;
import tv.athena.live.api.entity.ChannelNum;
import tv.athena.live.api.stream.param.ForwardStreamParam;

/**
 * 直播相关媒体核心接口
 */
@ImplementationInfo(implClassName = "MediaCoreFlowImpl", pluginName = "livebasebiz")
public interface IMediaCore {

    /**
     * setSid and setSidPair take ids as raw longs. setChannel and setChannelList take ChannelNum
     * values instead.
     */
    void setSid(long v);

    void setSidPair(long v, long s);

    void setSize(int w, int h);

    void setFrontCamera(boolean f);

    void setMode(int v);

    void setFlag(String f);

    void setResolution(int w, int h);

    void setQuality(int q);

    int getQuality();

    /** Sets the anchor video quality level (see getStage). */
    void setState(int state);

    LiveBizType getBizType();

    void setBizType(LiveBizType bizType);

    /** Pauses and resumes the queued sound effects. */
    void enableBeauty();

    void resumeSoundEffect();

    void setEnableReverb(boolean enable);

    void stopPublish();

    void pausePublish();

    void resumePublish();

    void setChannel(ChannelNum channelNum);

    /** The anchor video quality level. */
    int getStage();

    void resetVideoQuality();

    void destroy();

    boolean isPublishing();

    void resetMedia();

    void showMediaInfo();

    void openMic();

    void closeMic();

    void openMicToGroup();

    void closeMicToGroup();

    void flushStats();

    void clearChannel();

    void leave();

    long getSidByName(String name);

    boolean isFeatureEnabled(int feature);

    boolean hasTag(String m);

    void setChannelList(List<ChannelNum> channelNumList);


    LiveBizTypeHolder getBizTypeHolder();

    /**
     * Both speech registrations take a clientId string along with the FileRecorder listener.
     */
    void registerSpeechRecorderNotify(String clientId, FileRecorder.SpeechMsgRecorderNotify l);

    void registerSpeechPlayerNotify(String clientId, FileRecorder.SpeechMsgPlayerNotify l);

    Bitmap getSnapshot(int i);

    LiveStatInfo getStatInfo();

    /**
     * 多端转发（流参数转发）
     */
    void startForward(ForwardStreamParam forwardStreamParam);

    void joinChannel(LiveBizType bizType, long topSid, long subSid, LiveConfigSwitchCallback callback);

}
