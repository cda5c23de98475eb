/*
 * Bridges media audio events from the default RxBus onto other channels, and sets up all five
 * subscriptions in the constructor. Channel audio state events are logged on the main thread and
 * recorded in the join-channel statistics sample. Speaker, render volume and capture volume events
 * are forwarded untouched to LiveRoomRxBus. Mic state events are wrapped in a new event and
 * reposted on the default bus. The object keeps no state of its own, and each new instance adds
 * another full set of subscriptions.
 */
package com.yy.mobile.plugin.livebasebiz.flowmanagement;

import com.duowan.mobile.basemedia.api.LiveRoomRxBus;
import com.duowan.mobile.basemedia.api.statistic.JoinChannelEventSampling;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebasebiz.event.IMediaClient_onMicStateInfoNotify_EventArgs;
import com.yy.mobile.sdkwrapper.valrelin.media.event.AudioCaptureVolumeEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.media.event.AudioRenderVolumeInfoEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.media.event.AudioSpeakerInfoEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.media.event.ChannelAudioStateInfoEventArgs;
import com.yy.mobile.sdkwrapper.valrelin.media.event.MicStateInfoEventArgs;
import com.yy.mobile.statistic.StatisticService;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class AudioEventDelegate implements EventCompat{

    public static final String logTag = "AudioEventDelegate";

    @Override
    public void onEventBind() {

    }

    @Override
    public void onEventUnBind() {

    }

    /**
     * Each subscription gets an error consumer that logs under logTag with its own label. Under
     * RxJava rules an error ends that subscription, so after a handler throws, no later events of
     * that type reach it.
     */
    public AudioEventDelegate() {
        onEventBind();
        // 频道音频状态
        RxBus.getDefault().register(ChannelAudioStateInfoEventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChannelAudioStateInfoEventArgs>() {
                    @Override
                    public void accept(ChannelAudioStateInfoEventArgs channelAudioStateInfo) throws Exception{
                        // This is the only subscription that switches to the Android main thread
                        // with observeOn; the other four are given no scheduler here.
                        MLog.info(logTag, "[MediaCore Response] => [onChannelAudioStateNotify] channelAudioStateInfo.state = "
                                + channelAudioStateInfo.state);
                        // 加入频道：监听音频状态
                        StatisticService.getInstance().getModel(JoinChannelEventSampling.class)
                                .addEvent("AudioStateNotify", "" + channelAudioStateInfo.state);
                        // Runs after every audio state event, so the join-channel sample can close
                        // as soon as its expected events have all arrived. The state number is
                        // stored as text through string concatenation.
                        StatisticService.getInstance().getModel(JoinChannelEventSampling.class).endIfAllEventsArrived();
                    }
                }, RxUtils.errorConsumer(logTag, "ChannelAudioStateInfoEventArgs error"));

        // Speaker info is passed on as the same object, so listeners on LiveRoomRxBus see exactly
        // what the media layer posted; render and capture volume below follow the same pattern.
        RxBus.getDefault().register(AudioSpeakerInfoEventArgs.class)
                .subscribe(new Consumer<AudioSpeakerInfoEventArgs>() {
                    @Override
                    public void accept(AudioSpeakerInfoEventArgs audioSpeakerInfoEventArgs) throws Exception {
                        LiveRoomRxBus.getBus().post(audioSpeakerInfoEventArgs);
                    }
                }, RxUtils.errorConsumer(logTag, "AudioSpeakerInfoEventArgs error"));

        RxBus.getDefault().register(AudioRenderVolumeInfoEventArgs.class).subscribe(new Consumer<AudioRenderVolumeInfoEventArgs>() {
            @Override
            public void accept(AudioRenderVolumeInfoEventArgs audioRenderVolumeInfoEventArgs) throws Exception{
                LiveRoomRxBus.getBus().post(audioRenderVolumeInfoEventArgs);
            }
        }, RxUtils.errorConsumer(logTag, "AudioRenderVolumeInfoEventArgs error"));

        RxBus.getDefault().register(AudioCaptureVolumeEventArgs.class).subscribe(new Consumer<AudioCaptureVolumeEventArgs>() {
            @Override
            public void accept(AudioCaptureVolumeEventArgs audioCaptureVolumeEventArgs) throws Exception{
                LiveRoomRxBus.getBus().post(audioCaptureVolumeEventArgs);
            }
        }, RxUtils.errorConsumer(logTag, "AudioCaptureVolumeEventArgs error"));

        //麦克风状态
        RxBus.getDefault().register(MicStateInfoEventArgs.class).subscribe(new Consumer<MicStateInfoEventArgs>() {
            @Override
            public void accept(MicStateInfoEventArgs micStateNotification) throws Exception{
                MLog.debugWithObject(logTag, "MicStateInfoEventArgs state=%s", micStateNotification.state);
                // The mic state is wrapped in a different event class before it is reposted on the
                // same bus, so this subscriber does not receive its own post again.
                RxBus.getDefault().post(new IMediaClient_onMicStateInfoNotify_EventArgs(micStateNotification));
            }
        }, RxUtils.errorConsumer(logTag, "MicStateInfoEventArgs error"));
    }
}
