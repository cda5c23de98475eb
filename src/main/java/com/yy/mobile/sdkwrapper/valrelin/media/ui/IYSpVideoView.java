/*
 * Contract for a video view that binds to streams by id and stream mode. It reports through
 * IPlayNotify and IVideoInfoCallbackWrapper. It also exposes display controls: size, orientation,
 * mirroring, visibility and scale mode, set either for the whole view or through an int argument
 * per call. Multi-view layouts arrive through setMultiViewParams, and screenshots come from the
 * whole view or per channel id. Lifecycle hooks are init, onResume, onPause, reset and release.
 */
package com.yy.mobile.sdkwrapper.valrelin.media.ui;

import android.graphics.Bitmap;

import com.yy.mobile.sdkwrapper.valrelin.utils.ConstantsWrapper;

public interface IYSpVideoView {
    void init();
    ConstantsWrapper.ViewTypeWrapper getViewType();
    void setStreamIds(long streamId,long subScribeCid);
    void setStreamParams(long streamId,long subScribeCid,int streamMode);
    void setVideoInfoCallback(IVideoInfoCallbackWrapper callback);
    void setMultiViewParams(YMultiVideoViewParamsWrapper params);
    void setPlayNotify(IPlayNotify notify);
    void setSize(int width, int height);
    void setOrientation(ConstantsWrapper.OrientationTypeWrapper type, int rotation, boolean mirrored);
    void unbindStream(long userId, long sid, int streamType);
    void setVisibility(int visibility);
    void setMirrored(boolean enable);
    void reset();
    boolean setScaleMode(ConstantsWrapper.ScaleMode mode);
    Bitmap getVideoScreenshot();
    void removeStream(long userId, long sid);
    boolean isAttached();
    boolean applyScaleMode(int width, ConstantsWrapper.ScaleMode scaleMode);
    ConstantsWrapper.ScaleMode getScaleModeAt(int width);
    void release();
    void onResume();
    void onPause();

    Bitmap getScreenshotAt(int channelId);
}
