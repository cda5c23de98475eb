/*
 * Implements the camera delegate interface by forwarding the front-camera query and the camera
 * switch straight to the CameraApiDelegate singleton.
 */
package com.yy.mobile.plugin.livebasebiz.bridge;

import com.yy.mobile.basicliveapi.delegate.CameraApiDelegate;
import com.yy.mobile.sdkwrapper.flowmanagement.camera.IYYCameraDelegate;

public class YYCameraDelegateImpl implements IYYCameraDelegate {

    @Override
    public boolean isFrontCamera2() {
        return CameraApiDelegate.getInstance().isFrontCamera();
    }

    @Override
    public void switchCamera() {
        CameraApiDelegate.getInstance().switchCamera();
    }
}
