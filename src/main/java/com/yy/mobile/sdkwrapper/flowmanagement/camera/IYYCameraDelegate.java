/*
 * Contract for switching cameras and for the isFrontCamera2 query.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.camera;

/**
 * 前后摄像头切换
 */
public interface IYYCameraDelegate {
    void switchCamera();
    boolean isFrontCamera2();
}
