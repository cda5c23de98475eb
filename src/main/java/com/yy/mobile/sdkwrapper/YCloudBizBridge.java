/*
 * Process-wide holder that other code fills with a mic manager and a camera delegate through the
 * setters, and later reads through the getters. Both fields start null, and a getter returns null
 * until its setter has run; a later setter call replaces the earlier value.
 */
package com.yy.mobile.sdkwrapper;

import com.yy.mobile.sdkwrapper.flowmanagement.api.mic.IYCloudMicManager;
import com.yy.mobile.sdkwrapper.flowmanagement.camera.IYYCameraDelegate;
import com.yy.mobile.util.log.MLog;

public class YCloudBizBridge {

    public final static String TAG = "YCloudBizBridge";

    public IYCloudMicManager micManager;

    public IYYCameraDelegate cameraDelegate;

    public void setMicManager(IYCloudMicManager micManager) {
        MLog.info(TAG, "injectYCloudMicManagerInstance called, manager = " + micManager);
        this.micManager = micManager;
    }

    public void setCameraDelegate(IYYCameraDelegate cameraDelegate) {
        MLog.info(TAG, "injectYYCameraDelegateInstance called, delegate = " + cameraDelegate);
        this.cameraDelegate = cameraDelegate;
    }

    public IYCloudMicManager getMicManager() {
        return micManager;
    }

    public IYYCameraDelegate getCameraDelegate() {
        return cameraDelegate;
    }

    /**
     * Holder idiom: INSTANCE is built on first access to Holder, so class initialization makes it
     * lazy and single without locking.
     */
    private static final class Holder {
        public static final YCloudBizBridge INSTANCE = new YCloudBizBridge();

        public static YCloudBizBridge getInstance() {
            return INSTANCE;
        }
    }

    private YCloudBizBridge() {
    }

    public static YCloudBizBridge getInstance(){
        return Holder.getInstance();
    }
}
