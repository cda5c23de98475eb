/*
 * Control group of the outside-room hot-word test, known only by its name.
 */
package com.yy.mobile.livebasebiz.hotword.abtest

class OutsideHotWordTest2 : OutsideHotWordTest() {
    override fun getName(): String = "对照组"
}
