// Stand-in for the host runtime (outside code): the current process, as the framework reports it.
package com.baidu.pyramid.runtime.multiprocess;

import android.app.Application;

public class AppProcessManager {
    public static String getProcessName() {
        return Application.getProcessName();
    }

    /** The main process (named as the package) is the one that talks to the servers. */
    public static boolean isServerProcess() {
        String name = getProcessName();
        return name != null && !name.contains(":");
    }
}
