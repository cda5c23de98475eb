// Stand-in for the crash report SDK's activity history (outside code): records activity names and
// whether the app is in front.
package com.yy.sdk.crashreport;

import java.util.ArrayList;
import java.util.List;

public enum ActivityHistory {
    INSTANCE;

    private final List<String> history = new ArrayList<>();
    private boolean foreground;

    public synchronized void onActivity(String name, boolean resumed) {
        history.add(name + (resumed ? " resumed" : " paused"));
        foreground = resumed;
    }

    public synchronized String getHistory() {
        return String.join("\n", history);
    }

    public synchronized boolean isForeground() {
        return foreground;
    }
}
