/*
 * First experiment group of the like-to-follow test, told apart only by name.
 */
package com.yy.mobile.livebasebiz.like

class LikeToSubscribeAbTest1 : LikeToSubscribeAbTest() {
    override fun getName(): String = "实验组1"
}
