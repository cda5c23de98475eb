/*
 * Lays out a single landscape-room stream over the whole parent area. The site and the rect are
 * both computed directly from VideoSizeInfo, with no state kept between calls.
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

public class NormalHorizontalSingleParser extends AbsVideoLayoutParser {
    public static final String TAG = "NormalHorizontalSingleParser";

    @Override
    public boolean accepts(VideoSizeInfo sizeInfo) {
        return !sizeInfo.verticalOrientation && sizeInfo.videoCount == 1; // 横屏单人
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
        final int videoCount = sizeInfo.videoCount;
        if (videoCount == 0) {
            MLog.error(TAG, "calculateMediaVideoViewSiteCompat: video count is zero, bug!!!");
            return siteList;
        }
        // When accepts has matched, videoCount is 1, so the site spans the full parentWidth; the
        // zero check above guards the division.
        siteList.add(createSite(0, 0, sizeInfo.parentWidth / videoCount, sizeInfo.parentHeight, 0));
        return siteList;
    }

    @Override
    public VideoRect getVideoRect(Context context, VideoSizeInfo sizeInfo) {
        VideoRect rect = new VideoRect();
        // A portrait source (width less than height, for example 720x1280) is scaled with
        // ASPECT_FIT. A landscape or square source uses CLIP_TO_BOUNDS. In both cases the rect is
        // the full parent.
        final boolean verticalVideo = sizeInfo.width < sizeInfo.height;
        rect.videoScaleMode = verticalVideo ? VideoScaleMode.ASPECT_FIT : VideoScaleMode.CLIP_TO_BOUNDS;
        rect.left = 0;
        rect.top = 0;
        rect.width = sizeInfo.parentWidth;
        rect.height = sizeInfo.parentHeight;
        return rect;
    }

}
