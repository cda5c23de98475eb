/*
 * Before a channel join, looks up IUnionSilentLoginCore from the core registry and starts a silent
 * login with the given context. If getCore returns null, nothing happens.
 */
package com.yy.mobile.livebasemedia.basemediaunionimpl.impl

import android.content.Context

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionBeforeJoinChannelCore
import com.yy.mobile.login.IUnionSilentLoginCore
import com.garvato.core.ICoreManagerBase

class UnionBeforeJoinChannelCoreImpl : DartsTransfer(), IUnionBeforeJoinChannelCore {

    override fun prepareBeforeJoin(context: Context) {
        val silentLoginCore = ICoreManagerBase.getCore(IUnionSilentLoginCore::class.java)
        silentLoginCore?.startSilentLogin(context)
    }
}
