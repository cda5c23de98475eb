package com.garvato.core.webbus;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

/**
 * Description : 用于JS与Native互动的Core
 *
 */
public interface IWebBusCore {
    /**
     * 注册组件代理
     */
    int registerComponent(String componentName, List<String> methods, WebComponentProxy proxy);

    /**
     * 取消注册组件代理
     */
    int unregisterComponent(String componentName);

    /**
     * 通知组件Web返回的结果
     *
     * @param contextId 上下文，用于匹配回调
     * @param json      Json Object String
     */
    int notifyComponents(String contextId, String json);

    /**
     * web调用组件的方法
     *
     * @param componentName 组件名字
     * @param methodName    组件的方法名
     * @param callback      回调函数
     */
    int callComponentMethod(String componentName, String methodName, JSONObject json, IApiModule.IJSCallback callback);

    /**
     * 广播
     */
    int broadcastEvent(String methodName, JSONObject json);

    /**
     * 请求yyp
     *
     * @param max              请求yyp的max
     * @param min              请求yyp的min
     * @param data             对应请求体
     * @param responseReqMax   期望响应的max
     * @param responseReqMin   期望响应的min
     * @param callbackWeakRefs 回调
     */
    void sendYypRequest(int max, int min, String data, int responseReqMax, int responseReqMin
            , WeakReference<IApiModule.IJSCallback> callbackWeakRefs);
}
