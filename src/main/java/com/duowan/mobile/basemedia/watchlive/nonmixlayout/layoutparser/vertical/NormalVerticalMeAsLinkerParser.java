/*
 * Lays out a 4:3 split area for the case where the LianMai state reports isLianMaiSecond and one
 * video is present. The returned rect always fills the left half at the channel's top margin. The
 * site list describes both halves, left then right, at the same size. Each half is half the parent
 * width wide and 0.75 of the full parent width tall; for parentWidth 1080 that is 540 by 810 at x
 * 0 and x 540.
 */
package com.duowan.mobile.basemedia.watchlive.nonmixlayout.layoutparser.vertical;

import android.content.Context;

import com.duowan.mobile.basemedia.api.lianmai.LianMaiStateChangeApi;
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

public class NormalVerticalMeAsLinkerParser extends AbsVideoLayoutParser {
    public static final String TAG = "NormalVerticalMeAsLinkerParser";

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
        // Depends on shared LianMai state as well as the video count, so the same size info can be
        // accepted or rejected depending on that state.
        return LianMaiStateChangeApi.getInstance().isLianMaiSecond() && videoSizeInfo.videoCount == 1;
    }

    @Override
    public List<MediaVideoViewSite> getVideoSites(Context context, VideoSizeInfo videoSizeInfo) {
        List<MediaVideoViewSite> list = new ArrayList<>();
        int videoCount = videoSizeInfo.videoCount;
        int x, y, w, h, type;
        // Not reachable through accepts, which requires one video; a zero count yields an empty
        // list.
        if (videoCount == 0) {
            MLog.error(TAG, "calculateMediaVideoViewSiteCompat: video count is zero, bug!!!");
        } else {
            y = WatchVideoMarginManager.createTemplateMarginFactory(this).createForCurrentChannel().getTopMargin();
            // Divided by the constant 2 rather than videoCount, so two half-width sites are
            // produced even though only one video is counted.
            w = videoSizeInfo.parentWidth / 2;
            h = (int) (videoSizeInfo.parentWidth * 0.75);
            type = 1;
            x = 0;
            list.add(createSite(x, y, w, h, type));
            x = videoSizeInfo.parentWidth / 2;
            list.add(createSite(x, y, w, h, type));
        }
        return list;
    }

    @Override
    public VideoRect getVideoRect(Context context, VideoSizeInfo videoSizeInfo) {
        int top = WatchVideoMarginManager.createTemplateMarginFactory(this).createForCurrentChannel().getTopMargin();
        VideoRect videoRect = new VideoRect();
        videoRect.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS;
        // The video itself sits in the left half; the right half appears only in the site list.
        videoRect.left = 0;
        videoRect.top = top;
        videoRect.width = videoSizeInfo.parentWidth / 2;
        videoRect.height = (int) (videoSizeInfo.parentWidth * 0.75);
        return videoRect;
    }
}
