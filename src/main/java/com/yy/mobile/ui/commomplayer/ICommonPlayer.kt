/*
 * Contract for each animation backend: CommonAnimationPlayer calls onAttach, then onPlay with the
 * resolvePath result, and later onStop or onDetach. Attach and detach default to no-ops, and
 * resolvePath defaults to identity.
 */
package com.yy.mobile.ui.commomplayer

import android.view.View
import android.view.ViewGroup

/**
 * 通用的播放器接口
 */
interface ICommonPlayer {

    fun isPlaying(): Boolean

    fun onPlay(
            path: String,
            extend: Map<String, String>? = null,
            viewCallback: ((View) -> Any)? = null,
            startCallback: (() -> Unit)? = null,
            endCallback: (() -> Unit)? = null
    )

    fun playPath(path: PlayPath): Boolean

    fun onAttach(parent: ViewGroup) {
        //callback
    }

    fun onDetach() {
    }

    fun onStop()

    fun resolvePath(path: String): String {
        return path
    }
}
