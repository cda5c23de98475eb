/*
 * Tags each MultiAccountInfo entry with the account kind behind a phone number.
 */
package com.yy.mobile.bizmodel.login

/**
 * 手机号对应的账号类型
 */
enum class VerifyAccountType {
    NONE,
    YY,
    BAIDU
}
