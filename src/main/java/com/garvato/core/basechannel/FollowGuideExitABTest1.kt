/*
 * Experiment-group variant: isExperiment returns true, and getName returns this group's label.
 */
package com.garvato.core.basechannel

/**
 * @Description: 离开频道关注引导ab测试 实验组
 *
 */
class FollowGuideExitABTest1 : FollowGuideExitABTest() {
    override fun isExperiment(): Boolean = true

    override fun getName(): String = "实验组"

}
