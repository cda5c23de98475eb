package com.yy.mobile.livebizwrapper.guideview.guidelike

/**
 * 推荐点赞的实体数据
 */
class GuideLikeData (
    var scene:String = "",
    var uid:Long = 0,
    var showTime:Long = 0,
    var delayTime:Long = 0,
    var title:String = "",
    var subTitle:String = "",
    var header:String = "",
    var publicText:String = "",
    var finalPublicText:String = "",
    var bgImg:String? = "",
    var buttonBgImg:String? = "",
)
