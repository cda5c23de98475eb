/*
 * Request action that subscribes or unsubscribes the given ssids, and the ssids list may be null.
 */
package com.garvato.core.reqaction

import com.yy.mobile.model.ReqAction

class SubscribeChannelMessageAction(
        var subscribe: Boolean = false,
        var ssids: MutableList<Long>?
) : ReqAction<Void>
