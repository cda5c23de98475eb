// Stand-in for the host's plug-in runtime (com.baidu.nps, outside code): one installed bundle.
package com.baidu.nps.main.manager;

import android.content.res.Resources;

public class Bundle {
    private final String packageName;
    private final ClassLoader classloader;

    Bundle(String packageName, ClassLoader classloader) {
        this.packageName = packageName;
        this.classloader = classloader;
    }

    public String getPackageName() {
        return packageName;
    }

    public ClassLoader getClassloader() {
        return classloader;
    }

    /** Built-in bundles share the host's resources. */
    public Resources getResources(Resources hostResources) {
        return hostResources;
    }
}
