/*
 * Control group of the subscribe test; isEnabled returns false, which nothing here changes.
 */
package com.yy.mobile.livebizwrapper.abtest

class PublicChatSubscribeAbTest2: PublicChatSubscribeAbTest() {

    private var enabled = false

    override fun isEnabled(): Boolean = enabled

    override fun getName() = "对照组"
}
