package com.yy.mobile.plugin.main.js.binder;

import android.content.Context;

import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.JsBinder;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.shenqumodulemethod.StarRankToCamera;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.shenqumodulemethod.StarTabToPlayPage;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves two JavaScript methods of module "shenqu": "starRankForGotoTVRecord", handled by
 * StarRankToCamera, and "starTabToPlayPage", handled by StarTabToPlayPage. inject prepares a
 * per-target map keyed by identity hash and registers both names. invoke finds or rebuilds the
 * target's map, pulls an Android Context from jsApiParam and lazily creates the matching handler.
 * Both handlers live in the same per-target map, so release frees them together. As in the other
 * binders, inject has to come before invoke.
 */
public class shenqu$$Binder implements JsBinder {
    /**
     * Holds both method names once inject has run, and stays null before that.
     */
    public List<String> methods;
    /**
     * Each target's map can hold up to two handlers, one per method, keyed by class name.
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
        if (!bindObjs.containsKey(tin)) {
            Map<String, Object> bindObj = new ConcurrentHashMap<>();
            bindObjs.put(tin, bindObj);
        }

        if (methods == null) {
            // Filled only on the first inject, so later injects do not add duplicate names.
            methods = new CopyOnWriteArrayList<>();
            methods.add("starRankForGotoTVRecord");
            methods.add("starTabToPlayPage");
        }
    }

    @Override
    public String invoke(Object target, String methodName, String params, IApiModule.IJSCallback cb, JsApiParam jsApiParam) {
        if (methodName == null) {
            return null;
        }
        if ("starRankForGotoTVRecord".equals(methodName)) {
            // Both branches repeat the same lookup, so either method can create the target's map
            // first.
            Map<String, Object> bindObj = this.bindObjs.get(System.identityHashCode(target));
            if (bindObj == null) {
                int tin = System.identityHashCode(target);
                bindObj = new ConcurrentHashMap<String, Object>();
                this.bindObjs.put(tin, bindObj);
            }
            // The Context is null when jsApiParam or its context holder is missing; otherwise it
            // is the holder's value, cast to Context.
            Context locker = jsApiParam == null || jsApiParam.getContextHolder() == null ? null : (Context) jsApiParam.getContextHolder().get();
            if (bindObj.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.shenqumodulemethod.StarRankToCamera") == null) {
                bindObj.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.shenqumodulemethod.StarRankToCamera", new StarRankToCamera());
            }

            // This handler receives the Context, the callback and the raw params, and its string
            // result is returned.
            return ((StarRankToCamera) bindObj.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.shenqumodulemethod.StarRankToCamera")).starRankForGotoTVRecord(locker, cb, params);
        }
        if ("starTabToPlayPage".equals(methodName)) {
            Map<String, Object> bindObj = this.bindObjs.get(System.identityHashCode(target));
            if (bindObj == null) {
                int tin = System.identityHashCode(target);
                bindObj = new ConcurrentHashMap<String, Object>();
                this.bindObjs.put(tin, bindObj);
            }
            // The Context is resolved the same way here, so this handler may also receive null.
            Context locker = jsApiParam == null || jsApiParam.getContextHolder() == null ? null : (Context) jsApiParam.getContextHolder().get();
            if (bindObj.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.shenqumodulemethod.StarTabToPlayPage") == null) {
                // A separate handler instance from StarRankToCamera, created only when this method
                // is first called for the target.
                bindObj.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.shenqumodulemethod.StarTabToPlayPage", new StarTabToPlayPage());
            }

            ((StarTabToPlayPage) bindObj.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.shenqumodulemethod.StarTabToPlayPage")).starTabToPlayPage(locker, params);
            // The callback is never handed to StarTabToPlayPage, and the caller always gets null
            // from this branch.
            return null;
        }
        // Reached for any name other than the two above.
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
                // Either handler is released only if it implements JsLifecycleProvider.
                if (o != null && o instanceof JsLifecycleProvider) {
                    ((JsLifecycleProvider) o).release();
                }
            }
        }
    }

    @Override
    public String getModuleName() {
        return "shenqu";
    }
}
