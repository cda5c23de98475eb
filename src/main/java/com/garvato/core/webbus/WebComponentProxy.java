/*
 * Base class for a native component that web pages can reach. It records which method names it
 * accepts, passes outgoing calls to the subclass's dispatch, and keeps JS callbacks keyed by
 * context id until the matching result arrives. sendToWeb stores a callback and tags params with
 * webBusContext. onCallbackResult later removes that callback before invoking it, so each stored
 * callback runs at most once.
 */
package com.garvato.core.webbus;

import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.javascript.apiModule.INewJSCallback;
import com.yy.mobile.util.log.MLog;
import com.bratevik.utils.FP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 组件的代理
 *
 */
public abstract class WebComponentProxy {

    /**
     * These status codes are returned by WebBusCoreImpl's register, call, notify and broadcast
     * methods.
     */
    public static int RESULT_OK = 0;
    public static int RESULT_INVALID_ARGS = 1;
    public static int RESULT_FAILED = 2;
    public static int RESULT_NO_PROXY = 3;
    public static int RESULT_DUPLICATE = 4;

    /**
     * Pending callbacks are keyed by context id, and each entry is removed when its result is
     * delivered.
     */
    public Map<String, IApiModule.IJSCallback> callbacks = new HashMap<>();
    public List<String> methods = new ArrayList<>();

    /**
     * The counter starts at 0, so the first nextContextId call returns 1.
     */
    public long contextId;

    /**
     * 添加支持的方法
     */
    public void addMethods(List<String> methods) {
        if (FP.empty(methods)) {
            return;
        }
        // Names are appended as given, so registering the same name twice leaves a duplicate entry
        // in the list.
        this.methods.addAll(methods);
    }

    /**
     * 获取支持的方法
     */
    public List<String> getMethods() {
        return methods;
    }

    /**
     * 组件分发给Web
     */
    public void sendToWeb(String methodName, JSONObject params, String contextId, IApiModule.IJSCallback callback) {
        // A callback is stored and the context is attached only when both a non-empty context id
        // and a callback are present. Otherwise params go to dispatch unchanged.
        if (!FP.empty(contextId) && callback != null) {
            if (params == null) {
                params = new JSONObject();
            }
            try {
                // This writes into the caller's JSONObject. If the put fails, the error is logged
                // and the callback is still stored.
                params.put("webBusContext", contextId);
            } catch (JSONException e) {
                MLog.error("invokeToWeb","add context error");
            }
            callbacks.put(contextId, callback);
        }
        dispatch(methodName, params);
    }

    /**
     * 获取web的结果
     */
    public void onCallbackResult(String contextId, String result) {
        if (callbacks.containsKey(contextId)) {
            // Stored callbacks must be INewJSCallback instances, because the removed value is cast
            // to that type before being invoked with the raw result text.
            INewJSCallback indexCallback = (INewJSCallback) callbacks.remove(contextId);
            if (indexCallback != null) {
                indexCallback.invokeCallbackWithoutJsonParse(result);
            }
        }
    }

    /**
     * 生成下一个上下文id
     */
    public long nextContextId() {
        // Pre-increments the counter, so ids run 1, 2, 3 for each proxy independently.
        return ++contextId;
    }

    /**
     * 分发方法
     */
    public abstract void dispatch(String methodName, JSONObject jsonObject);
}
