package com.yy.mobile.event.perf;

/**
 * Ends the performance monitor named monitorName and reports it.
 */
public class EndMonitorAction {
    public String monitorName;
}
