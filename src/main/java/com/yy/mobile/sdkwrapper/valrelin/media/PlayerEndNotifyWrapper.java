package com.yy.mobile.sdkwrapper.valrelin.media;

/**
 * Told once an audio file has finished playing.
 */
public interface PlayerEndNotifyWrapper {
    void onPlayEnd();
}
