/*
 * Implements IPushMgrCore with no push behavior: the switch, cache and token calls do nothing, and
 * every query, including bindAlias, returns false.
 */
package com.yy.mobile.plugin.main.unionimpl.implstub

import android.content.Context
import com.yy.mobile.main.push.IPushMgrCore
import com.garvato.core.AbstractBaseCore

class PushMgrCoreImplStub : AbstractBaseCore(), IPushMgrCore {
    override fun isTagged(uid: String?): Boolean {
        return false
    }

    override fun setSwitch(enable: Boolean) {
    }

    override fun bindAlias(account: String, type: Int, ticket: String): Boolean {
        return false
    }

    override fun clearCache() {
    }

    override fun refreshToken() {
    }

    /**
     * Reports false for any context.
     */
    override fun isSupported(context: Context): Boolean {
        return false
    }
}
