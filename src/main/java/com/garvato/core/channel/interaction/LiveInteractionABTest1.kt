/*
 * Experiment-group variant: it always reports membership in the experiment group and names itself
 * accordingly.
 */
package com.garvato.core.channel.interaction

/**
 * 直播间互动实验组
 */
class LiveInteractionABTest1() : LiveInteractionABTest() {
    override fun isExperimentGroup(): Boolean {
        return true
    }

    override fun getName(): String {
        return "实验组"
    }
}
