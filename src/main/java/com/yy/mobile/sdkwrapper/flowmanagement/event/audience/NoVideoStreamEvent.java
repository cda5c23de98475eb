package com.yy.mobile.sdkwrapper.flowmanagement.event.audience;

/**
 * Posted when the channel has no video stream left.
 */
public class NoVideoStreamEvent {
    @Override
    public String toString() {
        return "NoVideoStreamEvent{}";
    }
}
