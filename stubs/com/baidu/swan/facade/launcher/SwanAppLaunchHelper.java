// Stand-in for the mini-program (Swan) runtime's launcher (host program outside this project): the
// runtime is not here, so a launch is queued for it and nothing opens.
package com.baidu.swan.facade.launcher;

import java.util.ArrayList;
import java.util.List;

public class SwanAppLaunchHelper {
    private static final List<String> PENDING = new ArrayList<>();

    public static synchronized void launch(String appId) {
        PENDING.add(appId);
    }

    public static synchronized List<String> takePendingLaunches() {
        List<String> l = new ArrayList<>(PENDING);
        PENDING.clear();
        return l;
    }
}
