package com.yy.mobile.plugin.main.events

/**
 * 自动登录的通知
 */
data class AutoLoginEventArgs(
        /**
         * 是否自动登录
         */
        val autoLogin: Boolean = false,

        /**
         * 登录成功时的用户id
         */
        val userId: Long = 0
)
