/*
 * Turns video size reports from the decoder and from stream arrive/update events into
 * VideoSizeInfo objects, stores them in the shared VideoSizeDataHolder and pushes them to
 * registered listeners and to FlowRxBus. One instance exists, created lazily, and its constructor
 * replays any decoder size the compat layer kept aside. A newly added listener is first sent every
 * size already stored. Listeners registered in OBSERVE_STREAM_LAYOUT_CHANGE_ONCE mode get only the
 * first stream-sourced change, until init clears that record.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.videolayout.videosize;

import com.yy.minlib.ath.stream.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize.IAudienceVideoSizeChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize.VideoSizeChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamArriveCompatEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamStopCompatEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.videosize.VideoDecodeSizeChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.rxbus.FlowRxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoUtils;
import com.yy.mobile.util.log.MLog;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

import tv.athena.live.streamaudience.ILivePlayer;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageObj;
import tv.athena.live.streamaudience.model.LiveInfo;

public class AudienceVideoSizeChangeEventHandlerImpl implements IAudienceVideoSizeChangeEventHandler {

    public static final String TAG = "AudienceVideoSizeChangeEventHandlerImpl";


    /**
     * This is the process-wide holder singleton, so sizes stored here are visible to anyone else
     * calling VideoSizeDataHolder.getInstance().
     */
    public VideoSizeDataHolder dataHolder = VideoSizeDataHolder.getInstance();
    /**
     * LinkedHashMap keeps listeners notified in the order they were first added. Re-adding a
     * listener replaces its RegisterType but keeps its original position.
     */
    public Map<VideoSizeChangeListener, RegisterType> listenerTypes = new LinkedHashMap<>();
    // listeners already notified once in RegisterType.OBSERVE_STREAM_LAYOUT_CHANGE_ONCE mode
    public Set<VideoSizeChangeListener> notifiedOnceListeners = new HashSet<>();

    /**
     * Runs once, when Holder is first loaded. The pending decoder size is processed only if the
     * pair and both its parts are non-null. Null is passed for the player because
     * onVideoDecodeSizeChanged never reads it. No listeners exist yet, so this only fills the
     * holder and posts the bus event.
     */
    private AudienceVideoSizeChangeEventHandlerImpl() {
        //recover
        Pair<LiveInfo, PlayerMessageObj.VideoSizeInfo> pair = VideoStreamCompat.INSTANCE.getTmpVideoDecoderInfo();
        if (pair != null && pair.getFirst() != null && pair.getSecond() != null) {
            MLog.info(TAG, "recover onVideoDecodeSizeChanged dc==");
            onVideoDecodeSizeChanged(null, pair.getFirst(), pair.getSecond());
        }
    }

    /**
     * The JVM initialises this nested class on the first getInstance call, which gives one lazily
     * built instance.
     */
    private static class Holder {
        public static final AudienceVideoSizeChangeEventHandlerImpl INSTANCE = new AudienceVideoSizeChangeEventHandlerImpl();

        public static AudienceVideoSizeChangeEventHandlerImpl getInstance() {
            return INSTANCE;
        }
    }

    public static AudienceVideoSizeChangeEventHandlerImpl getInstance() {
        return Holder.getInstance();
    }

    @Override
    public VideoSizeDataHolder getVideoSizeDataHolder() {
        return dataHolder;
    }

    @Override
    public void addVideoSizeChangeListener(VideoSizeChangeListener listener, boolean observeStreamLayoutChangeOnce) {
        RegisterType registerType = observeStreamLayoutChangeOnce ?
                RegisterType.OBSERVE_STREAM_LAYOUT_CHANGE_ONCE : RegisterType.ALL;
        addListenerInner(listener, registerType);
    }

    @Override
    public void removeVideoSizeChangeListener(VideoSizeChangeListener listener) {
        MLog.info(TAG, "removeListener called with: listener = [" + listener + "]");
        // The listener is not taken out of notifiedOnceListeners. If it is re-added in once mode,
        // it still misses stream changes until init runs.
        listenerTypes.remove(listener);
    }

    /**
     * 清理已保存的视频尺寸和已通知过的监听
     */
    public void init() {
        MLog.info(TAG, "init called");
        dataHolder.clear();
        notifiedOnceListeners.clear();
    }

    /**
     * The replay skips the once-mode filter and does not mark the listener as notified.
     * shouldUpdateUI is set to true on the stored objects themselves, so the flag stays set on
     * those shared entries.
     */
    private void addListenerInner(final VideoSizeChangeListener listener, RegisterType registerType) {
        MLog.info(TAG, "addListenerInner called with: listener = [" + listener + "], registerType = [" + registerType + "]");
        listenerTypes.put(listener, registerType);
        //把当前有的video尺寸通知上去
        for (VideoSizeInfo videoSizeInfo : dataHolder.getSizeMap().values()) {
            MLog.infoTagged(TAG, "notify1 video size change on addListener, listener: %s, sizeInfo：%s", listener, videoSizeInfo);
            videoSizeInfo.shouldUpdateUI = true;
            listener.onVideoSizeChanged(videoSizeInfo);
        }
    }

    @Override
    public void addVideoSizeChangeListener(VideoSizeChangeListener listener) {
        addListenerInner(listener, RegisterType.ALL);
    }

    /**
     * The size is stored before listeners are notified, so a listener that reads the holder during
     * its callback already sees the new entry and the updated width/height ratio.
     */
    public void onVideoDecodeSizeChanged(ILivePlayer iLivePlayer, LiveInfo liveInfo, PlayerMessageObj.VideoSizeInfo info) {
        VideoSizeInfo vsInfo = new VideoSizeInfo(liveInfo.uid,
                info.width,
                info.height, liveInfo.isMix, VideoSizeInfo.ChangeFrom.VIDEO_DECODE,
                LiveInfoUtils.getClientType(liveInfo));
        vsInfo.videoCount = com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat.getInstance()
                .getVideoStreamListSize();
        // A mixed picture belongs to no single mic, so it gets micNo -1.
        vsInfo.micNo = liveInfo.isMix ? -1 : liveInfo.micNo;
        MLog.infoTagged(TAG, "onVideoDecodeSizeChanged: %s", vsInfo);
        dataHolder.updateVideoSize(liveInfo, vsInfo);
        notifyVideoSizeChange(vsInfo);
    }

    /**
     * The bus event is posted first. The loop then runs over a copy, so a listener can add or
     * remove listeners inside its callback without a ConcurrentModificationException.
     */
    private void notifyVideoSizeChange(VideoSizeInfo info) {
        MLog.info(TAG, "notifyVideoSizeChange called with: videoSizeInfo = [" + info + "]");
        FlowRxBus.getRxBus().post(new VideoDecodeSizeChangeEvent(info));
        Map<VideoSizeChangeListener, RegisterType> copyST = new LinkedHashMap<>(listenerTypes);
        for (Map.Entry<VideoSizeChangeListener, RegisterType> s : copyST.entrySet()) {
            final VideoSizeChangeListener listener = s.getKey();
            final RegisterType type = s.getValue();
            // Only stream-sourced changes sent to once-mode listeners are filtered. For example, a
            // listener added with true receives the first VIDEO_STREAM change, is recorded, and
            // skips the next one, while every VIDEO_DECODE change still reaches it.
            if (info.changeFrom == VideoSizeInfo.ChangeFrom.VIDEO_STREAM
                    && type == RegisterType.OBSERVE_STREAM_LAYOUT_CHANGE_ONCE) {
                //IGNORE Duplicated change if listener registered in OBSERVE_STREAM_LAYOUT_CHANGE_ONCE mode
                if (notifiedOnceListeners.contains(listener)) {
                    MLog.infoTagged(TAG, "ignore stream video layout change, listener: %s, videoSizeInfo: %s", listener, info);
                    continue;
                } else {
                    notifiedOnceListeners.add(listener);
                }
            }
            listener.onVideoSizeChanged(info);
        }
    }

    /**
     * 收到视频流到来的消息
     *
     * @param shouldUpdateUI true:需要改变UI
     */
    public void onVideoStreamArrive(VideoStreamArriveCompatEvent event, boolean shouldUpdateUI) {
        // Listeners are notified before the size is stored. Reading the holder inside the callback
        // therefore still returns the previous entry for this uid.
        MLog.infoTagged(TAG, "onVideoStreamArrive called with: shouldUpdateUI: %b, event = [" + event + "]", shouldUpdateUI);
        VideoSizeInfo vsInfo = new VideoSizeInfo(event.getUid(),
                event.getVideoWidth(), event.getVideoHeight(), event.isMixture(),
                VideoSizeInfo.ChangeFrom.VIDEO_STREAM, event.getClientType());
        vsInfo.shouldUpdateUI = shouldUpdateUI;
        vsInfo.micNo = event.getMicNo();
        vsInfo.videoCount = com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat.getInstance()
                .getVideoStreamListSize();
        notifyVideoSizeChange(vsInfo);
        dataHolder.putVideoSize(event.getUid(), vsInfo);
    }

    /**
     * 收到视频流更新的消息
     */
    public void onVideoStreamUpdate(VideoPlayInfo info, boolean shouldUpdateUI) {
        // Same order as onVideoStreamArrive: notify first, then overwrite the uid's stored entry.
        MLog.infoTagged(TAG, "onVideoStreamUpdate called with: shouldUpdateUI: %b, info = [" + info + "]", shouldUpdateUI);
        VideoSizeInfo vsInfo = new VideoSizeInfo(info.uid,
                info.width, info.height, info.isMixLayout,
                VideoSizeInfo.ChangeFrom.VIDEO_STREAM, info.clientType);
        vsInfo.micNo = info.micPos;
        vsInfo.shouldUpdateUI = shouldUpdateUI;
        vsInfo.videoCount = com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat.getInstance()
                .getVideoStreamListSize();
        notifyVideoSizeChange(vsInfo);
        dataHolder.saveVideoSize(vsInfo.uid, vsInfo);
    }

    /**
     * 收到视频流停止的事件
     */
    public void onVideoStreamStop(VideoStreamStopCompatEvent event) {
        MLog.info(TAG, "onVideoStreamStop called with: event = [" + event + "]");
        // Only the stored size is dropped. Listeners and the bus are not told about the stop.
        dataHolder.removeVideoSize(event.getUid());
    }

    public enum RegisterType {
        // 全部通知
        ALL,
        // 视频流引起的宽高变更只通知一次，其他来源的变更照常通知
        OBSERVE_STREAM_LAYOUT_CHANGE_ONCE
    }
}
