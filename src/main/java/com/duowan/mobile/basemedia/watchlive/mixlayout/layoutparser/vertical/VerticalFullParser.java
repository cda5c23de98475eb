/*
 * Full-parent layout for vertical orientation, used when the source is portrait or whenever the
 * second pip is shown. The rectangle and the single site both cover the whole parent from the
 * origin, and the rectangle clips to bounds.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical;

import android.content.Context;

import com.duowan.mobile.basemedia.api.video.VideoLayoutApi;
import com.duowan.mobile.basemedia.watchlive.VideoLayoutMode;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;

import java.util.ArrayList;
import java.util.List;

public class VerticalFullParser extends AbsVideoLayoutParser {
    public static final String TAG = "VerticalFullParser";

    @Override
    public boolean accepts(VideoSizeInfo sizeInfo) {
        // A square or landscape source is accepted only when the pip flag is set.
        return sizeInfo.verticalOrientation &&
                (sizeInfo.height > sizeInfo.width || VideoLayoutApi.getInstance().isShowPip2());
    }

    @Override
    public VideoLayoutMode getLayoutMode() {
        return VideoLayoutMode.NINE_SIXTEEN;
    }

    @Override
    public VideoRect getVideoRect(Context context, VideoSizeInfo sizeInfo) {
        VideoRect videoRect = new VideoRect();
        videoRect.videoScaleMode = VideoScaleMode.CLIP_TO_BOUNDS;
        videoRect.left = 0;
        videoRect.top = 0;
        // Copies the parent size directly, so the video's aspect ratio is handled only by
        // clip-to-bounds scaling.
        videoRect.width = sizeInfo.parentWidth;
        videoRect.height = sizeInfo.parentHeight;
        return videoRect;
    }

    @Override
    public List<MediaVideoViewSite> getVideoSites(Context context, VideoSizeInfo sizeInfo) {
        List<MediaVideoViewSite> sites = new ArrayList<>();

        int parentWidth = sizeInfo.parentWidth;
        // A single site with the same bounds as getVideoRect, regardless of videoCount.
        MediaVideoViewSite smallSite = createSite(0, 0, parentWidth, sizeInfo.parentHeight, 0);
        sites.add(smallSite);

        return sites;
    }

    @Override
    public String getName() {
        return TAG;
    }
}
