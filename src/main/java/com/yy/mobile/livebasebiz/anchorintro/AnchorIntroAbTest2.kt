/*
 * Video-intro variant; getStyle returns the constructor style, which defaults to VIDEO (2).
 */
package com.yy.mobile.livebasebiz.anchorintro

class AnchorIntroAbTest2(private val style: Int = AnchorIntroAbTest.VIDEO) : AnchorIntroAbTest() {

    override fun getStyle(): Int = style

    override fun getName(): String = "视频介绍"
}
