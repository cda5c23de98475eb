/*
 * Full-height layout for vertical orientation on fold devices. The rectangle is as tall as the
 * screen, scaled to the source aspect ratio, centered horizontally and pinned to the top.
 * getVideoRect stores the bounds in the public fields, and getVideoSites builds its single site
 * from them, so the sites only reflect a rectangle after getVideoRect has run.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical;

import android.content.Context;

import com.duowan.mobile.basemedia.utils.FoldDeviceUtils;
import com.duowan.mobile.basemedia.watchlive.VideoLayoutMode;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

import tv.athena.util.common.ScreenUtils;

/**
 * 适配竖屏折叠屏全屏:满屏高度，上面挨着屏幕边界
 */
public class VerticalFoldFullParser extends AbsVideoLayoutParser {
    public static final String TAG = "VerticalFoldFullParser";

    /**
     * Bounds of the last getVideoRect result; zero until it runs.
     */
    public int mVideoViewTop = 0;
    public int mVideoViewLeft = 0;
    public int mVideoViewHeight = 0;
    public int mVideoViewWidth = 0;

    @Override
    public boolean accepts(VideoSizeInfo sizeInfo) {
        return sizeInfo.verticalOrientation && FoldDeviceUtils.INSTANCE.isFoldDevice();
    }

    @Override
    public VideoLayoutMode getLayoutMode() {
        return VideoLayoutMode.NINE_SIXTEEN;
    }

    @Override
    public VideoRect getVideoRect(Context context, VideoSizeInfo sizeInfo) {
        MLog.debug(TAG, "calculateVideoViewRect sizeInfo=" + sizeInfo);
        VideoRect videoRect = new VideoRect();
        videoRect.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS;
        videoRect.height = ScreenUtils.getScreenHeight();
        // Integer math multiplies before dividing: screen height 2000 with a 720x1280 source gives
        // 2000 * 720 / 1280 = 1125. A zero source height falls back to the screen width.
        videoRect.width = sizeInfo.height != 0
                ? videoRect.height * sizeInfo.width / sizeInfo.height
                : ScreenUtils.getScreenWidth();
        int screenWidth = ScreenUtils.getScreenWidth();
        // A width larger than the screen gives a negative left, so the video overflows both edges
        // equally.
        videoRect.left = (screenWidth - videoRect.width) / 2;
        videoRect.top = 0;

        mVideoViewTop = videoRect.top;
        mVideoViewLeft = videoRect.left;
        mVideoViewHeight = videoRect.height;
        mVideoViewWidth = videoRect.width;

        return videoRect;
    }

    /**
     * @link #getVideoRect
     */
    @Override
    public List<MediaVideoViewSite> getVideoSites(Context context, VideoSizeInfo sizeInfo) {
        List<MediaVideoViewSite> sites = new ArrayList<>();

        // getVideoSites invoke after getVideoRect, so implementation as below.
        MediaVideoViewSite smallSite0 = createSite(mVideoViewLeft, mVideoViewTop, mVideoViewWidth, mVideoViewHeight, 0);
        sites.add(smallSite0);
        MLog.info(TAG, "calculateMediaVideoViewSiteCompat firstVideo=" + smallSite0.toString());

        return sites;
    }

    @Override
    public String getName() {
        return TAG;
    }

}
