package com.duowan.mobile.basemedia.watchlive.newslide

import com.yy.minlib.livetemplate.entity.IBaseItemModel

/**
 * Pairs an item model class with the live room class that shows it. liveRoom stays null until an
 * instance is set.
 */
class RoomType(val modelClzI: Class<out IBaseItemModel>,
               val liveClz: Class<out AbsLiveRoom<*>>,
               var liveRoom: AbsLiveRoom<out IBaseItemModel>? = null) {

    override fun toString(): String {
        return "RoomType: modelClz=${modelClzI.simpleName} liveClz=${liveClz.simpleName}"
    }
}
