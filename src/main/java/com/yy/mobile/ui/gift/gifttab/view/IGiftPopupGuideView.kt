/*
 * Declares queries for whether the first-top-up popup guide and the naming guide were shown; only
 * the first can be marked through this interface.
 */
package com.yy.mobile.ui.gift.gifttab.view

/**
 * 首充弹窗引导
 */
interface IGiftPopupGuideView {
    /**
     * Preference file and key names for persisting both shown flags, one key per query.
     */
    companion object {
        const val PREFERENCES_NAME = "GiftPopupGuideViewPreferences"
        const val GUIDE_SHOWN_KEY = "is_guide_shown"
        const val NAMING_GUIDE_SHOWN_KEY = "is_naming_guide_shown"
    }

    /**
     * 是否已经展示过引导
     */
    fun isGuideShown(): Boolean

    /**
     *  标记引导已展示
     */
    fun markGuideShown()

    /**
     * 是否已经展示过靓号引导
     */
    fun isNamingGuideShown(): Boolean
}
