// Stand-in for the mini-program runtime's generated table of API modules: this build has no runtime API modules, so
// both tables are empty.
package com.baidu.swan.apps.api;

import com.baidu.swan.apps.api.base.ISwanApiContext;

import java.util.HashMap;
import java.util.Map;

public final class SwanApi$$ModulesProvider {
    private SwanApi$$ModulesProvider() {
    }

    public static Map<String, Object> getWebviewApiModules(ISwanApiContext context) {
        return new HashMap<>();
    }

    public static Map<String, Object> getV8ApiModules(ISwanApiContext context) {
        return new HashMap<>();
    }
}
