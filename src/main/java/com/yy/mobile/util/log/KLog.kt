package com.yy.mobile.util.log

/**
 * 默认配置的 [KLogger] 实例
 */
object KLog : KLogger()
