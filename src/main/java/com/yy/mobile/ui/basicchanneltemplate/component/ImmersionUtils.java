/*
 * Static helpers that move a view's top margin below the status bar or back, plus checks that
 * decide whether the first video is shown in full style. Margins are converted with
 * SizeUtils.dp2px, and the status bar height is added only when ImmersionBar supports the
 * requested ImmersionType.
 */
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.yy.immersion.ImmersionBar;
import com.yy.immersion.ImmersionType;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.api.layout.videosize.AudienceVideoSizeChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.videolayout.videosize.VideoSizeDataHolder;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.mobilelive.MobileLiveType;

import tv.athena.util.common.SizeUtils;

public class ImmersionUtils {


    public static final String TAG = "ImmersionUtils";


    /**
     * Sets the top margin to status bar height plus i dp when immersion is supported for
     * isSupport, otherwise to i dp. Only RelativeLayout and FrameLayout params are changed, and
     * setLayoutParams is called so the new margin is applied. The shorter overloads default i to 0
     * and the type to ImmersionType.ALL.
     */
    public static void supportImmersion(ViewGroup viewGroup, int i, String className, ImmersionType isSupport){
        final boolean release = ImmersionBar.isSupportImmersion(isSupport);
        MLog.info(TAG, "[abc][沉浸式]["+className+"] 页面="+isSupport+",是否支持="+release);
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            if (release) {
                ((RelativeLayout.LayoutParams) layoutParams).topMargin = ScreenUtil.getStatusBarHeight() + SizeUtils.dp2px(i);
            }else{
                ((RelativeLayout.LayoutParams) layoutParams).topMargin = SizeUtils.dp2px(i);
            }
            viewGroup.setLayoutParams(layoutParams);
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            if (release){
                ((FrameLayout.LayoutParams) layoutParams).topMargin = ScreenUtil.getStatusBarHeight() + SizeUtils.dp2px(i);
            }else{
                ((FrameLayout.LayoutParams) layoutParams).topMargin =  SizeUtils.dp2px(i);
            }
            viewGroup.setLayoutParams(layoutParams);
        }
    }

    public static void supportImmersion(ViewGroup viewGroup, String className) {
        supportImmersion(viewGroup,0,className);
    }
    public static void supportImmersion(ViewGroup viewGroup, String className,ImmersionType isSupport){
        supportImmersion(viewGroup,0,className,isSupport);
    }
    public static void supportImmersion(ViewGroup viewGroup,int i, String className){
        supportImmersion(viewGroup,i,className, ImmersionType.ALL);
    }

    /**
     * True only when the mobile-live core exists and its live type is MOBILE_LIVE_TYPE_LIAN_MAI; a
     * missing core gives false.
     */
    public static boolean isMeSecondMic() {
        IMobileLiveCore core = CoreFactory.getCore(IMobileLiveCore.class);
        boolean isLianMai = false;
        if (core != null) {
            isLianMai =  core.getLiveType() == MobileLiveType.MOBILE_LIVE_TYPE_LIAN_MAI;
        }
        MLog.infoTagged(TAG, "isMeSecondMic: %b", isLianMai);
        return isLianMai;
    }

    public static void resetImmersion(ViewGroup viewGroup, String className){
        resetImmersion(viewGroup,0,className);
    }
    public static void resetImmersion(ViewGroup viewGroup, String className, ImmersionType isSupport){
        resetImmersion(viewGroup,0,className);
    }
    /**
     * Sets the top margin back to i dp with no status bar offset; the overload that takes an
     * ImmersionType does not use it and passes 0.
     */
    public static void resetImmersion(ViewGroup viewGroup, int i, String className){
        MLog.info(TAG, "[abc][恢复沉浸式]["+className+"]");
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).topMargin = SizeUtils.dp2px(i);
            viewGroup.setLayoutParams(layoutParams);
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).topMargin = SizeUtils.dp2px(i);
            viewGroup.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns false when the first stream uid has no size entry, when there is more than one video
     * stream, or when isMeSecondMic() is true. Otherwise the result is height > width, e.g.
     * 1080x1920 gives true and 1920x1080 gives false. Unlike Component.isFullStyle, the
     * multi-stream test uses the stream count rather than getLianMaiType().
     */
    public static boolean isFullStyle() {
        VideoSizeDataHolder holder = AudienceVideoSizeChangeEventHandler.getInstance().getVideoSizeDataHolder();
        long info = VideoStreamCompat.getInstance().getFirstVideoStreamUid();
        VideoSizeInfo sizeInfo = holder.getSizeMap().get(info);
        int videoStreamListSize = VideoStreamCompat.getInstance().getVideoStreamListSize();

        if (sizeInfo != null) {
            if (videoStreamListSize > 1 || isMeSecondMic()) {
                MLog.info(TAG, "连麦=" + videoStreamListSize);
                return false;
            } else {
                MLog.info(TAG, "单麦=" + sizeInfo.toString());
                return sizeInfo.height > sizeInfo.width;
            }
        }
        return false;
    }
}
