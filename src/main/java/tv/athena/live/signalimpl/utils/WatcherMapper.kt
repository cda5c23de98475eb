/*
 * Keeps one process-wide map from each IAthWatcher key to the IWatcher registered for it, so
 * repeated watch calls for a key return the same watcher until revoke removes it. When watch is
 * called for a key it has not seen, it stores either the watcher supplied through ValueSetter or
 * an adapter. That adapter converts each ProtoEvent with ProtoEventConverter and passes only
 * non-null results to the key.
 */
package tv.athena.live.signalimpl.utils

import com.bratevik.base.IWatcher
import com.bratevik.base.ProtoEvent
import java.util.concurrent.ConcurrentHashMap
import tv.athena.live.signalapi.utils.AthLogUtil
import tv.athena.live.signalapi.watcher.IAthWatcher

object WatcherMapper {

    var TAG = "sgl_WatcherMapper"

    interface ValueSetter {
        val value: IWatcher?
    }

    val watcherMap = ConcurrentHashMap<IAthWatcher, IWatcher>()

    /**
     * A null key returns null and stores nothing. The valueSetter is read only for a key that is
     * not yet in the map, so a value supplied for a known key is ignored.
     */
    fun watch(key: IAthWatcher?, valueSetter: ValueSetter?): IWatcher? {
        if (key == null) {
            AthLogUtil.info(TAG, "watch null key")
            return null
        }
        val watcher = watcherMap.get(key)
        if (watcher != null) {
            AthLogUtil.info(TAG, "watch return dup key:$key, current iWatcher:$watcher")
            return watcher
        } else {
            // Without a supplied watcher, forward converted proto events to the key
            val v = valueSetter?.value ?: object : IWatcher {
                override fun onEvent(proEvent: ProtoEvent?) {
                    val athSessEvent = ProtoEventConverter.wrap(proEvent)
                    athSessEvent?.let {
                        key.onEvent(it)
                    }
                }

            }
            AthLogUtil.info(TAG, "watch add key:$key, iWatcher:$v")
            watcherMap[key] = v
            return v
        }
    }

    /**
     * Returns the watcher that was removed, or null when the key is null or was never stored.
     */
    fun revoke(key: IAthWatcher?): IWatcher? {
        if (key == null) {
            AthLogUtil.info(TAG, "revoke null key")
            return null
        }
        AthLogUtil.info(TAG, "revoke key:$key")
        return watcherMap.remove(key)
    }
}
