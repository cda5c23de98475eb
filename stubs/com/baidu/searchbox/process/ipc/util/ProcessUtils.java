// Stand-in for the host's process helper: this build runs everything in the app's main process.
package com.baidu.searchbox.process.ipc.util;

public final class ProcessUtils {
    private ProcessUtils() {
    }

    public static boolean isMainProcess() {
        return true;
    }
}
