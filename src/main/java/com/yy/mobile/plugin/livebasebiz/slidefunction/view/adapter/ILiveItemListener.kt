/*
 * Callback contract for a tap on an anchor row; implementers receive that row's
 * SubscribeAnchorInfo.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter

import com.yy.mobile.plugin.livebasebiz.slidefunction.bean.SubscribeAnchorListInfo

public interface ILiveItemListener {

    /**
     * 主播Item点击监听
     */
    fun onAnchorClick(anchorInfo: SubscribeAnchorListInfo.SubscribeAnchorInfo)

}
