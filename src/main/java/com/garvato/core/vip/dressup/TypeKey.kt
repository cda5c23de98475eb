package com.garvato.core.vip.dressup

/**
 * 获取装扮的type
 */
enum class TypeKey(val type: String) {

    //实际类型
    REAL("real"),

    //接受到的
    INCOMING("incoming"),
    //发出去的
    OUTGOING("outgoing"),
    //接受到的，高光
    INCOMING_HL("incoming_highlighted"),
    //发出去的，高光
    OUTGOING_HL("outgoing_highlighted"),
}
