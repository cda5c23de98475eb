package com.yy.mobile.plugin.homeapi.events

import com.yy.mobile.ui.badge.BadgeMsg

/**
 * 圆点数据,工具类封装
 */
class BadgeTipsEventArgs(val badgeMsg: BadgeMsg)
