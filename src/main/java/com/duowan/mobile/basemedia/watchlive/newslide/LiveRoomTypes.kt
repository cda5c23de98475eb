/*
 * Holds an ordered list of RoomType entries and resolves an item model class to a live room.
 * getRoom takes the first entry whose model class is the given class or a supertype, builds its
 * room once by reflection with the host ability and caches it on the entry; with no match or a
 * failed build, DefaultImpl.EMPTY_LIVE is returned.
 */
package com.duowan.mobile.basemedia.watchlive.newslide

import com.duowan.mobile.basemedia.watchlive.newslide.intf.IHostAbility
import com.yy.minlib.livetemplate.entity.IBaseItemModel
import com.yy.mobile.util.log.MLog
import java.lang.reflect.InvocationTargetException

open class LiveRoomTypes(val hostAbility: IHostAbility, open val types : MutableList<RoomType> = ArrayList()) {
    private val TAG = "LiveRoomTypes"
    private fun emptyRoom(): AbsLiveRoom<*> {
        return DefaultImpl.EMPTY_LIVE
    }

    fun  getCount(): Int {
        return types.size
    }

    fun  addType(type: RoomType) {
        this.types.add(type)
    }

    fun  unregister(clazz: Class<out Any>): Boolean {
        // Matches the exact class only, unlike getRoom's supertype match, and returns true if at
        // least one entry was removed.
        return this.types.removeAll{type ->
            type.modelClz == clazz
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun createRoom(type: RoomType?): AbsLiveRoom<*> {
        var roomRef: AbsLiveRoom<*>? = null
        try {
            // The room class must declare a constructor taking exactly an IHostAbility; a null
            // type yields a null constructor and the empty room.
            val constructor = type?.liveClz?.getDeclaredConstructor(IHostAbility::class.java)
            MLog.info(TAG, "newInstanceInner called with: info = $type")
            roomRef = constructor?.newInstance(hostAbility)
            if (roomRef == null) {
                return emptyRoom()
            }
            return roomRef
        } catch (e: NoSuchMethodException) {
            MLog.errorWithThrowableTag(TAG, "newInstanceInner error", e)
            e.printStackTrace()
            return emptyRoom()
        } catch (e: IllegalAccessException) {
            MLog.errorWithThrowableTag(TAG, "newInstanceInner error", e)
            e.printStackTrace()
            return emptyRoom()
        } catch (e: InstantiationException) {
            MLog.errorWithThrowableTag(TAG, "newInstanceInner error", e)
            e.printStackTrace()
            return emptyRoom()
        } catch (e: InvocationTargetException) {
            MLog.errorWithThrowableTag(TAG, "newInstanceInner error", e)
            e.printStackTrace()
            return emptyRoom()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getRoom(clz: Class<out IBaseItemModel>): AbsLiveRoom<IBaseItemModel> {
        // Order matters: with entries for a base model B and then its subclass S, a lookup of S
        // hits B's entry first.
        val type = this.types.firstOrNull {
            (it.modelClz).isAssignableFrom(clz)
        }
        // A failed build stores EMPTY_LIVE on the entry, so later lookups reuse it without
        // retrying.
        if (type?.liveRoom == null) {
            type?.liveRoom = createRoom(type)
        }
        return (type?.liveRoom ?: emptyRoom()) as AbsLiveRoom<IBaseItemModel>
    }

}
