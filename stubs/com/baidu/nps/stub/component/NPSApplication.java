// Stand-in for the host's plug-in runtime (com.baidu.nps, outside code): the Application a bundle runs under, over the host's.
package com.baidu.nps.stub.component;

import android.app.Application;

public class NPSApplication extends Application {
    public NPSApplication(Application hostApplication, String packageName) {
        attachBaseContext(hostApplication);
    }
}
