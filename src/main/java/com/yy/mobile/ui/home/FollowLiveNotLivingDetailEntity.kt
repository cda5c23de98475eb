/*
 * Builds one list row from a protocol map keyed by Uint32, in the shape that
 * FollowLiveNotLivingDetailViewBinder displays. Numeric fields go through the StringUtils safe
 * parsers. String fields are copied as they are and stay null when their key is absent.
 */
package com.yy.mobile.ui.home

import com.yy.mobile.util.StringUtils
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.subscribe.SubscribeProtocol

open class FollowLiveNotLivingDetailEntity {

    var liveStatus: Int

    var verifyType: Int

    var avatarUrl: String?

    var uid: Long

    /**
     * 粉丝数
     */
    var fansCount: Long
    var nickname: String?

    constructor(map: Map<Uint32, String>) {
        // An absent key reaches safeParseLong as null, and the result then depends on the fallback
        // StringUtils uses.
        uid = StringUtils.safeParseLong(map[SubscribeProtocol.BookAnchorListItemKey.listItemKey3])
        // falls back to the other name field when this one is empty
        nickname =
            if (map[SubscribeProtocol.BookAnchorListItemKey.listItemKey16].isNullOrEmpty())
            // Example: if listItemKey16 is "" and listItemKey12 is "abc", nickname becomes "abc";
            // if both keys are missing, nickname is null.
            map[SubscribeProtocol.BookAnchorListItemKey.listItemKey12]
        else map[SubscribeProtocol.BookAnchorListItemKey.listItemKey16]
        fansCount = StringUtils.safeParseLong(map[SubscribeProtocol.BookAnchorListItemKey.listItemKey11])
        liveStatus = StringUtils.safeParseInt(map[SubscribeProtocol.BookAnchorListItemKey.listItemKey15])
        verifyType = StringUtils.safeParseInt(map[SubscribeProtocol.BookAnchorListItemKey.listItemKey13])
        avatarUrl = map[SubscribeProtocol.BookAnchorListItemKey.listItemKey14]

    }

}
