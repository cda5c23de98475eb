package com.yy.mobile.ui.basicfunction.event

/**
 * status: 开关状态
 * isSave: 是否保存当前开关状态
 * isVisible: 控件是否显示
 */
class IDanmuViewSwitchState(var status: Boolean, var isSave: Boolean = true, var isVisible: Boolean = true)
