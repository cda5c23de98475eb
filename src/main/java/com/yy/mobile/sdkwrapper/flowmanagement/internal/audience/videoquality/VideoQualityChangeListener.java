/*
 * Adapter that takes line and quality changes from the stream layer into
 * AudienceVideoQualityManagerImpl and passes line-break reports on to StreamLineManager.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality;

import com.yy.mobile.sdkwrapper.flowmanagement.api.line.StreamLineManager;

import java.util.List;
import java.util.Map;

import tv.athena.live.api.video.quality.VideoQualityLineChangeListener;
import tv.athena.live.streamaudience.audience.streamline.YLKLineInfo;
import tv.athena.live.streamaudience.model.VideoGearInfo;

public class VideoQualityChangeListener implements VideoQualityLineChangeListener, CurLineBrokenDetector.LineBrokenCallback {
    public static VideoQualityChangeListener getInstance() {
        return Holder.getInstance();
    }

    private VideoQualityChangeListener() {
    }

    @Override
    public void onVideoQualityLineChange(VideoGearInfo currentQuality, int curLine, int curSource, String lineName, List<YLKLineInfo> lineInfos, Map<String, ?> metadata) {
        AudienceVideoQualityManagerImpl.getInstance().updateVideoQualityLine(currentQuality, curLine, curSource, lineName, lineInfos);
    }

    @Override
    public void onLineBroken(int line) {
        StreamLineManager.getInstance().notifyLineBroken(line);
    }

    private static class Holder {
        public static final VideoQualityChangeListener INSTANCE = new VideoQualityChangeListener();

        public Holder() {
        }

        public static VideoQualityChangeListener getInstance() {
            return INSTANCE;
        }
    }
}
