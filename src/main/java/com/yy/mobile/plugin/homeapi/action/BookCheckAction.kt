/*
 * Request action carrying a page id, module id, event ids, an item list and one item; ReqAction
 * types its answer as BookCheckRsp.
 */
package com.yy.mobile.plugin.homeapi.action

import com.yy.mobile.model.ReqAction
import com.garvato.core.live.livedata.HomeItemInfo

class BookCheckAction(pageId: String,
                      moduleId: Int,
                      mEventIds: ArrayList<Int>,
                      data: ArrayList<HomeItemInfo>,
                      itemInfo: HomeItemInfo) : ReqAction<BookCheckRsp> {

    var pageId = ""
    var moduleId = 0
    var eventIds = arrayListOf<Int>()
    var items = arrayListOf<HomeItemInfo>()
    var itemInfo: HomeItemInfo
    /**
     * Replaces the empty defaults with the constructor arguments, and the lists are kept as the
     * same references, not copied.
     */
    init {
        this.pageId = pageId
        this.moduleId = moduleId
        this.eventIds = mEventIds
        this.items = data
        this.itemInfo = itemInfo
    }
}
