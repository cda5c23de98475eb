package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive;

/**
 * Whether the current channel has video: still being checked, none, or some.
 */
public enum VideoState {
    CHECKING,
    NO_VIDEO,
    HAS_VIDEO
}
