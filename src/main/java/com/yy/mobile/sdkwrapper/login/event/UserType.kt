package com.yy.mobile.sdkwrapper.login.event

/**
 * 用户类型
 *
 */
enum class UserType {

    /**
     * 通行证用户
     */
    PASSPORT,

    /**
     * 邮箱用户
     */
    EMAIL,

    /**
     * YY号用户
     */
    YYID,

    /**
     * 手机号用户
     */
    MOBILE
}
