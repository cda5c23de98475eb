/*
 * Holds stored-key names, popup and guide limits, and endpoint URLs for the slide-focus feature.
 * Each endpoint URL is built once, when the object is first initialised, by adding a fixed path to
 * a host picked from the current environment setting. The URLs are private and can only be read
 * through their getters.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus

import com.garvato.core.EnvUriSetting

/**
 * <p> 常量
 */
object Constants {

    const val shownCountOfDayKeyName = "shownCountOfDayKey"
    const val lastTimeShownOfMillKeyName = "lastTimeShownOfMillKey"

    const val recommendPopCountKey = "recommendPopCount"
    /**
     * This is an alias of lastTimeShownOfMillKeyName, so both names give the same key string.
     */
    const val lastTimeShownKey = lastTimeShownOfMillKeyName
    const val recommendPopCountWithSceneKey = "recommendPopCount_WithScene"
    const val lastTimeShownOfMillWithSceneKey = "lastTimeShownOfMillKey_WithScene"

    const val sceneMaxCount = 5L
    const val popIntervalSeconds = 60L

    const val guideMaxCount = 5L
    /**
     * 24 * 3600 * 1000L = 86,400,000 milliseconds; the final L makes the product a Long.
     */
    const val oneDayMillis = 24 * 3600 * 1000L

    const val lastTimePopH5GuideKey = "lastTimePopH5Guide"

    var defaultBaseUrl = "https://test-exposure.example"

    // Base host depends on whether the app runs against the production environment
    private fun resolveBaseUrl(): String {
        // Any environment other than Product gets the test host.
        return if (EnvUriSetting.getUriSetting() == EnvUriSetting.Product) {
            "https://exposure.example"
        } else {
            "https://test-exposure.example"
        }
    }
    /**
     * resolveBaseUrl runs again for each URL during object initialisation, so changing the
     * environment after Constants is first used does not change these values.
     */
    private val sidebarUrl = resolveBaseUrl() + "/function/sidebar"
    private val sidebarPageableUrl = resolveBaseUrl() + "/function/sidebarPageable"
    private val halfWindowUrl = resolveBaseUrl() + "/function/halfWindow"

    private val isBaseToolAnchorUrl = resolveBaseUrl() + "/function/isBaseToolAnchor"

    private val checkIfPopUrl = resolveBaseUrl() + "/popWin/checkIfPop"
    private val slideTabsUrl = resolveBaseUrl() + "/slide/tabs"
    /**
     * The trailing slash lets callers add a tab path segment directly.
     */
    private val slideTabPrefixUrl = resolveBaseUrl() + "/slide/tab/"

    fun getSidebarUrl(): String {
        return sidebarUrl
    }

    fun getSidebarPageableUrl(): String {
        return sidebarPageableUrl
    }

    fun getHalfWindowUrl(): String {
        return halfWindowUrl
    }

    fun getSlideTabsUrl(): String {
        return slideTabsUrl
    }

    fun getSlideTabPrefixUrl(): String {
        return slideTabPrefixUrl
    }

    fun getCheckIfPopUrl(): String {
        return checkIfPopUrl
    }

    fun getIsBaseToolAnchorUrl(): String {
        return isBaseToolAnchorUrl
    }

}
