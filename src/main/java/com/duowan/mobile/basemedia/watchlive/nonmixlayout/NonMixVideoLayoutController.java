/*
 * Lays out at most two audience video views when streams are not mixed, placing each one from the
 * VideoSizeInfo reported for mic 0 or mic 1. A size report, a drop in stream count, a parent
 * resize that passes the rotation checks and switchOrientation all end in reset. reset drops the
 * info for any mic without a stream uid and fills parent size, count and orientation into the
 * rest. It then asks the first accepting parser for a rect and a view site, applies the rect as
 * margins and size, and publishes the sites to MediaVideoViewSiteCompat. The constructor registers
 * the size listener, the layout listener, the event binding and the layout controller, and release
 * removes the listeners, clears the shared parser and site state and unbinds events.
 */
package com.duowan.mobile.basemedia.watchlive.nonmixlayout;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.basemedia.api.video.VideoLayoutApi;
import com.duowan.mobile.basemedia.utils.ScreenSizeUtils;
import com.duowan.mobile.basemedia.watchlive.MediaVideoViewSiteCompat;
import com.duowan.mobile.basemedia.watchlive.VideoLayoutParserHolder;
import com.duowan.mobile.basemedia.watchlive.mixlayout.IVideoLayoutController;
import com.duowan.mobile.basemedia.watchlive.mixlayout.MixVideoLayoutController;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip.OnPipShowListener;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip.OnSimpleEnableListener;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.api.layout.videosize.AudienceVideoSizeChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoRect;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize.VideoSizeChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.SizeUtils;
import com.yy.mobile.util.exception.ExceptionUtil;
import com.yy.mobile.util.log.MLog;

import java.util.List;

import tv.athena.util.FP;

/**
 * 不混流时的视频排版
 * 最多只有两个人上麦
 */
public class NonMixVideoLayoutController extends EmptyEventCompat implements VideoSizeChangeListener, IVideoLayoutController {

    public static final String TAG = "NonMixVideoLayoutController";

    /**
     * View for mic 0. Its parent is the layout container whose size drives layout, and its context
     * is used for every size lookup.
     */
    public AudienceVideoView firstVideoView;

    /**
     * Latest size info for mic 0. It stays null until one is reported, and refreshVideoSizeInfo
     * sets it back to null when there is no first-stream uid.
     */
    public VideoSizeInfo firstVideoSizeInfo;

    public AudienceVideoView secondVideoView;

    /**
     * Latest size info for mic 1, cleared the same way when there is no second-stream uid.
     */
    public VideoSizeInfo secondVideoSizeInfo;

    public Context context;

    /**
     * Last known parent size in px. Both stay 0 until the posted updateParentSize runs, and while
     * either is 0 updateVideoSizeInfo falls back to the activity content size.
     */
    public int parentHeight = 0;

    public int parentWidth = 0;

    /**
     * Stream count last seen, compared with each incoming event to tell whether a stream has left.
     */
    public int videoStreamCount;

    /**
     * A Configuration.ORIENTATION_* value, copied into each size info as verticalOrientation.
     */
    public int orientation;

    /**
     * Tried in list order; the first parser whose accepts returns true lays out the view.
     */
    public List<AbsVideoLayoutParser> layoutParsers;

    /**
     * Created on the first onEventBind and kept so that unbind reaches the same binder.
     */
    public EventBinder eventBinder;

    /**
     * Parent of firstVideoView at construction, kept so release removes the listener from the same
     * group it was added to.
     */
    private ViewGroup layoutParent;

    private View.OnLayoutChangeListener layoutChangeListener;

    /**
     * firstVideoView must be non-null and already attached, because its context and parent are
     * read right away.
     */
    public NonMixVideoLayoutController(int currentOrientation, AudienceVideoView firstVideoView, AudienceVideoView secondVideoView,
            List<AbsVideoLayoutParser> layoutParsers) {
        MLog.info(TAG, "NonMixVideoLayoutController constructor called with: currentOrientation = [" + currentOrientation + "]");
        this.orientation = currentOrientation;
        this.videoStreamCount = VideoStreamCompat.getInstance().getVideoStreamListSize();
        this.firstVideoView = firstVideoView;
        this.secondVideoView = secondVideoView;
        this.context = firstVideoView.getContext();
        this.layoutParsers = layoutParsers;
        // Result is discarded; the same value is read again inside the layout listener.
        ScreenSizeUtils.getCachedHeightDiff(context);

        // Posted so the parent size is read after pending layout work rather than during
        // construction, when it may still be 0.
        firstVideoView.post(new Runnable() {
            @Override
            public void run() {
                updateParentSize();
            }
        });

        AudienceVideoSizeChangeEventHandler.getInstance().addVideoSizeChangeListener(this);

        layoutParent = (ViewGroup) firstVideoView.getParent();
        layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                    int oldBottom) {
                ViewGroup parent = (ViewGroup) getFirstVideoView().getParent();
                if (getFirstVideoView() == null || parent == null || getContext() == null || getContext().getResources() == null) {
                    return;
                }
                int parentHeight = parent.getHeight();
                int parentWidth = parent.getWidth();

                if (parentHeight == getParentHeight() && parentWidth == getParentWidth()) {  // 不需要重置
                    return;
                }

                int currentOrientation = ScreenSizeUtils.getCurrentOrientation(getContext(), parentHeight, parentWidth);

                // Old width is compared with new height, and old height with new width. Both
                // deltas are small when the parent has swapped its axes, as on rotation.
                int delta1 = Math.abs(parentHeight - getParentWidth());
                int delta2 = Math.abs(parentWidth - getParentHeight());
                int statusBarHeight = ScreenUtil.getStatusBarHeight();
                int heightDiff = ScreenSizeUtils.getCachedHeightDiff(getContext());
                // For example, a 72 px status bar, a 100 px height diff and 5dp = 15 px give a
                // threshold of 187 px.
                int threshold = statusBarHeight + heightDiff + SizeUtils.dipToPx(5);
                // The second test is passed heightDiff as its threshold, not the combined
                // threshold computed above.
                if (shouldUpdateLayout(parentHeight, parentWidth, delta1, delta2, threshold) || isDeltaWithinThreshold(v.getContext(), parentHeight, parentWidth, heightDiff)){
                    MLog.debug(TAG, "parentHeight = %d, parentWidth = %d, orientation = %d, delta1 = %d, delta2 = %d, threshold = %d", parentHeight, parentWidth, currentOrientation, delta1, delta2, threshold);
                    // 父布局尺寸发生变化，重新排版
                    setParentHeight(parentHeight);
                    setParentWidth(parentWidth);
                    setOrientation(currentOrientation);
                    reset();
                }
            }
        };
        layoutParent.addOnLayoutChangeListener(layoutChangeListener);

        onEventBind();

        VideoLayoutApi.getInstance().setLayoutController(this);
    }

    /**
     * Only portrait and landscape are accepted. Any other value goes to throwOrWriteLog, and if
     * that returns, switchOrientation still applies the value.
     */
    private void checkOrientation(int orientation) {
        if (orientation != Configuration.ORIENTATION_PORTRAIT && orientation != Configuration.ORIENTATION_LANDSCAPE) {
            ExceptionUtil.throwOrWriteLog(TAG, "invalid orientation: " + orientation);
        }
    }

    /**
     * Leaves the stored size unchanged when the view has no parent.
     */
    private void updateParentSize() {
        if (firstVideoView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) firstVideoView.getParent();
        if (parent != null) {
            parentHeight = parent.getHeight();
            parentWidth = parent.getWidth();
        }
    }


    private void setParentHeight(int parentHeight) {
        this.parentHeight = parentHeight;
    }

    private void setParentWidth(int parentWidth) {
        this.parentWidth = parentWidth;
    }

    private void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    private int getParentHeight() {
        return parentHeight;
    }

    private int getParentWidth() {
        return parentWidth;
    }

    private int getOrientation() {
        return orientation;
    }

    private Context getContext() {
        return context;
    }

    private AudienceVideoView getFirstVideoView() {
        return firstVideoView;
    }

    private VideoSizeInfo getFirstVideoSizeInfo() {
        return firstVideoSizeInfo;
    }

    private VideoSizeInfo getSecondVideoSizeInfo() {
        return secondVideoSizeInfo;
    }

    /**
     * Both sides must have changed and the axes must have nearly swapped. For example, 1080x2340
     * becoming 2340x1008 gives delta1 = 72 and delta2 = 0, both under 187, so a relayout follows.
     */
    private boolean shouldUpdateLayout(int parentHeight, int parentWidth, int delta1, int delta2, int threshold) {
        return parentHeight != this.parentHeight && parentWidth != this.parentWidth && delta1 < threshold && delta2 < threshold;
    }

    /**
     * Landscape with the height unchanged: the width change must fall in the range from threshold
     * minus 5dp up to, but not including, threshold plus 5dp. With a threshold of 100 and 5dp = 15
     * px, changes of 85 to 114 px qualify.
     */
    private boolean isDeltaWithinThreshold(Context context, int parentHeight, int parentWidth, int threshold) {
        return parentWidth > parentHeight && parentHeight == this.parentHeight
                && Math.abs(parentWidth - this.parentWidth) >= threshold - SizeUtils.dipToPx(5)
                && Math.abs(parentWidth - this.parentWidth) < threshold + SizeUtils.dipToPx(5);
    }

    /**
     * Stores the info under its mic slot with the current orientation and parent size, then lays
     * out both views again.
     */
    @Override
    public void onVideoSizeChanged(VideoSizeInfo videoSizeInfo) {
        MLog.info(TAG, "onVideoSizeChanged called with: info = [" + videoSizeInfo + "]");
        updateVideoSizeInfo(videoSizeInfo, orientation);
        reset();
    }

    /**
     * Only a decrease triggers reset; an increase just records the new count.
     */
    public void onVideoStreamListSizeChange(VideoStreamListSizeChangeEvent event) {
        boolean isStreamRemove = false;
        if (event.videoStreamListSize < videoStreamCount) { // 上麦人数少了
            isStreamRemove = true;
        }
        videoStreamCount = event.videoStreamListSize;
        MLog.debug(TAG, "onVideoStreamCountChange called with: event = [" + event + "], isStreamRemove: %b", isStreamRemove);
        if (isStreamRemove) {
            reset();
        }
    }

    /**
     * Fills in the given info in place. A mic number other than 0 or 1 is logged and not stored,
     * but the info is still filled in. The orientation argument also overwrites the field.
     */
    private void updateVideoSizeInfo(VideoSizeInfo videoSizeInfo, int orientation) {
        if (videoSizeInfo == null) {
            return;
        }
        if (videoSizeInfo.micNo == 0) {
            firstVideoSizeInfo = videoSizeInfo;
        } else if (videoSizeInfo.micNo == 1) {
            secondVideoSizeInfo = videoSizeInfo;
        } else {
            MLog.info(TAG, "updateVideoSizeInfo, illegal mic no, videoSizeInfo: %s", videoSizeInfo);
        }
        MLog.debug(TAG, "updateVideoSizeInfo called before: %s, orientation: %d", videoSizeInfo, orientation);
        this.orientation = orientation;
        // Count comes from the live stream list, not from videoStreamCount.
        videoSizeInfo.videoCount = VideoStreamCompat.getInstance().getVideoStreamListSize();
        videoSizeInfo.verticalOrientation = (orientation == Configuration.ORIENTATION_PORTRAIT);
        // Parent size is used only when both sides are known.
        if (parentHeight != 0 && parentWidth != 0) {
            videoSizeInfo.parentHeight = parentHeight;
            videoSizeInfo.parentWidth = parentWidth;
        } else {
            // 还没有显示，无法取得parent的size
            videoSizeInfo.parentHeight = ScreenSizeUtils.getActivityContentHeight(context);
            videoSizeInfo.parentWidth = ScreenSizeUtils.getActivityContentWidth(context);
        }
        MLog.debug(TAG, "updateVideoSizeInfo called after: %s", videoSizeInfo);
    }

    /**
     * 刷新布局
     */
    @Override
    public void reset() {
        MLog.debug(TAG, "refreshLayout called, first mic video size: %s, second mic video size: %s", firstVideoSizeInfo, secondVideoSizeInfo);
        refreshVideoSizeInfo();
        updateVideoStreamCount();
        LayoutInfo firstLayoutInfo = buildLayoutInfo(firstVideoSizeInfo);
        LayoutInfo secondLayoutInfo = buildLayoutInfo(secondVideoSizeInfo);

        innerUpdateLayoutParams(firstLayoutInfo.videoRect, firstVideoView);
        innerUpdateLayoutParams(secondLayoutInfo.videoRect, secondVideoView);

        updateVideoViewSite(firstLayoutInfo, secondLayoutInfo);
    }

    @Override
    public void showPip(RectF rectF, boolean isV1VideoMax) {
        // NOT SUPPORT
    }

    /**
     * 横竖屏切换
     */
    public void switchOrientation(final int orientation) {
        MLog.info(TAG, "switchOrientation called with: orientation = [" + orientation + "]");
        firstVideoView.post(new Runnable() {
            @Override
            public void run() {
                updateParentSize();
                checkOrientation(orientation);
                setOrientation(orientation);
                updateVideoSizeInfo(getFirstVideoSizeInfo(), getOrientation());
                updateVideoSizeInfo(getSecondVideoSizeInfo(), getOrientation());
                reset();
            }
        });
    }

    @Override
    public void addPipShowListener(OnPipShowListener listener) {
        // NOT SUPPORT
    }

    @Override
    public boolean isShowPip() {
        // NOT SUPPORT
        return false;
    }

    @Override
    public void removeSimpleEnableListener(OnSimpleEnableListener listener) {
        // NOT SUPPORT
    }

    @Override
    public void addSimpleEnableListener(OnSimpleEnableListener listener) {
        // NOT SUPPORT
    }

    @Override
    public void enableMediaExtraInfoCallBack(boolean enabled) {
        // NOT SUPPORT
    }

    @Override
    public void setPipEnabled(boolean enabled) {
        // NOT SUPPORT
    }

    @Override
    public void setLayoutEnabled(boolean isAvailable) {
        // NOT SUPPORT
    }

    @Override
    public void setRect(RectF rectF) {
        // NOT SUPPORT
    }

    @Override
    public void setRectAndAnimate(RectF rectF, boolean animate, boolean useOldRender) {
        // NOT SUPPORT
    }

    @Override
    public VideoSizeInfo getVideoSizeInfo() {
        // NOT SUPPORT
        return null;
    }

    /**
     * Leaves the views' layout params as they were. The shared parser holder and view-site state
     * are cleared for the next controller.
     */
    public void release() {
        VideoLayoutApi.getInstance().setMixVideoLayoutController((MixVideoLayoutController) null);
        AudienceVideoSizeChangeEventHandler.getInstance().removeVideoSizeChangeListener(this);
        layoutParent.removeOnLayoutChangeListener(layoutChangeListener);

        VideoLayoutParserHolder.getInstance().setVideoLayoutParser(null);

        MediaVideoViewSiteCompat.getInstance().reset();

        onEventUnBind();
    }

    /**
     * Reuses a single binder, whose compare-and-set makes any later bind a no-op.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new NonMixVideoLayoutController$$EventBinder();
        }

        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    /**
     * A null site leaves the frame already published for that slot in place.
     */
    private void updateVideoViewSite(LayoutInfo first, LayoutInfo second) {
        MLog.info(TAG, "updateVideoViewSite called with: firstLayout = [" + first + "], secondLayout = [" + second + "]");
        MediaVideoViewSite firstSite = first.viewSite;
        MediaVideoViewSite secondSite = second.viewSite;
        if (firstSite != null) {
            MediaVideoViewSiteCompat.getInstance().setFirstVideoViewFrame(firstSite);
        }
        if (secondSite != null) {
            MediaVideoViewSiteCompat.getInstance().setAuxiliaryVideoViewFrame(secondSite);
        }
    }

    /**
     * A uid of 0 or less means that slot has no stream, so its info is dropped and buildLayoutInfo
     * returns an empty layout for it.
     */
    private void refreshVideoSizeInfo() {
        long firstMicUid = VideoStreamCompat.getInstance().getFirstVideoStreamUid();
        long secondMicUid = VideoStreamCompat.getInstance().getSecondVideoStreamUid();
        MLog.debug(TAG, "refreshVideoSizeInfo called, firstMicUid: %d, secondMicUid: %d", firstMicUid, secondMicUid);
        if (firstMicUid <= 0) {
            firstVideoSizeInfo = null;
        }
        if (secondMicUid <= 0) {
            secondVideoSizeInfo = null;
        }

        updateVideoSizeInfo(firstVideoSizeInfo, orientation);
        updateVideoSizeInfo(secondVideoSizeInfo, orientation);
    }

    /**
     * Writes the current stream list size into each non-null info.
     */
    private void updateVideoStreamCount() {
        int videoStreamListSize = VideoStreamCompat.getInstance().getVideoStreamListSize();
        if (firstVideoSizeInfo != null) {
            firstVideoSizeInfo.videoCount = videoStreamListSize;
        }
        if (secondVideoSizeInfo != null) {
            secondVideoSizeInfo.videoCount = videoStreamListSize;
        }
    }

    /**
     * Only the first returned site is used, tagged with the info's client type. Each call with a
     * non-null info overwrites the shared parser holder, with null when no parser accepts. After
     * reset, the holder therefore holds the parser for the last non-null info.
     */
    private LayoutInfo buildLayoutInfo(VideoSizeInfo videoSizeInfo) {
        LayoutInfo layoutInfo = new LayoutInfo();
        if (videoSizeInfo == null) {
            return layoutInfo;
        }

        AbsVideoLayoutParser parserAccepted = null;
        for (AbsVideoLayoutParser parser : layoutParsers) {
            if (parser.accepts(videoSizeInfo)) {
                parserAccepted = parser;
                break;
            }
        }

        if (parserAccepted != null) {
            MLog.debug(TAG, "findParser success, parser: ======%s======, info = [" + videoSizeInfo + "]", parserAccepted.getName());
            VideoRect videoRect = parserAccepted.getVideoRect(context, videoSizeInfo);
            List<MediaVideoViewSite> videoSites = parserAccepted.getVideoSites(context, videoSizeInfo);
            layoutInfo.videoRect = videoRect;
            if (FP.size(videoSites) > 0) {
                layoutInfo.viewSite = videoSites.get(0);
                layoutInfo.viewSite.clientTye = videoSizeInfo.clientType;
            } else {
                layoutInfo.viewSite = null;
            }
        } else {
            MLog.info(TAG, "=Bug=findParser, parser not found, video layout might not display right!!!!, sizeInfo: %s", videoSizeInfo);
        }

        VideoLayoutParserHolder.getInstance().setVideoLayoutParser(parserAccepted);
        return layoutInfo;
    }

    /**
     * Left and top become margins, so the rect places the view only inside a parent that honours
     * MarginLayoutParams. Params of any other type are wrapped in new MarginLayoutParams built
     * from them. The view is also made visible.
     */
    private void innerUpdateLayoutParams(VideoRect videoViewLayoutParams, AudienceVideoView videoView) {
        if (videoViewLayoutParams == null) {
            return;
        }
        ViewGroup.LayoutParams originalLayoutParams = videoView.getLayoutParams();
        ViewGroup.MarginLayoutParams newLayoutParams = originalLayoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) originalLayoutParams : new ViewGroup.MarginLayoutParams(originalLayoutParams);
        newLayoutParams.leftMargin = videoViewLayoutParams.left;
        newLayoutParams.topMargin = videoViewLayoutParams.top;
        newLayoutParams.width = videoViewLayoutParams.width;
        newLayoutParams.height = videoViewLayoutParams.height;

        videoView.setVisibility(View.VISIBLE);
        videoView.setLayoutParams(newLayoutParams);
        videoView.setScaleMode(videoViewLayoutParams.videoScaleMode);
        MLog.info(TAG, "innerUpdateLayoutParams called with: videoViewLayoutParams = [" + videoViewLayoutParams + "]");
    }


    /**
     * Result of one buildLayoutInfo call; both fields stay null when there is no info or no
     * accepting parser.
     */
    private static class LayoutInfo {

        public VideoRect videoRect;

        public MediaVideoViewSite viewSite;

        @Override
        public String toString() {
            return "LayoutInfo{" +
                    "videoRect=" + videoRect +
                    ", viewSite=" + viewSite +
                    '}';
        }
    }
}
