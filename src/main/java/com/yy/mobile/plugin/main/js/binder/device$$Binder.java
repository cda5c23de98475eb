/*
 * Exposes one JavaScript-callable method, "getLocation", under the module name "device" and routes
 * each call to a GetLocation handler. inject creates a per-target handler map keyed by the
 * target's identity hash and fills the method list on first use. invoke lazily creates one
 * GetLocation per target and hands it the callback. release drops that target's map and releases
 * any handler that implements JsLifecycleProvider. inject must run before invoke, because invoke
 * reads bindObjs without checking it for null.
 */
package com.yy.mobile.plugin.main.js.binder;

import android.content.Context;

import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.JsBinder;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.GetLocation;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class device$$Binder implements JsBinder {
    /**
     * Names that contains answers for; it stays null, so contains returns false, until the first
     * inject.
     */
    public List<String> methods;
    /**
     * Maps System.identityHashCode of each target to that target's handlers, each keyed by its
     * handler's class name.
     */
    public Map<Integer, Map<String, Object>> bindObjs;

    @Override
    public boolean contains(String methodName) {
        if (methods != null) {
            return methods.contains(methodName);
        }
        return false;
    }

    @Override
    public void inject(Object target) {
        if (bindObjs == null) {
            bindObjs = new ConcurrentHashMap<>();
        }
        // The identity hash ignores any overridden hashCode, so two equal but distinct targets
        // still get separate entries.
        int tin = System.identityHashCode(target);
        // Injecting the same target again keeps its existing map and handlers.
        if (!bindObjs.containsKey(tin)) {
            Map<String, Object> bindObj = new ConcurrentHashMap<>();
            bindObjs.put(tin, bindObj);
        }

        if (methods == null) {
            methods = new CopyOnWriteArrayList<>();
            methods.add("getLocation");
        }
    }

    @Override
    public String invoke(Object target, String methodName, String params, IApiModule.IJSCallback cb, JsApiParam jsApiParam) {
        if (methodName == null) {
            return null;
        }
        if ("getLocation".equals(methodName)) {
            // Recreates the target's map if release already removed it, so a call after release
            // still gets a handler.
            Map<String, Object> bindObj = this.bindObjs.get(System.identityHashCode(target));
            if (bindObj == null) {
                int tin = System.identityHashCode(target);
                bindObj = new ConcurrentHashMap<String, Object>();
                this.bindObjs.put(tin, bindObj);
            }
            Context locker = jsApiParam == null || jsApiParam.getContextHolder() == null ? null : (Context) jsApiParam.getContextHolder().get();
            // One GetLocation per target, created on the first call and reused after that.
            if (bindObj.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.GetLocation") == null) {
                bindObj.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.GetLocation", new GetLocation());
            }

            // The handler's return string goes straight back to the caller; params is not passed
            // on for this method.
            return ((GetLocation) bindObj.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.GetLocation")).invoke(cb);
        }
        // Any other name yields this error string, while a null name returned null above.
        return "error:not match the method";
    }

    @Override
    public void release(Object target) {
        if (bindObjs == null) {
            return;
        }

        int tin = System.identityHashCode(target);
        Map<String, Object> bindObj = bindObjs.get(tin);
        if (bindObj != null) {
            bindObjs.remove(tin);
            for (Object o : bindObj.values()) {
                // Only handlers implementing JsLifecycleProvider are released; the rest are just
                // dropped with the map.
                if (o != null && o instanceof JsLifecycleProvider) {
                    ((JsLifecycleProvider) o).release();
                }
            }
        }
    }

    @Override
    public String getModuleName() {
        return "device";
    }
}
