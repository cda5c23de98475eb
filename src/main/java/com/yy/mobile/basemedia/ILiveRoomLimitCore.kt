/*
 * Declares a flavor-specific room limit check that takes a dialog manager, the host activity, a
 * nullable source string and a login entrance type, and returns a Boolean.
 */
package com.yy.mobile.basemedia

import android.app.Activity
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.mobile.login.LoginEntranceType
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager

@FlavorDiffApi
interface ILiveRoomLimitCore {
    fun checkRoomLimit(dialogManager: DialogManager, activity: Activity, from: String?, entranceType: LoginEntranceType): Boolean
}
