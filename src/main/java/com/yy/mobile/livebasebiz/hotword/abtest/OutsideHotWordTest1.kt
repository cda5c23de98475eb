/*
 * Experiment group of the outside-room hot-word test, known only by its name.
 */
package com.yy.mobile.livebasebiz.hotword.abtest

class OutsideHotWordTest1 : OutsideHotWordTest() {
    override fun getName(): String = "实验组"
}
