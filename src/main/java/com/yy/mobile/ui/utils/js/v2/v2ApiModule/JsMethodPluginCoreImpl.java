/*
 * Keeps three registries of JS API methods for the plugin core: two flat name-to-method maps and
 * one map per module name. Each is merged into with putAll, so a later registration of the same
 * name replaces the earlier one.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule;

import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.jscallmethod.IJsMethodPluginCore;

import java.util.HashMap;
import java.util.Map;

public class JsMethodPluginCoreImpl implements IJsMethodPluginCore {

    public Map<String, IApiModule.IApiMethod> pluginMethods = new HashMap<>();
    public Map<String, IApiModule.IApiMethod> sharedMethods = new HashMap<>();
    public Map<String, Map<String, IApiModule.IApiMethod>> moduleMethodsByName = new HashMap<>();

    @Override
    public void setApiMethods(Map<String, IApiModule.IApiMethod> methods) {
        pluginMethods.putAll(methods);
    }

    @Override
    public void setCustomApiMethods(Map<String, IApiModule.IApiMethod> methods) {
        sharedMethods.putAll(methods);
    }

    /**
     * A null map is ignored. The first map given for a module is stored as is, and later maps for
     * that module are merged into that same map object.
     */
    @Override
    public void setModuleApiMethods(String moduleNmae, Map<String, IApiModule.IApiMethod> methods) {
        MLog.info("JsMethodPluginCoreImpl", "put module " + moduleNmae);
        if(methods != null) {
            if(moduleMethodsByName.get(moduleNmae) != null) {
                moduleMethodsByName.get(moduleNmae).putAll(methods);
            } else {
                moduleMethodsByName.put(moduleNmae, methods);
            }
        }

    }

    @Override
    public Map<String, IApiModule.IApiMethod> getCustomApiMethods() {
        return pluginMethods;
    }

    @Override
    public Map<String, IApiModule.IApiMethod> getApiMethods() {
        return sharedMethods;
    }

    /**
     * Returns null for a module name that was never registered.
     */
    @Override
    public Map<String, IApiModule.IApiMethod> getModuleApiMethods(String moduleName) {
        return moduleMethodsByName.get(moduleName);
    }
}
