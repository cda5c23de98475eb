/*
 * Fallback layout that accepts any size and returns no view sites, only a full-width rectangle
 * with aspect-fit scaling. Portrait sources fill the whole parent. Landscape and square sources
 * start 80dp down and take a height derived from the source's height-to-width ratio, which
 * defaults to 3:4 when either dimension is zero.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical;

import android.content.Context;

import com.duowan.mobile.basemedia.watchlive.VideoLayoutMode;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.util.ResolutionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 给未知的视频更换尺寸
 */
public class UnknownLayoutParser extends AbsVideoLayoutParser {
    public static final String TAG = "UnknownLayoutParser";

    @Override
    public boolean accepts(VideoSizeInfo sizeInfo) {
        // Accepts unconditionally, so any size reaching this parser is handled here.
        return true;
    }

    @Override
    public VideoLayoutMode getLayoutMode() {
        return VideoLayoutMode.UNKNOWN;
    }

    @Override
    public List<MediaVideoViewSite> getVideoSites(Context context, VideoSizeInfo sizeInfo) {
        // Always an empty list, so callers get no per-video sites from this layout.
        return new ArrayList<>();
    }

    @Override
    public VideoRect getVideoRect(Context context, VideoSizeInfo sizeInfo) {
        // A square source, with height equal to width, takes the landscape branch.
        boolean isResolutionPortrait = sizeInfo.height > sizeInfo.width;
        VideoRect videoRect = new VideoRect();
        videoRect.videoScaleMode = VideoScaleMode.ASPECT_FIT;
        videoRect.left = 0;
        videoRect.top = isResolutionPortrait ? 0 : (int) ResolutionUtils.convertDpToPixel(80.0F, context);
        videoRect.width = sizeInfo.parentWidth;
        // Example: a 1080 parent and a 1280x720 source give 1080 * 0.5625 = 607.5, truncated to
        // 607.
        videoRect.height = (int) (isResolutionPortrait ? sizeInfo.parentHeight : videoRect.width * calculateRatio(sizeInfo));
        return videoRect;
    }

    private float calculateRatio(VideoSizeInfo sizeInfo) {
        if (sizeInfo.width != 0 && sizeInfo.height != 0) {
            // Multiplying by 1f forces float division; in integers 720 / 1280 would be 0.
            return sizeInfo.height / (1f * sizeInfo.width);
        }
        // A height-to-width ratio of 0.75 is used when the source size is unknown.
        return 3f / 4;
    }

    @Override
    public String getName() {
        return TAG;
    }
}
