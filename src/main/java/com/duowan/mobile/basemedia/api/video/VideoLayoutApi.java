/*
 * Singleton front over one registered IVideoLayoutController, used to refresh the video layout,
 * manage the picture-in-picture rect and listeners, and keep settings such as top margin and
 * extend data. Every controller call is skipped while no controller is set, so setLayoutController
 * or setMixVideoLayoutController must come first. The default PiP choice is computed once in the
 * constructor from a stored preference and an A/B test, then persisted by setDefaultShowPip.
 */
package com.duowan.mobile.basemedia.api.video;

import android.graphics.RectF;

import com.duowan.mobile.basemedia.utils.FoldDeviceUtils;
import com.duowan.mobile.basemedia.watchlive.mixlayout.IVideoLayoutController;
import com.duowan.mobile.basemedia.watchlive.mixlayout.MixVideoLayoutController;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip.OnPipShowListener;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip.OnSimpleEnableListener;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip.PipRecordAbTest;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip.PipShowApi;
import com.duowan.mobile.main.kinds.Kinds;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class VideoLayoutApi {

    public static final String TAG = "VideoLayoutApi";

    private static class Holder {
        public static final VideoLayoutApi INSTANCE = new VideoLayoutApi();

        public static VideoLayoutApi getInstance() {
            return INSTANCE;
        }
    }

    public static VideoLayoutApi getInstance() {
        return Holder.getInstance();
    }

    /**
     * Merged into by refreshLayoutWithExtend and never cleared here, so keys persist and later
     * values overwrite earlier ones; getExtend returns this same map.
     */
    public Map<String, String> extend = new HashMap<>();
    public int topMargin = 0;// 视频展示区域顶部margin
    /**
     * Last rect passed to showPip or updatePip while a controller was set; null after hidePip.
     */
    public RectF pipRect = null;

    public IVideoLayoutController layoutController;

    public boolean userCardClickEnabled = false;

    /**
     * Read through isDefaultShowPip, which forces false on fold devices.
     */
    public boolean defaultShowPip = false;

    private VideoLayoutApi() {
        String pipEnabled =
                CommonPref.getInstance().getString("pip_cache_key", "");
        // True if the stored value is "1", or if nothing is stored and the PipRecordAbTest
        // experiment is enabled; a stored "0" gives false even with the experiment on.
        defaultShowPip = (Kinds.of(PipRecordAbTest.class).isEnabled() && (pipEnabled == null || FP.empty(pipEnabled)))
                || FP.equalsNullSafe(pipEnabled, "1");
    }

    public RectF getPipRect() {
        return pipRect;
    }

    public void applyPipFlag(boolean needPip) {
        if(layoutController!=null){
            layoutController.setPipEnabled(needPip);
        }
    }

    /**
     * 刷新布局
     * 等于refreshLayoutWithExtend(null)
     */
    public void refreshLayout() {
        refreshLayoutWithExtend(null);
    }

    /**
     * Forwards to the controller's addSimpleEnableListener, exactly as addSimpleEnableListener
     * below does.
     */
    public void setSimpleEnableListener(OnSimpleEnableListener simpleEnableListener) {
        if (layoutController != null) {
            layoutController.addSimpleEnableListener(simpleEnableListener);
        }
    }

    public void setDefaultShowPip(boolean defaultShowPip) {
        this.defaultShowPip = defaultShowPip;

        // The constructor reads this back on the next process start as an explicit choice that
        // overrides the A/B test.
        if (defaultShowPip) {
            CommonPref.getInstance().putString("pip_cache_key", "1");
        } else {
            CommonPref.getInstance().putString("pip_cache_key", "0");
        }
    }

    /**
     * 刷新画面并带入extend数据
     * 原有的extend会保留
     * @param extend 画面延展数据
     */
    public void refreshLayoutWithExtend(Map<String, String> extend) {

        if (layoutController != null) {
            // A null extend still leads to a reset, which is how refreshLayout works.
            if (extend != null) {
                this.extend.putAll(extend);
            }
            MLog.info(TAG, "refreshLayout called, extend: %s, mExtend: %s", extend, this.extend);
            // extend is merged before reset, so the map already holds the new values when the
            // controller resets.
            layoutController.reset();
        } else {
            MLog.error(TAG, "refreshLayout failed，mLayoutController is null");
        }
    }

    public Map<String, String> getExtend() {
        return extend;
    }

    /*
    不立即刷新
     */
    public void setVideoLayoutTopMarginNoRefresh(int topMargin) {
        MLog.info(TAG, "setVideoLayoutTopMarginNoRefresh called with: topMargin = [" + topMargin + "]");
        // Stored only; unlike setVideoLayoutTopMargin, no refresh is requested.
        this.topMargin = topMargin;
    }

    public void setVideoLayoutTopMargin(int topMargin) {
        MLog.info(TAG, "setVideoLayoutTopMargin called with: topMargin = [" + topMargin + "]");
        this.topMargin = topMargin;
        // The refresh happens only if a controller is set; otherwise the value is just stored.
        refreshLayout();
    }

    public int getTopMargin() {
        return topMargin;
    }

    @Nullable
    public VideoSizeInfo getVideoSizeInfo() {
        if (layoutController != null) {
            return layoutController.getVideoSizeInfo();
        } else {
            return null;
        }
    }

    /**
     * Same as setLayoutController: both go through applyLayoutController and replace any earlier
     * controller.
     */
    public void setMixVideoLayoutController(MixVideoLayoutController controller) {
        applyLayoutController(controller);
    }

    private void applyLayoutController(IVideoLayoutController layoutController) {
        MLog.info(TAG, "setLayoutController called with: layoutController = [" + layoutController + "]");
        this.layoutController = layoutController;
    }

    public void setLayoutController(IVideoLayoutController layoutController) {
        applyLayoutController(layoutController);
    }

    public void showPipRect(RectF pipRect) {
        // A null rect goes to updatePip without animation or force rather than to showPip; a
        // non-null rect is shown animated.
        if (pipRect == null) {
            updatePip(pipRect, false, false);
            return;
        }
        showPip(pipRect, true);
    }

    public void showPip(RectF pipRect, boolean animate) {
        if (layoutController != null) {
            layoutController.showPip(pipRect, animate);
            // Recorded only when a controller exists, so without one pipRect keeps its old value.
            this.pipRect = pipRect;
        }
    }

    public void updatePip(RectF pipRect, boolean animate, boolean force) {
        if (layoutController != null) {
            layoutController.setRectAndAnimate(pipRect, animate, force);
            this.pipRect = pipRect;
        }
    }

    public void hidePip() {
        // Hiding means updating to a null rect with animation and force both on.
        updatePip(null, true, true);
    }

    public void addPipShowListener(OnPipShowListener pipShowListener) {
        if (layoutController != null) {
            layoutController.addPipShowListener(pipShowListener);
        }
    }

    public void addSimpleEnableListener(OnSimpleEnableListener simpleEnableListener) {
        if (layoutController != null) {
            layoutController.addSimpleEnableListener(simpleEnableListener);
        }
    }

    public boolean isDefaultShowPip() {
        // Fold devices never get PiP by default, whatever the stored or A/B value.
        if (FoldDeviceUtils.INSTANCE.isFoldDevice()) return false;
        return defaultShowPip;
    }

    public boolean isShowPip2() {
        return layoutController != null && layoutController.isShowPip();
    }

    public boolean shouldShowPipUi() {
        MLog.info(TAG, "needShowPipUI isShowPip() " + isShowPip2() +
                " isDefaultShowPip" + " " + isDefaultShowPip() +
                " checkenable " + PipShowApi.INSTANCE.checkEnable(true));
        // True if the controller is showing PiP now, or if PiP is on by default and
        // checkEnable(true) passes; with no controller, default on and the check passing, the
        // result is true.
        return isShowPip2() || (isDefaultShowPip() && PipShowApi.INSTANCE.checkEnable(true));
    }

    /**
     * @param show 是否展示播放器画面
     */
    public void enableShowUserCardClickVideo(boolean show) {
        MLog.info(TAG, "enableShowUserCardClickVideo enable = " + show + ",mLayoutController=" + layoutController);
        if (layoutController != null) {
            // Only forwards to the controller; the userCardClickEnabled field is left unchanged.
            layoutController.setLayoutEnabled(show);
        }
    }

    public boolean isUserCardClickEnabled() {
        return userCardClickEnabled;
    }

    public void setUserCardClickEnabled(boolean userCardClickEnabled) {
        this.userCardClickEnabled = userCardClickEnabled;
    }
}
