/*
 * Controls for a loading animation, plus whether it sits centered over the video.
 */
package com.duowan.mobile.basemedia.watchlive.loading;

public interface IVideoLoadingView {
    void startLoadingAnimation();
    void stopLoadingAnimation();
    void setInVideoCenter(boolean inVideoCenter);
}
