/*
 * Single-method callback that hands the listener an item position together with its
 * SubscribeAnchorInfo.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.holder

import com.yy.mobile.plugin.livebasebiz.slidefunction.bean.SlideAnchorListInfo

/**
 * Desc: 固定关注Item选中回调
 */
interface IFixLiveItemListener {
    fun onFixItemSelected(position: Int, info: SlideAnchorListInfo.SubscribeAnchorInfo)
}
