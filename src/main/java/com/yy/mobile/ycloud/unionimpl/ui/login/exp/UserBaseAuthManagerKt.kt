/*
 * Shared log tag and the timeout and retry limits for the authority query.
 */
@file:JvmName("UserBaseAuthManagerKt")

package com.yy.mobile.ycloud.unionimpl.ui.login.exp

const val TAG = "UserBaseAuthManager"

/**
 * 查询登录权限消息的超时时间
 */
const val TIMEOUT_SECONDS = 10L

/**
 * 查询登录权限的重试次数
 */
const val RETRY_COUNT = 3L
