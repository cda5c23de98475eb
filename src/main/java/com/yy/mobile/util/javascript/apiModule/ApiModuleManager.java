/*
 * Keeps a name-to-module registry for script API modules; each module is keyed by its own
 * moduleName, and each removal path calls release on the module it removes.
 */
package com.yy.mobile.util.javascript.apiModule;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.athena.klog.api.KLog;

public class ApiModuleManager implements IApiModuleManager {
    public static final String TAG = "ApiModuleManager";
    /**
     * A concurrent map, so lookups and registrations may come from different threads; registering
     * a second module under the same name replaces the first without releasing it.
     */
    public Map<String, IApiModule> modules = new ConcurrentHashMap<>();

    @Override
    public void registerModule(IApiModule module) {
        if (!TextUtils.isEmpty(module.moduleName())) {
            modules.put(module.moduleName(), module);
        } else {
            KLog.w(TAG, "invalid module name, skip mapping.");
        }
    }

    @Override
    public void unregisterModule(IApiModule module) {
        modules.remove(module.moduleName());
        // release runs on the given module even when no entry under its name was present.
        module.release();
    }

    @Override
    public IApiModule getModule(String moduleName) {
        return modules.get(moduleName);
    }

    @Override
    public void removeModuleByName(String name) {
        IApiModule module = modules.remove(name);
        if (module != null) {
            module.release();
        }
    }

    public void clearModules() {
        // The values are copied and the map cleared before releasing, so each module is out of the
        // registry before its release runs.
        List<IApiModule> list = new ArrayList<>(modules.values());
        modules.clear();
        for (IApiModule module : list) {
            module.release();
        }
    }
}
