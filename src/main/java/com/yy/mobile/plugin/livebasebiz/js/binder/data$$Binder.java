/*
 * Dispatches the four methods of the JS module "data" to a CommodityDataMethod. Each calling
 * object is keyed by its identity hash code in bindObjs, and each key holds a map from handler
 * class name to a lazily created handler, so one caller reuses a single CommodityDataMethod across
 * all four methods. inject must run before invoke, because invoke reads bindObjs directly and
 * contains answers false until inject fills the method list. release drops the caller's entry and
 * releases handlers that implement JsLifecycleProvider.
 */
package com.yy.mobile.plugin.livebasebiz.js.binder;

import android.content.Context;

import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.JsBinder;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.plugin.livebasebiz.js.CommodityDataMethod;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class data$$Binder implements JsBinder {

    /**
     * Keyed by System.identityHashCode rather than by the object itself, so this map holds no
     * reference to the caller; inner maps go from handler class name to handler instance.
     */
    public Map<Integer, Map<String, Object>> bindObjs;
    /**
     * Method names this module answers; filled on the first inject and shared by all callers
     * afterwards.
     */
    public List<String> methods;

    @Override
    public String getModuleName() {
        return "data";
    }

    @Override
    public boolean contains(String method) {
        if(methods != null) {
            return methods.contains(method);
        }
        return false;
    }

    @Override
    public void inject(Object obj) {
        if(bindObjs == null) {
            bindObjs = new ConcurrentHashMap<>();
        }
        Integer hashCode = System.identityHashCode(obj);
        // A repeated inject for the same caller keeps its existing handler map and handlers.
        if(!bindObjs.containsKey(hashCode)) {
            Map<String, Object> objs = new ConcurrentHashMap<>();
            bindObjs.put(hashCode, objs);
        }
        if(methods == null) {
            methods = new CopyOnWriteArrayList<>();
            methods.add("getCacheGoodsList");
            methods.add("setCacheGoodsList");
            methods.add("getCacheCouponList");
            methods.add("setCacheCouponList");
        }
    }

    @Override
    public String invoke(Object obj, String method, String param, IApiModule.IJSCallback callback, JsApiParam jsApiParam) {
        // A null method name returns null, not the no-match error string.
        if(method == null) {
            return null;
        }

        if("getCacheGoodsList".equals(method)) {
            Map<String, Object> objs = bindObjs.get(System.identityHashCode(obj));
            // A caller that was never injected, or was already released, gets a fresh handler map
            // here instead of failing.
            if(objs == null) {
                Integer hashCode = System.identityHashCode(obj);
                Map<String, Object> objs2 = new ConcurrentHashMap<>();
                bindObjs.put(hashCode, objs2);
                objs = objs2;
            }
            // The handler is created on first use; all four methods look it up under the same
            // class-name key, so e.g. setCacheGoodsList followed by getCacheGoodsList from one
            // caller hit the same instance.
            if(objs.get("com.yy.mobile.plugin.livebasebiz.js.CommodityDataMethod") == null) {
                objs.put("com.yy.mobile.plugin.livebasebiz.js.CommodityDataMethod", new CommodityDataMethod());
            }
            // The context stays null when no parameter or context holder is supplied, and is
            // passed on as null.
            Context context = null;
            if(jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = jsApiParam.getContextHolder().get();
            }
            return ((CommodityDataMethod)objs.get("com.yy.mobile.plugin.livebasebiz.js.CommodityDataMethod")).getCacheGoodsList(param, callback, context);
        } else if("setCacheGoodsList".equals(method)) {
            Map<String, Object> objs = bindObjs.get(System.identityHashCode(obj));
            if(objs == null) {
                Integer hashCode = System.identityHashCode(obj);
                Map<String, Object> objs2 = new ConcurrentHashMap<>();
                bindObjs.put(hashCode, objs2);
                objs = objs2;
            }
            if(objs.get("com.yy.mobile.plugin.livebasebiz.js.CommodityDataMethod") == null) {
                objs.put("com.yy.mobile.plugin.livebasebiz.js.CommodityDataMethod", new CommodityDataMethod());
            }
            Context context = null;
            if(jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = jsApiParam.getContextHolder().get();
            }
            return ((CommodityDataMethod)objs.get("com.yy.mobile.plugin.livebasebiz.js.CommodityDataMethod")).setCacheGoodsList(param, callback, context);
        } else if("getCacheCouponList".equals(method)) {
            Map<String, Object> objs = bindObjs.get(System.identityHashCode(obj));
            if(objs == null) {
                Integer hashCode = System.identityHashCode(obj);
                Map<String, Object> objs2 = new ConcurrentHashMap<>();
                bindObjs.put(hashCode, objs2);
                objs = objs2;
            }
            if(objs.get("com.yy.mobile.plugin.livebasebiz.js.CommodityDataMethod") == null) {
                objs.put("com.yy.mobile.plugin.livebasebiz.js.CommodityDataMethod", new CommodityDataMethod());
            }
            Context context = null;
            if(jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = jsApiParam.getContextHolder().get();
            }
            return ((CommodityDataMethod)objs.get("com.yy.mobile.plugin.livebasebiz.js.CommodityDataMethod")).getCacheCouponList(param, callback, context);
        } else if("setCacheCouponList".equals(method)) {
            Map<String, Object> objs = bindObjs.get(System.identityHashCode(obj));
            if(objs == null) {
                Integer hashCode = System.identityHashCode(obj);
                Map<String, Object> objs2 = new ConcurrentHashMap<>();
                bindObjs.put(hashCode, objs2);
                objs = objs2;
            }
            if(objs.get("com.yy.mobile.plugin.livebasebiz.js.CommodityDataMethod") == null) {
                objs.put("com.yy.mobile.plugin.livebasebiz.js.CommodityDataMethod", new CommodityDataMethod());
            }
            Context context = null;
            if(jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = jsApiParam.getContextHolder().get();
            }
            return ((CommodityDataMethod)objs.get("com.yy.mobile.plugin.livebasebiz.js.CommodityDataMethod")).setCacheCouponList(param, callback, context);
        }

        // Any method name outside the four returns this string rather than throwing.
        return "error:not match the method";
    }

    @Override
    public void release(Object obj) {
        // Releasing before any inject does nothing.
        if(bindObjs == null) {
            return;
        }
        Integer hashcode = System.identityHashCode(obj);
        Map<String, Object> objs = bindObjs.get(hashcode);
        // A caller with no entry is ignored, so releasing twice is harmless.
        if(objs != null) {
            // The entry is removed before its handlers are released, so the next invoke from this
            // caller builds new handlers.
            bindObjs.remove(hashcode);
            for(Object target:objs.values()) {
                // Handlers not implementing JsLifecycleProvider are just dropped with the map.
                if(target != null && target instanceof JsLifecycleProvider) {
                    ((JsLifecycleProvider)target).release();
                }
            }
        }
    }
}
