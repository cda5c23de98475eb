package com.yy.live.module.arenapk.event

import com.garvato.core.arenapk.PkActBarNotify

/**
 * 竞技pk效果信息事件
 *
 */
data class ArenaPkEffectEvent(
    var isStop: Boolean = false,
    var extend: PkActBarNotify.ExtendInfo? = null,
    var isLoop: Boolean = false
)
