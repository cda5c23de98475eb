/*
 * Callback for reacting to a user's follow click.
 */
package com.yy.mobile.ui.liveinfo

interface ClickFollowListener {
    fun onFollowClick()
}
