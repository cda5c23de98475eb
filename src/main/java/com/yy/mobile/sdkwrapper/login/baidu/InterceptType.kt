/*
 * Has one constant, REGISTER, so it names only the register page.
 */
package com.yy.mobile.sdkwrapper.login.baidu

/**
 * 被拦截的页面类型（拦截注册页关闭）。
 */
enum class InterceptType {
    REGISTER
}
