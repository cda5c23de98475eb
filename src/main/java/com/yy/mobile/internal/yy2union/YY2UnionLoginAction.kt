/*
 * Interface for host login: it gets an access token through a callback, returns an open id, checks
 * whether the host is logged in and shows a login dialog with or without an extra info map. Only
 * the token call is asynchronous; the other methods return at once.
 */
package com.yy.mobile.internal.yy2union

import android.content.Context

interface YY2UnionLoginAction {

    /**
     * The constant's value is its own name, so it can work as a key in a string map.
     */
    companion object {
        // 登录弹窗标题
        const val LOGIN_DIALOG_TITLE = "LOGIN_DIALOG_TITLE"
    }
    /**
     * 获取access_token。异步接口，结果通过callback回调
     * @param context
     * @param callback 回调
     * @param forceRefresh 是否强制刷新
     */
    fun getOpenAccessToken(
        context: Context,
        callback: OpenThirdPartyInfoCallback,
        forceRefresh: Boolean = false
    )

    /**
     * 获取主播的openid
     * */
    fun getOpenId(): String

    /**
     * 展示登录弹窗
     */
    fun showLoginDialog(context: Context, listener: LoginResultListener, extInfo: Map<String, String>)
    /**
     * 展示登录弹窗
     */
    fun showLoginDialog(context: Context, listener: LoginResultListener)

    /**
     * 宿主是否已登录
     */
    fun isHostLogined(): Boolean
}
