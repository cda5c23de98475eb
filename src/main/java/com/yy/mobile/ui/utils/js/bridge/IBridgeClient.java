/*
 * Native side of the WebView JavaScript bridge: it runs scripts, registers native handlers by
 * name, calls JS handlers with or without a result callback, and receives messages and
 * handler-not-found reports forwarded by JSBridge.
 */
package com.yy.mobile.ui.utils.js.bridge;

public interface IBridgeClient {
    /**
     * 在页面上执行js脚本
     */
    public void executeScript(String jsbody);

    /**
     * 注册一个handler
     * @param handlerName 需要和js中注册的名称一致
     */
    public void registerHandler(String handlerName, INativeHandler handler);

    /**
     * 调用一个js的函数
     * @param handlerName 需要和js中注册的名称一致
     */
    public void callJsHandler(String handlerName, Object sendData);

    /**
     * 调用一个js的函数
     * @param handlerName 需要和js中注册的名称一致
     */
    public void callJsHandlerWithCallback(String handlerName, Object sendData, IJavascriptCallback callBack);

    /**
     * Called from JSBridge.onJsHandlerNotFound with the callback id sent to JS and the handler
     * name that JS could not find.
     */
    public void dispatchHandlerNotFound(String callbackId, String handlerName);

    /**
     * 是否是调试模式。
     */
    public void setBridgeReady(boolean ready);

    /**
     * 是否准备好。
     */
    public boolean isBridgeReady();

    /**
     * 分发js发来的消息。
     */
    public void dispatchMessage(String data);

    /**
     * 载入原始的页面
     */
    public void loadPage(String url);

    /**
     * 销毁webview
     */
    public void destory();

    public void reset();

}
