package com.yy.mobile.disk

/**
 * A data class, so equals and copy cover every field. Copies share the same mutable thresholdMap.
 */
data class YYBaseDiskMgrConfig(
    /*disk sdk 是否打开*/
    val isOpen: Boolean,
    /*clear timer*/
    val timerDuration: Long,
    /*limit default Max size*/
    val limitDefalutMaxSize: Int,
    /*limit default Max size for vip*/
    val limitDefalutMaxSizeVip: Int,
    /*plug in file expired duration*/
    val pluginSize: Int,
    /*threshold map 分类型大小*/
    val thresholdMap: MutableMap<String, Double>,
    val forceUse : Boolean = false
)
