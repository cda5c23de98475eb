/*
 * Contract for a basic video view. It covers the stream source and scale type, mute, view size,
 * top margin and orientation, and laying the view out against a top view. It also holds layout
 * state as a MediaVideoModeInfo plus a current and a default MediaVideoViewSite, each read and
 * written through its own getter and setter.
 */
package com.yy.mobile.ui.meidabasicvideoview.uicore;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.yy.mobile.ui.meidabasicvideoview.MediaVideoModeInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;

public interface IMediaVideoBasicCore {

    boolean isReady();

    void setVideoSource(String primary, String second, ImageView.ScaleType scaleType);

    void setScaleParams(int width, int height, ImageView.ScaleType type);

    Rect getVideoRect();

    void clearVideo();

    boolean isVideoShowing();

    ImageView.ScaleType getScaleType();

    String getCurrentUrl();

    String getStreamUrl();

    void setMuted(boolean muted);

    boolean isMuted();

    int getVideoIndex();

    void reset();

    void setViewSize(int width, int height);

    void setMarginTop(final int margintop);

    void setOrientation(int orientation);

    int getOrientation();

    void setLandscape(boolean isLandscape);

    boolean isLandscape();

    void layoutView(View topView, Rect videoRect);

    int getViewHeight();

    int getViewWidth();

    void setModeInfo(MediaVideoModeInfo modeInfo);

    void updateModeInfo(MediaVideoModeInfo modeInfo);

    MediaVideoModeInfo getModeInfo();

    MediaVideoViewSite getSite();

    void setSite(MediaVideoViewSite viewSite);

    MediaVideoViewSite getDefaultSite();

    void setDefaultSite(MediaVideoViewSite defaultSite);
}
