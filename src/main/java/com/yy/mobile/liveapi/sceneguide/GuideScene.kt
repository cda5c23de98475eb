/*
 * Scenes the function guide tells apart, from attendance and first gift to stickers, sponsorship
 * and a common interaction bubble.
 */
package com.yy.mobile.liveapi.sceneguide

enum class GuideScene {
    /**
     * 签到
     */
    ATTENDANCE,

    /**
     * 收到第一个礼物
     */
    RECEIVED_GIFT,

    /**
     * 开播时长超过30分钟
     */
    ON_LIVE_TIME,

    /**
     * 关注
     */
    ATTENTION,

    /**
     * 贴纸
     */
    STICKER,

    /**
     * 礼物打赏
     */
    SPONSOR,


    /**
     * 互动玩法通用引导气泡
     */
    INTERACTION_COMMON
}
