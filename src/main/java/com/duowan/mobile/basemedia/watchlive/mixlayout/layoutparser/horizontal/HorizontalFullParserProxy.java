package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.horizontal;

import android.content.Context;

import com.duowan.mobile.basemedia.watchlive.ClipBoundPrefObserver;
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
 * Full-screen layout of a landscape (not vertical) mixed stream, the general horizontal entry of
 * the mix parsers. Like the other proxies it reads the clip-bound preference once, when built:
 * with it on, the video keeps its aspect ratio inside the parent (as NormalHorizontalSingleParserV2
 * does); with it off, the video fills the parent, fitted for a portrait source and cropped
 * otherwise (as NormalHorizontalSingleParser does). Sites split the width between at most two
 * videos, as BaiduGameLiveHorizontalFullParser does.
 */
public class HorizontalFullParserProxy extends AbsVideoLayoutParser {
    public static final String TAG = "HorizontalFullParser";
    public static final String TAG_V2 = "HorizontalFullParserV2";

    public final boolean clipBound;

    public HorizontalFullParserProxy() {
        clipBound = ClipBoundPrefObserver.getInstance().isEnabled();
    }

    @Override
    public String getName() {
        return clipBound ? TAG_V2 : TAG;
    }

    @Override
    public VideoLayoutMode getLayoutMode() {
        return VideoLayoutMode.SIXTEEN_NINE;
    }

    @Override
    public boolean accepts(VideoSizeInfo sizeInfo) {
        return !sizeInfo.verticalOrientation;
    }

    @Override
    public VideoRect getVideoRect(Context context, VideoSizeInfo sizeInfo) {
        VideoRect rect = new VideoRect();
        if (!clipBound || sizeInfo.width <= 0 || sizeInfo.height <= 0) {
            rect.videoScaleMode = sizeInfo.width < sizeInfo.height ? VideoScaleMode.ASPECT_FIT : VideoScaleMode.CLIP_TO_BOUNDS;
            rect.left = 0;
            rect.top = 0;
            rect.width = sizeInfo.parentWidth;
            rect.height = sizeInfo.parentHeight;
            return rect;
        }
        rect.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS;
        float ratio = (float) sizeInfo.width / sizeInfo.height;
        int newWidth = (int) (sizeInfo.parentHeight * ratio);
        rect.left = (sizeInfo.parentWidth - newWidth) / 2;
        if (rect.left < 0) {
            // Too wide at full height: fit to the width and centre vertically.
            rect.left = 0;
            rect.width = sizeInfo.parentWidth;
            rect.height = (int) (sizeInfo.parentWidth / ratio);
            rect.top = (sizeInfo.parentHeight - rect.height) / 2;
        } else {
            rect.width = newWidth;
            rect.top = 0;
            rect.height = sizeInfo.parentHeight;
        }
        return rect;
    }

    @Override
    public List<MediaVideoViewSite> getVideoSites(Context context, VideoSizeInfo sizeInfo) {
        List<MediaVideoViewSite> sites = new ArrayList<>();
        if (sizeInfo.videoCount == 0) {
            MLog.error(TAG, "calculateMediaVideoViewSiteCompat: video count is zero, bug!!!");
            return sites;
        }
        int videoW = sizeInfo.parentWidth / sizeInfo.videoCount;
        sites.add(createSite(0, 0, videoW, sizeInfo.parentHeight, 0));
        if (sizeInfo.videoCount > 1) {
            sites.add(createSite(sizeInfo.parentWidth / 2, 0, videoW, sizeInfo.parentHeight, 0));
        }
        return sites;
    }
}
