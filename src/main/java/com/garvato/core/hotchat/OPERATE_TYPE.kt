package com.garvato.core.hotchat

enum class OPERATE_TYPE {
    OPT_TYPE_0(0),//开启语音热聊（创建频道）
    OPT_TYPE_1(1),//关闭语音热聊
    OPT_TYPE_2(2),//踢下麦
    OPT_TYPE_3(3),//禁止上麦(只关麦不下麦)
    OPT_TYPE_4(4),//取消(禁麦状态)关麦
    OPT_TYPE_5(5),//锁定麦位
    OPT_TYPE_6(6),//解锁麦位
    OPT_TYPE_7(7),//设置/取消管理员
    OPT_TYPE_8(8),//设置/取消热聊‘话题’
    OPT_TYPE_9(9),//广播管理员已经设置了管理员
    OPT_TYPE_10(10),//广播管理员已经取消了管理员权限
    OPT_TYPE_11(11),//广播当前热聊已结束
    OPT_TYPE_12(12),//广播新的热聊‘话题’
    OPT_TYPE_13(13),//top麦上人的连接断开广播底层下的所有人
    OPT_TYPE_14(14),//房主心跳
    OPT_TYPE_15(15),//广播房主被禁麦
    OPT_TYPE_16(16),//广播房主被解禁麦
    OPT_TYPE_17(17),//来自服务器的Notify
    OPT_TYPE_18(18),//用来处理广播任何麦上人下麦的消息，且下麦消息只发给top下麦的人
    ;
    /**
     * Each constant's type equals its ordinal, but code should use type: reordering the constants
     * changes the ordinal, not type.
     */
    var type: Int = 0

    constructor(type: Int) {
        this.type = type
    }
}
