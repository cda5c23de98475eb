/*
 * Captures the current video frame by walking from AthRoomManager's viewer component to its video
 * API and asking that API for a screenshot of the given stream type. It keeps no state, and its
 * lazily created single instance is what AudienceScreenshotManager forwards to.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.screenshot;

import android.graphics.Bitmap;

import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.screenshot.IAudienceScreenshotManager;

import tv.athena.live.api.IYYViewerComponentApi;
import tv.athena.live.api.video.IVideoApi;

/**
 * 功能：观众截图管理器
 */
public class AudienceScreenshotManagerImpl implements IAudienceScreenshotManager {

    public static final String TAG = "AudienceScreenshotManagerImpl";

    public static AudienceScreenshotManagerImpl getInstance() {
        return Holder.getInstance();
    }

    private static class Holder {
        public static final AudienceScreenshotManagerImpl INSTANCE = new AudienceScreenshotManagerImpl();

        public Holder() {
        }

        public static AudienceScreenshotManagerImpl getInstance() {
            return INSTANCE;
        }
    }

    private AudienceScreenshotManagerImpl() {

    }

    /**
     * 截取视频帧
     * @param streamType 流的类型
     * @return 截图，无可用视频接口时为 null
     */
    @Override
    public Bitmap captureScreenshot(int streamType) {
        // Both the viewer component and its video API are looked up on every call rather than
        // cached, so a capture reflects whatever the room holds at that moment.
        IYYViewerComponentApi viewerComponentApi =  AthRoomManager.instance.getViewerComponentApi();
        if (viewerComponentApi != null ) {
            IVideoApi videoApi = viewerComponentApi.getVideoApi();
            if ( videoApi != null ) {
                return videoApi.getVideoScreenShot(streamType);
            }
        }
        // Reached when either lookup yields null, so callers must be ready for a null Bitmap.
        return null;
    }
}
