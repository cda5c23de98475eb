/*
 * Declares what a watch-live screen needs from its video view: providing and removing the view
 * group, showing it, mode and size info, pause and resume, picture-in-picture, lifecycle callbacks
 * and attaching a FakeTouchLayout.
 */
package com.duowan.mobile.basemedia.watchlive.controller;

import android.view.ViewGroup;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;

public interface IVideoViewController {

    ViewGroup getVideoViewGroup();

    void removeVideoView();

    void release();

    void setVideoMode(int videoMode);

    void showVideoView();

    void setVideoEnable(boolean enable);

    boolean isShowPip();

    void showPip();

    void hidePip();

    void pauseVideo();

    void resumeVideo();

    void enterPip();


    void onStop();

    void onResume();

    void setVideoSizeInfo(VideoSizeInfo videoSizeInfo);

    void setFakeTouchLayout(FakeTouchLayout fakeTouchLayout);
}
