/*
 * Declares how login prompts, toasts and dialogs are shown, made dismissible, dismissed, cancelled
 * or cleared.
 */
package com.yy.mobile.factoryapi

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface ILoginPromtUnionCore {
    fun dismissPrompt()
    fun showToast(unionType: Int, message: String, isLong: Boolean)

    fun showPrompt(ctx: Activity, fragmentArgs: Bundle?)

    /**
     * Overrides must omit these defaults, since Kotlin applies the interface's values: empty title
     * and content, not cancelable, but cancelable on an outside touch.
     */
    fun showDialog(activity: Activity, title: String = "", content: String = "", cancelable: Boolean = false, cancelableOnTouchOutside: Boolean = true)

    fun showPromptForUid(ctx: Context, uid: Long, dismissible: Boolean, forceSetToDismissible: Boolean)

    fun setDismissible(dismissible: Boolean)

    fun cancelPrompt()
    fun clearPrompt()
}
