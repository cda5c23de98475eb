package com.yy.minlib.newtp

// 预点1：主播信息-预点、公屏-预点
enum class SandwichDotLevel1 : BaseSandwichDot {
    /**
     * Both constants report under the same completion-rate tags as their Level2 counterparts.
     */
    AnchorInfo_Pre,// 主播信息-预点1
    PublicChat_Pre;// 公屏-预点1
}
