/*
 * Provides an action whose perform call returns immediately without doing anything.
 */
package com.yy.mobile.defaultimpl

import com.yy.mobile.main.fbstetho.IStethoAction

class DefaultStethoActionImpl : IStethoAction {
    override fun perform() {

    }
}
