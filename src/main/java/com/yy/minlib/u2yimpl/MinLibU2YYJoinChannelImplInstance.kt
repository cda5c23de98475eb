/*
 * Provides one MinLibU2YYJoinChannelImpl, created lazily on first access to impl.
 */
package com.yy.minlib.u2yimpl

object MinLibU2YYJoinChannelImplInstance {
    val impl : MinLibU2YYJoinChannelImpl by lazy {
        MinLibU2YYJoinChannelImpl()
    }
}
