/*
 * Fills the whole parent with a single portrait-shaped source (width less than height) in vertical
 * orientation. The rect and the one site both cover the entire parent from the origin, with
 * CLIP_TO_BOUNDS scaling. No margins or status bar offsets are applied.
 */
package com.duowan.mobile.basemedia.watchlive.nonmixlayout.layoutparser.vertical;

import android.content.Context;

import com.duowan.mobile.basemedia.watchlive.VideoLayoutMode;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;

import java.util.ArrayList;
import java.util.List;

/**
 * 单主播直播 9：16 全屏
 */
public class NormalVerticalSingleFullParser extends AbsVideoLayoutParser {
    public static final String TAG = "NormalVerticalSingleFullParser";

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public boolean accepts(VideoSizeInfo videoSizeInfo) {
        // Strict less-than: square sources are not accepted here, nor by the single-video 4:3
        // parsers, which need width greater than height.
        return videoSizeInfo.verticalOrientation && videoSizeInfo.videoCount == 1 && videoSizeInfo.width < videoSizeInfo.height;
    }

    @Override
    public VideoLayoutMode getLayoutMode() {
        return VideoLayoutMode.NINE_SIXTEEN;
    }

    @Override
    public List<MediaVideoViewSite> getVideoSites(Context context, VideoSizeInfo videoSizeInfo) {
        List<MediaVideoViewSite> list = new ArrayList<>();
        // Type 0 here, whereas the single-video 4:3 parsers use type 1.
        list.add(createSite(0, 0, videoSizeInfo.parentWidth, videoSizeInfo.parentHeight, 0));
        return list;
    }

    @Override
    public VideoRect getVideoRect(Context context, VideoSizeInfo videoSizeInfo) {
        VideoRect videoRect = new VideoRect();
        videoRect.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS;

        videoRect.left = 0;
        videoRect.top = 0;
        videoRect.width = videoSizeInfo.parentWidth;
        videoRect.height = videoSizeInfo.parentHeight;
        return videoRect;
    }
}
