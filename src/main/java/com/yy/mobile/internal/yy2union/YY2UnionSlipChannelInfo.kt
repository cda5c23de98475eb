/*
 * Fetches slip-channel info for a session, with or without a map, through a string callback.
 */
package com.yy.mobile.internal.yy2union

interface YY2UnionSlipChannelInfo {
    fun unionSlipChannelInfo(session: String, callback: (String) -> Unit)

    fun unionSlipChannelInfo(session: String, map: Map<String, String>, callback: (String) -> Unit)
}
