/*
 * Exposes four JS methods in the data module that pass H5 cache requests for goods and coupons to
 * an ICommodityDataMethodDiversity core. The core is looked up once, when the object is built, and
 * kept in diversity. Each method logs its raw param and hands the core either the callback (reads)
 * or the param string (writes). Every method returns an empty string, so read results can only
 * reach H5 through the callback.
 */
package com.yy.mobile.plugin.livebasebiz.js

import android.content.Context
import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.livebasebiz.ICommodityDataMethodDiversity
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory

/**
 * H5获取本地缓存商品列表
 * H5更新本地缓存商品列表
 * 获取本地缓存优惠券列表
 * H5更新本地缓存优惠券列表
 */
const val logTag = "CommodityDataMethod"

class CommodityDataMethod {

    /**
     * This is null when no core is registered at construction time. Every method then only logs,
     * and the callback is never invoked.
     */
    @JvmField
    var diversity: ICommodityDataMethodDiversity? =
            CoreFactory.getCore(ICommodityDataMethodDiversity::class.java)

    /**
     * H5获取本地缓存商品列表
     * @param callback 结果回调
     */
    // H5获取本地缓存商品列表
    @JsMethod(methodName = "getCacheGoodsList", description = "H5获取本地缓存商品列表", module = "data")
    fun getCacheGoodsList(@Param(type = ParamType.JSON_PARAM) param: String,
                          @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback,
                          @Param(type = ParamType.CONTEXT) activity: Context): String {
        MLog.info(logTag, "-> getCacheGoodsList params=$param")
        // The core receives the callback and is left to deliver the goods list through it.
        diversity?.getCommodityList(callback)
        return ""
    }

    /**
     * H5更新本地缓存商品列表
     * @param param H5传过来的商品列表
     */
    // H5更新本地缓存商品列表
    @JsMethod(methodName = "setCacheGoodsList", description = "H5更新本地缓存商品列表", module = "data")
    fun setCacheGoodsList(@Param(type = ParamType.JSON_PARAM) param: String,
                          @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback,
                          @Param(type = ParamType.CONTEXT) activity: Context): String {
        MLog.info(logTag, "-> setCacheGoodsList params=$param")
        diversity?.addCommodity(param)
        return ""
    }

    /**
     * 获取本地缓存优惠券列表
     * @param callback 结果回调
     */
    // 获取本地缓存优惠券列表
    @JsMethod(methodName = "getCacheCouponList", description = "H5获取本地缓存优惠券列表", module = "data")
    fun getCacheCouponList(@Param(type = ParamType.JSON_PARAM) param: String,
                           @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback,
                           @Param(type = ParamType.CONTEXT) activity: Context): String {
        MLog.info(logTag, "-> getCacheCouponList params=$param")
        // Coupon reads are delegated to getCommodityDetail, with the callback passed on the same
        // way as for goods.
        diversity?.getCommodityDetail(callback)
        return ""
    }

    /**
     * H5更新本地缓存优惠券列表
     * @param param H5传过来的优惠券列表
     */
    // H5更新本地缓存优惠券列表
    @JsMethod(methodName = "setCacheCouponList", description = "H5更新本地缓存优惠券列表", module = "data")
    fun setCacheCouponList(@Param(type = ParamType.JSON_PARAM) param: String,
                           @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?,
                           @Param(type = ParamType.CONTEXT) activity: Context): String {
        MLog.info(logTag, "-> setCacheCouponList params=$param")
        // The param string is passed to setCommodityId without parsing, and the callback, which
        // may be null here, is not used.
        diversity?.setCommodityId(param)
        return ""
    }

}
