/*
 * Implements IMediaCore mostly by forwarding calls to singleton delegates for stream publishing,
 * microphone, audio filter and the media protocol, or to per-instance helpers: an
 * AnchorVideoQualityDelegate built in the constructor, and SoundEffectDelegate and
 * LiveStatInfoDelegate created on first use. The constructor binds channel-link bus events and
 * follows the live business type, turning each emitted type into a LianMai state and a
 * camera-focus setting. Leaving a channel clears queued sound effects and resets the business
 * type, and a channel info update passes the new template id to the audio device.
 * registerSpeechPlayerNotify stores currentPath, which showMediaInfo later plays.
 */
package com.yy.mobile.plugin.livebasebiz.flowmanagement;

import android.graphics.Bitmap;

import com.duowan.mobile.basemedia.api.lianmai.LianMaiState;
import com.duowan.mobile.basemedia.api.lianmai.LianMaiStateChangeApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.datacenter.LiveRoomDataCenter;
import com.yy.datacenter.action.LiveRoomDataState_CameraFocusEnableAction;
import com.yy.mobile.basicliveapi.LiveBizTypeHolder;
import com.yy.mobile.basicliveapi.delegate.AudioFilterApiDelegate;
import com.yy.mobile.basicliveapi.delegate.MicApiDelegate;
import com.yy.mobile.basicliveapi.delegate.PublishStreamApiDelegate;
import com.yy.mobile.basicliveapi.entity.LiveBizType;
import com.yy.mobile.livebasebiz.media.BaseMediaEventUtil;
import com.yy.mobile.livebasebiz.media.IEventProcessor;
import com.yy.mobile.livebasebiz.media.IMediaCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.screenshot.AudienceScreenshotManager;
import com.yy.mobile.sdkwrapper.valrelin.media.MediaVideoProtocol;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.media.LiveStatInfo;
import com.garvato.core.media.bratevik.FileRecorder;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import tv.athena.live.api.LiveConfigSwitchCallback;
import tv.athena.live.api.entity.ChannelNum;
import tv.athena.live.api.stream.param.ForwardStreamParam;

public class MediaCoreFlowImpl extends AbstractBaseCore implements EventCompat, IMediaCore {
    public static final String logTag = "MediaCoreFlowImpl";
    public EventBinder eventBinder;

    public LiveStatInfoDelegate liveStatInfoDelegate;
    public SoundEffectDelegate soundEffectDelegate;

    public AnchorVideoQualityDelegate anchorVideoQualityDelegate;
    /**
     * Path last passed to registerSpeechPlayerNotify; showMediaInfo plays it, and it stays null
     * until that registration happens.
     */
    public String currentPath;

    public MediaCoreFlowImpl() {
        onEventBind();
        // Built eagerly, so setState and getStage can use it without a null check.
        this.anchorVideoQualityDelegate = new AnchorVideoQualityDelegate();
        new AudioEventDelegate();
        registerTuoRenListener();
        // Each business type the holder's subject emits is mapped to a LianMai state and sets
        // camera focus: YI_QI_BO disables focus and every other type enables it. For example
        // LINK_MIC_SECOND gives LIAN_MAI_SECOND with focus enabled.
        LiveBizTypeHolder.getInstance().getBizTypeSubject().subscribe(new Consumer<LiveBizType>() {
            @Override
            public void accept(LiveBizType liveBizType) throws Exception {
                LianMaiStateChangeApi.getInstance().setLianMaiState(resolveLianMaiState(MediaCoreFlowImpl.this, liveBizType));
                if (liveBizType == LiveBizType.YI_QI_BO) {
                    LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CameraFocusEnableAction(false));
                } else {
                    LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CameraFocusEnableAction(true));
                }
            }
        });
    }

    /**
     * Creates the sound effect delegate on first use; every sound-effect method below calls this
     * first, so they all share one queue and one player.
     */
    private void ensureSoundEffectDelegate() {
        if (soundEffectDelegate == null) {
            soundEffectDelegate = new SoundEffectDelegate();
        }
    }

    /**
     * Static entry used by the constructor's subscriber; it forwards to the instance mapping.
     */
    public static LianMaiState resolveLianMaiState(MediaCoreFlowImpl mediaCore, LiveBizType liveBizType) {
        return mediaCore.mapLiveBizType(liveBizType);
    }

    /**
     * Null and every type without a case, NORMAL_LIVE among them, end up as NO_LIAN_MAI.
     */
    private LianMaiState mapLiveBizType(LiveBizType liveBizType) {
        LianMaiState type = LianMaiState.NO_LIAN_MAI;
        if (liveBizType == null) {
            return type;
        }
        switch (liveBizType) {
            case LINK_MIC_FIRST:
                type = LianMaiState.LIAN_MAI_FIRST;
                break;
            case LINK_MIC_SECOND:
                type = LianMaiState.LIAN_MAI_SECOND;
                break;
            case YI_QI_BO:
                type = LianMaiState.TRANS_LIAN_MAI;
                break;
            default:
                break;
        }
        return type;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused, and its own guard makes further bindEvent calls
        // while bound do nothing.
        if (eventBinder == null) {
            eventBinder = new MediaCoreFlowImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    @Override
    public void joinChannel(LiveBizType liveBizType, long topSid, long subSid, LiveConfigSwitchCallback switchCallback) {
        // Builds a one-entry channel list with topSid and subSid as decimal strings, so 123 and
        // 456 become ChannelNum("123", "456", 3, 0), then starts forwarding with the business type
        // code and switch callback. liveBizType must be non-null because getType is called on it.
        List<ChannelNum> channelNums = new ArrayList<>();
        ChannelNum channelNum = new ChannelNum(String.valueOf(topSid), String.valueOf(subSid), 3, 0);
        channelNums.add(channelNum);
        ForwardStreamParam forwardStreamParam = new ForwardStreamParam();
        forwardStreamParam.setChannelNum(channelNums);
        forwardStreamParam.setType(liveBizType.getType());
        forwardStreamParam.setLiveConfigSwitchCallback(switchCallback);
        PublishStreamApiDelegate.getInstance().startForwardChannels(forwardStreamParam);
    }

    @Override
    public void resetMedia() {
        AudioFilterApiDelegate.getInstance().enableAudioFilter(true);
    }

    @Override
    public void setChannel(ChannelNum channelNum) {
        // Publishes to one channel by passing a one-element list to the multi-channel publisher.
        List<ChannelNum> channelNums = new ArrayList<>();
        channelNums.add(channelNum);
        PublishStreamApiDelegate.getInstance().startMultiChannelPublish(channelNums);
    }

    @Override
    public void setChannelList(List<ChannelNum> channels) {
        PublishStreamApiDelegate.getInstance().startMultiChannelPublish(channels);
    }

    @Override
    public void startForward(ForwardStreamParam forwardStreamParam) {
        PublishStreamApiDelegate.getInstance().startForwardChannels(forwardStreamParam);
    }

    @Override
    public void leave() {
    }

    @Override
    public void clearChannel() {
        AudioFilterApiDelegate.getInstance().enableAudioFilter(false);
    }

    @Override
    public void setState(int state) {
        // The state value is passed straight through as the video quality level; getStage reads
        // the same delegate back.
        anchorVideoQualityDelegate.changeVideoQuality(state);
    }

    @Override
    public void openMicToGroup() {
        MicApiDelegate.getInstance().getMicVolumeLevel();
    }

    @Override
    public void closeMicToGroup() {
        MicApiDelegate.getInstance().resumeMic();
    }

    @Override
    @Deprecated
    public void openMic() {
        MicApiDelegate.getInstance().openMic();
    }
    @Override
    @Deprecated
    public void closeMic() {
        MicApiDelegate.getInstance().closeMic();
    }

    @Override
    public int getStage() {
        return anchorVideoQualityDelegate.getVideoQuality();
    }

    @Override
    public void resetVideoQuality() {
        if (anchorVideoQualityDelegate != null) {
            anchorVideoQualityDelegate.reset();
        }
    }

    @Override
    public boolean isFeatureEnabled(int rate) {
        // Returns whatever setMicVolume reports for the given rate.
        return MicApiDelegate.getInstance().setMicVolume(rate);
    }

    @Override
    public void setFrontCamera(boolean androidLayoutBoolean) {
        // The one flag both enables the microphone and turns on volume rendering in the room audio
        // API.
        MLog.info(logTag, "enableAllVolumeDisplay : " + androidLayoutBoolean);
        MicApiDelegate.getInstance().setMicEnabled(androidLayoutBoolean);
        AthRoomManager.INSTANCE.getAudioApi().enableRenderVolumeDisplay(androidLayoutBoolean);
    }

    @Override
    public void stopPublish() {
        PublishStreamApiDelegate.getInstance().startPublish();
    }

    @Override
    public boolean isPublishing() {
        // Reports whether the sound effect delegate is currently playing a queued effect.
        ensureSoundEffectDelegate();
        return soundEffectDelegate.isSoundEffectPlaying();
    }

    @Override
    public int getQuality() {
        // Returns the open-live app id, which the holder initialises to the product id while it is
        // still zero.
        return OpenLiveAppIdHolder.getAppId();
    }

    @Override
    public void resumePublish() {
        ensureSoundEffectDelegate();
        // Empties the sound effect queue and stops the current player.
        soundEffectDelegate.clearSoundEffectList();
    }

    @Override
    public void showMediaInfo() {
        // Plays the path stored by registerSpeechPlayerNotify; before any registration this passes
        // null.
        MediaVideoProtocol.Factory.create().startPlaySpeechMsg(currentPath);
    }
    @Override
    public void pausePublish() {
        MediaVideoProtocol.Factory.create().stopSpeechMsg();
    }
    @Override
    public void setQuality(int quality) {
        AudioFilterApiDelegate.getInstance().setSoundEffect(quality);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void setMode(int type) {
        MLog.infoTagged(logTag, "setVeoMode: mode:%d", type);
        AudioFilterApiDelegate.getInstance().setVoiceChanger(type);
    }

    @Override
    public void setFlag(String path) {
        ensureSoundEffectDelegate();
        // The path argument is parsed as JSON describing a SoundEffectModel whose reverb id is
        // applied.
        soundEffectDelegate.setSoundEffectParam(path);
    }

    @Override
    public boolean hasTag(String path) {
        ensureSoundEffectDelegate();
        // Queues the path and starts playback if idle; returns false without queueing when three
        // paths are already held.
        return soundEffectDelegate.addAndPlaySoundEffect(path);
    }

    @Override
    public Bitmap getSnapshot(int videoIndex) {
        MLog.info(logTag, "getVideoScreenshot called with: videoIndex = [" + videoIndex + "]");
        return AudienceScreenshotManager.getInstance().captureScreenshot(videoIndex);
    }

    @Override
    public LiveStatInfo getStatInfo() {
        // The stat delegate is created by whichever of getStatInfo, setSize or setResolution runs
        // first, so sizes set earlier stay in the same instance.
        if (liveStatInfoDelegate == null) {
            liveStatInfoDelegate = new LiveStatInfoDelegate();
        }
        return liveStatInfoDelegate.getStatInfo();
    }

    @Override
    public void registerSpeechRecorderNotify(String path,
                                             FileRecorder.SpeechMsgRecorderNotify speechMsgRecorderNotify) {
        MediaVideoProtocol.Factory.create().registerSpeechRecorderNotify(path, speechMsgRecorderNotify);
    }

    @Override
    public void registerSpeechPlayerNotify(String path, FileRecorder.SpeechMsgPlayerNotify notify) {
        // Stores the path before registering so a later showMediaInfo plays the same file.
        currentPath = path;
        MediaVideoProtocol.Factory.create().registerSpeechPlayerNotify(path, notify);
    }

    @Override
    public long getSidByName(String ssid) {
        return MediaVideoProtocol.Factory.create().getSidByName(ssid);
    }

    @Override
    public void setSidPair(long sid, long ssid) {
        List<ChannelNum> channelNums = new ArrayList<>();
        // Same one-entry channel list as joinChannel, but published directly with
        // startMultiChannelPublish instead of forwarded.
        ChannelNum channelNum = new ChannelNum(String.valueOf(sid), String.valueOf(ssid), 3, 0);
        channelNums.add(channelNum);
        PublishStreamApiDelegate.getInstance().startMultiChannelPublish(channelNums);
    }

    @Override
    public LiveBizTypeHolder getBizTypeHolder() {
        return LiveBizTypeHolder.getInstance();
    }

    @Override
    public void setBizType(LiveBizType bizType) {
        LiveBizTypeHolder.getInstance().setLiveBizType(bizType);
    }

    @Override
    public void setSize(int width, int height) {
        if (liveStatInfoDelegate == null) {
            liveStatInfoDelegate = new LiveStatInfoDelegate();
        }
        // setSize fills the primary stat dimensions and setResolution the secondary ones.
        liveStatInfoDelegate.setStatPrimary(width, height);
    }

    @Override
    public void setResolution(int width, int height) {
        if (liveStatInfoDelegate == null) {
            liveStatInfoDelegate = new LiveStatInfoDelegate();
        }
        liveStatInfoDelegate.setStatSecondary(width, height);
    }

    @Override
    public void setSid(long sid) {
        ensureSoundEffectDelegate();
        // The value becomes the seek position for the current sound effect player and for any
        // player created later.
        soundEffectDelegate.setSeekPosition(sid);
    }

    @Override
    public LiveBizType getBizType() {
        return LiveBizTypeHolder.getInstance().getLiveBizType();
    }

    @Override
    public void flushStats() {
        MicApiDelegate.getInstance().stopMicCapture();
    }

    @Override
    public void enableBeauty() {
        ensureSoundEffectDelegate();
        soundEffectDelegate.pauseSoundEffect();
    }

    @Override
    public void resumeSoundEffect() {
        ensureSoundEffectDelegate();
        soundEffectDelegate.resumeSoundEffect();
    }

    @Override
    public void setEnableReverb(boolean enable) {
        AudioFilterApiDelegate.getInstance().setEnableReverb(enable);
    }

    /**
     * Leaving the channel empties the sound effect queue through resumePublish and resets the
     * business type to NORMAL_LIVE, whose LianMai mapping is NO_LIAN_MAI.
     */
    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs eventArgs) {
        MLog.info(logTag, "leaveCurrentChannel");
        destroy();
        leave();
        resumePublish();
        MLog.info(logTag, "leaveCurrentChannel: reset live type");
        setBizType(LiveBizType.NORMAL_LIVE);
    }

    private void registerTuoRenListener() {
        // Routes TuoRen change events delivered through BaseMediaEventUtil to
        // onChannelTuoRenChanged, tagged with this class's log tag.
        BaseMediaEventUtil.processEvent(IChannelLinkClient_onChannelTuoRenChanged_EventArgs.class, new IEventProcessor<IChannelLinkClient_onChannelTuoRenChanged_EventArgs>() {
            @Override
            public void process(IChannelLinkClient_onChannelTuoRenChanged_EventArgs event) {
                onChannelTuoRenChanged(event);
            }
        }, logTag);
    }

    public void onChannelTuoRenChanged(IChannelLinkClient_onChannelTuoRenChanged_EventArgs eventArgs) {
        MLog.info(logTag, "onChannelTuoRenChanged");
        destroy();
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs eventArgs) {
        // Only the first join triggers destroy; later join-success events are ignored.
        if (eventArgs.isFirstJoin()) {
            MLog.info(logTag, "onJoinChannelSuccess");
            destroy();
        }
    }

    public void onUpdateCurrentChannelInfo(IChannelLinkClient_updateCurrentChannelInfo_EventArgs eventArgs) {
        ChannelInfo info = eventArgs.getNewInfo();
        // A missing new channel info is logged as an error and the update is skipped.
        if (info == null) {
            MLog.error(logTag, "onUpdateCurrentChannelInfo: null newChannelInfo");
            return;
        }
        String newTemplateId = info.templateid;
        MLog.infoTagged(logTag, "onUpdateCurrentChannelInfo: newTemplateId:%s", newTemplateId);
        // The template id from the new info is handed to the microphone delegate as the audio
        // device setting, even when it is null.
        MicApiDelegate.getInstance().setAudioDevice(newTemplateId);
    }
}
