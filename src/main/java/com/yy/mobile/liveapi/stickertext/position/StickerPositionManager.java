/*
 * Works out where a sticker text is drawn by writing margins, display size and video size into a
 * StickerPosInfo in place. calculatePosition takes the video size from the current preview site,
 * while calculatePositionFromLayouts derives it from the screen size and the mix layouts. Both
 * replace zero capture sizes with 544x960 and then call innerCalculatePosition, which scales
 * capture-space values onto the video. The single instance comes from getInstance, and
 * layoutParams is only stored and returned through its setter and getter.
 */
package com.yy.mobile.liveapi.stickertext.position;

import android.content.res.Configuration;
import android.widget.RelativeLayout;

import androidx.core.util.Pair;

import com.duowan.mobile.basemedia.watchlive.MediaVideoViewSiteCompat;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.stickertext.StickerPosInfo;
import com.yy.mobile.liveapi.stickertext.entity.VideoLayoutInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.optional.Optional;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;

import java.util.List;

import tv.athena.util.common.ScreenUtils;

public class StickerPositionManager {
    public static final String TAG = "StickerPositionManager";

    public RelativeLayout.LayoutParams layoutParams;



    /**
     * Falls back to portrait when reading the configuration throws, so the layout-based
     * calculation then takes the portrait branch.
     */
    private boolean isPortrait(){
        try {
            return BasicConfig.getInstance().getAppContext().getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT;
        } catch (Exception e) {
            MLog.errorWithThrowableTag(TAG, "isPortrait: see error below", e);
        }

        return true;
    }

    private StickerPositionManager() {

    }


    /**
     * The instance is created when Holder is first loaded, that is on the first getInstance call.
     */
    private static class Holder {
        public static final StickerPositionManager INSTANCE = new StickerPositionManager();

        public static StickerPositionManager getInstance() {
            return INSTANCE;
        }

    }

    public static StickerPositionManager getInstance() {
        return Holder.getInstance();
    }


    /**
     * 计算贴字位置
     *
     * @param pos 位置信息
     */
    public void calculatePosition(StickerPosInfo pos, List<VideoLayoutInfo> layoutInfos, int textType) {
        Pair<Integer, Integer> captureSize = sanitizeCaptureSize(pos.getCaptureW(), pos.getCaptureH());
        int captureW = captureSize.first;
        int captureH = captureSize.second;

        final MediaVideoViewSite currentPreviewVideoSite;
        // While the live core reports a connection the anchor preview site supplies the video
        // size, otherwise the first video view frame does.
        if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
            currentPreviewVideoSite = MediaVideoViewSiteCompat.getInstance().getAnchorPreviewSite();
        } else {
            currentPreviewVideoSite = MediaVideoViewSiteCompat.getInstance().getFirstVideoViewFrame();
        }
        // A non-positive height returns without changing pos, so whatever values it already held
        // stay.
        if (currentPreviewVideoSite.mVideoHeight <= 0) {
            MLog.errorWithObject(TAG, "calculatePosition failed, invalid video size info: %s", currentPreviewVideoSite);
            return;
        }

        Pair<Integer, Integer> videoSize = sanitizeCaptureSize(currentPreviewVideoSite.mVideoWidth, currentPreviewVideoSite.mVideoHeight);
        int videoW = videoSize.first;
        int videoH = videoSize.second;
        innerCalculatePosition(pos, captureW, captureH, videoW, videoH, layoutInfos, textType);
    }


    /**
     * 以布局的视角计算贴字位置
     */
    public void calculatePositionFromLayouts(StickerPosInfo pos, List<VideoLayoutInfo> layoutInfos, int textType) {
        Pair<Integer, Integer> captureSize = sanitizeCaptureSize(pos.getCaptureW(), pos.getCaptureH());
        int captureW = Optional.of(captureSize.first).orElse(544);
        int captureH = Optional.of(captureSize.second).orElse(960);

        // mixW adds every layout's width while mixH keeps the first non-zero height; two 272x480
        // layouts give 544x480.
        int mixW = 0;
        int mixH = 0;
        for (VideoLayoutInfo layoutInfo : layoutInfos) {
            mixW += layoutInfo.width;
            if (mixH == 0) {
                mixH += layoutInfo.height;
            }
        }
        // A zero total falls back to 544x960 so the ratio below never divides by zero.
        if (mixW == 0 || mixH == 0) {
            MLog.errorWithObject(TAG, "invalid mixW %d or mixH %d", mixW, mixH);
            mixW = 544;
            mixH = 960;
        }
        boolean hasTwoLayout = FP.sizeOf(layoutInfos) == 2;
        // With two layouts the ratio is halved to describe one layout: 544/480 = 1.133 becomes
        // 0.567.
        float mwh = mixW * 1.0f / mixH;
        if (hasTwoLayout) {
            mwh /= 2;
        }
        int videoW = ScreenUtils.getScreenWidth();
        int videoH = ScreenUtils.getScreenHeight();
        // Portrait: the width comes from the screen and is halved for two layouts, then the height
        // follows the ratio. Example: screen width 1080 gives 540, and 540/0.567 gives 952.
        // Landscape: the width is screen height times the unhalved mix ratio, then halved for two
        // layouts.
        if (isPortrait()) {
            if (hasTwoLayout) {
                videoW /= 2;
            }
            videoH = (int) (videoW / mwh);
        } else {
            // Example: screen height 1080 times 1.133 gives 1224, and two layouts halve it to 612.
            videoW = (int) (videoH * (mixW * 1.0f / mixH));
            videoW = hasTwoLayout ? videoW / 2 : videoW;
        }
        innerCalculatePosition(pos, captureW, captureH, videoW, videoH, layoutInfos, textType);
    }

    /**
     * 贴字位置计算
     */
    private void innerCalculatePosition(StickerPosInfo pos, int captureW, int captureH, int videoW, int videoH,
                                        List<VideoLayoutInfo> layoutInfos, int textType) {
        MLog.infoTagged(TAG, "innerCalculatePos, captureW: %d, captureH: %d, videoW: %d, videoH: %d," +
                "pos: %s, layoutInfos: %s, textType: %d", captureW, captureH, videoW, videoH, pos,
                layoutInfos, textType);
        // Comparing height/width ratios picks the axis to fill. Capture 544x960 gives 1.765; a
        // 540x952 video gives 1.763, so the width is filled with scale 540/544 = 0.993. A 540x1000
        // video gives 1.852, so the height is filled with scale 1000/960 = 1.042, the stretched
        // width is 1000/1.765 = 566.6 and gap = (566.6 - 540)/2 = 13.3, the amount cut off on each
        // side.
        float captureHWRatio = captureH * 1.0f / captureW;
        float videoHWRatio = videoH * 1.0f / videoW;
        float videoOriW = videoW;  //视频宽度，填充高时更新为拉伸后的宽度
        float scale = 0;
        float gap = 0;
        if (videoHWRatio >= captureHWRatio) {
            //视频填充高 避免黑边
            scale = videoH * 1.0f / captureH;
            float videoW2 = videoH / captureHWRatio; // 视频拉伸到指定高度的宽度
            gap = (videoW2 - videoOriW) / 2f;
            videoOriW = videoW2;
        } else {
            //视频填充宽 避免黑边
            scale = videoW * 1.0f / captureW;
        }

        pos.scale = 1.0f;//固定赋值
        //左->右 x坐标值、y坐标值视图变化
        pos.marginLef = (int) (pos.getX() * videoOriW - gap);
        pos.marginTop = (int) (pos.getY() * videoH);
        //左->右 宽度、高度动态尺寸变化
        pos.displayWidth = (int) (pos.getW() * captureW * scale);
        pos.displayHeight = (int) (pos.getH() * captureH * scale);
        //动态刷新
        pos.videoW = videoW;
        pos.videoH = videoH;
        boolean hasTwoLayout = FP.sizeOf(layoutInfos) == 2;
        // Only text type 1 is pulled back inside the left video by fixMarginLeft.
        if(textType == 1) {
            fixMarginLeft(pos, videoW, hasTwoLayout);
        }
        // Mic 1 text is clamped to a non-negative margin and moved into the right half: margin 100
        // with videoW 540 becomes 640.
        if (pos.micNo == 1) {
            if (pos.marginLef < 0) {
                pos.marginLef = 0;
            }
            pos.marginLef += videoW;

        }


        MLog.info(TAG, "calculatePosition called with: " +
                "  scale =" + scale + "  captureRatio =" + captureHWRatio + "  videoOriW =" + videoOriW + "  gap =" + gap
                + "  pos = [" + pos + "]");
    }

    public RelativeLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    /**
     * For two layouts and mic 0, pulls the sticker left so its right edge stays within videoW:
     * margin 500 and width 100 with videoW 540 become 440. A negative result is kept as it is.
     */
    private void fixMarginLeft(StickerPosInfo pos, int videoW, boolean hasTwoLayout) {

        //两路流&主播贴字 需要居左
        if (hasTwoLayout && pos.micNo == 0) {
            int marginLeftBefore = pos.marginLef;

            int fileW = pos.displayWidth;
            if (marginLeftBefore + fileW > videoW) {
                pos.marginLef = videoW - fileW;
                MLog.infoTagged(TAG, "fix margin left from %d to %d", marginLeftBefore, pos.marginLef);
            }
        }

    }

    /**
     * 校验w,h,兼容采集图片的width和height为0的情况
     */
    private Pair<Integer, Integer> sanitizeCaptureSize(int w, int h) {
        // Only exact zeros count: if either side is zero both become 544x960, and negative values
        // pass through unchanged.
        if (w == 0 || h == 0) {
            final int legalW = 544;
            final int legalH = 960;
            MLog.errorWithObject(TAG, "illegal w or h, w: %d, h: %d", w, h);
            w = legalW;
            h = legalH;

        }
        return new Pair<>(w, h);
    }

    public void setLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        MLog.info(TAG, "updateReplayLayout() called with: layoutParams = [" + layoutParams + "]");
        this.layoutParams = layoutParams;
    }
}
