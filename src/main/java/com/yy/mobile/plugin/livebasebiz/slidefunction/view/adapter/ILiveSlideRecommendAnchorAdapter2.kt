/*
 * Base RecyclerView adapter for recommended-anchor lists. It holds an optional click listener and
 * gives empty hooks for replacing, updating or clearing the anchors, which subclasses override as
 * needed.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter

import androidx.recyclerview.widget.RecyclerView

import com.yy.mobile.plugin.livebasebiz.slidefunction.bean.SubscribeAnchorListInfo

abstract class ILiveSlideRecommendAnchorAdapter2: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: ILiveItemListener?= null

    open fun setAnchors(info: List<SubscribeAnchorListInfo.SubscribeAnchorInfo>?) {

    }

    open fun updateAnchors(info: List<SubscribeAnchorListInfo.SubscribeAnchorInfo>?, isAsc: Boolean) {

    }

    open fun clear() {

    }

}
