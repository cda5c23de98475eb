// Stand-in for the host runtime (outside code): the application handed over at attach.
package com.baidu.searchbox.common.runtime;

import android.content.Context;

public class AppRuntime {
    public static Context getAppContext() {
        return AppRuntimeInit.sApp;
    }
}
