/*
 * Maps each way of showing login to the string code stored under key_of_login_style, for example
 * "2" for the account dialog.
 */
package com.yy.mobile.login.service

enum class LoginStyle(var type: String) {
    /**
     * 1-一键登录弹窗
     */
    DIALOG_ONEKEY("1"),
    /**
     * 2-账号登录弹窗
     */
    DIALOG_ACCOUNT("2"),
    /**
     * 3-一键登录页面
     */
    PAGE_ONEKEY("3"),
    /**
     * 4-账号登录页面
     */
    PAGE_ACCOUNT("4"),
    /**
     * 5-安全校验页面
     */
    PAGE_PWD_VERIFY("5"),
    /**
     * -1-无法区别使用弹窗还是页面
     */
    PAGE_UNSPECIFY("-1")
}
