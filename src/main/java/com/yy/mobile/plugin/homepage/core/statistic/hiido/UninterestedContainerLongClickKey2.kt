/*
 * Reports info.duration through toString, with no zero-to-empty mapping, unlike the end-time key.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

/**
 * 首页长按，点击【没兴趣】弹层，界面元素点击事件
 *
 */
//长按时长
object UninterestedContainerLongClickKey2 : (VHolderHiidoInfo) -> String {
    override fun invoke(info: VHolderHiidoInfo): String {
        return info.duration.toString()
    }
}
