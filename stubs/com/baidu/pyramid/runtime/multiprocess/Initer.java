// Stand-in for the host runtime (pyramid, outside code).
package com.baidu.pyramid.runtime.multiprocess;

import android.app.Application;

public class Initer {
    private static Application sApp;

    public static void onApplicationattachBaseContext(Application app) {
        sApp = app;
    }
}
