package com.yy.mobile.liveapi.pk.common.event

/**
 * 加速卡js
 */
class SpeedCardExJsEvent(var funName: String, var jsonArgs: String)
