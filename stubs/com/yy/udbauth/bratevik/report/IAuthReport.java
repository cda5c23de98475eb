// Stand-in for the sign-in SDK's report module (native side, outside code): keeps the watchers
// that its events are handed to.
package com.yy.udbauth.bratevik.report;

import com.yy.udbauth.bratevik.base.IAuthWatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IAuthReport {
    private final List<IAuthWatcher> watchers = new CopyOnWriteArrayList<>();

    public void watch(IAuthWatcher watcher) {
        if (!watchers.contains(watcher)) {
            watchers.add(watcher);
        }
    }
}
