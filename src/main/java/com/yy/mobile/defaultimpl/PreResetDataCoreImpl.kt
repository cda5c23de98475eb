/*
 * Broadcasts a new PreResetDatalEvent on the default RxBus each time post is called.
 */
package com.yy.mobile.defaultimpl

import com.yy.minlib.mixlive.IPreResetDataCore
import com.yy.mobile.RxBus
import com.yy.mobile.event.PreResetDatalEvent

class PreResetDataCoreImpl : IPreResetDataCore {
    override fun post() {
        RxBus.getDefault().post(PreResetDatalEvent())
    }
}
