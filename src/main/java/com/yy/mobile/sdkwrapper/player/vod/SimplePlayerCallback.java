/*
 * Gives every PlayerCallback method an empty body so a subclass overrides only the events it
 * reacts to. Any event it does not override is silently ignored, errors included.
 */
package com.yy.mobile.sdkwrapper.player.vod;

/**
 * Usually you don't need to implement all the methods.
 */
public class SimplePlayerCallback implements PlayerCallback {
    @Override
    public void onReady() {

    }

    @Override
    public void onBufferingEnd() {

    }

    @Override
    public void onVideoSizeChanged(float width, float height) {

    }

    @Override
    public void onProgressChanged(long position, long duration) {

    }

    @Override
    public void onCacheTimeChanged(long cachePosition) {

    }

    /**
     * Empty by default, so a subclass that does not override this gets no signal when playback
     * fails.
     */
    @Override
    public void onError(int errorCode) {

    }

    @Override
    public void onEnded() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onResume4() {

    }
}
