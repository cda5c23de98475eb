/*
 * Control-group variant: it never reports experiment membership, and its name marks the control
 * group.
 */
package com.garvato.core.channel.interaction

/**
 * 直播间互动对照组
 */
class LiveInteractionABTest2() : LiveInteractionABTest() {
    override fun isExperimentGroup(): Boolean {
        return false
    }

    override fun getName(): String {
        return "对照组"
    }
}
