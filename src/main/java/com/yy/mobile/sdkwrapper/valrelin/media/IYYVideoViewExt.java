/*
 * Extends IYYVideoView with paired setters and getters for scale mode and stream info, plus a
 * setter for the video state that has no matching getter.
 */
package com.yy.mobile.sdkwrapper.valrelin.media;

import com.yy.mobile.sdkwrapper.valrelin.utils.ConstantsWrapper;
import com.garvato.core.media.IYYVideoView;

public interface IYYVideoViewExt extends IYYVideoView {

    void setScaleMode(ConstantsWrapper.ScaleMode scaleMode);

    void setStreamInfo(YYVideoStreamInfo streamInfo);

    YYVideoStreamInfo getStreamInfo();

    ConstantsWrapper.ScaleMode getScaleMode();

    void setVideoState(VideoState videoState);
}
