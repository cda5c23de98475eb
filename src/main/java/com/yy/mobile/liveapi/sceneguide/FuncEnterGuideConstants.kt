/*
 * String keys for guide scenes and their pop variants, plus four user-facing prompts. The prompts
 * welcome new visitors, thank a first follower, thank a first gift, and encourage lives longer
 * than 30 minutes.
 */
package com.yy.mobile.liveapi.sceneguide

class FuncEnterGuideConstants {
    companion object {
        /**
         * Pop keys add a _pop suffix to a base key; STICKER_POP and PAT_POP have no base key here.
         */
        const val ATTENDANCE = "attendance"
        const val ATTENTION = "attention"
        const val RECEIVED_GIFT = "receivedgift"
        const val ON_LIVE_TIME = "onlivetime"
        const val ATTENDANCE_POP = "attendance_pop"
        const val RECEIVED_GIFT_POP = "receivedgift_pop"
        const val ON_LIVE_TIME_POP = "onlivetime_pop"
        const val STICKER_POP = "sticker_pop"
        const val PAT_POP = "pat_pop"


        const val GUIDE_TEXT_1 = "口播欢迎语留住刚进场的游客吧！还可以使用【场控助手】功能定制自动进场欢迎语~（左下角第一个入口内）"
        const val GUIDE_TEXT_2 =
            "恭喜你获得第一个粉丝，口播感谢关注吧！不时引导游客关注和分享直播间，可以帮助你积攒人气呢！"
        const val GUIDE_TEXT_3 =
            "祝贺你收到第一个礼物，口播答谢鼓励一下！直播间【场控助手】也支持答谢语定制~（左下角第一个入口内）"
        const val GUIDE_TEXT_4 = "每次开播超过30分钟，更有可能拿到推荐位！不知道该播什么？点击左下角第二个入口，探索更多趣味互动玩法~"
    }
}
