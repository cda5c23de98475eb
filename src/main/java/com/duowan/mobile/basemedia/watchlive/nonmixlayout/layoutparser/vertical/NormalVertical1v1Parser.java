/*
 * Lays out one of two side-by-side halves of a 4:3 area in portrait orientation, chosen when
 * exactly two videos are present. Both methods place the video at the top margin that
 * WatchVideoMarginManager supplies for the current channel. The video gets half the parent width
 * and a height of three quarters of the full parent width. micNo 0 takes the left half and any
 * other mic number the right half. Example with parentWidth 1080: width 540, height 810, left 0 or
 * 540.
 */
package com.duowan.mobile.basemedia.watchlive.nonmixlayout.layoutparser.vertical;

import android.content.Context;

import com.duowan.mobile.basemedia.size.WatchVideoMarginManager;
import com.duowan.mobile.basemedia.watchlive.VideoLayoutMode;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class NormalVertical1v1Parser extends AbsVideoLayoutParser {
    public static final String TAG = "NormalVertical1v1Parser";

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public VideoLayoutMode getLayoutMode() {
        return VideoLayoutMode.FOUR_THREE;
    }

    @Override
    public boolean accepts(VideoSizeInfo videoSizeInfo) {
        // Requires vertical orientation and exactly two videos; other counts are left to other
        // parsers.
        return videoSizeInfo.verticalOrientation && videoSizeInfo.videoCount == 2;
    }

    @Override
    public List<MediaVideoViewSite> getVideoSites(Context context, VideoSizeInfo videoSizeInfo) {
        List<MediaVideoViewSite> list = new ArrayList<>();
        int videoCount = videoSizeInfo.videoCount;
        int x, y, w, h, type;
        // Not reachable through accepts, which needs two videos; called directly with zero, it
        // logs and returns an empty list, which also skips the division by videoCount below.
        if (videoCount == 0) {
            MLog.error(TAG, "calculateMediaVideoViewSiteCompat: video count is zero, bug!!!");
        } else {
            y = WatchVideoMarginManager.createTemplateMarginFactory(this).createForCurrentChannel().getTopMargin();
            // With the two videos that accepts requires, this is half the parent width.
            w = videoSizeInfo.parentWidth / videoSizeInfo.videoCount;
            // Height comes from the parent width, not the parent height: 0.75 times the full
            // width, so the two halves together form a 4:3 area such as 1080 by 810.
            h = (int) (videoSizeInfo.parentWidth * 0.75);
            type = 1;
            if (videoSizeInfo.micNo == 0) {
                x = 0;
                list.add(createSite(x, y, w, h, type));
            } else {
                x = videoSizeInfo.parentWidth / 2;
                list.add(createSite(x, y, w, h, type));
            }
        }
        return list;
    }

    @Override
    public VideoRect getVideoRect(Context context, VideoSizeInfo videoSizeInfo) {
        int top = WatchVideoMarginManager.createTemplateMarginFactory(this).createForCurrentChannel().getTopMargin();
        // Only micNo 0 gets the left half; every other mic number goes to the right.
        boolean isSelf = videoSizeInfo.micNo == 0;
        int width = videoSizeInfo.parentWidth / 2;
        VideoRect videoRect = new VideoRect();
        videoRect.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS;
        videoRect.left = isSelf ? 0 : width;
        videoRect.top = top;
        videoRect.width = width;
        videoRect.height = (int) (videoSizeInfo.parentWidth * 0.75);
        return videoRect;
    }
}
