/*
 * Hooks host extensions into the swan runtime. regActions adds the sample scheme action to the
 * dispatcher it is given. The two module getters pass the API context straight to
 * SwanApi$$ModulesProvider and return its webview or V8 module map unchanged.
 */
package com.baidu.xirang.swanapp.impl.extension;

import com.baidu.swan.apps.api.SwanApi$$ModulesProvider;
import com.baidu.swan.apps.api.base.ISwanApiContext;
import com.baidu.swan.apps.scheme.UnitedSchemeSwanAppDispatcher;
import com.baidu.swan.facade.extension.IHostExtensionAdapter;

import java.util.Map;

/**
 * This  file is used to exemplify  ,  xirang extension function
 */
public class HostExtensionAdapter implements IHostExtensionAdapter {
    @Override
    public void regActions(UnitedSchemeSwanAppDispatcher dispatcher) {
        // The action is built with the same dispatcher it is registered on, because its
        // constructor needs that dispatcher.
        dispatcher.regAction(new SwanAppExtendSchemeSampleAction(dispatcher));
    }
    @Override
    public Map<String, Object> getWebviewApiModules(ISwanApiContext iSwanApiContext) {
        return SwanApi$$ModulesProvider.getWebviewApiModules(iSwanApiContext);
    }
    @Override
    public Map<String, Object> getV8ApiModules(ISwanApiContext iSwanApiContext) {
        return SwanApi$$ModulesProvider.getV8ApiModules(iSwanApiContext);
    }

}
