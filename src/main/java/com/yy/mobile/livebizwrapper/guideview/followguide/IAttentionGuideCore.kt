/*
 * Contract for reading the attention guide bar config, checking whether the guide shows, and
 * dismissing it.
 */
package com.yy.mobile.livebizwrapper.guideview.followguide

interface IAttentionGuideCore {

    fun getBarConfig(): AttentionGuideBarConfig

    fun isGuideShowing(): Boolean

    fun dismissGuide()
}
