/*
 * Holds one followed anchor's display and channel data, filled either from a SubscribeInfo or from
 * a map of server string fields. The map constructor parses numbers with StringUtils.safeParseLong
 * and safeParseInt, copies strings as they are, and normalises the tag type.
 */
package com.yy.mobile.ui.home

import com.yy.mobile.util.StringUtils
import com.garvato.core.subscribe.SubscribeInfo

open class FollowLiveItemEntity() {

    companion object {
        const val TYPE_LIVE = 1
        const val TYPE_SECONDARY = 2
        const val TYPE_TERTIARY = 3
    }

    var type = 0
    var index = 0
    var topCategoryId = 0L//主频道id
    var subCategoryId = 0L//子频道id
    var userId = 0L
    var nickname: String? = null
    var logUrl: String? = null
    /**
     * This stays -1 unless a constructor sets a portrait index.
     */
    var logIndex = -1
    var coverUrl: String? = null
    var token: String? = null
    var viewerCount = 0L
    var tag: String? = null
    var tagType = 0
    var starAuthType = 0
    var subscribed = false

    constructor(subscribe: SubscribeInfo) : this() {
        this.userId = subscribe.uid
        this.starAuthType = subscribe.anchorAuthV
        this.nickname = subscribe.name
        this.subCategoryId = subscribe.subCid
        this.logUrl = subscribe.portraitUrl
        // The subscribed flag takes SubscribeInfo's living state.
        this.subscribed = subscribe.isLiving
        this.topCategoryId = subscribe.topCid
        this.logIndex = subscribe.portraitIndex
        this.token = subscribe.extraInfo
    }

    /**
     * The type is left at 0, which matches none of the TYPE_ constants.
     */
    constructor(map: Map<String, String>) : this(map, 0)

    constructor(map: Map<String, String>, type: Int) : this() {
        this.type = type
        userId = StringUtils.safeParseLong(map.get("uid"))
        topCategoryId = (StringUtils.safeParseLong(map.get("topcid")))
        subCategoryId = StringUtils.safeParseLong(map.get("subcid"))
        coverUrl = (map.get("cover"))
        val stname = map.get("stname")
        // stname is preferred; when it is absent or empty the nick field is used.
        nickname = if (stname == null || stname.length == 0) map.get("nick") else map.get(
            "stname"
        )
        logUrl = (map.get("logurl"))
        logIndex = (StringUtils.safeParseInt(map.get("logidx")))
        viewerCount = (
                StringUtils.safeParseLong(
                    map.get(
                        "viewer"
                    )
                ))

        tag = map.get("tag")
        val parsedTagType = StringUtils.safeParseInt(map.get("tagtype"))
        tagType = parsedTagType;
        // Any tag type from 1 to 99 collapses to 1, while 0, negative values and values of 100 or
        // more are kept. Example: tagtype "5" gives 1 and "120" gives 120.
        if (parsedTagType in 1..99) {

            tagType = 1;
        }
        starAuthType = StringUtils.safeParseInt(map.get("starauth"))
        token = map.get("token")
    }
}
