/*
 * Event with no fields whose toString returns a fixed label.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.event

/**
 * 取消选中直播间item事件
 */
class ValreLinDeSelectEvent {

    override fun toString(): String {
        return "ValreLinDeSelectEvent()"
    }
}
