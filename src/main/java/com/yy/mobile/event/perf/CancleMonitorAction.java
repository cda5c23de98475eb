package com.yy.mobile.event.perf;

/**
 * Drops the performance monitor named monitorName without reporting it.
 */
public class CancleMonitorAction {
    public String monitorName;
}
