package com.yy.mobile.ycloud.unionimpl.login.anonymous

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.bizmodel.login.ILoginCore
import com.yy.mobile.ycloud.sdkwrapper.deversityapi.ILoginProtoDiversity

/**
 * The login timeout reported here is the login core's anoymousUid value.
 */
class UnionLoginProtoDiversity : DartsTransfer(), ILoginProtoDiversity {
    override val loginTimeout: Long get() {
        // The lookup result is null when the login core is not registered.
        val loginCore = DartsApi.getDartsNullable(ILoginCore::class.java)
        return loginCore?.anoymousUid ?: 0L
    }
}
