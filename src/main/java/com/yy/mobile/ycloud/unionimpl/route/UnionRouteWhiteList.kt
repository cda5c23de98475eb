/*
 * Checks whether a route URI is allowed by matching its path against a JSON array of path
 * fragments. Until a list has been set, the check uses the copy saved in CommonPref; after that it
 * uses the in-memory list. If that check misses and no list has been set yet, the config is pulled
 * through Publess. The answer then comes from the pulled whiteList.
 */
package com.yy.mobile.ycloud.unionimpl.route

import com.example.configcenter.Publess
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import io.reactivex.Single
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray

class UnionRouteWhiteList {
    val NET_WHITE_LIST_SP = "NET_WHITE_LIST_SP"
    /**
     * Setting a value marks the list as loaded and saves it to CommonPref, so later instances
     * start from the saved copy.
     */
    var whiteList = "[\"/Web/View\",\"/MobileLive/PreViewPage\",\"/Settings\"]"
        set(value) {
            firstLoaded.compareAndSet(false, true)
            CommonPref.getInstance().putString(NET_WHITE_LIST_SP, value)
            field = value
        }
    /**
     * Read once at construction, with the built-in list as the default when nothing has been
     * saved.
     */
    var spWhiteList: String = CommonPref.getInstance().getString(NET_WHITE_LIST_SP, whiteList)
    var firstLoaded: AtomicBoolean = AtomicBoolean(false)
    fun checkRouteUriValid(uri: String): Single<Boolean> {
        return Single.create<Boolean> {
            val listJsonArray = JSONArray(whiteList)
            val listJsonArraySp = JSONArray(spWhiteList)
            val jsonArray =
                if (!firstLoaded.get() && listJsonArraySp.length() > 0) {
                    MLog.info("UnionRouteWhiteList", "load sp list")
                    listJsonArraySp
                } else {
                    listJsonArray
                }
            val result = matchesWhiteList(uri, jsonArray)
            it.onSuccess(result)
        }.flatMap {
            // The network pull happens only on a miss before the first set; a hit, or a miss after
            // loading, is returned as is.
            if (!it && !firstLoaded.get()) {
                Publess.of(UnionRouteWhiteList::class.java)
                    .pull()
                    .map {
                        val jsonArray = JSONArray(
                            it.whiteList)
                        val result = matchesWhiteList(uri, jsonArray)
                        MLog.info("UnionRouteWhiteList", "request from net... -> "+result)
                        result
                    }
            } else {
                MLog.info("UnionRouteWhiteList", "already in white list")
                Single.just(it)
            }

        }
    }

    private fun matchesWhiteList(uri: String, jsonArray: JSONArray): Boolean {
        // The query and fragment are cut off, then a plain substring test is applied, so
        // "/Settings/Account?x=1" matches "/Settings".
        val route = uri.substringBefore('?').substringBefore('#')
        return (0 until jsonArray.length()).any { pos ->
            route.contains(jsonArray.get(pos).toString())
        }
    }

}
