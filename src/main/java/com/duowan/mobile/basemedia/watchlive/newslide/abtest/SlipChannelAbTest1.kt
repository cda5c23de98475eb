/*
 * Experiment group of the slide A/B test; it always reports true.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.abtest

//上下滑看播ab test实验组
class SlipChannelAbTest1: SlipChannelAbTest() {
    override fun isExperimentGroup() = true

    override fun getName() = "实验组"
}
