package com.yy.minlib.statistics.audience

/**
 * 心跳包上报时间间隔
 */
const val heartbeatIntervalMs: Long = 185000
