package com.yy.minlib.newtp

// 关键点2：关注，贡献榜，小时榜，更多LIVE，底部-礼物，底部-快捷刷礼，底部-点赞
enum class SandwichDotLevel3 : BaseSandwichDot {
    /**
     * Only AnchorInfo_Follow and Bottom_Zan report a completion-rate tag; the rest are shown
     * unreported.
     */
    AnchorInfo_Follow,// 主播信息-点关注-关键点2
    ContributionRank,// 贡献榜-关键点2
    HourRank, // 小时榜-关键点2
    MoreLive, // 更多LIVE-关键点2
    Bottom_Gift, // 底部-礼物-关键点2
    Bottom_Quick_Gift, // 底部-快捷刷礼-关键点2
    Bottom_Zan; // 底部-点赞-关键点2
}
