// Stand-in for the host runtime (pyramid, outside code): hands the application to the host runtime.
package com.baidu.searchbox.common.runtime;

import android.app.Application;

public class AppRuntimeInit {
    static Application sApp;

    public static void onApplicationattachBaseContext(Application app) {
        sApp = app;
    }
}
