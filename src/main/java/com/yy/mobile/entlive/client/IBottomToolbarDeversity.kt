/*
 * Flavor-dependent contract for the bottom toolbar: sharing, visibility changes, voice-input
 * availability and optional animators, plus shared string keys and flag values.
 */
package com.yy.mobile.entlive.client

import android.animation.Animator
import android.content.Context
import android.view.View
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IBottomToolbarDeversity {

    fun shareContent(context: Context, extendInfo: MutableMap<String, String>)

    fun setToolbarVisible(view: View?, visibility: Int)

    fun isVoiceInputAvailable(): Boolean

    fun hideToolbar(view: View?, visibility: Int)

    fun hideToolbarUnlessTemplate(view: View?, visible: Int)

    /**
     * The animator factories return nullable results, and the union implementation returns null
     * from all three, so callers must handle null.
     */
    fun createEnterAnimator(toolbar: View?, translationX: Int) : Animator?

    fun applyToolbarState(toolbar: View?, closeToolbarVisibility: Int) : Unit

    fun createExitAnimator(toolbar: View?, translationX: Int) : Animator?

    fun createToolbarAnimator(toolbar: View?, visibility: Int) : Animator?

    companion object {
        // Tieba entrance control
        const val TIEBA_ENTRANCE_KEY = "yy_show_tieba_entrance"
        // Flags stored as strings, "1" for true and "0" for false.
        const val VALUE_TRUE = "1"
        const val VALUE_FALSE = "0"
        const val SHARE_CONTENT = "SHARE_CONTENT"
        const val SHARE_TITLE = "SHARE_TITLE"
        const val SHARE_KEY = "SHARE_KEY"
    }
}
