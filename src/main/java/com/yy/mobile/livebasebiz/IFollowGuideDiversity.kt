/*
 * By default the guide shows only when LoginUtil reports a logged-in user.
 */
package com.yy.mobile.livebasebiz

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.mobile.bizmodel.login.LoginUtil

@FlavorDiffApi
interface IFollowGuideDiversity{
    fun shouldShowGuide() = LoginUtil.isLogined()
}
