/*
 * Declares one flavor-specific hook, onNotAudited, which receives an Activity and a
 * DialogLinkManager, plus a shared log TAG.
 */
package com.yy.mobile.ui.activity

import android.app.Activity

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.mobile.ui.dialog.DialogLinkManager

@FlavorDiffApi
interface ILianMaiAuthDiversity {

    /**
     * 实名认证未完成
     */
    fun onNotAudited(act: Activity, manager: DialogLinkManager)

    companion object {
        const val TAG = "ILianMaiAuthDiversity"
    }
}
