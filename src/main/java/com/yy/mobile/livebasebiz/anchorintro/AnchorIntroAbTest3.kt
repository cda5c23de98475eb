/*
 * Control-group variant; getStyle returns the constructor style, which defaults to CONTROL (0).
 */
package com.yy.mobile.livebasebiz.anchorintro

class AnchorIntroAbTest3(private val style: Int = AnchorIntroAbTest.CONTROL) : AnchorIntroAbTest() {

    override fun getStyle(): Int = style

    override fun getName(): String = "对照组"
}
