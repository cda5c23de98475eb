/*
 * Reports the new-user guide as never showing: isShowing always returns false.
 */
package com.yy.mobile.homeapi.unionhomeapi.impl

import com.yy.mobile.plugin.homepage.ui.home.guide.newuser.INewUserGuideCore

class NewUserGuideCoreImpl : INewUserGuideCore {
    override fun isShowing(): Boolean {
        return false
    }
}
