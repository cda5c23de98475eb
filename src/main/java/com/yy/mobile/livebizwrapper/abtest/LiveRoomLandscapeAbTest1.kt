/*
 * Experiment group of the landscape test; isEnabled always returns true.
 */
package com.yy.mobile.livebizwrapper.abtest

class LiveRoomLandscapeAbTest1: LiveRoomLandscapeAbTest() {

    private val enabled = true

    override fun isEnabled(): Boolean = enabled

    override fun getName() = "实验组"
}
