/*
 * Lays out one stream of a landscape two-person view by splitting the parent into left and right
 * halves: mic 0 gets the left half and any other mic gets the right half. getVideoSites and
 * getVideoRect each derive the same region from VideoSizeInfo on their own, and no state is kept
 * between calls.
 */
package com.duowan.mobile.basemedia.watchlive.nonmixlayout.layoutparser.horizontal;

import android.content.Context;

import com.duowan.mobile.basemedia.watchlive.VideoLayoutMode;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class NormalHorizontal1v1Parser extends AbsVideoLayoutParser {
    public static final String TAG = "NormalHorizontal1v1Parser";

    @Override
    public boolean accepts(VideoSizeInfo sizeInfo) {
        return !sizeInfo.verticalOrientation && sizeInfo.videoCount == 2; // 横屏双人
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public VideoLayoutMode getLayoutMode() {
        return VideoLayoutMode.SIXTEEN_NINE;
    }

    @Override
    public List<MediaVideoViewSite> getVideoSites(Context context, VideoSizeInfo sizeInfo) {
        List<MediaVideoViewSite> siteList = new ArrayList<>();
        // Guards the divisions by videoCount below; when accepts has matched, videoCount is 2, so
        // this branch is not reached.
        if (sizeInfo.videoCount == 0) {
            MLog.error(TAG, "calculateMediaVideoViewSiteCompat: video count is zero, bug!!!");
            return siteList;
        }
        // Mic 0 is treated as the owner and placed at the left edge.
        final boolean isOwnerVideo = (sizeInfo.micNo == 0);
        if (isOwnerVideo) {
            siteList.add(createSite(0, 0, sizeInfo.parentWidth / sizeInfo.videoCount, sizeInfo.parentHeight, 0));
        } else {
            // The left offset divides by 2 while the width divides by videoCount; they agree only
            // when videoCount is 2, as accepts requires. For example, parentWidth 1080 gives left
            // 540 and width 540.
            siteList.add(createSite(sizeInfo.parentWidth / 2, 0, sizeInfo.parentWidth / sizeInfo.videoCount, sizeInfo.parentHeight, 0));
        }
        return siteList;
    }

    @Override
    public VideoRect getVideoRect(Context context, VideoSizeInfo sizeInfo) {
        final boolean isOwnerVideo = (sizeInfo.micNo == 0);
        int offsetX = 0;
        // The offset is always half the parent width and is applied only to non-owner streams.
        offsetX = sizeInfo.parentWidth / 2;

        VideoRect rect = new VideoRect();
        rect.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS;
        rect.left = isOwnerVideo ? 0 : offsetX;
        rect.top = 0;
        rect.width = sizeInfo.parentWidth / 2;
        rect.height = sizeInfo.parentHeight;
        return rect;
    }

}
