/*
 * Flavor-dependent admin-action toast built from a left message, an icon and a right message.
 */
package com.yy.mobile.entlive.client

import android.graphics.drawable.Drawable
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IToastDeversity {

    /**
     * 显示管理操作Toast
     */
    fun showAdminToast(leftMsg: String, icon: Drawable, rightMsg: String)
}
