/*
 * Event naming the entered video page, such as PAGE_1 or PAGE_2.
 */
package com.yy.mobile.plugin.homeapi.events

/**
 * 视频页面进入事件封装
 */
data class VideoPageEnterEventArgs(val page: Int) {

    companion object {
        const val PAGE_1 = 1

        const val PAGE_2 = 2
    }
}
