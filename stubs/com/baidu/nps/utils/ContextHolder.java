// Stand-in for the host's plug-in runtime (com.baidu.nps, outside code): the host application the runtime was started with.
package com.baidu.nps.utils;

import android.app.Application;
import android.content.Context;

public class ContextHolder {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getApplicationContext() {
        return application;
    }
}
