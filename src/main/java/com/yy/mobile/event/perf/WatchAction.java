/*
 * Same shape as StartMonitorAction; extras stays null until assigned.
 */
package com.yy.mobile.event.perf;

import java.util.HashMap;

public class WatchAction {
    public String monitorName;
    public int monitorType;
    public HashMap<String, String> extras;
}
