package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive;

/**
 * Whether the current channel has audio: still being checked, none, or some.
 */
public enum AudioState {
    CHECKING,
    NO_AUDIO,
    HAS_AUDIO
}
