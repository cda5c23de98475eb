/*
 * Base for JS API modules. It finds a module's methods by reflecting over the subclass's own
 * fields of IApiMethod type and caches them on first use. It dispatches each JS call by name to
 * the first matching method, passing the current activity as context. Event binding starts in the
 * constructor and is undone by release, so subclasses that add requests or timers should override
 * release and still call it.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule;

import android.content.Context;
import android.text.TextUtils;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 每个模块的基类
 *
 * 1、实现moduleName()提供自己的JS的模块名
 * 2、实现模块的JS API方法，它把他们返回来
 *
 * <note>
 * 1、如果您的业务模块将要包含有请求、定时器、事件收发等功能的，<br/>
 * 请记住override release方法来清除这些东西
 * </note>
 *
 */
public abstract class BaseApiModule extends EmptyEventCompat implements IApiModule {

    /**
     * Cache filled by getApiMethods; null until the first lookup.
     */
    public List<IApiMethod> apiMethods;

    @Override
    public abstract String moduleName();

    public BaseApiModule(){
        onEventBind();
    }

    /**
     * Linear scan: with duplicate names the first collected field wins, and null is returned when
     * nothing matches.
     */
    public IApiMethod findMethod(String methodName) {
        for (IApiMethod apiMethod : getApiMethods()) {
            if (TextUtils.equals(apiMethod.methodName(), methodName)) {
                return apiMethod;
            }
        }

        return null;
    }

    @Override
    public JsInvokeResult invoke(String methodName, String jsonParam,
                                 IJSCallback jsCallback) {
        JsInvokeResult jsInvokeResult = new JsInvokeResult();
        String invokeResult = "";
        jsInvokeResult.result = invokeResult;

        // An unknown method leaves result as the empty string and handled false, so the caller can
        // try other sources.
        IApiMethod apiMethod = findMethod(methodName);
        if (apiMethod != null) {
            invokeResult = apiMethod.invoke(jsonParam, jsCallback, getCurrentContext());
            jsInvokeResult.result = invokeResult;
            jsInvokeResult.handled = true;
        }
        return jsInvokeResult;
    }

    @Override
    public void release() {
        onEventUnBind();
    }

    public List<IApiMethod> getApiMethods() {
        // Only the first call reflects, so IApiMethod fields assigned after that are never seen.
        if (apiMethods == null) {
            apiMethods = new ArrayList<>();
            apiMethods.addAll(collectApiMethods());
        }

        return apiMethods;
    }

    /**
     * 收集当前模块的所有api
     */
    public List<IApiMethod> collectApiMethods() {
        List<IApiMethod> result = new ArrayList<>();
        // getDeclaredFields covers only the runtime class itself, not fields inherited from
        // superclasses; a field that cannot be read is skipped by the empty catch.
        Field[] fields = getClass().getDeclaredFields();
        int i = fields.length;
        for (int j = 0; j < i; j++) {
            Class<IApiMethod> apiMethodClass = IApiMethod.class;
            Field field = fields[j];
            if (apiMethodClass.isAssignableFrom(field.getType())) {
                Object fieldObj = null;
                try {
                    fieldObj = field.get(this);
                    result.add((IApiMethod) fieldObj);
                } catch (IllegalAccessException e) {
                }
            }
        }
        return result;
    }

    /**
     * Prefers the activity on top and falls back to the main activity when there is none.
     */
    public Context getCurrentContext() {
        if(YYActivityManager.INSTANCE.getCurrentActivity() != null)
            return YYActivityManager.INSTANCE.getCurrentActivity();
        else
            return YYActivityManager.INSTANCE.getMainActivity();
    }
}
