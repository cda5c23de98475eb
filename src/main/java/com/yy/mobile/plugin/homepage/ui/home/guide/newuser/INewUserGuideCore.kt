package com.yy.mobile.plugin.homepage.ui.home.guide.newuser

/**
 * Tells whether the new-user guide is showing on the home page.
 */
interface INewUserGuideCore {
    fun isShowing(): Boolean
}
