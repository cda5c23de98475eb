// Stand-in for the mini-program runtime's manager of its worker ("puppet") processes; only fetched here, to warm it up.
package com.baidu.swan.apps.process.messaging.service;

public final class SwanPuppetManager {
    private static final SwanPuppetManager INSTANCE = new SwanPuppetManager();

    private SwanPuppetManager() {
    }

    public static SwanPuppetManager get() {
        return INSTANCE;
    }
}
