// Stand-in for the host's plug-in runtime (com.baidu.nps, outside code): the Application a bundle runs under, over the host's.
// A bundle's activities run under the host's application, so the activity callbacks a bundle registers are the host's.
package com.baidu.nps.stub.component;

import android.app.Application;

public class NPSApplication extends Application {
    private final Application hostApplication;

    public NPSApplication(Application hostApplication, String packageName) {
        attachBaseContext(hostApplication);
        this.hostApplication = hostApplication;
    }

    @Override
    public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        hostApplication.registerActivityLifecycleCallbacks(callback);
    }

    @Override
    public void unregisterActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        hostApplication.unregisterActivityLifecycleCallbacks(callback);
    }
}
