/*
 * Pairs an item-model class with a live-room class, plus a mutable liveRoom instance that defaults
 * to null; toString prints both simple class names.
 */
package com.duowan.mobile.basemedia.watchlive.newslide

import com.yy.minlib.livetemplate.entity.IBaseItemModel

class RoomType(val modelClz: Class<out IBaseItemModel>,
               val liveClz: Class<out AbsLiveRoom<*>>,
               var liveRoom: AbsLiveRoom<out IBaseItemModel>? = null) {

    override fun toString(): String {
        return "RoomType: modelClz=${modelClz.simpleName} liveClz=${liveClz.simpleName}"
    }
}
