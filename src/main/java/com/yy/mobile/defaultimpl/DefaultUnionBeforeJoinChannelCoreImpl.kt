/*
 * Provides a pre-join step whose prepareBeforeJoin returns at once, ignoring the given context.
 */
package com.yy.mobile.defaultimpl

import android.content.Context

import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionBeforeJoinChannelCore

class DefaultUnionBeforeJoinChannelCoreImpl : IUnionBeforeJoinChannelCore {
    override fun prepareBeforeJoin(context: Context) {
    }

}
