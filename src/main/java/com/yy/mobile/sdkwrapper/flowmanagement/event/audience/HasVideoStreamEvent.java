package com.yy.mobile.sdkwrapper.flowmanagement.event.audience;

/**
 * Posted when the channel comes to have a video stream after having none.
 */
public class HasVideoStreamEvent {
    @Override
    public String toString() {
        return "HasVideoStreamEvent{}";
    }
}
