/*
 * Control-group variant: isExperiment returns false, the counterpart of FollowGuideExitABTest1.
 */
package com.garvato.core.basechannel

/**
 * @Description: 离开频道关注引导ab测试 对照组
 *
 */
class FollowGuideExitABTest2 : FollowGuideExitABTest() {
    override fun isExperiment(): Boolean = false

    override fun getName(): String = "对照组"

}
