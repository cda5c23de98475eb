/*
 * Declares the operations a picture-in-picture manager uses on the video layout: placing or
 * animating the small window's rect, switching layout, pip and media extra-info handling on or
 * off, registering listeners, querying state and resetting. Only the simple-enable listener has
 * both add and remove methods; pip-show listeners can only be added here.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout;

import android.graphics.RectF;

import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip.OnPipShowListener;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip.OnSimpleEnableListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;

import javax.annotation.Nullable;

/**
 * 对外提供给PIP管理的相关方法的抽象
 */
public interface IVideoLayoutController {
    void setRect(RectF realRect);

    void setRectAndAnimate(RectF realRect, boolean animate, boolean show);

    //小窗状态监听
    void addPipShowListener(OnPipShowListener pipShowListener);

    void addSimpleEnableListener(OnSimpleEnableListener onSimpleEnableListener);

    void removeSimpleEnableListener(OnSimpleEnableListener onSimpleEnableListener);

    void setLayoutEnabled(boolean isEnabled);

    //设置是否接收视频信息回调
    void enableMediaExtraInfoCallBack(boolean isEnabled);

    //设置是否支持画中画
    void setPipEnabled(boolean isPipEnabled);

    //返回当前是否显示画中画
    boolean isShowPip();

    /**
     * May return null, as the annotation states, so callers must check the result before use.
     */
    @Nullable
    VideoSizeInfo getVideoSizeInfo();

    //reset contorller
    void reset();

    //画中画开启
    void showPip(RectF realRect, boolean animate);
}
