package com.yy.mobile.util.log

/**
 * 生成 SlideChannel 相关日志的 tag
 */
inline fun slideChannelTag(clazzName: String) = "SlideChannel-$clazzName"
