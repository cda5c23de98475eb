/*
 * Experiment group of the subscribe test; isEnabled always returns true.
 */
package com.yy.mobile.livebizwrapper.abtest

class PublicChatSubscribeAbTest1: PublicChatSubscribeAbTest() {

    private val enabled = true

    override fun isEnabled(): Boolean = enabled

    override fun getName() = "实验组"
}
