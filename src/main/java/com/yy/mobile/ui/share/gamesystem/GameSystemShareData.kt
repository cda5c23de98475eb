package com.yy.mobile.ui.share.gamesystem

import com.yy.mobile.ui.share.model.BaseShareData

/**
 * 游戏系统分享--分享数据
 */
open class GameSystemShareData : BaseShareData() {
    /**
     * 分享标题
     */
    var title: String = ""

    /**
     * 分享正文
     */
    var content: String = ""

    /**
     * 分享图标
     */
    var imageUrl: String = ""

    /**
     * 分享链接
     */
    var link: String = ""

    /**
     * 分享描述
     */
    var description: String = ""

    /**
     * 分享的时候YY内部网页缓存
     */
    var extra: String? = ""

    /**
     * 跳转预留跳转链接
     */
    var jumpUrl: String = ""

    /**
     * 排名百分比 (e.g. "80%"), shown with the ranking of a quiz or game share
     */
    var rankingPercent: String? = null
}
