/*
 * Shows one landscape-shaped source (width greater than height) in portrait orientation at full
 * parent width, starting at the channel top margin from WatchVideoMarginManager. getVideoRect uses
 * ASPECT_FIT and a height that follows the source's own aspect ratio. getVideoSites reports a
 * fixed 4:3 slot whose height is 0.75 of the parent width. The two heights match only for a 4:3
 * source. Neither method keeps state between calls.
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

/**
 * 单主播直播 4：3
 */
public class NormalVerticalSingle4v3Parser extends AbsVideoLayoutParser {
    public static final String TAG = "NormalVerticalSingle4v3Parser";

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public boolean accepts(VideoSizeInfo videoSizeInfo) {
        // Strict greater-than: a square source is rejected here and also by
        // NormalVerticalSingleFullParser, which needs width less than height.
        return videoSizeInfo.verticalOrientation && videoSizeInfo.videoCount == 1 && videoSizeInfo.width > videoSizeInfo.height;
    }

    @Override
    public VideoLayoutMode getLayoutMode() {
        return VideoLayoutMode.FOUR_THREE;
    }

    @Override
    public List<MediaVideoViewSite> getVideoSites(Context context, VideoSizeInfo videoSizeInfo) {
        int top = WatchVideoMarginManager.createTemplateMarginFactory(this).createForCurrentChannel().getTopMargin();
        List<MediaVideoViewSite> list = new ArrayList<>();
        int videoCount = videoSizeInfo.videoCount;
        int x, y, w, h, type;
        // Not reachable through accepts, which requires one video; a zero count logs and returns
        // an empty list without dividing.
        if (videoCount == 0) {
            MLog.error(TAG, "calculateMediaVideoViewSiteCompat: video count is zero, bug!!!");
        } else {
            x = 0;
            y = top;
            // videoCount is 1 after accepts, so this is the full parent width.
            w = videoSizeInfo.parentWidth / videoCount;
            h = (int) (videoSizeInfo.parentWidth * 0.75);
            type = 1;
            list.add(createSite(x, y, w, h, type));
        }
        return list;
    }

    @Override
    public VideoRect getVideoRect(Context context, VideoSizeInfo videoSizeInfo) {
        int top = WatchVideoMarginManager.createTemplateMarginFactory(this).createForCurrentChannel().getTopMargin();

        // caution here,we just use regional variable, never store var in this class.
        float ratio = (float) videoSizeInfo.height / (float) videoSizeInfo.width;

        VideoRect videoRect = new VideoRect();
        videoRect.videoScaleMode = VideoScaleMode.ASPECT_FIT;

        videoRect.left = 0;
        videoRect.top = top;
        videoRect.width = videoSizeInfo.parentWidth;
        // Example: a 640x360 source in a 1080-wide parent gives ratio 0.5625 and a height of 607
        // after truncation; a 640x480 source gives 810.
        videoRect.height = (int) (ratio * videoRect.width);
        return videoRect;
    }

}
