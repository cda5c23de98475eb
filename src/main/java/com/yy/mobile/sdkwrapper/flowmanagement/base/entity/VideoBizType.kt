/*
 * Maps each video business kind to its integer code. The codes are sparse and unrelated to
 * declaration order, so code lookups must go through type, never ordinal.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity

enum class VideoBizType(var type: Int) {
    // 普通直播
    NORMAL_LIVE(0),

    // 视频连麦
    LIANMAI_JIUREN(9),
    LIANMAI_TONGPIN(11),

    // 新游戏连麦
    LIANMAI_YIQIBO(17),
    LIANMAI_HUANLELANQIU(18),
    LIANMAI_CHIHUO(19),
    LIANMAI_XIAOXIAOLE(20),
    LIANMAI_XIAOYOUXI(21),


    // 新增连麦
    LIANMAI_HUANLEDOU(87),


    // 组队竞技连麦
    LIANMAI_TEAMPK(91),

    // 组队竞技面具王子连麦
    LIANMAI_MASKEDKING(93),

    //脉冲PK
    LIANMAI_PULSEPK(120),

    //对战
    LIANMAI_NEW_PK(8087)
}
