/*
 * Lists the kinds of argument passed between JS and Java methods: execution contexts, JSONObject
 * and JS parameters, and JS callbacks.
 */
package com.duowan.mobile.jsannotation;

public enum ParamType {
    /**
     * 执行Context
     */
    CONTEXT,

    CROSS_PROCESS_CONTEXT,

    /**
     * JSONObject类型的参数
     */
    JSON_PARAM,

    /**
     * JsPlugin将JS的参数传递给Java
     */
    JS_PARAM,

    /**
     * JS的回调
     */
    JS_CALLBACK
}
