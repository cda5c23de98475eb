// Stand-in for the mini-program runtime's controller: no mini-program page runs in this build (current page null).
package com.baidu.swan.apps.lifecycle;

public final class SwanAppController {
    private static final SwanAppController INSTANCE = new SwanAppController();

    private SwanAppController() {
    }

    public static SwanAppController getInstance() {
        return INSTANCE;
    }

    public String getCurSwanAppsPage() {
        return null;
    }
}
