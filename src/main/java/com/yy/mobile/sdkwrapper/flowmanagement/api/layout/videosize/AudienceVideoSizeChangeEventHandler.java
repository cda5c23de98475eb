/*
 * A lazily created, process-wide facade for audience video-size listeners and data. Every call is
 * forwarded to the implementation singleton that the private constructor fetches, so this class
 * keeps no listener state of its own. Holder defers construction until the first getInstance call.
 * JVM class initialisation makes that construction happen once, even when the first calls come
 * from several threads.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.layout.videosize;

import com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize.IAudienceVideoSizeChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize.VideoSizeChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.videolayout.videosize.AudienceVideoSizeChangeEventHandlerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.videolayout.videosize.VideoSizeDataHolder;

public class AudienceVideoSizeChangeEventHandler implements IAudienceVideoSizeChangeEventHandler {


    /**
     * This field is public and not final. The constructor assigns it once, and every overriding
     * method delegates through it, so reassigning it would redirect all later calls.
     */
    public IAudienceVideoSizeChangeEventHandler impl;

    @Override
    public void addVideoSizeChangeListener(VideoSizeChangeListener listener, boolean updateOnce) {
        impl.addVideoSizeChangeListener(listener, updateOnce);
    }

    @Override
    public void removeVideoSizeChangeListener(VideoSizeChangeListener listener) {
        impl.removeVideoSizeChangeListener(listener);
    }

    private AudienceVideoSizeChangeEventHandler() {
        impl = AudienceVideoSizeChangeEventHandlerImpl.getInstance();
    }

    private static class Holder {
        public static final AudienceVideoSizeChangeEventHandler INSTANCE = new AudienceVideoSizeChangeEventHandler();

        public static AudienceVideoSizeChangeEventHandler getInstance() {
            return INSTANCE;
        }
    }

    public static AudienceVideoSizeChangeEventHandler getInstance() {
        return Holder.getInstance();
    }

    @Override
    public VideoSizeDataHolder getVideoSizeDataHolder() {
        return impl.getVideoSizeDataHolder();
    }

    @Override
    public void addVideoSizeChangeListener(VideoSizeChangeListener listener) {
        impl.addVideoSizeChangeListener(listener);
    }

}
