/*
 * Pairs an activity id with its notice info, which stays null until it is assigned.
 */
package com.yy.live.module.leftTopWebView

import com.duowan.mobile.entlive.events.PComTopLeftCornerNoticeInfo

/**
 * description: 获取左上角活动列表的Response信息
 */

class LeftTopActRawInfo(val actId: String) {
    var noticeInfo: PComTopLeftCornerNoticeInfo? = null
}
