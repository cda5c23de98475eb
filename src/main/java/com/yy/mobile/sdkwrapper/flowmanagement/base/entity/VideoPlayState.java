/*
 * Three playback states: started, paused and stopped.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public enum VideoPlayState {
    START,
    PAUSE,
    STOP;
}
