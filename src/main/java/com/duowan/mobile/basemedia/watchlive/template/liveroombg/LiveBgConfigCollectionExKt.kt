/*
 * Helpers over a LinkedList of Cache entries, where the last entry is the most recent config.
 * Lookups match either by exact Type or by priority alone. The remove and replace helpers act only
 * on the first match. They return true only when that match was the last element, so a false
 * result can still mean the list was changed.
 */
package com.duowan.mobile.basemedia.watchlive.template.liveroombg

import android.text.TextUtils
import com.duowan.mobile.basemedia.watchlive.template.liveroombg.ILiveBackgroundApi.ConfigInfo
import com.duowan.mobile.basemedia.watchlive.template.liveroombg.ILiveBackgroundApi.Type
import com.duowan.mobile.basemedia.watchlive.template.liveroombg.ILiveBackgroundPresenter.Cache
import com.yy.mobile.util.log.MLog
import java.util.LinkedList

fun LinkedList<Cache>.isLastConfigUrlEqual(url: String): Boolean {
    // An empty list gives false, the same result as a differing URL.
    return if (!isEmpty()) TextUtils.equals(last.info.backgroundUrl, url) else false
}

fun LinkedList<Cache>.isLastConfigPriorityLessThan(type: Type): Boolean {
    // Empty list gives false, so a first config is never reported as outranking anything.
    return if (!isEmpty()) last.type.priority < type.priority else false
}

fun LinkedList<Cache>.removeSpecialConfig(type: Type): Boolean {
    // size before removal, so removing the last element reports true
    val count = size
    with(iterator()) {
        for (i in 0..(count - 1)) {
            if (next().type == type) {
                MLog.info("LiveBackgroundApiImpl", "removeSpecialConfig type:$type")
                remove()
                // With three entries, a match at index 2 returns true; a match at index 0 is still
                // removed but returns false.
                if (i == (count - 1)) {
                    return true
                }
                break
            }
        }
    }
    return false
}

fun LinkedList<Cache>.containSpecialPriority(type: Type): Boolean {

    with(iterator()) {
        for (i in 0..(size - 1)) {
            // Compares priority only, so any type sharing the given priority counts as present.
            if (next().type.priority == type.priority) {
                return true
            }
        }
    }

    return false
}

fun LinkedList<Cache>.replaceConfigForPriority(type: Type, info: ConfigInfo): Boolean {

    with(iterator()) {
        for (i in 0..(size - 1)) {
            var c = next()
            if (c.type.priority == type.priority) {
                MLog.info("LiveBackgroundApiImpl", "replace old:${c.type} -> new:$type")
                c.info = info
                c.type = type
                // The entry keeps its position and the list size is unchanged, so this test still
                // refers to the tail.
                if (i == (size - 1)) {
                    return true
                }
                break
            }
        }
    }

    return false
}
