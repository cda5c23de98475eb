package com.yy.mobile.sdkwrapper.flowmanagement.event.audience;

/**
 * Posted when the audience video starts showing as a picture-in-picture window.
 */
public class VideoPipShowEvent {
    @Override
    public String toString() {
        return "VideoPipShowEvent{}";
    }
}
