package com.garvato.core.vip.dressup

/**
 * 装扮数据
 */
data class Dressup(
    val infoMap: Map<Long, String> = LinkedHashMap(),   //key：uid ; value：装扮url
    var extendInfo: Map<String,String> = LinkedHashMap()
)
