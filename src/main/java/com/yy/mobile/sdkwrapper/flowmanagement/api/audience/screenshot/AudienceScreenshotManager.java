/*
 * Gives callers one shared entry point for grabbing a video frame. captureScreenshot passes its
 * stream type unchanged to the AudienceScreenshotManagerImpl instance taken at construction and
 * returns that result, null included.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.screenshot;

import android.graphics.Bitmap;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.screenshot.IAudienceScreenshotManager;

/**
 * 功能：观众截图管理器
 */
public class AudienceScreenshotManager implements IAudienceScreenshotManager {

    public static AudienceScreenshotManager getInstance() {
        return Holder.getInstance();
    }

    private static class Holder {
        public static final AudienceScreenshotManager INSTANCE = new AudienceScreenshotManager();

        public Holder() {
        }

        public static AudienceScreenshotManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Public and reassignable; each capture goes to whatever implementation this holds at call
     * time.
     */
    public IAudienceScreenshotManager delegate;

    private AudienceScreenshotManager() {
        delegate = AudienceScreenshotManagerImpl.getInstance();
    }

    @Override
    public Bitmap captureScreenshot(int streamType) {
        return delegate.captureScreenshot(streamType);
    }

}
