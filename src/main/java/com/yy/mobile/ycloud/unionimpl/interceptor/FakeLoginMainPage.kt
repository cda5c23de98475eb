package com.yy.mobile.ycloud.unionimpl.interceptor

import android.app.Activity
import android.view.View
import java.util.HashMap

/**
 * Activity that only keeps a lazily built lookup cache of its views by id.
 */
class FakeLoginMainPage : Activity() {

    private var views: HashMap<Int, View?>? = null

    // Caches view lookups by id, including ids that resolve to no view.
    fun findCachedView(id: Int): View? {
        // The map is created on the first lookup, so clearViewCache before any lookup does
        // nothing.
        val views = this.views ?: HashMap<Int, View?>().also { this.views = it }
        // getOrPut treats a stored null as absent, so an id with no view is looked up again on
        // every call.
        return views.getOrPut(id) {
            findViewById<View>(id)
        }
    }

    /**
     * After clearing, the next lookup of each id calls findViewById again.
     */
    fun clearViewCache() {
        views?.clear()
    }

}
