/*
 * Two standalone checks: isSpecialTemplateId is true for just two fixed id strings (null gives
 * false), and isInTimeWindow tests a value against a range whose both ends are inclusive.
 */
@file:JvmName("BaiduGameLiveParserKt")

package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical

fun isSpecialTemplateId(templateId: String?): Boolean {
    if (templateId == "33554533") {
        return true
    }
    if (templateId == "33554534") {
        return true
    }
    return false
}

fun isInTimeWindow(timeMillis: Long): Boolean {
    // 1537166786至1537266786时间窗口内
    // 时间窗口内返回 true 否则返回 false
    return timeMillis in 1537166786..1537266786
}
