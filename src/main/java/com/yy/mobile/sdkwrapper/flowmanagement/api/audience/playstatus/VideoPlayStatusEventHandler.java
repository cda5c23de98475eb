/*
 * Exposes video play status through one process-wide instance, which is reachable only via
 * getInstance because the constructor is private. Each query and listener call is handed to a
 * delegate taken from VideoPlayStatusEventHandlerImpl at construction. The wrapper returns or
 * performs whatever the delegate does and keeps no state of its own.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.IVideoPlayStatusEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusEventHandlerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener;

/**
 * 视频播放状态处理器
 */
public class VideoPlayStatusEventHandler implements IVideoPlayStatusEventHandler {

    public static VideoPlayStatusEventHandler getInstance() {
        return Holder.getInstance();
    }

    /**
     * Public and not final, so other code can swap in another implementation. Each call reads this
     * field anew and goes to whatever it holds at that moment.
     */
    public IVideoPlayStatusEventHandler delegate;

    private VideoPlayStatusEventHandler() {
        delegate = VideoPlayStatusEventHandlerImpl.getInstance();
    }

    /**
     * The JVM initializes Holder on the first getInstance call, so the instance and its delegate
     * are created lazily and only once, even if threads race on that first call.
     */
    private static class Holder {
        public static final VideoPlayStatusEventHandler INSTANCE = new VideoPlayStatusEventHandler();

        public Holder() {
        }

        public static VideoPlayStatusEventHandler getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public VideoPlayStatus getVideoPlayStatus(long uid) {
        return delegate.getVideoPlayStatus(uid);
    }


    @Override
    public boolean hasVideoPlaying() {
        return delegate.hasVideoPlaying();
    }

    @Override
    public void addListener(VideoPlayStatusListener listener) {
        delegate.addListener(listener);

    }

    @Override
    public void addListenerToHead(VideoPlayStatusListener listener) {
        delegate.addListenerToHead(listener);

    }

    @Override
    public void removeListener(VideoPlayStatusListener listener) {
        delegate.removeListener(listener);

    }

    @Override
    public boolean isAllVideoStop() {
        return delegate.isAllVideoStop();
    }
}
