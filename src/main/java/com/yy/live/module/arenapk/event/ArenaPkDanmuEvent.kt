package com.yy.live.module.arenapk.event

/**
 * 竞技pk弹幕内容
 *
 */
data class ArenaPkDanmuEvent(
    var name: String = "",
    var text: String = ""
)
