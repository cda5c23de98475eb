/*
 * Adds card-live parameters to homepage list requests and puts a cached item back at the head of
 * the parsed list data. Every method gates on isIndexPage(INDEX_PAGE_ID), so each gate is always
 * true. addExposuredParam reads module data from IHomepageLiveCore to fill the request params.
 * addCacheHomeItemInfo mutates the given HomeListInfo in place.
 */
package com.yy.mobile.abtest.bigcard

import android.net.Uri
import com.yy.mobile.http.RequestParam
import com.yy.mobile.kotlinex.ifTrue
import com.yy.mobile.plugin.homepage.core.IHomePageDartsApi
import com.yy.mobile.plugin.homepage.core.live.livecore.IHomepageLiveCore
import com.yy.mobile.util.log.MLog
import com.garvato.core.live.livedata.HomeItemInfo
import com.garvato.core.live.livedata.HomeListInfo

/**
 * Desc: 卡片直播灰度管理类
 */
object BigCardManager {
    const val TAG = "BigCardManager"

    const val INDEX_PAGE_ID: String = "indexidxidx"
    const val SUBSCRIBE_PAGE_ID: String = "subscribeidxidx"

    const val PAGE_FLAG: Int = 1

    fun isCurrentIndexPage(): Boolean {
        return isIndexPage(INDEX_PAGE_ID)
    }

    /**
     * Only an exact string match counts, and the default argument makes a bare call return true.
     */
    fun isIndexPage(pageId: String = INDEX_PAGE_ID): Boolean {
        return pageId == INDEX_PAGE_ID
    }

    fun appendCardLiveParam(url: String): String {
        var url = url
        if (isIndexPage(INDEX_PAGE_ID)) {
            // appendQueryParameter keeps the existing query, so "a?x=2" becomes
            // "a?x=2&cardLive=1".
            url = Uri.parse(url).buildUpon().appendQueryParameter("cardLive", "1").build().toString()
        }

        return url
    }

    /**
     * 曝光数为已加载个数，有缓存项时再加一
     */
    fun addExposuredParam(pageId: String, moduleId: Int, params: RequestParam) {
        isIndexPage(INDEX_PAGE_ID).ifTrue {
            val data = IHomePageDartsApi.getDartsNullable(IHomepageLiveCore::class.java).getModuleData(pageId, moduleId)
            // If there is no module data for this pageId and moduleId, params are left unchanged.
            data?.run {
                // For example, posCount 10 with a non-null dropInfo gives exposured 11, and
                // without dropInfo gives 10.
                val exposured = this.posCount + if (dropInfo != null) 1 else 0
                MLog.info(TAG, "getMoreRequestParam posCount:" + posCount + " exposured:" + exposured)
                params.put("exposured", exposured.toString() + "")
                params.put("cardLive", "1")
            }
        }
    }

    /**
     * 插入之前缓存的数据
     */
    fun addCacheHomeItemInfo(cacheInfo: HomeItemInfo?, homeListInfo: HomeListInfo) {
        isIndexPage(INDEX_PAGE_ID).ifTrue {
            cacheInfo?.run {
                // Index 0 puts the cached item before all freshly parsed items; a null cacheInfo
                // leaves the list as it is.
                homeListInfo.data.add(0, this)
                MLog.info(TAG, "parseMoreData homeListInfo.data.size" + homeListInfo.data.size + " addCacheInfo:" + this)
            }
        }
    }
}
