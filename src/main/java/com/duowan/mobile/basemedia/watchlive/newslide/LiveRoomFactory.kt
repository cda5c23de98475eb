/*
 * Builds the table mapping an item model class to the live-room class that renders it; the table
 * is one lazily created HashMap reused across calls.
 */
package com.duowan.mobile.basemedia.watchlive.newslide

import com.yy.minlib.livetemplate.entity.IBaseItemModel
import java.util.HashMap

object LiveRoomFactory {

    private val roomConfigLazy: Lazy<HashMap<Class<out IBaseItemModel>, Class<out AbsLiveRoom<*>>>> = lazy {
        hashMapOf<Class<out IBaseItemModel>, Class<out AbsLiveRoom<*>>>()
    }

    private fun registerDefaults() {
        register(ValreLinDataModel::class.java, ValreLinRoom::class.java)
    }


    fun buildRoomConfig(): Map<Class<out IBaseItemModel>, Class<out AbsLiveRoom<*>>> {
        // Clearing then re-registering rebuilds from defaults each call and returns that same
        // shared map, not a copy, so a map returned earlier is emptied and refilled too.
        getRoomConfig2().clear()

        registerDefaults()
        return getRoomConfig2()
    }

    private fun register(
        itemClz: Class<out IBaseItemModel>,
        livingRoomClz: Class<out AbsLiveRoom<*>>
    ) {
        getRoomConfig2()[itemClz] = livingRoomClz
    }

    private fun getRoomConfig2(): HashMap<Class<out IBaseItemModel>, Class<out AbsLiveRoom<*>>> {
        return roomConfigLazy.value
    }
}
