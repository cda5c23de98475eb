/*
 * Implements the audience media core by forwarding each call to process-wide singletons: the video
 * stream compat layer, the audience video manager, the audio manager and the play-info holder. It
 * holds no state of its own. Every getter reads the singleton's value at the moment of the call,
 * so results follow whatever streams are present at that time.
 */
package com.duowan.mobile.basemedia.media;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audio.AudioManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.playstatus.VideoPlayInfoListHolder;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.media.IMediaCoreForAudience;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>
 * 观众端媒体控制core
 */
public class MediaCoreForAudienceImpl extends AbstractBaseCore implements IMediaCoreForAudience {

    public static final String TAG = "MediaCoreForAudienceImpl";

    @Override
    public void setMuted(boolean mute) {
        MLog.info(TAG, "switchVoice:" + mute);
        if (mute) {
            AudioManager.getInstance().openAudio();
        } else {
            AudioManager.getInstance().closeAudio();
        }
    }

    @Override
    public int getVideoCodec() {
        return VideoStreamCompat.getInstance().getVideoStreamListSize();
    }

    @Override
    public long getFirstFrameTime() {
        return VideoStreamCompat.getInstance().getSecondVideoStreamUid();
    }

    @Override
    public int getVideoAppId() {
        return VideoStreamCompat.getInstance().getVideoAppId();
    }


    @Override
    public boolean isLowLatency() {
        boolean channelHasVideo = AudienceVideoManager.getInstance().isVideoReady();
        // The flag from isVideoReady is logged and then returned unchanged.
        MLog.infoFormat(TAG, "channelHasVideo called, channelHasVideo: %b", channelHasVideo);
        return channelHasVideo;
    }

    @Override
    public void setVideoSize(int key, int value) {
        MLog.infoFormat(TAG, "setMediaConfig: configKey:%d, configVal:%d", key, value);
        Map<Integer, Integer> config = new HashMap<>();
        config.put(key, value);
    }

    @Override
    public long getBufferedBytes() {
        return VideoStreamCompat.getInstance().getFirstVideoStreamUid();
    }

    @Override
    public long getLatency() {
        // Starts at 0, and that is what the caller gets when no play info has micPos 0, including
        // when the list is empty.
        long streamId = 0;
        Iterator<VideoPlayInfo> temvalues = VideoPlayInfoListHolder.getInstance().getPlayInfos().iterator();
        while (temvalues.hasNext()) {
            VideoPlayInfo inf = temvalues.next();
            // The first entry with micPos 0 wins, and the break stops the scan there. For infos
            // [(micPos 1, id 7), (micPos 0, id 9), (micPos 0, id 11)] the result is 9.
            if (inf.micPos == 0) {
                streamId = inf.streamId;
                break;
            }
        }
        MLog.infoFormat(TAG, "getVideoStreamId() called: %d", streamId);
        return streamId;
    }

    @Override
    public void setExtraParams(Map<Integer, Integer> config) {
        MLog.infoFormat(TAG, "setMediaConfig: configs:%s", config);
    }


}
