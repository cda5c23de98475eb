/*
 * Control group of the slide A/B test; it always reports false.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.abtest

//上下滑看播ab test对照组
class SlipChannelAbTest2: SlipChannelAbTest() {
    override fun isExperimentGroup() = false

    override fun getName() = "对照组"
}
