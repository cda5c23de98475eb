/*
 * Play states of a single video stream, from loading through playing to stopped.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus;

public enum VideoPlayStatus {
    LOADING, PLAYING, STOP
}
