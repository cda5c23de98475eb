package com.yy.mobile.sdkwrapper.valrelin.media.ui;

/**
 * Receives the video info of an IYSpVideoView.
 */
public interface IVideoInfoCallbackWrapper {
}
