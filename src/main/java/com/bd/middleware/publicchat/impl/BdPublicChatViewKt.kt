package com.bd.middleware.publicchat.impl

import com.bd.middleware.publicchat.api.data.IBaseMessage
import com.bd.middleware.publicchat.api.data.IMessage
import com.bd.middleware.publicchat.host.HostBehavior

/**
 * A loginedUid of 0 skips both uid checks, so isMergeable alone decides.
 */
internal fun IBaseMessage.isMerged(): Boolean {
    val loginedUid = HostBehavior.getLoginedUid()
    // the logged-in anchor never gets merged messages
    if (loginedUid != 0L && loginedUid == HostBehavior.getAnchorUid()) {
        return false
    }

    return if (this !is IMessage) {
        isMergeable
    } else {
        // messages sent by the logged-in user are not merged
        (loginedUid == 0L || content.uid != loginedUid) && isMergeable
    }
}
