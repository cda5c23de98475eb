package com.duowan.mobile.basemedia.api.event;

/**
 * Posted when a sub-channel list request gets no reply in time.
 */
public final class ReqSubListTimeoutEvent {
}
