/*
 * Declares the shopping entry, page and window operations an implementation must supply. Two of
 * them take an IApiModule.IJSCallback, and one of those also names the JS method to run on it. The
 * rest act on the entry or window with at most a Context.
 */
package com.yy.mobile.entlive.client.shopping

import android.content.Context

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.mobile.util.javascript.apiModule.IApiModule

@FlavorDiffApi
interface IShoppingJsMethodDiversity {

    /**
     * 隐藏购物入口
     */
    fun hideShoppingEntry()

    /**
     * 打开购物页
     */
    fun showShoppingPage(url: String, context: Context)

    /**
     * 打开带callback的购物页
     */
    fun showShoppingPageWithCallback(url: String, context: Context, callback: IApiModule.IJSCallback)

    /**
     * 执行JS回调
     */
    fun callJsMethod(method: String, callback: IApiModule.IJSCallback)

    /**
     * 重置
     */
    fun resetShopping()

    /**
     * 刷新店铺窗
     */
    fun refreshShopping(context: Context)

    /**
     * 关闭店铺窗
     */
    fun dismissShopping()
}
