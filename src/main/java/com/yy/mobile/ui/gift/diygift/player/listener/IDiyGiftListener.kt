/*
 * Extends OfPlayerListener with onReady and onDestroy, and gives each callback declared here an
 * empty default body, so implementers override only what they need.
 */
package com.yy.mobile.ui.gift.diygift.player.listener

import com.yy.mobile.ui.ofplayer.OfPlayerListener

interface IDiyGiftListener : OfPlayerListener {


    override
    fun onStarted() {}

    /**
     * 动画资源准备好之后回调
     */
    fun onReady() {}

    fun onDestroy() {}

    override
    fun onFinished() {}

    override
    fun onPlayed(error: Int) {}


}
