package com.yy.mobile.sdkwrapper.login.event

import com.yy.mobile.sdkwrapper.login.baidu.InterceptType

/**
 * <p> 拦截登录/注册页面关闭的消息
 */
data class RegisterInterceptCancelEventArgs(
        // 拦截关闭的类型
        var type: InterceptType
)
