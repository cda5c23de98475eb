/*
 * Text-intro variant; getStyle returns the constructor style, defaulting to TEXT (1).
 */
package com.yy.mobile.livebasebiz.anchorintro

class AnchorIntroAbTest1(private val style: Int = AnchorIntroAbTest.TEXT) : AnchorIntroAbTest() {

  override fun getStyle(): Int = style

  override fun getName(): String = "文字介绍"
}
