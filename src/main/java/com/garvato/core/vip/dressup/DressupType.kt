package com.garvato.core.vip.dressup

/**
 * 装扮的key
 */
enum class DressupType(val type: String) {
    //头像框
    HEAD("1001"),
    //气泡框
    BUBBLE("1002"),
    //坐骑
    ENTERSHOW("1003"),
    //资料卡
    INFOCARD("1004"),
}
