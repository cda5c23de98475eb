package com.yy.mobile.ylink.bridge.coreapi;

import android.view.View;
import android.webkit.WebView;

import com.yy.mobile.ui.webview.webviewclient.ClientParams;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

/**
 * Contract for a web page host: JS api modules, url loading with an optional protocol flag, zoom,
 * pull refresh, user agent, JS and WebView event listeners, and access to the WebView and the
 * pull-refresh view.
 */
public interface IWebViewFragmentInterface {
    /**
     * 添加js api模块
     */
    void addApiModule(IApiModule apiModule);
    
    /**
     * 设置是否支持下拉刷新
     */
    void setEnablePullRefresh(boolean enalbe);
    
    /**
     * 设置 url 地址
     */
    void setUrl(String url);
    
    /**
     * 设置 url
     *
     * @param url
     * @param isProtocolUrl 用于判断是否是协议 url
     */
    void setUrl(String url, boolean isProtocolUrl);
    
    /**
     * 获取当前加载的页面的 url
     *
     * @return 当前加载的页面的 url
     */
    String getCurrentUrl();
    
    /**
     * 向页面输入 js 方法
     */
    void loadJavaScript(String script);
    
    /**
     * 添加clientFilterList
     */
    void addWebViweClientFilterList(ClientParams clientParams);
    
    /**
     * 设置是否支持缩放
     */
    void setWebViewSupportZoom(boolean enableJSzoom);
    
    /**
     * 只设置User Agent
     */
    void setUserAgent(String userAgent);
    
    /**
     * 设置 Js 事件监听器
     */
    void setJsViewEventLister(IJsEventListener IJsEventListener);
    
    /**
     * 设置 WebView 事件监听器
     */
    void setWebViewEventLister(IWebViewEventListener iWebViewEventListener);
    
    /**
     * 获取 WebView 事件监听器
     */
    IWebViewEventListener getWebViewEventLister();
    
    /**
     * 获取 WebView
     *
     * @return WebView
     */
    WebView getWebView();
    
    /**
     * 获取下拉刷新控制view
     */
    View getDragView();
    
    /**
     * 设置 WebView 在载入时外部关心的一些事件
     *
     * @param IWebViewExtListener WebView 在载入时外部关心的一些事件 Listener
     */
    void setWebViewLoadProgressCallback(IWebViewExtListener IWebViewExtListener);
}
