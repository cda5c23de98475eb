/*
 * Control group of the like-to-follow test, told apart only by name.
 */
package com.yy.mobile.livebasebiz.like

class LikeToSubscribeAbTest3 : LikeToSubscribeAbTest() {
    override fun getName(): String = "对照组"
}
