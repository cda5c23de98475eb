/*
 * Fallback login core that always reports no user logged in and reads the last uid from
 * MiniLibLoginUtils.
 */
package com.yy.mobile.login

class DefaultMinLibLoginImpl : IMinLibLoginCore {

    override fun isUserLogin(): Boolean {
        return false
    }

    override fun getLastLoginUid(): Long {
       return  MiniLibLoginUtils.getLastLoginUid()
    }
}
