// Stand-in for the mini-program runtime's launcher singleton; only fetched here, to warm it up.
package com.baidu.swan.apps.env.launch;

public final class SwanLauncher {
    private static final SwanLauncher INSTANCE = new SwanLauncher();

    private SwanLauncher() {
    }

    public static SwanLauncher getInstance() {
        return INSTANCE;
    }
}
