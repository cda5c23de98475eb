package com.yy.minlib.newtp

// 关键点1：主播信息，公屏，房间观众数，底部-聊天-更多
enum class SandwichDotLevel2 : BaseSandwichDot {
    /**
     * Each of these four constants reports its own completion-rate tag when shown.
     */
    AnchorInfo,// 主播信息-关键点1
    PublicChat,// 公屏-关键点1
    Audience, // 房间观众数-关键点
    Bottom_Chart_More; // 底部-聊天-更多
}
