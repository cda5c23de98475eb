package com.yy.mobile.newphotopick

/**
 * 选取业务场景
 */
enum class BusinessType {
    //直播封面
    MOBILE_LIVE,

    //头像
    HEAD_PORTRAIT,

    //反馈
    FEEDBACK,

    //二维码
    QRCODE,

    //普通的业务
    NORMAL
}
