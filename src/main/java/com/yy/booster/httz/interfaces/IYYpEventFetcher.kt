/*
 * Creates a listener for one YYp request, identified by uid, seq, appId and domain.
 */
package com.yy.booster.httz.interfaces

interface IYYpEventFetcher {
    fun createListener(uid: Int, seq: Int, appId: Int, domain: String): IYYpEventHandleListener
}
