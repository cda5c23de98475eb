/*
 * Abstract player contract built on BaseApi. attach inserts the player into a ViewGroup at a given
 * child index, and detach removes it from its parent. Content is prepared through either load
 * overload and started with play, and release frees the player. Player and message listeners are
 * set separately; setMessageListener does nothing unless a subclass overrides it.
 */
package com.yy.mobile.ui.ofplayer

import android.view.ViewGroup
import com.yy.mobile.ylink.bridge.coreapi.BaseApi

abstract class OfPlayerApi : BaseApi() {

    abstract fun attach(viewGroup: ViewGroup, index: Int, layoutParams: ViewGroup.LayoutParams? = null)

    /**
     * 从父布局移除
     */
    abstract fun detach()

    /**
     * 监听of播放器信息
     */
    open fun setMessageListener(messageListener: OfMessageListener?) {}

    /**
     * 播放器监听
     */
    abstract fun setPlayerListener(playerListener: OfPlayerListener)


    /**
     * Both load overloads default lang to empty and accept an optional completion callback; only
     * this one also accepts the spt value that play takes.
     */
    abstract fun load(
        bgString: String,
        loadingString: String,
        playerUrl: String,
        effectConfig: Int,
        lang: String = "",
        spt: String? = null,
        callback: (() -> Unit)? = null
    )


    abstract fun load(effectConfig: String, url: String, lang: String = "", callback: (() -> Unit)? = null)

    /**
     * 开始播放
     */
    abstract fun play(spt: String)

    abstract fun release()

}
