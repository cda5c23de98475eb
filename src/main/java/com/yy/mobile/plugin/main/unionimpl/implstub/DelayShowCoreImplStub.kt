/*
 * Implements IDelayShowCore with empty bodies: every show, hide, prepare, cancel, update and state
 * call does nothing. isDelayEnabled always returns false, so anything gated on it sees delay as
 * disabled.
 */
package com.yy.mobile.plugin.main.unionimpl.implstub

import com.yy.mobile.main.init.IDelayShowCore
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.AbstractBaseCore
import com.garvato.core.businesstranport.TrueLoveInfo

class DelayShowCoreImplStub : AbstractBaseCore(), IDelayShowCore {
    override fun showDelayPage() {
    }

    override fun hideDelayPage() {
    }

    override fun prepareDelayShow() {
    }

    override fun cancelDelayShow() {
    }

    override fun startDelayShow() {
    }

    override fun finishDelayShow() {
    }

    override fun isDelayEnabled(): Boolean {
        return false
    }

    override fun resetDelayShow() {
    }

    override fun updateDelay(first: Int, second: Int) {
    }

    /**
     * The given true-love user data is dropped, not kept.
     */
    override fun setTrueLoveUsers(data: Map<Uint32, TrueLoveInfo.TrueLoveUserData>) {
    }

    override fun onUserOnline() {
    }

    override fun clearDelayState() {
    }

    override fun endDelayState() {
    }
}
