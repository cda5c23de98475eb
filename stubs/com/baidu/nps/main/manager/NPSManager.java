// Stand-in for the host's plug-in runtime (com.baidu.nps, outside code): keeps the installed bundles by package name.
package com.baidu.nps.main.manager;

import java.util.HashMap;
import java.util.Map;

public class NPSManager {
    private static final NPSManager INSTANCE = new NPSManager();
    private final Map<String, Bundle> bundles = new HashMap<>();

    public static NPSManager getInstance() {
        return INSTANCE;
    }

    /** A bundle built into the host: its classes come from the host's own class loader. */
    public synchronized Bundle getBundle(String packageName) {
        Bundle bundle = bundles.get(packageName);
        if (bundle == null) {
            bundle = new Bundle(packageName, NPSManager.class.getClassLoader());
            bundles.put(packageName, bundle);
        }
        return bundle;
    }
}
