/*
 * Dispatches the three methods of the JS module "ui" to OnStartUpYearPk,
 * ClearBigCustomerServiceRedDot and MissionSystemTipsJsFunction, using the same per-caller cache
 * as the data binder: identity hash code to a map of lazily created handlers, filled by inject and
 * dropped by release. onStartUpYearPk gets only the parameter and callback. The other two check
 * whether the JsApiParam is a BaseCrossProcessApiParam with a method delegate; if so, the delegate
 * runs the handler with an Activity and invoke returns null, otherwise the handler runs at once
 * with the holder's context.
 */
package com.yy.mobile.plugin.livebasebiz.js.binder;

import android.app.Activity;
import android.content.Context;

import com.yy.mobile.js.BaseCrossProcessApiParam;
import com.yy.mobile.js.ExecuteJsMethod;
import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.JsBinder;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.plugin.livebasebiz.js.ClearBigCustomerServiceRedDot;
import com.yy.mobile.plugin.livebasebiz.js.OnStartUpYearPk;
import com.yy.mobile.plugin.livebasebiz.misstionsystem.MissionSystemTipsJsFunction;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ui$$Binder implements JsBinder {

    /**
     * Identity hash code of each caller to its handlers by class name; no reference to the caller
     * itself is kept.
     */
    public Map<Integer, Map<String, Object>> bindObjs;
    /**
     * Filled once by the first inject; contains returns false until then.
     */
    public List<String> methods;

    @Override
    public String getModuleName() {
        return "ui";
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
        // A repeated inject keeps the caller's existing handlers.
        if(!bindObjs.containsKey(hashCode)) {
            Map<String, Object> objs = new ConcurrentHashMap<>();
            bindObjs.put(hashCode, objs);
        }
        if(methods == null) {
            methods = new CopyOnWriteArrayList<>();
            methods.add("onStartUpYearPk");
            methods.add("clearBigCustomerServiceRedDot");
            methods.add("showLiveRoomTaskSystemBubble");
        }
    }

    @Override
    public String invoke(Object obj, String method, String param, IApiModule.IJSCallback callback, JsApiParam jsApiParam) {
        if(method == null) {
            // A null method name returns null rather than the error string.
            return null;
        }

        if("onStartUpYearPk".equals(method)) {
            Map<String, Object> objs = bindObjs.get(System.identityHashCode(obj));
            // A caller that was never injected, or already released, gets a fresh handler map.
            if(objs == null) {
                Integer hashCode = System.identityHashCode(obj);
                Map<String, Object> objs2 = new ConcurrentHashMap<>();
                bindObjs.put(hashCode, objs2);
                objs = objs2;
            }
            if(objs.get("com.yy.mobile.plugin.livebasebiz.js.OnStartUpYearPk") == null) {
                objs.put("com.yy.mobile.plugin.livebasebiz.js.OnStartUpYearPk", new OnStartUpYearPk());
            }
            Context context = null;
            if(jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = jsApiParam.getContextHolder().get();
            }
            // OnStartUpYearPk.invoke both calls the callback and returns JSON, so the result
            // reaches JS either way.
            return ((OnStartUpYearPk)objs.get("com.yy.mobile.plugin.livebasebiz.js.OnStartUpYearPk")).invoke(param, callback);
        } else if("clearBigCustomerServiceRedDot".equals(method)) {
            Map<String, Object> objs = bindObjs.get(System.identityHashCode(obj));
            if(objs == null) {
                Integer hashCode = System.identityHashCode(obj);
                Map<String, Object> objs2 = new ConcurrentHashMap<>();
                bindObjs.put(hashCode, objs2);
                objs = objs2;
            }
            // The final reference lets the anonymous ExecuteJsMethod reach this caller's handler
            // map when the delegate runs it.
            final Map<String, Object> boundObjs = objs;
            if(objs.get("com.yy.mobile.plugin.livebasebiz.js.ClearBigCustomerServiceRedDot") == null) {
                objs.put("com.yy.mobile.plugin.livebasebiz.js.ClearBigCustomerServiceRedDot", new ClearBigCustomerServiceRedDot());
            }
            Context context = null;
            if(jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = jsApiParam.getContextHolder().get();
            }
            // Without a cross-process parameter the handler runs immediately with the holder's
            // context, which may be null.
            if(jsApiParam == null || !(jsApiParam instanceof BaseCrossProcessApiParam)) {
                return ((ClearBigCustomerServiceRedDot)objs.get("com.yy.mobile.plugin.livebasebiz.js.ClearBigCustomerServiceRedDot")).invoke(param, context, callback);
            } else {
                BaseCrossProcessApiParam baseCrossProcessApiParam = (BaseCrossProcessApiParam)jsApiParam;
                if(baseCrossProcessApiParam != null &&  baseCrossProcessApiParam.getJsMethodDelegate() != null) {
                    // The delegate decides when the handler runs and hands it an Activity in place
                    // of the holder's context; the result reaches JS only through the callback.
                    baseCrossProcessApiParam.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity activity) {
                            ((ClearBigCustomerServiceRedDot)boundObjs.get("com.yy.mobile.plugin.livebasebiz.js.ClearBigCustomerServiceRedDot")).invoke(param, activity, callback);
                        }
                    });
                    // The handler's return value is not available on this path, so invoke returns
                    // null.
                    return null;
                } else {
                    // A cross-process parameter with no delegate falls back to the direct call
                    // with the holder's context.
                    return ((ClearBigCustomerServiceRedDot)objs.get("com.yy.mobile.plugin.livebasebiz.js.ClearBigCustomerServiceRedDot")).invoke(param, context, callback);
                }
            }
        } else if("showLiveRoomTaskSystemBubble".equals(method)) {
            Map<String, Object> objs = bindObjs.get(System.identityHashCode(obj));
            if(objs == null) {
                Integer hashCode = System.identityHashCode(obj);
                Map<String, Object> objs2 = new ConcurrentHashMap<>();
                bindObjs.put(hashCode, objs2);
                objs = objs2;
            }
            // Captured for the anonymous ExecuteJsMethod below, as for
            // clearBigCustomerServiceRedDot.
            final Map<String, Object> boundObjs = objs;
            if(objs.get("com.yy.mobile.plugin.livebasebiz.misstionsystem.MissionSystemTipsJsFunction") == null) {
                objs.put("com.yy.mobile.plugin.livebasebiz.misstionsystem.MissionSystemTipsJsFunction", new MissionSystemTipsJsFunction());
            }
            Context context = null;
            if(jsApiParam != null && jsApiParam.getContextHolder() != null) {
                context = jsApiParam.getContextHolder().get();
            }
            // Same routing as clearBigCustomerServiceRedDot: direct call unless a cross-process
            // parameter carries a delegate.
            if(jsApiParam == null || !(jsApiParam instanceof BaseCrossProcessApiParam)) {
                return ((MissionSystemTipsJsFunction)objs.get("com.yy.mobile.plugin.livebasebiz.misstionsystem.MissionSystemTipsJsFunction")).invoke(param, context, callback);
            } else {
                BaseCrossProcessApiParam baseCrossProcessApiParam = (BaseCrossProcessApiParam)jsApiParam;
                if(baseCrossProcessApiParam != null &&  baseCrossProcessApiParam.getJsMethodDelegate() != null) {
                    baseCrossProcessApiParam.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity activity) {
                            ((MissionSystemTipsJsFunction)boundObjs.get("com.yy.mobile.plugin.livebasebiz.misstionsystem.MissionSystemTipsJsFunction")).invoke(param, activity, callback);
                        }
                    });
                    // The delegate path returns null; any result goes through the callback.
                    return null;
                } else {
                    return ((MissionSystemTipsJsFunction)objs.get("com.yy.mobile.plugin.livebasebiz.misstionsystem.MissionSystemTipsJsFunction")).invoke(param, context, callback);
                }
            }
        }

        // Names outside the three return this string instead of throwing.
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
        // Only a caller that still has an entry is released, so a second release is ignored.
        if(objs != null) {
            bindObjs.remove(hashcode);
            // Only handlers implementing JsLifecycleProvider get a release call; the rest are
            // dropped with the map.
            for(Object target:objs.values()) {
                if(target != null && target instanceof JsLifecycleProvider) {
                    ((JsLifecycleProvider)target).release();
                }
            }
        }
    }
}
