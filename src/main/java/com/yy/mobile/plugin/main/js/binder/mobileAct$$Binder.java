/*
 * Binds the JavaScript method "query" of module "mobileAct" to a Query handler, kept once per
 * target object. inject sets up the target's handler map and the method list. invoke creates or
 * reuses that target's Query and forwards the raw params string and callback. release removes the
 * target's map and calls release on handlers that implement JsLifecycleProvider. invoke depends on
 * an earlier inject, since it uses bindObjs without a null check.
 */
package com.yy.mobile.plugin.main.js.binder;

import android.content.Context;

import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.JsBinder;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.mobileactmodulemetod.Query;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class mobileAct$$Binder implements JsBinder {
    /**
     * Null until inject runs, so contains reports false for every name before then.
     */
    public List<String> methods;
    /**
     * Target identity hash mapped to handler objects, each keyed by the fully qualified handler
     * class name.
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
        int tin = System.identityHashCode(target);
        // A repeated inject for the same target leaves its cached Query in place.
        if (!bindObjs.containsKey(tin)) {
            Map<String, Object> bindObj = new ConcurrentHashMap<>();
            bindObjs.put(tin, bindObj);
        }

        if (methods == null) {
            methods = new CopyOnWriteArrayList<>();
            methods.add("query");
        }
    }

    @Override
    public String invoke(Object target, String methodName, String params, IApiModule.IJSCallback cb, JsApiParam jsApiParam) {
        if (methodName == null) {
            return null;
        }
        if ("query".equals(methodName)) {
            // Looks up the map by identity hash, so the same object must be passed to inject,
            // invoke and release.
            Map<String, Object> bindObj = this.bindObjs.get(System.identityHashCode(target));
            // Covers calls that arrive after release removed this target's entry.
            if (bindObj == null) {
                int tin = System.identityHashCode(target);
                bindObj = new ConcurrentHashMap<String, Object>();
                this.bindObjs.put(tin, bindObj);
            }
            Context locker = jsApiParam == null || jsApiParam.getContextHolder() == null ? null : (Context) jsApiParam.getContextHolder().get();
            // Lazily builds the Query, so targets that never call query never create one.
            if (bindObj.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.mobileactmodulemetod.Query") == null) {
                bindObj.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.mobileactmodulemetod.Query", new Query());
            }

            // params is passed unparsed, and Query's string result is returned as is.
            return ((Query) bindObj.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.mobileactmodulemetod.Query")).query(params, cb);
        }
        // Unknown method names get this error string rather than null.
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
            // Removing the entry first means a later invoke starts over with a new handler.
            bindObjs.remove(tin);
            for (Object o : bindObj.values()) {
                if (o != null && o instanceof JsLifecycleProvider) {
                    ((JsLifecycleProvider) o).release();
                }
            }
        }
    }

    @Override
    public String getModuleName() {
        return "mobileAct";
    }
}
