/*
 * Lists the login privacy dialog types, of which LOGIN_COMMON is the only one.
 */
package com.yy.mobile.ui.login

/**
 * 存储登录隐私弹窗的几种类型
 */
enum class LoginPrivacyType {
    LOGIN_COMMON
}
