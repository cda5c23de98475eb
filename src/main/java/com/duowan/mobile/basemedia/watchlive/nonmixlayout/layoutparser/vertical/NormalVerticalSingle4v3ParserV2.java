/*
 * Fits a single landscape source (width greater than height) inside a 4:3 box in portrait
 * orientation, centring it within that box. getVideoRect computes the box from the parent width,
 * places the video inside it and saves the resulting top and height in lastTop and lastHeight.
 * getVideoSites reuses those saved values instead of recomputing them. getVideoRect therefore has
 * to run before getVideoSites on the same instance, or the site gets top 0 and height 0.
 * getVideoRect also writes the box height back into the passed VideoSizeInfo's parentHeight.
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

public class NormalVerticalSingle4v3ParserV2 extends AbsVideoLayoutParser {
    public static final String TAG = "NormalVerticalSingle4v3ParserV2";

    /**
     * Height and top from the latest getVideoRect call; both start at 0.
     */
    public int lastHeight = 0;
    public int lastTop = 0;

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public boolean accepts(VideoSizeInfo videoSizeInfo) {
        return videoSizeInfo.verticalOrientation && videoSizeInfo.videoCount == 1 && videoSizeInfo.width > videoSizeInfo.height;
    }

    @Override
    public VideoLayoutMode getLayoutMode() {
        return VideoLayoutMode.FOUR_THREE;
    }

    @Override
    public List<MediaVideoViewSite> getVideoSites(Context context, VideoSizeInfo videoSizeInfo) {
        List<MediaVideoViewSite> list = new ArrayList<>();
        int videoCount = videoSizeInfo.videoCount;
        int x, y, w, h, type;
        if (videoCount == 0) {
            MLog.error(TAG, "calculateMediaVideoViewSiteCompat: video count is zero, bug!!!");
        } else {
            x = 0;
            // Uses state left by the previous getVideoRect call rather than the current size info.
            y = lastTop;
            w = videoSizeInfo.parentWidth / videoCount;
            h = lastHeight;
            type = 1;
            list.add(createSite(x, y, w, h, type));
        }
        return list;
    }

    @Override
    public VideoRect getVideoRect(Context context, VideoSizeInfo videoSizeInfo) {
        int top = WatchVideoMarginManager.createTemplateMarginFactory(this).createForCurrentChannel().getTopMargin();

        VideoRect videoRect = new VideoRect();
        videoRect.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS;

        videoRect.left = 0;
        videoRect.width = videoSizeInfo.parentWidth;
        // Overwrites the caller's parentHeight with the 4:3 box height, so anything that reads
        // this same VideoSizeInfo afterwards sees the box height instead of the original.
        videoSizeInfo.parentHeight = (int) (videoSizeInfo.parentWidth * 0.75);

        float ratio = (float) videoSizeInfo.height / (float) videoSizeInfo.width;
        videoRect.height = (int) (videoRect.width * ratio);

        // too tall for the 4:3 area: shrink to its height and center horizontally, else center vertically
        if (videoRect.height > videoSizeInfo.parentHeight) {
            // Example for this branch: a 640x560 source with parentWidth 1080 gives box height 810
            // and ratio 0.875. The full-width height of 945 exceeds 810, so height becomes 810,
            // width truncates to 925 and left to 77.
            videoRect.top = top;
            videoRect.height = videoSizeInfo.parentHeight;
            videoRect.width = (int) (videoRect.height / ratio);
            videoRect.left = (videoSizeInfo.parentWidth - videoRect.width) / 2;
        } else {
            // Example for this branch: a 640x360 source in a 1080-wide parent gives height 607 and
            // free space 203, so top is the margin plus 101.
            videoRect.top = top + ((videoSizeInfo.parentHeight - videoRect.height) / 2);
        }
        // Saved so that getVideoSites can place the site in the same spot.
        lastTop = videoRect.top;
        lastHeight = videoRect.height;
        MLog.info(TAG, "current Rect = %s, ratio = %f, sizeInfo width = %d, sizeInfo height = %d", videoRect, ratio, videoSizeInfo.width, videoSizeInfo.height);
        return videoRect;
    }

}
