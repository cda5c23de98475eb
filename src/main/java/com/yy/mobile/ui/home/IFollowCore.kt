/*
 * Two callbacks, each taking one boolean, for follow-state and not-living-list changes.
 */
package com.yy.mobile.ui.home

interface IFollowCore {

    fun onFollowStateChanged(isSwitch: Boolean)

    fun onNotLivingListChanged(isSwitch: Boolean)
}
