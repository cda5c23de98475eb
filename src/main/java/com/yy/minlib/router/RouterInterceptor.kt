package com.yy.minlib.router

import android.content.Context

/**
 * 用来处理跳转拦截的情况
 */
interface RouterInterceptor {

    /**
     * 返回 true 表示拦截住跳转
     */
    fun intercept(context: Context, url: String): Boolean
}
