/*
 * Exposes bridge methods to H5 pages through @JsMethod, in the "ui" and "data" modules. Each
 * method logs its parameters and forwards the call to a shopping core fetched when the object is
 * created. Each returns the fixed JSON {"code":1}, whatever the core does. Only
 * openShopWebPopupWindow and getWatchTaskRemainTime hand the JS callback to the core, so any later
 * reply reaches the page through it.
 */
package com.yy.jsapi.methods.shopping

import android.content.Context

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.entlive.client.shopping.IShoppingJsMethodDiversity
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory

class ShoppingJsMethod {

    private val logTag = "ShoppingJsMethod"

    /**
     * Fetched once per instance. If it is null, every method below only logs and returns
     * {"code":1}.
     */
    private var shoppingCore: IShoppingJsMethodDiversity? = CoreFactory.getCore(IShoppingJsMethodDiversity::class.java)

    /**
     * H5打开电商任务弹窗
     */
    @JsMethod(methodName = "openShopWebPopupWindow", description = "H5打开电商任务弹窗", module = "ui")
    fun openShopWebPopupWindow(
        @Param(type = ParamType.JSON_PARAM) param: String,
        @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback,
        @Param(type = ParamType.CONTEXT) activity: Context): String {
        MLog.info(logTag, "-> openShopWebPopupWindow params=$param")
        // Forwards all three arguments, so the core decides when and what to send through the
        // callback.
        shoppingCore?.showShoppingPageWithCallback(param, activity, callback)
        // A constant reply, so it does not show whether the page actually opened.
        return "{\"code\":1}"
    }

    /**
     * H5关闭电商任务弹窗
     */
    @JsMethod(methodName = "closeShopWebPopupWindow", description = "H5关闭电商任务弹窗", module = "ui")
    fun closeShopWebPopupWindow(
        @Param(type = ParamType.JSON_PARAM) param: String?,
        @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?,
        @Param(type = ParamType.CONTEXT) activity: Context): String {
        MLog.info(logTag, "-> closeShopWebPopupWindow params=$param")
        // param and callback may be null here; neither is passed on, so nulls cause no problem.
        shoppingCore?.resetShopping()
        return "{\"code\":1}"
    }

    /**
     * H5打开小程序
     */
    @JsMethod(methodName = "openMiniProgram", description = "H5打开小程序", module = "ui")
    fun openMiniProgram(
        @Param(type = ParamType.JSON_PARAM) param: String,
        @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?,
        @Param(type = ParamType.CONTEXT) activity: Context): String {
        MLog.info(logTag, "-> openMiniProgram params=$param")
        // The callback is not forwarded, so JS gets only this synchronous {"code":1}.
        shoppingCore?.showShoppingPage(param, activity)
        return "{\"code\":1}"
    }

    /**
     * H5获取本地倒计时剩余时间
     */
    @JsMethod(methodName = "getWatchTaskRemainTime", description = "H5获取本地倒计时剩余时间", module = "data")
    fun getWatchTaskRemainTime(
        @Param(type = ParamType.JSON_PARAM) param: String,
        @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback,
        @Param(type = ParamType.CONTEXT) activity: Context): String {
        MLog.info(logTag, "-> getWatchTaskRemainTime params=$param")
        // The remaining time can reach JS only through the callback; the synchronous reply carries
        // no time value.
        shoppingCore?.callJsMethod(param, callback)
        return "{\"code\":1}"
    }

    /**
     * H5打开商品列表弹窗
     */
    @JsMethod(methodName = "openGoodsListWindow", description = "H5打开商品列表弹窗", module = "ui")
    fun openGoodsListWindow(
        @Param(type = ParamType.JSON_PARAM) param: String,
        @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?,
        @Param(type = ParamType.CONTEXT) activity: Context): String {
        MLog.info(logTag, "-> openGoodsListWindow params=$param")
        // Only the context is forwarded; param is logged but not read.
        shoppingCore?.refreshShopping(activity)
        return "{\"code\":1}"
    }

    /**
     * H5关闭商品列表弹窗
     */
    @JsMethod(methodName = "closeGoodsListWindow", description = "H5关闭商品列表弹窗", module = "ui")
    fun closeGoodsListWindow(
        @Param(type = ParamType.JSON_PARAM) param: String,
        @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?,
        @Param(type = ParamType.CONTEXT) activity: Context): String {
        MLog.info(logTag, "-> closeGoodsListWindow params=$param")
        // No arguments are passed on, so param, callback and activity have no effect here.
        shoppingCore?.hideShoppingEntry()
        return "{\"code\":1}"
    }

    /**
     * H5打开本地分享面板
     */
    @JsMethod(methodName = "showLiveRoomShareBoard", description = "H5打开本地分享面板", module = "ui")
    fun showLiveRoomShareBoard(
        @Param(type = ParamType.JSON_PARAM) param: String,
        @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback,
        @Param(type = ParamType.CONTEXT) activity: Context): String {
        MLog.info(logTag, "-> showLiveRoomShareBoard params=$param")
        // Only dismissShopping is called. The three parameters are logged or ignored.
        shoppingCore?.dismissShopping()
        return "{\"code\":1}"
    }
}
